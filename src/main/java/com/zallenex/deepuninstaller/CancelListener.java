/*
 * Turns a cancel, such as a back press or an outside touch, into a call to the builder's negative
 * listener with BUTTON_NEGATIVE. DialogBuilder installs it only when a negative listener is set.
 */
package com.zallenex.deepuninstaller;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
    final DialogBuilder builder;

    CancelListener(DialogBuilder builder) {
        this.builder = builder;
        
    }


	@Override
	public void onCancel(DialogInterface dlg) {
		
		 if (builder.negativeListener != null) {
             builder.negativeListener.onClick(dlg, DialogInterface.BUTTON_NEGATIVE);
         }
	}
}
