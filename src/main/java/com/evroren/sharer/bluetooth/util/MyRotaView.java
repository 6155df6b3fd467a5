/*
 * Draws a bitmap rotated by `rotation` degrees about its own center, inside a square view whose
 * side equals the bitmap's diagonal, so no angle clips a corner. RotaHandler changes rotation
 * frame by frame and calls invalidate, while this class only measures and draws. Size, diagonal
 * and pivot are derived from bitmap in the constructor when bitmap is non-null.
 */
package com.evroren.sharer.bluetooth.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * 可旋转的图片视图
 */
public class MyRotaView extends View {
    /**
     * 角度，时间等
     */
    int frameDelay = 20;
    /**
     * Time in milliseconds of the last frame; RotaHandler subtracts it from the current time to
     * get dt.
     */
    double lastTime = 0;
    float dampingFactor = 10;
    double lastAngle = 0;
    /**
     * RotaHandler changes velocity by accel * dt each frame, so the unit is degrees per ms per ms.
     */
    float accel = (float) 0.001;
    double velocity = 0;

    /**
     * 样本
     */
    SampleBuffer history = new SampleBuffer();
    float rotation;

    Handler handler = new RotaHandler(this);

    /**
     * 方向
     */
    boolean reverse;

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
     * 圆心
     */
    float pivotX, pivotY;

    /**
     * 构造方法。
     *
     * @param context con
     * @param attrs   att
     */
    public MyRotaView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (bitmap != null) {
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
            // Integer products before sqrt; for example, a 300x400 bitmap gives a diagonal of 500.
            diagonal = Math.sqrt(bitmapWidth * bitmapWidth + bitmapHeight * bitmapHeight);

            // 中心位于对角线的一半处
            pivotX = pivotY = (float) (diagonal / 2);
        }
    }

    /**
     * 绘制。
     *
     * @param canvas c
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The pre* steps apply to points first: shift the bitmap center to the origin, rotate,
        // then shift back. postTranslate then centers the result in the diagonal square; a 300x400
        // bitmap with diagonal 500 moves by (100, 50).
        Matrix m = new Matrix();
        Paint pt = new Paint();

        // 将画布坐标原点移动到中心位置
        m.setTranslate(bitmapWidth / 2f, bitmapHeight / 2f);
        // 执行图片的旋转动画
        m.preRotate(rotation);
        // 将画布坐标原点移动到初始位置
        m.preTranslate(-bitmapWidth / 2f, -bitmapHeight / 2f);
        // 从矩形靠到圆形
        m.postTranslate((float) (diagonal - bitmapWidth) / 2f, (float) (diagonal - bitmapHeight) / 2f);

        // An exception while drawing is logged, and the frame shows nothing from the bitmap.
        try {
            canvas.drawBitmap(bitmap, m, pt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDraw(canvas);

    }

    /**
     * 宽高都设为对角线长度
     *
     * @param widthMeasureSpec  width
     * @param heightMeasureSpec height
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call fulfils the measure contract, and the result is then replaced by diagonal
        // x diagonal, truncated to int; a diagonal of 0 gives a 0x0 view.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 设置宽度和高度
        setMeasuredDimension((int) diagonal, (int) diagonal);
    }

}
