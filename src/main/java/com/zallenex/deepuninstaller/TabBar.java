/*
 * A horizontal bar of equally wide text tabs, built by setTabs, where each tab's view id is its
 * index. Clicking a tab selects it and passes that index to the listener's onTabSelected.
 * tabBackgrounds holds two drawables per tab, normal at 2*i and selected at 2*i+1, so it needs at
 * least twice as many entries as there are tabs.
 */
package com.zallenex.deepuninstaller;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.yang.accelerator.R;

public class TabBar extends LinearLayout implements View.OnClickListener {

	private DrawableRightTextView[] tabs;
	private int[] tabBackgrounds;
	private ProgressListener listener = null;

	public TabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public TabBar(Context context) {
		super(context);
	}

	private int selectedIndex;

	public final void select(int i) {
		// Selecting the index that is already selected does nothing.
		if (i != this.selectedIndex) {
			this.selectedIndex = i;
			for (int j = 0; j < this.tabs.length; j++) {
				if (j != i) {
					// For example, tab 1 uses tabBackgrounds[2] when not selected and
					// tabBackgrounds[3] when selected.
					this.tabs[j].setBackgroundResource(this.tabBackgrounds[j
							* 2]);
					this.tabs[j].setTextColor(Color.parseColor("#5e6d81"));
				} else {
					this.tabs[j].setBackgroundResource(this.tabBackgrounds[j
							* 2 + 1]);
					this.tabs[j].setTextColor(Color.parseColor("#167efc"));
				}
			}
		}
	}

	public final void setListener(ProgressListener progressListener) {
		this.listener = progressListener;
	}

	public final void setTabs(CharSequence[] tabs, int[] tabBackgrounds) {
		setOrientation(LinearLayout.HORIZONTAL);
		// Starting at -1 makes the select(0) at the end actually apply the styles, because 0
		// differs from -1.
		this.selectedIndex = -1;
		this.tabBackgrounds = tabBackgrounds;

		this.tabs = new DrawableRightTextView[tabs.length];
		for (int i = 0; i < tabs.length; i++) {
			this.tabs[i] = new DrawableRightTextView(getContext());
			// Ids run from 0 to n-1, so onClick can pass getId straight to select and to the
			// listener.
			this.tabs[i].setId(i);
			this.tabs[i].setText(tabs[i]);
			this.tabs[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
			this.tabs[i].setOnClickListener(this);
			this.tabs[i].setGravity(Gravity.CENTER);
			this.tabs[i].setPadding(0, (int)getResources().getDimension(R.dimen.padding), 0, 0);
			this.tabs[i].setBackgroundResource(tabBackgrounds[i * 2]);
			// Every tab gets FILL_PARENT width and weight 1, which splits the bar's width equally.
			LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT, 1f);
			params.gravity = Gravity.CENTER_VERTICAL;
			addView(this.tabs[i], params);
		}
		select(0);
	}

	@Override
	public void onClick(View v) {
		select(v.getId());
		if (this.listener != null) {
			this.listener.onTabSelected(v.getId());
		}
	}

}
