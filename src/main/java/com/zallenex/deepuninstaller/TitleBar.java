/*
 * Wraps a title bar layout: the constructor looks up the title and back TextViews once, and
 * setTitle sets the title text and colours it white.
 */
package com.zallenex.deepuninstaller;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yang.accelerator.R;

public final class TitleBar {
	private View rootView;
	private Context context;
	private TextView titleView;
	private TextView backView;

	public TitleBar(Context context, View rootView) {
		this.context = context;
		this.rootView = rootView;
		// The title must exist in rootView as yang_title; if it is absent, findViewById returns
		// null and setTitle throws a NullPointerException.
		this.titleView = ((TextView) this.rootView
				.findViewById(R.id.yang_title));
		this.backView = ((TextView) this.rootView.findViewById(R.id.yang_back));
	}

	public final void setTitle(String title) {
		this.titleView.setText(title);
		this.titleView.setTextColor(context.getResources().getColor(R.color.white));
	}
}
