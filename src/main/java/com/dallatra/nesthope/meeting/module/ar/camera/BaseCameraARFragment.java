/*
 * Layers camera AR material over a meeting screen and keeps it in sync with other participants.
 * When supportCameraAR() is true, onViewCreated creates three observables and click handlers, and
 * initObserve then subscribes to them and to view-model LiveData, so it relies on them already
 * existing. Lock info from the view model starts or ends camera AR, and material events feed the
 * sync observable, whose update() builds each info box into the subclass's AR container and caches
 * it by attachment id. EventBus open/close events for sub views and external links are filtered by
 * channel, queued in ArManager, rebroadcast and published over MQTT. The startCameraAR flag
 * decides what survives view and fragment destruction.
 */
package com.dallatra.nesthope.meeting.module.ar.camera;

import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.lifecycle.MutableLiveData;

import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.entity.ARInfo;
import com.dallatra.nesthope.meeting.entity.MeetingDevice;
import com.dallatra.nesthope.meeting.entity.MeetingMember;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.module.ar.ARViewLifecycle;
import com.dallatra.nesthope.meeting.module.ar.ArManager;
import com.dallatra.nesthope.meeting.module.mark.CanBeMarkedFragment;
import com.dallatra.nesthope.meeting.observable.CameraARClearObservable;
import com.dallatra.nesthope.meeting.observable.CameraARSyncArInfoBoxObservable;
import com.dallatra.nesthope.meeting.observable.DeactivateObservable;
import com.dallatra.nesthope.meeting.server.NetSubscriber;
import com.dallatra.nesthope.meeting.server.TTApi;
import com.dallatra.nesthope.meeting.server.response.BooleanResponse;
import com.dallatra.nesthope.meeting.utils.MeetingScreenUtils;
import com.dallatra.nesthope.meeting.utils.MqttUtils;
import com.dallatra.nesthope.meeting.vo.CameraARLockInfoVo;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseCameraARFragment extends CanBeMarkedFragment
        implements Observer {

    /**
     * Info boxes keyed by attachment id, shared with ArManager for this channel so content stashed
     * in onDestroy while AR is active comes back on recreation; it stays null when
     * supportCameraAR() is false.
     */
    private Map<String, ARInfo.InfoBox> arInfoBoxCaches;

    private DeactivateObservable deactivateObservable;
    private CameraARClearObservable cameraARClearObservable;
    private CameraARSyncArInfoBoxObservable cameraARSyncArInfoBoxObservable;

    private androidx.lifecycle.Observer<CameraARLockInfoVo> cameraARLockInfoVoObserver;
    private androidx.lifecycle.Observer<Event.CameraArMaterialEvent> cameraArMaterialEventObserver;

    /**
     * True between onStartCameraAR and onEndCameraAR; onDestroyView and onDestroy read it to
     * decide whether AR views, tasks and caches are kept or released.
     */
    private boolean startCameraAR;

    @Override
    protected boolean supportEventBus() {return true;}

    protected boolean supportCameraAR() {
        return true;
    }

    protected boolean supportEnlargeOrReduce() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (supportCameraAR()) {
            // Picks up any caches that onDestroy stored for this channel, so a recreated fragment
            // resumes with the same material.
            arInfoBoxCaches = ArManager.getInstance().getArInfoboxCaches(getChannelNum());

            deactivateObservable = new DeactivateObservable();
            cameraARClearObservable = new CameraARClearObservable();
            cameraARSyncArInfoBoxObservable = new CameraARSyncArInfoBoxObservable();

            View openAR = getOpenARMaterialView();
            if (openAR != null) {
                // Requests the camera lock for this screen, passing the activated camera's user id
                // and serial, or nulls for both when no camera is active.
                openAR.setOnClickListener(v -> {
                    MeetingDevice device = getActivatedCamera().getValue();
                    if (device == null) {
                        EventBusManager.getInstance().post(
                                Event.getCameraLockEvent(getScreenData(), null, null)
                        );
                    } else {
                        EventBusManager.getInstance().post(
                                Event.getCameraLockEvent(getScreenData(), device.getUserUUId(), device.getDeviceSerial())
                        );
                    }

                });
            }

            // The unlock view is used without a null check here and in update(), so subclasses
            // must always return one, unlike the open and deactivate views.
            getUnlockCameraARView().setOnClickListener(v -> unlockCameraAR());
            View deactivateView = getDeactivateView();
            if (deactivateView != null) {
                deactivateView.setOnClickListener(v -> deactivate());
            }
        }
        // Listeners and observables are set up before the superclass runs, so they already exist
        // when initObserve subscribes.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initObserve() {
        super.initObserve();

        if (supportCameraAR()) {
            deactivateObservable.addObserver(this);
            // Showing is on by default; an opened external link turns it off and closing the link
            // turns it back on.
            deactivateObservable.setShow(true);

            cameraARClearObservable.addObserver(this);
            cameraARClearObservable.setShow(true);

            cameraARSyncArInfoBoxObservable.addObserver(this);

            // A null value is ignored. The sync observable is ready only when the lock belongs to
            // this screen. An empty channel means no AR content, a non-empty one means content is
            // ready, and the startCameraAR checks keep repeated values from running start or end
            // twice.
            cameraARLockInfoVoObserver = vo -> {
                if (vo != null) {
                    // 存在 ar 内容
                    cameraARSyncArInfoBoxObservable.setReady(
                            TextUtils.equals(getScreenData(), vo.getChannelNum())
                    );

                    if (TextUtils.isEmpty(vo.getChannelNum())) {
                        // 没有内容
                        if (startCameraAR) {
                            onEndCameraAR();
                        }
                    } else {
                        // 准备好了，但还没开始
                        if (!startCameraAR) {
                            onStartCameraAR();
                        }
                    }
                }
            };
            // observeForever 则在 onDestroyView 中手动 remove
            meetingViewModel.getCameraARLockEvent().observeForever(cameraARLockInfoVoObserver);

            // Bound to the view lifecycle, yet onDestroyView still removes these observers
            // explicitly.
            meetingViewModel.getSelfMeetingMember().observe(getViewLifecycleOwner(), member -> {
                if (member != null) {
                    onSelfChanged(member);
                }
            });

            // Each material event hands its info box to the sync observable; update() builds the
            // view once the observable reports available().
            cameraArMaterialEventObserver = event -> {
                if (event != null) {
                    cameraARSyncArInfoBoxObservable.setArInfoAttr(event.infoBox);
                }
            };

            // observeForever 则在 onDestroyView 中手动 remove
            meetingViewModel.getCameraArMaterialEvent().observeForever(cameraArMaterialEventObserver);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Dispatches on the observable's type and turns its available() result into VISIBLE or
        // GONE for the matching control.
        if (o instanceof DeactivateObservable) {
            DeactivateObservable deactivateObservable = (DeactivateObservable) o;
            View deactivateView = getDeactivateView();
            if (deactivateView != null) {
                deactivateView.setVisibility(
                        deactivateObservable.available() ? View.VISIBLE : View.GONE
                );
            }
        } else if (o instanceof CameraARClearObservable) {
            CameraARClearObservable cameraARClearObservable = (CameraARClearObservable) o;
            getUnlockCameraARView().setVisibility(
                    cameraARClearObservable.available() ? View.VISIBLE : View.GONE
            );
        } else if (o instanceof CameraARSyncArInfoBoxObservable) {
            CameraARSyncArInfoBoxObservable cameraARSyncArInfoBoxObservable = (CameraARSyncArInfoBoxObservable) o;
            if (cameraARSyncArInfoBoxObservable.available()) {
                // The attribute is the info box taken from a material event, or null after
                // onEndCameraAR, which buildArMaterialView ignores.
                ARInfo.InfoBox infoBox = (ARInfo.InfoBox) cameraARSyncArInfoBoxObservable.getArInfoAttr();
                buildArMaterialView(infoBox);
            }
        }
    }

    @Override
    public void onStartMark() {
        super.onStartMark();
        if (supportCameraAR()) {
            // Marking feeds the deactivate observable, which then decides whether the deactivate
            // view should show.
            deactivateObservable.setMark(true);
        }
    }

    @Override
    public void onEndMark() {
        super.onEndMark();
        if (supportCameraAR()) {
            deactivateObservable.setMark(false);
        }
    }

    /**
     * The open view shows for the emcee or when a subclass forces AR; the deactivate control is
     * enabled by deactivateViewEnable, which by default requires camera control.
     */
    protected void onSelfChanged(MeetingMember meetingMember) {
        showOrHideOpenARMaterialView(meetingMember.isEmcee() || forceEnableCameraAR());
        deactivateObservable.setEnabled(deactivateViewEnable(meetingMember));
    }

    /**
     * Hook called with the number of cached info boxes after each add or removal, and with 0 when
     * AR ends.
     */
    protected void onArMaterialCapacityChanged(int size) {
    }

    /**
     * Raises the op layout to the 16px dimension and lets the deactivate control know AR started.
     * Clearing and the open view are enabled only when the AR session comes from this user.
     */
    public void onStartCameraAR() {
        startCameraAR = true;

        changeOpLayoutMarginBottom(getResources().getDimensionPixelSize(R.dimen.qb_px_16));

        deactivateObservable.setStartCameraAR(true);

        boolean enable = MeetingScreenUtils.checkCameraARFromMyself();
        cameraARClearObservable.setEnabled(enable);
        cameraARClearObservable.setStartCameraAR(true);

        showOrHideOpenARMaterialView(enable);
    }

    /**
     * Tears everything down in order: drop ArManager tasks, container and stored caches for this
     * channel, post the release event for the views, empty and hide the container, then clear the
     * local cache and report 0.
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

        // Restores the 48px bottom margin used while no AR is running.
        changeOpLayoutMarginBottom(getResources().getDimensionPixelSize(R.dimen.qb_px_48));

        deactivateObservable.setStartCameraAR(false);
        cameraARClearObservable.setStartCameraAR(false);

        // Subclasses that force AR keep the open view reachable even though onStartCameraAR may
        // have hidden it.
        if (forceEnableCameraAR()) {
            showOrHideOpenARMaterialView(true);
        }

        // Clearing both the view-model value and the observable's attribute stops a stale info box
        // from being rebuilt; LiveData.setValue must run on the main thread, as it does from these
        // observers.
        meetingViewModel.getCameraArMaterialEvent().setValue(null);
        cameraARSyncArInfoBoxObservable.setArInfoAttr(null);
    }

    private void showOrHideOpenARMaterialView(boolean showOrHide) {
        View openARMaterialView = getOpenARMaterialView();
        if (openARMaterialView != null) {
            openARMaterialView.setVisibility(showOrHide ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Forwards the fragment lifecycle to container children that implement ARViewLifecycle;
        // resume and stop below do the same.
        startAllARInfoLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeAllARInfoLayout();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopAllARInfoLayout();
    }

    @Override
    public void onDestroyView() {
        // The observeForever observers would keep the fragment referenced after its view is gone,
        // so they must be removed here alongside the java.util observers.
        if (supportCameraAR()) {
            deactivateObservable.deleteObserver(this);
            cameraARClearObservable.deleteObserver(this);
            cameraARSyncArInfoBoxObservable.deleteObserver(this);

            meetingViewModel.getCameraARLockEvent().removeObserver(cameraARLockInfoVoObserver);
            meetingViewModel.getSelfMeetingMember().removeObservers(getViewLifecycleOwner());
            meetingViewModel.getCameraArMaterialEvent().removeObserver(cameraArMaterialEventObserver);
            meetingViewModel.getCameraArMaterialEvent().setValue(null);
        }

        // While AR is active the views are not released, because onDestroy hands the container to
        // ArManager for reuse.
        if (!startCameraAR) {
            // 开启过程中再重建，则不销毁
            destroyAllARInfoLayout();
        }

        super.onDestroyView();
    }

    /**
     * 如果 AR 素材没有开启，任务清掉；否则暂存
     */
    @Override
    public void onDestroy() {
        // Active AR stores the caches and container under this channel for the next instance;
        // otherwise every queued task for the channel is dropped.
        if (startCameraAR) {
            ArManager.getInstance().putArInfoboxCaches(getChannelNum(), arInfoBoxCaches);
            ArManager.getInstance().putArContainer(getChannelNum(), getARContainer());
        } else {
            ArManager.getInstance().clearAllTasks(getChannelNum());
        }

        super.onDestroy();
    }

    private void createArInfoSubView(
            String id, int eventIndex, int type, String link, Double ratio, String tenantId
    ) {
        if (supportCameraAR()) {
            // The builder may return null, in which case nothing is added; the id doubles as the
            // content description so the view can be matched later.
            ARInfoBoxView subView = ARInfoSubViewBuilder.build(
                    getContext(), id, getChannelNum(), eventIndex, type, link, ratio, tenantId
            );
            if (subView != null) {
                subView.setDisplaySize(getDisplaySize());
                subView.setContentDescription(id);
                getARContainer().addView(subView);
            }
        }
    }

    private void createArInfoExternalLinkView(ARInfo.InfoBox infoBox, int eventIndex, String link) {
        if (supportCameraAR()) {
            ARExternalLinkView arExternalLinkView = new ARExternalLinkView(
                    getContext(), infoBox, getChannelNum(), eventIndex, link
            );
            arExternalLinkView.setContentDescription(infoBox.getAttachment().getId());
            // External link views fill the whole AR container.
            getARContainer().addView(arExternalLinkView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
        }
    }

    private void startAllARInfoLayout() {
        if (supportCameraAR()) {
            FrameLayout arContainer = getARContainer();
            for (int i = 0; i < arContainer.getChildCount(); i++) {
                View view = arContainer.getChildAt(i);
                if (view instanceof ARViewLifecycle) {
                    ((ARViewLifecycle) view).onStart();
                }
            }
        }
    }

    private void resumeAllARInfoLayout() {
        if (supportCameraAR()) {
            FrameLayout arContainer = getARContainer();
            for (int i = 0; i < arContainer.getChildCount(); i++) {
                View view = arContainer.getChildAt(i);
                if (view instanceof ARViewLifecycle) {
                    ((ARViewLifecycle) view).onResume();
                }
            }
        }
    }

    private void stopAllARInfoLayout() {
        if (supportCameraAR()) {
            FrameLayout arContainer = getARContainer();
            for (int i = 0; i < arContainer.getChildCount(); i++) {
                View view = arContainer.getChildAt(i);
                if (view instanceof ARViewLifecycle) {
                    ((ARViewLifecycle) view).onStop();
                }
            }
        }
    }

    private void destroyAllARInfoLayout() {
        if (!supportCameraAR()) {
            return;
        }

        // Release goes through the event bus for this channel, so the views react to it instead of
        // being removed directly.
        EventBusManager.getInstance().post(Event.getReleaseAllARViewEvent(getChannelNum()));
    }

    /**
     * Only LinearLayout and FrameLayout params get the margin; setLayoutParams is still called to
     * apply any change and request a new layout.
     */
    protected void changeOpLayoutMarginBottom(int margin) {
        if (!supportEnlargeOrReduce()) {
            return;
        }

        View opLayout = getOpLayout();
        if (opLayout != null) {
            ViewGroup.LayoutParams lp = opLayout.getLayoutParams();
            if (lp instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) lp).bottomMargin = margin;
            } else if (lp instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) lp).bottomMargin = margin;
            }
            opLayout.setLayoutParams(lp);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.PublicARMessageEvent event) {
        if (event == null) {
            return;
        }

        // Events for other channels are ignored; matching ones are published under this screen's
        // data.
        if (TextUtils.equals(getChannelNum(), event.channelNum)) {
            MqttUtils.publishArMessage(getScreenData(), event.type, event.data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SyncOpenARSubViewEvent event) {
        if (event == null) {
            return;
        }

        // Only material already in the cache can open sub views; the task is keyed by channel, id,
        // layout level and event index and run straight away.
        if (TextUtils.equals(getChannelNum(), event.channelNum)) {
            ARInfo.InfoBox arInfoCache = arInfoBoxCaches.get(event.arInfoId);
            if (arInfoCache != null) {
                ArManager.getInstance().postTask(
                        getChannelNum(), event.arInfoId, event.layoutLevel, event.eventIndex, () -> {
                            createArInfoSubView(
                                    event.arInfoId,
                                    event.eventIndex,
                                    event.type,
                                    event.link,
                                    event.ratio,
                                    arInfoCache.getAttachment().getTenantId()
                            );
                        }
                );
                ArManager.getInstance().runTask(
                        getChannelNum(), event.arInfoId, event.layoutLevel, event.eventIndex
                );

                EventBusManager.getInstance().post(
                        Event.getArSubViewOpenEvent(
                                getChannelNum(),
                                event.arInfoId,
                                event.layoutLevel,
                                event.eventIndex,
                                event.type
                        )
                );

                // ignoredSync suppresses only the MQTT message; the local view and open event
                // still happen.
                if (!event.ignoredSync) {
                    sendSyncARLayoutMsg(
                            "syncArSubView",
                            getScreenData(),
                            event.arInfoId,
                            event.layoutLevel,
                            event.eventIndex,
                            event.type,
                            event.link, event.ratio
                    );
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SyncCloseARSubViewEvent event) {
        if (event == null) {
            return;
        }

        if (TextUtils.equals(getChannelNum(), event.channelNum)) {
            ARInfo.InfoBox arInfoCache = null;
            // Closing at level 1 removes the whole material, and the last removal unlocks camera
            // AR. Example: cache {a, b}, close a leaves size 1 and no unlock; then closing b
            // empties it and unlockCameraAR runs.
            if (event.layoutLevel == 1) {
                // layoutLevel = 1 时，需要清除整个 AR 素材
                arInfoCache = arInfoBoxCaches.remove(event.arInfoId);
                if (arInfoBoxCaches.isEmpty()) {
                    unlockCameraAR();
                }
                onArMaterialCapacityChanged(arInfoBoxCaches.size());
            } else {
                arInfoCache = arInfoBoxCaches.get(event.arInfoId);
            }

            // For level 1 this is the removed entry, so closing the same id again finds null and
            // posts nothing.
            if (arInfoCache != null) {
                EventBusManager.getInstance().post(
                        Event.getArSubViewCloseEvent(
                                getChannelNum(), event.arInfoId, event.layoutLevel, event.eventIndex
                        )
                );

                if (!event.ignoredSync) {
                    sendSyncARLayoutMsg(
                            "closeArSubView",
                            getScreenData(),
                            event.arInfoId,
                            event.layoutLevel,
                            event.eventIndex,
                            null,
                            null, null
                    );
                }
            }
        }
    }

    private void closeARContainer() {
        if (supportCameraAR()) {
            getARContainer().setVisibility(View.GONE);
            getARContainer().removeAllViews();
        }
    }

    protected void unlockCameraAR() {
        // Unlocks only while AR is running and was started by this user; the server result is not
        // handled beyond the empty subscriber.
        if (supportCameraAR() && startCameraAR && MeetingScreenUtils.checkCameraARFromMyself()) {
            TTApi.getApi().cameraARUnLock(
                    getCompositeSubscription(), meetingId, new NetSubscriber<BooleanResponse>() {
                    }
            );
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SyncOpenARExternalLinkEvent event) {
        if (event == null) {
            return;
        }

        if (TextUtils.equals(getChannelNum(), event.channelNum)) {
            ARInfo.InfoBox arInfoCache = arInfoBoxCaches.get(event.arInfoId);
            if (arInfoCache != null) {
                // External links always use layout level 2 as the task key, the same level
                // GifARSubView reports.
                ArManager.getInstance().postTask(
                        getChannelNum(), event.arInfoId, 2, event.eventIndex, () -> {
                            createArInfoExternalLinkView(arInfoCache, event.eventIndex, event.link);
                        }
                );
                ArManager.getInstance().runTask(
                        getChannelNum(), event.arInfoId, 2, event.eventIndex
                );

                EventBusManager.getInstance().post(
                        Event.getArExternalLinkOpenEvent(
                                getChannelNum(), event.arInfoId, event.eventIndex
                        )
                );

                // The iframe sync carries no layout level or type, only id, event index and link.
                if (!event.ignoredSync) {
                    sendSyncARLayoutMsg(
                            "syncArIframe",
                            getScreenData(),
                            event.arInfoId,
                            null,
                            event.eventIndex,
                            null,
                            event.link, null
                    );
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SyncCloseARExternalLinkEvent event) {
        if (event == null) {
            return;
        }

        if (TextUtils.equals(getChannelNum(), event.channelNum)) {
            ARInfo.InfoBox arInfoCache = arInfoBoxCaches.get(event.arInfoId);
            if (arInfoCache != null) {
                // No ArManager task is removed here; the close event is left to whoever handles
                // it.
                EventBusManager.getInstance().post(
                        Event.getArExternalLinkCloseEvent(
                                getChannelNum(), event.arInfoId, event.eventIndex
                        )
                );

                if (!event.ignoredSync) {
                    sendSyncARLayoutMsg(
                            "closeArIframe",
                            getScreenData(),
                            event.arInfoId,
                            null,
                            event.eventIndex,
                            null, null, null
                    );
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ARExternalLinkOpenEvent event) {
        if (event == null) {
            return;
        }
        // Opening an external link hides the deactivate and clear controls until the matching
        // close event shows them again.
        if (TextUtils.equals(getChannelNum(), event.channelNum) && supportCameraAR()) {
            onARExternalLinkOpen();
        }
    }

    protected void onARExternalLinkOpen() {
        deactivateObservable.setShow(false);
        cameraARClearObservable.setShow(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ARExternalLinkCloseEvent event) {
        if (event == null) {
            return;
        }
        if (TextUtils.equals(getChannelNum(), event.channelNum) && supportCameraAR()) {
            onARExternalLinkClose();
        }
    }

    protected void onARExternalLinkClose() {
        deactivateObservable.setShow(true);
        cameraARClearObservable.setShow(true);
    }

    private void sendSyncARLayoutMsg(
            String action,
            String channelName,
            String id,
            Integer layoutLevel,
            Integer eventIndex,
            Integer type,
            String link,
            Double ratio
    ) {
        // Null arguments are left out of the map while id is always put. Example: a level-2 close
        // with event index 0 publishes {id, layoutLevel: 2, eventIndex: 0} under action
        // closeArSubView.
        Map<String, Object> msgData = new HashMap<>();
        msgData.put("id", id);
        if (layoutLevel != null) {
            msgData.put("layoutLevel", layoutLevel);
        }
        if (eventIndex != null) {
            msgData.put("eventIndex", eventIndex);
        }
        if (type != null) {
            msgData.put("type", type);
        }
        if (link != null) {
            msgData.put("link", link);
        }
        if (ratio != null) {
            msgData.put("ratio", ratio);
        }
        MqttUtils.publishArMessage(channelName, action, msgData);
    }

    private void buildArMaterialView(ARInfo.InfoBox infoBox) {
        if (!supportCameraAR() || infoBox == null) {
            return;
        }

        // Caches before building, so a repeated id replaces its entry and the capacity hook sees
        // the new size even if the builder returns null.
        String arInfoId = infoBox.getAttachment().getId();
        arInfoBoxCaches.put(arInfoId, infoBox);
        onArMaterialCapacityChanged(arInfoBoxCaches.size());

        BaseARView view = ARInfoBoxViewBuilder.build(
                requireContext(), infoBox, getChannelNum()
        );

        if (view != null) {
            view.setDisplaySize(getDisplaySize());
            view.setContentDescription(arInfoId);

            ViewGroup container = getARContainer();
            if (container != null) {
                // The container is made visible only when a view is actually added, reversing the
                // GONE set by closeARContainer.
                container.setVisibility(View.VISIBLE);
                container.addView(view);
            }
        }
    }

    public boolean isStartCameraAR() {
        return startCameraAR;
    }

    protected MutableLiveData<Point> getDisplaySize() {
        // Display size is per channel and is handed to every AR view so it can lay itself out.
        return meetingViewModel.getScreenDisplaySize(getChannelNum());
    }

    protected MutableLiveData<MeetingDevice> getActivatedCamera() {
        return meetingViewModel.getActivatedCamera(getChannelNum());
    }

    public boolean isSupportCameraAR() {
        return supportCameraAR();
    }

    protected boolean forceEnableCameraAR() {
        // Subclasses return true to show the open view regardless of the user's role and after AR
        // ends.
        return false;
    }

    protected boolean deactivateViewEnable(MeetingMember meetingMember) {
        return meetingMember.isCameraControl();
    }

    protected void deactivate() {
        // Does nothing when no camera is active; otherwise asks the server to deactivate that
        // device on this channel.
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
                    }
            );
        }
    }

    /**
     * getOpLayout, getOpenARMaterialView and getDeactivateView may return null and are checked;
     * getARContainer and getUnlockCameraARView are used without checks in most places.
     */
    public abstract View getOpLayout();

    public abstract FrameLayout getARContainer();

    public abstract View getOpenARMaterialView();

    public abstract View getUnlockCameraARView();

    public abstract View getDeactivateView();

}
