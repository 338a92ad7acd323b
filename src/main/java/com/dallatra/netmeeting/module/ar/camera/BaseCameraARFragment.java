/*
 * Shows camera AR material (info boxes and their sub views and external links) over one channel's
 * video screen, and keeps it in sync with other participants. The camera AR lock LiveData starts
 * or ends the AR session. Material events feed a sync observable, and update builds a view from it
 * into the AR container once it is ready, caching each box by its attachment id. EventBus open and
 * close events look boxes up in that cache, queue and run the view-building task through
 * ArManager, post follow-up events and publish MQTT messages. While AR is running, the cache and
 * container outlive the fragment through ArManager, keyed by channel, and a new instance reads
 * them back in onViewCreated.
 */
package com.dallatra.netmeeting.module.ar.camera;

import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.entity.ARInfo;
import com.dallatra.netmeeting.entity.MeetingDevice;
import com.dallatra.netmeeting.entity.MeetingMember;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.module.ar.ARViewLifecycle;
import com.dallatra.netmeeting.module.ar.ArManager;
import com.dallatra.netmeeting.module.mark.CanBeMarkedFragment;
import com.dallatra.netmeeting.observable.CameraARClearObservable;
import com.dallatra.netmeeting.observable.CameraARSyncArInfoBoxObservable;
import com.dallatra.netmeeting.observable.DeactivateObservable;
import com.dallatra.netmeeting.server.NetSubscriber;
import com.dallatra.netmeeting.server.TTApi;
import com.dallatra.netmeeting.server.response.BooleanResponse;
import com.dallatra.netmeeting.utils.MqttUtils;
import com.dallatra.netmeeting.utils.ScreenUtils;
import com.dallatra.netmeeting.vo.CameraARLockInfoVo;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseCameraARFragment extends CanBeMarkedFragment implements Observer {

    /**
     * True between onStartCameraAR and onEndCameraAR. onDestroy uses it to choose between parking
     * state in ArManager and clearing it, and onDestroyView uses it to decide whether AR views are
     * released.
     */
    private boolean startCameraAR;

    private CameraARClearObservable cameraARClearObservable;
    private DeactivateObservable deactivateObservable;
    private CameraARSyncArInfoBoxObservable cameraARSyncArInfoBoxObservable;

    /**
     * Map from attachment id to info box, taken from ArManager for this channel in onViewCreated,
     * so it can already hold boxes from an earlier instance. It is assigned only when
     * supportCameraAR returns true.
     */
    private Map<String, ARInfo.InfoBox> arInfoBoxCaches;

    /**
     * Both observers are registered with observeForever, so the same instances are kept here to be
     * removed in onDestroyView.
     */
    private androidx.lifecycle.Observer<CameraARLockInfoVo> cameraARLockInfoVoObserver;
    private androidx.lifecycle.Observer<Event.CameraArMaterialEvent> cameraArMaterialEventObserver;

    /**
     * Caches the box under its attachment id, which replaces an entry with the same id, and
     * reports the new count before the view is built. The view's content description is set to
     * that id. The container is made visible only when a view was actually built and the container
     * exists.
     */
    private void buildArMaterialView(ARInfo.InfoBox infoBox) {
        if (!supportCameraAR()) {
            return;
        }
        if (infoBox != null) {
            String arInfoId = infoBox.getAttachment().getId();
            arInfoBoxCaches.put(arInfoId, infoBox);
            onArMaterialCapacityChanged(arInfoBoxCaches.size());

            BaseARView arView = ARInfoBoxViewBuilder.build(requireContext(), infoBox, getChannelNum());
            if (arView != null) {
                arView.setDisplaySize(getDisplaySize());
                arView.setContentDescription(arInfoId);
                ViewGroup arContainer = getARContainer();
                if (arContainer != null) {
                    arContainer.setVisibility(View.VISIBLE);
                    arContainer.addView(arView);
                }
            }
        }
    }

    private void closeARContainer() {
        if (!supportCameraAR()) {
            return;
        }
        getARContainer().setVisibility(View.GONE);
        getARContainer().removeAllViews();
    }

    /**
     * The -1, -1 layout params are MATCH_PARENT, so the link view covers the whole AR container.
     */
    private void createArInfoExternalLinkView(ARInfo.InfoBox infoBox, int eventIndex, String link) {
        if (!supportCameraAR()) {
            return;
        }
        FrameLayout externalLinkLayout = new ARExternalLinkView(getContext(), infoBox, getChannelNum(), eventIndex, link);
        externalLinkLayout.setContentDescription(infoBox.getAttachment().getId());
        getARContainer().addView(externalLinkLayout, new ViewGroup.LayoutParams(-1, -1));
    }

    /**
     * When the builder returns null, nothing is added to the container.
     */
    private void createArInfoSubView(String arInfoId, int eventIndex, int type, String link, Double ratio, String tenantId) {
        if (!supportCameraAR()) {
            return;
        }
        ARInfoBoxView arInfoBoxView = ARInfoSubViewBuilder.build(getContext(), arInfoId, getChannelNum(), eventIndex, type, link, ratio, tenantId);
        if (arInfoBoxView != null) {
            arInfoBoxView.setDisplaySize(getDisplaySize());
            arInfoBoxView.setContentDescription(arInfoId);
            getARContainer().addView(arInfoBoxView);
        }
    }

    /**
     * Views are released through an EventBus event for this channel rather than removed here, so
     * each AR view does its own release.
     */
    private void destroyAllARInfoLayout() {
        if (!supportCameraAR()) {
            return;
        }
        EventBusManager.getInstance().post(Event.getReleaseAllARViewEvent(getChannelNum()));
    }

    /**
     * Sync is ready only when the lock's channel equals this screen's data. An empty lock channel
     * means the lock was cleared. The startCameraAR checks keep a repeated value from running
     * start or end twice.
     */
    private void onCameraARLockInfoChanged(CameraARLockInfoVo cameraARLockInfoVo) {
        if (cameraARLockInfoVo != null) {
            cameraARSyncArInfoBoxObservable.setReady(TextUtils.equals(getScreenData(), cameraARLockInfoVo.getChannelNum()));
            if (TextUtils.isEmpty(cameraARLockInfoVo.getChannelNum())) {
                if (startCameraAR) {
                    onEndCameraAR();
                }
            } else {
                if (!startCameraAR) {
                    onStartCameraAR();
                }
            }
        }
    }

    private void onSelfMemberUpdated(MeetingMember member) {
        if (member != null) {
            onSelfChanged(member);
        }
    }

    /**
     * The material is only stored here; update builds the view once the observable reports
     * available().
     */
    private void onCameraArMaterialEventReceived(Event.CameraArMaterialEvent event) {
        if (event != null) {
            cameraARSyncArInfoBoxObservable.setArInfoAttr(event.infoBox);
        }
    }

    private void openArSubViewFromEvent(Event.SyncOpenARSubViewEvent event, ARInfo.InfoBox infoBox) {
        createArInfoSubView(event.arInfoId, event.eventIndex, event.type, event.link, event.ratio, infoBox.getAttachment().getTenantId());
    }

    /**
     * Forwards onResume to every child of the container that implements ARViewLifecycle; the start
     * and stop methods below do the same for onStart and onStop.
     */
    private void resumeAllARInfoLayout() {
        if (!supportCameraAR()) {
            return;
        }
        FrameLayout arContainer = getARContainer();
        for (int i = 0; i < arContainer.getChildCount(); i++) {
            View child = arContainer.getChildAt(i);
            if (child instanceof ARViewLifecycle) {
                ((ARViewLifecycle) child).onResume();
            }
        }
    }

    private void openArExternalLinkFromEvent(ARInfo.InfoBox infoBox, Event.SyncOpenARExternalLinkEvent event) {
        createArInfoExternalLinkView(infoBox, event.eventIndex, event.link);
    }

    /**
     * type is the MQTT message type, while type2 goes into the payload under the "type" key. id is
     * always included and the other fields only when non-null. For example, closeArSubView passes
     * id, layoutLevel and eventIndex, so the payload has just those three keys.
     */
    private void sendSyncARLayoutMsg(String type, String screenKey, String arInfoId, Integer layoutLevel, Integer eventIndex, Integer type2, String link, Double ratio) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", arInfoId);
        if (layoutLevel != null) {
            map.put("layoutLevel", layoutLevel);
        }
        if (eventIndex != null) {
            map.put("eventIndex", eventIndex);
        }
        if (type2 != null) {
            map.put("type", type2);
        }
        if (link != null) {
            map.put("link", link);
        }
        if (ratio != null) {
            map.put("ratio", ratio);
        }
        MqttUtils.publishArMessage(screenKey, type, map);
    }

    private void showOrHideOpenARMaterialView(boolean selfCameraARAvailable) {
        View openARMaterialView = getOpenARMaterialView();
        if (openARMaterialView != null) {
            openARMaterialView.setVisibility(selfCameraARAvailable ? View.VISIBLE : View.GONE);
        }
    }

    private void startAllARInfoLayout() {
        if (!supportCameraAR()) {
            return;
        }
        FrameLayout arContainer = getARContainer();
        for (int i = 0; i < arContainer.getChildCount(); i++) {
            View child = arContainer.getChildAt(i);
            if (child instanceof ARViewLifecycle) {
                ((ARViewLifecycle) child).onStart();
            }
        }
    }

    private void stopAllARInfoLayout() {
        if (!supportCameraAR()) {
            return;
        }
        FrameLayout arContainer = getARContainer();
        for (int i = 0; i < arContainer.getChildCount(); i++) {
            View child = arContainer.getChildAt(i);
            if (child instanceof ARViewLifecycle) {
                ((ARViewLifecycle) child).onStop();
            }
        }
    }

    /**
     * Casts the op layout's params to FrameLayout.LayoutParams, so that layout must sit inside a
     * FrameLayout.
     */
    protected void changeOpLayoutMarginBottom(int bottomMarginPx) {
        if (supportEnlargeOrReduce()) {
            View opLayout = getOpLayout();
            if (opLayout != null) {
                FrameLayout.LayoutParams opLayoutParams = (FrameLayout.LayoutParams) opLayout.getLayoutParams();
                opLayoutParams.bottomMargin = bottomMarginPx;
                opLayout.setLayoutParams(opLayoutParams);
            }
        }
    }

    /**
     * Does nothing when no camera is activated for this channel. The subscriber is empty, so the
     * response is not handled here.
     */
    protected void deactivate() {
        MeetingDevice device = getActivatedCamera().getValue();
        if (device != null) {
            TTApi.getApi().deactivateDevice(
                    getCompositeSubscription(),
                    meetingId,
                    device.getUserUUId(),
                    device.getDeviceSerial(),
                    device.getChannelNo(),
                    getChannelNum(),
                    new NetSubscriber<BooleanResponse>() {
                    });
        }
    }

    protected boolean deactivateViewEnable(MeetingMember member) {
        return member.isCameraControl();
    }

    protected MutableLiveData<MeetingDevice> getActivatedCamera() {
        return meetingViewModel.getActivatedCamera(getChannelNum());
    }

    protected MutableLiveData<Point> getDisplaySize() {
        return meetingViewModel.getScreenDisplaySize(getChannelNum());
    }

    /**
     * The lock and material LiveData are observed forever, not tied to the view lifecycle, and so
     * need the explicit removal in onDestroyView. The self member is bound to the view lifecycle
     * owner.
     */
    @Override
    public void initObserve() {
        super.initObserve();
        if (supportCameraAR()) {
            deactivateObservable.addObserver(this);
            deactivateObservable.setShow(true);
            cameraARClearObservable.addObserver(this);
            cameraARClearObservable.setShow(true);

            cameraARSyncArInfoBoxObservable.addObserver(this);

            cameraARLockInfoVoObserver = this::onCameraARLockInfoChanged;
            meetingViewModel.getCameraARLockEvent().observeForever(cameraARLockInfoVoObserver);

            meetingViewModel.getSelfMeetingMember().observe(getViewLifecycleOwner(), this::onSelfMemberUpdated);

            cameraArMaterialEventObserver = this::onCameraArMaterialEventReceived;
            meetingViewModel.getCameraArMaterialEvent().observeForever(cameraArMaterialEventObserver);
        }
    }

    public boolean isStartCameraAR() {
        return startCameraAR;
    }

    public boolean isSupportCameraAR() {
        return supportCameraAR();
    }

    /**
     * Shows the deactivate and unlock controls again, after onARExternalLinkOpen hid them while a
     * link covered the container.
     */
    protected void onARExternalLinkClose() {
        deactivateObservable.setShow(true);
        cameraARClearObservable.setShow(true);
    }

    protected void onARExternalLinkOpen() {
        deactivateObservable.setShow(false);
        cameraARClearObservable.setShow(false);
    }

    /**
     * While AR runs, the cache map and container are handed to ArManager for this channel, so a
     * recreated fragment gets the same map back in onViewCreated. Otherwise this channel's queued
     * tasks are cleared.
     */
    @Override
    public void onDestroy() {
        if (startCameraAR) {
            ArManager.getInstance().putArInfoboxCaches(getChannelNum(), arInfoBoxCaches);
            ArManager.getInstance().putArContainer(getChannelNum(), getARContainer());
        } else {
            ArManager.getInstance().clearAllTasks(getChannelNum());
        }
        super.onDestroy();
    }

    /**
     * The material LiveData is reset to null so a later observer does not receive the last
     * material again. AR views are released only when AR is not running, because a running session
     * keeps them in ArManager.
     */
    @Override
    public void onDestroyView() {
        if (supportCameraAR()) {
            deactivateObservable.deleteObserver(this);
            cameraARClearObservable.deleteObserver(this);
            cameraARSyncArInfoBoxObservable.deleteObserver(this);

            meetingViewModel.getCameraARLockEvent().removeObserver(cameraARLockInfoVoObserver);
            meetingViewModel.getSelfMeetingMember().removeObservers(getViewLifecycleOwner());
            meetingViewModel.getCameraArMaterialEvent().removeObserver(cameraArMaterialEventObserver);
            meetingViewModel.getCameraArMaterialEvent().setValue(null);
        }
        if (!startCameraAR) {
            destroyAllARInfoLayout();
        }
        super.onDestroyView();
    }

    /**
     * ArManager's tasks, container and cache for the channel are dropped first, and then the views
     * are released, the container is emptied and the count is reported as 0. The op layout margin
     * goes back to 48px-dimen. The material LiveData and the sync observable are reset so an old
     * material is not rebuilt at the next start.
     */
    public void onEndCameraAR() {
        startCameraAR = false;

        ArManager.getInstance().clearAllTasks(getChannelNum());
        ArManager.getInstance().removeArContainer(getChannelNum());
        ArManager.getInstance().removeArInfoboxCaches(getChannelNum());

        destroyAllARInfoLayout();
        closeARContainer();
        arInfoBoxCaches.clear();
        onArMaterialCapacityChanged(0);

        changeOpLayoutMarginBottom(getResources().getDimensionPixelSize(R.dimen.qb_px_48));

        deactivateObservable.setStartCameraAR(false);
        cameraARClearObservable.setStartCameraAR(false);

        if (forceEnableCameraAR()) {
            showOrHideOpenARMaterialView(true);
        }
        meetingViewModel.getCameraArMaterialEvent().setValue(null);

        cameraARSyncArInfoBoxObservable.setArInfoAttr(null);
    }

    @Override
    public void onEndMark() {
        super.onEndMark();
        if (supportCameraAR()) {
            deactivateObservable.setMark(false);
        }
    }

    /**
     * Publishes AR messages posted by this channel's views to MQTT under this screen's key. Events
     * for other channels are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.PublicARMessageEvent event) {
        if (event != null) {
            if (!TextUtils.equals(getChannelNum(), event.channelNum)) {
                return;
            }
            MqttUtils.publishArMessage(getScreenData(), event.type, event.data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeAllARInfoLayout();
    }

    /**
     * The open-material control is shown to the emcee or when forceEnableCameraAR is true. The
     * deactivate control follows deactivateViewEnable.
     */
    protected void onSelfChanged(MeetingMember meetingMember) {
        showOrHideOpenARMaterialView(meetingMember.isEmcee() || forceEnableCameraAR());
        deactivateObservable.setEnabled(deactivateViewEnable(meetingMember));
    }

    @Override
    public void onStart() {
        super.onStart();
        startAllARInfoLayout();
    }

    /**
     * checkCameraARFromMyself decides both whether the unlock control is enabled and whether the
     * open-material control is shown.
     */
    public void onStartCameraAR() {
        startCameraAR = true;

        changeOpLayoutMarginBottom(getResources().getDimensionPixelSize(R.dimen.qb_px_16));

        deactivateObservable.setStartCameraAR(true);

        boolean available = ScreenUtils.checkCameraARFromMyself();
        cameraARClearObservable.setEnabled(available);
        cameraARClearObservable.setStartCameraAR(true);

        showOrHideOpenARMaterialView(available);
    }

    @Override
    public void onStartMark() {
        super.onStartMark();

        if (supportCameraAR()) {
            deactivateObservable.setMark(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopAllARInfoLayout();
    }

    /**
     * The observables and click listeners are created here, before super.onViewCreated.
     * initObserve, update and onDestroyView use these fields without creating them.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (supportCameraAR()) {
            arInfoBoxCaches = ArManager.getInstance().getArInfoboxCaches(getChannelNum());

            deactivateObservable = new DeactivateObservable();
            cameraARClearObservable = new CameraARClearObservable();

            cameraARSyncArInfoBoxObservable = new CameraARSyncArInfoBoxObservable();

            View openARMaterialView = getOpenARMaterialView();
            if (openARMaterialView != null) {
                openARMaterialView.setOnClickListener(this::onOpenARMaterialClick);
            }
            getUnlockCameraARView().setOnClickListener(this::onUnlockCameraARClick);

            View deactivateView = getDeactivateView();
            if (deactivateView != null) {
                deactivateView.setOnClickListener(this::onDeactivateClick);
            }
        }
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Posts a camera lock request for this screen, with the activated camera's user and serial, or
     * with nulls when no camera is activated.
     */
    private void onOpenARMaterialClick(View v) {
        MeetingDevice device = getActivatedCamera().getValue();
        if (device == null) {
            EventBusManager.getInstance().post(
                    Event.getCameraLockEvent(
                            getScreenData(),
                            null,
                            null));
        } else {
            EventBusManager.getInstance().post(
                    Event.getCameraLockEvent(
                            getScreenData(),
                            device.getUserUUId(),
                            device.getDeviceSerial()
                    )
            );
        }
    }

    private void onUnlockCameraARClick(View v) {
        unlockCameraAR();
    }

    private void onDeactivateClick(View v) {
        deactivate();
    }

    protected boolean supportCameraAR() {
        return true;
    }

    protected boolean supportEnlargeOrReduce() {
        return true;
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    /**
     * Sends the unlock request only while AR is running and ScreenUtils reports that the AR lock
     * is this user's.
     */
    protected void unlockCameraAR() {
        if (supportCameraAR()) {
            if (startCameraAR) {
                if (ScreenUtils.checkCameraARFromMyself()) {
                    TTApi.getApi().cameraARUnLock(
                            getCompositeSubscription(),
                            meetingId,
                            new NetSubscriber<BooleanResponse>() {
                            }
                    );
                }
            }
        }
    }

    /**
     * Dispatches on the observable's type: the first two toggle the visibility of their controls,
     * and the sync observable builds a material view when available().
     */
    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof DeactivateObservable) {
            DeactivateObservable deactivateObservable = (DeactivateObservable) o;
            View deactivateView = getDeactivateView();
            if (deactivateView != null) {
                deactivateView.setVisibility(deactivateObservable.available() ? View.VISIBLE : View.GONE);
            }
        } else if (o instanceof CameraARClearObservable) {
            CameraARClearObservable cameraARClearObservable = (CameraARClearObservable) o;
            getUnlockCameraARView().setVisibility(cameraARClearObservable.available() ? View.VISIBLE : View.GONE);
        } else if (o instanceof CameraARSyncArInfoBoxObservable) {
            CameraARSyncArInfoBoxObservable cameraARSyncArInfoBoxObservable = (CameraARSyncArInfoBoxObservable) o;
            if (cameraARSyncArInfoBoxObservable.available()) {
                buildArMaterialView((ARInfo.InfoBox) (cameraARSyncArInfoBoxObservable.getArInfoAttr()));
            }
        }
    }

    /**
     * Acts only on boxes already in the cache. The task is posted and then run at once through
     * ArManager, keyed by channel, id, level and event index. A notification event follows, and
     * the MQTT sync message is sent unless ignoredSync is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SyncOpenARSubViewEvent event) {
        if (event != null) {
            if (!TextUtils.equals(getChannelNum(), event.channelNum)) {
                return;
            }
            ARInfo.InfoBox infoBox = arInfoBoxCaches.get(event.arInfoId);
            if (infoBox != null) {
                ArManager.getInstance().postTask(getChannelNum(), event.arInfoId, event.layoutLevel, event.eventIndex, () -> openArSubViewFromEvent(event, infoBox));
                ArManager.getInstance().runTask(getChannelNum(), event.arInfoId, event.layoutLevel, event.eventIndex);
                EventBusManager.getInstance().post(Event.getArSubViewOpenEvent(getChannelNum(), event.arInfoId, event.layoutLevel, event.eventIndex, event.type));
                if (!event.ignoredSync) {
                    sendSyncARLayoutMsg("syncArSubView", getScreenData(), event.arInfoId, event.layoutLevel, event.eventIndex, event.type, event.link, event.ratio);
                }
            }
        }
    }

    /**
     * Layout level 1 closes the whole material: its box leaves the cache and the new count is
     * reported. When the cache becomes empty, the AR lock is released. For example, with two
     * cached boxes, closing one leaves a size of 1 with no unlock, and closing the other empties
     * the cache and calls unlockCameraAR. Other levels only look the box up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SyncCloseARSubViewEvent event) {
        if (event != null) {
            if (!TextUtils.equals(getChannelNum(), event.channelNum)) {
                return;
            }
            ARInfo.InfoBox infoBox;
            if (event.layoutLevel == 1) {
                infoBox = arInfoBoxCaches.remove(event.arInfoId);

                if (arInfoBoxCaches.isEmpty()) {
                    unlockCameraAR();
                }

                onArMaterialCapacityChanged(arInfoBoxCaches.size());
            } else {
                infoBox = arInfoBoxCaches.get(event.arInfoId);
            }
            if (infoBox != null) {
                EventBusManager.getInstance().post(Event.getArSubViewCloseEvent(getChannelNum(), event.arInfoId, event.layoutLevel, event.eventIndex));
                if (!event.ignoredSync) {
                    sendSyncARLayoutMsg("closeArSubView", getScreenData(), event.arInfoId, event.layoutLevel, event.eventIndex, null, null, null);
                }
            }
        }
    }

    /**
     * External links always use layout level 2 as the ArManager task key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SyncOpenARExternalLinkEvent event) {
        if (event != null) {
            if (!TextUtils.equals(getChannelNum(), event.channelNum)) {
                return;
            }
            ARInfo.InfoBox infoBox = arInfoBoxCaches.get(event.arInfoId);
            if (infoBox != null) {
                ArManager.getInstance().postTask(getChannelNum(), event.arInfoId, 2, event.eventIndex, () -> openArExternalLinkFromEvent(infoBox, event));
                ArManager.getInstance().runTask(getChannelNum(), event.arInfoId, 2, event.eventIndex);
                EventBusManager.getInstance().post(Event.getArExternalLinkOpenEvent(getChannelNum(), event.arInfoId, event.eventIndex));
                if (!event.ignoredSync) {
                    sendSyncARLayoutMsg("syncArIframe", getScreenData(), event.arInfoId, null, event.eventIndex, null, event.link, null);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SyncCloseARExternalLinkEvent event) {
        if (event != null) {
            if (!TextUtils.equals(getChannelNum(), event.channelNum)) {
                return;
            }
            ARInfo.InfoBox infoBox = arInfoBoxCaches.get(event.arInfoId);
            if (infoBox != null) {
                EventBusManager.getInstance().post(Event.getArExternalLinkCloseEvent(getChannelNum(), event.arInfoId, event.eventIndex));
                if (!event.ignoredSync) {
                    sendSyncARLayoutMsg("closeArIframe", getScreenData(), event.arInfoId, null, event.eventIndex, null, null, null);
                }
            }
        }
    }

    /**
     * These two handlers hide or restore the deactivate and unlock controls while an external link
     * is shown on this channel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ARExternalLinkOpenEvent event) {
        if (event != null) {
            if (!TextUtils.equals(getChannelNum(), event.channelNum)) {
                return;
            }
            if (supportCameraAR()) {
                onARExternalLinkOpen();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ARExternalLinkCloseEvent event) {
        if (event != null) {
            if (!TextUtils.equals(getChannelNum(), event.channelNum)) {
                return;
            }
            if (supportCameraAR()) {
                onARExternalLinkClose();
            }
        }
    }

    /**
     * Hook called with the number of cached boxes; the default does nothing.
     */
    protected void onArMaterialCapacityChanged(int capacity) {

    }

    /**
     * When true, the open-material control is shown regardless of emcee status and again after AR
     * ends.
     */
    protected boolean forceEnableCameraAR() {
        return false;
    }

    /**
     * getARContainer and getUnlockCameraARView are used without null checks, while the other three
     * views are null-checked before use.
     */
    public abstract FrameLayout getARContainer();

    public abstract View getDeactivateView();

    public abstract View getOpenARMaterialView();

    public abstract View getOpLayout();

    public abstract View getUnlockCameraARView();
}
