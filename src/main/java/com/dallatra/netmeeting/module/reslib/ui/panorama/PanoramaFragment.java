/*
 * Shows a panorama in a meeting channel using a `com.tencent.smtt` WebView that runs the bundled
 * panorama page. The fragment follows the channel-selection and self-member LiveData to mark its
 * WebView selected and to show the end button to hosts. Calls from the page reach the fragment
 * through a bridge holding a weak reference, with no EventBus step. Screenshot requests set a flag
 * under the fragment's lock, and the bridge checks it under the same lock to send the next image
 * either to the screenshot or to marking. Outgoing location sync requires screen-control
 * permission.
 */
package com.dallatra.netmeeting.module.reslib.ui.panorama;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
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
import com.dallatra.netmeeting.databinding.FragmentPanoramaBinding;
import com.dallatra.netmeeting.dto.ArMaterialDto;
import com.dallatra.netmeeting.entity.MeetingMember;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.listener.IOnFrameListener;
import com.dallatra.netmeeting.module.auth.AuthManager;
import com.dallatra.netmeeting.module.reslib.ui.BaseArMaterialWebViewFragment;
import com.dallatra.netmeeting.module.reslib.ui.model.ModelTouchListener;
import com.dallatra.netmeeting.utils.BitmapUtils;
import com.dallatra.netmeeting.utils.JsonUtil;
import com.dallatra.netmeeting.vo.ScreenShotVo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 全景
 */
public class PanoramaFragment extends BaseArMaterialWebViewFragment implements View.OnClickListener, IOnFrameListener {

    /**
     * Guarded by the fragment's monitor together with `screenShotVo`, both in the screenshot
     * handler and in the bridge's image callback.
     */
    private boolean isScreenShot;

    private ScreenShotVo screenShotVo;

    public static PanoramaFragment newInstance(String channelNum, ArMaterialDto arMaterial) {
        PanoramaFragment fragment = new PanoramaFragment();
        Bundle args = new Bundle();
        args.putString("channelNum", channelNum);
        args.putSerializable("arMaterial", arMaterial);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initObserve() {
        super.initObserve();
        // Observed with the view lifecycle owner, so both observers stop when the view is
        // destroyed; `onDestroyView` also removes them explicitly.
        meetingViewModel.getCurrentSelectedChannel()
                .observe(getViewLifecycleOwner(), this::onCurrentChannelSelected);

        meetingViewModel.getSelfMeetingMember()
                .observe(getViewLifecycleOwner(), this::updateEndButtonVisibility);
    }

    private void updateEndButtonVisibility(MeetingMember self) {
        if (self != null && binding != null) {
            // Only an emcee or a vice-emcee sees the end button. A null member or a destroyed
            // binding leaves visibility unchanged.
            binding.btnEnd.setVisibility(self.isEmcee() || self.isViceEmcee() ? View.VISIBLE : View.GONE);
        }
    }

    private void onCurrentChannelSelected(String channelNum) {
        if (webView != null) {
            // The WebView is selected only when the globally selected channel equals this
            // fragment's channel.
            webView.setSelected(TextUtils.equals(channelNum, getChannelNum()));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPanoramaBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        WebView webView = getWebView();
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every page load, including reloads started from the error layout.
                delayShowErrorLayout();
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Pages with certificate errors are not loaded
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                Uri uri = webResourceRequest.getUrl();
                // Every navigation request is handed to an external viewer, and the WebView stays
                // on the local panorama page.
                return handleUri(uri);
            }

        });

        // The bridge holds only a weak reference, so the WebView's script object does not keep the
        // fragment alive.
        webView.addJavascriptInterface(new PanoramaWebViewEvent(this), getJavascriptInterfaceTag());

        webView.setOnTouchListener(new ModelTouchListener(getContext(), Constant.MeetingType.NORMAL.getCode()) {

            @Override
            public void onClick() {
                // A single tap makes this channel the selected one, which comes back through
                // `onCurrentChannelSelected` and marks the WebView selected.
                meetingViewModel.postSelectedChannelNum(getChannelNum());
            }

            @Override
            public void onDoubleClick() {
                Constant.ScreenType currentScreenType = meetingViewModel.getCurrentScreenType().getValue();
                // Passes true when the current layout is the double-screen type and false for any
                // other value, including null.
                screenEnlargeOrReduce(currentScreenType == Constant.ScreenType.DOUBLE);
            }

        });

        webView.loadUrl("file:///android_asset/panorama/dist/index.html");

        binding.getRoot().addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        binding.btnEnd.setOnClickListener(this);
        binding.errorLayout.setOnClickListener(this);
        super.onViewCreated(view, savedInstanceState);
    }

    private boolean handleUri(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Returning true stops the WebView from loading the URI itself.
        startActivity(intent);
        return true;
    }

    @Override
    protected String getJavascriptInterfaceTag() {
        return "panorama";
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    public void downloadResource() {
        EventBusManager.getInstance().post(Event.getDownloadResourceEvent(arMaterial));
    }

    @Override
    protected View getLoadingView() {
        return binding != null ? binding.coffeeLayout : null;
    }

    @Override
    protected TextView getProgressView() {
        return binding != null ? binding.tvCoffee : null;
    }

    @Override
    protected View getRetryView() {
        return binding != null ? binding.errorLayout : null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_end) {
            release();
        } else if (id == R.id.error_layout) {
            // Reloads after the error layout is tapped; `onPageFinished` then schedules the
            // error-layout check again.
            reload();
        }
    }

    protected FragmentPanoramaBinding binding;

    @Override
    public boolean onFrame() {
        return true;
    }

    @Override
    public Constant.MarkImageType getMarkImageType() {
        return Constant.MarkImageType.MODEL;
    }

    @Override
    protected void onUpdateProgress(int progress) {
        // Only an exact 100 ends loading; the bridge's `sendProgress` feeds values here through
        // `updateProgress`.
        if (progress == 100) {
            loadSuccess();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ReleaseChannelEvent releaseChannelEvent) {
        if (releaseChannelEvent == null) {
            return;
        }
        if (!TextUtils.equals(getChannelNum(), releaseChannelEvent.channelNum)) {
            return;
        }
        // A release that ignores AR material does not force this fragment's release. For example,
        // `ignoredArMaterial` true sets `isForceRelease` to false.
        isForceRelease = !releaseChannelEvent.ignoredArMaterial;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.GetResourceUrlEvent getResourceUrlEvent) {
        if (getResourceUrlEvent == null) {
            return;
        }

        if (!TextUtils.equals(getResourceUrlEvent.originalUrl, arMaterial.getLink())) {
            return;
        }
        setUrl(getResourceUrlEvent.url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ScreenShotEvent screenShotEvent) {
        //是否是当前精灵
        if (screenShotEvent == null || isHidden()) {
            return;
        }
        // Flag and target are set together under the lock that the bridge's `getPanoramaImage`
        // takes, so it sees either both or neither.
        synchronized (this) {
            isScreenShot = true;
            screenShotVo = screenShotEvent.screenShotVo;
        }
        getScreenshotImage("getPanoramaImage");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ScreenSyncEvent screenSyncEvent) {
        if (screenSyncEvent == null) {
            return;
        }
        // Unlike `onEventMainThread(ScreenShotEvent)`, this filters by `getChannelNum()`. Only
        // `endArMaterial` and `location` are acted on; other types are ignored.
        if (!TextUtils.equals(getChannelNum(), screenSyncEvent.channelNum)) {
            return;
        }

        if (TextUtils.equals("endArMaterial", screenSyncEvent.type)) {
            removeCurrent();
        } else if (TextUtils.equals("location", screenSyncEvent.type)) {
            if (webView != null) {
                // The attachment is escaped into a JS literal before it is spliced into the
                // `setLocation` call.
                webView.loadUrl("javascript:setLocation(" + jsStringLiteral(screenSyncEvent.attachment) + ")");
            }
        }
    }

    private void onReleaseConfirmed(Boolean confirmed) {
        sendEndArMaterialMessage();
        removeCurrent();
    }

    private void release() {
        release(this::onReleaseConfirmed);
    }

    private void screenShot(String b64) {
        if (!TextUtils.isEmpty(b64)) {
            if (screenShotVo != null) {
                // Stores the decoded bitmap under this channel and counts down the shared latch.
                // An empty reply or a missing target does neither, though the flags below are
                // still cleared.
                screenShotVo.addBitmapData(getChannelNum(), BitmapUtils.base64ToBitmap(b64));
                screenShotVo.getCountDownLatch().countDown();
            }
        }
        isScreenShot = false;
        screenShotVo = null;
    }

    private void setImageBase64(String b64) {
        // Screenshot replies never reach this method; the bridge sends them to `screenShot`, so
        // only non-empty marking images arrive here.
        if (!TextUtils.isEmpty(b64)) {
            omMarkEvent(b64);
        }
    }

    private void setUrl(String url) {
        Map<String, String> map = new HashMap<>();
        map.put("url", url);
        // A URL that arrives after the WebView is gone is dropped.
        if (webView != null)
            webView.loadUrl("javascript:setUrl(" + jsStringLiteral(JsonUtil.obj2String(map)) + ")");
    }

    private static String jsStringLiteral(Object value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 2).append('\'');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            }
        }
        return sb.append('\'').toString();
    }

    @Override
    protected void sendMessage(String type, Object attachment) {
        // Without `SCREEN_CONTROL` permission the message is dropped silently. This includes
        // location updates that the page sends through the bridge.
        if (AuthManager.getInstance().alreadyObtainAuth(Constant.Auth.SCREEN_CONTROL.getCode())) {
            super.sendMessage(type, attachment);
        }
    }

    private static class PanoramaWebViewEvent {
        /**
         * Weakly held, so each callback first checks whether the fragment still exists and does
         * nothing if it has been collected.
         */
        private final WeakReference<PanoramaFragment> basePanoramaFragmentRef;

        public PanoramaWebViewEvent(PanoramaFragment portable) {
            basePanoramaFragmentRef = new WeakReference<>(portable);
        }

        @JavascriptInterface
        public void loaded() {
        }

        @JavascriptInterface
        public void getUrl() {
            PanoramaFragment fragment = basePanoramaFragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Starts the resource download; the resolved URL comes back as a `GetResourceUrlEvent`
            // and is passed to `setUrl`.
            fragment.downloadResource();
        }

        @JavascriptInterface
        public void syncPanoramaLocation(String loc) {
            PanoramaFragment fragment = basePanoramaFragmentRef.get();
            if (fragment == null) {
                return;
            }
            try {
                // Goes through the overridden `sendMessage`, so the permission check applies here
                // too.
                fragment.sendMessage("location", loc);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void getPanoramaImage(String b64) {
            PanoramaFragment fragment = basePanoramaFragmentRef.get();
            if (fragment == null) {
                return;
            }
            try {
                // The argument is JSON whose `url` field holds the image data. Malformed JSON or a
                // missing key is caught and nothing happens.
                JSONObject object = new JSONObject(b64);
                // Holding the fragment's lock makes the flag check and the `screenShot` reset one
                // step with respect to the screenshot handler.
                synchronized (fragment) {
                    if (fragment.isScreenShot()) {
                        fragment.screenShot(object.getString("url"));
                    } else {
                        fragment.setImageBase64(object.getString("url"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void sendProgress(int progress) {
            PanoramaFragment fragment = basePanoramaFragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Passes the page's percentage into the base progress handling, which ends in
            // `onUpdateProgress`.
            fragment.updateProgress(progress);
        }
    }

    public boolean isScreenShot() {
        return isScreenShot;
    }

    @Override
    public void onDestroyView() {
        // The page's panorama process is stopped while the WebView is still attached.
        webView.loadUrl("javascript:killPanoramaProcess()");
        // Removal happens before `super.onDestroyView()`, while `getViewLifecycleOwner()` is still
        // valid.
        meetingViewModel.getCurrentSelectedChannel().removeObservers(getViewLifecycleOwner());
        meetingViewModel.getSelfMeetingMember().removeObservers(getViewLifecycleOwner());
        clearLiveData();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after `super`; from here on the view getters return null and
        // `updateEndButtonVisibility` does nothing.
        binding = null;
    }
}
