/*
 * Captures a handwritten signature. Touches build a single Path, and onDraw strokes that path over
 * the view. An image set through setImageBitmap switches the view to showing that image and blocks
 * further drawing. The isCacheBmpEmpty flag links these parts: setCacheBitmap clears it,
 * clearCacheBitmap sets it again, and both onTouchEvent and onDraw branch on it. clearCache resets
 * both the path and the bitmap, then redraws.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 身份认证-手写签名
 */
public class SignView extends AppCompatImageView {
    /**动图view的宽度、高度*/
    private int viewWidth, viewHeight;
    private String hintMessage;
    /** 绘图层缓存 */
    private boolean isCacheBmpEmpty = true;
    private int photoQuality; // 图片质量
    private float preX, preY;
    private Path cachePath;
    private Paint cachePaint = null;
    private Bitmap cacheBitmap = null;
    private Canvas cacheCanvas = null;
    private int bitmapWidth, bitmapHeight;
    private boolean halfSizeFlag = false;

    public SignView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        this.cachePath = new Path();
        this.cacheCanvas = new Canvas();
        cachePaint = new Paint(Paint.DITHER_FLAG);
        cachePaint.setColor(Color.BLACK);
        // 设置画笔风格,此处为描边
        cachePaint.setStyle(Paint.Style.STROKE);
        // 设置画笔线宽
        cachePaint.setStrokeWidth(8);
        //抗锯齿
        cachePaint.setAntiAlias(true);
        //开启防抖动
        cachePaint.setDither(true);
        bitmapWidth = 1200;
        bitmapHeight = 1600;
    }
    /**
     * Widens the stroke from the constructor's 8 to 10. Strokes already drawn change too, since
     * onDraw repaints the whole path with this paint.
     */
    public void growingUp(){
        if(cachePaint != null)
            cachePaint.setStrokeWidth(10);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取动图view的宽度和高度
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The bitmap is made only on the first measure, sized from that pass's spec sizes. Later
        // remeasures keep it, and clearCacheBitmap makes a new one at the latest measured size.
        if(cacheBitmap == null){
            cacheBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
            cacheCanvas.setBitmap(cacheBitmap);
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event){
        // Once an image is set, touches are consumed but no longer extend the path, so nothing can
        // be drawn over it until clearCacheBitmap runs.
        if(!isCacheBmpEmpty)
            return true;
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                cachePath.moveTo(x, y);
                preX= x;
                preY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move adds a quadratic segment with the last touch point as control point,
                // then stores the current point for the next move. Up and cancel fall to default
                // and only trigger a redraw.
                cachePath.quadTo(preX, preY, x, y);
                preX= x;
                preY = y;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // The image from setImageBitmap is painted only when one is set, and the path is then
        // stroked on top of it.
        if(!isCacheBmpEmpty){
           super.onDraw(canvas);
        }
        if(!cachePath.isEmpty()) {
            canvas.drawPath(cachePath, cachePaint);
        }
    }

    /**
     * 清空面板
     * */
    public void clearCache(){
        cachePath.reset();
        clearCacheBitmap();
        invalidate();
    }
    /**
     * 清空bitmap
     * */
    public void clearCacheBitmap(){
        // Order matters: setImageBitmap(null) goes through setCacheBitmap, which marks the cache
        // non-empty, so the flag must be reset to true after this call, not before.
        setImageBitmap(null);
        cacheBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
        cacheCanvas.setBitmap(cacheBitmap);
        isCacheBmpEmpty = true;
    }
    @Override
    public void setImageBitmap(Bitmap bm) {
        setCacheBitmap(bm);
        super.setImageBitmap(bm);
    }

    /**
     * True only when no stroke has been drawn and no image has been set.
     */
    public boolean isEmpty(){
        return cachePath.isEmpty() == true && isCacheBmpEmpty == true;
    }
/*
 get and set
* */
    public Path getCachePath() {
        return cachePath;
    }

    public void setCachePath(Path cachePath) {
        this.cachePath = cachePath;
    }

    public Paint getCachePaint() {
        return cachePaint;
    }

    public void setCachePaint(Paint cachePaint) {
        this.cachePaint = cachePaint;
    }

    public Bitmap getCacheBitmap() {
        return cacheBitmap;
    }

    /**
     * Every call, including one with null, marks the cache as holding an image; clearCacheBitmap
     * relies on resetting the flag afterwards.
     */
    public void setCacheBitmap(Bitmap cacheBitmap) {
        this.cacheBitmap = cacheBitmap;
        isCacheBmpEmpty = false;
    }

    public Canvas getCacheCanvas() {
        return cacheCanvas;
    }

    public void setCacheCanvas(Canvas cacheCanvas) {
        this.cacheCanvas = cacheCanvas;
    }

    public String getHintMessage() {
        return hintMessage;
    }

    public void setHintMessage(String hintMessage) {
        this.hintMessage = hintMessage;
    }

}
