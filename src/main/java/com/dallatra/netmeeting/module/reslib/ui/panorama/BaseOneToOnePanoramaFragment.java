/*
 * Shows a panorama in a WebView running the bundled panorama page, inside a one-to-one AR-material
 * layout. The page calls the `PanoramaWebViewEvent` bridge. Each bridge call is posted as a
 * `ScreenSyncEvent` tagged with `userUUId`, and this class handles it on the main thread. Its
 * handlers then load the resolved resource URL, relay view locations, and route returned images
 * either to an in-progress screenshot or to marking. Load state is stored per material id in
 * `ArMaterialManager`, so a recreated view skips the loading indicator once the material has
 * finished loading.
 */
package com.dallatra.netmeeting.module.reslib.ui.panorama;

import android.annotation.SuppressLint;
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

import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.databinding.FragmentOneToOnePanoramaBinding;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.listener.IOnFrameListener;
import com.dallatra.netmeeting.module.reslib.ui.ArMaterialManager;
import com.dallatra.netmeeting.module.reslib.ui.BaseOneToOneArMaterialFragment;
import com.dallatra.netmeeting.utils.BitmapUtils;
import com.dallatra.netmeeting.utils.JsonUtil;
import com.dallatra.netmeeting.vo.ScreenShotVo;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 全景
 */
public abstract class BaseOneToOnePanoramaFragment extends BaseOneToOneArMaterialFragment implements View.OnClickListener, IOnFrameListener {

    /**
     * Event type names the bridge posts and the `ScreenSyncEvent` handler matches on;
     * `EVENT_GET_IMAGE` is also what a screenshot request passes to `getScreenshotImage`.
     */
    private static final String EVENT_GET_URL = "getUrl";
    private static final String EVENT_SYNC_LOC = "syncPanoramaLoc";
    private static final String EVENT_GET_IMAGE = "getPanoramaImage";

    private static final String EVENT_LOAD_ERROR = "loadError";
    private static final String EVENT_UPDATE_PROGRESS = "updateProgress";
    private static final String EVENT_LOAD_FINISHED = "loadFinished";

    /**
     * The screenshot handler sets this together with `screenShotVo`, and `screenShot` clears both;
     * while it is true, the next image reply fills the screenshot instead of going to
     * `omMarkEvent`.
     */
    private boolean isScreenShot;

    private ScreenShotVo screenShotVo;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentOneToOnePanoramaBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (!supportOp()) {
            binding.btnEnd.setVisibility(View.GONE);
        }
        // Looked up before the WebView is built, so a material that already finished loading in an
        // earlier view skips the loading indicator and goes straight to `loadSuccess` below.
        boolean loadFinished = ArMaterialManager.getInstance().isLoadFinished(arMaterial.getId());
        if (supportEnlargeOrReduce() && !loadFinished) {
            loading();
        }

        initWebView();

        binding.getRoot().addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Called only after the WebView is attached, so the success path acts on views that exist.
        if (loadFinished) {
            loadSuccess();
        }

        binding.btnEnd.setOnClickListener(this);
        binding.errorLayout.setOnClickListener(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void doWhenWebViewNeedInit() {
        // The bridge is registered before the page loads so the page's script can reach it under
        // the `panorama` name as soon as it runs.
        webView.addJavascriptInterface(new PanoramaWebViewEvent(userUUId), getJavascriptInterfaceTag());
        webView.loadUrl("file:///android_asset/panorama/dist/index.html");
    }

    @Override
    protected String getJavascriptInterfaceTag() {
        return "panorama";
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    @Override
    protected void loadSuccess() {
        super.loadSuccess();
        // Records the material id so a later `onViewCreated` for the same material finds it
        // finished and does not show loading again.
        ArMaterialManager.getInstance().putLoadFinished(arMaterial.getId());
        if (supportEnlargeOrReduce()) {
            loaded();
        }
    }

    public void downloadResource() {
        // The reply arrives as a `GetResourceUrlEvent`, which the handler below matches by the
        // material's link and passes to `setUrl`.
        EventBusManager.getInstance().post(Event.getDownloadResourceEvent(arMaterial));
    }

    @Override
    protected View getLoadingView() {
        // Returns null once `onDestroy` has cleared the binding, so callers must handle a missing
        // view.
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
            reload();
        }
    }

    protected FragmentOneToOnePanoramaBinding binding;

    @Override
    public boolean onFrame() {
        return true;
    }

    @Override
    public Constant.MarkImageType getMarkImageType() {
        return Constant.MarkImageType.MODEL;
    }

    @Override
    public View getEndView() {
        return binding != null ? binding.btnEnd : null;
    }

    @Override
    protected void onUpdateProgress(int progress) {
        // Only an exact 100 counts as done; 99 or any other value leaves the load unfinished.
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
        // Every release of this channel marks a forced release, whatever else the event carries.
        isForceRelease = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.GetResourceUrlEvent getResourceUrlEvent) {
        if (getResourceUrlEvent == null) {
            return;
        }

        // The match is on the link the request was made for, so events for other materials'
        // downloads are ignored.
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
        // The state is stored before the image is requested, because the reply comes back through
        // `setImageBase64` and needs `screenShotVo` to be set by then. A hidden fragment returns
        // early and never counts down the latch.
        isScreenShot = true;
        screenShotVo = screenShotEvent.screenShotVo;
        getScreenshotImage(EVENT_GET_IMAGE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ScreenSyncEvent screenSyncEvent) {
        if (screenSyncEvent == null) {
            return;
        }
        // Events are matched against `getScreenData()`, not `getChannelNum()`.
        if (!TextUtils.equals(getScreenData(), screenSyncEvent.channelNum)) {
            return;
        }

        if (TextUtils.equals("endArMaterial", screenSyncEvent.type)) {
            removeCurrent();
        } else if (TextUtils.equals("location", screenSyncEvent.type)) {
            if (webView != null) {
                webView.loadUrl("javascript:setLocation(" + jsStringLiteral(screenSyncEvent.attachment) + ")");
            }
        } else if (TextUtils.equals(EVENT_GET_URL, screenSyncEvent.type)) {
            downloadResource();
        } else if (TextUtils.equals(EVENT_SYNC_LOC, screenSyncEvent.type)) {
            // A location from this page is re-sent as a `location` message, the same type that
            // feeds other pages' `setLocation`.
            sendMessage("location", screenSyncEvent.attachment);
        } else if (TextUtils.equals(EVENT_GET_IMAGE, screenSyncEvent.type)) {
            setImageBase64((String) screenSyncEvent.attachment);
        } else if (TextUtils.equals(EVENT_UPDATE_PROGRESS, screenSyncEvent.type)) {
            // The attachment must be a boxed `Integer`, as `sendProgress` posts it.
            updateProgress((int) screenSyncEvent.attachment);
        }
    }

    private void onReleaseConfirmed(Boolean confirmed) {
        // The end message is sent before the fragment removes itself.
        sendEndArMaterialMessage();
        removeCurrent();
    }

    private void release() {
        release(this::onReleaseConfirmed);
    }

    private void screenShot(String b64) {
        // An empty string adds no bitmap and leaves the latch untouched, but the screenshot state
        // is still cleared below, so one reply always ends screenshot mode.
        if (!TextUtils.isEmpty(b64)) {
            if (screenShotVo != null) {
                screenShotVo.addBitmapData(getChannelNum(), BitmapUtils.base64ToBitmap(b64));
                screenShotVo.getCountDownLatch().countDown();
            }
        }
        isScreenShot = false;
        screenShotVo = null;
    }

    private void setImageBase64(String b64) {
        if (isScreenShot) {
            // In screenshot mode even an empty reply is consumed here; outside it, only non-empty
            // data reaches `omMarkEvent`.
            screenShot(b64);
        } else if (!TextUtils.isEmpty(b64)) {
            omMarkEvent(b64);
        }
    }

    private void setUrl(String url) {
        Map<String, String> map = new HashMap<>();
        // The page receives a JSON text. For example, a URL `u` becomes `{"url":"u"}`, which is
        // then escaped into a JS string literal.
        map.put("url", url);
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

    /**
     * Calls from the page are not handled here directly. They are posted to EventBus and run on
     * the main thread by the `ScreenSyncEvent` handler, which filters them by channel.
     */
    private static class PanoramaWebViewEvent {
        private final String userUUId;

        public PanoramaWebViewEvent(String userUUId) {
            this.userUUId = userUUId;
        }

        @JavascriptInterface
        public void loaded() {
        }

        @JavascriptInterface
        public void getUrl() {
            EventBusManager.getInstance().post(Event.getScreenSyncEvent(EVENT_GET_URL, userUUId, null));
        }

        @JavascriptInterface
        public void syncPanoramaLocation(String loc) {
            EventBusManager.getInstance().post(Event.getScreenSyncEvent(EVENT_SYNC_LOC, userUUId, loc));
        }

        @JavascriptInterface
        public void getPanoramaImage(String b64) {
            try {
                // The argument is JSON whose `url` field carries the image data. Malformed JSON or
                // a missing key throws, is caught, and posts nothing.
                JSONObject object = new JSONObject(b64);
                EventBusManager.getInstance().post(Event.getScreenSyncEvent(EVENT_GET_IMAGE, userUUId, object.getString("url")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void sendProgress(int progress) {
            EventBusManager.getInstance().post(Event.getScreenSyncEvent(EVENT_UPDATE_PROGRESS, userUUId, progress));
        }
    }

    public boolean isScreenShot() {
        return isScreenShot;
    }

    @Override
    public void onDestroyView() {
        // Loading state is reset only for the zoomable layout, the same condition under which
        // `onViewCreated` shows loading.
        if (supportEnlargeOrReduce()) {
            loadReset();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after `super`, so the view getters above return null from this point on.
        binding = null;
    }
}
