/*
 * Shows an AR hot-spot image that is placed as fractions of its channel's display size and hidden
 * or shown by event-bus messages. The constructor registers the view on the event bus, loads the
 * image and observes the per-channel display size from the shared MeetingViewModel without a
 * lifecycle owner. Each size change recomputes the FrameLayout size and margins. onDestroy
 * reverses all three steps and can also be triggered by a ReleaseAllARViewEvent for the same
 * channel.
 */
package com.dallatra.netmeeting.module.ar.preset;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.entity.ARInfo;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.module.ar.ARViewLifecycle;
import com.dallatra.netmeeting.utils.GlideHelper;
import com.dallatra.netmeeting.utils.LogUtils;
import com.dallatra.netmeeting.viewmodel.MeetingViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ar-热点区域View
 */
@SuppressLint("ViewConstructor")
public class ARHotPointView extends AppCompatImageView implements ARViewLifecycle{
    /**
     * Kept so onDestroy can pass the same observer instance to removeObserver; observeForever has
     * no owner that would drop it.
     */
    private Observer<Point> pointObserver;
    private final ARInfo arInfo;
    private final String channelNum;
    /**
     * Visibility saved by an external-link open event; null means nothing is saved, so a close
     * event with nothing saved changes nothing.
     */
    private Integer visibility;
    private final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();
    public ARHotPointView(Context context, ARInfo arInfo, String channelNum) {
        super(context);
        this.arInfo = arInfo;
        this.channelNum = channelNum;
        // Registration happens before init, and only onDestroy unregisters, so every constructed
        // view must reach onDestroy to leave the bus.
        EventBusManager.getInstance().register(this);
        init();
    }

    private void init(){
        ARInfo.HotPoint hotPoint = arInfo.getHotPoint();
        setScaleType(ScaleType.FIT_XY);
        GlideHelper.loadUrlDiskGifOrBitmap(getContext(),arInfo.getHotspotGraph(),this);
        // The hot point is read once here, so later changes to arInfo's hot point are not seen by
        // the observer.
        pointObserver = point -> applyHotPointLayout(hotPoint, point);
        getDisplaySize().observeForever(pointObserver);

    }

    /**
     * Hot-point values are fractions of the display size; e.g. a 1920x1080 point with width 0.25
     * and posY 0.5 gives width 480 and topMargin 540, with the int casts truncating.
     */
    private void applyHotPointLayout(ARInfo.HotPoint hotPoint, Point point) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            // Used before the view has layout params. Any params it already has must be
            // FrameLayout.LayoutParams, or the cast below throws ClassCastException.
            layoutParams = new FrameLayout.LayoutParams(0, 0);
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
        params.width = (int) (point.x * hotPoint.getWidth());
        params.height = (int) (point.y * hotPoint.getHeight());
        params.leftMargin = (int) (point.x * hotPoint.getPosX());
        params.topMargin = (int) (point.y * hotPoint.getPosY());
        setLayoutParams(params);
    }

    public MutableLiveData<Point> getDisplaySize(){
        return meetingViewModel.getScreenDisplaySize(channelNum);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Unregisters, removes the size observer and then detaches from the parent.
        EventBusManager.getInstance().unRegister(this);
        if (pointObserver!=null){
            getDisplaySize().removeObserver(pointObserver);
        }
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        LogUtils.i("aaaaaaaaaa","onDestroy: " + this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ARExternalLinkOpenEvent event) {
        // Every handler ignores events from other channels; TextUtils.equals treats two nulls as
        // equal.
        if (event == null || !TextUtils.equals(channelNum,event.channelNum)){
            return;
        }
        // Saves the current visibility so the close event can restore it. A second open before a
        // close keeps the value saved by the first open.
        if (visibility == null) {
            visibility = getVisibility();
        }
        setVisibility(GONE);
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
        // Only a level-1 sub view opened for this same AR info hides the hot point; the matching
        // close event below shows it again.
        if (TextUtils.equals(channelNum,event.channelNum) && TextUtils.equals(arInfo.getId(), event.arInfoId) && event.layoutLevel==1){
            setVisibility(GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ARSubViewCloseEvent event) {
        if (event == null){
            return;
        }
        if (TextUtils.equals(channelNum,event.channelNum) && TextUtils.equals(arInfo.getId(), event.arInfoId) && event.layoutLevel==1){
            setVisibility(VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ReleaseAllARViewEvent event) {
        if (event==null || !TextUtils.equals(channelNum,event.channelNum)){
            return;
        }
        // Runs the same teardown as an explicit onDestroy call.
        onDestroy();
    }

}
