/*
 * Shows an AR hot-spot image over one channel's video and keeps it sized and placed as fractions
 * of that channel's display size, which comes from the shared MeetingViewModel. The constructor
 * registers the view on the event bus and init starts observing the display-size LiveData. Both
 * registrations stay live until onDestroy undoes them and detaches the view. Bus events for the
 * same channel hide the view while an external link or a level-1 sub view of the same AR item is
 * open, and a release-all event destroys it.
 */
package com.dallatra.nesthope.meeting.module.ar.preset;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.entity.ARInfo;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.module.ar.ARViewLifecycle;
import com.dallatra.nesthope.meeting.utils.GlideHelper;
import com.dallatra.nesthope.meeting.utils.LogUtils;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ViewConstructor")
public class ARHotPointView extends AppCompatImageView implements ARViewLifecycle {

    private final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();
    private final ARInfo arInfo;
    private final String channelNum;
    /**
     * Kept so onDestroy can remove this exact instance, since observeForever has no lifecycle
     * owner that would ever remove it.
     */
    private Observer<Point> pointObserver;
    /**
     * Visibility saved when an external link opens; null means none is saved, so repeated open
     * events keep the first value and a close restores it only once.
     */
    private Integer visibility;

    public ARHotPointView(Context context, ARInfo arInfo, String channelNum) {
        super(context);
        this.arInfo = arInfo;
        this.channelNum = channelNum;
        EventBusManager.getInstance().register(this);
        init();
    }

    private void init() {
        ARInfo.HotPoint hotPoint = arInfo.getHotPoint();
        setScaleType(ScaleType.FIT_XY);
        GlideHelper.loadUrlDiskGifOrBitmap(getContext(), arInfo.getHotspotGraph(), this);
        // Each HotPoint value is a fraction of the display width or height; for a 1920x1080
        // display with width 0.1 and posX 0.5, the view becomes 192 px wide with a 960 px left
        // margin.
        pointObserver = (point) -> {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // Reuses the current params or starts at 0x0; the cast assumes a FrameLayout parent,
            // because other params would throw ClassCastException.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) (layoutParams != null ? layoutParams : new FrameLayout.LayoutParams(0, 0));
            params.width = (int) (point.x * hotPoint.getWidth());
            params.height = (int) (point.y * hotPoint.getHeight());
            params.leftMargin = (int) (point.x * hotPoint.getPosX());
            params.topMargin = (int) (point.y * hotPoint.getPosY());
            setLayoutParams(params);
        };
        // If the LiveData already holds a size, observeForever runs the observer at once.
        getDisplaySize().observeForever(pointObserver);
    }

    public MutableLiveData<Point> getDisplaySize() {
        return meetingViewModel.getScreenDisplaySize(channelNum);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Undoes the constructor's bus registration and init's observer, then leaves the parent if
        // still attached.
        EventBusManager.getInstance().unRegister(this);
        if (pointObserver != null) {
            getDisplaySize().removeObserver(pointObserver);
        }
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        LogUtils.i("aaaaaaaaaa", "onDestroy: " + this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ARExternalLinkOpenEvent event) {
        if (event != null && TextUtils.equals(channelNum, event.channelNum)) {
            if (visibility == null) {
                visibility = getVisibility();
            }
            setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ARExternalLinkCloseEvent event) {
        if (event != null && TextUtils.equals(channelNum, event.channelNum)) {
            if (visibility != null) {
                setVisibility(visibility);
                visibility = null;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ARSubViewOpenEvent event) {
        if (event != null
                && TextUtils.equals(channelNum, event.channelNum)
                && TextUtils.equals(arInfo.getId(), event.arInfoId)
                && event.layoutLevel == 1) {
            // Among sub-view events, only a level-1 open for this same AR item hides the hot spot.
            setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ARSubViewCloseEvent event) {
        if (event != null
                && TextUtils.equals(channelNum, event.channelNum)
                && TextUtils.equals(arInfo.getId(), event.arInfoId)
                && event.layoutLevel == 1) {
            setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ReleaseAllARViewEvent event) {
        if (event != null && TextUtils.equals(channelNum, event.channelNum)) {
            // A release-all for this channel tears the view down through the same onDestroy path.
            onDestroy();
        }
    }

}
