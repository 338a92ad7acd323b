/*
 * Shows one AR material inside a web view for a single slot of a one-to-one meeting, where the
 * slot is identified by the user UUID and position passed in the fragment arguments. Web views are
 * kept in ArMaterialManager by material id: the first view for a material gets its client, the
 * init hook, and is stored; later views reuse it. Because destroyWebView returns false, the web
 * view outlives the fragment view and is only released through removeCurrent. Touch handling
 * depends on canTouchButNotSelected: either tap selects the channel and double tap resizes, or
 * touches just pause view-pager swiping. Two LiveData observers set the selected highlight and the
 * end-button visibility; onDestroyView removes the same observers it registered.
 */
package com.dallatra.nesthope.meeting.module.reslib.ui;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.entity.UserInfo;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.module.reslib.ui.model.ModelTouchListener;

public abstract class BaseOneToOneArMaterialFragment extends BaseArMaterialWebViewFragment {
    /**
     * Read once when the fragment is constructed; removeCurrent compares its UUID with the slot's
     * user to tell whether this slot is the local user's own.
     */
    private final UserInfo userInfo = App.getInstance().getUserInfo();
    protected String userUUId;
    protected int position;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, userUUId stays null and position stays 0, which makes getDisplaySize
        // pick the screen-wrap size.
        if (getArguments() != null) {
            userUUId = getArguments().getString("userUUId");
            position = getArguments().getInt("position");
        }
    }

    @Override
    public void initObserve() {
        super.initObserve();
        // The selected highlight is only tracked when the view is selectable. Two null channel
        // numbers compare equal under TextUtils.equals.
        if (!canTouchButNotSelected()) {
            meetingViewModel.getCurrentSelectedChannel().observe(getViewLifecycleOwner(),
                    channelNum -> {
                        if (webView != null) {
                            webView.setSelected(TextUtils.equals(channelNum, getChannelNum()));
                        }
                    });
        }

        meetingViewModel.getSelfMeetingMember().observe(getViewLifecycleOwner(),
                selfMeetingMember -> {
                    if (selfMeetingMember != null) {
                        View endView = getEndView();
                        if (endView != null) {
                            // Example: with supportOp true, a local member "u1" and a slot user
                            // "u1", the end view is shown. Any other combination hides it. A null
                            // member leaves the visibility as it was.
                            if (supportOp() && TextUtils.equals(selfMeetingMember.getUserUUId(), userUUId)) {
                                endView.setVisibility(View.VISIBLE);
                            } else {
                                endView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }


    @Override
    public void onDestroyView() {
        // The condition mirrors the one in initObserve, so only observers that were actually added
        // are removed.
        if (!canTouchButNotSelected()) {
            meetingViewModel.getCurrentSelectedChannel().removeObservers(getViewLifecycleOwner());
        }
        meetingViewModel.getSelfMeetingMember().removeObservers(getViewLifecycleOwner());
        // The web view stays cached for reuse, so it is detached here rather than destroyed.
        removeView(webView);
        super.onDestroyView();
    }

    @Override
    public String getScreenData() {
        // In one-to-one slots, the slot's user UUID serves as the screen data.
        return userUUId;
    }

    protected void initWebView() {
        // Reuse a cached web view for this material if one exists
        webView = ArMaterialManager.getInstance().get(arMaterial.getId());
        // Only a newly created view is configured and cached. A cached view keeps the client it
        // got the first time.
        if (webView == null) {
            webView = getWebView();
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Every navigation is handed to an outside viewer through ACTION_VIEW.
                    // Returning true stops the web view from loading it itself.
                    Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                    view.getContext().startActivity(intent);
                    return true;
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Any SSL error cancels the load instead of proceeding.
                    handler.cancel();
                }
            });
            doWhenWebViewNeedInit();
            ArMaterialManager.getInstance().put(arMaterial.getId(), webView);
        }

        // The touch listener is set on every call, including for a cached view, and replaces
        // whatever listener the view had before.
        if (!canTouchButNotSelected()) {
            webView.setOnTouchListener(
                    new ModelTouchListener(getContext(), Constant.MeetingType.ONE_TO_ONE.getCode()) {
                        @Override
                        public void onClick() {
                            meetingViewModel.postSelectedChannelNum(getChannelNum());
                        }

                        @Override
                        public void onDoubleClick() {
                            Constant.ScreenType screenType =
                                    meetingViewModel.getCurrentScreenType().getValue();
                            // Passes true only when the current screen type is DOUBLE; a null
                            // screen type passes false.
                            screenEnlargeOrReduce(screenType == Constant.ScreenType.DOUBLE);
                        }
                    });
        } else {
            // Block view pager swiping while the web view is being touched
            webView.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EventBusManager.getInstance()
                            .post(Event.getViewPagerUserInputEnabledEvent(false));
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    EventBusManager.getInstance()
                            .post(Event.getViewPagerUserInputEnabledEvent(true));
                }
                // Returning false leaves the event for the web view to handle as well.
                return false;
            });
        }
    }

    public abstract View getEndView();

    @Override
    public MutableLiveData<Point> getDisplaySize() {
        // Position 0 is sized to the screen wrapper; every other position uses the size from the
        // base class.
        if (position == 0) {
            return meetingViewModel.getScreenWrapDisplaySize();
        } else {
            return super.getDisplaySize();
        }
    }

    @Override
    protected void removeCurrent() {
        Event.ActivatedArMaterialEvent lastEvent =
                getActivatedArMaterialEvent().getValue();
        // Clears the channel's activated event only if it refers to this material, so removing one
        // material does not wipe another's state.
        if (lastEvent != null
                && TextUtils.equals(arMaterial.getId(), lastEvent.arMaterial.getId())) {
            getActivatedArMaterialEvent().setValue(null);
        }
        ArMaterialManager.getInstance().release(arMaterial.getId());
        // Only the local user's own slot posts the deactivate-camera event, with the value false.
        if (TextUtils.equals(userUUId, userInfo.getUserUUId())) {
            EventBusManager.getInstance().post(Event.getDeactivateCameraEvent(false));
        }
        super.removeCurrent();
    }


    public MutableLiveData<Event.ActivatedArMaterialEvent> getActivatedArMaterialEvent() {
        // The LiveData is kept per channel in the meeting view model.
        return meetingViewModel.getActivatedArMaterialEvent(getChannelNum());
    }


    @Override
    protected boolean destroyWebView() {
        // Returning false keeps the cached web view alive after the view is destroyed.
        return false;
    }

    /**
     * A default of false makes every slot selectable by tap; subclasses override the touch mode.
     */
    public boolean canTouchButNotSelected() {
        return false;
    }

    public boolean supportOp() {
        return true;
    }

    public boolean supportEnlargeOrReduce() {
        return false;
    }

    /**
     * Runs once, only when a new web view is created, before that view is cached.
     */
    public void doWhenWebViewNeedInit() {
    }
}
