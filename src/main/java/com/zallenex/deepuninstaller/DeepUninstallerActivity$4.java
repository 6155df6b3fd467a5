package com.zallenex.deepuninstaller;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

/**
 * 首次运行对话框说明中警告部分的颜色。
 */
public class DeepUninstallerActivity$4 extends ForegroundColorSpan {

	public DeepUninstallerActivity$4(DeepUninstallerActivity activity) {
		super(Color.RED);
	}
}
