/*
 * Handler that cycles tips through the yang_tip view on what-0 messages, each rescheduling the
 * next. startRotation must run before the first message arrives, because handleMessage reads tips.
 */
package com.zallenex.deepuninstaller;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.yang.accelerator.R;

/**
 * 轮流在 R.id.yang_tip 中显示一组小提示，每条停留 5 秒；页面自己的提示先显示 5 秒。
 */
final class RotatingTextHandler extends Handler {
	final DeepUninstallerActivity activity;
	private TextView tipView;
	private String[] tips;
	private int index;

	RotatingTextHandler(DeepUninstallerActivity activity) {
		this.activity = activity;
		tipView = (TextView) activity.findViewById(R.id.yang_tip);
	}

	/** 换成 arrayRes 这组提示，从第一条开始 */
	final void startRotation(int arrayRes) {
		// Dropping any pending what-0 message keeps a single chain running when the tip set
		// changes.
		removeMessages(0);
		tips = activity.getResources().getStringArray(arrayRes);
		index = 0;
		sendEmptyMessageDelayed(0, 5000L);
	}

	@Override
	public final void handleMessage(Message msg) {
		tipView.setText(tips[index]);
		// The modulo wraps back to the first tip; with 3 tips the index goes 0, 1, 2, 0.
		index = (index + 1) % tips.length;
		sendEmptyMessageDelayed(0, 5000L);
	}
}
