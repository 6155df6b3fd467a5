/*
 * TextView that first draws normally and then paints an optional rightDrawable at its intrinsic
 * size in the view's top-right corner.
 */
package com.zallenex.deepuninstaller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

public final class DrawableRightTextView extends TextView {
	Drawable rightDrawable;

	public DrawableRightTextView(Context context) {
		super(context);
	}

	@Override
	protected final void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		if (rightDrawable != null) {
			final int height = rightDrawable.getIntrinsicHeight();
			// Bounds are recomputed on every draw so the icon stays right-aligned if the width
			// changes; for example, width 200 and icon width 24 give a left edge of 176.
			rightDrawable.setBounds(getWidth() - rightDrawable.getIntrinsicWidth(), 0,
					getWidth(), height);
			rightDrawable.draw(canvas);
		}
	}
}
