/*
 * Shows an AR material web view for one participant's screen in a one-to-one meeting. The web view
 * is cached in ArMaterialManager by material id, so it outlives this fragment's view:
 * onDestroyView only detaches it, and removeCurrent releases it. onCreate reads the owner userUUId
 * and position from the arguments, and initObserve then binds the selected-channel highlight and
 * the end-button visibility to view-model LiveData. initWebView attaches one of two touch modes,
 * chosen by canTouchButNotSelected. The same flag decides which observers are registered and later
 * removed.
 */
package com.dallatra.netmeeting.module.reslib.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.entity.MeetingMember;
import com.dallatra.netmeeting.entity.UserInfo;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.module.reslib.ui.model.ModelTouchListener;

/**
 * 1v1 AR素材fragment基类 不含AR素材的底座和背景（有文字素材的底座）
 */
public abstract class BaseOneToOneArMaterialFragment extends BaseArMaterialWebViewFragment {
    /**
     * Id of the user whose screen carries this material. It is returned as the screen data and
     * compared with the local member and the local user info.
     */
    protected String userUUId;
    /**
     * Stays 0 when no arguments are supplied, which selects the screen-wrap display size.
     */
    protected int position;
    /**
     * Captured once, when the fragment instance is constructed.
     */
    private final UserInfo userInfo = App.getInstance().getUserInfo();

    /**
     * Marks the web view selected only when the posted channel equals this fragment's channel, so
     * selecting another screen clears the highlight.
     */
    private void updateSelectedState(String channelNum) {
        if (webView != null) {
            webView.setSelected(TextUtils.equals(channelNum, getChannelNum()));
        }
    }

    /**
     * Shows the end view only when supportOp is true and the local member owns this material. For
     * example, a member id "a" with userUUId "a" gives VISIBLE, and any other id gives GONE.
     */
    private void updateEndViewVisibility(MeetingMember member) {
        if (member == null) {
            return;
        }

        View endView = getEndView();
        if (endView == null) {
            return;
        }

        if (supportOp() && TextUtils.equals(member.getUserUUId(), userUUId)) {
            endView.setVisibility(View.VISIBLE);
        } else {
            endView.setVisibility(View.GONE);
        }
    }

    public MutableLiveData<Event.ActivatedArMaterialEvent> getActivatedArMaterialEvent() {
        return meetingViewModel.getActivatedArMaterialEvent(getChannelNum());
    }

    /**
     * 绑定结束视图Visibility的观察者
     */
    public abstract View getEndView();

    @Override
    public MutableLiveData<Point> getDisplaySize() {
        // Position 0 uses the view model's screen-wrap size; every other position falls back to
        // the parent's size.
        if (position == 0) {
            return meetingViewModel.getScreenWrapDisplaySize();
        }
        return super.getDisplaySize();
    }

    @Override
    public String getScreenData() {
        return userUUId;
    }

    @Override
    public void initObserve() {
        super.initObserve();
        // This observer is registered only in selectable mode, matching the conditional removal in
        // onDestroyView.
        if (!canTouchButNotSelected()) {
            meetingViewModel.getCurrentSelectedChannel().observe(getViewLifecycleOwner(), this::updateSelectedState);
        }
        meetingViewModel.getSelfMeetingMember().observe(getViewLifecycleOwner(), this::updateEndViewVisibility);
    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    protected void initWebView() {
        // Reuses the cached web view for this material id. The client setup and the init hook run
        // only when none is cached, and the new view is then stored.
        webView = ArMaterialManager.getInstance().get(this.arMaterial.getId());
        if (webView == null) {
            webView = getWebView();
            //给WebView设置参数
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                    // 证书错误一律拒绝
                    sslErrorHandler.cancel();
                }

                // Every navigation request is handed to an external ACTION_VIEW activity.
                // Returning true stops the web view from loading it itself.
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, webResourceRequest.getUrl());
                    webView.getContext().startActivity(intent);
                    return true;
                }
            });

            // The subclass hook runs before the view is cached, so later fragments reuse an
            // already prepared instance.
            doWhenWebViewNeedInit();

            ArMaterialManager.getInstance().put(arMaterial.getId(), webView);
        }

        // In selectable mode a single tap selects this channel and a double tap toggles size, with
        // the touch listener set on every call, cached or not.
        if (!canTouchButNotSelected()) {
            webView.setOnTouchListener(new ModelTouchListener(getContext(), Constant.MeetingType.ONE_TO_ONE.getCode()) {

                @Override
                public void onClick() {
                    //点击选取当前素材所在用户画面
                    meetingViewModel.postSelectedChannelNum(getChannelNum());
                }

                @Override
                public void onDoubleClick() {
                    Constant.ScreenType screenType = meetingViewModel.getCurrentScreenType().getValue();
                    // Passes true only when the current screen type is DOUBLE; a null value counts
                    // as false.
                    screenEnlargeOrReduce(screenType == Constant.ScreenType.DOUBLE);
                }
            });
        } else {
            webView.setOnTouchListener((v, event) -> {
                //给予手势操作AR的能力，在操作的时候需要关闭ViewPager的手势操作
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EventBusManager.getInstance().post(Event.getViewPagerUserInputEnabledEvent(false));
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    EventBusManager.getInstance().post(Event.getViewPagerUserInputEnabledEvent(true));
                }

                // Returning false leaves the event to the web view, so the AR content still
                // receives the gesture. Handling CANCEL re-enables paging even when a gesture is
                // aborted.
                return false;
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userUUId = getArguments().getString("userUUId");
            position = getArguments().getInt("position");
        }
    }

    @Override
    public void onDestroyView() {
        if (!canTouchButNotSelected()) {
            meetingViewModel.getCurrentSelectedChannel().removeObservers(getViewLifecycleOwner());
        }
        meetingViewModel.getSelfMeetingMember().removeObservers(getViewLifecycleOwner());
        // Detaches the cached web view so a later fragment for the same material can attach it
        // again.
        removeView(webView);
        super.onDestroyView();
    }

    @Override
    protected boolean destroyWebView() {
        return false;
    }

    @Override
    protected void removeCurrent() {
        // Clears the activated event only if it still points to this material, so a different
        // material activated later is left alone.
        Event.ActivatedArMaterialEvent value = getActivatedArMaterialEvent().getValue();

        if (value != null && TextUtils.equals(arMaterial.getId(), value.arMaterial.getId())) {
            getActivatedArMaterialEvent().setValue(null);
        }

        ArMaterialManager.getInstance().release(arMaterial.getId());

        //当前素材是自己开启的
        if (TextUtils.equals(userUUId, userInfo.getUserUUId())) {
            //关闭自己的摄像头
            EventBusManager.getInstance().post(Event.getDeactivateCameraEvent(false));
        }

        // The parent's removal runs last, after the cache entry and the camera state are handled.
        super.removeCurrent();
    }

    /**
     * 是否可以触摸但是不会变成被选中状态的
     */
    public boolean canTouchButNotSelected() {
        return false;
    }

    public boolean supportOp() {
        return true;
    }

    /**
     * 是否支持放大或缩小
     */
    public boolean supportEnlargeOrReduce() {
        return false;
    }

    public void doWhenWebViewNeedInit() {

    }
}
