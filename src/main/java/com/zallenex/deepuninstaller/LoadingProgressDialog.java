/*
 * Progress dialog whose bar and text views are assigned by ProgressDialogBuilder.create, so its
 * methods need that call to have run first.
 */
package com.zallenex.deepuninstaller;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yang.accelerator.R;

public final class LoadingProgressDialog extends Dialog {
    public ProgressBar progressBar;
    public TextView messageView;
    public TextView percentView;
    public TextView indicatorView;

    public LoadingProgressDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public final void incrementProgress() {
        progressBar.incrementProgressBy(1);
        // Percent is progress over max, rounded down. For example, progress 3 of max 8 gives 300 /
        // 8 = 37% and the indicator reads "3/8", so max must be above 0.
        percentView.setText(new StringBuilder().append(progressBar.getProgress() * 100 / progressBar.getMax()).append("%").toString());
        indicatorView.setText(new StringBuilder().append(progressBar.getProgress()).append("/").append(progressBar.getMax()).toString());

    }

    public final void setMessage(String text) {
        messageView.setText(text);
    }
}
