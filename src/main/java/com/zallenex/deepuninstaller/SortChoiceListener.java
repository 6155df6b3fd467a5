package com.zallenex.deepuninstaller;

import android.content.DialogInterface;

final class SortChoiceListener implements DialogInterface.OnClickListener {
    final DeepUninstallerActivity activity;

    SortChoiceListener(DeepUninstallerActivity deepUninstallerActivity) {
        this.activity = deepUninstallerActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the tapped list index. It is stored as the sort order, and sortItems applies
        // it.
        activity.prefs.setSortOrder(which);
        activity.sortItems();
        dialog.dismiss();
    }
}
