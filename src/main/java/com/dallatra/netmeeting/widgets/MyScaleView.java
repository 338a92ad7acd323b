/*
 * Shows one bitmap that the user can pinch to zoom and drag to pan. A ScaleGestureDetector updates
 * scaleFactor and a GestureDetector shifts posX/posY. Both of them only change fields and call
 * invalidate, and onDraw clamps the position with checkBounds before it draws. initSize needs a
 * real view size: it fits the image inside the view and centres it, and onDraw keeps retrying it
 * until the size is known.
 */
package com.dallatra.netmeeting.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.Nullable;

public class MyScaleView extends View {

    Paint paint = new Paint();
    Bitmap bitmap;

    float widthScale;// imgWidth相对Width的缩放比

    float heightScale;// imgHeight相对Height的缩放比

    int viewWidth;

    int viewHeight;

    float scaleFactor;//实际缩放比

    float imgWidth;

    float imgHeight;

    ScaleGestureDetector scaleGestureDetector;

    GestureDetector gestureDetector;

    float posX;

    float posY;

    /**
     * Stays false until initSize sees a non-zero view size, so onDraw keeps retrying the fit.
     */
    boolean hasInitViewSize;

    public MyScaleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scaleGestureDetector = new ScaleGestureDetector(context, new MySimpleScaleOnGestureDetector());
        gestureDetector = new GestureDetector(context, new MySimpleOnGestureDetector());
    }

    class MySimpleScaleOnGestureDetector extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Scales multiply across gesture events and are then held between 0.75 and 3 times the
            // bitmap's own size.
            scaleFactor = scaleFactor * detector.getScaleFactor();

            scaleFactor = Math.max(0.75f, Math.min(scaleFactor, 3.0f));

            //调用 onDraw(Canvas canvas) 刷新画布
            invalidate();
            return true;
        }
    }

    class MySimpleOnGestureDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // GestureDetector reports distance as previous point minus current point, so
            // subtracting it moves the image along with the finger.
            posX -= distanceX;
            posY -= distanceY;

            //调用 onDraw(Canvas canvas) 刷新画布
            invalidate();
            return true;
        }
    }


    /**
     * The canvas is scaled about the image centre, so the drawn left edge is posX - (scaleFactor -
     * 1) * imgWidth / 2 and the right edge is that plus scaleFactor * imgWidth. When the scaled
     * image is wider than the view, posX is held so the image covers the view; otherwise it is
     * held inside the view. Example: view 1000, image 500, widthScale 2. At scale 3 the bound term
     * is 500, so posX stays in [0, 500] and the 1500-wide image always spans the view.
     */
    public void checkBounds() {
        if (scaleFactor > widthScale) {
            posX = Math.min(posX, (scaleFactor - 1) * (imgWidth / 2));//防止左边超界
            posX = Math.max(posX, viewWidth - imgWidth - (scaleFactor - 1) * (imgWidth / 2));//防止右边超界
        } else {
            posX = Math.max(posX, (scaleFactor - 1) * (imgWidth / 2));//防止左边超界
            posX = Math.min(posX, viewWidth - imgWidth - (scaleFactor - 1) * (imgWidth / 2));//防止右边超界
        }

        if (scaleFactor > heightScale) {
            posY = Math.min(posY, (scaleFactor - 1) * (imgHeight / 2));//防止上边超界
            posY = Math.max(posY, viewHeight - imgHeight - (scaleFactor - 1) * (imgHeight / 2));//防止下边超界
        } else {
            posY = Math.max(posY, (scaleFactor - 1) * (imgHeight / 2));//防止上边超界
            posY = Math.min(posY, viewHeight - imgHeight - (scaleFactor - 1) * (imgHeight / 2));//防止下边超界
        }
    }

    public void initSize() {
        viewWidth = getWidth();
        viewHeight = getHeight();

        // Before layout the size is 0. Return with hasInitViewSize still false so the next onDraw
        // tries again.
        if (viewWidth <= 0 || viewHeight <= 0) return;

        hasInitViewSize = true;

        widthScale = viewWidth / imgWidth;
        heightScale = viewHeight / imgHeight;

        // The smaller ratio is the one that keeps both sides of the image inside the view.
        scaleFactor = Math.min(widthScale, heightScale);

        posX = viewWidth / 2 - imgWidth / 2;
        posY = viewHeight / 2 - imgHeight / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bitmap == null) return;

        if (!hasInitViewSize) {
            initSize();
        }

        // save/restore keeps the scale from carrying into later drawing on this canvas.
        canvas.save();

        checkBounds();

        canvas.scale(scaleFactor, scaleFactor, posX + imgWidth / 2, posY + imgHeight / 2);
        canvas.drawBitmap(bitmap, posX, posY, paint);

        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleGestureDetector.onTouchEvent(event);

        gestureDetector.onTouchEvent(event);

        // Returning true keeps the whole touch stream coming to this view, which both detectors
        // need to follow a gesture.
        return true;
    }

    public void setImageResouse(int resouceId) {
        bitmap = BitmapFactory.decodeResource(getResources(), resouceId);
        imgWidth = bitmap.getWidth();
        imgHeight = bitmap.getHeight();
        initSize();
        invalidate();
    }
}
