/*
 * Runs the main meeting screen. It reads the join data from the launching Intent, builds a proxied
 * presenter, and shows one or two video screen fragments plus two drawers: one for choosing
 * cameras and one for AR materials. Taps and EventBus events are mostly passed on to the
 * presenter, which calls back through the MeetingContract.IView methods here; those callbacks may
 * come from other threads, so most of them move their view work onto the UI thread. State is
 * shared through MeetingViewModel LiveData and the Obs observables. The local member's flags and
 * the mark mode are pushed into those observables, and their update() callbacks then enable,
 * disable or show buttons. Observers, the orientation receiver and the delayed timer start are set
 * up during creation and released in onDestroy.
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
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.example.mqtt.MqttConnectStatusObservable;
import com.example.mqtt.MqttManager;
import com.shixia.colorpickerview.OnColorChangeListener;
import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.BaseActivity;
import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.contract.MeetingContract;
import com.dallatra.netmeeting.databinding.ActivityMeetingBinding;
import com.dallatra.netmeeting.dto.ArMaterialDto;
import com.dallatra.netmeeting.dto.ArMaterialTypeDto;
import com.dallatra.netmeeting.entity.ARInfo;
import com.dallatra.netmeeting.entity.DeviceGroupInfo;
import com.dallatra.netmeeting.entity.JoinMeetingVO;
import com.dallatra.netmeeting.entity.MeetingDetailVO;
import com.dallatra.netmeeting.entity.MeetingDevice;
import com.dallatra.netmeeting.entity.MeetingMember;
import com.dallatra.netmeeting.entity.MeetingSettings;
import com.dallatra.netmeeting.entity.PlanProjectEntity;
import com.dallatra.netmeeting.entity.PlanScriptEntity;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.listener.IOnFrameListener;
import com.dallatra.netmeeting.module.auth.AuthManager;
import com.dallatra.netmeeting.module.mark.MarkFragment;
import com.dallatra.netmeeting.module.planlibrary.PlanScriptFragment;
import com.dallatra.netmeeting.module.reslib.download.FileDownloadUtil;
import com.dallatra.netmeeting.observable.CameraAddOrDeleteObservable;
import com.dallatra.netmeeting.observable.CameraControlObservable;
import com.dallatra.netmeeting.observable.CameraReverseObservable;
import com.dallatra.netmeeting.observable.DetailCameraObservable;
import com.dallatra.netmeeting.observable.EmceeObservable;
import com.dallatra.netmeeting.observable.HighestAuthObservable;
import com.dallatra.netmeeting.observable.MarkObservable;
import com.dallatra.netmeeting.observable.MarkOperationObservable;
import com.dallatra.netmeeting.observable.MeetingQuitObservable;
import com.dallatra.netmeeting.observable.MicrophoneObservable;
import com.dallatra.netmeeting.observable.Obs;
import com.dallatra.netmeeting.persenter.impl.MeetingPresenter;
import com.dallatra.netmeeting.proxy.MeetingPresenterHandler;
import com.dallatra.netmeeting.utils.AnimationUtil;
import com.dallatra.netmeeting.utils.BitmapUtils;
import com.dallatra.netmeeting.utils.MqttUtils;
import com.dallatra.netmeeting.utils.NetworkUtils;
import com.dallatra.netmeeting.utils.ScreenUtils;
import com.dallatra.netmeeting.utils.SizeUtil;
import com.dallatra.netmeeting.utils.SystemUI;
import com.dallatra.netmeeting.utils.SystemUtils;
import com.dallatra.netmeeting.utils.ToastUtil;
import com.dallatra.netmeeting.viewmodel.MeetingViewModel;
import com.dallatra.netmeeting.vo.ArMaterialListVo;
import com.dallatra.netmeeting.vo.CameraARLockInfoVo;
import com.dallatra.netmeeting.widgets.AddDeviceDialog;
import com.dallatra.netmeeting.widgets.ArMaterialView;
import com.dallatra.netmeeting.widgets.CameraControlPopupWindow;
import com.dallatra.netmeeting.widgets.ColorPickerViewDialog;
import com.dallatra.netmeeting.widgets.ExecutePlanScriptFailureDialog;
import com.dallatra.netmeeting.widgets.MarkItemSelectPopupWindow;
import com.dallatra.netmeeting.widgets.MeetingCallManager;
import com.dallatra.netmeeting.widgets.MeetingCameraListView;
import com.dallatra.netmeeting.widgets.MeetingDialog;
import com.dallatra.netmeeting.widgets.MeetingInfoDialog;
import com.dallatra.netmeeting.widgets.MeetingMorePopupWindow;
import com.dallatra.netmeeting.widgets.MeetingQrCodeShareDialog;
import com.dallatra.netmeeting.widgets.MeetingQuitPopupWindow;
import com.dallatra.netmeeting.widgets.PlanLibraryDialog;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import n0.a.a.b.a_2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 正常会议页面
 */
public class MeetingActivity extends BaseMeetingMqttActivity<MeetingContract.IPresenter> implements MeetingContract.IView, View.OnClickListener, Observer {

  private static final String TAG = MeetingActivity.class.getSimpleName();

  /**
   * View binding for the whole layout. It is set in initLayout and set to null at the very end of
   * onDestroy, which is why many helpers check it for null before they touch any view.
   */
  private ActivityMeetingBinding binding;
  /**
   * The dialogs and popup windows below are created lazily by their getter methods on first use
   * and registered with addDialog or addPopupWindow. Code that reads a field directly, such as the
   * USB callbacks reading addDeviceDialog, must expect it to still be null.
   */
  private AddDeviceDialog addDeviceDialog;
  private MeetingInfoDialog meetingInfoDialog;
  private MeetingDialog applyAuthDialog;
  private MeetingDialog meetingQuitDialog;
  private MeetingDialog meetingEndDialog;
  private PlanLibraryDialog planLibraryDialog;
  private CameraControlPopupWindow cameraControlPopupWindow;
  private MeetingViewModel meetingViewModel;
  /**
   * The screen fragments are kept across layout switches and only shown or hidden, never
   * recreated. onAttachFragment fills these fields when a matching fragment attaches while the
   * field is still null.
   */
  private Screen1Fragment screen1Fragment;
  private Screen2Fragment screen2Fragment;
  /**
   * Registered in initData and unregistered in onDestroy; it only posts orientation values to the
   * view model.
   */
  private OrientationReceiver mOrientationReceiver;
  private MeetingQuitPopupWindow meetingQuitPopupWindow;
  private MarkItemSelectPopupWindow markItemSelectPopupWindow;
  private MeetingMorePopupWindow meetingMorePopupWindow;
  /**
   * Main-looper handler used for the delayed start of the meeting timer and passed to
   * MeetingInfoDialog. onDestroy clears all of its callbacks, so a pending timer start cannot run
   * after teardown.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());

  private ColorPickerViewDialog colorPickerViewDialog;
  private MeetingQrCodeShareDialog meetingQrCodeShareDialog;

  public static final int REQUEST_CODE = 1000; // 本页面请求码
  public static final int REQUEST_CODE_GOTO_MODIFY_MEETING = 1110; // 转跳到编辑会议页面请求码
  /**
   * These observers are registered with observeForever, so they are not bound to the activity
   * lifecycle. They are kept as fields so that onDestroy can remove exactly these instances.
   */
  private androidx.lifecycle.Observer<MeetingSettings> meetingSettingsObserver;
  private androidx.lifecycle.Observer<MeetingMember> selfObserver;
  private androidx.lifecycle.Observer<Boolean> markObserver;
  private androidx.lifecycle.Observer<Integer> markOrientationObserver;
  /**
   * The last mark state applied by onMarkModeChanged. It filters out repeated LiveData values, and
   * it blocks toolbar toggling, screen layout changes and screenshots while marking.
   */
  private boolean isOnMark;
  private boolean isShowChatRedNo; // 是否展示会议聊天消息红点
  private boolean isPlanScriptRunning; // 是否正在执行预案脚本
  private boolean showToolbar = true; // 是否展示顶部工具栏及底部导航栏
  /**
   * Set by onCameraARLockChanged; while it is true, updateScreen ignores layout changes coming
   * from the presenter.
   */
  private boolean isOnCameraAR; // 是否已启动全息立体资源
  private JoinMeetingVO joinMeetingVO;
  /**
   * Launch flag that is passed to the presenter on every MQTT connection status change; it is
   * false when the four-argument gotoActivity overload is used.
   */
  private boolean seatHallAnswer;

  /**
   * Packs the join data under the same keys that initExtrasData reads back and starts the activity
   * for a result; finish always returns RESULT_OK to the caller's requestCode.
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

  public static void gotoActivity(Activity activity, JoinMeetingVO joinMeetingVO, String meetingType, int requestCode) {
    gotoActivity(activity, joinMeetingVO, meetingType, false, requestCode);
  }

  public ActivityMeetingBinding getBinding() {
    return binding;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // initData, initViews and every observer read meetingViewModel, so the view model is obtained
    // before creation continues in the superclass.
    meetingViewModel = new ViewModelProvider(this).get(MeetingViewModel.class);
    super.onCreate(savedInstanceState);
  }

  @Override
  public void initExtrasData(Bundle extras) {
    // When extras are present, joinMeetingVO and its meeting detail must be non-null, because the
    // meeting ID and tenant ID are copied at once into the App singleton as the current meeting
    // for the rest of the app to read.
    if (extras != null) {
      joinMeetingVO = (JoinMeetingVO) extras.getSerializable("joinMeetingInfo");
      seatHallAnswer = extras.getBoolean("seatHallAnswer");
      String joinMeetingType = extras.getString("meetingType");

      App.getInstance().setCurrentMeetingId(joinMeetingVO.getMeetingDetailVO().getMeetingId());
      App.getInstance().setCurrentMeetingTenantId(joinMeetingVO.getMeetingDetailVO().getTenantId());
      App.getInstance().setJoinMeetingType(joinMeetingType);
    }
  }

  @Override
  protected void initData() {
    // The presenter receives the join data and a callback that subscribes this activity to MQTT
    // connection status. update() then passes each status change back to the presenter. The
    // observers and the orientation receiver are attached only after this call.
    getPresenter().initComponents(joinMeetingVO, () -> registerMqttConnectStatusObservable());
    initObserve();
    registerOrientationReceiver();
  }

  @Override
  protected void initLayout(@Nullable Bundle savedInstanceState) {
    binding = ActivityMeetingBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
  }

  @Override
  protected void initViews() {
    SystemUI.setStatusBarColor(this, R.color.nav);
    keepScreenOn();
    // Posting the current orientation lets the screen-orientation observer lay out the video
    // container on the first pass, instead of waiting for a rotation broadcast.
    meetingViewModel.postScreenOrientation(getResources().getConfiguration().orientation);

    // Both drawers are opened only from code, and this lock mode stops swipe gestures from opening
    // them. Buttons that depend on permissions or mark state start out disabled until the
    // observables enable them through update().
    binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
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
    // initScreenByType returns early if the view model already holds this type, and false means no
    // MQTT screen-sync message is published for this default layout.
    initScreenByType(Constant.ScreenType.SCREEN1_ENLARGE, false); // 默认单屏一放大
  }

  @Override
  protected MeetingContract.IPresenter setPresenter() {
    // The presenter is wrapped in a JDK dynamic proxy, so every IPresenter call passes through
    // MeetingPresenterHandler.invoke before it reaches the real MeetingPresenter. getInterfaces
    // returns only the interfaces MeetingPresenter itself declares, so it must declare
    // MeetingContract.IPresenter directly, or the cast throws ClassCastException.
    MeetingPresenter presenter = new MeetingPresenter();
    MeetingPresenterHandler invocationHandler = new MeetingPresenterHandler(presenter);
    return (MeetingContract.IPresenter) Proxy.newProxyInstance(
        MeetingPresenterHandler.class.getClassLoader(), MeetingPresenter.class.getInterfaces(), invocationHandler);
  }

  private void initCameraListView() {
    binding.cameraListView.setOnClickListener(this);
    // Item actions in the camera drawer go straight to the presenter; closing the list only closes
    // the drawer.
    binding.cameraListView.setCameraListItemOnClickListener(new MeetingCameraListView.CameraListItemOnClickListener() {
      @Override
      public void onItemSelected(MeetingDevice cameraInfo) {
        getPresenter().onBtnActivateDeviceClick(cameraInfo);
      }

      @Override
      public void onItemDelete(MeetingDevice cameraInfo) {
        getPresenter().onBtnDeleteDeviceClick(cameraInfo);
      }

      @Override
      public void onItemNameChange(MeetingDevice cameraInfo, String newName) {
        getPresenter().personalDeviceChangeName(cameraInfo, newName);
      }

      @Override
      public void onClose() {
        closeChooseCamera();
      }
    });
  }

  private void initArMaterialView() {
    binding.arMaterialView.setOnItemClickListener(new ArMaterialView.OnItemClickListener() {
      @Override
      public void onItemClick(ArMaterialListVo arMaterial, int position) {
        // A tap first asks the presenter for the camera AR lock. The list item is updated, and the
        // 3D side notified through notifyMaterialItem, only if the lock callback runs.
        getPresenter().cameraARLock(() -> notifyMaterialItem(position, arMaterial));
      }

      @Override
      public void onFullScreenClick(ArMaterialListVo arMaterial) {
        getPresenter().activateArMaterial(arMaterial);
      }

      @Override
      public void onDownloadClick(ArMaterialListVo item, ArMaterialTypeDto arMaterialTypeDto) {
        // With no network nothing happens. A local file that exists and is non-empty counts as
        // already downloaded, so an empty leftover file is downloaded again. The download itself
        // starts only after read/write permission is granted.
        if (NetworkUtils.isNetworkAvailable()) {
          FileDownloadUtil.FileInfo file = FileDownloadUtil.getFileInfo(item);
          File target = file.getFile();
          if (target.exists() && target.length() > 0) {
            ToastUtil.showToast(getContext(), R.string.already_download_local);
          } else {
            checkRWAndRequestPermissions(() -> FileDownloadUtil.doDownload(item, file, arMaterialTypeDto));
          }
        }
      }

      @Override
      public void onColorPickerClick() {
        // The AR drawer is closed before the color dialog opens, so the two are not on screen at
        // the same time.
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
   * Every listener here is this activity, so a new button needs both a line here and a matching ID
   * branch in onClick.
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

  private void initObserve() {
    // java.util.Observable calls update() on whatever thread calls notifyObservers, which is why
    // update() moves most of its view work to the UI thread. onDestroy detaches this activity from
    // every observable at once with Obs.deleteAllObservers.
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

    // Meeting settings supply the plan library list to its observable; null settings are ignored.
    meetingSettingsObserver = meetingSettings -> {
      if (meetingSettings != null) {
        Obs.getPlanLibraryObservable().setPlanLibrary(meetingSettings.getPlanLibrary());
      }
    };
    meetingViewModel.getMeetingSettings().observeForever(meetingSettingsObserver);

    // On each change to the local member, AuthManager re-derives the member's rights first. Only
    // then are the camera, microphone, mark and host flags pushed into the observables, so
    // update() handlers that consult AuthManager, such as updateMarkButtonEnabled, already see the
    // new rights.
    selfObserver = selfMeetingMember -> {
      if (selfMeetingMember != null) {
        AuthManager.getInstance().initMyselfAuths(selfMeetingMember);
        Obs.getCameraControlObservable().setCamera(selfMeetingMember.isCameraControl());
        Obs.getCameraActivateObservable().setCamera(selfMeetingMember.isCameraControl());
        Obs.getCameraAddOrDeleteObservable().setEmcee(selfMeetingMember.hasHighestAuth());
        Obs.getMyPipObservable().setCameraOn(selfMeetingMember.isCameraOn());
        Obs.getDetailCameraObservable().setDetailCamera(selfMeetingMember.isCameraOn());
        Obs.getCameraReverseObservable().setDetailCamera(selfMeetingMember.isCameraOn());
        Obs.getMicrophoneObservable().setMicrophoneOn(selfMeetingMember.isMicrophoneOn());
        Obs.getMeetingQuitObservable().setEmcee(selfMeetingMember.hasHighestAuth());
        Obs.getMarkOperationObservable().setMark(selfMeetingMember.isMark());
        Obs.getJoinModelObservable().setEmcee(selfMeetingMember.hasHighestAuth());
        Obs.getHighestAuthObservable().setEmcee(selfMeetingMember.hasHighestAuth());
        Obs.getPlanLibraryObservable().setEmcee(selfMeetingMember.hasHighestAuth());
        Obs.getEmceeObservable().setEmcee(selfMeetingMember.isEmcee());
      }
    };
    meetingViewModel.getSelfMeetingMember().observeForever(selfObserver);

    // Each newly selected channel is passed to both the mark and the PTZ observables. This
    // observer is bound to the activity lifecycle, so onDestroy does not remove it.
    meetingViewModel.getCurrentSelectedChannel().observe(this, channelNum -> {
      Obs.getMarkObservable().setSelectedChannelNum(channelNum);
      Obs.getCameraControlObservable().setSelectedChannelNum(channelNum);
    });

    markObserver = this::onMarkModeChanged;
    meetingViewModel.getIsOnMark().observeForever(markObserver);

    markOrientationObserver = this::applyOrientationLock;
    meetingViewModel.getMarkOrientation().observeForever(markOrientationObserver);

    meetingViewModel.getHasLinkMicrophone().observe(this, this::updateLinkMicrophoneVisibility);

    // On each orientation value, the video container is laid out again and any open PTZ or More
    // popup is moved. false means the More popup is only moved, not rebuilt.
    meetingViewModel.getScreenOrientation().observe(this, screenOrientation -> {
      orientationChanged(screenOrientation); // 屏幕旋转处理
      updateCameraControlPopupWindow();
      updateMeetingMorePopupWindow(false);
    });

    meetingViewModel.getCameraARLockEvent().observe(this, this::onCameraARLockChanged);
  }

  /**
   * null releases the lock back to sensor rotation; any other value follows lockOrientation's
   * convention, where 1 is portrait and 2 is landscape.
   */
  private void applyOrientationLock(Integer orientation) {
    if (orientation != null) {
      lockOrientation(orientation);
    } else {
      unlockOrientation();
    }
  }

  private void updateLinkMicrophoneVisibility(Boolean isVisible) {
    if (binding != null)
      binding.tvLinkMicrophone.setVisibility(isVisible ? View.VISIBLE : View.GONE);
  }

  /**
   * An event with an empty channel number means the AR lock was released: the AR drawer closes,
   * applied materials are cleared, isOnCameraAR is cleared and rotation is freed. A non-empty
   * channel sets isOnCameraAR, switches the layout to that channel through an
   * UpdateScreenStatusEvent and locks to the reported orientation. A null event changes nothing.
   */
  private void onCameraARLockChanged(CameraARLockInfoVo cameraARLockInfoVo) {
    if (cameraARLockInfoVo != null) {
      if (TextUtils.isEmpty(cameraARLockInfoVo.getChannelNum())) {
        isOnCameraAR = false;
        closeHolographicResources();
        binding.arMaterialView.clearAllApplied();
        unlockOrientation();
      } else {
        isOnCameraAR = true;
        EventBusManager.getInstance().post(Event.getUpdateScreenStatusEvent(cameraARLockInfoVo.getChannelNum())); // 更新屏幕状态
        lockOrientation(cameraARLockInfoVo.getOrientation());
      }
    }
  }

  @Override
  protected void onDestroy() {
    // Teardown releases everything created during setup: the observeForever observers, pending
    // handler callbacks such as the delayed timer start, all Obs observers and the orientation
    // receiver. The binding is set to null only after super.onDestroy, and later UI-thread
    // callbacks then skip their work through their binding checks.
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

  /**
   * Runs as the callback given to initComponents; mqttConnectStatusObservable is a field inherited
   * from the base class.
   */
  private void registerMqttConnectStatusObservable() {
    MqttManager.getInstance().addConnectStatusObservable(mqttConnectStatusObservable);
  }

  /**
   * Acts only when the value differs from the stored state, so repeated emissions do nothing.
   * Entering mark mode notifies the observables, closes the camera drawer and the PTZ and More
   * popups, hides the toolbar and adds a MarkFragment. Leaving hides the mark container, closes
   * the mark item popup and shows the toolbar again unless a plan script keeps it hidden. The
   * stored flag is updated only after all of this.
   */
  private void onMarkModeChanged(Boolean onMark) {
    if (this.isOnMark != onMark) {
      Obs.getCameraControlObservable().setOnMark(onMark);
      Obs.getCameraActivateObservable().setOnMark(onMark);
      Obs.getCameraAddOrDeleteObservable().setOnMark(onMark);
      Obs.getMarkObservable().setOnMark(onMark);
      Obs.getMarkOperationObservable().setOnMark(onMark);
      binding.ivCamera.setEnabled(!onMark); // 标注模式下禁用【摄像头】按钮

      if (onMark) {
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
        // commitNowAllowingStateLoss runs the transaction synchronously, so the fragment is
        // attached before the method returns, and it does not throw if state was already saved.
        getSupportFragmentManager().beginTransaction()
            .add(R.id.mark_container, MarkFragment.newInstance())
            .commitNowAllowingStateLoss();
      } else {
        binding.markContainer.setVisibility(View.GONE);
        endMarkItemSelectPopupWindow();
        if (!isPlanScriptRunning && !showToolbar) {
          showOrHideToolbarAndNav();
        }
      }
      this.isOnMark = onMark;
    }
  }

  private void initTimer() {
    // mills is the time elapsed since the scheduled start. If the meeting starts in 30000 ms,
    // mills is -30000 and the timer starts from zero after 30 seconds; if it began 90000 ms ago,
    // the timer is set to 90000 ms and starts at once.
    long mills = System.currentTimeMillis() - joinMeetingVO.getMeetingDetailVO().getOrderStartTime().getTime();
    if (mills < 0) {
      handler.postDelayed(this::startMeetingTimer, -mills);
    } else {
      if (binding != null) {
        binding.timer.setMsElapsed(mills);
        binding.timer.start();
      }
    }
  }

  private void startMeetingTimer() {
    if (binding != null) {
      // The binding check covers a call that arrives after onDestroy has set the binding to null.
      binding.timer.setMsElapsed(0L);
      binding.timer.start();
    }
  }

  @Override
  public void onClick(View v) {
    // Every listener set in initListeners and initCameraListView lands here and is dispatched by
    // view ID; IDs with no branch are ignored.
    int id = v.getId();
    if (id == R.id.nav_camera_switch) { //摄像头
      openChooseCamera();
    } else if (id == R.id.nav_interactive_rich_media) { //交互媒资
      openHolographicResources();
    } else if (id == R.id.nav_mark) { //标注
      getPresenter().onBtnMarkClick();
    } else if (id == R.id.btn_mark_finish) {
      getPresenter().endMark();
    } else if (id == R.id.nav_camera_control) {//云台控制
      getPresenter().onBtnCameraControlClick();
    } else if (id == R.id.nav_meeting_member) {//成员
      MeetingMemberActivity.gotoActivity(this, 1100);
    } else if (id == R.id.nav_more) {//更多
      showMeetingMorePopupWindow();
    } else if (id == R.id.iv_nav_control) {
      // Toggling the toolbar is refused with a toast while marking or running a plan script, since
      // both keep it hidden. Each toggle also closes any open PTZ popup.
      if (isOnMark) {
        ToastUtil.showToast(this, getString(R.string.on_mark));
      } else if (isPlanScriptRunning) {
        ToastUtil.showToast(this, getString(R.string.plan_script_is_running));
      } else {
        showOrHideToolbarAndNav();
        if (isCameraControlPopupWindowShowing()) {//如果云台控制窗口显示,隐藏工具栏时一起隐藏
          showOrHideCameraControl();
        }
      }
    } else if (id == R.id.iv_quit) {
      // A seat-hall meeting only offers ending the meeting. Otherwise, holders of the highest
      // authority get a popup with both quit and end, and everyone else gets the quit
      // confirmation.
      if (joinMeetingVO.getMeetingDetailVO().getIsSeatHall()) { //客席会议
        getMeetingEndDialog().show();
      } else {
        if (AuthManager.getInstance().isHighestAuth()) {
          getMeetingQuitPopupWindow().showAsDropDown(binding.toolbar, 0, 0, GravityCompat.END);
        } else {
          getMeetingQuitDialog().show();
        }
      }
    } else if (id == R.id.tv_title || id == R.id.timer) {
      getMeetingInfoDialog().show();
    } else if (id == R.id.iv_microphone) {
      // The selected branch calls microphoneOff directly. The other branch enables the microphone
      // only after the audio permission is granted.
      if (v.isSelected()) {
        getPresenter().microphoneOff();
      } else {
        checkAndRequestPermissions(Constant.AUDIO_PERMISSION, this::enableMicrophoneAfterPermission);
      }
    } else if (id == R.id.tv_add_camera) {
      // The presenter receives the hall and the booked start and end times, so it can offer
      // devices for that hall and time window.
      getPresenter().onBtnAddCameraClick(
          joinMeetingVO.getMeetingDetailVO().getHallId(),
          joinMeetingVO.getMeetingDetailVO().getOrderStartTime(),
          joinMeetingVO.getMeetingDetailVO().getOrderEndTime());
    } else if (id == R.id.iv_camera) {
      // The selected branch calls the presenter directly; the other branch checks the camera
      // permission first and then passes the same selected state.
      if (v.isSelected()) {
        getPresenter().onBtnDetailCameraClick(v.isSelected());
      } else {
        checkAndRequestPermissions(Constant.CAMERA_PERMISSION, () -> requestDetailCameraToggle(v));
      }
    } else if (id == R.id.iv_camera_reverse) {
      getPresenter().onBtnReverseCameraClick(v.isSelected());
    } else if (id == R.id.btn_mark_expand) {
      // The button's selected state tracks whether the mark item popup is open. On opening, the
      // popup is told the current orientation and placed 5 dp from the button: to its left in
      // landscape, below it in portrait.
      v.setSelected(!v.isSelected());
      if (v.isSelected()) {
        Configuration config = getResources().getConfiguration();
        int orientation = config.orientation;

        getMarkItemSelectPopupWindow().orientationChange(config.orientation);

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
          getMarkItemSelectPopupWindow().showToLeft(v, SizeUtil.dip2px(this, 5), 0);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
          getMarkItemSelectPopupWindow().showAsDropDown(v, 0, SizeUtil.dip2px(this, 5));
        }
      } else {
        getMarkItemSelectPopupWindow().dismiss();
      }
    }
  }

  private void requestDetailCameraToggle(View v) {
    getPresenter().onBtnDetailCameraClick(v.isSelected());
  }

  private void enableMicrophoneAfterPermission() {
    getPresenter().enableMicrophone();
  }

  private void openChooseCamera() {
    // Both drawer helpers check the drawer's state first, so repeated calls do nothing, and they
    // do nothing at all once the binding is gone.
    if (binding != null && !binding.drawerLayout.isDrawerOpen(binding.cameraListView)) {
      binding.drawerLayout.openDrawer(binding.cameraListView);
    }
  }

  private void closeChooseCamera() {
    if (binding != null && binding.drawerLayout.isDrawerOpen(binding.cameraListView)) {
      binding.drawerLayout.closeDrawer(binding.cameraListView);
    }
  }

  private void showAddCameraDialogWithData(List dataList) {
    // Previous selections are cleared before the new device groups are loaded, so reopening the
    // dialog starts with nothing selected.
    getAddCameraDialog().clear();
    getAddCameraDialog().setData(dataList);
    getAddCameraDialog().show();
  }

  /**
   * Dismisses the popup if it is showing and always clears its selection, so the next opening
   * starts empty; does nothing if the popup was never created.
   */
  private void endMarkItemSelectPopupWindow() {
    if (this.markItemSelectPopupWindow != null) {
      if (markItemSelectPopupWindow.isShowing()) markItemSelectPopupWindow.dismiss();
      markItemSelectPopupWindow.clearSelected();
    }
  }

  private void showApplyAuthContent(String content, MeetingDialog.ConfirmBtnOnClickListener listener) {
    getApplyAuthDialog()
        .setContent(content)
        .setConfirmBtnOnClickListener(listener)
        .show();
  }

  private AddDeviceDialog getAddCameraDialog() {
    if (addDeviceDialog == null) {
      addDeviceDialog = new AddDeviceDialog(this);
      addDeviceDialog.setConfirmBtnOnClickListener(this::onAddDeviceConfirmed);
      addDialog(addDeviceDialog);
    }
    return addDeviceDialog;
  }

  /**
   * The set is cleared right after the presenter call, so deviceJoinMeeting must read or copy the
   * selection during the call.
   */
  private void onAddDeviceConfirmed(View view, Set selectedValues) {
    getPresenter().deviceJoinMeeting(selectedValues);
    selectedValues.clear();
    addDeviceDialog.dismiss();
  }

  /**
   * One dialog serves every authorization request; showApplyAuthContent replaces its text and
   * confirm listener each time.
   */
  private MeetingDialog getApplyAuthDialog() {
    if (applyAuthDialog == null) {
      applyAuthDialog = new MeetingDialog(this);
      addDialog(applyAuthDialog);
    }
    return applyAuthDialog;
  }

  private CameraControlPopupWindow getCameraControlPopupWindow() {
    if (cameraControlPopupWindow == null) {
      cameraControlPopupWindow = new CameraControlPopupWindow(this);
      cameraControlPopupWindow.setCallback(new CameraControlPopupWindow.ICameraControlCallback() {
        @Override
        public void onCameraControl(String channelNum, int action, int flag) {
          EventBusManager.getInstance().post(Event.getCameraControlEvent(channelNum, action, flag));
        }

        @Override
        public void onLifterControl(String channelNum, int flag) {
          // The flag maps to a robot command published over MQTT: 2 raises the lifter, 1 lowers it
          // and 0 stops it; any other flag publishes nothing.
          switch (flag) {
            case 2:
              MqttUtils.publishRobotMessage(channelNum, "lifterUp", null);
              break;
            case 1:
              MqttUtils.publishRobotMessage(channelNum, "lifterDown", null);
              break;
            case 0:
              MqttUtils.publishRobotMessage(channelNum, "lifterStop", null);
              break;
          }
        }

        @Override
        public void onRobotControl(String channelNum) {
          MqttUtils.publishRobotMessage(channelNum, "startOrStop", null);
        }

        @Override
        public void close() {
          // Closing from inside the popup toggles the toolbar back, since showCameraControl hid
          // it, and then dismisses the popup if it is still showing.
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

  private MarkItemSelectPopupWindow getMarkItemSelectPopupWindow() {
    if (markItemSelectPopupWindow == null) {
      this.markItemSelectPopupWindow = new MarkItemSelectPopupWindow(this);
      addPopupWindow(markItemSelectPopupWindow);
    }
    return markItemSelectPopupWindow;
  }

  private MeetingDialog getMeetingEndDialog() {
    if (meetingEndDialog == null) {
      meetingEndDialog = new MeetingDialog(this);
      meetingEndDialog.setConfirmBtnOnClickListener(this::onEndMeetingConfirmed);
      addDialog(meetingEndDialog);
    }
    // The text is chosen again on every call: when an AR material is still selected, the
    // end-meeting warning uses its AR variant.
    meetingEndDialog.setContent(getString(binding.arMaterialView.hasSelectedKey() ?
        R.string.already_start_camera_ar_end_meeting : R.string.end_meeting));
    return meetingEndDialog;
  }

  private void onEndMeetingConfirmed(View v) {
    getPresenter().endMeeting();
  }

  private MeetingInfoDialog getMeetingInfoDialog() {
    if (meetingInfoDialog == null) {
      // The dialog receives the main handler and the current meeting detail; a later edit result
      // updates joinMeetingVO, but this dialog keeps the detail it was built with.
      meetingInfoDialog = new MeetingInfoDialog(this, joinMeetingVO.getMeetingDetailVO(), handler);
      meetingInfoDialog.setOnItemClickListener(this::onMeetingInfoItemClick);
      addDialog(meetingInfoDialog);
    }
    return meetingInfoDialog;
  }

  private void onMeetingInfoItemClick(String tag) {
    // Dispatches on the item's tag string; unknown tags do nothing. The edit result comes back
    // through onActivityResult.
    if (TextUtils.equals("wx_share", tag)) {
      getPresenter().shareMeeting();
    } else if (TextUtils.equals("qrcode_share", tag)) {
      getPresenter().qrCodeShareMeeting(joinMeetingVO.getMeetingDetailVO());
    } else if (TextUtils.equals("member_invite", tag)) {
      BaseActivity.gotoActivity(this, MemberInviteActivity.class);
    } else if (TextUtils.equals("edit", tag)) {
      EditMeetingActivity.gotoActivity(this, joinMeetingVO.getMeetingDetailVO(), REQUEST_CODE_GOTO_MODIFY_MEETING);
    }
  }

  private MeetingDialog getMeetingQuitDialog() {
    if (meetingQuitDialog == null) {
      meetingQuitDialog = new MeetingDialog(this);
      meetingQuitDialog.setConfirmBtnOnClickListener(this::handleQuitMeetingClick);
      addDialog(meetingQuitDialog);
    }
    // As with the end dialog, the leave text is chosen on every call, depending on whether an AR
    // material is selected.
    meetingQuitDialog.setContent(getString(binding.arMaterialView.hasSelectedKey() ?
        R.string.already_start_camera_ar_leave_meeting : R.string.leave_meeting));
    return meetingQuitDialog;
  }

  private void handleQuitMeetingClick(View view) {
    getPresenter().onBtnQuitMeetingClick();
  }

  private MeetingQuitPopupWindow getMeetingQuitPopupWindow() {
    if (meetingQuitPopupWindow == null) {
      meetingQuitPopupWindow = new MeetingQuitPopupWindow(this);
      // Both popup items open confirmation dialogs instead of acting at once, and those getters
      // refresh the dialog text before showing it.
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

  private PlanLibraryDialog getPlanLibraryDialog() {
    if (planLibraryDialog == null) {
      planLibraryDialog = new PlanLibraryDialog(this);
      planLibraryDialog.setOnItemClickListener(this::onPlanLibrarySelected);
      addDialog(planLibraryDialog);
    }
    return planLibraryDialog;
  }

  private void onPlanLibrarySelected(Set selectedValues) {
    // An empty selection only shows a toast and leaves the dialog open. Otherwise the dialog
    // closes and the first element of the set's iteration order is executed.
    if (selectedValues.isEmpty()) {
      ToastUtil.showToast(this, getString(R.string.please_select_plan));
    } else {
      planLibraryDialog.dismiss();
      getPresenter().executePlanScript((PlanProjectEntity) selectedValues.toArray()[0]);
    }
  }

  @Override
  public void showPlanLibraryDialog(List<PlanProjectEntity> planLibrary) {
    getPlanLibraryDialog().setData(planLibrary);
    getPlanLibraryDialog().show();
  }

  @Override
  public void showPipWindow() {
    floatWindowType = 12;
  }

  @Override
  public void closePipWindow() {
    // The float window type is reset to 0 before the float window is closed.
    floatWindowType = 0;
    closeFloatWindow();
  }

  @Override
  public void executePlanScript(String planTitle, Long totalTime, ArrayList<PlanScriptEntity> steps) {
    if (a_2.a(steps)) {
      ToastUtil.showToast(this, getString(R.string.no_plan_script_to_execute));
    } else {
      // While this flag is set, toolbar toggling and screenshots are refused and ending mark mode
      // does not show the toolbar again; a StopPlanScriptEvent clears it. The script fragment
      // replaces the content of video_view.
      isPlanScriptRunning = true;
      if (showToolbar) {
        showOrHideToolbarAndNav();
      }
      getSupportFragmentManager().beginTransaction()
          .replace(R.id.video_view, PlanScriptFragment.newInstance(planTitle, totalTime, steps))
          .commitNowAllowingStateLoss();
    }
  }

  @Override
  public void showExecutePlanScriptFailDialog(String error) {
    // Commas become line breaks: an error of "a,b" is shown as "a;" and "b;" on two lines. Empty
    // or null errors show nothing.
    if (!TextUtils.isEmpty(error)) {
      new ExecutePlanScriptFailureDialog(this)
          .setContent(error.replaceAll(",", ";\n") + ";")
          .show();
    }
  }

  @Override
  public boolean isPlanScriptRunning() {
    return isPlanScriptRunning;
  }

  /**
   * Switches the video area between two screens, screen 1 enlarged, and screen 2 enlarged, by
   * showing and hiding fragments in one transaction. It records the new type in the view model
   * and, if isSync is true and the user holds the screen-control right, publishes the layout over
   * MQTT. Any exception inside the switch is caught and dropped.
   */
  private void initScreenByType(Constant.ScreenType type, boolean isSync) {
    try {
      // A repeated request for the current type returns before any transaction or MQTT message.
      if (Objects.equals(meetingViewModel.getCurrentScreenType().getValue(), type)) {
        return;
      }
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      int containerViewId = R.id.video_container;
      switch (type) {
        case DOUBLE: { //双屏
          // In the double layout both fragments are shown side by side in video_container, which
          // orientationChanged arranges vertically or horizontally.
          if (screen1Fragment == null) {
            screen1Fragment = Screen1Fragment.newInstance();
            transaction.add(containerViewId, screen1Fragment, "screen1");
          } else {
            transaction.show(screen1Fragment);
          }

          if (screen2Fragment == null) {
            screen2Fragment = Screen2Fragment.newInstance();
            transaction.add(containerViewId, screen2Fragment, "screen2");
          } else {
            transaction.show(screen2Fragment);
          }
        }
        break;
        case SCREEN1_ENLARGE: { //屏一放大
          if (screen1Fragment == null) {
            screen1Fragment = Screen1Fragment.newInstance();
            transaction.add(containerViewId, screen1Fragment, "screen1");
          } else {
            transaction.show(screen1Fragment);
          }

          // Screen 2 is created even in the single-screen layout but hidden in the same
          // transaction, so later switches only need show or hide.
          if (screen2Fragment == null) {
            screen2Fragment = Screen2Fragment.newInstance();
            transaction.add(containerViewId, screen2Fragment, "screen2").hide(screen2Fragment);
          } else {
            transaction.hide(screen2Fragment);
          }
        }
        break;
        case SCREEN2_ENLARGE: { //屏二放大
          if (screen2Fragment == null) {
            screen2Fragment = Screen2Fragment.newInstance();
            transaction.add(containerViewId, screen2Fragment, "screen2");
          } else {
            transaction.show(screen2Fragment);
          }
          // Screen 1 is hidden only if it already exists; this layout never creates it.
          if (screen1Fragment != null) {
            transaction.hide(screen1Fragment);
          }
        }
        break;
      }
      transaction.commitNowAllowingStateLoss();
      // postValue delivers asynchronously, so a second call in the same main-thread turn still
      // sees the old value in the equality check above.
      meetingViewModel.getCurrentScreenType().postValue(type);
      if (isSync && AuthManager.getInstance().alreadyObtainAuth(Constant.Auth.SCREEN_CONTROL.getCode())) {
        // The message carries the current meeting ID, the key "screen" and the data that
        // ScreenUtils maps from the layout type.
        MqttUtils.publishScreenSyncMessage(App.getInstance().getCurrentMeetingId(), null, "screen", ScreenUtils.getDataByScreenType(type));
      }
    } catch (Exception ignore) {
    }
  }

  @Override
  public void onBackPressed() {
    // Back never finishes the activity directly; it always asks for quit confirmation.
    getMeetingQuitDialog().show();
  }

  @Override
  protected boolean isShowFloatWindow() {
    return true;
  }

  @Override
  protected void onCloseFloatWindow() {
    getPresenter().pipOff();
  }

  @Override
  protected void onFloatWindowClick() {
    // Tapping the float window brings this meeting screen back.
    BaseActivity.gotoActivity(getContext(), MeetingActivity.class);
  }

  @Override
  public View getRootView() {
    // Returns null once onDestroy has run, so callers must handle a missing view.
    if (binding == null) return null;
    return binding.getRoot();
  }

  @Override
  public void showToast(String message) {
    // May be called from any thread; the toast is always shown on the UI thread.
    runOnUiThread(() -> showToastOnUi(message));
  }

  @Override
  public void finish() {
    // The result is RESULT_OK on every exit path that goes through finish.
    setResult(RESULT_OK);
    super.finish();
  }

  private void showToastOnUi(String message) {
    ToastUtil.showToast(this, message);
  }

  @Override
  protected boolean supportEventBus() {
    return true;
  }

  private boolean isCameraControlPopupWindowShowing() {
    // False when the popup was never created, which avoids building it just to check.
    return cameraControlPopupWindow != null && cameraControlPopupWindow.isShowing();
  }

  @Override
  public void showCameraControl() {
    // Called by the presenter. It opens the PTZ popup if it is not already showing and hides the
    // toolbar if it is visible, so the popup has the bottom area to itself.
    if (!isCameraControlPopupWindowShowing()) {
      showOrHideCameraControl();
    }
    if (showToolbar) {
      showOrHideToolbarAndNav();
    }
  }

  @Override
  public void update(Observable o, Object arg) {
    // Handles all observables registered in initObserve plus the MQTT status observable. Values
    // are read on the notifying thread, and most view changes are then posted with runOnUiThread.
    if (o instanceof CameraControlObservable) {
      final CameraControlObservable cameraControlObservable = (CameraControlObservable) o;
      final int state = cameraControlObservable.available();
      runOnUiThread(() -> {
        if (binding != null) {
          binding.navCameraControl.setEnabled(cameraControlObservable.clickable());
          // State 1 leaves the PTZ popup alone. Any other state closes an open popup and shows the
          // toolbar again, and state 2 also warns that the selected camera has no PTZ control.
          if (state != 1) {
            if (isCameraControlPopupWindowShowing()) {//云台控制窗口显示
              showOrHideCameraControl();
              if (!showToolbar) {
                showOrHideToolbarAndNav();
              }
              if (state == 2) {//当前选中不能控制,提示
                ToastUtil.showLongToast(this, getString(R.string.camera_not_support_ptz_control));
              }
            }
          }
        }
      });
    } else if (o instanceof MarkObservable) {
      final boolean isAvailable = ((MarkObservable) o).available();
      runOnUiThread(() -> updateMarkButtonEnabled(isAvailable));
    } else if (o instanceof MarkOperationObservable) {
      final boolean isAvailable = ((MarkOperationObservable) o).available();
      runOnUiThread(() -> updateMarkButtons(isAvailable));
    } else if (o instanceof CameraAddOrDeleteObservable) {
      final boolean isAvailable = ((CameraAddOrDeleteObservable) o).available();
      runOnUiThread(() -> setCameraDeleteEnabled(isAvailable));
    } else if (o instanceof DetailCameraObservable) {
      final boolean available = ((DetailCameraObservable) o).available();
      runOnUiThread(() -> setCameraBtnSelected(available));
    } else if (o instanceof CameraReverseObservable) {
      final boolean available = ((CameraReverseObservable) o).available();
      runOnUiThread(() -> setCameraReverseEnabled(available));
    } else if (o instanceof MicrophoneObservable) {
      final boolean available = ((MicrophoneObservable) o).available();
      // Only presenter calls happen here, with no move to the UI thread. If the microphone is
      // available but the audio permission is missing, it is turned off; otherwise it is muted
      // exactly when it is not available.
      if (available && !hasAudioPermission()) {
        getPresenter().microphoneOff();
      } else {
        getPresenter().muteMicrophone(!available);
      }
    } else if (o instanceof MeetingQuitObservable) {
      final MeetingQuitObservable observable = (MeetingQuitObservable) o;
      runOnUiThread(() -> updateQuitPopupEndButton(observable));
    } else if (o instanceof MqttConnectStatusObservable) {
      final MqttConnectStatusObservable observable = (MqttConnectStatusObservable) o;
      // The launch flag seatHallAnswer goes along with each connection change.
      getPresenter().onNetworkConnectStatusChanged(observable.isConnected(), observable.isReconnect(), seatHallAnswer);
    } else if (o instanceof HighestAuthObservable) {
      // Only Boolean arguments are handled. The More popup is rebuilt for the new role before the
      // presenter hears whether host rights were gained or lost.
      if (arg instanceof Boolean) {
        boolean isEmcee = (boolean) arg;
        updateMeetingMorePopupWindow(true);
        if (isEmcee) {
          getPresenter().becomeEmceeOrViceEmcee();
        } else {
          getPresenter().loseEmceeOrViceEmcee();
        }
      }
    } else if (o instanceof EmceeObservable) {
      EmceeObservable observable = (EmceeObservable) o;
      // A host sees the interactive media button and no mark button in the bottom bar, and other
      // members see the reverse; a host reaches marking through the More popup (see
      // updateMarkButtonEnabled).
      if (observable.isEmcee()) {
        binding.navInteractiveRichMedia.setVisibility(View.VISIBLE); // 显示互动媒资按钮
        binding.navMark.setVisibility(View.GONE);
      } else {
        binding.navMark.setVisibility(View.VISIBLE); // 显示标注按钮
        binding.navInteractiveRichMedia.setVisibility(View.GONE);
      }
    }
  }

  private void updateMeetingMorePopupWindow(boolean isChangeAuth) {
    // Does nothing if the popup was never created. An authority change rebuilds its items, and a
    // popup that is showing is moved back onto navMore.
    if (meetingMorePopupWindow != null) {
      if (isChangeAuth) {
        meetingMorePopupWindow.build();
      }
      if (meetingMorePopupWindow.isShowing()) {
        meetingMorePopupWindow.updateLocation(binding.navMore, 0, 0);
      }
    }
  }

  private void setCameraDeleteEnabled(boolean isAvailable) {
    if (binding != null)
      binding.cameraListView.setEnabledCameraDel(isAvailable);
  }

  private void updateQuitPopupEndButton(MeetingQuitObservable observable) {
    getMeetingQuitPopupWindow().enableEndBtn(observable.available());
  }

  private void updateMarkButtonEnabled(boolean isAvailable) {
    // For a host, mark availability goes to the mark item in the More popup, which is created here
    // if needed; for other members it enables the bottom mark button.
    if (AuthManager.getInstance().isEmcee()) {
      getMeetingMorePopupWindow().updateMarkBtnStatus(isAvailable);
    } else {
      if (binding != null)
        binding.navMark.setEnabled(isAvailable);
    }
  }

  private void updateMarkButtons(boolean isAvailable) {
    if (binding != null) {
      binding.btnMarkFinish.setEnabled(isAvailable);
      binding.btnMarkExpand.setEnabled(isAvailable);
      // The finish and expand buttons appear only while marking is available; when it is not, the
      // item popup is also closed and cleared.
      binding.btnMarkFinish.setVisibility(isAvailable ? View.VISIBLE : View.GONE); //结束标注按钮是否可见
      binding.btnMarkExpand.setVisibility(isAvailable ? View.VISIBLE : View.GONE); //展开标注按钮是否可见
      if (!isAvailable) {//结束标注时同时关闭弹窗
        endMarkItemSelectPopupWindow();
      }
    }
  }

  private void refreshCameraControlRobotState(String channelNum, int state) {
    getCameraControlPopupWindow().updateRobotState(channelNum, state);
  }

  private boolean meetingMorePopupWindowIsShowing() {
    return meetingMorePopupWindow != null && meetingMorePopupWindow.isShowing();
  }

  @Override
  public boolean supportCameraAR() {
    // Delegates to the screen fragment picked by the selected channel; false when that fragment
    // does not exist yet.
    BaseScreenFragment fragment = getScreenFragment();
    if (fragment != null) {
      return fragment.supportCameraAR();
    }
    return false;
  }

  @Override
  public ArMaterialDto getBgBoardArMaterial() {
    if (binding != null) {
      // The background board material is tagged with the orientation that the current screen
      // fragment reports for material orientation 1; null after teardown.
      ArMaterialDto arMaterialDto = ArMaterialDto.of(binding.arMaterialView.getBgBoardArMaterial());
      arMaterialDto.setOrientation(getScreenOrientation(1));
      return arMaterialDto;
    }
    return null;
  }

  @Override
  public void openHolographicResources() {
    // The drawer's contents are loaded for the normal meeting type on every opening, but not when
    // the drawer is already open.
    if (binding != null && !binding.drawerLayout.isDrawerOpen(binding.arMaterialView)) {
      binding.drawerLayout.openDrawer(binding.arMaterialView);
      binding.arMaterialView.init(getMeetingType());
    }
  }

  @Override
  public void closeHolographicResources() {
    if (binding != null && binding.drawerLayout.isDrawerOpen(binding.arMaterialView)) {
      binding.drawerLayout.closeDrawer(binding.arMaterialView);
    }
  }

  /**
   * The IView callbacks from here on may come from the presenter off the main thread, so each one
   * posts its view work with runOnUiThread.
   */
  @Override
  public void showAddCameraDialog(List<DeviceGroupInfo> list) {
    runOnUiThread(() -> showAddCameraDialogWithData(list));
  }

  @Override
  public void showApplyForAuthDialog(String content, MeetingDialog.ConfirmBtnOnClickListener listener) {
    runOnUiThread(() -> showApplyAuthContent(content, listener));
  }

  @Override
  public void updateMicrophoneBtnStatus(boolean isOn) {
    runOnUiThread(() -> setMicrophoneBtnSelected(isOn));
  }

  @Override
  public void updateReverseCameraBtnStatus(boolean isOn) {
    runOnUiThread(() -> setReverseCameraSelected(isOn));
  }

  private void setCameraBtnSelected(boolean available) {
    if (binding != null)
      binding.ivCamera.setSelected(available);
  }

  private void setCameraReverseEnabled(boolean available) {
    if (binding != null)
      binding.ivCameraReverse.setEnabled(available);
  }

  private void setReverseCameraSelected(boolean available) {
    if (binding != null)
      binding.ivCameraReverse.setSelected(available);
  }

  private void setMicrophoneBtnSelected(boolean on) {
    // The selected state is the inverse of isOn: true clears the selection and false sets it.
    if (binding != null)
      binding.ivMicrophone.setSelected(!on);
  }

  @Override
  public boolean isDetailCameraReverse() {
    if (binding != null) {
      // Reversed means the reverse button is not selected; with no binding the method reports
      // true.
      return !binding.ivCameraReverse.isSelected();
    }
    return true;
  }

  @Override
  public void updateMeetingUrl(String url) {
    runOnUiThread(() -> setMeetingUrlInfo(url));
  }

  private void setMeetingUrlInfo(String url) {
    // The URL goes to the info dialog, which is created here if this is the first use.
    getMeetingInfoDialog().setMeetingUrl(url);
  }

  @Override
  public boolean getLeaveMeeting() {
    return isLeaveMeeting();
  }

  @Override
  public void updateSpeaker(String speaker) {
    runOnUiThread(() -> setMemberVolumeText(speaker));
  }

  private void setMemberVolumeText(String volume) {
    if (binding != null)
      binding.tvMemberVolume.setText(volume);
  }

  @Override
  public void updateUnreadMessages() {
    runOnUiThread(this::showChatRedDot);
  }

  private void showChatRedDot() {
    showOrHideMeetingChatRedNo(true);
  }

  /**
   * Acts only when the requested state differs from the current one. Showing sets the tip in the
   * More popup (creating it if needed) and draws a red dot on navMore, sized from the qb_px_15 and
   * qb_px_8 dimensions.
   */
  private void showOrHideMeetingChatRedNo(boolean b) {
    if (binding != null) {
      if (isShowChatRedNo != b) {
        isShowChatRedNo = b;
        if (isShowChatRedNo) {
          getMeetingMorePopupWindow().showTip();
          binding.navMore.showRedPoint(getResources().getDimensionPixelSize(R.dimen.qb_px_15), getResources().getDimensionPixelSize(R.dimen.qb_px_8));
        } else {
          getMeetingMorePopupWindow().hideTip();
          binding.navMore.hideRedPoint();
        }
      }
    }
  }

  @Override
  public void updateScreen(Constant.ScreenType screenType, boolean isSync) {
    // Presenter layout changes are dropped while marking or while camera AR is locked, because
    // both depend on the current layout staying put.
    if (isOnMark || isOnCameraAR)
      return;
    runOnUiThread(() -> applyScreenType(screenType, isSync));
  }

  @Override
  public void updateRobotState(String channelNum, int state) {
    runOnUiThread(() -> refreshCameraControlRobotState(channelNum, state));
  }

  private void applyScreenType(Constant.ScreenType screenType, boolean isSync) {
    this.initScreenByType(screenType, isSync);
  }

  @Override
  public boolean isScale() {
    BaseScreenFragment fragment = getScreenFragment();
    if (fragment != null) {
      return fragment.isScale();
    }
    return false;
  }

  @Override
  public int getCurrentContentCount() {
    // Counts attached fragments that implement IOnFrameListener and whose onFrame returns true;
    // other fragments, such as the mark or script fragments, are skipped.
    int count = 0;
    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
      if (fragment instanceof IOnFrameListener) {
        IOnFrameListener l = (IOnFrameListener) fragment;
        if (l.onFrame()) {
          ++count;
        }
      }
    }
    return count;
  }

  @Override
  public MeetingViewModel getViewModel() {
    return meetingViewModel;
  }

  @Override
  public int getMeetingType() {
    // This activity always reports the normal meeting type, which also selects what the AR drawer
    // loads.
    return Constant.MeetingType.NORMAL.getCode();
  }

  @Override
  public CompositeDisposable getCompositeDisposable() {
    return getCompositeSubscription();
  }

  @Override
  public int getScreenOrientation(@Nullable Integer materialOrientation) {
    BaseScreenFragment fragment = getScreenFragment();
    if (fragment != null) {
      return fragment.getOrientation(materialOrientation);
    }
    return 0;
  }

  private BaseScreenFragment getScreenFragment() {
    // Channel "1" maps to screen 1; every other value, including null before any selection, maps
    // to screen 2. The result can be null before the fragments are created.
    if (Objects.equals("1", meetingViewModel.getCurrentSelectedChannel().getValue())) {
      return screen1Fragment;
    }
    return screen2Fragment;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The speaker monitor runs only while the activity is in the foreground: it starts here and
    // stops in onPause.
    getPresenter().startSpeakerMonitor();
  }

  @Override
  protected void onPause() {
    super.onPause();
    getPresenter().stopSpeakerMonitor();
  }

  @Override
  public void onAttachFragment(@NonNull Fragment fragment) {
    super.onAttachFragment(fragment);
    // A field is filled only when it is still null, so fragments that attach later, for example
    // ones the FragmentManager restores, cannot replace an existing reference.
    if (screen1Fragment == null && fragment instanceof Screen1Fragment) {
      screen1Fragment = (Screen1Fragment) fragment;
    } else if (screen2Fragment == null && fragment instanceof Screen2Fragment) {
      screen2Fragment = (Screen2Fragment) fragment;
    }
  }

  @Override
  public void onReceive(Context context, Intent intent, String topic, String action, JSONObject data) throws Exception {
    // The base class handles the MQTT message first, and then the presenter receives it unchanged;
    // exceptions from either are passed to the caller.
    super.onReceive(context, intent, topic, action, data);
    getPresenter().handleReceive(context, intent, topic, action, data);
  }

  @Override
  public void onUsbDeviceConnect(UsbDevice device) {
    // USB changes reach the device dialog only after it has been created; earlier events are not
    // kept.
    if (addDeviceDialog != null) {
      addDeviceDialog.addUsbDevice(device);
    }
  }

  @Override
  public void onUsbDeviceDisConnect(UsbDevice device) {
    if (addDeviceDialog != null) {
      addDeviceDialog.removeUsbDevice(device);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (RESULT_OK == resultCode) {
      // Only a successful edit result that carries a meeting detail replaces joinMeetingVO's
      // detail and is posted to the view model; any other result is ignored.
      if (REQUEST_CODE_GOTO_MODIFY_MEETING == requestCode && data != null) {
        MeetingDetailVO result = (MeetingDetailVO) data.getSerializableExtra("meetingDetail");
        if (result != null) {
          joinMeetingVO.setMeetingDetailVO(result);
          meetingViewModel.postMeetingDetail(result);
        }
      }
    }
  }

  private void registerOrientationReceiver() {
    mOrientationReceiver = new OrientationReceiver();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
    // Configuration-change broadcasts are used to catch rotations; the receiver works out the new
    // orientation itself.
    registerReceiver(mOrientationReceiver, intentFilter);
  }

  private void orientationChanged(int orientation) {
    //竖屏
    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
      // Portrait stacks the two screens vertically with the portrait divider; every other value
      // places them side by side with the landscape divider.
      binding.videoContainer.setOrientation(LinearLayout.VERTICAL);
      binding.videoContainer.setDividerDrawable(AppCompatResources.getDrawable(this, R.drawable.screen_divider_portrait));
    } else {
      //横屏
      binding.videoContainer.setOrientation(LinearLayout.HORIZONTAL);
      binding.videoContainer.setDividerDrawable(AppCompatResources.getDrawable(this, R.drawable.screen_divider_landscape));
    }
  }

  @SuppressLint("SourceLockedOrientationActivity")
  private void lockOrientation(int orientation) {
    // The values follow Configuration's orientation constants: 2 (landscape) allows both landscape
    // directions, 1 (portrait) fixes portrait, and any other value leaves the current request
    // unchanged.
    if (orientation == 2) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
    } else if (orientation == 1) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
  }

  private void unlockOrientation() {
    // Hands rotation back to the device sensor.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
  }

  private void showMeetingMorePopupWindow() {
    if (binding != null) {
      getMeetingMorePopupWindow().showToTop(binding.navMore, 0);
    }
  }

  private void updateCameraControlPopupWindow() {
    if (isCameraControlPopupWindowShowing()) {
      // The horizontal offset is half the current screen width, computed again on each call so
      // that it follows a rotation.
      getCameraControlPopupWindow().updateLocation(binding.bottomLine, SystemUtils.getScreenWidth(this) / 2, 0, true);
    }
  }

  private void showCameraControlPopupWindow() {
    if (binding != null) {
      getCameraControlPopupWindow().showToTopCenter(binding.bottomLine, SystemUtils.getScreenWidth(this) / 2, 0);
    }
  }

  private void showOrHideCameraControl() {
    // The posted value is true when this call opened the popup and false when it closed it.
    boolean showing = getCameraControlPopupWindow().isShowing();
    if (!showing) {
      showCameraControlPopupWindow();
    } else {
      getCameraControlPopupWindow().dismiss();
    }
    meetingViewModel.getCamera3DControlIsStartEvent().postValue(!showing);
  }

  // 切换顶部工具栏及底部导航栏的显示状态
  private void showOrHideToolbarAndNav() {
    // The flag is flipped first, and the animation follows the new value. When showing, the
    // toolbar slides from minus its height and the nav bar from plus its height to 0; hiding
    // reverses this. The nav control button moves with the nav bar and shows its arrow rotated 180
    // degrees while hidden. Measured heights are used, so the views must already be laid out.
    showToolbar = !showToolbar;
    if (showToolbar) {
      RelativeLayout toolbar = binding.toolbar;
      AnimationUtil.translationY(toolbar, -toolbar.getMeasuredHeight(), 0.0F);
      LinearLayout nav = binding.nav;
      AnimationUtil.translationY(nav, nav.getMeasuredHeight(), 0.0F);
      AnimationUtil.translationY(binding.ivNavControl, binding.nav.getMeasuredHeight(), 0.0F);
      binding.ivNavControl.setImageResource(R.mipmap.expand_down);
    } else {
      RelativeLayout toolbar = binding.toolbar;
      AnimationUtil.translationY(toolbar, 0.0F, -toolbar.getMeasuredHeight());
      LinearLayout nav = binding.nav;
      AnimationUtil.translationY(nav, 0.0F, nav.getMeasuredHeight());
      AnimationUtil.translationY(binding.ivNavControl, 0.0F, binding.nav.getMeasuredHeight());
      binding.ivNavControl.setImageDrawable(BitmapUtils.rotate(this,
          AppCompatResources.getDrawable(this, R.mipmap.expand_down), 180));
    }
  }

  private MeetingMorePopupWindow getMeetingMorePopupWindow() {
    if (meetingMorePopupWindow == null) {
      meetingMorePopupWindow = new MeetingMorePopupWindow(this);
      // The popup items are built once here; after that, only an authority change in
      // updateMeetingMorePopupWindow rebuilds them.
      meetingMorePopupWindow.build();
      meetingMorePopupWindow.setOnItemClickListener(this::onMoreItemClick);
      addPopupWindow(meetingMorePopupWindow);
    }
    return meetingMorePopupWindow;
  }

  private void onMoreItemClick(MeetingMorePopupWindow.Item item) {
    // Dispatches on the item tag. Opening chat also clears the red dot. Screenshots are refused
    // while a plan script or marking is active and need read/write permission. Screen share starts
    // only if ScreenUtils allows content switching for the selected channel.
    if (TextUtils.equals("mark", item.getTag())) {
      getPresenter().onBtnMarkClick();
    } else if (TextUtils.equals("chat", item.getTag())) {
      MessageListActivity.gotoActivity(this, 1100);
      showOrHideMeetingChatRedNo(false);
    } else if (TextUtils.equals("screen_shot", item.getTag())) {
      if (isPlanScriptRunning || isOnMark) return;
      checkRWAndRequestPermissions(this::requestScreenShot);
    } else if (TextUtils.equals("settings", item.getTag())) {
      BaseActivity.gotoActivity(this, MeetingSettingsActivity.class);
    } else if (TextUtils.equals("screen_share", item.getTag())) {
      String channel = meetingViewModel.getCurrentSelectedChannel().getValue();
      if (!ScreenUtils.allowScreenContentSwitch(channel)) {
        return;
      }
      getPresenter().onBtnScreenShareClick(channel);
    }
  }

  private void requestScreenShot() {
    getPresenter().screenShot();
  }

  private void saveBitmapWithPermission(Bitmap bitmap) {
    // The QR code image is saved only after read/write permission is granted.
    checkRWAndRequestPermissions(()-> BitmapUtils.saveBitmap(bitmap));
  }

  public MeetingQrCodeShareDialog getMeetingQrCodeShareDialog() {
    if (meetingQrCodeShareDialog == null) {
      meetingQrCodeShareDialog = new MeetingQrCodeShareDialog(this);
      meetingQrCodeShareDialog.setOnItemClickListener(this::saveBitmapWithPermission);
      addDialog(meetingQrCodeShareDialog);
    }
    return meetingQrCodeShareDialog;
  }

  @Override
  public void showShareMeetingQrCodeDialog() {
    getMeetingQrCodeShareDialog().show();
  }

  /**
   * The static receiver holds no reference to the activity: it looks up the top activity through
   * App and the view model through its static getInstance, and does nothing if either is missing.
   */
  private static class OrientationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      Activity activity = App.getInstance().peekActivity();
      if (activity != null) {
        int orientation = activity.getWindowManager().getDefaultDisplay().getRotation();
        MeetingViewModel viewModel = MeetingViewModel.getInstance();
        if (viewModel != null) {
          // Rotation values 0 to 3 are folded into Configuration's constants: rotation 0 or 2
          // gives 1 (portrait), and rotation 1 or 3 gives 2 (landscape).
          viewModel.postScreenOrientation(orientation % 2 + 1);
        }
      }
    }
  }

  public ColorPickerViewDialog getColorPickerViewDialog() {
    if (colorPickerViewDialog == null) {
      colorPickerViewDialog = new ColorPickerViewDialog(this);
      colorPickerViewDialog.setOnColorChangeListener(new OnColorChangeListener() {
        @Override
        public void colorChange(int color) {
          // Alpha is dropped and the RGB is formatted as six upper-case hex digits: 0xFF336699
          // becomes "#336699". The drawer and the presenter's active material both receive this
          // string.
          String hexColor = String.format("#%06X", 0xFFFFFF & color);
          binding.arMaterialView.updateBgBoardColor(hexColor);
          getPresenter().updateActivateArMaterialParam(hexColor);
        }

        @Override
        public void colorChanged(int color) {
          // The final color is posted as the raw int together with the currently selected channel,
          // unlike colorChange, which sends the hex string.
          EventBusManager.getInstance().post(Event.getUpdateBgBoardColorEvent(meetingViewModel.getCurrentSelectedChannel().getValue(), color));
        }
      });
      addDialog(colorPickerViewDialog);
    }
    return colorPickerViewDialog;
  }

  private void notifyMaterialItem(int pos, ArMaterialListVo arMaterial) {
    // The 3D side is notified only when the drawer accepts the item change; the material is
    // wrapped in an InfoBox attachment and posted through the view model.
    boolean result = binding.arMaterialView.notifyItem(pos, arMaterial);
    if (result) {
      // 启动资源通知3d端
      ARInfo.InfoBox arInfo = new ARInfo.InfoBox();
      arInfo.setAttachment(ArMaterialDto.of(arMaterial));
      meetingViewModel.getCameraArMaterialEvent().postValue(Event.getCameraArMaterialEvent(arInfo));
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(Event.AgoraOnAudioVolumeIndicationEvent event) {
    // Volume updates are passed on only while isStart() reports true.
    if (event != null && isStart()) {
      getPresenter().agoraOnAudioVolumeIndicationEvent(event);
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
  public void onEventMainThread(Event.StopPlanScriptEvent event) {
    if (event != null) {
      // Clears the plan script state and brings the toolbar back if it is hidden; toolbar toggling
      // and screenshots work again after this.
      isPlanScriptRunning = false;
      if (!showToolbar) {
        showOrHideToolbarAndNav();
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(Event.DeactivateCameraEvent event) {
    if (event != null) {
      // The event's deactivate flag is inverted before it is stored as the picture-in-picture
      // activation state.
      Obs.getMyPipObservable().setActivate(!event.deactivate);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(Event.UpdateScreenStatusEvent event) {
    if (event != null) {
      // The channel number is mapped to a layout type and applied without an MQTT sync.
      initScreenByType(ScreenUtils.getScreenTypeByData(event.channelNum), false);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(Event.DownloadResourceEvent event) {
    // 全息立体资源下载
    if (event != null) {
      // 检查是否包含读写权限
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
        EventBusManager.getInstance().post(Event.getGetResourceUrlEvent(event.arMaterial.getLink(), event.arMaterial.getLink()));
      } else {
        EventBusManager.getInstance().post(Event.getGetResourceUrlEvent(event.arMaterial.getLink(), getPresenter().downloadResource(event.arMaterial)));
      }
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
    // Only closes at layout level 1 clear the applied material in the drawer; other levels are
    // ignored.
    if (event != null && event.layoutLevel == 1) {
      binding.arMaterialView.clearApplied(event.arInfoId);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(Event.MuteDetailCameraEvent event) {
    if (event != null) {
      // Passes the event's muted flag to the same presenter call that the camera button uses.
      getPresenter().onBtnDetailCameraClick(event.muted);
    }
  }

  /**
   * ThreadMode.ASYNC makes EventBus deliver this event on a background thread from its own pool,
   * not the main thread, despite the method name.
   */
  @Subscribe(threadMode = ThreadMode.ASYNC)
  public void onEventMainThread(Event.UpdateDownloadSnapshotEvent event) {
    if (event != null) {
      binding.arMaterialView.doUpdateDownloadProgress(event.arMaterialTypeDto, event.snapshot);
    }
  }
}
