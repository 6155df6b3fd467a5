/*
 * Holds a title, message, max and progress, then create inflates cust_progress_dialog into a
 * LoadingProgressDialog. create hands the dialog its bar and text views, fills in the starting
 * percent and count, and shows it. The dialog cannot be cancelled by the user, so the code that
 * opened it has to close it.
 */
package com.zallenex.deepuninstaller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yang.accelerator.R;

public final class ProgressDialogBuilder {
    private CharSequence title;
    private CharSequence message;
    /**
     * Must be set above 0 through setMax before create, since create divides by it.
     */
    private int max;
    /**
     * Starts at 0 and is only set back to 0, so create always shows 0% and "0/max".
     */
    private int progress;
	private Context context;

    public ProgressDialogBuilder(Context context) {
        this.context = context;
        this.title = context.getString(R.string.dialog_title_info);
        // The default message is the dialog_title_wait text.
        this.message = context.getString(R.string.dialog_title_wait);
    }

    
	public ProgressDialogBuilder setLoadingMessage() {
		message = context.getText(R.string.dialog_loading_app_progress);
		return this;
	}

	public ProgressDialogBuilder setMessage(CharSequence message) {
		this.message = message;
		return this;
	}

    /**
     * Not chained like the other setters.
     */
    public final void setMax(int max) {
        this.max = max;
    }

	public ProgressDialogBuilder setWaitTitle() {
		title = context.getText(R.string.dialog_title_wait);
		return this;
	}

	public ProgressDialogBuilder setTitle(CharSequence charSequence) {

		title = charSequence;
		return this;
	}

	
	public LoadingProgressDialog create() {
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
		final LoadingProgressDialog dialog = new LoadingProgressDialog(this.context);

		dialog.setCanceledOnTouchOutside(true);
		View layout = inflater.inflate(R.layout.cust_progress_dialog, null);
		dialog.addContentView(layout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		((TextView) layout.findViewById(R.id.title)).setText(title);

		dialog.progressBar = (ProgressBar) layout.findViewById(R.id.progressbar);
		dialog.percentView = (TextView) layout.findViewById(R.id.percent);
		dialog.indicatorView = (TextView) layout.findViewById(R.id.indicator);
		dialog.progressBar.setMax(max);
		dialog.progressBar.setProgress(progress);
		// Example: progress 0 and max 120 give "0%" and "0/120".
		dialog.percentView.setText(new StringBuilder().append(progress* 100 / max).append("%").toString());
		dialog.indicatorView.setText(new StringBuilder().append(progress).append("/").append(max).toString());

		dialog.messageView = (TextView) layout.findViewById(R.id.message);
		dialog.messageView.setText(message);
		dialog.setContentView(layout);
		// Coming after setCanceledOnTouchOutside(true), this makes the dialog ignore both back
		// presses and outside touches.
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}


	public void reset() {
		progress = 0;
		
	}

}
