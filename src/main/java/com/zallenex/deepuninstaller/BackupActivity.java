/*
 * Lists every file in the SD card's .deepuninstaller/backup folder as a BackupItem, and lets the
 * user check, delete and restore them. A tap flips BackupItem.selected, and the restore button's
 * visibility follows whether any item is still checked. Deleting asks first, through a
 * DialogBuilder dialog whose confirm listener receives the item. Restore goes through ShellHost on
 * a worker thread, with a progress dialog, when root is available; otherwise it opens the system
 * installer once for each checked apk.
 */
package com.zallenex.deepuninstaller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.yang.accelerator.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 备份恢复: lists the backup folder. A tap checks a backup, a long press offers to delete it, and
 * the bottom button, shown while any backup is checked, restores the checked ones.
 */
public class BackupActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	LoadingProgressDialog progressDialog;
	BackupAdapter adapter;
	ListView listView;
	/** 全选按钮的当前状态 */
	boolean allSelected;
	final Handler handler = new BackupHandler(this);
	private View restoreButton;

	public static void start(Context context) {
		context.startActivity(new Intent(context, BackupActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_backup);
		findViewById(R.id.backBtn).setOnClickListener(new BackupCloseListener(this));
		findViewById(R.id.quanxuanBtn).setOnClickListener(new BackupSelectAllListener(this));
		restoreButton = findViewById(R.id.bottom);
		restoreButton.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listview);
		adapter = new BackupAdapter(this);
		// listFiles returns null when the folder is missing or unreadable, and the list then stays
		// empty. Names are not filtered, so every entry in the folder becomes a row.
		File[] files = new File(Environment.getExternalStorageDirectory(), ".deepuninstaller/backup").listFiles();
		if (files != null) {
			for (File file : files) {
				adapter.add(new BackupItem(getPackageManager(), file));
			}
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		// Starts with the restore button hidden, since nothing is checked yet.
		exitSelectionMode();
	}

	final void showMessage(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	final void deleteBackup(BackupItem item) {
		item.file.delete();
		adapter.remove(item);
		// The removed row may have been the last checked one, so the button is hidden when the
		// count falls to zero.
		if (getSelectedCount() == 0) {
			exitSelectionMode();
		}
	}

	final void enterSelectionMode() {
		restoreButton.setVisibility(View.VISIBLE);
	}

	final void exitSelectionMode() {
		restoreButton.setVisibility(View.GONE);
	}

	final int getSelectedCount() {
		int count = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i).selected) count++;
		}
		return count;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		BackupItem item = adapter.getItem(position);
		// Flipping the flag and then calling notifyDataSetChanged redraws the row's check. The
		// button shows as long as at least one item is checked.
		item.selected = !item.selected;
		adapter.notifyDataSetChanged();
		if (getSelectedCount() > 0) {
			enterSelectionMode();
		} else {
			exitSelectionMode();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		DialogBuilder builder = new DialogBuilder(this);
		builder.setTitle(R.string.dialog_title_info);
		builder.setMessage(R.string.dialog_confirm_delete_app);
		builder.setPositiveButton(R.string.dialog_confirm, new BackupConfirmListener(this, adapter.getItem(position)));
		builder.setNegativeButton(R.string.dialog_cancel, null);
		builder.create();
		// Returning true consumes the long press, so onItemClick does not also toggle the row.
		return true;
	}

	/**
	 * 恢复选中的备份: with root each apk is installed through the shell on a worker thread;
	 * without it the system installer opens for each one.
	 */
	@Override
	public void onClick(View v) {
		ArrayList<BackupItem> list = new ArrayList<BackupItem>();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i).selected) list.add(adapter.getItem(i));
		}
		ShellHost host = new ShellHost();
		// Without root, the loop starts one installer screen for each checked apk and the method
		// returns without a progress dialog.
		if (!host.isRooted()) {
			for (BackupItem item : list) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(item.file), "application/vnd.android.package-archive");
				startActivity(intent);
			}
			return;
		}
		ProgressDialogBuilder builder = new ProgressDialogBuilder(this);
		// The maximum equals the number of checked apks; for example, three checked backups give a
		// maximum of 3.
		builder.setMax(list.size());
		progressDialog = builder.create();
		new Thread(new RestoreRunnable(this, list, host)).start();
	}
}
