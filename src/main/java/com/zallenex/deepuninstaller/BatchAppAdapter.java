/*
 * Turns ListEntry items, each wrapping an AppInfo, into checkable rows for a batch list. Selection
 * is stored in each entry's checked flag. getView tags each row "view_" plus the package name, so
 * toggleSelection can find the visible row and restyle it in place without redrawing the whole
 * list. toggleAll changes every flag and then calls notifyDataSetChanged. Selection changes reach
 * the host through updateCount(countSelected()). getSelectedItems gathers the AppInfo objects of
 * the checked entries.
 */
package com.zallenex.deepuninstaller;

import android.content.Context;
import android.graphics.Color;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yang.accelerator.R;

import java.util.ArrayList;
import java.util.List;

class BatchAppAdapter extends ArrayAdapter<ListEntry> {
	final BatchListHost host;
	/**
	 * Field initializers run after the ArrayAdapter constructor, so getContext() already works
	 * here. Both colours are resolved once and reused for checked and unchecked name text.
	 */
	int selectedColor=this.getContext().getResources().getColor(R.color.listItem_selected);
	int normalColor=this.getContext().getResources().getColor(R.color.first_text_color);
	public BatchAppAdapter(BatchListHost batchListHost, Context context,
			List<ListEntry> items) {
		super(context, 0, items);
		this.host = batchListHost;
	}

	/**
	 * If any entry is unchecked, every entry becomes checked; all entries are cleared only when
	 * every one is already checked. For example, checked, checked, unchecked ends as all checked.
	 * An empty list leaves selected false and changes nothing.
	 */
	public final void toggleAll() {
		boolean selected = false;

		int count = getCount();
		for (int i = 0; i < count; i++) {
			if (!getItem(i).checked) {
				selected = true;
				break;
			}
		}
		for (int i = 0; i < count; i++) {
			getItem(i).checked = selected;
		}
		// The flags changed without any view being updated, so registered observers are told to
		// redraw.
		notifyDataSetChanged();
	}

	public void toggleSelection(int position) {
		// Reads through the host's adapter rather than this one, so position must be an index into
		// the host's adapter.
		ListEntry entry = this.host.adapter.getItem(position);
		if (entry != null) {
			entry.checked = !entry.checked;
			// The host count is updated before the visible row is restyled.
			this.host.updateCount(this.host.countSelected());
			// Looks up the row by the tag getView set. A row that is scrolled off screen is not
			// found here; getView restyles it when it is shown again.
			View view = this.host.listView.findViewWithTag("view_"
					+ ((AppInfo) entry.info).packageName);
			if (view != null) {
				TextView name = ((TextView) view.findViewById(R.id.appname));
				name.setTextColor(entry.checked?selectedColor:normalColor);
				ImageView mImageUninstall = (ImageView) view
						.findViewById(R.id.uninstall);
				mImageUninstall.setImageResource(entry.checked?R.drawable.yang_select_ok:R.drawable.yang_select_cancel);
			}
			// Only an entry that has just been checked goes to checkDeviceAdmin; unchecking makes
			// no call.
			if (entry.checked) {
				this.host.callback.checkDeviceAdmin((AppInfo) entry.info);
			}

		}
	}

	public final ArrayList getSelectedItems() {
		ArrayList pinfos = new ArrayList();
		// Walks from the last position to the first, so the list comes back in reverse display
		// order.
		for (int i = this.host.adapter.getCount() - 1; i >= 0; i--) {
			ListEntry entry = this.host.adapter.getItem(i);
			if (entry.checked) {
				pinfos.add(entry.info);
			}
		}
		return pinfos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListEntry entry = getItem(position);

		// System apps get a recommendation line in place of version, size and
		// location.
		if (((AppInfo) entry.info).isSystem == false) {
			if (convertView == null) {
				convertView = View.inflate(getContext(),
						R.layout.yang_batch_item, null);
			}
			// This tag must match the string toggleSelection searches for. A recycled view is
			// re-tagged with the new package.
			convertView.setTag("view_"
					+ ((AppInfo) entry.info).packageName);
			// A new holder is built on every call and is not stored on the view, because the tag
			// already holds the lookup string.
			AppItemHolder holder = new AppItemHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);

			holder.name = ((TextView) convertView.findViewById(R.id.appname));

			holder.version = ((TextView) convertView
					.findViewById(R.id.version));
			holder.icon
					.setImageDrawable(((AppInfo) entry.info).icon);

			holder.name.setText(((AppInfo) entry.info).label);
			StringBuilder sb = new StringBuilder(getContext().getString(R.string.yang_verson));
			sb.append(((AppInfo) entry.info).versionName+" ");

			sb.append(getContext().getString(R.string.apk_size,Formatter.formatFileSize(getContext(),  ((AppInfo) entry.info).apkSize)));
			sb.append(" ");
			if (((AppInfo) entry.info).onSdCard) {
				sb.append(getContext().getString(R.string.apk_on_sd));
			} else {
				sb.append(getContext().getString(R.string.apk_on_phone));
			}
			holder.version.setText(sb.toString());
			holder.version.setTextColor(getContext().getResources().getColor(R.color.text_sub));
			holder.version.setSelected(true);
			ImageView mImageUninstall = (ImageView) convertView
					.findViewById(R.id.uninstall);
			mImageUninstall.setImageResource(entry.checked?R.drawable.yang_select_ok:R.drawable.yang_select_cancel);
			holder.name.setTextColor(entry.checked?selectedColor:normalColor);
		} else {
			if (convertView == null) {
				convertView = View.inflate(getContext(),
						R.layout.yang_batch_item, null);
			}
			convertView.setTag("view_"
					+ ((AppInfo) entry.info).packageName);
			AppItemHolder holder = new AppItemHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);

			holder.name = ((TextView) convertView.findViewById(R.id.appname));

			holder.version = ((TextView) convertView
					.findViewById(R.id.version));
			holder.icon
					.setImageDrawable(((AppInfo) entry.info).icon);

			holder.name.setText(((AppInfo) entry.info).label);
			// lastIndexOf(...) == -1 means the substring does not appear anywhere in the package
			// name. For example, com.vendor.music contains neither word and gets the green "may
			// not uninstall" line. com.android.phone contains "android" and gets the red "not
			// uninstall" line.
			if (((AppInfo) entry.info).packageName
					.lastIndexOf("android") == -1
					&& ((AppInfo) entry.info).packageName
							.lastIndexOf("google") == -1) {
				holder.version.setTextColor(Color.rgb(0x11, 0xcc, 0x11));
				holder.version.setText(R.string.recommend_may_not_uninstall);
			}else{
				holder.version.setTextColor(Color.rgb(0xcc, 0x11, 0x11));
				holder.version.setText(R.string.recommend_not_uninstall);
			}
			ImageView mImageUninstall = (ImageView) convertView
					.findViewById(R.id.uninstall);
			mImageUninstall.setImageResource(entry.checked?R.drawable.yang_select_ok:R.drawable.yang_select_cancel);
			holder.name.setTextColor(entry.checked?selectedColor:normalColor);

		}
		return convertView;
	}
}
