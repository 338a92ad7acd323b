/*
 * Runs the one-to-one meeting screen, turning presenter callbacks, MQTT and observable
 * notifications, EventBus events and MeetingViewModel LiveData into view updates, and routing
 * button clicks back to the presenter. The presenter is a dynamic proxy built in setPresenter, and
 * most IView callbacks hop to the main thread before touching the binding. MeetingViewModel is the
 * shared hub: the pager position, mark state, mark orientation, camera AR lock and screen
 * orientation all flow through it into private handlers. Setup runs from onCreate and the init
 * hooks. onDestroy removes the manual observers, callbacks and the receiver, and then clears the
 * binding.
 */
package com.dallatra.netmeeting.ui.meeting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.example.mqtt.MqttConnectStatusObservable;
import com.example.mqtt.MqttManager;
import com.shixia.colorpickerview.OnColorChangeListener;
import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.BaseActivity;
import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.contract.OneToOneMeetingContract;
import com.dallatra.netmeeting.databinding.ActivityOneToOneMeetingBinding;
import com.dallatra.netmeeting.dto.ArMaterialDto;
import com.dallatra.netmeeting.dto.ArMaterialTypeDto;
import com.dallatra.netmeeting.entity.ARInfo;
import com.dallatra.netmeeting.entity.MeetingMember;
import com.dallatra.netmeeting.entity.OneCallOneMeetingDetail;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.module.auth.AuthManager;
import com.dallatra.netmeeting.module.mark.MarkFragment;
import com.dallatra.netmeeting.module.reslib.download.FileDownloadUtil;
import com.dallatra.netmeeting.observable.CameraReverseObservable;
import com.dallatra.netmeeting.observable.Obs;
import com.dallatra.netmeeting.observable.OneToOneMarkObservable;
import com.dallatra.netmeeting.persenter.impl.OneToOneMeetingPresenter;
import com.dallatra.netmeeting.proxy.OneToOneMeetingPresenterHandler;
import com.dallatra.netmeeting.ui.meeting.attr.IScreenViewerAttr;
import com.dallatra.netmeeting.utils.AnimationUtil;
import com.dallatra.netmeeting.utils.BitmapUtils;
import com.dallatra.netmeeting.utils.CommonUtil;
import com.dallatra.netmeeting.utils.NetworkUtils;
import com.dallatra.netmeeting.utils.ScreenUtils;
import com.dallatra.netmeeting.utils.SizeUtil;
import com.dallatra.netmeeting.utils.SystemUI;
import com.dallatra.netmeeting.utils.ToastUtil;
import com.dallatra.netmeeting.viewmodel.MeetingViewModel;
import com.dallatra.netmeeting.vo.ArMaterialListVo;
import com.dallatra.netmeeting.vo.CameraARLockInfoVo;
import com.dallatra.netmeeting.widgets.ArMaterialView;
import com.dallatra.netmeeting.widgets.ColorPickerViewDialog;
import com.dallatra.netmeeting.widgets.MarkItemSelectPopupWindow;
import com.dallatra.netmeeting.widgets.MeetingCallManager;
import com.dallatra.netmeeting.widgets.MeetingViewSwapDialog;
import com.dallatra.netmeeting.widgets.ViewPagerAdapter;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.apache.commons.collections4.CollectionUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 一对一会议页面
 */
public class OneToOneMeetingActivity extends BaseMeetingMqttActivity<OneToOneMeetingContract.IPresenter>
        implements OneToOneMeetingContract.IView, View.OnClickListener, Observer {

    private static final String TAG = OneToOneMeetingActivity.class.getSimpleName();

    private MeetingViewModel meetingViewModel;

    private ActivityOneToOneMeetingBinding binding;
    /**
     * Set only by initExtrasData from the "meetingDetail" extra that gotoActivity writes; the
     * title, the timer and the quit and MQTT status calls read it.
     */
    private OneCallOneMeetingDetail meetingDetail;
    private MeetingViewSwapDialog meetingViewSwapDialog;

    /**
     * 标记
     */
    private MarkItemSelectPopupWindow markItemSelectPopupWindow;
    /**
     * Fragment tag under which MarkFragment is added into mark_container when marking starts.
     */
    private static final String TAG_MARK = "mark";
    /**
     * Last mark state actually applied; onMarkStateChanged compares against it so a repeated value
     * from the ViewModel causes no work.
     */
    private boolean isOnMark;
    /**
     * Kept in fields because these two observers are registered with observeForever and must be
     * removed by the same instance in onDestroy.
     */
    private androidx.lifecycle.Observer<Boolean> isMarkObserver;
    private androidx.lifecycle.Observer<Bitmap> markOnBitmapObserver;


    /**
     * 主视图
     */
    private List<Fragment> fragments;
    /**
     * Held so onDestroy can unregister the exact callback registered in initViews.
     */
    private ViewPager2.OnPageChangeCallback onPageChangeCallback;
    /**
     * 屏幕方向切换广播
     */
    private OrientationReceiver mOrientationReceiver;

    /**
     * 是否显示顶部和底部
     */
    private boolean showToolbar = true;
    /**
     * 是否显示会话消息的红点
     */
    private boolean isShowChatRedNo;

    /**
     * 全息演示
     */
    private ColorPickerViewDialog colorPickerViewDialog;


    @Override
    protected OneToOneMeetingContract.IPresenter setPresenter() {
        // The returned presenter is a java.lang.reflect.Proxy over the interfaces that
        // OneToOneMeetingPresenter declares directly, so every IPresenter call passes through the
        // handler, which wraps the real presenter; the cast succeeds only while IPresenter is
        // among those directly declared interfaces.
        OneToOneMeetingPresenter presenter = new OneToOneMeetingPresenter();
        OneToOneMeetingPresenterHandler handler = new OneToOneMeetingPresenterHandler(presenter);
        ClassLoader classLoader = OneToOneMeetingPresenterHandler.class.getClassLoader();
        return (OneToOneMeetingContract.IPresenter) Proxy.newProxyInstance(classLoader, OneToOneMeetingPresenter.class.getInterfaces(), handler);
    }

    @Override
    public MeetingMember getScreenMeetingMember() {
        // Returns null until initViews has built the fragment list, and also when the pager has
        // not yet reported a position.
        if (!CollectionUtils.isNotEmpty(fragments)) {
            return null;
        }
        Integer value = meetingViewModel.getMeetingSubViewPosition().getValue();
        if (value == null) {
            return null;
        }
        // The ViewModel position doubles as an index into fragments (0 or 1), and the fragment is
        // cast to IScreenViewerAttr to read the member shown on that page.
        Fragment fragment = fragments.get(value);
        IScreenViewerAttr item = (IScreenViewerAttr) fragment;
        return item.getMeetingMember();
    }

    @Override
    public int getScreenOrientation() {
        // Same lookup as getScreenMeetingMember, falling back to 0 when the fragments or the
        // current page position are not available yet.
        if (!CollectionUtils.isNotEmpty(fragments)) {
            return 0;
        }
        Integer value = meetingViewModel.getMeetingSubViewPosition().getValue();
        if (value == null) {
            return 0;
        }
        Fragment fragment = fragments.get(value);
        IScreenViewerAttr item = (IScreenViewerAttr) fragment;
        return item.getOrientation();
    }

    @Override
    public int getMeetingType() {
        return Constant.MeetingType.ONE_TO_ONE.getCode();
    }

    @Override
    public boolean isDetailCameraReverse() {
        // The reverse-camera button's selected flag is the stored state; it is false once the
        // binding has been cleared in onDestroy.
        if (binding != null) {
            return binding.ivCameraReverse.isSelected();
        }
        return false;
    }

    @Override
    public View getRootView() {
        return binding != null ? binding.getRoot() : null;
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return getCompositeSubscription();
    }

    @Override
    public boolean getLeaveMeeting() {
        return isLeaveMeeting();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Observable notifications can arrive off the main thread, so the two enable-state changes
        // are posted with runOnUiThread, while the MQTT status change goes straight to the
        // presenter on the notifying thread together with the current meeting detail.
        if (o instanceof OneToOneMarkObservable) {
            boolean available = ((OneToOneMarkObservable) o).available();
            runOnUiThread(() -> setMarkEnabled(available));
        } else if (o instanceof CameraReverseObservable) {
            boolean available = ((CameraReverseObservable) o).available();
            runOnUiThread(() -> setCameraReverseEnabled(available));
        } else if (o instanceof MqttConnectStatusObservable) {
            MqttConnectStatusObservable observable = (MqttConnectStatusObservable) o;
            getPresenter().onNetworkConnectStatusChanged(observable.isConnected(), observable.isReconnect(), meetingDetail);
        }
    }

    private void setMarkEnabled(boolean enabled) {
        binding.navMark.setEnabled(enabled);
    }

    private void setCameraReverseEnabled(boolean enabled) {
        binding.ivCameraReverse.setEnabled(enabled);
    }

    /**
     * 入会页面 - 进入页面
     *
     * @param activity
     * @param detail   会议详情
     */
    public static void gotoActivity(Activity activity, OneCallOneMeetingDetail detail) {
        // The detail travels as a Serializable under the "meetingDetail" key, which initExtrasData
        // reads back.
        Intent intent = new Intent(activity, OneToOneMeetingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("meetingDetail", detail);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews and initObserve dereference meetingViewModel, so it is obtained before the
        // base class's onCreate runs.
        meetingViewModel = new ViewModelProvider(this).get(MeetingViewModel.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // The MQTT status observer is registered from the callback passed to initComponents rather
        // than here directly, so connection updates start only once the presenter signals its
        // components are set up.
        getPresenter().initComponents(() -> registerMqttStatusObserver());

        initObserve();

        // The receiver registered here is unregistered in onDestroy.
        registerOrientationReceiver();
    }

    @Override
    public void initExtrasData(Bundle bundle) {
        if (bundle != null) {
            // Besides storing the detail, the meeting id is published on the App instance for code
            // that needs the current meeting.
            meetingDetail = (OneCallOneMeetingDetail) bundle.getSerializable("meetingDetail");
            App.getInstance().setCurrentMeetingId(meetingDetail.getMeetingId());
        }
    }

    @Override
    protected void initLayout(@Nullable Bundle savedInstanceState) {
        binding = ActivityOneToOneMeetingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initViews() {
        SystemUI.setStatusBarColor(this, R.color.nav);

        // Seeds the ViewModel with the starting orientation; later changes come from
        // OrientationReceiver.
        meetingViewModel.postScreenOrientation(getResources().getConfiguration().orientation);

        // Locked closed so the AR material drawer cannot be swiped open; it opens only through
        // openHolographicResources.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Starts disabled; CameraReverseObservable enables it through update() once it reports the
        // feature available.
        binding.ivCameraReverse.setEnabled(false);
        binding.tvTitle.setText(meetingDetail.getMeetingTopic());

        initListeners();
        initTimer();

        initArMaterialView();

        // Page 0 and page 1 hold the two screen viewers; onPageSelected posts the index to the
        // ViewModel, which drives updateSubViewSelection and the fragments.get lookups above.
        fragments = Arrays.asList(new ScreenViewer1Fragment(), new ScreenViewer2Fragment());
        binding.viewPager.setAdapter(new ViewPagerAdapter(this, fragments));
        onPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                meetingViewModel.getMeetingSubViewPosition().postValue(position);
            }
        };
        binding.viewPager.registerOnPageChangeCallback(onPageChangeCallback);

        // ---------- 标记 --------- //
        binding.markContainer.setOnTouchListener((v, event) -> true);
    }

    private void initListeners() {
        binding.ivQuit.setOnClickListener(this);
        binding.navScreenContentSwitch.setOnClickListener(this);
        binding.navMark.setOnClickListener(this);
        binding.navChat.setOnClickListener(this);
        binding.ivMicrophone.setOnClickListener(this);
        binding.ivCamera.setOnClickListener(this);
        binding.ivCameraReverse.setOnClickListener(this);
        binding.ivNavControl.setOnClickListener(this);
        binding.btnMarkExpand.setOnClickListener(this);
        binding.btnMarkFinish.setOnClickListener(this);
    }

    private void initObserve() {
        // This activity is the java.util.Observer for both observables; update() tells them apart
        // with instanceof.
        Obs.getOneToOneMarkObservable().addObserver(this);
        Obs.getCameraReverseObservable().addObserver(this);

        // The self member is pushed to AuthManager each time it changes, so permissions follow the
        // current member data.
        meetingViewModel.getSelfMeetingMember().observe(this, member -> {
            if (member != null) {
                AuthManager.getInstance().initMyselfAuths(member);
            }
        });
        // The selected channel number is forwarded to the mark observable, which uses it with the
        // page position from updateSubViewSelection.
        meetingViewModel.getCurrentSelectedChannel().observe(this, selectedChannelNum -> {
            Obs.getOneToOneMarkObservable().setSelectedChannelNum(selectedChannelNum);
        });

        isMarkObserver = this::onMarkStateChanged;
        // observeForever keeps delivering mark state even while the activity is stopped; the
        // matching removeObserver calls in onDestroy are required to avoid a leak.
        meetingViewModel.getIsOnMark().observeForever(isMarkObserver);
        meetingViewModel.getMarkOrientation().observe(this, this::onMarkOrientationChanged);
        markOnBitmapObserver = this::applyMarkBackground;
        meetingViewModel.getMarkOnBitmap().observeForever(markOnBitmapObserver);
        meetingViewModel.getMeetingSubViewPosition().observe(this, this::updateSubViewSelection);

        meetingViewModel.getCameraARLockEvent().observe(this, this::onCameraArLockChanged);
    }

    /**
     * Only the arrival of a non-null bitmap matters here: the container gets a solid view color,
     * and onMarkStateChanged resets it to transparent when marking ends.
     */
    private void applyMarkBackground(Bitmap bitmap) {
        if (bitmap != null && binding != null) {
            binding.markContainer.setBackgroundColor(getColor(R.color.view));
        }
    }

    private void updateSubViewSelection(Integer position) {
        // Exactly one of the two viewer indicators is selected for position 0 or 1, and the mark
        // observable is told which page is showing.
        binding.viewer1.setSelected(position == 0);
        binding.viewer2.setSelected(position == 1);
        Obs.getOneToOneMarkObservable().setPosition(position);
    }

    private void onCameraArLockChanged(CameraARLockInfoVo event) {
        if (event != null) {
            // An empty channel number means the AR lock was released: paging returns, the drawer
            // closes, applied materials are cleared and rotation follows the sensor again; a
            // non-empty one pins the pager and the orientation sent with the event and announces
            // the locked channel.
            if (TextUtils.isEmpty(event.getChannelNum())) {
                enableViewPagerScroll(true);
                closeHolographicResources();
                binding.arMaterialView.clearAllApplied();
                unlockOrientation();
            } else {
                enableViewPagerScroll(false);
                EventBusManager.getInstance().post(Event.getUpdateScreenStatusEvent(event.getChannelNum()));
                lockOrientation(event.getOrientation());
            }
        }
    }

    /**
     * 初始计时器
     */
    private void initTimer() {
        // Elapsed time is measured from the call time in the detail; for example a call started
        // 65000 ms ago starts the timer at 1:05.
        long elapsed = System.currentTimeMillis() - meetingDetail.getCallTime();
        if (elapsed < 0) {
            // A call time in the future gives a negative value, so for elapsed = -3000 startTimer
            // runs 3000 ms later and counts from zero.
            handler.postDelayed(this::startTimer, -elapsed);
        } else {
            if (binding != null) {
                binding.timer.setMsElapsed(elapsed);
                binding.timer.start();
            }
        }
    }

    /**
     * Re-checks the binding because this runs after a delay and the activity may have been
     * destroyed meanwhile.
     */
    private void startTimer() {
        if (binding != null) {
            binding.timer.setMsElapsed(0);
            binding.timer.start();
        }
    }

    @Override
    protected boolean isShowFloatWindow() {
        return true;
    }

    @Override
    public void showPipWindow() {
        // Only the base class's float window type is set here; the base class acts on it.
        floatWindowType = 12;
    }

    @Override
    public void closePipWindow() {
        floatWindowType = 0;
        closeFloatWindow();
    }

    @Override
    public void updateCameraBtnStatus(boolean selfMuteVideo) {
        // The observable gets the inverted flag on the calling thread, while the button update is
        // posted to the main thread; selfMuteVideo true leaves the camera button unselected.
        Obs.getCameraReverseObservable().setDetailCamera(!selfMuteVideo);
        runOnUiThread(() -> updateCameraSelected(selfMuteVideo));
    }

    private void updateCameraSelected(boolean selfMuteVideo) {
        if (binding != null) {
            // Selected means the camera is on, so the mute flag is inverted.
            binding.ivCamera.setSelected(!selfMuteVideo);
        }
    }

    @Override
    public void updateMicrophoneBtnStatus(boolean selfMuteAudio) {
        // Presenter callbacks may come from worker threads, so view work is posted; the null check
        // in the posted method covers a run after onDestroy.
        runOnUiThread(() -> updateMicrophoneSelected(selfMuteAudio));
    }

    private void updateMicrophoneSelected(boolean selfMuteAudio) {
        if (binding != null) {
            // Selected means the microphone is live, the inverse of the mute flag.
            binding.ivMicrophone.setSelected(!selfMuteAudio);
        }
    }

    @Override
    public void updateReverseCameraBtnStatus(boolean cameraReverse) {
        runOnUiThread(() -> updateReverseCameraSelected(cameraReverse));
    }

    private void updateReverseCameraSelected(boolean cameraReverse) {
        if (binding != null) {
            binding.ivCameraReverse.setSelected(cameraReverse);
        }
    }

    @Override
    public void updateSpeaker(String speaker) {
        runOnUiThread(() -> updateSpeakerText(speaker));
    }

    private void updateSpeakerText(String speaker) {
        if (binding != null) {
            binding.tvMemberVolume.setText(speaker);
        }
    }

    @Override
    public void updateUnreadMessages() {
        runOnUiThread(this::showUnreadRedPoint);
    }

    private void showUnreadRedPoint() {
        // Only ever turns the red point on; it is cleared when the chat button is pressed.
        showOrHideMeetingChatRedNo(true);
    }

    @Override
    public void showToast(String msg) {
        runOnUiThread(() -> showToastMessage(msg));
    }

    private void showToastMessage(String msg) {
        ToastUtil.showToast(this, msg);
    }

    private void enableViewPagerScroll(boolean enabled) {
        // Hides the pager state indicator and blocks swiping together, so the indicator is shown
        // only while paging is possible.
        binding.viewPagerStateLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
        binding.viewPager.setUserInputEnabled(enabled);
    }

    @Override
    public void finish() {
        // Reports RESULT_OK to the starting activity on every exit path that goes through finish.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: manual observers and callbacks are removed while the binding and
        // ViewModel are still valid, Obs drops every observer, not only this activity, and the
        // binding is cleared last.
        MeetingCallManager.getInstance().setHasMeeting(false);
        meetingViewModel.getIsOnMark().removeObserver(isMarkObserver);
        meetingViewModel.getMarkOnBitmap().removeObserver(markOnBitmapObserver);
        Obs.deleteAllObservers();
        binding.viewPager.unregisterOnPageChangeCallback(onPageChangeCallback);
        unregisterReceiver(mOrientationReceiver);

        super.onDestroy();

        // Nulling the binding after super.onDestroy makes late runOnUiThread or delayed tasks skip
        // their view work through their null checks.
        binding = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Speaker monitoring runs only between onResume and onPause, so volume work stops while
        // the screen is in the background.
        getPresenter().startSpeakerMonitor();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getPresenter().stopSpeakerMonitor();
    }

    @Override
    public void onReceive(Context context, Intent intent, String topic, String action, JSONObject object) throws Exception {
        // The base class handles the MQTT message first, then the presenter gets the same payload.
        super.onReceive(context, intent, topic, action, object);
        getPresenter().handleReceive(context, intent, topic, action, object);
    }

    /**
     * 按返回按钮：不做处理
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.AgoraOnNetworkTypeChangedEvent event) {
        if (event != null) {
            getPresenter().onNetworkChanged(event.type);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.AgoraOnAudioVolumeIndicationEvent event) {
        if (event == null) {
            return;
        }
        // Volume indications are dropped until the base class reports the screen as started.
        if (!isStart()) {
            return;
        }
        getPresenter().agoraOnAudioVolumeIndicationEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ViewPagerUserInputEnabledEvent event) {
        if (event != null) {
            binding.viewPager.setUserInputEnabled(event.isEnabled);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.DeactivateCameraEvent event) {
        if (event != null) {
            if (event.deactivate) {
                getPresenter().deactivateCamera();
            } else {
                getPresenter().activateCamera();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ScreenShareEndEvent event) {
        if (event != null) {
            getPresenter().endScreenShare(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.DownloadResourceEvent event) {
        if (event != null) {
            // Without read/write permission the remote link is posted at once as both source and
            // local URL, and the download runs only if permission is later granted; denial adds
            // nothing further.
            if (!hasRWPermission()) {
                requestRWPermissions(getContext(), new BaseActivity.RequestPermissionCallBack() {
                    @Override
                    public void granted() {
                        getPresenter().downloadResource(event.arMaterial);
                    }

                    @Override
                    public void denied() {

                    }
                });
                String link = event.arMaterial.getLink();
                EventBusManager.getInstance().post(Event.getGetResourceUrlEvent(link, link));
            } else {
                // With permission the presenter's returned local path is paired with the remote
                // link, so listeners can map one to the other.
                String localUrl = getPresenter().downloadResource(event.arMaterial);
                EventBusManager.getInstance().post(Event.getGetResourceUrlEvent(event.arMaterial.getLink(), localUrl));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.CameraARLockEvent event) {
        if (event == null) {
            return;
        }
        getPresenter().cameraARLock(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SyncCloseARSubViewEvent event) {
        if (event == null) {
            return;
        }
        // Only close requests for layout level 1 touch this drawer's applied materials; other
        // levels are ignored here.
        if (event.layoutLevel == 1) {
            binding.arMaterialView.clearApplied(event.arInfoId);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.nav_screen_content_switch) {
            // The "1" argument is passed to the same permission check that onScreenContentSelected
            // repeats on selection.
            if (ScreenUtils.oneCallOneAllowScreenContentSwitch("1")) {
                getMeetingViewSelectDialog().show();
            }
        } else if (id == R.id.nav_mark) {
            getPresenter().onBtnMarkClick();
        } else if (id == R.id.nav_chat) {
            // Opening the chat clears the unread red point before launching the message list with
            // request code 1100.
            showOrHideMeetingChatRedNo(false);
            OneToOneMessageListActivity.gotoActivity(this, null, 1100);
        } else if (id == R.id.btn_mark_finish) {
            getPresenter().endMark();
        } else if (id == R.id.iv_nav_control) {
            // While marking, the toolbar stays hidden and the toggle only shows a toast.
            if (isOnMark) {
                ToastUtil.showToast(this, getString(R.string.on_mark));
            } else {
                showOrHideToolbarAndNav();
            }
        } else if (id == R.id.iv_quit) {
            getPresenter().onBtnQuitMeetingClick(meetingDetail);
        } else if (id == R.id.iv_microphone) {
            // Without audio permission the result is decided by the permission dialog, granted
            // enables and denied disables; with it the presenter toggles from the button's current
            // selected state.
            if (!hasAudioPermission()) {
                requestPermissions(this, Constant.AUDIO_PERMISSION, new BaseActivity.RequestPermissionCallBack() {
                    @Override
                    public void granted() {
                        getPresenter().enableMicrophone();
                    }

                    @Override
                    public void denied() {
                        getPresenter().disableMicrophone();
                    }
                });
            } else {
                getPresenter().onBtnMicrophoneClick(v.isSelected());
            }
        } else if (id == R.id.iv_camera) {
            // Same pattern as the microphone: the permission result forces the camera on or off,
            // otherwise the current selected state is toggled.
            if (!hasCameraPermission()) {
                requestPermissions(this, Constant.CAMERA_PERMISSION, new BaseActivity.RequestPermissionCallBack() {
                    @Override
                    public void granted() {
                        getPresenter().enableDetailCamera();
                    }

                    @Override
                    public void denied() {
                        getPresenter().disableDetailCamera();
                    }
                });
            } else {
                getPresenter().onBtnDetailCameraClick(v.isSelected());
            }
        } else if (id == R.id.iv_camera_reverse) {
            // Passes the requested new state, the inverse of what the button shows now; the button
            // itself is updated later through updateReverseCameraBtnStatus.
            getPresenter().onBtnReverseCameraClick(!v.isSelected());
        } else if (id == R.id.btn_mark_expand) {
            // The button's selected flag tracks whether the popup is open; in landscape it opens
            // to the left with a 5 dp gap, in portrait below with a 5 dp gap, and any other
            // orientation value shows nothing.
            v.setSelected(!v.isSelected());
            if (v.isSelected()) {
                Configuration configuration = getResources().getConfiguration();
                getMarkItemSelectPopupWindow().orientationChange(configuration.orientation);
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    getMarkItemSelectPopupWindow().showToLeft(v, SizeUtil.dip2px(this, 5), 0);
                } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    getMarkItemSelectPopupWindow().showAsDropDown(v, 0, SizeUtil.dip2px(this, 5));
                }
            } else {
                getMarkItemSelectPopupWindow().dismiss();
            }
        }
    }

    @Override
    public void openHolographicResources() {
        // Acts only when the drawer is closed, so init runs once per opening with this meeting
        // type.
        if (binding != null
                && !binding.drawerLayout.isDrawerOpen(binding.arMaterialView)) {
            binding.drawerLayout.openDrawer(binding.arMaterialView);

            binding.arMaterialView.init(getMeetingType());
        }
    }

    @Override
    public void closeHolographicResources() {
        // Closing is skipped when the drawer is not open, so callers such as onCameraArLockChanged
        // can call it unconditionally.
        if (binding != null
                && binding.drawerLayout.isDrawerOpen(binding.arMaterialView)) {
            binding.drawerLayout.closeDrawer(binding.arMaterialView);
        }
    }

    public ActivityOneToOneMeetingBinding getBinding() {
        return binding;
    }

    private void endMarkItemSelectPopupWindow() {
        // Does nothing if the popup was never created, so ending a mark does not build one just to
        // close it.
        if (markItemSelectPopupWindow != null) {
            if (markItemSelectPopupWindow.isShowing()) {
                markItemSelectPopupWindow.dismiss();
            }
            markItemSelectPopupWindow.clearSelected();
        }
    }

    private void initArMaterialView() {
        binding.arMaterialView.setOnItemClickListener(new ArMaterialView.OnItemClickListener() {
            @Override
            public void onClose() {
                closeHolographicResources();
            }

            @Override
            public void onColorPickerClick() {
                // The drawer is closed before the color dialog shows, so the two are never open at
                // once.
                closeHolographicResources();
                getColorPickerViewDialog().show();
            }

            @Override
            public void onDownloadClick(ArMaterialListVo vo, ArMaterialTypeDto dto) {
                // With no network the click is ignored silently.
                if (!NetworkUtils.isNetworkAvailable()) {
                    return;
                }
                ArMaterialDto d = ArMaterialDto.of(vo);
                FileDownloadUtil.FileInfo fileInfo = FileDownloadUtil.getFileInfo(d);
                File file = fileInfo.getFile();
                // A missing or zero-length file counts as not downloaded; the download then runs
                // only after read/write permission is confirmed.
                if (!file.exists() || file.length() <= 0) {
                    checkRWAndRequestPermissions(() -> FileDownloadUtil.doDownload(d, fileInfo, dto));
                } else {
                    ToastUtil.showToast(getContext(), R.string.already_download_local);
                }
            }

            @Override
            public void onFullScreenClick(ArMaterialListVo vo) {
                getPresenter().activateArMaterial(vo);
            }

            @Override
            public void onItemClick(ArMaterialListVo vo, int position) {
                // notifyItem reports whether the tap applied the material; only then is the camera
                // told through the ViewModel event, so a deselecting tap sends nothing.
                boolean applied = binding.arMaterialView.notifyItem(position, vo);
                if (applied) {
                    // 通知相机应用该素材
                    ARInfo.InfoBox infoBox = new ARInfo.InfoBox();
                    infoBox.setAttachment(ArMaterialDto.of(vo));
                    meetingViewModel.getCameraArMaterialEvent().postValue(Event.getCameraArMaterialEvent(infoBox));
                }
            }
        });
    }

    public ColorPickerViewDialog getColorPickerViewDialog() {
        // Created once on first use and registered through addDialog; later calls return the same
        // dialog.
        if (colorPickerViewDialog == null) {
            colorPickerViewDialog = new ColorPickerViewDialog(this);
            colorPickerViewDialog.setOnColorChangeListener(new OnColorChangeListener() {
                @Override
                public void colorChange(int color) {
                    // Masking with 0xFFFFFF drops alpha and %06X pads to six hex digits, so
                    // 0xFF3366CC becomes "#3366CC" and 0xFF0000FF becomes "#0000FF".
                    String format = String.format("#%06X", 0xFFFFFF & color);
                    // colorChange updates the local board and the presenter's active material
                    // parameter, while colorChanged only posts an event for channel "1".
                    binding.arMaterialView.updateBgBoardColor(format);
                    getPresenter().updateActivateArMaterialParam(format);
                }

                @Override
                public void colorChanged(int color) {
                    EventBusManager.getInstance().post(Event.getUpdateBgBoardColorEvent("1", color));
                }
            });
            addDialog(colorPickerViewDialog);
        }
        return colorPickerViewDialog;
    }

    /**
     * 获取标记的item的弹框窗口
     */
    private MarkItemSelectPopupWindow getMarkItemSelectPopupWindow() {
        // Created once and registered through addPopupWindow; endMarkItemSelectPopupWindow relies
        // on the field staying null until first use.
        if (markItemSelectPopupWindow == null) {
            markItemSelectPopupWindow = new MarkItemSelectPopupWindow(this);
            addPopupWindow(markItemSelectPopupWindow);
        }
        return markItemSelectPopupWindow;
    }

    /**
     * 获取场景视图选中的对话框
     */
    private MeetingViewSwapDialog getMeetingViewSelectDialog() {
        // Built once with panorama and model choices enabled; onMarkStateChanged dismisses it when
        // marking starts.
        if (meetingViewSwapDialog == null) {
            meetingViewSwapDialog = new MeetingViewSwapDialog(getContext());
            meetingViewSwapDialog.enablePanorama(true);
            meetingViewSwapDialog.enableSelectModel(true);
            meetingViewSwapDialog.setOnItemClickListener((v, viewType) ->
                    onScreenContentSelected(v, viewType));
            addDialog(meetingViewSwapDialog);
        }
        return meetingViewSwapDialog;
    }

    private void onScreenContentSelected(View v, Constant.ViewType viewType) {
        // The permission is checked again at selection time, since it may have changed while the
        // dialog was open.
        if (!ScreenUtils.oneCallOneAllowScreenContentSwitch("1")) {
            return;
        }
        if (viewType == Constant.ViewType.MODEL) {
            // Model and panorama pickers return through onActivityResult with request codes 1101
            // and 1102; screen sharing goes straight to the presenter.
            ModelSelectActivity.gotoActivity(this, getMeetingType(), "1", 1101);
        } else if (viewType == Constant.ViewType.SCREEN_SHARE) {
            getPresenter().onBtnScreenShareClick("1");
        } else if (viewType == Constant.ViewType.PANORAMA) {
            PanoramaSelectActivity.gotoActivity(this, getMeetingType(), "1", 1102);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Both pickers return the chosen material as a Serializable under "arMaterial", which
            // is activated just as the drawer's full-screen button does.
            if (requestCode == 1101 || requestCode == 1102) {
                if (data != null && data.getExtras() != null) {
                    ArMaterialListVo arMaterialListVo = (ArMaterialListVo) data.getExtras().getSerializable("arMaterial");
                    getPresenter().activateArMaterial(arMaterialListVo);
                }
            }
        }
    }

    private void registerOrientationReceiver() {
        mOrientationReceiver = new OrientationReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        // ACTION_CONFIGURATION_CHANGED is delivered for any configuration change, not only
        // rotation; the receiver reads the display rotation itself.
        registerReceiver(mOrientationReceiver, filter);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void lockOrientation(Integer orientation) {
        // The Integer is unboxed for the comparison; landscape allows either landscape direction,
        // portrait is fixed upright, and any other value leaves the requested orientation
        // unchanged.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void unlockOrientation() {
        // Hands rotation back to the sensor after an AR lock or mark orientation lock ends.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /**
     * Static, so it holds no reference to the activity; it resolves one from the broadcast context
     * and reaches the ViewModel through MeetingViewModel.getInstance.
     */
    private static class OrientationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Activity activity = CommonUtil.scanForActivity(context);
            if (activity == null) {
                return;
            }
            // Surface rotations 0 to 3 map to 1 or 2, the values of
            // Configuration.ORIENTATION_PORTRAIT and ORIENTATION_LANDSCAPE that lockOrientation
            // compares against.
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            MeetingViewModel vm = MeetingViewModel.getInstance();
            if (vm != null) {
                // 旋转 0/180 -> 竖屏(1)，90/270 -> 横屏(2)
                vm.postScreenOrientation(rotation % 2 + 1);
            }
        }
    }

    private void onMarkStateChanged(Boolean isMark) {
        // Runs only on a real change; the camera button is disabled while marking, and the toolbar
        // is forced hidden on entry and shown again on exit.
        if (isOnMark != isMark) {
            Obs.getOneToOneMarkObservable().setOnMark(isMark);
            binding.ivCamera.setEnabled(!isMark);

            if (isMark && showToolbar) {
                showOrHideToolbarAndNav();
            } else if (!isMark && !showToolbar) {
                showOrHideToolbarAndNav();
            }

            if (isMark) {
                binding.btnMarkFinish.setVisibility(View.VISIBLE);
                binding.btnMarkExpand.setVisibility(View.VISIBLE);
                binding.markContainer.setVisibility(View.VISIBLE);
                enableViewPagerScroll(false);
                if (meetingViewSwapDialog != null && meetingViewSwapDialog.isShowing()) {
                    meetingViewSwapDialog.dismiss();
                }
                // Committed synchronously so the mark fragment exists as soon as the container
                // becomes visible, and allowing state loss so the add is not rejected if state was
                // already saved.
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.mark_container, MarkFragment.newInstance(), TAG_MARK)
                        .commitNowAllowingStateLoss();
            } else {
                binding.btnMarkFinish.setVisibility(View.GONE);
                binding.btnMarkExpand.setVisibility(View.GONE);
                binding.markContainer.setVisibility(View.GONE);
                // Clears the solid color set by applyMarkBackground so the next mark session
                // starts transparent.
                binding.markContainer.setBackgroundColor(Color.TRANSPARENT);
                enableViewPagerScroll(true);
                endMarkItemSelectPopupWindow();
            }

            // Updated last, so every branch above compares against the previous state.
            isOnMark = isMark;
        }
    }

    /**
     * A null orientation means no mark orientation lock, so the sensor takes over again.
     */
    private void onMarkOrientationChanged(Integer orientation) {
        if (orientation != null) {
            lockOrientation(orientation);
        } else {
            unlockOrientation();
        }
    }

    private void showOrHideToolbarAndNav() {
        // Flips the flag first, then slides by measured heights: the toolbar moves up by its
        // height and the nav bar and toggle move down by the nav height, and back to 0 when shown,
        // so the views must already be laid out.
        showToolbar = !showToolbar;
        if (showToolbar) {
            AnimationUtil.translationY(binding.toolbar, -binding.toolbar.getMeasuredHeight(), 0);
            AnimationUtil.translationY(binding.nav, binding.nav.getMeasuredHeight(), 0);
            AnimationUtil.translationY(binding.ivNavControl, binding.nav.getMeasuredHeight(), 0);
            binding.ivNavControl.setImageResource(R.mipmap.expand_down);
        } else {
            AnimationUtil.translationY(binding.toolbar, 0, -binding.toolbar.getMeasuredHeight());
            AnimationUtil.translationY(binding.nav, 0, binding.nav.getMeasuredHeight());
            AnimationUtil.translationY(binding.ivNavControl, 0, binding.nav.getMeasuredHeight());
            // When hidden the toggle shows the same arrow rotated 180 degrees instead of a
            // separate image.
            binding.ivNavControl.setImageDrawable(BitmapUtils.rotate(
                    this, AppCompatResources.getDrawable(this, R.mipmap.expand_down), 180));
        }
    }

    private void showOrHideMeetingChatRedNo(boolean isShow) {
        // Returns early when the state is unchanged, so repeated unread notifications do not
        // redraw the point.
        if (isShowChatRedNo == isShow) {
            return;
        }
        isShowChatRedNo = isShow;
        if (isShowChatRedNo) {
            binding.navChat.showRedPoint(getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_15),
                    getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_8));
        } else {
            binding.navChat.hideRedPoint();
        }
    }

    private void registerMqttStatusObserver() {
        // The observable comes from the base class; connection changes then arrive in update() and
        // go to the presenter.
        MqttManager.getInstance().addConnectStatusObservable(mqttConnectStatusObservable);
    }
}
