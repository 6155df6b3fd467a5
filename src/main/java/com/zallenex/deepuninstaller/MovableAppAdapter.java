/*
 * ArrayAdapter over ListEntry wrappers of AppInfo that shows only one storage side at a time. By
 * default it shows phone-storage apps, and after setFilterOnSd(true) it shows SD-card apps.
 * getCount and getFilteredItem both scan the whole backing list with the same test, so every call
 * costs linear time and filtered positions are recomputed each time. getView fills a movable_item
 * row with icon, label, version, size and location. It also attaches a MovableItemClickListener to
 * the move button, which reads the entry from the button's tag.
 */
package com.zallenex.deepuninstaller;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yang.accelerator.R;

import java.util.ArrayList;

public final class MovableAppAdapter extends ArrayAdapter {

	private final LayoutInflater inflater;
	/**
	 * Package-visible so MovableItemClickListener can call confirmMove and moveItems on it; also
	 * used here to look up strings.
	 */
	DeepUninstallerActivity activity;
	/**
	 * When empty, labels are shown without highlighting.
	 */
	private String keyword = "";

	public MovableAppAdapter(DeepUninstallerActivity activity, ArrayList list) {
		super(activity, 0, list);
		this.inflater = LayoutInflater.from(activity);
		this.activity = activity;
	}

	// Maps a position in the filtered list (phone or SD card apps) to the underlying entry
	private ListEntry getFilteredItem(int position) {
		// i counts matching entries seen so far, starting at -1 so the first match has index 0.
		// For example, with entries [phone, SD, phone] and filterOnSd false, position 1 returns
		// the third entry.
		int i = -1;
		int j = super.getCount();
		for (int k = 0;k < j; ++k) {
			ListEntry entry = (ListEntry) super.getItem(k);
			AppInfo appInfo = (AppInfo) entry.info;
			if (!this.filterOnSd) {
				if (!appInfo.onSdCard) {
					++i;
					if (i == position)
						return entry;
				}
			} else if (appInfo.onSdCard) {
				++i;
				if (i == position)
					return entry;
			}
		}
		// Reached when position is at or beyond the filtered count.
		return null;
	}

	/**
	 * false keeps phone-storage apps and true keeps SD-card apps; setting it does not notify the
	 * list, which changes only once the adapter is redrawn.
	 */
	private boolean filterOnSd = false;

	public final void setFilterOnSd(boolean b) {
		filterOnSd = b;
	}

	@Override
	public final int getCount() {
		// The count must use the same test as getFilteredItem; otherwise positions below the count
		// could map to null.
		int i = 0;
		int j = super.getCount();
		
		Log.d("sizzzzzzzzzzzzzzzzzzz", j + "aa");
		
		for (int k = 0; k < j; ++k) {
			ListEntry entry = (ListEntry) super.getItem(k);
			AppInfo appInfo = (AppInfo) entry.info;
			if (!this.filterOnSd) {
				if (!appInfo.onSdCard)
					++i;
			} else {
				if (!appInfo.onSdCard)
					continue;
				++i;
			}
			
		}
		Log.d("切换搬家", i + "ee" + filterOnSd);
		return i;
	}

	@Override
	public final Object getItem(int position) {
		return getFilteredItem(position);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// position is a filtered index and is translated to the backing entry here.
		ListEntry entry = getFilteredItem(position);
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.movable_item, parent, false);
		}
		AppInfo appInfo = (AppInfo) entry.info;
		convertView.setTag(appInfo.packageName);
		// A new holder is built each call and never stored, so recycled rows still look up their
		// views every time.
		MovableItemViewHolder holder = new MovableItemViewHolder();
		holder.icon = (ImageView) convertView.findViewById(R.id.icon);
		holder.appName = (TextView) convertView.findViewById(R.id.appname);
		holder.appName.setSelected(true);
		holder.version = (TextView) convertView.findViewById(R.id.version);
		holder.version.setSelected(true);
		holder.icon.setImageDrawable(appInfo.icon);
		if (!TextUtils.isEmpty(keyword)) {
			// The match is a case-sensitive substring test and only the first occurrence is
			// colored. For example, label "File Manager" with keyword "Man" spans indexes 5 to 8,
			// end exclusive.
			int startIndex = appInfo.label.indexOf(keyword);
			if (startIndex != -1) {
				SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(appInfo.label);
				ForegroundColorSpan highlightSpan = new ForegroundColorSpan(Color.parseColor("#167EFC"));		
				spannableStringBuilder.setSpan(highlightSpan, startIndex, startIndex+keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.appName.setText(spannableStringBuilder);
			} else {
				holder.appName.setText(appInfo.label);
			}
		} else {
			holder.appName.setText(appInfo.label);
		}
		
		// The second line reads as version, size and location, separated by spaces.
		StringBuilder sb = new StringBuilder(activity.getString(R.string.apk_version, appInfo.versionName));
		sb.append(" ");
		sb.append(activity.getString(R.string.apk_size, Formatter.formatFileSize(getContext(), appInfo.apkSize)));
		sb.append(" ");
		if (appInfo.onSdCard) {
			sb.append(activity.getString(R.string.apk_on_sd));
		} else {
			sb.append(activity.getString(R.string.apk_on_phone));
		}
		holder.version.setText(sb.toString());
		
		View uninstall = convertView.findViewById(R.id.uninstall_l);
		// The entry travels on the button's tag, which is how the shared listener class knows
		// which app was tapped.
		uninstall.setTag(entry);
		uninstall.setOnClickListener(new MovableItemClickListener(this));
		return convertView;
	}
}
