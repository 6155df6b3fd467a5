/*
 * Foreground colour span that paints the warning part of the first-run text in Color.RED.
 */
package com.zallenex.deepuninstaller;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

/**
 * 首次运行对话框说明中警告部分的颜色。
 */
public class FirstRunWarningSpan extends ForegroundColorSpan {

	public FirstRunWarningSpan(DeepUninstallerActivity activity) {
		super(Color.RED);
	}
}
