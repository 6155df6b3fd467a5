/*
 * Collects a title, a message, button labels with their listeners, list items and views through
 * chained setters. create then builds a StyledDialog from the cust_dialog layout, wires button and
 * list taps to small listener classes, and shows it. Those listeners read this builder's fields at
 * tap time, so the builder stays tied to the dialog it made. create also moves button fields when
 * only one button is set, so the builder's state afterwards can differ from what the setters
 * stored.
 */
package com.zallenex.deepuninstaller;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.yang.accelerator.R;

public final class DialogBuilder {
	
	
	private View contentView;

	private String positiveText;

	DialogInterface.OnClickListener positiveListener;

	DialogInterface.OnClickListener negativeListener;

	DialogInterface.OnClickListener neutralListener;

	DialogInterface.OnClickListener itemListener;

	Context context;

	private String negativeText;

	private CharSequence title;

	private CharSequence message;

	private View customView;

	private String neutralText;
	
	/**
	 * Null means no item list; when set, create adds a ListView fed by ChoiceAdapter.
	 */
	CharSequence[] items = null;

	/**
	 * Index of the row drawn as selected, or -1 for none. A tap on this index only dismisses the
	 * dialog.
	 */
	int checkedItem = -1;

	private ListAdapter adapter = null;

	private Button positiveButton;

	/**
	 * The title defaults to the dialog_title_info string until setTitle replaces it.
	 */
	public DialogBuilder(Context context) {
		this.context = context;
		this.title = context.getString(R.string.dialog_title_info);
	}

	public StyledDialog create() {

		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
		final StyledDialog dialog = new StyledDialog(this.context);
		// With a negative listener set, a touch outside becomes a negative click through
		// CancelListener.
		dialog.setCanceledOnTouchOutside(true);

		View layout = inflater.inflate(R.layout.cust_dialog, null);
		dialog.addContentView(layout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		// A content view replaces the whole summary area, so the title text is set only when no
		// content view is given.
		if (contentView != null) {
			LinearLayout content = (LinearLayout) layout.findViewById(R.id.summary);
			content.removeAllViews();
			content.addView(contentView);
		} else {
			((TextView) layout.findViewById(R.id.title)).setText(this.title);
		}

		// The count is taken before the single-button move below, so the later footer check still
		// sees the original number.
		int buttons = 0;
		if (neutralText != null) {
			buttons++;
		}
		if (positiveText != null) {
			buttons++;
		}
		if (negativeText != null) {
			buttons++;
		}

		// A single button is always shown in the neutral slot
		if (buttons == 1 && this.neutralText == null) {
			// Example: with only a positive button, buttons is 1 and neutralText is null, so its
			// text and listener move to the neutral slot and the positive fields are cleared. With
			// only a negative button, positiveText is null, so the negative pair moves instead.
			this.neutralText = this.positiveText;
			this.neutralListener = this.positiveListener;
			
			if (this.neutralText == null) {
				this.neutralText = this.negativeText;
				this.neutralListener = this.negativeListener;

				// Clearing the negative listener also means no CancelListener is installed below
				// in this case.
				this.negativeText = null;
				this.negativeListener = null;
			} else {
				this.positiveText = null;
				this.positiveListener = null;
			}

			
		}

		if (this.positiveText != null) {
			this.positiveButton = (Button) layout.findViewById(R.id.positiveText);
			this.positiveButton.setText(this.positiveText);
			this.positiveButton.setOnClickListener(new PositiveClickListener(this, dialog));
		} else {
			layout.findViewById(R.id.positiveText).setVisibility(View.GONE);
		}

		if (this.neutralText != null) {
			Button neutralButton = (Button) layout.findViewById(R.id.neutralText);
			neutralButton.setText(this.neutralText);
			neutralButton.setOnClickListener(new NeutralClickListener(this, dialog));
		} else {
			layout.findViewById(R.id.neutralText).setVisibility(View.GONE);
		}

		if (this.negativeText != null) {
			Button negativeButton = (Button) layout.findViewById(R.id.negativeText);
			negativeButton.setText(this.negativeText);
			negativeButton.setOnClickListener(new NegativeClickListener(this, dialog));
		} else {
			layout.findViewById(R.id.negativeText).setVisibility(View.GONE);
		}

		
		// With no buttons at all, the whole footer row is hidden.
		if (buttons == 0) {
			layout.findViewById(R.id.footer).setVisibility(View.GONE);
		}
		
		if (adapter != null) {
			LinearLayout content = (LinearLayout) layout.findViewById(R.id.content);
			// Without a message, the content area is emptied before the list is added; with a
			// message, the list goes after it.
			if(this.message == null) {
				content.removeAllViews();
			}
			ListView listView = new ListView(this.context);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new SingleChoiceItemClickListener(this, dialog));
			content.addView(listView);
		} else if (items != null) {
			LinearLayout content = (LinearLayout) layout.findViewById(R.id.content);
			if(this.message == null) {
				content.removeAllViews();
			}
			
			ListView listView = new ListView(this.context);
			listView.setDivider(this.context.getResources().getDrawable(R.drawable.divider));
			listView.setAdapter(new ChoiceAdapter(this));
			
			listView.setOnItemClickListener(new ItemClickListener(this, dialog));
			
			content.addView(listView);
		}
		
		if (this.message != null) {
			TextView messageView = (TextView) layout.findViewById(R.id.message);
			messageView.setText(this.message);
		}

		// A custom view replaces everything placed in the content area above, a list included.
		if (customView != null) {

			((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();

			((LinearLayout) layout.findViewById(R.id.content)).addView(customView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		}

		dialog.setContentView(layout);

		// Without a negative listener, cancelling simply closes the dialog.
		if(this.negativeListener != null) {
			dialog.setOnCancelListener(new CancelListener(this));
		}
		
		
		// create shows the dialog itself, so callers get it back already visible.
		dialog.show();

		return dialog;
	}

	

	public DialogBuilder setTitle(CharSequence chars) {
		this.title = chars;
		return this;
	}

	public DialogBuilder setTitle(int resId) {
		this.title = this.context.getText(resId);
		return this;
	}

	

	

	public DialogBuilder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {

		// The resource text is cast to String, so it must be a plain, unstyled string.
		this.negativeText = (String) this.context.getText(resId);
		this.negativeListener = listener;
		return this;
	}

	public DialogBuilder setMessage(int resId) {

		this.message = context.getText(resId);

		return this;
	}

	public DialogBuilder setMessage(CharSequence chars) {

		this.message = chars;

		return this;
	}

	

	public DialogBuilder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
		this.positiveText = (String) this.context.getText(resId);
		this.positiveListener = listener;
		return this;
	}

	public DialogBuilder setNeutralButton(String text, DialogInterface.OnClickListener listener) {
		this.neutralText = text;
		this.neutralListener = listener;
		return this;
	}

	/**
	 * checked marks one row as current; pass -1 for none, which is what the two-argument overload
	 * does.
	 */
	public DialogBuilder setItems(CharSequence[] items, int checked, DialogInterface.OnClickListener listener) {
		this.items = items;
		this.itemListener = listener;
		this.checkedItem = checked;
		return this;
	}

	public DialogBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
		return setItems(items, -1, listener);
	}

	/**
	 * Not chained like the other setters. The view fills the summary area and replaces the title.
	 */
	public void setContentView(View view) {
		this.contentView = view;

	}

	
}
