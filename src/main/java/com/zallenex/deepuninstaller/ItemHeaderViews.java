/*
 * Holds the title, count and two detail text views of a list header, looked up once from the given
 * root view. A non-empty count also makes both detail views visible. An empty count leaves their
 * visibility as it was, since nothing here hides them.
 */
package com.zallenex.deepuninstaller;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.yang.accelerator.R;

public final class ItemHeaderViews {
    private TextView countView;
    private TextView firstDetailView;
    private TextView secondDetailView;
    private View rootView;
    private TextView titleView;

    public ItemHeaderViews(View rootView) {
        this.rootView = rootView;
        titleView = (TextView) this.rootView.findViewById(R.id.title);
        countView = (TextView) this.rootView.findViewById(R.id.count);
        
        firstDetailView = (TextView) this.rootView.findViewById(R.id.textView1);
        secondDetailView = (TextView) this.rootView.findViewById(R.id.textView2);
    }

    public final void setTitle(int resId) {
        titleView.setText(resId);
    }

    public final void setCount(String text) {
        countView.setText(text);
        if (!TextUtils.isEmpty(text)) {
        	firstDetailView.setVisibility(View.VISIBLE);
        	secondDetailView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * String.valueOf turns any number, 0 included, into non-empty text, so this always shows the
     * detail views.
     */
    public final void setCount(int count) {
        setCount(String.valueOf(count));
    }

    public final void setTitle(String title) {
        titleView.setText(title);
    }
}
