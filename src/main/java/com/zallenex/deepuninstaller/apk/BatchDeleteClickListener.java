/*
 * Handles a tap on the bottom batch bar by opening a confirmation dialog. Confirming runs
 * DeleteConfirmListener on the checked items, cancelling goes to CancelClickListener, and nothing
 * is deleted until the positive button is pressed.
 */
package com.zallenex.deepuninstaller.apk;

import android.view.View;

import com.zallenex.deepuninstaller.DialogBuilder;
import com.yang.accelerator.R;

final class BatchDeleteClickListener implements View.OnClickListener{
    final ApkManagerActivity activity;

    BatchDeleteClickListener(ApkManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(R.string.dialog_title_info);
        builder.setMessage(R.string.dialog_confirm_delete_app);
        builder.setPositiveButton(R.string.dialog_confirm, new DeleteConfirmListener(activity));
        builder.setNegativeButton(R.string.dialog_cancel, new CancelClickListener(activity));
        builder.create();
    }
}
