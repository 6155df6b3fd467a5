/*
 * A rotating bitmap view that draws and measures like MyRotaView but keeps its own rotation logic.
 * setImageRes loads the bitmap and recomputes the sizes. startAnimation measures how far the
 * direction from the center to a fixed point has turned, stores that change and its time in
 * SampleHistory, and rotates by it once. SwingHandler advances rotation frame by frame through
 * rotate and redraws.
 */
package com.evroren.sharer.bluetooth.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

//可旋转的图片视图
public class MyView extends View {
	/**
	 * 动画的帧间延迟，就是说多长时间刷新一次
	 */
	int frameDelay = 20;
	/**
	 * 用于记录上次的系统时间，然后以此计算运动时间
	 */
	double lastTime = 0;
	/**
	 * Adjusted by setAngle and increaseAngle; startAnimation uses it as the y coordinate of its
	 * first reference point.
	 */
	float angle = 10;
	double startTime = 0;
	float accel = (float) 0.001;
	double velocity = 0;
	SampleHistory samples = new SampleHistory();
	float rotation;
	Handler handler = new SwingHandler(this);
	/**
	 * 图片
	 */
	Bitmap bitmap;
	/**
	 * 图片的宽度和高度
	 */
	int bitmapWidth, bitmapHeight;
	/**
	 * 图片的对角线
	 */
	double diagonal;
	/**
	 * 中心位置及参考点
	 */
	float centerX, centerY, targetX, midX, midY;
	/**
	 * 上一次的角度
	 */
	float lastAngle;
	/**
	 * 方向，正转反转
	 */
	boolean reverse;

	/**
	 * With no bitmap yet, updateSize leaves all sizes at 0 until setImageRes runs.
	 */
	public MyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		updateSize();
	}

	/**
	 * 求两点连线的角度（度）
	 */
	private static float computeAngle(float cx, float cy, float x, float y) {
		// Returns the direction from (cx,cy) to (x,y) in degrees from 0 up to 360, with y growing
		// downward. For example, dx=1, dy=-1 gives 315. A vertical line gives 90 or -90, and
		// identical points give -90.
		float dx = x - cx;
		float dy = y - cy;
		double theta;
		if (dx != 0) {
			float ratio = Math.abs(dy / dx);
			if (dx > 0) {
				if (dy >= 0) {
					theta = Math.atan(ratio);
				} else {
					theta = 2 * Math.PI - Math.atan(ratio);
				}
			} else {
				if (dy >= 0) {
					theta = Math.PI - Math.atan(ratio);
				} else {
					theta = Math.PI + Math.atan(ratio);
				}
			}
		} else {
			theta = (dy > 0) ? Math.PI / 2 : -Math.PI / 2;
		}
		return (float) (theta * 180 / Math.PI);
	}

	/**
	 * 变化rotation，这个是图片旋转的参考角度
	 */
	final void rotate(float dr) {
		// The % operator keeps the sign, so 370 becomes 10 and -365 becomes -5; exactly 360 or
		// -360 is left as it is.
		rotation += dr;
		if (rotation > 360 || rotation < -360) {
			rotation = rotation % 360;
		}
	}

	/**
	 * 计算好矩形的长宽和对角线
	 */
	private void updateSize() {
		if (bitmap != null) {
			bitmapWidth = bitmap.getWidth();
			bitmapHeight = bitmap.getHeight();
			// updateSize runs both from the constructor and from setImageRes, and centerX/centerY
			// become half the diagonal.
			diagonal = Math.sqrt(bitmapWidth * bitmapWidth + bitmapHeight
					* bitmapHeight);
			// 设置圆的半径等于对角线的一半
			centerX = centerY = (float) (diagonal / 2);
		}
	}

	public final float getAngle() {
		return angle;
	}

	public final void setAngle(float x) {
		angle = x;
	}

	/**
	 * 设置图片
	 */
	public final void setImageRes(int redId) {
		Resources res = getContext().getResources();
		// The cast requires the resource to be a BitmapDrawable; any other drawable type throws
		// ClassCastException.
		this.bitmap = ((BitmapDrawable) res.getDrawable(redId)).getBitmap();
		updateSize();
		// postInvalidate works from any thread, and invalidate must run on the UI thread.
		postInvalidate(); // 专门用来刷新视图，在非UI线程中很有用
		invalidate(); // 在UI线程中刷新视图
	}

	/**
	 * 角度增大一度，最大到200
	 */
	public final void increaseAngle() {
		// Only an exact value of 200 stops the increase; starting from 10 in steps of 1, the angle
		// reaches 200 exactly, but a value set above 200 keeps growing.
		Log.d("aaaaaa", angle + "");
		if (angle == 200) {
			angle = 200;
		} else {
			angle++;
		}

	}

	public final void startAnimation() {
		// The first reference point is (300, angle), measured from the circle center.
		targetX = 300;
		lastAngle = computeAngle(centerX, centerY, targetX, angle);
		// 清除样本
		samples.count = 0;
		for (int i = SampleHistory.MAX_SAMPLES - 1; i > 0; i--) {
			samples.samples[i][0] = 0;
			samples.samples[i][1] = 0;
		}
		// 重置加速度
		accel = 0.0050000004F;
		midX = 300;
		midY = 200;
		float newAngle = computeAngle(centerX, centerY, midX, midY);
		float dr = newAngle - lastAngle;
		// 角度差限制在正负270度以内
		if (dr < -270) {
			dr = dr + 360;
		} else if (dr > 270) {
			dr = dr - 360;
		}
		// 记录当前时间
		startTime = System.currentTimeMillis();
		SampleHistory s = samples;
		double r = dr;
		double t = startTime;
		// Shifts the history down one slot so the newest (change, time) pair sits at index 0 and
		// the 15th entry is dropped.
		for (int i = SampleHistory.MAX_SAMPLES - 1; i > 0; i--) {
			s.samples[i][0] = s.samples[i - 1][0];
			s.samples[i][1] = s.samples[i - 1][1];
		}
		s.samples[0][0] = r;
		s.samples[0][1] = t;
		s.count++;

		// lastAngle is updated after rotating so that the next difference starts from this
		// direction.
		rotate(dr);
		lastAngle = newAngle;
		postInvalidate();

	}

	/**
	 * @param canvas 画布
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		Matrix m = new Matrix();
		Paint pt = new Paint();
		// 将画布坐标原点移动到中心位置
		m.setTranslate(bitmapWidth / 2f, bitmapHeight / 2f);
		// 执行图片的旋转动画
		m.preRotate(rotation);
		// 将画布坐标原点移动到初始位置
		m.preTranslate(-bitmapWidth / 2f, -bitmapHeight / 2f);
		// 从矩形靠到圆形
		m.postTranslate((float) (diagonal - bitmapWidth) / 2f,
				(float) (diagonal - bitmapHeight) / 2f);
		try {
			canvas.drawBitmap(bitmap, m, pt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDraw(canvas);

	}

	/**
	 * @param widthMeasureSpec
	 * @param heightMeasureSpec
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Uses the same square sizing as MyRotaView: diagonal x diagonal, which is 0x0 before a
		// bitmap is set.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// 设置宽度和高度
		setMeasuredDimension((int) diagonal, (int) diagonal);
	}
}
