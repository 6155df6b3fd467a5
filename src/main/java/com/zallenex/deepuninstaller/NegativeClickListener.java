/*
 * Click handler for the negative button made by DialogBuilder.create. It always dismisses the
 * dialog first, then calls the negative listener, if one is set, with BUTTON_NEGATIVE.
 */
package com.zallenex.deepuninstaller;

import android.content.DialogInterface;
import android.view.View;

final class NegativeClickListener implements View.OnClickListener {
    final DialogBuilder builder;
    final StyledDialog dialog;

    NegativeClickListener(DialogBuilder builder, StyledDialog dialog) {
        this.builder = builder;
       
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
            dialog.dismiss();

            if (builder.negativeListener != null) {
                builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            }
    }
}
