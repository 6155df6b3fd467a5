/*
 * Adapter for the user-app list with the same search filtering as the system list: getCount,
 * getItem and getView all map positions through one filter on the upper-cased label, and every
 * item shows when searchKey is empty. Each row shows the app's icon, its label with the key
 * highlighted, a detail line of version, formatted APK size and storage location, and an uninstall
 * button wired to UserAppClickListener.
 */
package com.zallenex.deepuninstaller;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yang.accelerator.R;

import java.util.ArrayList;

public final class UserAppAdapter extends ArrayAdapter {
	private String searchKey;
	private final LayoutInflater inflater;
	DeepUninstallerActivity activity;

	public UserAppAdapter(DeepUninstallerActivity context, ArrayList items) {
		super(context, 0, items);
		searchKey = "";
		inflater = LayoutInflater.from(context);
		this.activity = context;
	}

	/**
	 * Returns the index of the last occurrence of searchKey in the upper-cased label, or -1; a key
	 * containing lowercase letters can never match.
	 */
	private int keywordIndex(ListEntry entry) {
		return ((AppInfo) entry.info).label.toUpperCase().lastIndexOf(searchKey);
	}

	/**
	 * Returns the i-th matching entry, skipping nulls: with matches at underlying indices 0 and 3,
	 * i=1 returns the entry at index 3. It falls back to the unfiltered item at i when the key is
	 * empty or too few entries match.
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
	 * Uses the same filter as getFilteredItem, and it rescans every item on each call.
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
		if (view == null) {
			view = inflater.inflate(R.layout.user_item, viewGroup, false);
		}

		view.setTag(((AppInfo) entry.info).packageName);

		UserAppViewHolder vh = new UserAppViewHolder();
		vh.icon = (ImageView) view.findViewById(R.id.icon);
		vh.appName = (TextView) view.findViewById(R.id.appname);
		vh.appName.setSelected(true);
		vh.version = (TextView) view.findViewById(R.id.version);
		vh.version.setSelected(true);

		vh.icon.setImageDrawable(((AppInfo) entry.info).icon);
		if (!TextUtils.isEmpty(searchKey)) {
			// The highlight position comes from a case-sensitive search of the original label, so
			// it can be -1 even when the upper-cased filter matched.
			int start = ((AppInfo) entry.info).label.indexOf(searchKey);
			if (start != -1) {
				String labelStr = ((AppInfo) entry.info).label;
				SpannableStringBuilder style = new SpannableStringBuilder(
						labelStr);

				style.setSpan(
						new ForegroundColorSpan(Color.parseColor("#167EFC")),
						start, start + searchKey.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				vh.appName.setText(style);
			} else
				vh.appName.setText(((AppInfo) entry.info).label);
		} else
			vh.appName.setText(((AppInfo) entry.info).label);

		// Builds the detail line as version, a space, the size formatted by
		// Formatter.formatFileSize (for example 1536 bytes shows as about 1.5 KB), a space, and
		// then the SD card or phone location.
		StringBuilder builder = new StringBuilder(
				activity.getString(R.string.apk_version, (((AppInfo) entry.info).versionName)));
		builder.append(" ");
		builder.append(activity.getString(R.string.apk_size,
				Formatter.formatFileSize(getContext(),
						((AppInfo) entry.info).apkSize)));
		builder.append(" ");

		if (((AppInfo) entry.info).onSdCard)
			builder.append(activity.getString(R.string.apk_on_sd));
		else
			builder.append(activity.getString(R.string.apk_on_phone));
		vh.version.setText(builder.toString());

		// The uninstall button carries the ListEntry for UserAppClickListener to read back.
		View deleteItem = view.findViewById(R.id.uninstall_l);
		deleteItem.setTag(entry);
		deleteItem.setOnClickListener(new UserAppClickListener(this));

		return view;
	}
}
