/*
 * Runs the video meeting screen as the view side of MeetingContract. Meeting logic lives in a
 * proxied presenter, which receives clicks, EventBus events and MQTT messages from here and calls
 * back methods such as updateScreen. Two screen fragments share the video container, two side
 * drawers hold the camera list and the AR materials, and dialogs and popups are created lazily on
 * first use. State reaches the screen through MeetingViewModel LiveData and through Obs
 * observables that call update() to enable or hide controls. Mark mode, camera AR and plan scripts
 * hide the toolbar, block layout switches or lock rotation. Observers set up in initData are torn
 * down in onDestroy.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.dallatra.nesthope.component.colorpickerview.OnColorChangeListener;
import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.BaseActivity;
import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.contract.MeetingContract;
import com.dallatra.nesthope.meeting.databinding.ActivityMeetingBinding;
import com.dallatra.nesthope.meeting.dto.ArMaterialDto;
import com.dallatra.nesthope.meeting.dto.ArMaterialTypeDto;
import com.dallatra.nesthope.meeting.entity.ARInfo;
import com.dallatra.nesthope.meeting.entity.DeviceGroupInfo;
import com.dallatra.nesthope.meeting.entity.JoinMeetingVO;
import com.dallatra.nesthope.meeting.entity.MeetingDetailVO;
import com.dallatra.nesthope.meeting.entity.MeetingDevice;
import com.dallatra.nesthope.meeting.entity.MeetingMember;
import com.dallatra.nesthope.meeting.entity.MeetingSettings;
import com.dallatra.nesthope.meeting.entity.PlanProjectEntity;
import com.dallatra.nesthope.meeting.entity.PlanScriptEntity;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.listener.IOnFrameListener;
import com.dallatra.nesthope.meeting.module.auth.AuthManager;
import com.dallatra.nesthope.meeting.module.mark.MarkFragment;
import com.dallatra.nesthope.meeting.module.planlibrary.PlanScriptFragment;
import com.dallatra.nesthope.meeting.module.reslib.download.FileDownloadUtil;
import com.dallatra.nesthope.meeting.observable.CameraAddOrDeleteObservable;
import com.dallatra.nesthope.meeting.observable.CameraControlObservable;
import com.dallatra.nesthope.meeting.observable.CameraReverseObservable;
import com.dallatra.nesthope.meeting.observable.DetailCameraObservable;
import com.dallatra.nesthope.meeting.observable.EmceeObservable;
import com.dallatra.nesthope.meeting.observable.HighestAuthObservable;
import com.dallatra.nesthope.meeting.observable.MarkObservable;
import com.dallatra.nesthope.meeting.observable.MarkOperationObservable;
import com.dallatra.nesthope.meeting.observable.MeetingQuitObservable;
import com.dallatra.nesthope.meeting.observable.MicrophoneObservable;
import com.dallatra.nesthope.meeting.observable.Obs;
import com.dallatra.nesthope.meeting.persenter.impl.MeetingPresenter;
import com.dallatra.nesthope.meeting.proxy.MeetingPresenterHandler;
import com.dallatra.nesthope.meeting.utils.AnimationUtil;
import com.dallatra.nesthope.meeting.utils.BitmapUtils;
import com.dallatra.nesthope.meeting.utils.MeetingScreenUtils;
import com.dallatra.nesthope.meeting.utils.MqttUtils;
import com.dallatra.nesthope.meeting.utils.NetworkUtils;
import com.dallatra.nesthope.meeting.utils.SizeUtil;
import com.dallatra.nesthope.meeting.utils.SystemUI;
import com.dallatra.nesthope.meeting.utils.SystemUtils;
import com.dallatra.nesthope.meeting.utils.ToastUtil;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;
import com.dallatra.nesthope.meeting.vo.ArMaterialListVo;
import com.dallatra.nesthope.meeting.widgets.AddDeviceDialog;
import com.dallatra.nesthope.meeting.widgets.ArMaterialView;
import com.dallatra.nesthope.meeting.widgets.CameraControlPopupWindow;
import com.dallatra.nesthope.meeting.widgets.ColorPickerViewDialog;
import com.dallatra.nesthope.meeting.widgets.ExecutePlanScriptFailureDialog;
import com.dallatra.nesthope.meeting.widgets.MarkItemSelectPopupWindow;
import com.dallatra.nesthope.meeting.widgets.MeetingCallManager;
import com.dallatra.nesthope.meeting.widgets.MeetingCameraListView;
import com.dallatra.nesthope.meeting.widgets.MeetingDialog;
import com.dallatra.nesthope.meeting.widgets.MeetingInfoDialog;
import com.dallatra.nesthope.meeting.widgets.MeetingMorePopupWindow;
import com.dallatra.nesthope.meeting.widgets.MeetingQrCodeShareDialog;
import com.dallatra.nesthope.meeting.widgets.MeetingQuitPopupWindow;
import com.dallatra.nesthope.meeting.widgets.PlanLibraryDialog;
import com.dallatra.nesthope.mqtt.MqttConnectStatusObservable;
import com.dallatra.nesthope.mqtt.MqttManager;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import org.apache.commons.collections.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * <p>
 * 视频会议Activity
 * </p>
 */
public class MeetingActivity extends BaseMeetingMqttActivity<MeetingContract.IPresenter> implements MeetingContract.IView,
    View.OnClickListener, Observer {

    private static final String TAG = MeetingActivity.class.getSimpleName();

    public static final int REQUEST_CODE = 1000;

    /**
     * Request code for the edit-meeting screen; onActivityResult matches it to pick up the edited
     * MeetingDetailVO returned under the meetingDetail extra.
     */
    public static final int REQUEST_CODE_GOTO_MODIFY_MEETING = 1110;

    private ActivityMeetingBinding binding;

    /**
     * Meeting data read from the launch extras; its MeetingDetailVO supplies the title, timer
     * start, hall id and order times, and it is replaced after a successful edit.
     */
    private JoinMeetingVO joinMeetingVO;

    private MeetingMorePopupWindow meetingMorePopupWindow;

    /**
     * Whether toolbar and bottom nav are on screen; starts true and flips only inside
     * showOrHideToolbarAndNav, so callers test it before toggling to reach the state they want.
     */
    private boolean showToolbar = true;

    /**
     * Kept so initScreenByType can show or hide existing fragments instead of adding new ones; set
     * by that method or, after recreation, by onAttachFragment, and nulled in onDestroy.
     */
    private Screen1Fragment screen1Fragment;

    private Screen2Fragment screen2Fragment;

    private MeetingInfoDialog meetingInfoDialog;

    /**
     * Main-looper handler used for the delayed timer start and handed to the meeting info dialog;
     * all its pending callbacks are dropped in onDestroy.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private MeetingQrCodeShareDialog meetingQrCodeShareDialog;

    private AddDeviceDialog addDeviceDialog;

    private MeetingQuitPopupWindow meetingQuitPopupWindow;

    private MarkItemSelectPopupWindow markItemSelectPopupWindow;

    private CameraControlPopupWindow cameraControlPopupWindow;

    private MeetingDialog meetingQuitDialog;

    private MeetingDialog meetingEndDialog;

    private MeetingDialog applyAuthDialog;

    private PlanLibraryDialog planLibraryDialog;

    private ColorPickerViewDialog colorPickerViewDialog;

    /**
     * True from executePlanScript until a StopPlanScriptEvent; while set the toolbar cannot be
     * toggled, screenshots are ignored and the end of mark mode leaves the toolbar hidden.
     */
    private boolean isPlanScriptRunning;

    /**
     * Launch flag from the extras, passed to the presenter on each MQTT connection status change.
     */
    private boolean seatHallAnswer;

    /**
     * Last red-dot state applied to the More button, so showOrHideMeetingChatRedNo acts only on a
     * change.
     */
    private boolean isShowChatRedNo;

    /**
     * Set while a camera AR lock holds a channel; together with isOnMark it makes updateScreen
     * ignore layout changes.
     */
    private boolean isOnCameraAR;
    /**
     * Last mark state applied by markObserver; each new LiveData value is compared with it so the
     * mark UI is set up or torn down once per change.
     */
    private boolean isOnMark;

    /**
     * Registered in registerOrientationReceiver and unregistered in onDestroy.
     */
    private OrientationReceiver mOrientationReceiver;

    private MeetingViewModel meetingViewModel;

    /**
     * observeForever observers are not tied to the lifecycle, so they are held in fields and
     * removed by the same reference in onDestroy.
     */
    private androidx.lifecycle.Observer<MeetingSettings> meetingSettingsObserver;

    private androidx.lifecycle.Observer<MeetingMember> selfObserver;

    private androidx.lifecycle.Observer<Boolean> markObserver;

    private androidx.lifecycle.Observer<Integer> markOrientationObserver;

    /**
     * Launches without the seat-hall flag, which therefore defaults to false.
     */
    public static void gotoActivity(Activity activity, JoinMeetingVO joinMeetingVO, String meetingType, int requestCode) {
        gotoActivity(activity, joinMeetingVO, meetingType, false, requestCode);
    }

    /**
     * Packs the meeting data, meeting type and seat-hall flag under the keys read back in
     * initExtrasData, and starts for a result; the overridden finish reports RESULT_OK to the
     * caller.
     */
    public static void gotoActivity(Activity activity, JoinMeetingVO joinMeetingVO, String meetingType, boolean seatHallAnswer, int requestCode) {
        Intent intent = new Intent(activity, MeetingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("joinMeetingInfo", joinMeetingVO);
        bundle.putString("meetingType", meetingType);
        bundle.putBoolean("seatHallAnswer", seatHallAnswer);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The ViewModel is created before super.onCreate so it already exists if the base class
        // runs the init hooks from there, since initViews and initData both read it.
        meetingViewModel = new ViewModelProvider(this).get(MeetingViewModel.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initExtrasData(Bundle bundle) {
        // Besides filling the fields, copies the meeting id, tenant id and join type onto the App
        // singleton, where other code reads the current meeting; with a null bundle nothing is
        // read.
        if (bundle!=null){
            this.joinMeetingVO = (JoinMeetingVO) bundle.getSerializable("joinMeetingInfo");
            this.seatHallAnswer = bundle.getBoolean("seatHallAnswer");
            String meetingType = bundle.getString("meetingType");
            App.getInstance().setCurrentMeetingId(this.joinMeetingVO.getMeetingDetailVO().getMeetingId());
            App.getInstance().setCurrentMeetingTenantId(this.joinMeetingVO.getMeetingDetailVO().getTenantId());
            App.getInstance().setJoinMeetingType(meetingType);
        }

    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        binding = ActivityMeetingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected MeetingContract.IPresenter setPresenter() {
        // Wraps the presenter in a JDK dynamic proxy that implements every interface
        // MeetingPresenter declares directly, so each call on it goes through
        // MeetingPresenterHandler's invoke; the cast holds only while MeetingContract.IPresenter
        // is among those directly declared interfaces.
        MeetingPresenter presenter = new MeetingPresenter();
        MeetingPresenterHandler handler = new MeetingPresenterHandler(presenter);
        return (MeetingContract.IPresenter) Proxy.newProxyInstance(handler.getClass().getClassLoader(),
            presenter.getClass().getInterfaces(), handler);
    }

    @Override
    protected void initViews() {
        SystemUI.setStatusBarColor(this, R.color.nav);
        keepScreenOn();

        // 初始化屏幕方向
        meetingViewModel.postScreenOrientation(getResources().getConfiguration().orientation);

        // The drawer starts locked closed so neither side panel opens by swiping; openDrawer calls
        // in openChooseCamera and openHolographicResources still open them programmatically.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // These controls start disabled; the Obs observables enable them through update() once the
        // member's permissions arrive.
        binding.navCameraControl.setEnabled(false);
        binding.ivCameraReverse.setEnabled(false);
        binding.btnMarkFinish.setEnabled(false);
        binding.btnMarkExpand.setEnabled(false);
        binding.navMark.setEnabled(false);

        binding.tvTitle.setText(joinMeetingVO.getMeetingDetailVO().getMeetingTopic());

        initCameraListView();
        initArMaterialView();
        initListeners();
        initTimer();

        // Initial layout: screen one visible and screen two added hidden; false means no MQTT
        // screen sync is sent for this first layout.
        initScreenByType(Constant.ScreenType.SCREEN1_ENLARGE, false);

        // Back press does not finish the activity; it opens the quit confirmation, whose confirm
        // button calls onBtnQuitMeetingClick.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                getMeetingQuitDialog().show();
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter gets the meeting data and a callback that subscribes the inherited
        // mqttConnectStatusObservable to MqttManager; connection status changes are handled in
        // update().
        getPresenter().initComponents(joinMeetingVO, () -> MqttManager.getInstance().addConnectStatusObservable(mqttConnectStatusObservable));
        initObserve();
        // Registered with RECEIVER_NOT_EXPORTED, so other apps cannot send to it, while the system
        // configuration-change broadcast still arrives.
        registerOrientationReceiver();
    }

    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);
        // After recreation the fragment manager re-attaches the restored screen fragments;
        // capturing the first instance of each type here keeps initScreenByType from adding a
        // second copy.
        if (null == screen1Fragment && fragment instanceof Screen1Fragment) {
            screen1Fragment = (Screen1Fragment) fragment;
        } else if (null == screen2Fragment && fragment instanceof Screen2Fragment) {
            screen2Fragment = (Screen2Fragment) fragment;
        }
    }

    /**
     * 注册屏幕方向变化广播
     */
    private void registerOrientationReceiver() {
        mOrientationReceiver = new OrientationReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.CONFIGURATION_CHANGED");
        registerReceiver(mOrientationReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Speaker monitoring runs only while resumed; onPause stops it again.
        getPresenter().startSpeakerMonitor();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getPresenter().stopSpeakerMonitor();
    }

    /**
     * 界面方向变更
     *
     * @param orientation {@link Configuration#ORIENTATION_PORTRAIT} or {@link Configuration#ORIENTATION_LANDSCAPE}
     */
    private void orientationChanged(int orientation) {
        // Portrait stacks the two screens vertically and landscape places them side by side, each
        // with its matching divider drawable.
        if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            // 竖屏
            binding.videoContainer.setOrientation(LinearLayout.VERTICAL);
            binding.videoContainer
                .setDividerDrawable(AppCompatResources.getDrawable(this, R.drawable.screen_divider_portrait));
        } else {
            // 横屏
            binding.videoContainer.setOrientation(LinearLayout.HORIZONTAL);
            binding.videoContainer
                .setDividerDrawable(AppCompatResources.getDrawable(this, R.drawable.screen_divider_landscape));
        }
    }

    /**
     * 创建观察者
     */
    private void initObserve() {
        // Each Obs observable calls update() on change; all of them are detached together by
        // Obs.deleteAllObservers in onDestroy.
        Obs.getCameraControlObservable().addObserver(this);
        Obs.getMarkObservable().addObserver(this);
        Obs.getCameraActivateObservable().addObserver(this);
        Obs.getCameraAddOrDeleteObservable().addObserver(this);
        Obs.getDetailCameraObservable().addObserver(this);
        Obs.getCameraReverseObservable().addObserver(this);
        Obs.getMicrophoneObservable().addObserver(this);
        Obs.getMeetingQuitObservable().addObserver(this);
        Obs.getMarkOperationObservable().addObserver(this);
        Obs.getJoinModelObservable().addObserver(this);
        Obs.getHighestAuthObservable().addObserver(this);
        Obs.getPlanLibraryObservable().addObserver(this);
        Obs.getEmceeObservable().addObserver(this);

        // Forwards the plan-library setting to its observable; a null settings value is ignored.
        meetingSettingsObserver = meetingSettings -> {
            if (meetingSettings != null) {
                Obs.getPlanLibraryObservable().setPlanLibrary(meetingSettings.getPlanLibrary());
            }
        };
        meetingViewModel.getMeetingSettings().observeForever(meetingSettingsObserver);

        // On each change of the local member its auths go to AuthManager first, then its flags are
        // pushed into the observables, whose update() callbacks enable or disable the matching
        // controls. Camera control feeds both the control and activate observables, highest auth
        // feeds several observables, and the emcee observable uses isEmcee instead.
        selfObserver = meetingMember -> {
            if (meetingMember != null) {
                // 初始化自己权限
                AuthManager.getInstance().initMyselfAuths(meetingMember);

                Obs.getCameraControlObservable().setCamera(meetingMember.isCameraControl());
                Obs.getCameraActivateObservable().setCamera(meetingMember.isCameraControl());

                Obs.getCameraAddOrDeleteObservable().setEmcee(meetingMember.hasHighestAuth());
                Obs.getMyPipObservable().setCameraOn(meetingMember.isCameraOn());
                Obs.getDetailCameraObservable().setDetailCamera(meetingMember.isCameraOn());
                Obs.getCameraReverseObservable().setDetailCamera(meetingMember.isCameraOn());
                Obs.getMicrophoneObservable().setMicrophoneOn(meetingMember.isMicrophoneOn());
                Obs.getMeetingQuitObservable().setEmcee(meetingMember.hasHighestAuth());
                Obs.getMarkOperationObservable().setMark(meetingMember.isMark());
                Obs.getJoinModelObservable().setEmcee(meetingMember.hasHighestAuth());
                Obs.getHighestAuthObservable().setEmcee(meetingMember.hasHighestAuth());
                Obs.getPlanLibraryObservable().setEmcee(meetingMember.hasHighestAuth());
                Obs.getEmceeObservable().setEmcee(meetingMember.isEmcee());
            }
        };
        meetingViewModel.getSelfMeetingMember().observeForever(selfObserver);

        // Lifecycle-bound, so no removal is needed in onDestroy; the selected channel number is
        // given to the mark and camera control observables.
        meetingViewModel.getCurrentSelectedChannel().observe(this, channel -> {
            Obs.getMarkObservable().setSelectedChannelNum(channel);
            Obs.getCameraControlObservable().setSelectedChannelNum(channel);
        });

        // 监听Mark开启
        markObserver = isOnMark -> {
            // Acts only when the value differs from the last applied one. Starting mark closes the
            // camera drawer and popups, hides the toolbar and adds MarkFragment; ending it hides
            // the container, drops the mark item popup and restores the toolbar unless a plan
            // script is running.
            if (this.isOnMark != isOnMark) {
                Obs.getCameraControlObservable().setOnMark(isOnMark);
                Obs.getCameraActivateObservable().setOnMark(isOnMark);
                Obs.getCameraAddOrDeleteObservable().setOnMark(isOnMark);
                Obs.getMarkObservable().setOnMark(isOnMark);
                Obs.getMarkOperationObservable().setOnMark(isOnMark);

                // The detail camera button stays disabled for the whole mark session.
                binding.ivCamera.setEnabled(!isOnMark);

                if (isOnMark) {
                    closeChooseCamera();

                    if (isCameraControlPopupWindowShowing()) {
                        showOrHideCameraControl();
                    }

                    if (meetingMorePopupWindowIsShowing()) {
                        getMeetingMorePopupWindow().dismiss();
                    }

                    if (showToolbar) {
                        showOrHideToolbarAndNav();
                    }

                    binding.markContainer.setVisibility(View.VISIBLE);
                    // commitNowAllowingStateLoss adds the fragment at once, even if state has
                    // already been saved, so the container has content as soon as it becomes
                    // visible.
                    getSupportFragmentManager().beginTransaction()
                        .add(R.id.mark_container, MarkFragment.newInstance())
                        .commitNowAllowingStateLoss();
                } else {
                    binding.markContainer.setVisibility(View.GONE);

                    endMarkItemSelectPopupWindow();

                    if (!this.isPlanScriptRunning && !showToolbar) {
                        showOrHideToolbarAndNav();
                    }
                }
                // Stored after the UI work so the comparison above sees the new state on the next
                // emission.
                this.isOnMark = isOnMark;
            }
        };
        meetingViewModel.getIsOnMark().observeForever(markObserver);

        // 监听MARK屏幕方向
        markOrientationObserver = orientation -> {
            // A non-null orientation pins the screen for mark mode; null releases it back to the
            // sensor.
            if (orientation != null) {
                lockOrientation(orientation);
            } else {
                unlockOrientation();
            }
        };
        meetingViewModel.getMarkOrientation().observeForever(markOrientationObserver);

        meetingViewModel.getHasLinkMicrophone().observe(this, hasLinkMicrophone -> {
            if (null != binding) {
                // The link-microphone label is shown while hasLinkMicrophone is true and removed
                // from layout otherwise.
                binding.tvLinkMicrophone.setVisibility(hasLinkMicrophone ? View.VISIBLE : View.GONE);
            }
        });

        meetingViewModel.getScreenOrientation().observe(this, orientation -> {
            // Fed first from initViews and then by OrientationReceiver; the layout direction
            // changes first, then open popups are moved to match, the More popup without being
            // rebuilt.
            orientationChanged(orientation);

            updateCameraControlPopupWindow();
            updateMeetingMorePopupWindow(false);
        });

        // 监听摄像头AR资源锁
        meetingViewModel.getCameraARLockEvent().observe(this, cameraARLockInfoVo -> {
            // An empty channel number means the AR lock was released: the AR drawer closes,
            // applied items are cleared and rotation is freed. A channel number means a lock is
            // held: an UpdateScreenStatusEvent is posted, which this activity's own subscriber
            // turns into a direct initScreenByType call past the updateScreen guard, and
            // orientation is locked to the lock's value.
            if (cameraARLockInfoVo != null) {
                if (TextUtils.isEmpty(cameraARLockInfoVo.getChannelNum())){
                    isOnCameraAR = false;
                    closeHolographicResources();
                    binding.arMaterialView.clearAllApplied();
                    unlockOrientation();
                } else {
                    isOnCameraAR = true;
                    EventBusManager.getInstance().post(Event.getUpdateScreenStatusEvent(cameraARLockInfoVo.getChannelNum()));
                    lockOrientation(cameraARLockInfoVo.getOrientation());
                }
            }
        });
    }

    /**
     * Maps a Configuration orientation to a requested one: landscape allows either landscape side,
     * portrait is fixed, and any other value leaves the request unchanged. Example:
     * ORIENTATION_LANDSCAPE gives SCREEN_ORIENTATION_USER_LANDSCAPE.
     */
    private void lockOrientation(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Returns to sensor-driven rotation; used when the mark orientation becomes null or the camera
     * AR lock is released.
     */
    private void unlockOrientation() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /**
     * 初始化摄像机列表
     */
    private void initCameraListView() {
        // Item callbacks only forward to the presenter; closing the list closes its drawer.
        binding.cameraListView.setOnClickListener(this);
        binding.cameraListView.setCameraListItemOnClickListener(new MeetingCameraListView.CameraListItemOnClickListener() {
            @Override
            public void onItemSelected(MeetingDevice meetingDevice) {
                getPresenter().onBtnActivateDeviceClick(meetingDevice);
            }

            @Override
            public void onItemDelete(MeetingDevice meetingDevice) {
                getPresenter().onBtnDeleteDeviceClick(meetingDevice);
            }

            @Override
            public void onItemNameChange(MeetingDevice meetingDevice, String newName) {
                getPresenter().personalDeviceChangeName(meetingDevice, newName);
            }

            @Override
            public void onClose() {
                closeChooseCamera();
            }
        });
    }

    /**
     * 初始化AR素材列表
     */
    private void initArMaterialView() {
        binding.arMaterialView.setOnItemClickListener(new ArMaterialView.OnItemClickListener() {
            @Override
            public void onItemClick(ArMaterialListVo materialListVo, int position) {
                // The update is passed as a callback to cameraARLock; when it runs, the material
                // event is posted only if notifyItem returns true for that position.
                getPresenter().cameraARLock(() -> {
                    if (binding.arMaterialView.notifyItem(position, materialListVo)) {
                        ARInfo.InfoBox infoBox = new ARInfo.InfoBox();
                        infoBox.setAttachment(ArMaterialDto.of(materialListVo));
                        meetingViewModel.getCameraArMaterialEvent().postValue(Event.getCameraArMaterialEvent(infoBox));
                    }
                });
            }

            @Override
            public void onFullScreenClick(ArMaterialListVo materialListVo) {
                getPresenter().activateArMaterial(materialListVo);
            }

            @Override
            public void onDownloadClick(ArMaterialListVo materialListVo, ArMaterialTypeDto arMaterialType) {
                // With no network nothing happens. A missing or zero-length local file triggers a
                // read/write permission check and then the download; an existing non-empty file
                // only shows the already-downloaded toast.
                if (NetworkUtils.isNetworkAvailable()) {
                    FileDownloadUtil.FileInfo fileInfo = FileDownloadUtil.getFileInfo(materialListVo);
                    File localFile = fileInfo.getFile();

                    if (!localFile.exists() || localFile.length() <= 0) {
                        checkRWAndRequestPermissions(() -> FileDownloadUtil.doDownload(materialListVo, fileInfo, arMaterialType), "下载AR素材", "用于将AR素材文件下载并保存到您的设备");
                    } else {
                        ToastUtil.showToast(getContext(), R.string.already_download_local);
                    }
                }
            }

            @Override
            public void onColorPickerClick() {
                // The AR drawer is closed before the colour picker dialog is shown.
                closeHolographicResources();
                getColorPickerViewDialog().show();
            }

            @Override
            public void onClose() {
                closeHolographicResources();
            }
        });
    }

    /**
     * 初始化计时器
     */
    private void initTimer() {
        // The timer counts from the scheduled start. Example: a start 5000 ms in the future gives
        // msElapsed -5000, so the timer starts from zero after a 5000 ms delay; a start 90000 ms
        // ago starts it at 90000 ms at once. The delayed runnable checks binding because the
        // activity may be destroyed first.
        long orderStartTime = joinMeetingVO.getMeetingDetailVO().getOrderStartTime().getTime();
        long msElapsed = System.currentTimeMillis() - orderStartTime;
        if (msElapsed < 0) {
            handler.postDelayed(() -> {
                if (null != binding) {
                    binding.timer.setMsElapsed(0);
                    binding.timer.start();
                }
            }, -msElapsed);
        } else {
            if (null != binding) {
                binding.timer.setMsElapsed(msElapsed);
                binding.timer.start();
            }
        }
    }

    /**
     * 获取会议详情信息弹窗
     */
    private MeetingInfoDialog getMeetingInfoDialog() {
        // Created once and registered through addDialog; the click tags select sharing, QR share,
        // member invite or the edit screen, whose result comes back under
        // REQUEST_CODE_GOTO_MODIFY_MEETING.
        if (meetingInfoDialog == null) {
            meetingInfoDialog = new MeetingInfoDialog(this, joinMeetingVO.getMeetingDetailVO(), handler);
            meetingInfoDialog.setOnItemClickListener(type -> {
                if (TextUtils.equals("wx_share", type)) {
                    getPresenter().shareMeeting();
                } else if (TextUtils.equals("qrcode_share", type)) {
                    getPresenter().qrCodeShareMeeting(joinMeetingVO.getMeetingDetailVO());
                } else if (TextUtils.equals("member_invite", type)) {
                    MemberInviteActivity.gotoActivity(this, MemberInviteActivity.class);
                } else if (TextUtils.equals("edit", type)) {
                    EditMeetingActivity.gotoActivity(this, joinMeetingVO.getMeetingDetailVO(), REQUEST_CODE_GOTO_MODIFY_MEETING);
                }
            });
            addDialog(meetingInfoDialog);
        }
        return meetingInfoDialog;
    }

    /**
     * 获取邀请扫描分享二维码
     */
    public MeetingQrCodeShareDialog getMeetingQrCodeShareDialog() {
        if (meetingQrCodeShareDialog == null) {
            meetingQrCodeShareDialog = new MeetingQrCodeShareDialog(this);
            meetingQrCodeShareDialog.setOnItemClickListener(bitmap -> {
                // From Android 10 (Q) the bitmap is saved without asking for read/write
                // permission; older versions request it first and save in the callback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    BitmapUtils.saveBitmap(bitmap);
                } else {
                    checkRWAndRequestPermissions(() -> BitmapUtils.saveBitmap(bitmap));
                }
            });
            addDialog(meetingQrCodeShareDialog);
        }
        return meetingQrCodeShareDialog;
    }

    /**
     * 获取添加摄像头对话框
     */
    private AddDeviceDialog getAddCameraDialog() {
        if (addDeviceDialog == null) {
            addDeviceDialog = new AddDeviceDialog(this);
            // The selected devices go to the presenter, then the list is cleared and the dialog
            // closed.
            addDeviceDialog.setConfirmBtnOnClickListener((view, data) -> {
                getPresenter().deviceJoinMeeting(data);
                data.clear();
                addDeviceDialog.dismiss();
            });
            addDialog(addDeviceDialog);
        }
        return addDeviceDialog;
    }

    /**
     * 获取退会提示对话框
     */
    private MeetingDialog getMeetingQuitDialog() {
        if (meetingQuitDialog == null) {
            meetingQuitDialog = new MeetingDialog(this);
            meetingQuitDialog.setConfirmBtnOnClickListener(v -> getPresenter().onBtnQuitMeetingClick());
            addDialog(meetingQuitDialog);
        }
        // Content is reset on every call, not only on creation, so the message reflects whether an
        // AR material is selected at the moment the dialog opens.
        meetingQuitDialog.setContent(getString(binding.arMaterialView.hasSelectedKey() ? R.string.already_start_camera_ar_leave_meeting : R.string.leave_meeting));
        return meetingQuitDialog;
    }

    /**
     * 获取结束会议提示对话框
     */
    private MeetingDialog getMeetingEndDialog() {
        if (meetingEndDialog == null) {
            meetingEndDialog = new MeetingDialog(this);
            meetingEndDialog.setConfirmBtnOnClickListener(v -> getPresenter().endMeeting());
            addDialog(meetingEndDialog);
        }
        // Same refresh as the quit dialog: the end-meeting text changes while an AR material is
        // selected.
        meetingEndDialog.setContent(getString(binding.arMaterialView.hasSelectedKey() ? R.string.already_start_camera_ar_end_meeting : R.string.end_meeting));
        return meetingEndDialog;
    }

    /**
     * Only creation and registration happen here; content and confirm listener are set on each use
     * by showApplyForAuthDialog.
     */
    private MeetingDialog getApplyAuthDialog() {
        if (applyAuthDialog == null) {
            applyAuthDialog = new MeetingDialog(this);
            addDialog(applyAuthDialog);
        }
        return applyAuthDialog;
    }

    /**
     * Created lazily and registered with addPopupWindow; endMarkItemSelectPopupWindow dismisses it
     * and clears its selection when mark ends.
     */
    private MarkItemSelectPopupWindow getMarkItemSelectPopupWindow() {
        if (markItemSelectPopupWindow == null) {
            markItemSelectPopupWindow = new MarkItemSelectPopupWindow(this);
            addPopupWindow(markItemSelectPopupWindow);
        }
        return markItemSelectPopupWindow;
    }

    /**
     * The popup offers leaving or ending the meeting, and each choice opens its own confirmation
     * dialog rather than acting directly.
     */
    private MeetingQuitPopupWindow getMeetingQuitPopupWindow() {
        if (meetingQuitPopupWindow == null) {
            meetingQuitPopupWindow = new MeetingQuitPopupWindow(this);
            meetingQuitPopupWindow.setOnItemClickListener(new MeetingQuitPopupWindow.OnItemClickListener() {
                @Override
                public void onQuitClick(View view) {
                    getMeetingQuitDialog().show();
                }

                @Override
                public void onEndClick(View view) {
                    getMeetingEndDialog().show();
                }
            });
            addPopupWindow(meetingQuitPopupWindow);
        }
        return meetingQuitPopupWindow;
    }

    /**
     * 获取更多操作弹窗
     */
    private MeetingMorePopupWindow getMeetingMorePopupWindow() {
        if (meetingMorePopupWindow == null) {
            meetingMorePopupWindow = new MeetingMorePopupWindow(this);
            // build is called once here and again by updateMeetingMorePopupWindow(true) when the
            // highest-auth state changes.
            meetingMorePopupWindow.build();
            meetingMorePopupWindow.setOnItemClickListener(entity -> {
                if (TextUtils.equals("mark", entity.getTag())) {
                    getPresenter().onBtnMarkClick();
                } else if (TextUtils.equals("chat", entity.getTag())) {
                    MessageListActivity.gotoActivity(this, REQUEST_CODE_GOTO_NEXT);
                    showOrHideMeetingChatRedNo(false);
                } else if (TextUtils.equals("screen_shot", entity.getTag())) {
                    // Screenshots are dropped while a plan script or mark is active; below Android
                    // 10 read/write permission is requested first.
                    if (!isPlanScriptRunning && !isOnMark) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            getPresenter().screenShot();
                        } else {
                            checkRWAndRequestPermissions(() -> getPresenter().screenShot());
                        }
                    }
                } else if (TextUtils.equals("settings", entity.getTag())) {
                    MeetingSettingsActivity.gotoActivity(this, MeetingSettingsActivity.class);
                } else if (TextUtils.equals("screen_share", entity.getTag())) {
                    // Screen share uses the selected channel and is skipped when
                    // MeetingScreenUtils does not allow switching that channel's content.
                    String selectedChannel = meetingViewModel.getCurrentSelectedChannel().getValue();
                    if (MeetingScreenUtils.allowScreenContentSwitch(selectedChannel)) {
                        getPresenter().onBtnScreenShareClick(selectedChannel);
                    }
                }
            });
            addPopupWindow(meetingMorePopupWindow);
        }
        return meetingMorePopupWindow;
    }

    /**
     * 获取摄像机控制弹窗
     */
    private CameraControlPopupWindow getCameraControlPopupWindow() {
        if (cameraControlPopupWindow == null) {
            cameraControlPopupWindow = new CameraControlPopupWindow(this);
            cameraControlPopupWindow.setCallback(new CameraControlPopupWindow.ICameraControlCallback() {
                @Override
                public void onCameraControl(String channelNum, int action, int cmd) {
                    // Camera moves go out as an EventBus event with channel, action and command;
                    // robot and lifter commands are published over MQTT by plan code.
                    EventBusManager.getInstance().post(Event.getCameraControlEvent(channelNum, action, cmd));
                }

                @Override
                public void onRobotControl(String planCode) {
                    MqttUtils.publishRobotMessage(planCode, "startOrStop", null);
                }

                @Override
                public void onLifterControl(String planCode, int cmd) {
                    // Lifter command mapping: 0 sends lifterStop, 1 lifterDown, 2 lifterUp; any
                    // other value sends nothing.
                    switch (cmd) {
                        case 0:
                            MqttUtils.publishRobotMessage(planCode, "lifterStop", null);
                            break;
                        case 1:
                            MqttUtils.publishRobotMessage(planCode, "lifterDown", null);
                            break;
                        case 2:
                            MqttUtils.publishRobotMessage(planCode, "lifterUp", null);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void close() {
                    // Close toggles the toolbar without checking its state, then dismisses the
                    // popup if it is still showing.
                    showOrHideToolbarAndNav();

                    if (isCameraControlPopupWindowShowing()) {
                        showOrHideCameraControl();
                    }
                }
            });
            addPopupWindow(cameraControlPopupWindow);
        }
        return cameraControlPopupWindow;
    }

    private PlanLibraryDialog getPlanLibraryDialog() {
        if (planLibraryDialog == null) {
            planLibraryDialog = new PlanLibraryDialog(this);
            planLibraryDialog.setOnItemClickListener(set -> {
                // An empty selection only shows a toast and keeps the dialog open; otherwise the
                // first element of the set's array is executed, so with several items the one
                // chosen follows the set's iteration order.
                if (set.isEmpty()) {
                    ToastUtil.showToast(this, getString(R.string.please_select_plan));
                } else {
                    planLibraryDialog.dismiss();
                    PlanProjectEntity planProjectEntity = (PlanProjectEntity) set.toArray()[0];
                    getPresenter().executePlanScript(planProjectEntity);
                }
            });
            addDialog(planLibraryDialog);
        }
        return planLibraryDialog;
    }

    public ColorPickerViewDialog getColorPickerViewDialog() {
        if (colorPickerViewDialog == null) {
            colorPickerViewDialog = new ColorPickerViewDialog(this);
            colorPickerViewDialog.setOnColorChangeListener(new OnColorChangeListener() {
                @Override
                public void colorChanged(int color) {
                    // colorChanged posts the colour for the selected channel through EventBus,
                    // while colorChange formats it for the AR view and the presenter.
                    EventBusManager.getInstance().post(Event.getUpdateBgBoardColorEvent(meetingViewModel.getCurrentSelectedChannel().getValue(), color));
                }

                @Override
                public void colorChange(int color) {
                    // Alpha is masked off and the RGB part written as six upper-case hex digits.
                    // Example: 0xFF336699 gives #336699, and 0x0A gives #00000A.
                    String backgroundColor = String.format("#%06X", 0xFFFFFF & color);
                    binding.arMaterialView.updateBgBoardColor(backgroundColor);
                    getPresenter().updateActivateArMaterialParam(backgroundColor);
                }
            });
            addDialog(colorPickerViewDialog);
        }
        return colorPickerViewDialog;
    }

    /**
     * 初始化屏幕
     */
    private void initScreenByType(Constant.ScreenType screenType, boolean notifyScreenSwitch) {
        try {
            // Does nothing when the requested type is already current. The current type is updated
            // with postValue, which lands on the main thread later, so a second call before that
            // still compares against the old type.
            if (!Objects.equals(meetingViewModel.getCurrentScreenType().getValue(), screenType)) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                switch (screenType) {
                    // DOUBLE shows both screens, adding any that do not exist yet.
                    case DOUBLE:
                        if (null == screen1Fragment) {
                            screen1Fragment = Screen1Fragment.newInstance();
                            fragmentTransaction.add(R.id.video_container, screen1Fragment, "screen1");
                        } else {
                            fragmentTransaction.show(screen1Fragment);
                        }
                        if (null == screen2Fragment) {
                            screen2Fragment = Screen2Fragment.newInstance();
                            fragmentTransaction.add(R.id.video_container, screen2Fragment, "screen2");
                        } else {
                            fragmentTransaction.show(screen2Fragment);
                        }
                        break;
                    // SCREEN1_ENLARGE shows screen one and keeps screen two hidden, creating it
                    // hidden if needed, so both fragments exist afterwards.
                    case SCREEN1_ENLARGE:
                        if (null == screen1Fragment) {
                            screen1Fragment = Screen1Fragment.newInstance();
                            fragmentTransaction.add(R.id.video_container, screen1Fragment, "screen1");
                        } else {
                            fragmentTransaction.show(screen1Fragment);
                        }
                        if (null != screen2Fragment) {
                            fragmentTransaction.hide(screen2Fragment);
                        } else {
                            screen2Fragment = Screen2Fragment.newInstance();
                            fragmentTransaction.add(R.id.video_container, screen2Fragment, "screen2").hide(screen2Fragment);
                        }
                        break;
                    // SCREEN2_ENLARGE shows screen two and hides screen one only if it already
                    // exists.
                    case SCREEN2_ENLARGE:
                        if (null == screen2Fragment) {
                            screen2Fragment = Screen2Fragment.newInstance();
                            fragmentTransaction.add(R.id.video_container, screen2Fragment, "screen2");
                        } else {
                            fragmentTransaction.show(screen2Fragment);
                        }
                        if (null != screen1Fragment) {
                            fragmentTransaction.hide(screen1Fragment);
                        }
                        break;
                }
                // Committed synchronously, allowing state loss, so the fragments are in place
                // before the new type is recorded.
                fragmentTransaction.commitNowAllowingStateLoss();

                meetingViewModel.getCurrentScreenType().postValue(screenType);

                // 通知屏幕切换
                if (notifyScreenSwitch) {
                    // Other participants are told of the switch over MQTT only when the caller
                    // asks for it and the local member holds the screen-control auth.
                    if (AuthManager.getInstance().alreadyObtainAuth(Constant.Auth.SCREEN_CONTROL.getCode())) {
                        MqttUtils.publishScreenSyncMessage(App.getInstance().getCurrentMeetingId(),
                            null, "screen", MeetingScreenUtils.getDataByScreenType(screenType));
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Every listener here is this activity, so all these clicks are dispatched by view id in
     * onClick.
     */
    private void initListeners() {
        binding.ivQuit.setOnClickListener(this);
        binding.tvTitle.setOnClickListener(this);
        binding.navCameraSwitch.setOnClickListener(this);
        binding.navInteractiveRichMedia.setOnClickListener(this);
        binding.navMark.setOnClickListener(this);
        binding.navCameraControl.setOnClickListener(this);
        binding.navMeetingMember.setOnClickListener(this);
        binding.navMore.setOnClickListener(this);
        binding.ivMicrophone.setOnClickListener(this);
        binding.ivCamera.setOnClickListener(this);
        binding.ivCameraReverse.setOnClickListener(this);
        binding.ivNavControl.setOnClickListener(this);
        binding.btnMarkExpand.setOnClickListener(this);
        binding.btnMarkFinish.setOnClickListener(this);
        binding.timer.setOnClickListener(this);
    }

    /**
     * 隐藏/显示工具栏和底部导航栏
     */
    private void showOrHideToolbarAndNav() {
        // Flips the flag first, then animates. Showing slides the toolbar from minus its height to
        // zero and the nav and its handle from the nav height to zero; hiding reverses the moves
        // and shows the handle icon rotated 180 degrees. Example: a 56 px toolbar moves from -56
        // to 0 when shown.
        this.showToolbar = !showToolbar;
        if (this.showToolbar) {
            AnimationUtil.translationY(binding.toolbar, -binding.toolbar.getMeasuredHeight(), 0);
            AnimationUtil.translationY(binding.nav, binding.nav.getMeasuredHeight(), 0);
            AnimationUtil.translationY(binding.ivNavControl, binding.nav.getMeasuredHeight(), 0);
            binding.ivNavControl.setImageResource(R.mipmap.expand_down);
        } else {
            AnimationUtil.translationY(binding.toolbar, 0, -binding.toolbar.getMeasuredHeight());
            AnimationUtil.translationY(binding.nav, 0, binding.nav.getMeasuredHeight());
            AnimationUtil.translationY(binding.ivNavControl, 0, binding.nav.getMeasuredHeight());
            binding.ivNavControl.setImageDrawable(BitmapUtils.rotate(this, AppCompatResources.getDrawable(this, R.mipmap.expand_down), 180));
        }
    }

    /**
     * 显示/隐藏镜头控制弹窗
     */
    private void showOrHideCameraControl() {
        // The showing state is read before toggling and its negation posted, so the ViewModel
        // event is true when the popup has just opened and false when it has closed.
        boolean showCameraControlPopupWindow = getCameraControlPopupWindow().isShowing();
        if (!showCameraControlPopupWindow) {
            showCameraControlPopupWindow();
        } else {
            getCameraControlPopupWindow().dismiss();
        }

        meetingViewModel.getCamera3DControlIsStartEvent().postValue(!showCameraControlPopupWindow);
    }

    /**
     * 显示更多操作弹窗
     */
    private void showMeetingMorePopupWindow() {
        if (null != binding) {
            getMeetingMorePopupWindow().showToTop(binding.navMore, 0);
        }
    }

    /**
     * 显示镜头控制弹窗
     */
    private void showCameraControlPopupWindow() {
        if (null != binding) {
            // Anchored to the bottom line at half the screen width.
            getCameraControlPopupWindow().showToTopCenter(binding.bottomLine, SystemUtils.getScreenWidth(this) / 2, 0);
        }
    }

    /**
     * 是否显示镜头控制弹窗
     */
    private boolean isCameraControlPopupWindowShowing() {
        // Null-safe check that does not create the popup, unlike getCameraControlPopupWindow.
        return cameraControlPopupWindow != null && cameraControlPopupWindow.isShowing();
    }

    /**
     * After a rotation an open popup is moved to the new half-width position; a closed one is left
     * alone.
     */
    private void updateCameraControlPopupWindow() {
        if (isCameraControlPopupWindowShowing()) {
            getCameraControlPopupWindow().updateLocation(binding.bottomLine, (SystemUtils.getScreenWidth(this)) / 2, 0, true);
        }
    }

    /**
     * With isBuild the menu is rebuilt first; an open popup is then re-anchored to the More
     * button. Nothing happens before the popup exists.
     */
    private void updateMeetingMorePopupWindow(boolean isBuild) {
        if (null != meetingMorePopupWindow) {
            if (isBuild) {
                meetingMorePopupWindow.build();
            }
            if (meetingMorePopupWindow.isShowing()) {
                meetingMorePopupWindow.updateLocation(binding.navMore, 0, 0);
            }
        }
    }

    /**
     * 开启镜头分享列表
     */
    private void openChooseCamera() {
        // Opens the camera list drawer only if it is closed and the views still exist.
        if (null != binding && !binding.drawerLayout.isDrawerOpen(binding.cameraListView)) {
            binding.drawerLayout.openDrawer(binding.cameraListView);
        }
    }

    /**
     * 关闭镜头分享列表
     */
    private void closeChooseCamera() {
        if (null != binding && binding.drawerLayout.isDrawerOpen(binding.cameraListView)) {
            binding.drawerLayout.closeDrawer(binding.cameraListView);
        }
    }

    @Override
    public void openHolographicResources() {
        // The AR material view is initialised with the meeting type each time its drawer opens
        // from closed.
        if (null != binding && !binding.drawerLayout.isDrawerOpen(binding.arMaterialView)) {
            binding.drawerLayout.openDrawer(binding.arMaterialView);
            binding.arMaterialView.init(getMeetingType());
        }
    }

    @Override
    public void closeHolographicResources() {
        if (null != binding && binding.drawerLayout.isDrawerOpen(binding.arMaterialView)) {
            binding.drawerLayout.closeDrawer(binding.arMaterialView);
        }
    }

    @Override
    public boolean isDetailCameraReverse() {
        // True when the views are gone or the reverse button is not selected; the selected state
        // comes from updateReverseCameraBtnStatus.
        return null == binding || !binding.ivCameraReverse.isSelected();
    }

    @Override
    public void showShareMeetingQrCodeDialog() {
        getMeetingQrCodeShareDialog().show();
    }

    @Override
    public boolean supportCameraAR() {
        // AR support, scale and orientation queries all go to the fragment of the selected channel
        // via getScreenFragment; with no fragment the answer here is false.
        BaseScreenFragment screenFragment = getScreenFragment();
        if (screenFragment != null) {
            return screenFragment.supportCameraAR();
        }
        return false;
    }

    @Override
    public ArMaterialDto getBgBoardArMaterial() {
        if (null != binding) {
            // Builds the board material from the AR view and tags it with the selected screen's
            // orientation for client type 1; null once the views are destroyed.
            ArMaterialDto arMaterialDto = ArMaterialDto.of(binding.arMaterialView.getBgBoardArMaterial());
            arMaterialDto.setOrientation(getScreenOrientation(1));
            return arMaterialDto;
        }
        return null;
    }

    /**
     * 显示/隐藏会议聊天小红点
     *
     * @param boo true or false.
     */
    private void showOrHideMeetingChatRedNo(boolean boo) {
        // Only a change is applied: true shows the tip in the More popup and a red point on the
        // More button, false removes both. Opening chat from the More menu clears it.
        if (null != binding && isShowChatRedNo != boo) {
            isShowChatRedNo = boo;
            if (isShowChatRedNo) {
                getMeetingMorePopupWindow().showTip();
                binding.navMore.showRedPoint(getResources().getDimensionPixelSize(R.dimen.qb_px_15),
                    getResources().getDimensionPixelSize(R.dimen.qb_px_8));
            } else {
                getMeetingMorePopupWindow().hideTip();
                binding.navMore.hideRedPoint();
            }
        }
    }

    private boolean meetingMorePopupWindowIsShowing() {
        return meetingMorePopupWindow != null && meetingMorePopupWindow.isShowing();
    }

    /**
     * Dismisses the mark item popup if open and clears its selection either way; does nothing if
     * it was never created.
     */
    private void endMarkItemSelectPopupWindow() {
        if (null != markItemSelectPopupWindow) {
            if (markItemSelectPopupWindow.isShowing()) {
                markItemSelectPopupWindow.dismiss();
            }
            markItemSelectPopupWindow.clearSelected();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches every click routed here by initListeners, the camera list view and the mark
        // buttons.
        int vId = v.getId();
        if (vId == R.id.nav_camera_switch) {
            openChooseCamera();
        } else if (vId == R.id.nav_interactive_rich_media) {
            openHolographicResources();
        } else if (vId == R.id.nav_mark) {
            getPresenter().onBtnMarkClick();
        } else if (vId == R.id.btn_mark_finish) {
            getPresenter().endMark();
        } else if (vId == R.id.nav_camera_control) {
            getPresenter().onBtnCameraControlClick();
        } else if (vId == R.id.nav_meeting_member) {
            MeetingMemberActivity.gotoActivity(this, REQUEST_CODE_GOTO_NEXT);
        } else if (vId == R.id.nav_more) {
            showMeetingMorePopupWindow();
        } else if (vId == R.id.iv_nav_control) {
            // The toolbar toggle is refused with a toast during mark or a plan script, both of
            // which keep the toolbar hidden; otherwise an open camera control popup closes along
            // with it.
            if (isOnMark) {
                ToastUtil.showToast(this, getString(R.string.on_mark));
            } else if (isPlanScriptRunning) {
                ToastUtil.showToast(this, getString(R.string.plan_script_is_running));
            } else {
                showOrHideToolbarAndNav();

                if (isCameraControlPopupWindowShowing()) {
                    showOrHideCameraControl();
                }
            }
        } else if (vId == R.id.iv_quit) {
            // Seat-hall meetings go straight to the end dialog; members with highest auth choose
            // quit or end from a popup; everyone else gets the quit dialog.
            if (joinMeetingVO.getMeetingDetailVO().getIsSeatHall()) {
                getMeetingEndDialog().show();
            } else if (AuthManager.getInstance().isHighestAuth()) {
                getMeetingQuitPopupWindow().showAsDropDown(binding.toolbar, 0, 0, Gravity.END);
            } else {
                getMeetingQuitDialog().show();
            }
        } else if (vId == R.id.tv_title || vId == R.id.timer) {
            getMeetingInfoDialog().show();
        } else if (vId == R.id.iv_microphone) {
            // A selected microphone button calls microphoneOff; otherwise audio permission is
            // checked or requested before enableMicrophone. updateMicrophoneBtnStatus sets the
            // selected state as the inverse of enable.
            if (v.isSelected()) {
                getPresenter().microphoneOff();
            } else {
                checkAndRequestPermissions(Constant.AUDIO_PERMISSION, "会议语音通话", "用于在视频会议中采集并发送您的语音", () -> getPresenter().enableMicrophone());
            }
        } else if (vId == R.id.tv_add_camera) {
            // Adding a camera passes the hall id and the scheduled start and end times to the
            // presenter.
            getPresenter().onBtnAddCameraClick(joinMeetingVO.getMeetingDetailVO().getHallId(),
                joinMeetingVO.getMeetingDetailVO().getOrderStartTime(), joinMeetingVO.getMeetingDetailVO().getOrderEndTime());
        } else if (vId == R.id.iv_camera) {
            // From the selected state the presenter is called directly; from the unselected state
            // camera permission is checked first, and the selected state passed along is read when
            // the callback runs.
            if (v.isSelected()) {
                getPresenter().onBtnDetailCameraClick(v.isSelected());
            } else {
                checkAndRequestPermissions(Constant.CAMERA_PERMISSION, "会议视频通话", "用于在视频会议中采集并发送您的视频画面", () ->
                    getPresenter().onBtnDetailCameraClick(v.isSelected()));
            }
        } else if (vId == R.id.iv_camera_reverse) {
            getPresenter().onBtnReverseCameraClick(v.isSelected());
        } else if (vId == R.id.btn_mark_expand) {
            // Toggles the expand button; selected shows the mark item popup oriented for the
            // current configuration, to the left in landscape or below in portrait with a 5 dp
            // gap, and unselected dismisses it.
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
    public void onReceive(Context context, Intent intent, String topic, String type, JSONObject msg) throws Exception {
        // MQTT messages reach the base class first, then the presenter.
        super.onReceive(context, intent, topic, type, msg);
        getPresenter().handleReceive(context, intent, topic, type, msg);
    }

    @Override
    protected void onDestroy() {
        // Forever-observers, pending handler work, Obs observers and the receiver are removed
        // before super.onDestroy; fragment references and binding are cleared only afterwards, so
        // views stay reachable during the base teardown.
        clearScreenOn();
        MeetingCallManager.getInstance().setHasMeeting(false);
        meetingViewModel.getMeetingSettings().removeObserver(meetingSettingsObserver);
        meetingViewModel.getSelfMeetingMember().removeObserver(selfObserver);
        meetingViewModel.getIsOnMark().removeObserver(markObserver);
        meetingViewModel.getMarkOrientation().removeObserver(markOrientationObserver);
        handler.removeCallbacksAndMessages(null);
        Obs.deleteAllObservers();
        unregisterReceiver(mOrientationReceiver);
        binding.timer.stop();
        super.onDestroy();
        screen1Fragment = null;
        screen2Fragment = null;
        binding = null;
    }

    @Override
    public int getMeetingType() {
        // This screen reports the normal meeting type, which is also what the AR material view is
        // initialised with.
        return Constant.MeetingType.NORMAL.getCode();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Observables may notify from any thread, so view changes are posted with runOnUiThread
        // and skipped once binding is null.
        if (o instanceof CameraControlObservable) {
            CameraControlObservable cameraControlObservable = (CameraControlObservable) o;
            // available() returns a state code; for any value other than 1 an open camera control
            // popup is closed and the toolbar restored, and the value 2 also shows the long toast
            // camera_not_support_ptz_control.
            int unmodifiableState = cameraControlObservable.available();
            runOnUiThread(() -> {
                if (null != binding) {
                    binding.navCameraControl.setEnabled(cameraControlObservable.clickable());
                    if (unmodifiableState != 1) {
                        if (isCameraControlPopupWindowShowing()) {
                            showOrHideCameraControl();

                            if (!showToolbar) {
                                showOrHideToolbarAndNav();
                            }

                            if (unmodifiableState == 2) {
                                ToastUtil.showLongToast(this, getString(R.string.camera_not_support_ptz_control));
                            }
                        }
                    }
                }
            });
        } else if (o instanceof MarkObservable) {
            boolean enable = ((MarkObservable) o).available();
            runOnUiThread(() -> {
                // For an emcee the mark entry lives in the More popup, otherwise in the nav mark
                // button, matching the visibility set in the EmceeObservable branch.
                if (AuthManager.getInstance().isEmcee()) {
                    getMeetingMorePopupWindow().updateMarkBtnStatus(enable);
                } else {
                    if (null != binding) {
                        binding.navMark.setEnabled(enable);
                    }
                }
            });
        } else if (o instanceof MarkOperationObservable) {
            boolean enable = ((MarkOperationObservable) o).available();
            runOnUiThread(() -> {
                if (null != binding) {
                    binding.btnMarkFinish.setEnabled(enable);
                    binding.btnMarkExpand.setEnabled(enable);

                    binding.btnMarkFinish.setVisibility(enable ? View.VISIBLE : View.GONE);
                    binding.btnMarkExpand.setVisibility(enable ? View.VISIBLE : View.GONE);

                    // When mark operations become unavailable both buttons disappear and the item
                    // popup is dismissed and cleared.
                    if (!enable) {
                        endMarkItemSelectPopupWindow();
                    }
                }
            });
        } else if (o instanceof CameraAddOrDeleteObservable) {
            boolean enable = ((CameraAddOrDeleteObservable) o).available();
            runOnUiThread(() -> {
                if (null != binding) {
                    binding.cameraListView.setEnabledCameraDel(enable);
                }
            });
        } else if (o instanceof DetailCameraObservable) {
            boolean detailCamera = ((DetailCameraObservable) o).available();
            runOnUiThread(() -> {
                if (null != binding) {
                    binding.ivCamera.setSelected(detailCamera);
                }
            });
        } else if (o instanceof CameraReverseObservable) {
            boolean cameraReverse = ((CameraReverseObservable) o).available();
            runOnUiThread(() -> {
                if (null != binding) {
                    binding.ivCameraReverse.setEnabled(cameraReverse);
                }
            });
        } else if (o instanceof MicrophoneObservable) {
            boolean microphoneOn = ((MicrophoneObservable) o).available();
            // A request to turn on without audio permission turns the microphone off instead;
            // otherwise mute follows the inverse of the on state.
            if (microphoneOn && !hasAudioPermission()) {
                getPresenter().microphoneOff();
            } else {
                getPresenter().muteMicrophone(!microphoneOn);
            }
        } else if (o instanceof MeetingQuitObservable) {
            MeetingQuitObservable meetingQuitObservable = (MeetingQuitObservable) o;
            runOnUiThread(() -> getMeetingQuitPopupWindow().enableEndBtn(meetingQuitObservable.available()));
        } else if (o instanceof MqttConnectStatusObservable) {
            MqttConnectStatusObservable observable = (MqttConnectStatusObservable) o;
            // The connected and reconnect flags are passed on together with the seatHallAnswer
            // launch flag.
            getPresenter().onNetworkConnectStatusChanged(observable.isConnected(), observable.isReconnect(), seatHallAnswer);
        } else if (o instanceof HighestAuthObservable) {
            // Only Boolean notification args are handled; the More menu is rebuilt and the
            // presenter told whether the member gained or lost the emcee or vice-emcee role.
            if (arg instanceof Boolean) {
                boolean hasHighestAuth = ((Boolean) arg).booleanValue();
                updateMeetingMorePopupWindow(true);
                if (hasHighestAuth) {
                    getPresenter().becomeEmceeOrViceEmcee();
                } else {
                    getPresenter().loseEmceeOrViceEmcee();
                }
            }
        } else if (o instanceof EmceeObservable) {
            // Each branch shows the button for its role and hides the other role's button.
            if (((EmceeObservable) o).isEmcee()) {
                binding.navInteractiveRichMedia.setVisibility(View.VISIBLE);
                binding.navMark.setVisibility(View.GONE);
            } else {
                binding.navMark.setVisibility(View.VISIBLE);
                binding.navInteractiveRichMedia.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void finish() {
        // Each finish reports RESULT_OK to the launching activity, whatever the reason for
        // leaving.
        setResult(RESULT_OK);
        super.finish();
    }

    public ActivityMeetingBinding getBinding() {
        return binding;
    }

    @Override
    public MeetingViewModel getViewModel() {
        return meetingViewModel;
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        // Exposes the base class's disposable container under the contract's method name.
        return getCompositeSubscription();
    }

    @Override
    public void showToast(String toast) {
        // Presenter callbacks may arrive off the main thread, so the toast is posted via
        // runOnUiThread.
        runOnUiThread(() -> ToastUtil.showToast(this, toast));
    }

    @Override
    public void updateSpeaker(String userId) {
        runOnUiThread(() -> {
            if (null != binding) {
                binding.tvMemberVolume.setText(userId);
            }
        });
    }

    @Override
    public void updateMeetingUrl(String url) {
        runOnUiThread(() -> getMeetingInfoDialog().setMeetingUrl(url));
    }

    @Override
    public void updateScreen(Constant.ScreenType screenType, boolean notifyScreenSwitch) {
        // Layout changes requested by the presenter are dropped while mark or camera AR is active;
        // both flags are read on the calling thread before posting.
        if (!isOnMark && !isOnCameraAR){
            runOnUiThread(() -> initScreenByType(screenType, notifyScreenSwitch));
        }
    }

    /**
     * 更新未读消息小红点
     */
    @Override
    public void updateUnreadMessages() {
        // Unread messages turn the red dot on; opening chat from the More menu turns it off.
        runOnUiThread(() -> showOrHideMeetingChatRedNo(true));
    }

    /**
     * 更新设备状态
     */
    @Override
    public void updateRobotState(String planCode, int state) {
        runOnUiThread(() -> getCameraControlPopupWindow().updateRobotState(planCode, state));
    }

    /**
     * 展示添加镜头dialog
     *
     * @param data ArrayList
     */
    @Override
    public void showAddCameraDialog(List<DeviceGroupInfo> data) {
        runOnUiThread(() -> {
            // The dialog is created on first use here; USB attach and detach callbacks only reach
            // it once it exists.
            getAddCameraDialog().setData(data);
            getAddCameraDialog().show();
        });
    }

    @Override
    public int getScreenOrientation(Integer clientType) {
        BaseScreenFragment screenFragment = getScreenFragment();
        if (screenFragment != null) {
            return screenFragment.getOrientation(clientType);
        }
        // 0 when no screen fragment is available for the selected channel.
        return 0;
    }

    @Override
    public void showCameraControl() {
        // Opens the camera control popup if closed and hides the toolbar if shown, so a second
        // call changes nothing.
        if (!isCameraControlPopupWindowShowing()) {
            showOrHideCameraControl();
        }

        if (showToolbar) {
            showOrHideToolbarAndNav();
        }
    }

    /**
     * 更新麦克风按钮状态
     *
     * @param enable true or false
     */
    @Override
    public void updateMicrophoneBtnStatus(boolean enable) {
        runOnUiThread(() -> {
            if (null != binding) {
                // The button is selected while the microphone is not enabled.
                binding.ivMicrophone.setSelected(!enable);
            }
        });
    }

    /**
     * 详情镜头翻转
     *
     * @param cameraReverse 是否翻转
     */
    @Override
    public void updateReverseCameraBtnStatus(boolean cameraReverse) {
        runOnUiThread(() -> {
            if (null != binding) {
                binding.ivCameraReverse.setSelected(cameraReverse);
            }
        });
    }

    /**
     * 申请权限弹窗
     *
     * @param content  内容
     * @param listener 确认按钮点击监听
     */
    @Override
    public void showApplyForAuthDialog(String content, MeetingDialog.ConfirmBtnOnClickListener listener) {
        // The one apply-auth dialog is reused: content and confirm listener are replaced on each
        // call before it is shown.
        runOnUiThread(() -> getApplyAuthDialog().setContent(content).setConfirmBtnOnClickListener(listener).show());
    }

    @Override
    public boolean getLeaveMeeting() {
        return this.isLeaveMeeting();
    }

    @Override
    public void showPipWindow() {
        // Sets the inherited floatWindowType to 12; closePipWindow resets it to 0 before closing
        // the float window.
        floatWindowType = 12;
    }

    @Override
    protected void onCloseFloatWindow() {
        // When the base class closes the float window, picture-in-picture is turned off in the
        // presenter.
        getPresenter().pipOff();
    }

    @Override
    public void closePipWindow() {
        floatWindowType = 0;
        closeFloatWindow();
    }

    @Override
    public void showPlanLibraryDialog(List<PlanProjectEntity> planLibraries) {
        // Data is set before show so the dialog opens with the list just received.
        getPlanLibraryDialog().setData(planLibraries);
        getPlanLibraryDialog().show();
    }

    @Override
    public void executePlanScript(String planCode, Long version, ArrayList<PlanScriptEntity> planScripts) {
        // A null or empty script list only shows a toast. Otherwise the running flag is set, the
        // toolbar hidden and PlanScriptFragment replaces the content of video_view synchronously;
        // StopPlanScriptEvent later clears the flag and restores the toolbar.
        if (CollectionUtils.isEmpty(planScripts)) {
            ToastUtil.showToast(this, getString(R.string.no_plan_script_to_execute));
        } else {
            isPlanScriptRunning = true;

            if (showToolbar) {
                showOrHideToolbarAndNav();
            }

            getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.video_view, PlanScriptFragment.newInstance(planCode, version, planScripts))
                .commitNowAllowingStateLoss();
        }
    }

    @Override
    public boolean isPlanScriptRunning() {
        return this.isPlanScriptRunning;
    }

    @Override
    public void showExecutePlanScriptFailDialog(String failAsset) {
        if (!TextUtils.isEmpty(failAsset)) {
            // Comma-separated failed assets become one per line, each ending in a semicolon.
            // Example: a,b becomes a; then a newline then b;. A null or empty string shows
            // nothing.
            new ExecutePlanScriptFailureDialog(this).setContent(failAsset.replaceAll(",", ";\n") + ";").show();
        }
    }

    @Override
    public int getCurrentContentCount() {
        int count = 0;

        // Counts top-level fragments implementing IOnFrameListener whose onFrame returns true;
        // nested fragments are not visited. Example: both screens reporting a frame gives 2.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof IOnFrameListener) {
                if (((IOnFrameListener) fragment).onFrame()) {
                    count++;
                }
            }
        }

        return count;
    }

    @Override
    public boolean isScale() {
        BaseScreenFragment screenFragment = getScreenFragment();
        if (screenFragment != null) {
            return screenFragment.isScale();
        }
        return false;
    }

    @Override
    public void onUsbDeviceConnect(UsbDevice device) {
        // USB changes are forwarded only if the add-device dialog has been created; otherwise they
        // are not recorded.
        if (null != addDeviceDialog) {
            addDeviceDialog.addUsbDevice(device);
        }
    }

    @Override
    public void onUsbDeviceDisConnect(UsbDevice device) {
        if (null != addDeviceDialog) {
            addDeviceDialog.removeUsbDevice(device);
        }
    }

    @Override
    public View getRootView() {
        // Null after onDestroy has cleared the binding.
        return null != binding ? binding.getRoot() : null;
    }

    @Override
    protected void onFloatWindowClick() {
        // Tapping the float window reopens this activity through the base class helper.
        gotoActivity(getContext(), MeetingActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the edit screen is handled: the returned detail replaces the one in
        // joinMeetingVO and is posted to the ViewModel; a missing intent or extra is ignored.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_GOTO_MODIFY_MEETING:
                    if (null != data) {
                        MeetingDetailVO meetingDetailVO = (MeetingDetailVO) data.getSerializableExtra("meetingDetail");
                        if (null != meetingDetailVO) {
                            joinMeetingVO.setMeetingDetailVO(meetingDetailVO);
                            meetingViewModel.postMeetingDetail(meetingDetailVO);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected boolean isShowFloatWindow() {
        return true;
    }

    /**
     * Static, so it holds no reference to the activity; it looks up the top activity and the
     * ViewModel instance through singletons and does nothing if either is null.
     */
    private static class OrientationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Activity activity = App.getInstance().peekActivity();
            if (null != activity) {
                // 当前屏幕角度
                int currRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
                MeetingViewModel instance = MeetingViewModel.getInstance();
                if (null != instance) {
                    // Display rotation maps to a Configuration orientation: ROTATION_0 (0) and
                    // ROTATION_180 (2) give 1, portrait; ROTATION_90 (1) and ROTATION_270 (3) give
                    // 2, landscape. Example: rotation 3 gives 3 % 2 + 1 = 2.
                    instance.postScreenOrientation((currRotation % 2) + 1);
                }
            }
        }
    }

    private BaseScreenFragment getScreenFragment() {
        // Channel 1 selects screen one; any other value, null included, selects screen two, which
        // may itself be null.
        if (Objects.equals("1", meetingViewModel.getCurrentSelectedChannel().getValue())) {
            return screen1Fragment;
        }
        return screen2Fragment;
    }

    @Override
    protected boolean supportEventBus() {
        // Returns true; the @Subscribe handlers below use MAIN delivery except the download
        // snapshot handler, which uses ASYNC.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.AgoraOnAudioVolumeIndicationEvent event) {
        if (event != null) {
            // Volume indications are passed on only while isStart() is true.
            if (isStart()) {
                getPresenter().agoraOnAudioVolumeIndicationEvent(event);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.AgoraOnNetworkTypeChangedEvent event) {
        if (event != null) {
            getPresenter().onNetworkChanged(event.type);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.CameraChooseEvent event) {
        if (event != null) {
            openChooseCamera();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ScreenEnlargeOrReduceEvent event) {
        if (event != null) {
            // Enlarge or reduce requests go to the presenter rather than straight to
            // initScreenByType.
            getPresenter().onBtnScreenControlClick(event.screenType);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.PipEvent event) {
        if (event != null) {
            getPresenter().pipOn(event.meetingMember);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ClosePipEvent event) {
        if (event != null) {
            getPresenter().pipOff();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ConfirmEmceeRequestMicrophoneEvent event) {
        if (event != null) {
            getPresenter().emceeRequestMicrophone();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ConfirmEmceeRequestDetailCameraEvent event) {
        if (event != null) {
            getPresenter().muteDetailCamera(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ConfirmEmceeRequestAddDeviceEvent event) {
        // Repeats the add-camera request with the hall id and time window once the emcee's
        // add-device request is confirmed.
        getPresenter().onBtnAddCameraClick(joinMeetingVO.getMeetingDetailVO().getHallId(),
            joinMeetingVO.getMeetingDetailVO().getOrderStartTime(), joinMeetingVO.getMeetingDetailVO().getOrderEndTime());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.StopPlanScriptEvent event) {
        if (event != null) {
            // Clears the running flag and shows the toolbar again if it was hidden.
            this.isPlanScriptRunning = false;
            if (!showToolbar) {
                showOrHideToolbarAndNav();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.DeactivateCameraEvent event) {
        if (event != null) {
            // The pip observable's activate flag is set to the inverse of deactivate.
            Obs.getMyPipObservable().setActivate(!event.deactivate);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.UpdateScreenStatusEvent event) {
        if (event != null) {
            // Applies the channel's screen type directly, bypassing the mark and AR guard in
            // updateScreen; the AR lock observer posts this event.
            initScreenByType(MeetingScreenUtils.getScreenTypeByData(event.channelNum), false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.DownloadResourceEvent event) {
        if (event != null) {
            String local;
            String key = event.arMaterial.getLink();

            // Without read/write permission, permission is requested and the download runs once
            // granted, but the reply event is sent at once with the remote link as the local
            // value. With permission the presenter's returned path is sent. The key is the
            // material link in both cases.
            if (!hasRWPermission()) {
                requestRWPermissions(getContext(), "下载AR素材", "用于将AR素材文件下载并保存到您的设备", new BaseActivity.RequestPermissionCallBack() {
                    @Override
                    public void granted() {
                        getPresenter().downloadResource(event.arMaterial);
                    }

                    @Override
                    public void denied() {
                    }
                });
                local = event.arMaterial.getLink();
            } else {
                local = getPresenter().downloadResource(event.arMaterial);
            }

            EventBusManager.getInstance().post(Event.getGetResourceUrlEvent(key, local));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.WXShareEvent event) {
        if (event != null) {
            getPresenter().shareMeeting();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SyncCloseARSubViewEvent event) {
        // Only layout level 1 clears the applied AR item with the given id.
        if (event != null && event.layoutLevel == 1) {
            binding.arMaterialView.clearApplied(event.arInfoId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.MuteDetailCameraEvent event) {
        if (event != null){
            // The muted flag goes straight to the detail camera handler.
            getPresenter().onBtnDetailCameraClick(event.muted);
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventMainThread(Event.UpdateDownloadSnapshotEvent event) {
        if (event != null) {
            binding.arMaterialView.doUpdateDownloadProgress(event.arMaterialTypeDto, event.snapshot);
        }
    }
}
