/*
 * Shows a 3D model in an embedded web view and connects that page to the meeting. The page is
 * loaded from a bundled asset and calls back through a JavaScript bridge to request the model
 * download, report progress, success or failure, send location changes, report picked meshes and
 * return screenshot images. The fragment answers by evaluating page functions such as modelUrl,
 * modelList and currentActivityOperation. Download URLs, screen sync messages, screenshot requests
 * and channel releases arrive as EventBus events on the main thread. Observers on the view model
 * and a JoinModelObservable are registered in initObserve and removed in onDestroyView.
 */
package com.dallatra.netmeeting.module.reslib.ui.model;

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
import androidx.lifecycle.MutableLiveData;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.databinding.FragmentModelBinding;
import com.dallatra.netmeeting.entity.MeetingDevice;
import com.dallatra.netmeeting.entity.MeetingMember;
import com.dallatra.netmeeting.entity.PlacementBindingInfo;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.listener.IOnFrameListener;
import com.dallatra.netmeeting.module.auth.AuthManager;
import com.dallatra.netmeeting.module.reslib.ui.BaseArMaterialWebViewFragment;
import com.dallatra.netmeeting.observable.JoinModelObservable;
import com.dallatra.netmeeting.server.NetSubscriber;
import com.dallatra.netmeeting.server.TTApi;
import com.dallatra.netmeeting.server.response.ArMaterialSetInUseResponse;
import com.dallatra.netmeeting.server.response.BooleanResponse;
import com.dallatra.netmeeting.server.response.GetPlacementBindingInModelResponse;
import com.dallatra.netmeeting.utils.BitmapUtils;
import com.dallatra.netmeeting.utils.JsonUtil;
import com.dallatra.netmeeting.utils.MqttUtils;
import com.dallatra.netmeeting.vo.ModelLocationInfo;
import com.dallatra.netmeeting.vo.ScreenShotVo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import org.apache.commons.collections4.CollectionUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Abstract base for model channels: it handles button clicks, receives JoinModelObservable updates
 * as a java.util.Observer, and takes part in marking through IOnFrameListener.
 */
public abstract class BaseModelFragment extends BaseArMaterialWebViewFragment implements View.OnClickListener, Observer, IOnFrameListener {
    /**
     * Holds the emcee and mark flags; update() shows or hides the end button from its available()
     * result.
     */
    private final JoinModelObservable joinModelObservable = new JoinModelObservable();
    /**
     * isTouch is set by a touch move and consumed by synchronizeModelLocation, so only user-driven
     * moves are broadcast; isScreenShot routes the next getModelImage callback to screenShot
     * instead of the mark flow.
     */
    private boolean isTouch, isScreenShot;
    /**
     * Kept from the ScreenShotEvent until the page returns the image, then cleared in screenShot.
     */
    private ScreenShotVo screenShotVo;
    /**
     * Null until getPlacementBinding succeeds; its first entry's url is overwritten when the
     * resource URL arrives.
     */
    private List<PlacementBindingInfo> placementBindingInfoList;
    /**
     * Kept as a field because observeForever is not tied to a lifecycle and must be removed with
     * this same instance.
     */
    private androidx.lifecycle.Observer<MeetingDevice> activatedCameraObserver;
    protected FragmentModelBinding binding;

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        WebView wb = getWebView();
        wb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Customized models need their placement bindings before download; the fetch
                // starts only once the page has loaded, so the later modelList call has a page to
                // reach.
                if (arMaterial.customizedModelFlag()) {//获取模型配置
                    getPlacementBinding();
                }
                delayShowErrorLayout();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误一律拒绝
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Every navigation is handed to an external activity through ACTION_VIEW, and
                // returning true keeps the web view on the model page.
                return handleUri(request.getUrl());
            }
        });
        // The bridge holds the fragment only weakly and is exposed to the page under the name
        // "model".
        wb.addJavascriptInterface(new ModelWebViewEvent(this), getJavascriptInterfaceTag());

        // A single tap selects this channel, a double tap toggles enlarged or reduced screen, and
        // a drag marks the next location report as user-driven.
        wb.setOnTouchListener(new ModelTouchListener(getContext(), Constant.MeetingType.NORMAL.getCode()) {
            @Override
            public void onClick() {
                meetingViewModel.postSelectedChannelNum(getChannelNum());
            }

            @Override
            public void onDoubleClick() {
                Constant.ScreenType screenType = meetingViewModel.getCurrentScreenType().getValue();
                // Passes true when the current layout is DOUBLE and false for any other value,
                // including null.
                screenEnlargeOrReduce(screenType == Constant.ScreenType.DOUBLE);
            }

            @Override
            public void onMoved() {
                isTouch = true;
            }
        });
        // The custom flag is checked first; when neither flag is set, no page is loaded and no
        // bridge callbacks follow.
        if (arMaterial.customModelFlag()) {
            wb.loadUrl("file:///android_asset/model/custom/dist/index.html");
        } else if (arMaterial.customizedModelFlag()) {
            wb.loadUrl("file:///android_asset/model/customized/dist/index.html");
        }

        // The web view fills the binding root, and the listeners are attached before the parent's
        // onViewCreated runs.
        binding.getRoot().addView(wb, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        binding.btnEnd.setOnClickListener(this);
        binding.errorLayout.setOnClickListener(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected String getJavascriptInterfaceTag() {
        return "model";
    }

    private boolean handleUri(Uri uri) {
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
        return true;
    }

    @Override
    protected View getRetryView() {
        // These three getters return null once onDestroy has cleared the binding.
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

    /**
     * Methods exposed to the page; WebView calls them on its JavaScript thread. Each resolves the
     * weak reference first and silently drops the call if the fragment has been collected.
     */
    private static class ModelWebViewEvent {
        private final WeakReference<BaseModelFragment> baseModelFragmentRef;

        public ModelWebViewEvent(BaseModelFragment modelFragment) {
            baseModelFragmentRef = new WeakReference<>(modelFragment);
        }

        //下载模型资源
        @JavascriptInterface
        public void getModelUrl() {
            BaseModelFragment fragment = baseModelFragmentRef.get();
            if (fragment != null) {
                fragment.downloadModel();
            }
        }

        //加载模型成功
        @JavascriptInterface
        public void modelLoadFinish() {
            BaseModelFragment fragment = baseModelFragmentRef.get();
            if (fragment != null) {
                fragment.loadSuccess();
            }
        }

        //加载模型失败
        @JavascriptInterface
        public void modelLoadError() {
            BaseModelFragment fragment = baseModelFragmentRef.get();
            if (fragment != null) {
                fragment.loadError();
            }
        }

        //同步模型位置
        @JavascriptInterface
        public void synchronizeModelLocation(String location) {
            BaseModelFragment fragment = baseModelFragmentRef.get();
            if (fragment != null) {
                fragment.synchronizeModelLocation(location);
            }
        }

        //更新加载进度
        @JavascriptInterface
        public void sendProgress(int progress) {
            BaseModelFragment fragment = baseModelFragmentRef.get();
            if (fragment != null) {
                fragment.updateProgress(progress);
            }
        }

        /**
         * The page asks which preset belongs to the camera active on this channel; the reply is
         * sent back asynchronously through currentActivityOperation.
         */
        @JavascriptInterface
        public void getCurrentActivityOperation() {
            BaseModelFragment fragment = baseModelFragmentRef.get();
            if (fragment != null) {
                fragment.currentActivityOperation(fragment.getPresetId());
            }
        }

        /**
         * The argument is JSON such as {"presetId":"p1"}. The id is broadcast to other
         * participants first, then the local move happens only if a binding handles it. Parse
         * errors are printed and swallowed.
         */
        @JavascriptInterface
        public void pickedMesh(String presetId) {
            BaseModelFragment fragment = baseModelFragmentRef.get();
            if (fragment != null) {
                try {
                    presetId = new JSONObject(presetId).getString("presetId");
                    fragment.sendPresetsActionMoveMessage(presetId);
                    if (fragment.checkPresetIdInMeetingCameraList(presetId)) {
                        fragment.presetsActionsMove(presetId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * The argument is JSON whose "url" field holds a base64 image; the screenshot flag decides
         * whether it feeds a pending screenshot or the mark flow.
         */
        @JavascriptInterface
        public void getModelImage(String base64) {
            BaseModelFragment fragment = baseModelFragmentRef.get();
            if (fragment != null) {
                try {
                    JSONObject jsonObject = new JSONObject(base64);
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
    }

    public boolean isScreenShot() {
        return isScreenShot;
    }

    /**
     * Resolves a picked preset through the placement bindings. Type 1 switches the other channel
     * to the bound camera, and type 2 switches it to the bound AR material. A true result makes
     * pickedMesh also move the preset.
     */
    private boolean checkPresetIdInMeetingCameraList(String presetId) {
        List<MeetingDevice> meetingDeviceList = meetingViewModel.getMeetingCameraInfoList().getValue();
        if (CollectionUtils.isNotEmpty(meetingDeviceList) && CollectionUtils.isNotEmpty(placementBindingInfoList)) {
            PlacementBindingInfo placementBindingInfo = placementBindingInfoList.stream().filter(it -> TextUtils.equals(presetId, it.getPresetId())).findFirst().orElse(null);
            if (placementBindingInfo != null) {
                // 类型 1：绑定摄像机
                if (Objects.equals(1, placementBindingInfo.getType())) {
                    if (!TextUtils.isEmpty(placementBindingInfo.getDeviceId())) {
                        MeetingDevice meetingDevice = meetingDeviceList.stream().filter(it -> TextUtils.equals(it.getId(), placementBindingInfo.getDeviceId())).findFirst().orElse(null);
                        if (meetingDevice != null) {
                            MeetingDevice activatedCamera = getActivatedCamera().getValue();
                            // Activation is skipped when the camera active on this channel already
                            // has the bound device's serial, yet true is still returned below.
                            // Otherwise the other channel is released before the device is
                            // activated there.
                            if (activatedCamera == null || !TextUtils.equals(activatedCamera.getDeviceSerial(), meetingDevice.getDeviceSerial())) {
                                EventBusManager.getInstance().post(Event.getReleaseChannelEvent(getAnotherChannelNum()));
                                TTApi.getApi().activateDevice(getCompositeSubscription(), meetingId, meetingDevice.getUserUUId(), meetingDevice.getDeviceSerial(), meetingDevice.getChannelNo(), getAnotherChannelNum(), new NetSubscriber<BooleanResponse>() {
                                });
                            }
                            return true;
                        }
                    }
                // 类型 2：绑定 AR 素材
                } else if (Objects.equals(2, placementBindingInfo.getType())) {
                    if (!TextUtils.isEmpty(placementBindingInfo.getArMaterialId())) {
                        // The true flag marks the release as ignoring AR material, so the
                        // receiving fragment sets isForceRelease to false.
                        EventBusManager.getInstance().post(Event.getReleaseChannelEvent(getAnotherChannelNum(), true));
                        TTApi.getApi().arMaterialSetInUse(getCompositeSubscription(), meetingId, getAnotherChannelNum(), placementBindingInfo.getArMaterialId(), new NetSubscriber<ArMaterialSetInUseResponse>() {
                            @Override
                            public void onSuccess(ArMaterialSetInUseResponse arMaterialSetInUseResponse) {
                                // Only after the server accepts the material is the other
                                // channel's camera deactivated, the material synced to
                                // participants and the view model updated.
                                deactivatedAnotherCamera();
                                //同步模型
                                MqttUtils.publishScreenSyncMessage(meetingId, getAnotherChannelNum(), "syncArMaterial", JsonUtil.obj2String(arMaterialSetInUseResponse.getData()));
                                //通知UI
                                meetingViewModel.getActivatedArMaterial(getAnotherChannelNum()).postValue(arMaterialSetInUseResponse.getData());
                            }
                        });
                        return true;
                    }
                }
            }
        }
        // False when either list is empty, the preset is unknown, the type is neither 1 nor 2, the
        // bound id is blank, or the device is not in the meeting camera list.
        return false;
    }

    /**
     * Returns the preset of the first binding whose deviceId equals the active camera's id, or
     * null when there is no active camera, no bindings or no match.
     */
    private String getPresetId() {
        if (getActivatedCamera().getValue() != null && CollectionUtils.isNotEmpty(placementBindingInfoList)) {
            PlacementBindingInfo placementBindingInfo = placementBindingInfoList.stream().filter(this::isBoundToActiveCamera).findFirst().orElse(null);
            if (placementBindingInfo != null) {
                return placementBindingInfo.getPresetId();
            }
        }
        return null;
    }

    private void currentActivityOperation(String presetId) {
        // Empty ids are ignored. The call is posted through handler because this path is reached
        // from the bridge thread as well as from main-thread events and observers.
        if (webView != null && !TextUtils.isEmpty(presetId)) {
            Map<String, String> map = new HashMap<>(1);
            map.put("presetId", presetId);
            handler.post(() -> {
                invokeCurrentActivityOperation(map);
            });
        }
    }

    private void invokeCurrentActivityOperation(Map<String, String> map) {
        callJsFunction("currentActivityOperation", JsonUtil.obj2String(map));
    }

    private void callJsFunction(String function, String argument) {
        // JSONObject.quote turns the argument into an escaped JavaScript string literal, so the
        // page receives JSON text, for example modelUrl("{\"url\":\"...\"}"), and has to parse it
        // itself.
        webView.evaluateJavascript(function + "(" + JSONObject.quote(argument) + ")", null);
    }

    private boolean isBoundToActiveCamera(PlacementBindingInfo placementBindingInfo) {
        // Dereferences the active camera without a check; getPresetId calls this only after
        // confirming the value is non-null.
        MeetingDevice meetingDevice = getActivatedCamera().getValue();
        return TextUtils.equals(meetingDevice.getId(), placementBindingInfo.getDeviceId());
    }

    private void presetsActionsMove(String presetId) {
        if (!TextUtils.isEmpty(presetId)) {
            // The server call ignores its result, and the reset-AR event is posted straight away
            // regardless of the outcome.
            TTApi.getApi().presetsActionsMove(getCompositeSubscription(), meetingId, presetId, new NetSubscriber<BooleanResponse>() {
            });
            EventBusManager.getInstance().post(Event.getResetAREvent(presetId));
        }
    }

    private void onSelectedChannelChanged(String selectedChannel) {
        if (webView != null) {
            // The web view is marked selected only when the selected channel equals this
            // fragment's channel.
            webView.setSelected(TextUtils.equals(selectedChannel, getChannelNum()));
        }
    }

    private void release() {
        // When release completes, the end is broadcast to others before this fragment removes
        // itself.
        release(aBoolean -> {
            sendEndArMaterialMessage();
            removeCurrent();
        });
    }

    private void updateEmceeState(MeetingMember meetingMember) {
        if (meetingMember != null) {
            // Both emcee and vice emcee count as emcee; a null member leaves the previous flag
            // unchanged.
            joinModelObservable.setEmcee(meetingMember.isEmcee() || meetingMember.isViceEmcee());
        }
    }

    @Override
    public void initObserve() {
        super.initObserve();
        //订阅事件
        joinModelObservable.addObserver(this);
        //观察当前选中的通道
        meetingViewModel.getCurrentSelectedChannel().observe(getViewLifecycleOwner(), this::onSelectedChannelChanged);
        //观察自己是否是主持人
        meetingViewModel.getSelfMeetingMember().observe(getViewLifecycleOwner(), this::updateEmceeState);
        //观察是否改变激活的摄像机
        activatedCameraObserver = this::onActivatedCameraChanged;
        // Unlike the two lifecycle-bound observers above, this one stays active until
        // onDestroyView removes it.
        getActivatedCamera().observeForever(activatedCameraObserver);
    }

    public MutableLiveData<MeetingDevice> getActivatedCamera() {
        // Each channel number has its own activated-camera LiveData in the shared view model.
        return meetingViewModel.getActivatedCamera(getChannelNum());
    }

    private void onActivatedCameraChanged(MeetingDevice meetingDevice) {
        // Only customized models have bindings, so any other model ignores camera changes.
        if (arMaterial.customizedModelFlag()) {
            currentActivityOperation(getPresetId());
        }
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

    private void screenShot(String imageUrl) {
        // The bitmap is added under this channel and one latch count is released. The state is
        // reset even for an empty image, but then the latch is not counted down.
        if (!TextUtils.isEmpty(imageUrl) && screenShotVo != null) {
            screenShotVo.addBitmapData(getChannelNum(), BitmapUtils.base64ToBitmap(imageUrl));
            screenShotVo.getCountDownLatch().countDown();
        }
        isScreenShot = false;
        screenShotVo = null;
    }

    /**
     * The page is told to stop its model, and every observer is removed while
     * getViewLifecycleOwner is still valid, all before the parent tears the view down.
     */
    @Override
    public void onDestroyView() {
        //销毁wb中的模型
        webView.loadUrl("javascript:killModelProcess()");
        //取消观察
        meetingViewModel.getCurrentSelectedChannel().removeObservers(getViewLifecycleOwner());
        //取消观察
        meetingViewModel.getSelfMeetingMember().removeObservers(getViewLifecycleOwner());
        //取消观察
        getActivatedCamera().removeObserver(activatedCameraObserver);
        //取消订阅事件
        joinModelObservable.deleteObserver(this);
        //清除变量
        clearLiveData();
        super.onDestroyView();
    }

    /**
     * Other participants receive this as a ScreenSyncEvent of type "presetId" and pass the id to
     * currentActivityOperation.
     */
    private void sendPresetsActionMoveMessage(String presetId) {
        if (!TextUtils.isEmpty(presetId)) {
            Map<String, String> presetsActionMove = new HashMap<>();
            presetsActionMove.put("presetId", presetId);
            sendMessage("presetId", presetsActionMove);
        }
    }

    private void setImageBase64(String base64) {
        if (!TextUtils.isEmpty(base64)) {
            // A non-empty image is passed to the parent's mark handling.
            omMarkEvent(base64);
        }
    }

    private void setModelUrl(String url) {
        // Sends {"url":url,"type":subType} to the page's modelUrl function.
        Map<String, String> modelMap = new HashMap<>(2);
        modelMap.put("url", url);
        modelMap.put("type", arMaterial.getSubType());
        callJsFunction("modelUrl", JsonUtil.obj2String(modelMap));
    }

    private void synchronizeModelLocation(String location) {
        // Location is broadcast only with screen-control permission and after a user drag. isTouch
        // is reset in finally even when parsing fails, so location updates applied from sync
        // messages are not echoed back.
        if (AuthManager.getInstance().alreadyObtainAuth(Constant.Auth.SCREEN_CONTROL.getCode())) {
            if (isTouch) {
                try {
                    sendMessage("location", JsonUtil.string2Obj(location, ModelLocationInfo.class));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    isTouch = false;
                }
            }
        }
    }

    private void deactivatedAnotherCamera() {
        // Uses the other channel's active camera; nothing happens if none is active there.
        MeetingDevice activatedCamera = meetingViewModel.getActivatedCamera(getAnotherChannelNum()).getValue();
        if (activatedCamera != null) {
            TTApi.getApi().deactivateDevice(getCompositeSubscription(), meetingId, activatedCamera.getUserUUId(), activatedCamera.getDeviceSerial(), activatedCamera.getChannelNo(), getAnotherChannelNum(), new NetSubscriber<BooleanResponse>() {
            });
        }
    }

    private void getPlacementBinding() {
        // Non-empty bindings trigger the download, and its GetResourceUrlEvent later sends
        // modelList. An empty or null list tells the page modelList('[]') straight away.
        TTApi.getApi().getPlacementBindingByModelId(getCompositeSubscription(), arMaterial.getId(), new NetSubscriber<GetPlacementBindingInModelResponse>() {
            @Override
            public void onSuccess(GetPlacementBindingInModelResponse getPlacementBindingInModelResponse) {
                placementBindingInfoList = getPlacementBindingInModelResponse.getData();
                if (CollectionUtils.isNotEmpty(placementBindingInfoList)) {
                    downloadModel();
                } else if (webView != null) {
                    webView.loadUrl("javascript:modelList('[]')");
                }
            }
        });
    }

    public String getAnotherChannelNum() {
        // "1" maps to "2", and any other value, including null, maps to "1".
        return TextUtils.equals("1", getChannelNum()) ? "2" : "1";
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    /**
     * 下载资源
     */
    public void downloadModel() {
        // The resolved URL returns asynchronously as a GetResourceUrlEvent matched by originalUrl.
        EventBusManager.getInstance().post(Event.getDownloadResourceEvent(arMaterial));
    }

    /**
     * 接收截屏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final Event.ScreenShotEvent event) {
        // Hidden fragments ignore the request, so no image or latch count comes from them.
        if (event != null && !isHidden()) {
            isScreenShot = true;
            screenShotVo = event.screenShotVo;
            getScreenshotImage("getModelImage");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final Event.GetResourceUrlEvent event) {
        // Only the event whose originalUrl equals this material's link is handled, since several
        // fragments may be downloading at once.
        if (event != null && TextUtils.equals(event.originalUrl, arMaterial.getLink())) {
            if (arMaterial.customModelFlag()) {
                //回调链接
                setModelUrl(event.url);
            } else if (arMaterial.customizedModelFlag()) {
                if (CollectionUtils.isNotEmpty(placementBindingInfoList)) {
                    PlacementBindingInfo placementBindingInfo = placementBindingInfoList.get(0);
                    if (event.url.startsWith("http")) {
                        // 追加时间戳参数，避免使用缓存
                        placementBindingInfo.setUrl(event.url + "?a=" + System.currentTimeMillis());
                    } else {
                        placementBindingInfo.setUrl(event.url);
                    }
                    callJsFunction("modelList", JsonUtil.obj2String(placementBindingInfoList));
                } else {
                    //回调链接
                    setModelUrl(event.url);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final Event.ScreenSyncEvent event) {
        if (event != null) {
            // Sync messages for the other channel are ignored.
            if (!TextUtils.equals(getChannelNum(), event.channelNum)) return;
            if (TextUtils.equals("endArMaterial", event.type)) {
                removeCurrent();
            } else if (TextUtils.equals("location", event.type)) {
                if (webView != null) {
                    callJsFunction("modelLocation", event.attachment.toString());
                }
            } else if (TextUtils.equals("presetId", event.type)) {
                currentActivityOperation((String) event.attachment);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final Event.ReleaseChannelEvent event) {
        if (event != null) {
            if (!TextUtils.equals(getChannelNum(), event.channelNum)) return;
            // A release that ignores AR material leaves isForceRelease false; any other release
            // sets it true.
            isForceRelease = !event.ignoredArMaterial;
        }
    }

    @Override
    public void loadSuccess() {
        super.loadSuccess();
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof JoinModelObservable) {
            // The end button follows available() on every notification, but only while the binding
            // exists.
            boolean available = ((JoinModelObservable) o).available();
            if (binding != null) {
                binding.btnEnd.setVisibility(available ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding is cleared in onDestroy rather than onDestroyView, so the view getters above
        // return null only after full destruction.
        binding = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentModelBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStartMark() {
        // Only the participant who pressed mark captures an image; because isScreenShot is false,
        // the image reaches setImageBase64.
        joinModelObservable.setMark(true);
        if (isMyselfClickMarkBtn()) {
            getScreenshotImage("getModelImage");
        }
    }

    @Override
    public void onEndMark() {
        joinModelObservable.setMark(false);
    }

    @Override
    public boolean onFrame() {
        // Frame participation is decided by the parent's isScreenOnFrame.
        return isScreenOnFrame();
    }

    @Override
    public Constant.MarkImageType getMarkImageType() {
        return Constant.MarkImageType.MODEL;
    }
}
