/*
 * Base view for AR info boxes that are sized from the channel's display size and respond to
 * sub-view, external-link, resource-url and release events on the event bus. init registers a
 * display-size observer. The first size sets the layout from arInfo fractions at level 1 or from a
 * fixed screen share at level 2. Later sizes carry the box's current share of the old screen over
 * to the new one. Taps, drags and scales show a border and close view, and a single delayed
 * runnable hides them again. onDestroy removes the observer and detaches the view after the base
 * teardown.
 */
package com.dallatra.netmeeting.module.ar.preset;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;

import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.attr.IARInfoAttr;
import com.dallatra.netmeeting.dto.ArMaterialDto;
import com.dallatra.netmeeting.event.Event;

import java.math.BigDecimal;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * AR信息框View基类
 **/
public abstract class ARInfoBoxView extends PBaseARView {
    /**
     * One Runnable instance, so removeCallbacks in hideBorderDelay can cancel the hide that is
     * already pending.
     */
    private final Runnable hideBorderRunnable = this::hideBorder;
    /**
     * Visibility saved by an external-link open event; null means nothing is saved.
     */
    private Integer visibility;
    private Observer<Point> pointObserver;

    protected abstract View getCloseView();

    @Override
    protected void onClick(float x, float y) {
        showBorder();
        hideBorderDelay();
    }

    @Override
    protected void onActionUp(MotionEvent event) {
        hideBorderDelay();
    }

    protected void hideBorderDelay(){
        // Cancelling first means repeated taps or releases restart the 2000 ms timer instead of
        // stacking several hides.
        removeCallbacks(hideBorderRunnable);
        postDelayed(hideBorderRunnable,getHideBorderDelayMillis());
    }

    protected void hide(){
        setVisibility(GONE);
    }

    protected void show(){
        setVisibility(VISIBLE);
    }

    @Override
    public int getLayoutLevel() {
        return 1;
    }

    public ARInfoBoxView(Context context, IARInfoAttr arInfoAttr, String channelNum) {
        super(context, arInfoAttr, channelNum);
    }

    @Override
    protected void init() {
        super.init();
        setStrokeColor(getResources().getColor(R.color.blue));
        // Registered after super.init(); onDestroy removes it using this same reference.
        pointObserver = this::onDisplaySizeChanged;
        getDisplaySize().observeForever(pointObserver);
    }

    /**
     * The first branch runs when there are no params yet or isInitScreenSize() is false. Otherwise
     * width, left and top are turned into fractions of the stored screen size before initScreenW_H
     * stores the new size, so that order must hold. E.g. width 480 on a stored 1920 gives 0.25,
     * which is then applied to the new point. Height is not carried into updateLayoutParams.
     */
    protected void onDisplaySizeChanged(Point point){
        Double ratio = getRatio();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null || !isInitScreenSize()){//未初始化
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(0,0);
            }
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
            initScreenW_H(point.x, point.y,ratio);
            if (getLayoutLevel() == 1){//一级布局
                updateLayoutParams(point,arInfo.getWidth(),arInfo.getPosX(),arInfo.getPosY(),params);
            }else if (getLayoutLevel()==2){//二级布局
                initLayoutParams(point,ratio,params);
            }
            setLayoutParams(params);
        }else {
            // Params of any other type are left untouched on later size changes.
            if (layoutParams instanceof FrameLayout.LayoutParams){
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;

                double percentWidth = percent(params.width, getScreenWidth());
                double percentLeft = percent(params.leftMargin, getScreenWidth());
                double percentTop = percent(params.topMargin, getScreenHeight());

                initScreenW_H(point.x, point.y,ratio);
                updateLayoutParams(point,percentWidth,percentLeft,percentTop,params);

                setLayoutParams(params);
            }
        }
    }

    /**
     * Divides to 3 decimals, rounding down: 100/1920 gives 0.052 and 480/1920 gives 0.25. A total
     * of 0 throws ArithmeticException.
     */
    protected double percent(int value,int total){
        return new BigDecimal(value).divide(new BigDecimal(total),3, BigDecimal.ROUND_DOWN).doubleValue();
    }

    private void initLayoutParams(Point point,Double ratio,FrameLayout.LayoutParams layoutParams){
        // Sizes the box to 48% of the screen area at the given width/height ratio. E.g. 1920x1080
        // with ratio 16/9: area 995328, height sqrt(559872) is 748, and width 748*16/9 is 1329.
        // Each side is capped separately, which can change the ratio.
        int heightPercent = (int) (point.x * point.y * 0.48);//屏幕面积百分比
        int height = (int) Math.sqrt(heightPercent / ratio);
        int width = (int) (height * ratio);
        if (height > getMaxHeight())
            height = getMaxHeight();
        if (width > getMaxWidth())
            width = getMaxWidth();

        // Here the margins are 326 and 280. The checks below shrink height and width so the box
        // ends inside the screen; in this example neither needs to shrink.
        int leftMargin = (int) (point.x * 0.17f);
        int topMargin = (int) (point.y * 0.26f);
        if (topMargin + height > point.y) {
            height = point.y - topMargin;
        }
        if (leftMargin + width > point.x) {
            width = point.x - leftMargin;
        }
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
    }

    /**
     * 隐藏边框
     */
    protected void hideBorder(){
        // getCloseView may return null, in which case only the stroke is removed.
        View closeView = getCloseView();
        if (closeView != null){
            closeView.setVisibility(GONE);
        }
        setStrokeWidth(0);
    }

    /**
     * 显示边框
     */
    protected void showBorder(){
        View closeView = getCloseView();
        if (closeView != null){
            closeView.setVisibility(VISIBLE);
        }
        setStrokeWidth(1);
    }

    /**
     * Subclasses can override this delay.
     */
    protected long getHideBorderDelayMillis(){
        return 2000L;
    }

    /**
     * 关闭事件
     */
    @Override
    protected void closeEvent(){
    }

    /**
     * 下载资源
     */
    public void downloadResource(){
        // Only posts the attachment on the event bus; the download itself is done by whatever
        // handles that event.
        ArMaterialDto attachment = arInfo.getAttachment();
        EventBusManager.getInstance().post(Event.getDownloadResourceEvent(attachment));
    }

    protected abstract void setResourceUrl(String url);

    @Override
    protected void delDrag(MotionEvent event) {
        // The border stays visible while dragging or scaling, and onActionUp then schedules its
        // hide.
        super.delDrag(event);
        showBorder();
    }

    @Override
    protected void delScale(MotionEvent event) {
        super.delScale(event);
        showBorder();
    }

    protected void onARSubViewOpenEvent(Event.ARSubViewOpenEvent event) {
        // A sub view one level deeper hides this box and one at the same level shows it. For a
        // level-1 box, level 2 hides and level 1 shows; other levels are ignored.
        if (event.layoutLevel == getLayoutLevel()+1){
            hide();
        }else if (event.layoutLevel == getLayoutLevel()){
            show();
        }
    }

    protected void onARSubViewCloseEvent(Event.ARSubViewCloseEvent event) {
        // Reverse of the open case: the deeper sub view closing shows this box, and a same-level
        // close hides it.
        if (event.layoutLevel == getLayoutLevel()+1){
            show();
        }else if (event.layoutLevel == getLayoutLevel()){
            hide();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ARExternalLinkOpenEvent event) {
        if (event == null || !TextUtils.equals(channelNum,event.channelNum)){
            return;
        }
        if (visibility == null){
            visibility = getVisibility();
        }
        hide();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ARExternalLinkCloseEvent event) {
        if (event == null || !TextUtils.equals(channelNum,event.channelNum)){
            return;
        }
        if (visibility !=null){
            setVisibility(visibility);
            visibility = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ARSubViewOpenEvent event) {
        if (event == null){
            return;
        }
        // Matches on both channel and AR info id; the level decision is left to
        // onARSubViewOpenEvent, so subclasses can override it.
        if (TextUtils.equals(channelNum,event.channelNum) && TextUtils.equals(getARInfoId(), event.arInfoId)){
            onARSubViewOpenEvent(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ARSubViewCloseEvent event) {
        if (event == null){
            return;
        }
        if (TextUtils.equals(channelNum,event.channelNum) && TextUtils.equals(getARInfoId(), event.arInfoId)){
            onARSubViewCloseEvent(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ReleaseAllARViewEvent event) {
        if (event==null || !TextUtils.equals(channelNum,event.channelNum)){
            return;
        }
        onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.GetResourceUrlEvent event) {
        // Matched only by the original link, not by channel, so every box whose link equals
        // originalUrl receives the url.
        if (event==null || !TextUtils.equals(event.originalUrl,arInfo.getLink())){
            return;
        }
        setResourceUrl(event.url);
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first; then the observer is removed and the view is detached.
        super.onDestroy();
        if (pointObserver!=null){
            getDisplaySize().removeObserver(pointObserver);
        }
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }
}
