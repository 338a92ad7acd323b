/*
 * Shows a 3D model page inside a WebView on a one-to-one screen and links it to the app through
 * EventBus. The page calls the JavaScript bridge in ModelWebViewEvent, which posts ScreenSyncEvent
 * objects. The ScreenSyncEvent handler receives them on the main thread and sends each type to a
 * loading-state, screenshot, location or URL-reply step, and it answers the page with javascript:
 * URLs posted through the handler. Incoming "location", "presetId" and "endArMaterial" events pass
 * through the same handler. Load completion is stored per material id in ArMaterialManager, so a
 * view created again for an already loaded material skips the loading overlay. Subclasses shape
 * behaviour through supportOp and supportEnlargeOrReduce.
 */
package com.dallatra.netmeeting.module.reslib.ui.model;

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

import com.tencent.smtt.sdk.WebView;
import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.databinding.FragmentOneToOneModelBinding;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.module.reslib.ui.ArMaterialManager;
import com.dallatra.netmeeting.module.reslib.ui.BaseOneToOneArMaterialFragment;
import com.dallatra.netmeeting.observable.JoinModelObservable;
import com.dallatra.netmeeting.utils.JsonUtil;
import com.dallatra.netmeeting.vo.ModelLocationInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 1v1模型
 */
public abstract class BaseOneToOneModelFragment extends BaseOneToOneArMaterialFragment
        implements View.OnClickListener, Observer {

    private static final String TAG = "BaseOneToOneModelFragment";

    /**
     * Set in onCreateView and cleared only in onDestroy, not in onDestroyView, so the view getters
     * below must check for null.
     */
    protected FragmentOneToOneModelBinding binding;

    /**
     * Name of the global object that the page uses to reach ModelWebViewEvent, for example
     * model.getModelUrl().
     */
    @Override
    protected String getJavascriptInterfaceTag() {
        return "model";
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned root itself.
        binding = FragmentOneToOneModelBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        if (!supportOp()) {
            binding.modelOperationLayout.setVisibility(View.GONE);
        }

        // Read once, before the WebView is set up. If this material already finished loading in an
        // earlier view, the loading overlay is skipped and loadSuccess runs directly below.
        final boolean loaded = ArMaterialManager.getInstance().isLoadFinished(arMaterial.getId());

        // The overlay is shown only on screens that support enlarging or reducing, and only while
        // the model is not yet known to be loaded.
        if (supportEnlargeOrReduce() && !loaded) {
            loading();
        }

        initWebView();

        binding.getRoot()
                .addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Calling loadSuccess again records the id a second time, which is harmless, and clears
        // the overlay state through loaded() where it applies.
        if (loaded) {
            loadSuccess();
        }

        binding.btnEnd.setOnClickListener(this);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Reached either from onViewCreated for an already loaded material or from the page's
     * modelLoadFinish callback. Storing the id here lets later views of the same material skip
     * loading.
     */
    @Override
    public void loadSuccess() {
        super.loadSuccess();
        ArMaterialManager.getInstance().putLoadFinished(arMaterial.getId());
        if (supportEnlargeOrReduce()) {
            loaded();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only JoinModelObservable changes are handled. When the model is not available, the end
        // button is both disabled and hidden, so no click can reach release().
        if (o instanceof JoinModelObservable) {
            JoinModelObservable joinModelObservable = (JoinModelObservable) o;
            boolean available = joinModelObservable.available();
            binding.btnEnd.setEnabled(available);
            binding.btnEnd.setVisibility(available ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // Resets the loading state only where onViewCreated could have shown it, which is when
        // enlarge or reduce is supported.
        if (supportEnlargeOrReduce()) {
            loadReset();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy(). From here on, the view getters return null instead of a
        // stale view.
        binding = null;
    }

    @Override
    public void onClick(View v) {
        // Only the end button is wired to this listener.
        if (v.getId() == R.id.btn_end) {
            // 移除模型
            release();
        }
    }

    /**
     * 开始标注时，调用一次
     **/
    @Override
    public void onStartMark() {
        // Operation controls are hidden while marking and shown again in onEndMark. Only the user
        // who pressed the mark button requests a screenshot; the image comes back as an
        // EVENT_GET_MODEL_IMAGE event, which setImageBase64 handles.
        if (supportOp()) {
            binding.modelOperationLayout.setVisibility(View.GONE);
        }
        if (isMyselfClickMarkBtn()) {
            getScreenshotImage(EVENT_GET_MODEL_IMAGE);
        }
    }

    @Override
    public void onEndMark() {
        if (supportOp()) {
            binding.modelOperationLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 移除模型
     **/
    private void release() {
        // The callback runs once the base release finishes.
        release(this::onReleaseResult);
    }

    /**
     * The end message is sent first, and then this fragment removes itself. An incoming
     * "endArMaterial" event leads to the same removeCurrent call.
     */
    private void onReleaseResult(Boolean isLocal) {
        sendEndArMaterialMessage();
        removeCurrent();
    }

    @Override
    protected View getLoadingView() {
        // The view getters return null once binding has been cleared in onDestroy, so callers must
        // handle null.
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
    public View getEndView() {
        return binding != null ? binding.btnEnd : null;
    }

    @Override
    public Constant.MarkImageType getMarkImageType() {
        return Constant.MarkImageType.MODEL;
    }

    /**
     * 设置标注图片base64
     **/
    private void setImageBase64(String base64) {
        // A null or empty payload from the page is dropped, so no mark event is raised without an
        // image.
        if (!TextUtils.isEmpty(base64)) {
            omMarkEvent(base64);
        }
    }

    /****************************************** 事件监听 ******************************************/

    /**
     * webView模型事件
     **/
    private static class ModelWebViewEvent {

        /**
         * The class is static, so it holds no fragment reference. The WebView calls bridge methods
         * off the main thread, and posting to EventBus hands the work to the ThreadMode.MAIN
         * handler below. This user id is copied into every event posted.
         */
        private final String userUUId;

        public ModelWebViewEvent(String userUUId) {
            this.userUUId = userUUId;
        }

        /**
         * 截图
         **/
        @JavascriptInterface
        public void getModelImage(String path) {
            // The argument is a JSON string, and only its "url" field is forwarded. Bad JSON or a
            // missing field is printed and dropped, so no event is posted.
            try {
                JSONObject jsonObject = new JSONObject(path);
                EventBusManager.getInstance()
                        .post(Event.getScreenSyncEvent(
                                EVENT_GET_MODEL_IMAGE,
                                userUUId,
                                jsonObject.getString("url")
                        ));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * H5请求模型链接
         **/
        @JavascriptInterface
        public void getModelUrl() {
            // The page asks for its model link here, and the handler replies through setModelUrl.
            EventBusManager
                    .getInstance()
                    .post(Event.getScreenSyncEvent(EVENT_GET_MODEL_URL, userUUId, null));
        }

        /**
         * h5 模型加载失败
         **/
        @JavascriptInterface
        public void modelLoadError() {
            EventBusManager
                    .getInstance()
                    .post(Event.getScreenSyncEvent(EVENT_MODEL_LOAD_ERROR, userUUId, null));
        }

        /**
         * h5 模型加载成功
         **/
        @JavascriptInterface
        public void modelLoadFinish() {
            EventBusManager
                    .getInstance()
                    .post(Event.getScreenSyncEvent(EVENT_MODEL_LOAD_FINISHED, userUUId, null));
        }

        /**
         * 更新进度
         **/
        @JavascriptInterface
        public void sendProgress(int progress) {
            // The int is boxed as an Integer attachment and cast back in the EVENT_UPDATE_PROGRESS
            // branch.
            EventBusManager
                    .getInstance()
                    .post(Event.getScreenSyncEvent(EVENT_UPDATE_PROGRESS, userUUId, progress));
        }

        /**
         * 同步模型位置
         **/
        @JavascriptInterface
        public void synchronizeModelLocation(String modelLocationInfo) {
            try {

                // The page's location JSON is mapped to ModelLocationInfo. If parsing fails,
                // nothing is posted and the location is not shared.
                ModelLocationInfo info =
                        JsonUtil.string2Obj(modelLocationInfo, ModelLocationInfo.class);
                EventBusManager
                        .getInstance()
                        .post(Event.getScreenSyncEvent(EVENT_SYNC_MODEL_LOC, userUUId, info));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 向H5发送模型链接
     **/
    private void setModelUrl() {
        // The page receives the material link and sub type, and the load runs later on the
        // handler.
        Map<String, String> params = new HashMap<>();
        params.put("url", arMaterial.getLink());
        params.put("type", arMaterial.getSubType());
        handler.post(() -> loadModelUrl(params));
    }

    /**
     * 加载 ModelUrl
     **/
    private void loadModelUrl(Map<String, String> params) {
        if (webView != null) {
            // JSONObject.quote turns the JSON into a JavaScript string literal: {"url":"a"}
            // becomes "{\"url\":\"a\"}", so the page receives one string argument and quotes in
            // the values cannot break the script.
            webView.loadUrl("javascript:modelUrl(" + JSONObject.quote(JsonUtil.obj2String(params)) + ")");
        }
    }

    /**
     * 执行当前操作
     **/
    private void currentActivityOperation(String presetId) {
        // An empty or null preset id is ignored. webView is checked again when the posted task
        // runs, because the view may be gone by then.
        if (webView == null || TextUtils.isEmpty(presetId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("presetId", presetId);
        handler.post(() -> loadCurrentActivityOperation(params));
    }

    private void loadCurrentActivityOperation(Map<String, String> params) {
        if (webView != null) webView.loadUrl(
                "javascript:currentActivityOperation(" + JSONObject.quote(JsonUtil.obj2String(params)) + ")");
    }

    @Override
    public void doWhenWebViewNeedInit() {
        // The bridge is registered before the page loads, so the page can call getModelUrl at
        // once. If neither model flag is set, no page is loaded.
        webView.addJavascriptInterface(new ModelWebViewEvent(userUUId), getJavascriptInterfaceTag());
        if (arMaterial.customModelFlag()) {
            // 自定义模型
            webView.loadUrl("file:///android_asset/model/custom/dist/index.html");
        } else if (arMaterial.customizedModelFlag()) {
            // 定制化模型
            webView.loadUrl("file:///android_asset/model/customized/dist/index.html");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ScreenSyncEvent event) {
        if (event != null) {
            // Events whose channelNum differs from getScreenData() are ignored, so several model
            // screens can share the bus.
            if (!TextUtils.equals(getScreenData(), event.channelNum)) {
                return;
            }

            if (TextUtils.equals("endArMaterial", event.type)) {
                // 关闭模型
                removeCurrent();
            }  else if (TextUtils.equals("location", event.type)) {
                if (webView != null) {
                    // An incoming location is written into the page as a quoted string. Locations
                    // produced by the page itself go out through the EVENT_SYNC_MODEL_LOC branch
                    // below.
                    webView.loadUrl("javascript:modelLocation(" + JSONObject.quote(event.attachment.toString()) + ")");
                }
            }  else if (TextUtils.equals("presetId", event.type)) {
                // 设置预设id
                currentActivityOperation((String) event.attachment);
            } else if (TextUtils.equals(EVENT_GET_MODEL_URL, event.type)) {
                // 获取模型链接
                setModelUrl();
            } else if (TextUtils.equals(EVENT_GET_MODEL_IMAGE, event.type)) {
                // 获取模型截图
                setImageBase64((String) event.attachment);
            } else if (TextUtils.equals(EVENT_SYNC_MODEL_LOC, event.type)) {
                // 获取模型位置信息
                sendMessage("location", event.attachment);
            } else if (TextUtils.equals(EVENT_MODEL_LOAD_FINISHED, event.type)) {
                // 模型加载完成
                loadSuccess();
            } else if (TextUtils.equals(EVENT_MODEL_LOAD_ERROR, event.type)) {
                // 模型加载失败
                loadError();
            } else if (TextUtils.equals(EVENT_UPDATE_PROGRESS, event.type)) {
                // 更新进度
                updateProgress((Integer) event.attachment);
            }
        }
    }

    /**
     * Unlike the ScreenSyncEvent handler, this compares the channel with userUUId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ReleaseChannelEvent event) {
        if (event != null) {
            if (!TextUtils.equals(userUUId, event.channelNum)) {
                return;
            }
            removeCurrent();
        }
    }

    /**
     * Event types shared by the bridge posts and the handler. They must stay distinct from each
     * other and from "endArMaterial", "location" and "presetId", or the branch chain would handle
     * the wrong case.
     */
    private static final String EVENT_GET_MODEL_URL = "getModelUrl";
    private static final String EVENT_GET_MODEL_IMAGE = "getModelImage";
    private static final String EVENT_SYNC_MODEL_LOC = "syncModelLoc";
    private static final String EVENT_MODEL_LOAD_FINISHED = "modelLoadFinished";
    private static final String EVENT_MODEL_LOAD_ERROR = "modelLoadError";
    private static final String EVENT_UPDATE_PROGRESS = "updateProgress";
}
