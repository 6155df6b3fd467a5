/*
 * Click handler for the positive button from DialogBuilder.create. It dismisses the dialog, then
 * passes BUTTON_POSITIVE to the builder's positive listener when one is set. The listener is read
 * from the builder at click time.
 */
package com.zallenex.deepuninstaller;

import android.content.DialogInterface;
import android.view.View;

final class PositiveClickListener implements View.OnClickListener {
    final DialogBuilder builder;
    final boolean autoDismiss;
    final StyledDialog dialog;

    PositiveClickListener(DialogBuilder builder, StyledDialog dialog) {
        this.builder = builder;
        // Always true, so each click dismisses before the listener runs.
        autoDismiss = true;
        this.dialog = dialog;
        
    }

    @Override
    public final void onClick(View v) {
            if (autoDismiss) {
                dialog.dismiss();
            }

            if (builder.positiveListener != null) {
                builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
    }
}
