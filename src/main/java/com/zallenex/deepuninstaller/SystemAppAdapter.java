/*
 * Adapter for the system-app list that wraps an ArrayAdapter of ListEntry items and can narrow
 * them by searchKey. getCount, getItem and getView all map a visible position through the same
 * filter, so they stay consistent: with an empty key every item shows, and otherwise only entries
 * whose upper-cased label contains the key. Each row shows the app's icon, its label with the key
 * highlighted, uninstall advice chosen from the package name, and an uninstall button wired to
 * SystemAppClickListener.
 */
package com.zallenex.deepuninstaller;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yang.accelerator.R;

import java.util.ArrayList;

public final class SystemAppAdapter extends ArrayAdapter {

	private String searchKey;
	private final LayoutInflater inflater;
	DeepUninstallerActivity activity;

	public SystemAppAdapter(DeepUninstallerActivity context, ArrayList items) {
		super(context, 0, items);
		searchKey = "";
		inflater = LayoutInflater.from(context);
		this.activity = context;
	}

	/**
	 * Returns the index of the last occurrence of searchKey in the upper-cased label, or -1;
	 * searchKey itself is not upper-cased, so matching ignores case only when the key is already
	 * in capitals.
	 */
	private int keywordIndex(ListEntry entry) {
		return ((AppInfo) entry.info).label.toUpperCase().lastIndexOf(searchKey);
	}

	/**
	 * Maps a position among the matching entries back to its entry: with matches at underlying
	 * indices 2 and 5, i=1 returns the entry at index 5. Null entries are skipped. If the key is
	 * empty, or fewer than i+1 entries match, it falls back to the unfiltered item at i.
	 */
	private ListEntry getFilteredItem(int i) {
		if (!TextUtils.isEmpty(searchKey)) {
			int matchIndex = -1;
			for (int n = 0; n < super.getCount(); n++) {
				ListEntry entry = (ListEntry) super.getItem(n);
				if (entry == null)
					continue;
				if (keywordIndex(entry) != -1) {
					matchIndex++;
					if (matchIndex == i)
						return entry;
				}
			}
		}
		return (ListEntry) super.getItem(i);
	}

	/**
	 * Counts the entries that pass the same filter as getFilteredItem by rescanning the whole list
	 * on each call, so every call takes time proportional to the list size.
	 */
	@Override
	public final int getCount() {
		int ret = 0;
		if (!TextUtils.isEmpty(searchKey)) {
			for (int n = 0; n < super.getCount(); n++) {
				ListEntry entry = (ListEntry) super.getItem(n);
				if (entry == null)
					continue;
				if (keywordIndex(entry) != -1)
					ret += 1;
			}
		} else {
			ret = super.getCount();
		}
		return ret;
	}

	@Override
	public final Object getItem(int i) {
		return getFilteredItem(i);
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewGroup) {
		ListEntry entry = getFilteredItem(i);

		// A recycled row view is reused when the list passes one in; a new row is inflated only
		// when it passes none.
		if (view == null) {
			view = inflater.inflate(R.layout.system_item, viewGroup, false);
		}

		// The row itself is tagged with the package name, while the uninstall button further down
		// is tagged with the ListEntry.
		view.setTag(((AppInfo) entry.info).packageName);

		// A new holder is built and the views are looked up on every bind; the holder is not kept
		// in the view's tag.
		SystemAppViewHolder vh = new SystemAppViewHolder();
		vh.icon = (ImageView) view.findViewById(R.id.icon);
		vh.appName = (TextView) view.findViewById(R.id.appname);
		// Selecting the TextView lets a marquee ellipsis, if the layout sets one, scroll the text.
		vh.appName.setSelected(true);
		vh.version = (TextView) view.findViewById(R.id.version);
		vh.version.setSelected(true);

		vh.icon.setImageDrawable(((AppInfo) entry.info).icon);
		if (!TextUtils.isEmpty(searchKey)) {
			// The highlight uses the first case-sensitive match in the original label, unlike the
			// upper-cased filter, so a row can pass the filter yet show no highlight.
			int start = ((AppInfo) entry.info).label.indexOf(searchKey);
			if (start != -1) {

				String labelStr = ((AppInfo) entry.info).label;
				SpannableStringBuilder style = new SpannableStringBuilder(
						labelStr);

				// For example, with the label "MapsPro" and the key "Pro", start is 4 and the span
				// colours characters 4 to 7, end exclusive.
				style.setSpan(
						new ForegroundColorSpan(Color.parseColor("#167EFC")),
						start, start + searchKey.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				vh.appName.setText(style);
			} else {
				vh.appName.setText(((AppInfo) entry.info).label);
			}

				// 判断应用是否可以卸载;
				if (((AppInfo) entry.info).packageName.lastIndexOf("android") != -1
						|| ((AppInfo) entry.info).packageName
								.lastIndexOf("google") != -1) {
					// Packages whose name contains "android" or "google" get the not-recommended
					// advice in orange; all other packages get the may-not-uninstall advice in
					// green.
					vh.version.setTextColor(Color.parseColor("#F27935"));
					vh.version
							.setText(R.string.recommend_not_uninstall);
				} else {
					vh.version.setTextColor(Color.parseColor("#1FBBA6"));
					vh.version
							.setText(R.string.recommend_may_not_uninstall);
				}
		} else {
			vh.appName.setText(((AppInfo) entry.info).label);

			// 判断应用是否可以卸载;
			if (((AppInfo) entry.info).packageName.lastIndexOf("android") == -1
					&& ((AppInfo) entry.info).packageName.lastIndexOf("google") == -1) {
				// Same rule as the search branch with the test inverted and different colours:
				// packages without "android" or "google" get the may-not-uninstall text in green,
				// and the rest get the not-recommended text in red.
				vh.version.setTextColor(Color.rgb(0x11, 0xcc, 0x11));
				vh.version
						.setText(R.string.recommend_may_not_uninstall);
			} else {
				vh.version.setTextColor(Color.rgb(0xcc, 0x11, 0x11));
				vh.version
						.setText(R.string.recommend_not_uninstall);
			}
		}
		// The uninstall button carries the ListEntry as its tag, which SystemAppClickListener
		// reads back; a new listener is attached on every bind.
		View deleteItem = view.findViewById(R.id.uninstall_l);
		deleteItem.setTag(entry);
		deleteItem.setOnClickListener(new SystemAppClickListener(this));

		return view;
	}
}
