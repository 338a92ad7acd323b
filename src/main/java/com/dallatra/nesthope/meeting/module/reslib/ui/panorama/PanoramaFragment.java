/*
 * Shows a panorama in a WebView for normal meetings, letting the page call the fragment directly
 * through a bridge that holds only a weak reference. The page is loaded from bundled assets; any
 * link it follows is handed to another app, and SSL errors cancel the load. Taps select this
 * channel and double taps toggle enlargement, while view-model observers keep the selection
 * highlight and the end button in step. A screenshot request sets isScreenShot and screenShotVo,
 * and the next image from the page fills it instead of becoming a mark. Location changes go out
 * only with screen-control permission and come back in as ScreenSyncEvents.
 */
package com.dallatra.nesthope.meeting.module.reslib.ui.panorama;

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
import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.databinding.FragmentPanoramaBinding;
import com.dallatra.nesthope.meeting.dto.ArMaterialDto;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.listener.IOnFrameListener;
import com.dallatra.nesthope.meeting.module.auth.AuthManager;
import com.dallatra.nesthope.meeting.module.reslib.ui.BaseArMaterialWebViewFragment;
import com.dallatra.nesthope.meeting.module.reslib.ui.model.ModelTouchListener;
import com.dallatra.nesthope.meeting.utils.BitmapUtils;
import com.dallatra.nesthope.meeting.utils.JsonUtil;
import com.dallatra.nesthope.meeting.vo.ScreenShotVo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class PanoramaFragment extends BaseArMaterialWebViewFragment implements View.OnClickListener, IOnFrameListener {
    protected FragmentPanoramaBinding binding;

    /**
     * Set by a ScreenShotEvent and cleared in screenShot(); it decides where the next image from
     * the page goes.
     */
    private boolean isScreenShot;
    private ScreenShotVo screenShotVo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPanoramaBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The client, bridge and touch listener are attached before the page URL is loaded, so the
        // page's first calls and navigations are already handled.
        WebView webView = getWebView();
        // 添加 WebView 客户端
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                // Returning true stops the WebView from navigating itself; the URL is opened by
                // whatever app handles ACTION_VIEW.
                return handleUri(request.getUrl());
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // cancel() refuses the connection instead of proceeding past the certificate
                // error.
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                delayShowErrorLayout();
            }
        });
        // 添加 JavaScript 接口
        webView.addJavascriptInterface(new PanoramaWebViewEvent(this), getJavascriptInterfaceTag());
        // A single tap posts this channel as selected. A double tap passes true to
        // screenEnlargeOrReduce when the current screen type is DOUBLE, and false otherwise,
        // including when it is null.
        webView.setOnTouchListener(new ModelTouchListener(getContext(), Constant.MeetingType.NORMAL.getCode()) {
            @Override
            public void onClick() {
                meetingViewModel.postSelectedChannelNum(getChannelNum());
            }

            @Override
            public void onDoubleClick() {
                Constant.ScreenType screenType = meetingViewModel.getCurrentScreenType().getValue();
                screenEnlargeOrReduce(screenType == Constant.ScreenType.DOUBLE);
            }
        });
        webView.loadUrl("file:///android_asset/panorama/dist/index.html");
        binding.getRoot().addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        binding.btnEnd.setOnClickListener(this);
        binding.errorLayout.setOnClickListener(this);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initObserve() {
        super.initObserve();
        // Any change of the selected channel marks the WebView selected only when it is this
        // fragment's channel.
        meetingViewModel.getCurrentSelectedChannel().observe(getViewLifecycleOwner(), currentSelectedChannel -> {
            // An emission can arrive when webView is null, so it is checked first.
            if (webView != null) {
                webView.setSelected(TextUtils.equals(currentSelectedChannel, getChannelNum()));
            }
        });
        meetingViewModel.getSelfMeetingMember().observe(getViewLifecycleOwner(), meetingMember -> {
            // Only an emcee or vice emcee sees the end button; binding is checked because it may
            // already be null.
            if (null != meetingMember && null != binding) {
                binding.btnEnd.setVisibility(meetingMember.isEmcee() || meetingMember.isViceEmcee() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private boolean handleUri(Uri uri) {
        // Every URL, whatever its scheme, is opened externally and reported as handled.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
        return true;
    }

    @Override
    public Constant.MarkImageType getMarkImageType() {
        return Constant.MarkImageType.MODEL;
    }

    @Override
    protected View getRetryView() {
        return binding != null ? binding.errorLayout : null;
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
    protected void onUpdateProgress(int progress) {
        // Only exactly 100 completes loading; 99 leaves it pending.
        if (progress == 100) {
            loadSuccess();
        }
    }

    @Override
    protected String getJavascriptInterfaceTag() {
        return "panorama";
    }

    @Override
    public void onDestroyView() {
        // The page's killPanoramaProcess runs first, while the WebView is still in place.
        webView.loadUrl("javascript:killPanoramaProcess()");
        // The observers are removed explicitly and the LiveData cleared before the base class
        // tears the view down.
        meetingViewModel.getCurrentSelectedChannel().removeObservers(getViewLifecycleOwner());
        meetingViewModel.getSelfMeetingMember().removeObservers(getViewLifecycleOwner());
        clearLiveData();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_end) {
            release();
        } else if (id == R.id.error_layout) {
            reload();
        }
    }

    private void release() {
        // The material is released first, and only in the callback is the end message sent and
        // this fragment removed.
        release(result -> {
            sendEndArMaterialMessage();
            removeCurrent();
        });
    }

    public void downloadResource() {
        EventBusManager.getInstance().post(Event.getDownloadResourceEvent(arMaterial));
    }

    private void setUrl(String url){
        Map<String, String> map = new HashMap<>();
        map.put("url", url);
        // A URL result that arrives after the WebView is gone is dropped; otherwise the map's JSON
        // text reaches the page's setUrl as one quoted string.
        if (null != webView) {
            webView.loadUrl("javascript:setUrl(" + JSONObject.quote(JsonUtil.obj2String(map)) + ")");
        }
    }

    private void setImageBase64(String url){
        // An empty image string is dropped; any other is passed on as a mark image through
        // omMarkEvent.
        if (!TextUtils.isEmpty(url)) {
            omMarkEvent(url);
        }
    }

    private void screenShot(String url){
        if (!TextUtils.isEmpty(url)) {
            if (null != screenShotVo) {
                // The decoded bitmap is stored under getChannelNum() and the request's latch is
                // counted down once.
                screenShotVo.addBitmapData(getChannelNum(), BitmapUtils.base64ToBitmap(url));
                screenShotVo.getCountDownLatch().countDown();
            }
        }
        // Both are cleared even when the string was empty or no request was held, so the next
        // image goes back to marking.
        isScreenShot = false;
        screenShotVo = null;
    }

    @Override
    protected void sendMessage(String type, Object attachment) {
        // 需要判断权限
        if (AuthManager.getInstance().alreadyObtainAuth(Constant.Auth.SCREEN_CONTROL.getCode())) {
            super.sendMessage(type, attachment);
        }
    }

    public boolean isScreenShot() {
        return isScreenShot;
    }

    private static class PanoramaWebViewEvent{
        /**
         * Holds the fragment only weakly, so the page keeps no fragment alive; once the fragment
         * is collected, every call does nothing.
         */
        private final WeakReference<PanoramaFragment> basePanoramaFragmentRef;

        public PanoramaWebViewEvent(PanoramaFragment fragment) {
            this.basePanoramaFragmentRef = new WeakReference<>(fragment);
        }

        @JavascriptInterface
        public void getUrl(){
            PanoramaFragment fragment = basePanoramaFragmentRef.get();
            if (null != fragment) {
                fragment.downloadResource();
            }
        }

        @JavascriptInterface
        public void getPanoramaImage(String data) {
            PanoramaFragment fragment = basePanoramaFragmentRef.get();
            if (null != fragment) {
                try {
                    // Expects JSON with a "url" field; the flag read at call time routes the image
                    // to screenShot or setImageBase64, and a parse error is only printed.
                    JSONObject jsonObject = new JSONObject(data);
                    if (fragment.isScreenShot()) {
                        fragment.screenShot(jsonObject.getString("url"));
                    } else {
                        fragment.setImageBase64(jsonObject.getString("url"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * The page may call this, but it does nothing.
         */
        @JavascriptInterface
        public void loaded() {
        }

        @JavascriptInterface
        public void syncPanoramaLocation(String loc) {
            PanoramaFragment fragment = basePanoramaFragmentRef.get();
            if (null != fragment) {
                try {
                    // Failures in sendMessage are printed rather than passed back to the page.
                    fragment.sendMessage("location", loc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void sendProgress(int progress) {
            PanoramaFragment fragment = basePanoramaFragmentRef.get();
            if (null != fragment) {
                // Progress goes straight to updateProgress rather than through the event bus.
                fragment.updateProgress(progress);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ReleaseChannelEvent event) {
        if (event != null && TextUtils.equals(getChannelNum(), event.channelNum)) {
            // A release flagged ignoredArMaterial clears the force-release flag; for example,
            // ignoredArMaterial true gives false.
            isForceRelease = !event.ignoredArMaterial;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ScreenShotEvent event) {
        // Hidden fragments skip screenshot requests; "getPanoramaImage" names the same bridge
        // method that then returns the image.
        if (event != null && !isHidden()) {
            isScreenShot = true;
            screenShotVo = event.screenShotVo;
            getScreenshotImage("getPanoramaImage");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ScreenSyncEvent screenSyncEvent) {
        // Events are matched on getChannelNum(), and only end and location events are acted on
        // here.
        if (screenSyncEvent != null && TextUtils.equals(getChannelNum(), screenSyncEvent.channelNum)) {
            if (TextUtils.equals("endArMaterial", screenSyncEvent.type)) {
                removeCurrent();
            } else if (TextUtils.equals("location", screenSyncEvent.type)) {
                // String.valueOf turns a null attachment into the string "null" before it is
                // quoted.
                if (null != webView) {
                    // 作为 JS 字符串字面量传入，避免注入
                    webView.loadUrl("javascript:setLocation(" + JSONObject.quote(String.valueOf(screenSyncEvent.attachment)) + ")");
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.GetResourceUrlEvent event) {
        // Only results for this material's link are applied.
        if (event != null && TextUtils.equals(event.originalUrl, arMaterial.getLink())) {
            setUrl(event.url);
        }
    }

    /**
     * No userUUId or position argument is stored for this fragment.
     */
    public static PanoramaFragment newInstance(String channelNum, ArMaterialDto arMaterial) {
        PanoramaFragment fragment = new PanoramaFragment();
        Bundle args = new Bundle();
        args.putString("channelNum", channelNum);
        args.putSerializable("arMaterial", arMaterial);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean onFrame() {
        // Always reports true.
        return true;
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }
}
