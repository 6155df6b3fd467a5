/*
 * Feeds a DialogBuilder item list, reading the builder's items array and checkedItem each time a
 * row is drawn. The checked row gets the highlight color and a visible radio mark, and the other
 * rows get the plain color and no mark.
 */
package com.zallenex.deepuninstaller;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yang.accelerator.R;

final class ChoiceAdapter extends BaseAdapter {
	final DialogBuilder builder;

	ChoiceAdapter(DialogBuilder builder) {
		this.builder = builder;

	}

	private CharSequence getItemText(int position) {
		return builder.items[position];
	}

	@Override
	public int getCount() {
		return builder.items.length;
	}

	@Override
	public Object getItem(int position) {
		return getItemText(position);
	}

	@Override
	public long getItemId(int position) {
		// Rows have no stable ids, so every position reports 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		// A recycled row is reused when the list offers one; the item layout is inflated only
		// otherwise.
		if (v == null) {
			LayoutInflater inflater = (LayoutInflater) builder.context.getSystemService("layout_inflater");
			v = inflater.inflate(R.layout.cust_dialog_item, null);
		}

		CharSequence item = getItemText(position);
		TextView textView = ((TextView) v.findViewById(R.id.dialog_item));

		textView.setText(item);
		// A checkedItem of -1 matches no position, so with no choice set every row is drawn
		// unchecked.
		textView.setTextColor(Color.parseColor(builder.checkedItem == position ? "#167EFC" : "#5E6D81"));

		v.findViewById(R.id.dialog_radio).setVisibility(builder.checkedItem == position ? View.VISIBLE : View.GONE);

		return v;
	}

}
