/*
 * Shows or hides a red dot on the settings button of the main screen. init must run first: it
 * looks up the button and builds the drawable that refresh later attaches or removes, so refresh
 * before init would hit a null button.
 */
package com.zallenex.deepuninstaller;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.ixvivel.PrefsManager;
import com.yang.accelerator.R;

/**
 * 设置按钮上的新版本小红点。
 */
final class HomePanel {
	final DeepUninstallerActivity activity;
	private TextView settingsButton;
	private GradientDrawable redPoint;

	HomePanel(DeepUninstallerActivity activity) {
		this.activity = activity;
	}

	final void init() {
		settingsButton = (TextView) activity.findViewById(R.id.yang_set);
		redPoint = new GradientDrawable();
		redPoint.setShape(GradientDrawable.OVAL);
		redPoint.setColor(Color.RED);
		// 12 by 12 is the drawable's intrinsic size, which setCompoundDrawablesWithIntrinsicBounds
		// uses to place the dot.
		redPoint.setSize(12, 12);
		refresh();
	}

	/** "tagRedPoint" 打开且有新版本时显示红点，否则去掉 */
	final void refresh() {
		// The preference defaults to true, so the dot shows whenever PrefsManager reports a new
		// version, unless the user has turned the tag off.
		boolean show = activity.prefs.getBoolean("tagRedPoint", true)
				&& PrefsManager.getInstance(activity).hasNewVersion();
		settingsButton.setCompoundDrawablesWithIntrinsicBounds(null, null, show ? redPoint : null, null);
	}
}
