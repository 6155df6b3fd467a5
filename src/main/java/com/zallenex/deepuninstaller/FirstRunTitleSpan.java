/*
 * Foreground colour span that tints the first-run dialog title with the fixed colour parsed from
 * #167EFC.
 */
package com.zallenex.deepuninstaller;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

/**
 * 首次运行对话框标题的颜色。
 */
public class FirstRunTitleSpan extends ForegroundColorSpan {

	public FirstRunTitleSpan(DeepUninstallerActivity activity) {
		super(Color.parseColor("#167EFC"));
	}
}
