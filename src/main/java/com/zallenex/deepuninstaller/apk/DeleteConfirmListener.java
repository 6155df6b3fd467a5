/*
 * After batch confirmation, deletes the file of each checked visible item and removes that item
 * from the adapter.
 */
package com.zallenex.deepuninstaller.apk;

import android.content.DialogInterface;

import java.io.File;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final ApkManagerActivity activity;

    DeleteConfirmListener(ApkManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Walks positions from last to first, so removing an item never shifts the lower positions
        // still to be visited.
        for (int i=activity.adapter.getCount()-1;i>=0;i--){
            if (activity.adapter.getItemAt(i).checked){
                // The result of File.delete is not checked, so the row leaves the list whether or
                // not the file remains.
                new File(activity.adapter.getItemAt(i).info.path).delete();
                activity.adapter.remove(activity.adapter.getItemAt(i));
                activity.adapter.notifyDataSetChanged();
                ApkManagerActivity.batchBar.setCount(activity.getSelectedCount());
            }
        }
    }
}
