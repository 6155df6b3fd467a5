/*
 * Tap handler for a list driven by a custom adapter. It always dismisses the dialog, then gives
 * the tapped position to the builder's item listener unless it is the checkedItem row.
 */
package com.zallenex.deepuninstaller;

import android.view.View;
import android.widget.AdapterView;

final class SingleChoiceItemClickListener implements AdapterView.OnItemClickListener {
    final DialogBuilder builder;
    final StyledDialog dialog;

    SingleChoiceItemClickListener(DialogBuilder builder, StyledDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
        
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		
		dialog.dismiss();

        if (position != builder.checkedItem && builder.itemListener != null) {
            builder.itemListener.onClick(dialog, position);
        }
	}
}
