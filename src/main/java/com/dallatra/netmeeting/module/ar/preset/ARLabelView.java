/*
 * Shows an AR label made of text and an image, laid out as fractions of its channel's display
 * size. A click, when the AR info has an info box, posts a request to open the level-1 sub view.
 * The constructor registers the view on the event bus and observes the shared per-channel display
 * size with observeForever. Sub-view and external-link events hide or show the label, and
 * onVisibilityChanged mirrors hidden or shown into the selected state that the click handler
 * checks. onDestroy unregisters, removes the observer and detaches the view.
 */
package com.dallatra.netmeeting.module.ar.preset;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.entity.ARInfo;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.module.ar.ARViewLifecycle;
import com.dallatra.netmeeting.utils.GlideHelper;
import com.dallatra.netmeeting.utils.LogUtils;
import com.dallatra.netmeeting.viewmodel.MeetingViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ar-标签View
 */
@SuppressLint("ViewConstructor")
public class ARLabelView extends LinearLayout implements ARViewLifecycle {
    private final ARInfo arInfo;
    private final String channelNum;
    /**
     * Visibility saved by an external-link open event; null means nothing is saved.
     */
    private Integer visibility;
    private final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();
    /**
     * Kept so onDestroy can remove exactly this observer.
     */
    private Observer<Point> pointObserver;
    public ARLabelView(Context context, ARInfo arInfo,String channelNum) {
        super(context);
        this.arInfo = arInfo;
        this.channelNum = channelNum;
        // Registration happens before inflating, and only onDestroy undoes it.
        EventBusManager.getInstance().register(this);
        init();
    }

    private void init(){
        // Inflates the label layout as children of this LinearLayout; the two lookups below depend
        // on those ids.
        inflate(getContext(),R.layout.layout_ar_label,this);
        TextView tvLabel = findViewById(R.id.tv_label);
        ImageView ivImage = findViewById(R.id.iv_image);
        GlideHelper.loadUrlDiskGifOrBitmap(getContext(),arInfo.getHotspotBox(),ivImage);
        tvLabel.setText(arInfo.getAreaName());
        // Without an info box there is nothing to open, so no click listener is set.
        if (arInfo.getInfoBox() != null){
            setOnClickListener(this::onLabelClicked);
        }
        // Label values are read once here; the observer keeps using this object.
        final ARInfo.Label label = arInfo.getLabel();
        pointObserver = point -> applyLabelLayout(label, point);
        getDisplaySize().observeForever(pointObserver);
    }

    private void onLabelClicked(View v) {
        // Selected is set while the label is GONE by onVisibilityChanged, so a click is ignored in
        // that state. Otherwise it posts a level-1 open request for this AR info.
        if (!v.isSelected()){
            EventBusManager.getInstance().post(Event.getSyncOpenARSubViewEvent(channelNum,arInfo.getId(),1,false));
        }
    }

    /**
     * Label values are fractions of the display size; e.g. 1920x1080 with posX 0.1 and height 0.05
     * gives leftMargin 192 and height 54.
     */
    private void applyLabelLayout(ARInfo.Label label, Point point) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            // Existing params must be FrameLayout.LayoutParams, or the cast throws
            // ClassCastException.
            layoutParams = new FrameLayout.LayoutParams(0, 0);
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
        params.width = (int) (point.x * label.getWidth());
        params.height = (int) (point.y * label.getHeight());
        params.leftMargin = (int) ( point.x * label.getPosX());
        params.topMargin = (int) (point.y * label.getPosY());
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
        // Unregisters, removes the observer and then detaches from the parent.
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

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == GONE) {
            setSelected(true);
        } else if (visibility == VISIBLE) {
            setSelected(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ARExternalLinkOpenEvent event) {
        if (event == null || !TextUtils.equals(channelNum,event.channelNum)){
            return;
        }
        // Saves the visibility so the close event can restore it. A repeated open before a close
        // keeps the value saved by the first open.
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
        // A close with no prior open leaves visibility unchanged.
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
        // Only a level-1 sub view for this same AR info hides the label; its close event shows it
        // again, which also clears the selected state.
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
        // Same teardown as a direct onDestroy call for this channel.
        onDestroy();
    }
}
