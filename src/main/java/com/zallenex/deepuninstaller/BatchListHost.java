/*
 * Drives the batch panel: a ListView of ListEntry rows, each with a checked flag, and a bottom bar
 * that shows the checked count and runs the batch action. setItems and setSelectableItems each
 * install a fresh adapter, register an observer on it and recount the checked rows. A row tap
 * toggles that row through the adapter. A tap on the bottom bar collects the checked apps and,
 * depending on mode, asks the activity to confirm an uninstall, passing whether this is the system
 * list, or to confirm a move.
 */
package com.zallenex.deepuninstaller;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.yang.accelerator.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量模式面板（R.id.batchView）：点一行勾选或取消，底部操作栏显示已选个数，点它对已选软件
 * 执行批量操作。mode 0 卸载，1 搬家。
 */
final class BatchListHost implements AdapterView.OnItemClickListener, View.OnClickListener {
	BatchAppAdapter adapter;
	ListView listView;
	final DeepUninstallerActivity callback;
	private View root;
	private ItemHeaderViews header;
	private int mode;
	/** 当前列表是系统软件 */
	private boolean isSystem;

	BatchListHost(DeepUninstallerActivity activity, View root) {
		this.callback = activity;
		this.root = root;
		listView = (ListView) root.findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		View bottomBar = root.findViewById(R.id.bottom);
		header = new ItemHeaderViews(bottomBar.findViewById(R.id.countView));
		bottomBar.setOnClickListener(this);
		// Starting with an empty list means adapter is never null, even before the first real
		// setItems call.
		setItems(new ArrayList<ListEntry>());
	}

	final void updateCount(int count) {
		header.setCount(count);
	}

	final int countSelected() {
		int count = 0;
		for (int i = adapter.getCount() - 1; i >= 0; i--) {
			if (adapter.getItem(i).checked) count++;
		}
		return count;
	}

	final void show() {
		root.setVisibility(View.VISIBLE);
	}

	final void hide() {
		root.setVisibility(View.GONE);
	}

	final void setMode(int mode) {
		this.mode = mode;
		header.setTitle(mode == 0 ? R.string.batch_uninstall_app : R.string.yang_tosd);
	}

	/** 批量卸载：显示整张表 */
	final void setItems(List<ListEntry> items) {
		// This is an identity test: isSystem is true only when the same list object as
		// callback.systemItems is passed, not an equal copy.
		isSystem = items == callback.systemItems;
		adapter = new BatchAppAdapter(this, callback, items);
		adapter.registerDataSetObserver(new AdapterDataObserver(this));
		listView.setAdapter(adapter);
		// The count is computed again here because the new adapter may already hold checked
		// entries.
		updateCount(countSelected());
	}

	/** 批量搬家：只显示还在手机内存里的可搬家软件 */
	final void setSelectableItems(List<ListEntry> items) {
		adapter = new FilteredBatchAdapter(this, callback, items);
		adapter.registerDataSetObserver(new HostDataObserver(this));
		listView.setAdapter(adapter);
		updateCount(countSelected());
	}

	final void setTitle(String title) {
		header.setTitle(title);
	}

	final void clearSelection() {
		for (int i = 0; i < adapter.getCount(); i++) {
			adapter.getItem(i).checked = false;
		}
		adapter.notifyDataSetChanged();
	}

	final void removeEntry(ListEntry entry) {
		adapter.remove(entry);
	}

	final void refresh() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		adapter.toggleSelection(position);
	}

	@Override
	public final void onClick(View v) {
		ArrayList<AppInfo> selected = adapter.getSelectedItems();
		if (mode == 0) {
			callback.confirmUninstallItems(selected, isSystem);
		} else {
			callback.confirmMove(null, selected);
		}
	}
}
