package com.yang.system.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallenex.deepuninstaller.AppInfo;
import com.zallenex.deepuninstaller.ListEntry;
import com.yang.accelerator.R;

import java.util.List;

/**
 * Lists ListEntry items whose info is an AppInfo, showing the icon, the label and a whitelist mark.
 */
public final class AppListAdapter extends BaseAdapter {

	private Context context;

	private List items;

	public AppListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return fixed values. Callers must read entries from the list
		// passed in.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ListEntry listEntry = (ListEntry) this.items.get(position);

		ViewHolder holder;
		if (null == view) {
			holder = new ViewHolder(this);
			view = View.inflate(this.context, R.layout.system_white_item, null);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Views are looked up on every call, recycled rows included, so the holder only serves as
		// the row tag.
		holder.icon = (ImageView) view.findViewById(R.id.yang_app_inco);
		holder.name = (TextView) view.findViewById(R.id.yang_app_name);
		holder.select = (TextView) view.findViewById(R.id.yang_app_select);

		// The icon file is named after the package under phoneclean/ on the SD card. A file that fails to
		// decode gives null, which leaves the image empty.
		holder.icon
				.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/phoneclean/"
						+ ((AppInfo) listEntry.info).packageName));
		holder.name.setText(((AppInfo) listEntry.info).label);

		// Both backgrounds are set explicitly because recycled rows keep the previous row's state.
		if (((AppInfo) listEntry.info).isWhitelisted()) {
			holder.select.setBackgroundResource(R.drawable.yang_set_select);
		} else {
			holder.select.setBackgroundResource(R.drawable.yang_selec_no);
		}
		return view;

	}

}
