/*
 * Click handler for the neutral button, which also carries the lone button when only one was set.
 * It dismisses the dialog, then calls the builder's neutral listener, if any, with BUTTON_NEUTRAL.
 */
package com.zallenex.deepuninstaller;

import android.content.DialogInterface;
import android.view.View;

final class NeutralClickListener implements View.OnClickListener {
    final DialogBuilder builder;
    final boolean autoDismiss;
    final StyledDialog dialog;

    NeutralClickListener(DialogBuilder builder, StyledDialog dialog) {
        this.builder = builder;
        // Always true here, so each click dismisses before the listener runs.
        autoDismiss = true;
        this.dialog = dialog;
        
    }

    @Override
    public final void onClick(View v) {
            if (autoDismiss) {
                dialog.dismiss();
            }

            if (builder.neutralListener != null) {
                builder.neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
            }
    }
}
