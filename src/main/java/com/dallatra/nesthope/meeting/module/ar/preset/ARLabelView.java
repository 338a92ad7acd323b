/*
 * Shows an AR label, an image plus the area name inflated from a layout resource, over one
 * channel's video, sized and placed as fractions of that channel's display size from the shared
 * MeetingViewModel. When the item has an info box, a tap on an unselected label posts a request to
 * open this item's level-1 sub view. Selection mirrors visibility, and bus events for the same
 * channel hide the label while an external link or its level-1 sub view is open. onDestroy undoes
 * the bus registration and LiveData observer and detaches the view.
 */
package com.dallatra.nesthope.meeting.module.ar.preset;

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

import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.entity.ARInfo;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.module.ar.ARViewLifecycle;
import com.dallatra.nesthope.meeting.utils.GlideHelper;
import com.dallatra.nesthope.meeting.utils.LogUtils;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ViewConstructor")
public class ARLabelView extends LinearLayout implements ARViewLifecycle {

    private final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();
    private final ARInfo arInfo;
    private final String channelNum;
    /**
     * Kept so onDestroy can remove this exact observer from the LiveData.
     */
    private Observer<Point> pointObserver;
    /**
     * Visibility saved when an external link opens; null means none is saved, so repeated opens
     * keep the first value and only one close restores it.
     */
    private Integer visibility;

    public ARLabelView(Context context, ARInfo arInfo, String channelNum) {
        super(context);
        this.arInfo = arInfo;
        this.channelNum = channelNum;
        EventBusManager.getInstance().register(this);
        init();
    }

    private void init() {

        // Inflates into this LinearLayout itself, so tv_label and iv_image are found among its own
        // children.
        inflate(getContext(), R.layout.layout_ar_label, this);

        TextView labelView = findViewById(R.id.tv_label);
        ImageView imageView = findViewById(R.id.iv_image);

        GlideHelper.loadUrlDiskGifOrBitmap(getContext(), arInfo.getHotspotBox(), imageView);
        labelView.setText(arInfo.getAreaName());

        if (arInfo.getInfoBox() != null) {
            // The isSelected check keeps a label marked selected, which onVisibilityChanged sets
            // on GONE, from posting another open request.
            setOnClickListener(v -> {
                if (!v.isSelected()){
                    EventBusManager.getInstance().post(Event.getSyncOpenARSubViewEvent(channelNum, arInfo.getId(), 1, false));
                }
            });
        }

        ARInfo.Label label = arInfo.getLabel();

        // Each Label value is a fraction of the display; for 1280x720 with width 0.25 and posY 0.5
        // the label is 320 px wide with a 360 px top margin. The cast assumes a FrameLayout
        // parent.
        pointObserver = (point) -> {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) (layoutParams != null ? layoutParams : new FrameLayout.LayoutParams(0, 0));
            params.width = (int) (point.x * label.getWidth());
            params.height = (int) (point.y * label.getHeight());
            params.leftMargin = (int) (point.x * label.getPosX());
            params.topMargin = (int) (point.y * label.getPosY());
            setLayoutParams(params);
        };
        getDisplaySize().observeForever(pointObserver);

    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            setSelected(false);
        } else if (visibility == View.GONE) {
            setSelected(true);
        }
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

    /**
     * Undoes the constructor's bus registration and init's observer, then leaves the parent if
     * attached; a release-all event for the channel also comes here.
     */
    @Override
    public void onDestroy() {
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
            // Among sub-view events, only a level-1 open for this same item hides the label.
            setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ARSubViewCloseEvent event) {
        if (event != null
                && TextUtils.equals(channelNum, event.channelNum)
                && TextUtils.equals(arInfo.getId(), event.arInfoId)
                && event.layoutLevel == 1) {
            // Sets VISIBLE directly; the saved visibility field is used only by the external-link
            // handlers.
            setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ReleaseAllARViewEvent event) {
        if (event != null && TextUtils.equals(channelNum, event.channelNum)) {
            onDestroy();
        }
    }

}
