/*
 * A signature pad built on an ImageView. While no image is set, finger moves build a smoothed
 * path, drawn in black with an 8 px anti-aliased stroke. Once a bitmap is set through
 * setImageBitmap or setCacheBitmap, touch drawing stops and the image is shown. clearCache resets
 * the path and the bitmap and turns drawing back on. onMeasure makes an RGB_565 off-screen bitmap
 * and canvas, sized to the view, the first time the view is measured.
 */
package com.dallatra.netmeeting.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class SignView extends AppCompatImageView {

    private Path cachePath;
    private Paint cachePaint;
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas = new Canvas();// 缓冲画布

    /**
     * True means no image has been set, and this flag is what allows touch drawing; isEmpty also
     * needs the path to be empty.
     */
    private boolean isCacheBmpEmpty = true;
    private float preX;
    private float preY;
    private String hintMessage;

    private int viewWidth;
    private int viewHeight;

    private int bitmapWidth;
    private int bitmapHeight;

    private int photoQuality;
    private boolean halfSizeFlag = false;

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cachePath = new Path();
        cachePaint = new Paint(Paint.DITHER_FLAG);
        cachePaint.setColor(Color.BLACK);// 画笔颜色为黑。
        cachePaint.setStyle(Paint.Style.STROKE);// 设置paint属性
        cachePaint.setStrokeWidth(8);// 画笔宽度为8像素
        cachePaint.setAntiAlias(true);
        cachePaint.setDither(true);

        bitmapWidth = 1200;
        bitmapHeight = 1600;
    }

    public void clearCache() {
        cachePath.reset();
        clearCacheBitmap();
        invalidate();
    }

    public void clearCacheBitmap() {
        // setImageBitmap(null) marks the view as holding an image through setCacheBitmap, so the
        // flag must be set back to true after it, as the last line does.
        setImageBitmap(null);
        // Needs a measured size: with a width or height of 0, Bitmap.createBitmap throws.
        cacheBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
        cacheCanvas.setBitmap(cacheBitmap);
        isCacheBmpEmpty = true;

    }



    public Bitmap getCacheBitmap() {
        return cacheBitmap;
    }

    public Canvas getCacheCanvas() {
        return cacheCanvas;
    }

    public Paint getCachePaint() {
        return cachePaint;
    }

    public Path getCachePath() {
        return cachePath;
    }

    public String getHintMessage() {
        return hintMessage;
    }

    public void growingUp() {
        if (cachePaint != null) {
            cachePaint.setStrokeWidth(10);
        }
    }

    public boolean isEmpty() {
        return cachePath.isEmpty() && isCacheBmpEmpty;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn only when one was set, and the path is drawn over it onto the view
        // canvas.
        if (!isCacheBmpEmpty) {
            super.onDraw(canvas);
        }
        if (!cachePath.isEmpty()) {
            canvas.drawPath(cachePath, cachePaint);
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Made only once, so a later size change keeps the first bitmap size until
        // clearCacheBitmap makes a new one.
        if (cacheBitmap == null) {
            cacheBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
            cacheCanvas.setBitmap(cacheBitmap);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once an image is set, touches are still consumed but do not change the path.
        if (isCacheBmpEmpty) {
            float fX = event.getX();
            float fY = event.getY();
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    cachePath.moveTo(fX, fY);
                    preX = fX;
                    preY = fY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Each segment ends at the new touch point and uses the previous point as its
                    // control point.
                    cachePath.quadTo(preX, preY, fX, fY);
                    preX = fX;
                    preY = fY;
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
            invalidate();
        }
        // Always returning true keeps the rest of the gesture coming to this view after
        // ACTION_DOWN.
        return true;
    }

    public void setCacheBitmap(Bitmap cacheBitmap) {
        this.cacheBitmap = cacheBitmap;
        isCacheBmpEmpty = false;

    }

    public void setCacheCanvas(Canvas cacheCanvas) {
        this.cacheCanvas = cacheCanvas;
    }

    public void setCachePaint(Paint cachePaint) {
        this.cachePaint = cachePaint;
    }

    public void setCachePath(Path cachePath) {
        this.cachePath = cachePath;
    }

    public void setHintMessage(String hintMessage) {
        this.hintMessage = hintMessage;
    }


    @Override
    public void setImageBitmap(Bitmap paramBitmap) {
        // Any call, null included, marks the view as holding an image before the ImageView shows
        // it.
        setCacheBitmap(paramBitmap);
        super.setImageBitmap(paramBitmap);
    }
}
