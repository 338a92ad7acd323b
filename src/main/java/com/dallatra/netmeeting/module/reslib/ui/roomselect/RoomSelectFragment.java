/*
 * Shows an AR material web page inside a Tencent X5 WebView and keeps that page in step with the
 * other participants on the same channel. onViewCreated sets up the WebView client, a JavaScript
 * bridge under the "room" tag and touch handling, then loads the material link. Page state that
 * the bridge reports goes out as "syncRoomSelect" messages, but only while the user holds
 * screen-control authority. Incoming ScreenSyncEvents for this channel are fed back into the page
 * through syncData. The end button releases the material and removes this fragment.
 */
package com.dallatra.netmeeting.module.reslib.ui.roomselect;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.databinding.FragmentRoomSelectBinding;
import com.dallatra.netmeeting.dto.ArMaterialDto;
import com.dallatra.netmeeting.entity.MeetingMember;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.listener.IOnFrameListener;
import com.dallatra.netmeeting.module.auth.AuthManager;
import com.dallatra.netmeeting.module.reslib.ui.BaseArMaterialWebViewFragment;
import com.dallatra.netmeeting.module.reslib.ui.model.ModelTouchListener;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomSelectFragment extends BaseArMaterialWebViewFragment implements View.OnClickListener, IOnFrameListener {
    protected FragmentRoomSelectBinding binding;

    /**
     * Bridge object called by the page's JavaScript. It holds the fragment through a weak
     * reference, so the WebView's hold on the bridge does not keep a destroyed fragment alive.
     * After the fragment is gone, every call does nothing.
     */
    private static class WebViewEvent {
        private final WeakReference<RoomSelectFragment> fragmentRef;

        public WebViewEvent(RoomSelectFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * The page calls this once it is ready. The initial param is posted to the WebView's
         * queue, so the page's syncData function is already defined when it runs.
         */
        @JavascriptInterface
        public void loaded() {
            final RoomSelectFragment fragment = fragmentRef.get();
            if (null != fragment && null != fragment.webView) {
                fragment.webView.post(fragment::syncFirstData);
            }
        }

        /**
         * Forwards the page's current state to peers. The overridden sendMessage drops it unless
         * the user has screen-control authority.
         */
        @JavascriptInterface
        public void syncData(String attachment) {
            final RoomSelectFragment fragment = fragmentRef.get();
            if (null != fragment) {
                fragment.sendMessage("syncRoomSelect", attachment);
            }
        }

    }

    @Override
    protected String getJavascriptInterfaceTag() {
        return "room";
    }

    @Override
    protected void getScreenshotImage(String screenshotId) {

    }

    /**
     * The WebView is selected only when the selected channel equals this fragment's channel. For
     * example, selecting "2" while this shows "1" clears the selection.
     */
    private void setWebViewSelected(String channelNum) {
        if (null != webView) {
            webView.setSelected(TextUtils.equals(getChannelNum(), channelNum));
        }
    }

    /**
     * Only a member with the highest authority sees the end button. A null member leaves its
     * visibility unchanged.
     */
    private void updateEndButtonVisibility(MeetingMember meetingMember) {
        if (null != meetingMember) {
            if (null != binding) {
                binding.btnEnd.setVisibility(meetingMember.hasHighestAuth() ? View.VISIBLE : View.GONE);
            }
        }
    }

    public static RoomSelectFragment newInstance(String channelNum, ArMaterialDto arMaterialDto) {
        RoomSelectFragment fragment = new RoomSelectFragment();
        Bundle args = new Bundle();
        args.putString("channelNum", channelNum);
        args.putSerializable("arMaterial", arMaterialDto);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initObserve() {
        super.initObserve();

        // Both observers are bound to the view lifecycle and are also removed explicitly in
        // onDestroyView.
        meetingViewModel.getCurrentSelectedChannel().observe(getViewLifecycleOwner(), this::setWebViewSelected);
        meetingViewModel.getSelfMeetingMember().observe(getViewLifecycleOwner(), this::updateEndButtonVisibility);
    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The WebView starts hidden and is only revealed in onPageFinished, so the loading layout
        // is not covered by a blank page.
        WebView webView = getWebView();

        webView.setVisibility(View.GONE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                // Every navigation is reloaded inside this same WebView. Returning true suppresses
                // the default handling.
                webView.loadUrl(request.getUrl().toString());
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // Once the page finishes, the screen status update is broadcast for this channel,
                // the page is shown, the loading layout is hidden, and the tenant id is pushed
                // into the page.
                EventBusManager.getInstance().post(Event.getUpdateScreenStatusEvent(getChannelNum()));
                // ui显示
                webView.setVisibility(View.VISIBLE);
                if (null != binding) {
                    binding.coffeeLayout.setVisibility(View.GONE);
                }
                setTenantId();
            }
        });

        // The tag must match the object name the page's scripts call, here "room".
        webView.addJavascriptInterface(new WebViewEvent(this), getJavascriptInterfaceTag());
        // A single tap selects this channel. A double tap enlarges or reduces the screen, passing
        // true when the current screen type is DOUBLE.
        webView.setOnTouchListener(new ModelTouchListener(getContext(), Constant.MeetingType.NORMAL.getCode()) {
            @Override
            public void onDoubleClick() {
                Constant.ScreenType screenType = meetingViewModel.getCurrentScreenType().getValue();
                screenEnlargeOrReduce(screenType == Constant.ScreenType.DOUBLE);
            }

            @Override
            public void onClick() {
                meetingViewModel.postSelectedChannelNum(getChannelNum());
            }
        });

        // A timestamp "t" parameter makes each load a distinct URL. It is joined with "&" when the
        // link already has a query: "a?x=1" becomes "a?x=1&t=…", while "a" becomes "a?t=…". The
        // stored link itself is not changed.
        if (arMaterial.getLink().contains("?")) {
            webView.loadUrl(arMaterial.getLink() + "&t=" + System.currentTimeMillis());
        } else {
            webView.loadUrl(arMaterial.getLink() + "?t=" + System.currentTimeMillis());
        }

        // The configured WebView is added to fill the binding's root layout.
        binding.getRoot().addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        binding.btnEnd.setOnClickListener(this);
        binding.errorLayout.setOnClickListener(this);
        // This view swallows every touch. onStartMark shows it, which blocks interaction with the
        // page while marking.
        binding.emptyView.setOnTouchListener((view1, motionEvent) -> true);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The tenant id is the text after the last '=' in the stored link: "…?tenant=42" gives "42".
     * With no '=', lastIndexOf returns -1 and the whole link is passed. The value goes to the
     * page's getTenantId function.
     */
    private void setTenantId() {
        if (null != webView) {
            try {
                String tenantId = arMaterial.getLink().substring(arMaterial.getLink().lastIndexOf("=") + 1);
                webView.loadUrl("javascript:getTenantId('" + tenantId + "')");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Once release completes, whether or not it succeeded, the end-material message is sent and
     * this fragment is removed.
     */
    private void release() {
        release(success -> onReleaseFinished(success));
    }

    private void onReleaseFinished(Boolean success) {
        sendEndArMaterialMessage();
        removeCurrent();
    }

    /**
     * Backslashes are doubled before quotes are escaped, so the backslash added for a quote is not
     * doubled again. For example, a'b becomes a\'b. A null param becomes the text "null".
     */
    private void syncData(Object param) {
        if (null != webView) {
            // escape so the value stays inside the JS string literal
            String escaped = String.valueOf(param).replace("\\", "\\\\").replace("'", "\\'");
            webView.loadUrl("javascript:syncData('" + escaped + "')");
        }
    }

    @Override
    protected void sendMessage(String action, Object attachment) {
        // Without screen-control authority the message is silently dropped.
        if (AuthManager.getInstance().alreadyObtainAuth(Constant.Auth.SCREEN_CONTROL.getCode())) {
            super.sendMessage(action, attachment);
        }
    }


    /**
     * A null or empty param skips the initial sync, leaving the page in its default state.
     */
    private void syncFirstData() {
        if (!TextUtils.isEmpty(arMaterial.getParam())) {
            syncData(arMaterial.getParam());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with screenLostFrame in onDestroyView.
        screenOnFrame();
    }

    @Override

    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRoomSelectBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_end:
                release();
                break;
            case R.id.error_layout:
                reload();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Tells the page to stop its model process before the view is torn down.
        webView.loadUrl("javascript:killModelProcess()");
        meetingViewModel.getCurrentSelectedChannel().removeObservers(getViewLifecycleOwner());
        meetingViewModel.getSelfMeetingMember().removeObservers(getViewLifecycleOwner());
        screenLostFrame();
        clearLiveData();
        super.onDestroyView();
    }

    @Override
    protected View getLoadingView() {
        return binding.coffeeLayout;
    }

    @Override
    protected View getRetryView() {
        return binding.errorLayout;
    }

    @Override
    protected TextView getProgressView() {
        return binding.tvCoffee;
    }

    @Override
    protected void onUpdateProgress(int newProgress) {
        // Only a progress of exactly 100 counts as loaded.
        if (newProgress == 100) {
            loadSuccess();
        }
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ReleaseChannelEvent releaseChannelEvent) {
        if (null != releaseChannelEvent) {
            // Release events for other channels are ignored.
            if (!TextUtils.equals(getChannelNum(), releaseChannelEvent.channelNum)) {
                return;
            }
            // A release counts as forced unless the event asks to ignore the AR material.
            isForceRelease = !releaseChannelEvent.ignoredArMaterial;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ScreenSyncEvent event) {
        if (null != event) {
            if (!TextUtils.equals(getChannelNum(), event.channelNum)) {
                return;
            }

            // "endArMaterial" removes this fragment. "syncRoomSelect" replays a peer's page state
            // into this page, and it is the same action name the bridge sends out.
            if (TextUtils.equals("endArMaterial", event.type)) {
                removeCurrent();
            } else if (TextUtils.equals("syncRoomSelect", event.type)) {
                syncData(event.attachment);
            }
        }
    }

    @Override
    public void onStartMark() {
        super.onStartMark();

        binding.emptyView.setVisibility(View.VISIBLE);

        // When this user pressed the mark button, the mark event is raised without a bitmap.
        if (isMyselfClickMarkBtn()) {
            omMarkEvent((Bitmap) null);
        }
    }

    @Override
    public boolean onFrame() {
        // Always reports true for every frame.
        return true;
    }

    @Override
    public void onEndMark() {
        super.onEndMark();
        binding.emptyView.setVisibility(View.GONE);
    }

    @Override
    public Constant.MarkImageType getMarkImageType() {
        return Constant.MarkImageType.ROOM_SELECT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }
}
