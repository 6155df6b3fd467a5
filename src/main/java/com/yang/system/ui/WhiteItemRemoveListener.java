/*
 * Removes a tapped app from SystemWhiteActivity. It deletes the app's database row and its speed
 * file by package name, closes the database, drops the entry from apps at the tapped index and
 * sends message 1 so the handler redraws the list.
 */
package com.yang.system.ui;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.zallenex.deepuninstaller.AppInfo;
import com.zallenex.deepuninstaller.ListEntry;

final class WhiteItemRemoveListener implements AdapterView.OnItemClickListener {
    final SystemWhiteActivity activity;

    WhiteItemRemoveListener(SystemWhiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListEntry entry = (ListEntry) activity.apps.get(position);
        activity.database.deleteByPackage(((AppInfo) entry.info).packageName);
        SystemWhiteActivity.deleteSpeedFile(((AppInfo) entry.info).packageName);
        activity.database.close();
        // The entry is removed only after both deletions have read its package name; removing it
        // by index keeps apps in step with the position the adapter reported.
        activity.apps.remove(position);

        Message msg = Message.obtain();
        msg.what = 1;
        activity.handler.sendMessage(msg);
    }
}
