/*
 * Backs the APK list with an ArrayAdapter whose count, item lookup and row views all go through an
 * uppercase name filter. As a result, every position that the ListView and ApkManagerActivity use
 * is a position among matching items only. setFilter stores the filter and refreshes the list when
 * it changes. Each row shows the icon, name, size and install status, and its check area toggles
 * ApkItem.checked through CheckToggleListener, which reaches the activity through the activity
 * field.
 */
package com.zallenex.deepuninstaller.apk;

import android.content.Context;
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

import java.util.List;

final class ApkListAdapter extends ArrayAdapter {

	private int pos;
	private Context context;
	/**
	 * Held trimmed and uppercased, and empty means no filtering; starting as "" keeps setFilter's
	 * equals comparison from ever seeing null.
	 */
	private String filterText = "";
	final ApkManagerActivity activity;

	public ApkListAdapter(ApkManagerActivity activity, Context context, List list) {
		super(context, 0, list);
        this.activity = activity;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * Makes the match case-insensitive by uppercasing the name to meet the already uppercased
	 * filter; -1 means no match.
	 */
	private int filterIndex(ApkItem appinfo) {
		return appinfo.info.appName.toUpperCase().lastIndexOf(filterText);
	}

	/**
	 * Maps a filtered position to its backing item by counting matching items in order. Example:
	 * with filter "CAM" and backing names Camera, Notes, WebCam, position 1 returns WebCam. Null
	 * entries are skipped, and a position past the last match falls through to super.getItem with
	 * the same unfiltered index.
	 */
	public final ApkItem getItemAt(int position) {
		if (!TextUtils.isEmpty(filterText)) {
			int curpos = -1;
			for (int p=0;p<super.getCount();p++) {
				ApkItem item = (ApkItem) super.getItem(p);
				if (item != null) {
					if (filterIndex(item) != -1) {
						curpos++;
						if (curpos == position)
							return item;
					}
				}
			}
		}
		return (ApkItem) super.getItem(position);
	}

	public final void resetPos() {
		pos = 0;
	}

	public final void setFilter(String filterText) {
		String oldFilter = this.filterText;
		// Because the text is trimmed before uppercasing, " cam " and "CAM" count as the same
		// filter and cause no refresh.
		this.filterText = filterText.trim().toUpperCase();
		if (!oldFilter.equals(this.filterText)) {
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Rescans the whole backing list on every call, using the same match test as getItemAt so that
	 * both agree.
	 */
	@Override
	public final int getCount() {
		if (!TextUtils.isEmpty(filterText)) {
			int counter = 0;
			for (int p=0;p<super.getCount();p++) {
				ApkItem item = (ApkItem) super.getItem(p);
				if (item != null) {
					if (filterIndex(item) != -1) {
						counter++;
					}
				}
			}
			return counter;
		} else {
			return super.getCount();
		}
	}

	@Override
	public final Object getItem(int position) {
		return getItemAt(position);
	}

	private LayoutInflater inflater;

	@Override
	public final View getView(int position, View v, ViewGroup parent) {
		ApkItem item = getItemAt(position);
		// Recycled rows are reused as they are, so every field below must be reset; otherwise a
		// reused view still shows the previous item's state.
		if(v == null){
		    v = inflater.inflate(R.layout.apk_item, null, false);
		}
		(v).setBackgroundResource((position % 2 == 0) ? 
		        R.drawable.selector_item_bg : R.drawable.selector_item_bg_odd);
        ImageView icon = ((ImageView) (v)
                .findViewById(R.id.icon));
        TextView nameView = (TextView) (v.findViewById(R.id.appname));
        TextView sizeText = (TextView) (v.findViewById(R.id.size));
        TextView versionText = (TextView) (v.findViewById(R.id.version));
        TextView textView2 = (TextView) (v.findViewById(R.id.textView2));

		icon.setImageDrawable(item.info.icon);
        // The span is placed with indexOf on the name as written. When that finds nothing, the row
        // falls back to the name plus the version, while the highlighted form leaves the version
        // out.
        if (!TextUtils.isEmpty(filterText)) {
            final int index = item.info.appName.indexOf(filterText);
            if (index != -1){
                SpannableStringBuilder style = new SpannableStringBuilder(item.info.appName);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#167EFC"));
                style.setSpan(colorSpan, index, (index + filterText.length()),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                nameView.setText(style);
            } else {
                nameView.setText(item.info.appName + " " + item.info.versionName);
            }
        } else {
            nameView.setText(item.info.appName + " "
                    + item.info.versionName);
        }
		sizeText.setText(activity.getString(R.string.apk_size,
				Formatter.formatFileSize(context, item.info.size)));
		versionText.setText(item.statusText);
		// The colour is chosen by comparing statusText with the same strings ScanHandler assigns;
		// any other text keeps the recycled view's colour.
		if (item.statusText.equals(activity.getString(R.string.apk_not_installed))) {
			versionText.setTextColor(context.getResources().getColor(
					R.color.c_uninstall));
		} else if (item.statusText.equals(activity.getString(R.string.apk_new_version))) {
			versionText.setTextColor(context.getResources().getColor(
					R.color.c_new));
		} else if (item.statusText.equals(activity.getString(R.string.apk_installed))) {
			versionText.setTextColor(context.getResources().getColor(
					R.color.c_install));
		} else if (item.statusText.equals(activity.getString(R.string.apk_old_version))) {
			versionText.setTextColor(context.getResources().getColor(
					R.color.c_old));
		}
		
		View checkLayout = v.findViewById(R.id.uninstall_l);
        textView2.setText(item.checked?R.string.tagged:R.string.untagged);

        if(item.checked){
            ((ImageView)checkLayout.findViewById(R.id.uninstall)).setImageResource(R.drawable.check_on);
        }else{
            ((ImageView)checkLayout.findViewById(R.id.uninstall)).setImageResource(R.drawable.check_off);
        }
        // A new listener on each bind ties the click to this row's item, so a recycled view never
        // toggles a previous item.
        checkLayout.setOnClickListener(new CheckToggleListener(this, item));
        return v;
    }
}
