/*
 * Turns app icons into forms the app can store: PNG bytes for a database column, or a
 * BitmapDrawable drawn from any other kind of drawable.
 */
package com.yang.system.canutil;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

public final class BitmapUtil {

	/** PNG 格式的图标数据 */
	public static byte[] toIconData(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect, and the bytes keep the
		// bitmap's alpha channel.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** 白名单界面把图标当作 BitmapDrawable 保存：其它图标（如自适应图标）先画成位图 */
	public static Drawable toBitmapDrawable(Resources res, Drawable icon) {
		if (icon == null || icon instanceof BitmapDrawable) {
			return icon;
		}
		// The bitmap takes the icon's own size, and setBounds fills it exactly, so the icon is
		// drawn unscaled.
		Bitmap bmp = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		icon.setBounds(0, 0, bmp.getWidth(), bmp.getHeight());
		icon.draw(new Canvas(bmp));
		return new BitmapDrawable(res, bmp);
	}
}
