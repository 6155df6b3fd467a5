/*
 * Plain Dialog opened with the app's Dialog style, which DialogBuilder creates.
 */
package com.zallenex.deepuninstaller;

import android.app.Dialog;
import android.content.Context;

import com.yang.accelerator.R;

public final class StyledDialog extends Dialog {
    public StyledDialog(Context context) {
        super(context, R.style.Dialog);
    }
}
