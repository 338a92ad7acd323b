/*
 * Hosts a 3D model page in a WebView for one meeting screen channel and links the two in both
 * directions. Java pushes data into the page by loading "javascript:" URLs built from escaped
 * JSON, and the page calls back through the "model" JavaScript interface. onViewCreated picks one
 * of two bundled pages from the material flags. For the customized kind, a finished page load
 * starts a placement-binding fetch, then a download event, and a GetResourceUrlEvent finally
 * delivers the URL that is injected. Picking a mesh maps a preset id to a camera or a material on
 * the other channel, and a JoinModelObservable shows or hides the end button.
 */
package com.dallatra.nesthope.meeting.module.reslib.ui.model;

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
import androidx.lifecycle.MutableLiveData;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.databinding.FragmentModelBinding;
import com.dallatra.nesthope.meeting.entity.MeetingDevice;
import com.dallatra.nesthope.meeting.entity.PlacementBindingInfo;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.listener.IOnFrameListener;
import com.dallatra.nesthope.meeting.module.auth.AuthManager;
import com.dallatra.nesthope.meeting.module.reslib.ui.BaseArMaterialWebViewFragment;
import com.dallatra.nesthope.meeting.observable.JoinModelObservable;
import com.dallatra.nesthope.meeting.server.NetSubscriber;
import com.dallatra.nesthope.meeting.server.TTApi;
import com.dallatra.nesthope.meeting.server.response.ArMaterialSetInUseResponse;
import com.dallatra.nesthope.meeting.server.response.BooleanResponse;
import com.dallatra.nesthope.meeting.server.response.GetPlacementBindingInModelResponse;
import com.dallatra.nesthope.meeting.utils.BitmapUtils;
import com.dallatra.nesthope.meeting.utils.JsonUtil;
import com.dallatra.nesthope.meeting.utils.MqttUtils;
import com.dallatra.nesthope.meeting.vo.ModelLocationInfo;
import com.dallatra.nesthope.meeting.vo.ScreenShotVo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import org.apache.commons.collections.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Abstract screen fragment that acts as its own click listener, as the observer of its
 * JoinModelObservable and as a frame listener, so it can register itself on each of these.
 */
public abstract class BaseModelFragment extends BaseArMaterialWebViewFragment implements View.OnClickListener, Observer, IOnFrameListener {
    /**
     * Set in onCreateView and cleared in onDestroy, so the view getters below check it for null.
     */
    protected FragmentModelBinding binding;

    /**
     * Holds the mark and emcee flags, fed by onStartMark/onEndMark and by the self-member
     * observer; its available() result decides whether the end button is visible.
     */
    private final JoinModelObservable joinModelObservable = new JoinModelObservable();

    /**
     * Kept in a field because it is registered with observeForever, so the same instance must be
     * passed to removeObserver in onDestroyView.
     */
    private androidx.lifecycle.Observer<MeetingDevice> activatedCameraObserver;

    /**
     * Replaced by each getPlacementBinding response and null until the first one arrives; lookups
     * go through CollectionUtils, which treats null as empty.
     */
    private List<PlacementBindingInfo> placementBindingInfoList;

    /**
     * Set together with isScreenShot by a ScreenShotEvent and cleared by screenShot, so the next
     * image from the page goes to the screenshot path and not the mark path.
     */
    private ScreenShotVo screenShotVo;
    private boolean isScreenShot;
    /**
     * Set when the user drags the model and cleared by synchronizeModelLocation, so a location the
     * page reports without a preceding local move is not broadcast.
     */
    private boolean isTouch;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentModelBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        WebView webView = getWebView();
        // The client is installed before loadUrl so the first navigation already passes through
        // it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                // Returning true from handleUri keeps every link the page follows out of this
                // WebView.
                return handleUri(request.getUrl());
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // https 无效的证书处理：取消加载
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // Bindings are fetched only after the page has finished loading, because the
                // result is delivered through the page's modelList function.
                if (arMaterial.customizedModelFlag()) {
                    getPlacementBinding();
                }
                delayShowErrorLayout();
            }
        });
        // The bridge holds the fragment weakly, so the object the WebView keeps does not keep the
        // fragment alive.
        webView.addJavascriptInterface(new ModelWebViewEvent(this), getJavascriptInterfaceTag());
        webView.setOnTouchListener(new ModelTouchListener(getContext(), Constant.MeetingType.NORMAL.getCode()) {
            @Override
            public void onClick() {
                // A single tap selects this channel; the selected-channel observer in initObserve
                // then marks the matching WebView as selected.
                meetingViewModel.postSelectedChannelNum(getChannelNum());
            }

            @Override
            public void onDoubleClick() {
                Constant.ScreenType currentScreenType = meetingViewModel.getCurrentScreenType().getValue();
                // Passes true only when the current layout is DOUBLE, so a double tap switches
                // between the two layouts.
                screenEnlargeOrReduce(currentScreenType == Constant.ScreenType.DOUBLE);
            }

            @Override
            public void onMoved() {
                // Lets the next location report from the page be broadcast.
                isTouch = true;
            }
        });
        // The custom flag is checked first; if neither flag is set, no page is loaded.
        if (arMaterial.customModelFlag()) {
            webView.loadUrl("file:///android_asset/model/custom/dist/index.html");
        } else if (arMaterial.customizedModelFlag()) {
            webView.loadUrl("file:///android_asset/model/customized/dist/index.html");
        }
        // Added to the root only after its client, bridge and touch listener are configured.
        binding.getRoot().addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        binding.btnEnd.setOnClickListener(this);
        binding.errorLayout.setOnClickListener(this);

        // The base class setup runs last, once the WebView is configured and attached.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initObserve() {
        super.initObserve();
        // Registered before the member observer can call setEmcee, so the first availability
        // change reaches update.
        joinModelObservable.addObserver(this);
        meetingViewModel.getCurrentSelectedChannel().observe(getViewLifecycleOwner(), channelNum -> {
            if (webView != null){
                // Only the fragment whose channel equals the selected one is marked selected;
                // every other fragment is deselected.
                webView.setSelected(TextUtils.equals(channelNum, getChannelNum()));
            }
        });
        meetingViewModel.getSelfMeetingMember()
                .observe(getViewLifecycleOwner(), meetingMember -> {
                    if (meetingMember != null) {
                        // A vice emcee counts as an emcee for the end button.
                        joinModelObservable.setEmcee(meetingMember.isEmcee() || meetingMember.isViceEmcee());
                    }
                });
        // Whenever this channel's activated camera changes, a customized model is told the preset
        // bound to it; getPresetId returns null without a binding, and currentActivityOperation
        // ignores empty ids.
        activatedCameraObserver = device -> {
            if (arMaterial.customizedModelFlag()) {
                currentActivityOperation(getPresetId());
            }
        };
        // observeForever keeps delivering while the view is stopped, which is why onDestroyView
        // removes this observer explicitly.
        getActivatedCamera().observeForever(activatedCameraObserver);
    }

    @Override
    public void onStartMark() {
        joinModelObservable.setMark(true);
        if (isMyselfClickMarkBtn()) {
            // Only the user who pressed mark requests the image; because isScreenShot is false
            // here, the reply goes through getModelImage to setImageBase64.
            getScreenshotImage("getModelImage");
        }
    }

    @Override
    public void onEndMark() {
        joinModelObservable.setMark(false);
    }

    /**
     * 在浏览器中打开链接，而不是在 WebView 中打开
     */
    private boolean handleUri(Uri uri) {
        // Any URL the page navigates to is handed to another app as ACTION_VIEW.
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
        // Returns null once onDestroy has cleared the binding, so callers in the base class get no
        // view.
        if (binding != null) {
            return binding.errorLayout;
        }
        return null;
    }

    @Override
    protected View getLoadingView() {
        if (binding != null) {
            return binding.coffeeLayout;
        }
        return null;
    }

    @Override
    protected TextView getProgressView() {
        if (binding != null) {
            return binding.tvCoffee;
        }
        return null;
    }

    @Override
    protected String getJavascriptInterfaceTag() {
        // The page reaches the bridge methods under this name, as in model.getModelImage(...).
        return "model";
    }

    @Override
    public void onDestroyView() {
        // Tells the page to stop its model work while the WebView is still usable, before any
        // teardown.
        webView.loadUrl("javascript:killModelProcess()");
        meetingViewModel.getCurrentSelectedChannel().removeObservers(getViewLifecycleOwner());
        meetingViewModel.getSelfMeetingMember().removeObservers(getViewLifecycleOwner());
        // Required because this observer was added with observeForever and is not bound to a
        // lifecycle.
        getActivatedCamera().removeObserver(activatedCameraObserver);
        joinModelObservable.deleteObserver(this);
        clearLiveData();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared here rather than in onDestroyView, so the view getters keep returning the old
        // views until the fragment itself is destroyed.
        binding = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The end button releases the material, and the error layout retries loading.
        if (id == R.id.btn_end) {
            release();
        } else if(id == R.id.error_layout) {
            reload();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof JoinModelObservable) {
            boolean available = ((JoinModelObservable) o).available();
            if (binding != null) {
                // Only the visibility changes here; which flags make the button available is
                // decided inside the observable.
                binding.btnEnd.setVisibility(available ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public boolean onFrame() {
        return isScreenOnFrame();
    }

    private void synchronizeModelLocation(String location) {
        if (AuthManager.getInstance().alreadyObtainAuth(Constant.Auth.SCREEN_CONTROL.getCode()) && isTouch) {
            try {
                // Parses the page's JSON before sending; malformed input is logged and skipped,
                // and the finally block still clears isTouch, so each drag allows at most one
                // report.
                sendMessage("location", JsonUtil.string2Obj(location, ModelLocationInfo.class));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                isTouch = false;
            }
        }
    }

    private void release() {
        // After the release completes, others are told the material ended and this fragment is
        // removed; the isFinalRelease argument is not used.
        release(isFinalRelease -> {
            sendEndArMaterialMessage();
            removeCurrent();
        });
    }

    @Override
    public void loadSuccess() {
        super.loadSuccess();
    }

    public void downloadModel() {
        // The download is requested over the event bus, and the answer comes back as a
        // GetResourceUrlEvent matched on the material link.
        EventBusManager.getInstance().post(Event.getDownloadResourceEvent(arMaterial));
    }

    private void getPlacementBinding() {
        // Fetches the bindings for this model id; the request is tied to the fragment's composite
        // subscription.
        TTApi.getApi().getPlacementBindingByModelId(getCompositeSubscription(), arMaterial.getId(),
                new NetSubscriber<GetPlacementBindingInModelResponse>() {
                    @Override
                    public void onSuccess(@NonNull GetPlacementBindingInModelResponse response) {
                        placementBindingInfoList = response.getData();
                        // With bindings present the model is downloaded; otherwise the page gets
                        // an empty list "[]" so it can proceed without presets.
                        if (CollectionUtils.isNotEmpty(placementBindingInfoList)) {
                            downloadModel();
                        } else {
                            if (webView != null) {
                                webView.loadUrl("javascript:modelList('" + "[]" + "')");
                            }
                        }
                    }
                });
    }

    private void setModelUrl(String url) {
        // Builds a payload like {"url":..., "type":subType}, then escapes its JSON before placing
        // it inside single quotes.
        Map<String, Object> map = new HashMap<>(2);
        map.put("url", url);
        map.put("type", arMaterial.getSubType());
        webView.loadUrl("javascript:modelUrl('" + escapeJsString(JsonUtil.obj2String(map)) + "')");
    }

    /**
     * Escapes characters that would end or break a single-quoted JavaScript string inside a
     * javascript: URL, one character at a time, so inserted backslashes are never escaped again.
     * For example, a'b%c becomes a\'b\x25c; % is escaped because a javascript: URL is
     * percent-decoded. Null yields the text null.
     */
    private static String escapeJsString(String value) {
        if (value == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '%': sb.append("\\x25"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private void setImageBase64(@NonNull String url) {
        // An empty image is dropped; a non-empty one is passed to the mark handling.
        if (!TextUtils.isEmpty(url)) {
            omMarkEvent(url);
        }
    }

    private void screenShot(String url) {
        // Adds the bitmap under this channel and counts the latch down only when there is an image
        // and a pending request, so an empty image leaves the latch untouched.
        if (!TextUtils.isEmpty(url) && screenShotVo != null) {
            screenShotVo.addBitmapData(getChannelNum(), BitmapUtils.base64ToBitmap(url));
            screenShotVo.getCountDownLatch().countDown();
        }
        // Cleared in every case, so the next image from the page goes to the mark path.
        isScreenShot = false;
        screenShotVo = null;
    }

    private void currentActivityOperation(String presetId) {
        if (webView != null && !TextUtils.isEmpty(presetId)) {
            Map<String, String> map = new HashMap<>(1);
            map.put("presetId", presetId);
            // Posted through handler because callers include bridge methods, which run off the
            // main thread; webView is checked again because it may be gone by the time the task
            // runs.
            handler.post(() -> {
                if (webView != null) webView.loadUrl("javascript:currentActivityOperation('" + escapeJsString(JsonUtil.obj2String(map)) + "')");
            });
        }
    }

    /**
     * Resolves a picked preset id: a type 1 binding activates its camera on the other channel, and
     * a type 2 binding puts its material in use there. Returns true only when the binding
     * resolves, meaning the camera is in the meeting list or the material id is set. Empty lists,
     * no match, an unknown type or a missing device give false.
     */
    private boolean checkPresetIdInMeetingCameraList(String presetId) {
        List<MeetingDevice> list = meetingViewModel.getMeetingCameraInfoList().getValue();
        if (CollectionUtils.isNotEmpty(list) && CollectionUtils.isNotEmpty(placementBindingInfoList)) {
            PlacementBindingInfo placementBindingInfo = placementBindingInfoList.stream().filter(placementRawBindingInfo ->
                    TextUtils.equals(presetId, placementRawBindingInfo.getPresetId())).findFirst().orElse(null);
            if (placementBindingInfo != null) {
                // 类型 1：绑定设备；类型 2：绑定资源
                if (Objects.equals(1, placementBindingInfo.getType())) {
                    if (!TextUtils.isEmpty(placementBindingInfo.getDeviceId())) {
                        MeetingDevice currentCameraInfo = list.stream()
                                .filter(device -> TextUtils.equals(device.getId(), placementBindingInfo.getDeviceId()))
                                .findFirst().orElse(null);
                        if (currentCameraInfo != null) {
                            MeetingDevice activatedCamera = getActivatedCamera().getValue();
                            // Activation is skipped when this channel's activated camera already
                            // has the same serial, but true is still returned so the preset move
                            // happens.
                            if (activatedCamera == null || !TextUtils.equals(activatedCamera.getDeviceSerial(),
                                    currentCameraInfo.getDeviceSerial())) {
                                // The other channel is released before the camera is activated on
                                // it.
                                EventBusManager.getInstance().post(Event.getReleaseChannelEvent(getAnotherChannelNum()));
                                TTApi.getApi().activateDevice(
                                        getCompositeSubscription(),
                                        meetingId,
                                        currentCameraInfo.getUserUUId(),
                                        currentCameraInfo.getDeviceSerial(),
                                        currentCameraInfo.getChannelNo(),
                                        getAnotherChannelNum(),
                                        true,
                                        new NetSubscriber<BooleanResponse>() {});
                            }
                            return true;
                        }
                    }
                } else if (Objects.equals(2, placementBindingInfo.getType())) {
                    if (!TextUtils.isEmpty(placementBindingInfo.getArMaterialId())) {
                        // The true flag makes receivers on that channel set isForceRelease to
                        // false, as in the ReleaseChannelEvent handler.
                        EventBusManager.getInstance().post(Event.getReleaseChannelEvent(getAnotherChannelNum(), true));
                        TTApi.getApi().arMaterialSetInUse(getCompositeSubscription(), meetingId,
                                getAnotherChannelNum(), placementBindingInfo.getArMaterialId(), new NetSubscriber<ArMaterialSetInUseResponse>() {
                                    @Override
                                    public void onSuccess(@NonNull ArMaterialSetInUseResponse response) {
                                        // Only on success is the other channel's camera
                                        // deactivated, the material broadcast over MQTT and the
                                        // local view model updated.
                                        deactivatedAnotherCamera();
                                        MqttUtils.publishScreenSyncMessage(meetingId, getAnotherChannelNum(),
                                                "syncArMaterial", JsonUtil.obj2String(response.getData()));
                                        meetingViewModel.postActivatedArMaterial(getAnotherChannelNum(), response.getData());
                                    }
                                });
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private String getPresetId() {
        // Reverse lookup: the first binding whose device id equals the activated camera's id gives
        // the preset; no camera, no bindings or no match gives null.
        if (getActivatedCamera().getValue() == null || CollectionUtils.isEmpty(placementBindingInfoList)) {
            return null;
        }
        // getActivatedCamera().getValue() is read a second time inside the filter rather than
        // reusing the value checked above.
        PlacementBindingInfo placementBindingInfo = placementBindingInfoList.stream().filter(placementRawBindingInfo ->
                TextUtils.equals(getActivatedCamera().getValue().getId(), placementRawBindingInfo.getDeviceId()))
                .findFirst().orElse(null);
        if (placementBindingInfo != null) {
            return placementBindingInfo.getPresetId();
        }
        return null;
    }

    private void presetsActionsMove(String presetId) {
        if (!TextUtils.isEmpty(presetId)) {
            // Asks the server to move to the preset and posts a reset-AR event; the server's
            // answer is not inspected.
            TTApi.getApi().presetsActionsMove(getCompositeSubscription(), meetingId, presetId, new NetSubscriber<BooleanResponse>() {});
            EventBusManager.getInstance().post(Event.getResetAREvent(presetId));
        }
    }

    private void sendPresetsActionMoveMessage(String presetId) {
        // Broadcast as a "presetId" sync message, which other participants' fragments on the same
        // channel handle in onEventMainThread.
        if (!TextUtils.isEmpty(presetId)) {
            Map<String, String> data = new HashMap<>();
            data.put("presetId", presetId);
            sendMessage("presetId", data);
        }
    }

    private void deactivatedAnotherCamera() {
        // Deactivates whatever camera is active on the other channel; nothing happens if there is
        // none.
        MeetingDevice anotherActivatedCamera = meetingViewModel.getActivatedCamera(getAnotherChannelNum()).getValue();
        if (anotherActivatedCamera != null) {
            TTApi.getApi().deactivateDevice(getCompositeSubscription(),
                    meetingId, anotherActivatedCamera.getUserUUId(),
                    anotherActivatedCamera.getDeviceSerial(),
                    anotherActivatedCamera.getChannelNo(), getAnotherChannelNum(),
                    new NetSubscriber<BooleanResponse>() {});
        }
    }

    public boolean isScreenShot() {
        return isScreenShot;
    }

    /**
     * 屏幕内资源同步事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ScreenSyncEvent event) {
        // Each fragment handles only the events for its own channel.
        if (event == null || !TextUtils.equals(getChannelNum(), event.channelNum)) {
            return;
        }
        if (TextUtils.equals("endArMaterial", event.type)) {
            removeCurrent();
        } else if (TextUtils.equals("location", event.type)) {
            if (webView != null) {
                // The attachment is converted to a string and escaped before it is injected.
                webView.loadUrl("javascript:modelLocation('" + escapeJsString(event.attachment.toString()) + "')");
            }
        } else if (TextUtils.equals("presetId", event.type)) {
            currentActivityOperation((String) event.attachment);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ReleaseChannelEvent event) {
        if (event == null || !TextUtils.equals(getChannelNum(), event.channelNum)) {
            return;
        }
        // A release that ignores the AR material leaves isForceRelease false; any other release
        // forces it.
        isForceRelease = !event.ignoredArMaterial;
    }

    /**
     * 截图
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ScreenShotEvent event) {
        // A hidden fragment does not take part, and its screenshot state stays unchanged.
        if (event == null || isHidden()) {
            return;
        }
        // Set before requesting the image so the reply is routed to screenShot.
        isScreenShot = true;
        screenShotVo = event.screenShotVo;
        getScreenshotImage("getModelImage");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.GetResourceUrlEvent event) {
        // Matched on the original link, so only the fragment whose material was downloaded reacts.
        if (event == null || !TextUtils.equals(event.originalUrl, arMaterial.getLink())) {
            return;
        }
        if (arMaterial.customModelFlag()) {
            setModelUrl(event.url);
        } else if (arMaterial.customizedModelFlag()) {
            if (CollectionUtils.isNotEmpty(placementBindingInfoList)) {
                PlacementBindingInfo placementBindingInfo = placementBindingInfoList.get(0);
                // Remote URLs get "?a=" plus the current milliseconds so each load has a distinct
                // URL; local paths are left as they are. Only the first binding receives the URL.
                if (event.url.startsWith("http")) {
                    placementBindingInfo.setUrl(event.url + "?a=" + System.currentTimeMillis());
                } else {
                    placementBindingInfo.setUrl(event.url);
                }
                // The whole binding list is serialized, escaped and handed to the page's
                // modelList.
                webView.loadUrl("javascript:modelList('" + escapeJsString(JsonUtil.obj2String(placementBindingInfoList)) + "')");
            } else {
                // A customized model without bindings falls back to loading a single model URL.
                setModelUrl(event.url);
            }
        }
    }

    public String getAnotherChannelNum() {
        // Assumes two channels: "1" maps to "2", and any other value, including null, maps to "1".
        return TextUtils.equals("1", getChannelNum()) ? "2" : "1";
    }

    public MutableLiveData<MeetingDevice> getActivatedCamera() {
        // Looks up the LiveData of the camera activated on this fragment's own channel.
        return meetingViewModel.getActivatedCamera(getChannelNum());
    }

    @Override
    protected boolean supportEventBus() {
        // Makes the base class register this fragment on the event bus so the @Subscribe handlers
        // receive events.
        return true;
    }

    /**
     * Bridge exposed to the page; each method checks the weak reference and does nothing once the
     * fragment has been collected. These methods run on the WebView's bridge thread, not the main
     * thread.
     */
    private static class ModelWebViewEvent {
        private final WeakReference<BaseModelFragment> baseModelFragmentRef;

        public ModelWebViewEvent(BaseModelFragment baseModelFragment) {
            this.baseModelFragmentRef = new WeakReference<>(baseModelFragment);
        }

        /**
         * 获取模型下载地址
         */
        @JavascriptInterface
        public void getModelUrl() {
            BaseModelFragment baseModelFragment = baseModelFragmentRef.get();
            if (baseModelFragment != null) {
                baseModelFragment.downloadModel();
            }
        }

        /**
         * 同步模型位置
         *
         * @param location 模型位置信息
         */
        @JavascriptInterface
        public void synchronizeModelLocation(String location) {
            BaseModelFragment baseModelFragment = baseModelFragmentRef.get();
            if (baseModelFragment != null) {
                baseModelFragment.synchronizeModelLocation(location);
            }
        }

        /**
         * 模型加载成功
         */
        @JavascriptInterface
        public void modelLoadFinish() {
            BaseModelFragment baseModelFragment = baseModelFragmentRef.get();
            if (baseModelFragment != null) {
                baseModelFragment.loadSuccess();
            }
        }

        /**
         * 模型加载失败
         */
        @JavascriptInterface
        public void modelLoadError() {
            BaseModelFragment baseModelFragment = baseModelFragmentRef.get();
            if (baseModelFragment != null) {
                baseModelFragment.loadError();
            }
        }

        /**
         * 模型图片base64
         *
         * @param data 含 url 字段的 JSON
         */
        @JavascriptInterface
        public void getModelImage(String data) {
            BaseModelFragment baseModelFragment = baseModelFragmentRef.get();
            if (baseModelFragment != null) {
                try {
                    // Expects JSON with a "url" field; bad JSON or a missing field throws, and the
                    // exception is caught and logged.
                    JSONObject jsonObject = new JSONObject(data);
                    // The pending-screenshot flag decides whether the image fills a screenshot or
                    // a mark.
                    if (baseModelFragment.isScreenShot()) {
                        baseModelFragment.screenShot(jsonObject.getString("url"));
                    } else {
                        baseModelFragment.setImageBase64(jsonObject.getString("url"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 选中模型网格
         *
         * @param data 预置点信息
         */
        @JavascriptInterface
        public void pickedMesh(String data) {
            BaseModelFragment baseModelFragment = baseModelFragmentRef.get();
            if (baseModelFragment != null) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String presetId = jsonObject.getString("presetId");
                    // The choice is broadcast first, whatever the outcome; the local preset move
                    // happens only when the binding resolves.
                    baseModelFragment.sendPresetsActionMoveMessage(presetId);
                    if (baseModelFragment.checkPresetIdInMeetingCameraList(presetId)) {
                        baseModelFragment.presetsActionsMove(presetId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 获取当前预置点
         */
        @JavascriptInterface
        public void getCurrentActivityOperation() {
            BaseModelFragment baseModelFragment = baseModelFragmentRef.get();
            if (baseModelFragment != null) {
                // Lets the page pull the current preset through the same path the camera observer
                // uses.
                baseModelFragment.currentActivityOperation(baseModelFragment.getPresetId());
            }
        }

        @JavascriptInterface
        public void sendProgress(int progress) {
            BaseModelFragment baseModelFragment = baseModelFragmentRef.get();
            if (baseModelFragment != null) {
                // Passes the page's load progress to the base class, which can show it in the view
                // returned by getProgressView.
                baseModelFragment.updateProgress(progress);
            }
        }
    }

}
