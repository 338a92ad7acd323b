/*
 * Shows a panorama in a WebView that loads a bundled page and talks to it in both directions.
 * Calls from the page go through the nested bridge class, which only posts ScreenSyncEvent objects
 * tagged with userUUId to the event bus. The main-thread subscriber below then filters those
 * events by getScreenData() and dispatches them on their type. Calls into the page are javascript:
 * URLs for setUrl and setLocation. A screenshot request arms isScreenShot and screenShotVo, and
 * the next image from the page fills that request instead of becoming a mark. Load-finished state
 * is kept per material id in ArMaterialManager, so a recreated view can skip the loading overlay.
 */
package com.dallatra.nesthope.meeting.module.reslib.ui.panorama;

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

import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.databinding.FragmentOneToOnePanoramaBinding;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.listener.IOnFrameListener;
import com.dallatra.nesthope.meeting.module.reslib.ui.ArMaterialManager;
import com.dallatra.nesthope.meeting.module.reslib.ui.BaseOneToOneArMaterialFragment;
import com.dallatra.nesthope.meeting.utils.BitmapUtils;
import com.dallatra.nesthope.meeting.utils.JsonUtil;
import com.dallatra.nesthope.meeting.vo.ScreenShotVo;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public abstract class BaseOneToOnePanoramaFragment extends BaseOneToOneArMaterialFragment implements View.OnClickListener, IOnFrameListener {
    /**
     * Event type names shared by the bridge methods that post ScreenSyncEvents and by the
     * subscriber that dispatches them; EVENT_GET_IMAGE is also the name handed to
     * getScreenshotImage.
     */
    private static final String EVENT_GET_URL = "getUrl";
    private static final String EVENT_GET_IMAGE = "getPanoramaImage";
    private static final String EVENT_LOAD_FINISHED = "loadFinished";
    private static final String EVENT_LOAD_ERROR = "loadError";
    private static final String EVENT_SYNC_LOC = "syncPanoramaLoc";
    private static final String EVENT_UPDATE_PROGRESS = "updateProgress";

    protected FragmentOneToOnePanoramaBinding binding;

    /**
     * Set only by a ScreenShotEvent and cleared by screenShot(); it decides whether the next image
     * from the page answers a screenshot or becomes a mark.
     */
    private boolean isScreenShot;
    /**
     * The request being filled while isScreenShot is true; null otherwise.
     */
    private ScreenShotVo screenShotVo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentOneToOnePanoramaBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Subclasses whose supportOp returns false, such as the float-window one, never show the
        // end button.
        if (!supportOp()) {
            binding.btnEnd.setVisibility(View.GONE);
        }
        // Read before the WebView is built, so a material whose id an earlier loadSuccess recorded
        // does not show the loading overlay again.
        boolean loadFinished = ArMaterialManager.getInstance().isLoadFinished(arMaterial.getId());
        // 可放大缩小的才有加载中进度

        if (supportEnlargeOrReduce() && !loadFinished) {
            loading();
        }

        initWebView();
        binding.getRoot().addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // For an already recorded material, success is applied at once rather than waiting for the
        // page to report progress 100.
        if (loadFinished) {
            loadSuccess();
        }

        binding.btnEnd.setOnClickListener(this);
        binding.errorLayout.setOnClickListener(this);

        // The base onViewCreated runs last, after the WebView has been added and both click
        // listeners are set.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void doWhenWebViewNeedInit() {
        // The bridge object is given only userUUId, not the fragment, so the page holds no
        // reference to this fragment.
        webView.addJavascriptInterface(new PanoramaWebViewEvent(userUUId), getJavascriptInterfaceTag());
        webView.loadUrl("file:///android_asset/panorama/dist/index.html");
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
    public View getEndView() {
        return binding != null ? binding.btnEnd : null;
    }

    /**
     * Only a report of exactly 100 completes loading; values such as 99 leave it pending.
     */
    @Override
    protected void onUpdateProgress(int progress) {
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
        // Only zoomable fragments reset the loading state here; FloatWindowPanoramaFragment resets
        // it in its own override.
        if (supportEnlargeOrReduce()) {
            loadReset();
        }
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
        // The map is serialised with JsonUtil and that text is then quoted, so the page's setUrl
        // receives the JSON as one string argument.
        webView.loadUrl("javascript:setUrl(" + JSONObject.quote(JsonUtil.obj2String(map)) + ")");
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
        // The flag and the request are cleared even when the string was empty or no request was
        // held, so the next image goes back to marking.
        isScreenShot = false;
        screenShotVo = null;
    }

    public boolean isScreenShot() {
        return isScreenShot;
    }

    /**
     * Every bridge method except the empty loaded() only posts to the event bus, so the handling
     * happens in the main-thread subscriber.
     */
    private static class PanoramaWebViewEvent{
        private final String userUUId;

        public PanoramaWebViewEvent(String userUUId) {
            this.userUUId = userUUId;
        }

        @JavascriptInterface
        public void getUrl(){
            EventBusManager.getInstance().post(Event.getScreenSyncEvent(EVENT_GET_URL, userUUId, null));
        }

        /**
         * Expects JSON with a "url" field holding the base64 image; if parsing fails, the
         * exception is printed and no event is posted.
         */
        @JavascriptInterface
        public void getPanoramaImage(String data) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                EventBusManager.getInstance().post(Event.getScreenSyncEvent(EVENT_GET_IMAGE, userUUId, jsonObject.getString("url")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The page may call this, but it does nothing.
         */
        @JavascriptInterface
        public void loaded(){

        }

        /**
         * The raw location string is forwarded unchanged and later sent on as a "location"
         * message.
         */
        @JavascriptInterface
        public void syncPanoramaLocation(String loc) {
            EventBusManager.getInstance().post(Event.getScreenSyncEvent(EVENT_SYNC_LOC, userUUId, loc));
        }

        @JavascriptInterface
        public void sendProgress(int progress) {
            // progress is boxed to Integer here and cast back in the EVENT_UPDATE_PROGRESS branch.
            EventBusManager.getInstance().post(Event.getScreenSyncEvent(EVENT_UPDATE_PROGRESS, userUUId, progress));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ReleaseChannelEvent event) {
        // Only a release for this fragment's channel sets the force-release flag; nothing in this
        // class clears it.
        if (event != null && TextUtils.equals(getChannelNum(), event.channelNum)) {
            isForceRelease = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ScreenShotEvent event) {
        // Hidden fragments ignore screenshot requests; the image arrives later through
        // getPanoramaImage and the EVENT_GET_IMAGE branch.
        if (event != null && !isHidden()) {
            isScreenShot = true;
            screenShotVo = event.screenShotVo;
            getScreenshotImage(EVENT_GET_IMAGE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ScreenSyncEvent screenSyncEvent) {
        // Events are matched on getScreenData() rather than on the channel number, and the
        // bridge's own events carry userUUId in that field.
        if (screenSyncEvent != null && TextUtils.equals(getScreenData(), screenSyncEvent.channelNum)) {
            if (TextUtils.equals("endArMaterial", screenSyncEvent.type)) {
                removeCurrent();
            } else if (TextUtils.equals("location", screenSyncEvent.type)) {
                // String.valueOf turns a null attachment into the string "null" before it is
                // quoted.
                if (null != webView) {
                    // 作为 JS 字符串字面量传入，避免注入
                    webView.loadUrl("javascript:setLocation(" + JSONObject.quote(String.valueOf(screenSyncEvent.attachment)) + ")");
                }
            } else if (TextUtils.equals(EVENT_GET_URL, screenSyncEvent.type)) {
                // The page asking for its URL starts a download request; the answer comes back as
                // a GetResourceUrlEvent.
                downloadResource();
            } else if (TextUtils.equals(EVENT_SYNC_LOC, screenSyncEvent.type)) {
                // Location changes from the page are sent on as "location" messages through the
                // base class.
                sendMessage("location", screenSyncEvent.attachment);
            } else if (TextUtils.equals(EVENT_GET_IMAGE, screenSyncEvent.type)) {
                // The same event type means a screenshot answer while isScreenShot is set, and a
                // mark image otherwise.
                if (isScreenShot) {
                    screenShot((String) screenSyncEvent.attachment);
                } else {
                    setImageBase64((String) screenSyncEvent.attachment);
                }
            } else if (TextUtils.equals(EVENT_UPDATE_PROGRESS, screenSyncEvent.type)) {
                updateProgress((Integer) screenSyncEvent.attachment);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.GetResourceUrlEvent event) {
        // The result is matched against this material's link, so download results for other
        // materials are ignored.
        if (event != null && TextUtils.equals(event.originalUrl, arMaterial.getLink())) {
            setUrl(event.url);
        }
    }

    @Override
    protected void loadSuccess() {
        super.loadSuccess();
        // Recording the id lets a later onViewCreated for the same material skip the loading
        // overlay; only zoomable fragments also call loaded().
        ArMaterialManager.getInstance().putLoadFinished(arMaterial.getId());
        if (supportEnlargeOrReduce()) {
            loaded();
        }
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
