/*
 * Shows an AR model in a WebView and relays messages between the page and the app. The page calls
 * the ModelWebViewEvent bridge, registered as "model", which posts Event.ScreenSyncEvent objects
 * tagged with userUUId. onEventMainThread handles these on the main thread when channelNum matches
 * getScreenData(), and the type string decides whether to push data into the page, forward a
 * location through sendMessage, or drive the loading, success and error views. Load completion is
 * stored per material id in ArMaterialManager, so a recreated view skips the loading state.
 */
package com.dallatra.nesthope.meeting.module.reslib.ui.model;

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
import com.dallatra.nesthope.meeting.databinding.FragmentOneToOneModelBinding;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.module.reslib.ui.ArMaterialManager;
import com.dallatra.nesthope.meeting.module.reslib.ui.BaseOneToOneArMaterialFragment;
import com.dallatra.nesthope.meeting.observable.JoinModelObservable;
import com.dallatra.nesthope.meeting.utils.JsonUtil;
import com.dallatra.nesthope.meeting.vo.ModelLocationInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public abstract class BaseOneToOneModelFragment extends BaseOneToOneArMaterialFragment implements View.OnClickListener, Observer {
    private static final String TAG = BaseOneToOneModelFragment.class.getSimpleName();
    /**
     * Inflated in onCreateView and set to null in onDestroy, so the view getters below return null
     * after that.
     */
    protected FragmentOneToOneModelBinding binding;
    /**
     * These type strings are shared by the bridge posts and the onEventMainThread dispatch. If the
     * two sides differ, the event goes unhandled.
     */
    private static final String EVENT_GET_MODEL_URL = "getModelUrl";
    private static final String EVENT_GET_MODEL_IMAGE = "getModelImage";
    private static final String EVENT_SYNC_MODEL_LOC = "syncModelLoc";
    private static final String EVENT_MODEL_LOAD_FINISHED = "modelLoadFinished";
    private static final String EVENT_MODEL_LOAD_ERROR = "modelLoadError";
    private static final String EVENT_UPDATE_PROGRESS = "updateProgress";


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentOneToOneModelBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Without operation support the layout is never shown, because onStartMark and onEndMark
        // only toggle it when supportOp() is true.
        if (!supportOp()) binding.modelOperationLayout.setVisibility(View.GONE);
        // Read before the WebView is set up. A material already recorded as loaded skips the
        // loading view and goes straight to loadSuccess once the WebView is attached.
        boolean loadFinished = ArMaterialManager.getInstance().isLoadFinished(arMaterial.getId());
        if (supportEnlargeOrReduce() && !loadFinished)
            loading();
        initWebView();
        binding.getRoot().addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (loadFinished)
            loadSuccess();
        binding.btnEnd.setOnClickListener(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStartMark() {
        if (supportOp()) binding.modelOperationLayout.setVisibility(View.GONE);
        // Only the user who pressed the mark button asks the page for a screenshot. The page
        // answers through getModelImage, which ends in setImageBase64.
        if (isMyselfClickMarkBtn())
            getScreenshotImage(EVENT_GET_MODEL_IMAGE);
    }

    @Override
    public void onEndMark() {
        if (supportOp()) binding.modelOperationLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void doWhenWebViewNeedInit() {
        // The bridge is registered before the page loads, so the page's scripts can call it while
        // loading. Custom and customized models use different asset pages, and if neither flag is
        // set no page is loaded.
        webView.addJavascriptInterface(new ModelWebViewEvent(userUUId), getJavascriptInterfaceTag());
        if (arMaterial.customModelFlag()) {
            webView.loadUrl("file:///android_asset/model/custom/dist/index.html");
        } else if (arMaterial.customizedModelFlag()) {
            webView.loadUrl("file:///android_asset/model/customized/dist/index.html");
        }
    }

    @Override
    public Constant.MarkImageType getMarkImageType() {
        return Constant.MarkImageType.MODEL;
    }

    @Override
    protected View getRetryView() {
        // These getters check the binding, so they return null rather than a view once onDestroy
        // has cleared it.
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

    @Override
    protected String getJavascriptInterfaceTag() {
        return "model";
    }


    @Override
    public void onDestroyView() {
        if (supportEnlargeOrReduce())
            loadReset();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy, so any getter called during that teardown still gets a
        // view.
        binding = null;
    }

    @Override
    public void onClick(View v) {
        //点击结束按钮
        if (v.getId() == R.id.btn_end) release();
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof JoinModelObservable) {
            boolean canOperation = ((JoinModelObservable) o).available();
            // The end button is enabled and visible only while the JoinModelObservable reports
            // availability.
            binding.btnEnd.setEnabled(canOperation);
            binding.btnEnd.setVisibility(canOperation ? View.VISIBLE : View.GONE);
        }
    }

    private void release() {
        // Ends through the superclass release. Only when its callback runs is the end message sent
        // and this material removed.
        release(arg -> {
            sendEndArMaterialMessage();
            removeCurrent();
        });
    }

    private void setModelUrl() {
        Map<String, Object> result = new HashMap<>();
        result.put("url", arMaterial.getLink());
        result.put("type", arMaterial.getSubType());
        // Posted to the handler, so the webView null check happens when the call actually runs and
        // skips a view torn down in between.
        handler.post(() -> {
            if (webView != null) webView.loadUrl("javascript:modelUrl(" + jsStringLiteral(JsonUtil.obj2String(result)) + ")");
        });
    }

    private void setImageBase64(String url) {
        if (!TextUtils.isEmpty(url)) omMarkEvent(url);
    }

    private void currentActivityOperation(String arg) {
        // Empty preset ids are dropped. Otherwise the id is wrapped as {"presetId": id} and passed
        // to the page's currentActivityOperation.
        if (webView != null && !TextUtils.isEmpty(arg)) {
            Map<String, String> map = new HashMap<>();
            map.put("presetId", arg);
            handler.post(() -> {
                if (webView != null) webView.loadUrl("javascript:currentActivityOperation(" + jsStringLiteral(JsonUtil.obj2String(map)) + ")");
            });
        }
    }

    private static String jsStringLiteral(String value) {
        return JSONObject.quote(value).replace("%", "\\u0025");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ScreenSyncEvent eventData) {
        if (eventData != null && TextUtils.equals(getScreenData(), eventData.channelNum)) {
            if (TextUtils.equals("endArMaterial", eventData.type)) {
                removeCurrent();
            } else if (TextUtils.equals("location", eventData.type)) {
                // The page's modelLocation receives the attachment's toString as a quoted string.
                if (webView != null)
                    webView.loadUrl("javascript:" + "modelLocation(" + jsStringLiteral(eventData.attachment.toString()) + ")");
            } else if (TextUtils.equals("presetId", eventData.type)) {
                currentActivityOperation((String) eventData.attachment);
            } else if (TextUtils.equals(EVENT_GET_MODEL_URL, eventData.type)) {
                setModelUrl();
            } else if (TextUtils.equals(EVENT_GET_MODEL_IMAGE, eventData.type)) {
                setImageBase64((String) eventData.attachment);
            } else if (TextUtils.equals(EVENT_SYNC_MODEL_LOC, eventData.type)) {
                // A location reported by this page is sent out as a "location" message rather than
                // applied locally.
                sendMessage("location", eventData.attachment);
            } else if (TextUtils.equals(EVENT_MODEL_LOAD_FINISHED, eventData.type)) {
                loadSuccess();
            } else if (TextUtils.equals(EVENT_MODEL_LOAD_ERROR, eventData.type)) {
                loadError();
            } else if (TextUtils.equals(EVENT_UPDATE_PROGRESS, eventData.type)) {
                // The bridge posts the progress as a boxed int, so it is unboxed from Integer
                // here.
                updateProgress((Integer) eventData.attachment);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ReleaseChannelEvent event) {
        if (event != null && TextUtils.equals(userUUId, event.channelNum))
            removeCurrent();
    }

    @Override
    public void loadSuccess() {
        super.loadSuccess();
        // Records completion by material id. onViewCreated reads this later to skip the loading
        // view.
        ArMaterialManager.getInstance().putLoadFinished(arMaterial.getId());
        if (supportEnlargeOrReduce())
            loaded();
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    /**
     * Static, and holds only the user id, so the bridge keeps no reference to the fragment. The
     * page calls these methods on a WebView background thread. Each one only posts an event, and
     * the subscribers' MAIN thread mode moves the handling onto the UI thread.
     */
    private static class ModelWebViewEvent {
        private final String userUUId;
        public ModelWebViewEvent(String userUUId) {
            this.userUUId = userUUId;
        }

        @JavascriptInterface
        public void getModelUrl() {
            EventBusManager.getInstance().post(Event.getScreenSyncEvent(EVENT_GET_MODEL_URL, userUUId, null));
        }

        @JavascriptInterface
        public void synchronizeModelLocation(String locationData) {
            //android接收传递过来的json对象
            try {
                // If the JSON cannot be parsed, the exception is printed and no location event is
                // posted.
                ModelLocationInfo locationInfo = JsonUtil.string2Obj(locationData, ModelLocationInfo.class);
                EventBusManager.getInstance().post(Event.getScreenSyncEvent(EVENT_SYNC_MODEL_LOC, userUUId, locationInfo));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void modelLoadFinish() {
            EventBusManager.getInstance().post(Event.getScreenSyncEvent(EVENT_MODEL_LOAD_FINISHED, userUUId, null));
        }

        @JavascriptInterface
        public void modelLoadError() {
            EventBusManager.getInstance().post(Event.getScreenSyncEvent(EVENT_MODEL_LOAD_ERROR, userUUId, null));
        }

        @JavascriptInterface
        public void getModelImage(String image) {
            try {
                // The page must send a JSON object with a string url field. Otherwise the
                // exception is caught and nothing is posted.
                JSONObject jsonObject = new JSONObject(image);
                EventBusManager.getInstance().post(Event.getScreenSyncEvent(EVENT_GET_MODEL_IMAGE, userUUId, jsonObject.getString("url")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void sendProgress(int progress) {
            EventBusManager.getInstance().post(Event.getScreenSyncEvent(EVENT_UPDATE_PROGRESS, userUUId, progress));
        }
    }
}
