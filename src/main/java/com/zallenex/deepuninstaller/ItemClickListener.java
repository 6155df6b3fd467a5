/*
 * Handles a tap on a DialogBuilder item list. The dialog is always dismissed, then the item
 * listener gets the tapped position unless it equals checkedItem. Tapping the current choice
 * therefore just closes the dialog, and with -1 every tap is passed on.
 */
package com.zallenex.deepuninstaller;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final DialogBuilder builder;
    final boolean autoDismiss;
    final StyledDialog dialog;

    ItemClickListener(DialogBuilder builder, StyledDialog dialog) {
        this.builder = builder;
        // Always true here, so every tap dismisses.
        autoDismiss = true;
        this.dialog = dialog;
        
    }


	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if (autoDismiss) {
            dialog.dismiss();
        }

        if (position != builder.checkedItem && builder.itemListener != null) {
            builder.itemListener.onClick(dialog, position);
        }
	}
}
