/*
 * Shows one meeting channel's display pane. It watches this channel's LiveData for an activated
 * camera, a screen share and an AR material, picks an aspect ratio for each, and puts exactly one
 * matching child fragment into the video container. The measured size, orientation, layout type
 * and ratio type all flow into screenStatusObservable. Its update branch computes a display size,
 * caches the layout params for each combination of those inputs, lets the subclass adjust them,
 * and posts the size to the view model. Three more observables drive the placeholder layer, the
 * placement of the enlarge/reduce button and the selected-channel border.
 */
package com.dallatra.netmeeting.ui.meeting;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;

import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.base.BaseEnum;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.databinding.FragmentScreenBinding;
import com.dallatra.netmeeting.dto.ArMaterialDto;
import com.dallatra.netmeeting.entity.AgoraTokenInfo;
import com.dallatra.netmeeting.entity.DeviceFunc;
import com.dallatra.netmeeting.entity.MeetingDevice;
import com.dallatra.netmeeting.entity.MeetingMember;
import com.dallatra.netmeeting.entity.UserInfo;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.listener.IOnFrameListener;
import com.dallatra.netmeeting.listener.IsScaleListener;
import com.dallatra.netmeeting.module.agora.AgoraTokenManager;
import com.dallatra.netmeeting.module.agora.BaseAgoraRTCService;
import com.dallatra.netmeeting.module.ar.camera.BaseCameraARFragment;
import com.dallatra.netmeeting.module.detailcamera.RealDetailCameraFragment;
import com.dallatra.netmeeting.module.detailcamera.VirtualDetailCameraFragment;
import com.dallatra.netmeeting.module.mark.CanBeMarkedFragment;
import com.dallatra.netmeeting.module.reslib.ui.bg.BgFragment;
import com.dallatra.netmeeting.module.reslib.ui.model.BaseModelFragment;
import com.dallatra.netmeeting.module.reslib.ui.model.ModelFragment;
import com.dallatra.netmeeting.module.reslib.ui.panorama.PanoramaFragment;
import com.dallatra.netmeeting.module.reslib.ui.roomselect.RoomSelectFragment;
import com.dallatra.netmeeting.module.screenshare.ScreenShareFragment;
import com.dallatra.netmeeting.module.screenshare.ScreenShareManager;
import com.dallatra.netmeeting.module.uvc.UVCCameraFragment;
import com.dallatra.netmeeting.module.ysycamera.YsyCameraFragment;
import com.dallatra.netmeeting.observable.CameraLoadingObservable;
import com.dallatra.netmeeting.observable.ScreenBorderObservable;
import com.dallatra.netmeeting.observable.ScreenEnlargeOrReduceObservable;
import com.dallatra.netmeeting.observable.ScreenStatusObservable;
import com.dallatra.netmeeting.utils.ScreenUtils;
import com.dallatra.netmeeting.utils.ToastUtil;
import com.dallatra.netmeeting.vo.CameraARLockInfoVo;
import com.dallatra.netmeeting.vo.PhoneStateInfo;
import com.dallatra.netmeeting.vo.ScreenInfo;
import com.dallatra.netmeeting.vo.ScreenStatusParameter;
import com.dallatra.netmeeting.widgets.ClickLayout;

import io.agora.rtc.screencapture.ScreenShareClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One class serves as java.util Observer for four observables, as click target for the
 * enlarge/reduce button, and as ClickLayout listener for taps and double taps on the root. Frame
 * queries go to the single child fragment. Subclasses supply only setLayoutParams; every other
 * step of laying out the pane is done here.
 */
public abstract class BaseScreenFragment extends CanBeMarkedFragment implements Observer, View.OnClickListener, ClickLayout.IClickListener, IOnFrameListener {
    private final static String TAG = BaseScreenFragment.class.getSimpleName();
    /**
     * These tags hold device type codes. addFragmentWithTag compares them against
     * MeetingDevice.getType(), which onActivatedCameraChanged passes in as the tag.
     */
    private final static String TAG_NET_CAMERA = Constant.DeviceType.NET_CAMERA.getCode();
    private final static String TAG_NVR = Constant.DeviceType.NVR.getCode();
    private final static String TAG_APP_DETAIL_CAMERA = Constant.DeviceType.APP_DETAIL_CAMERA.getCode();
    private final static String TAG_PC_DETAIL_CAMERA = Constant.DeviceType.PC_DETAIL_CAMERA.getCode();
    private final static String TAG_APP_USB_CAMERA = Constant.DeviceType.APP_USB_CAMERA.getCode();
    /**
     * Fixed selector tags. The screen-share tag is replaced by the sharer's uid before the
     * fragment is added, while the AR material tag is kept as the child fragment's real tag.
     */
    private final static String TAG_SCREEN_SHARE = "screen-share";
    private final static String TAG_AR_MATERIAL = "arMaterial";
    protected FragmentScreenBinding binding;
    /**
     * These are kept in fields because they are registered with observeForever, and removeObserver
     * needs the same instance to unregister them.
     */
    private androidx.lifecycle.Observer<ArMaterialDto> arMaterialObserver;
    private androidx.lifecycle.Observer<Event.ScreenShareEvent> screenShareEventObserver;
    private androidx.lifecycle.Observer<MeetingDevice> activatedCameraObserver;
    private androidx.lifecycle.Observer<CameraARLockInfoVo> cameraARLockInfoVoObserver;
    private androidx.lifecycle.Observer<MeetingMember> selfObserver;
    /**
     * Read once when the fragment is built. It is used to tell whether a camera device belongs to
     * the current user.
     */
    private final UserInfo userInfo = App.getInstance().getUserInfo();
    /**
     * Cache of computed display size and layout params. Each update builds a new
     * ScreenStatusParameter key from orientation, type, ratio, width and height, so a HashMap hit
     * depends on that class's equals and hashCode.
     */
    private final Map<ScreenStatusParameter, ScreenInfo> displayParams = new HashMap<>();
    private final ScreenStatusObservable screenStatusObservable = new ScreenStatusObservable();
    private final ScreenEnlargeOrReduceObservable screenEnlargeOrReduceObservable = new ScreenEnlargeOrReduceObservable();
    private final ScreenBorderObservable screenBorderObservable = new ScreenBorderObservable();
    /**
     * Kept as a field so onDestroyView can remove the exact listener instance that onViewCreated
     * added.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = this::updateDisplaySize;
    /**
     * 屏幕共享uid<br/>
     * 格式：5位 screenShareId + AgoraVideoType.APP 的code + channelNum
     */
    private int screenShareUid;

    public BaseScreenFragment() {
    }

    /**
     * Called from update() with freshly sized params, so the subclass can set gravity or margins.
     * The result is cached, so this runs once per distinct size, type, ratio and orientation
     * combination.
     */
    public abstract void setLayoutParams(FrameLayout.LayoutParams layoutParams, Constant.ScreenType screenType, int orientation);

    @Override
    protected boolean supportEventBus() {
        return true;
    }


    /**
     * Turns a device type code or a fixed tag into one child fragment, built from the channel
     * LiveData's current value. The tag is rewritten to the real fragment tag: the device id, the
     * uid as text, or the material tag. That lets the change handlers find the fragment later with
     * findFragmentByTag. If the value is null or the tag is unknown, nothing is built and the
     * current child stays.
     */
    @SuppressWarnings("unchecked")
    private void addFragmentWithTag(String tag) {
        // A detached fragment has no usable child manager state, so it returns before building a
        // transaction.
        if (isDetached()) {
            return;
        }
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        BaseMeetingFragment fragment = null;
        // Network camera and NVR devices both get a YsyCameraFragment tagged with the device id.
        if (TextUtils.equals(TAG_NET_CAMERA, tag) || TextUtils.equals(TAG_NVR, tag)) {
            // 摄像机（阵者）
            MeetingDevice meetingDevice = getActivatedCamera().getValue();
            if (meetingDevice == null) {
                tag = null;
            } else {
                tag = meetingDevice.getId();
                fragment = getYsyCameraFragment(meetingDevice.getId(), meetingDevice.getRobotId(), meetingDevice.getDeviceSerial(), meetingDevice.getChannelNo(), meetingDevice.getDeviceFunc());
            }
        } else if (TextUtils.equals(TAG_APP_USB_CAMERA, tag)) {
            MeetingDevice meetingDevice = getActivatedCamera().getValue();
            if (meetingDevice == null) {
                tag = null;
            } else {
                tag = meetingDevice.getId();
                // A USB camera owned by the current user is shown through the local UVC fragment.
                // Anyone else's USB camera is shown as a remote real detail camera.
                if (TextUtils.equals(userInfo.getUserUUId(), meetingDevice.getUserUUId())) {
                    fragment = getUVCCameraFragment(meetingDevice.getUserUUId(), meetingDevice.getDeviceSerial(), meetingDevice.getAgoraId());
                } else {
                    fragment = getRealDetailCameraFragment(meetingDevice.getAgoraId(), meetingDevice.getUserUUId(), meetingDevice.getDeviceSerial(), meetingDevice.getType());
                }
            }
        } else if (TextUtils.equals(TAG_APP_DETAIL_CAMERA, tag) || TextUtils.equals(TAG_PC_DETAIL_CAMERA, tag)) {
            // 摄像机（阵者）
            MeetingDevice meetingDevice = getActivatedCamera().getValue();
            if (meetingDevice == null) {
                tag = null;
            } else {
                tag = meetingDevice.getId();
                fragment = getRealDetailCameraFragment(meetingDevice.getAgoraId(), meetingDevice.getUserUUId(), meetingDevice.getDeviceSerial(), meetingDevice.getType());
            }
        } else if (TextUtils.equals(TAG_SCREEN_SHARE, tag)) {
            Event.ScreenShareEvent screenShareEvent = getScreenShareEvent().getValue();
            if (screenShareEvent == null) {
                tag = null;
            } else {
                // The tag must equal String.valueOf(uid), because onScreenShareEvent checks for an
                // existing fragment with exactly that string.
                tag = String.valueOf(screenShareEvent.uid);
                // Our own uid gets the capturing ScreenShareFragment; every other uid gets a
                // viewer fragment of the sender's type.
                if (screenShareEvent.uid == screenShareUid) {
                    // 自己
                    fragment = getScreenShareFragment(screenShareEvent.uid);
                } else {
                    // 其他人
                    fragment = getVirtualDetailCameraFragment(screenShareEvent.uid, screenShareEvent.type);
                }
            }
        } else if (TextUtils.equals(TAG_AR_MATERIAL, tag)) {
            // 附件素材
            ArMaterialDto arMaterialDto = getActivatedArMaterial().getValue();
            if (arMaterialDto == null) {
                tag = null;
            } else {
                // The tag is the same constant for every material, so onArMaterialChanged has no
                // duplicate check and rebuilds on each non-null value. The flags are checked in
                // the order model, panorama, application, background. If none is set, no fragment
                // is built and the previous child remains.
                tag = TAG_AR_MATERIAL;
                if (arMaterialDto.modelFlag()) {
                    fragment = getModelFragment(arMaterialDto);
                } else if (arMaterialDto.panoramaFlag()) {
                    fragment = getPanoramaFragment(arMaterialDto);
                } else if (arMaterialDto.showAsApplicationFlag()) {
                    fragment = getRoomSelectFragment(arMaterialDto);
                } else if (arMaterialDto.bgFlag()) {
                    fragment = getBgFragment(arMaterialDto);
                }
            }
        }
        // Old children are removed only once a replacement exists. That keeps at most one child,
        // which isScale, supportCameraAR and onFrame rely on when they read index 0.
        if (fragment != null) {
            removeAllChildFragment();
            fragmentTransaction.add(R.id.video_container, fragment, tag);
            // The new child takes on this fragment's hidden state, the same rule onHiddenChanged
            // applies to existing children.
            if (isHidden()) {
                fragmentTransaction.hide(fragment);
            } else {
                fragmentTransaction.show(fragment);
            }
            // The commit happens immediately, so the new tag can be found by the next change
            // event. State loss is allowed so LiveData callbacks arriving after state save don't
            // throw.
            fragmentTransaction.commitNowAllowingStateLoss();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On every layout pass, updateDisplaySize pushes the root's measured size into the status
        // observable.
        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        binding.ivScreenEnlargeOrReduce.setOnClickListener(this);
        // The root ClickLayout sends single taps to onClick() and double taps to onDoubleClick().
        binding.getRoot().setClickListener(this);
    }

    /**
     * 布局变化时更新显示区域大小
     */
    private void updateDisplaySize() {
        // A local copy is null-checked because onDestroy sets the field to null while layout
        // callbacks may still arrive.
        FragmentScreenBinding binding = this.binding;
        if (binding != null) {
            int measuredWidth = binding.getRoot().getMeasuredWidth();
            int measuredHeight = this.binding.getRoot().getMeasuredHeight();
            // The measured root size becomes the width and height that update() reads to build the
            // cache key and the starting display size.
            screenStatusObservable.setDisplaySize(measuredWidth, measuredHeight);
        }
    }

    @Override
    public void initObserve() {
        // All four observables report back through update(Observable, Object), which tells them
        // apart by class.
        screenStatusObservable.addObserver(this);
        screenEnlargeOrReduceObservable.addObserver(this);
        screenBorderObservable.addObserver(this);
        getLoadingObservable().addObserver(this);
        // Changes to the selected channel only affect the border branch: they set the stroke on
        // the channel whose number matches.
        meetingViewModel.getCurrentSelectedChannel().observe(getViewLifecycleOwner(), screenBorderObservable::setSelectedChannelNum);
        // 监听自己，获取自己的共享ID
        selfObserver = this::updateScreenShareUid;
        // This is registered forever, but updateScreenShareUid removes it after the first non-null
        // member, so screenShareUid is set only once.
        meetingViewModel.getSelfMeetingMember().observeForever(selfObserver);
        // 监听当前屏幕布局类型
        meetingViewModel.getCurrentScreenType().observe(getViewLifecycleOwner(), this::onScreenTypeChanged);
        // 监听屏幕共享
        screenShareEventObserver = this::onScreenShareEvent;
        // The forever observers below live beyond the view lifecycle. The screen share and camera
        // ones are removed in onDestroy; the material and AR lock ones are removed in
        // onDestroyView.
        getScreenShareEvent().observeForever(screenShareEventObserver);
        // 监听附件素材
        arMaterialObserver = this::onArMaterialChanged;
        getActivatedArMaterial().observeForever(arMaterialObserver);
        // 监听摄像机（阵者）
        activatedCameraObserver = this::onActivatedCameraChanged;
        getActivatedCamera().observeForever(activatedCameraObserver);
        // 监听锁相机AR事件
        cameraARLockInfoVoObserver = this::onCameraARLockChanged;
        meetingViewModel.getCameraARLockEvent().observeForever(cameraARLockInfoVoObserver);
        // The superclass setup runs only after every observer here is registered.
        super.initObserve();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hides or shows every child in one transaction, so child content follows this fragment's
        // visibility.
        super.onHiddenChanged(hidden);
        FragmentManager fragmentManager = getChildFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments.size() > 0) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                if (hidden) {
                    fragmentTransaction.hide(fragment);
                } else {
                    fragmentTransaction.show(fragment);
                }
            }
            fragmentTransaction.commitNowAllowingStateLoss();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The root's width and height are flipped first, then the orientation is fed to the status
        // observable so the video size is recomputed.
        super.onConfigurationChanged(newConfig);
        // 横竖屏
        onOrientationChanged(newConfig.orientation);
        // 横竖屏
        screenStatusObservable.setOrientation(newConfig.orientation);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the container attaches the returned root.
        binding = FragmentScreenBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the forever observers and the java Observable registrations, then drops the
        // cache and the binding.
        meetingViewModel.getSelfMeetingMember().removeObserver(selfObserver);
        getScreenShareEvent().removeObserver(screenShareEventObserver);
        getActivatedCamera().removeObserver(activatedCameraObserver);
        screenStatusObservable.deleteObserver(this);
        screenEnlargeOrReduceObservable.deleteObserver(this);
        screenBorderObservable.deleteObserver(this);
        getLoadingObservable().deleteObserver(this);
        displayParams.clear();
        binding = null;
    }

    @Override
    public void onDestroyView() {
        // This must run before super.onDestroyView(), because the layout listener is removed
        // through binding and getViewLifecycleOwner() is still valid here.
        meetingViewModel.getCurrentSelectedChannel().removeObservers(getViewLifecycleOwner());
        meetingViewModel.getCurrentScreenType().removeObservers(getViewLifecycleOwner());
        meetingViewModel.getIsModelManagement().removeObservers(getViewLifecycleOwner());
        getActivatedArMaterial().removeObserver(arMaterialObserver);
        meetingViewModel.getCameraARLockEvent().removeObserver(cameraARLockInfoVoObserver);
        binding.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhoneStateInfo phoneStateInfo) {
        // Only events for this channel matter. The reported orientation becomes a forced 9:16 or
        // 16:9 ratio; a null orientation keeps the current ratio.
        if (phoneStateInfo != null) {
            if (!TextUtils.equals(phoneStateInfo.getChannelNum(), getChannelNum())) {
                return;
            }
            screenStatusObservable.setScreenRatioType(getDefaultScreenRatioType(phoneStateInfo.getOrientation()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.StartScreenShareEvent startScreenShareEvent) {
        if (startScreenShareEvent != null) {
            if (!TextUtils.equals(startScreenShareEvent.channelNum, getChannelNum())) {
                return;
            }
            // 0 means the self member has not been seen yet, so there is no share uid to publish
            // under.
            if (screenShareUid == 0) {
                ToastUtil.showToast(getContext(), getString(R.string.screen_share_id_error));
                return;
            }
            // Before sharing, it posts a release-channel event for this channel, then asks for a
            // token for the share uid in this meeting. Sharing starts only inside the token
            // callback. If sharing is already attached, it only shows a toast.
            if (!ScreenShareManager.getInstance().isAttach()) {
                // 发布后通知释放频道，停止视频等
                EventBusManager.getInstance().post(Event.getReleaseChannelEvent(getChannelNum()));
                AgoraTokenManager.getInstance().provider(getCompositeSubscription(), screenShareUid, meetingId, tokenInfo -> startScreenSharing(tokenInfo));
            } else {
                ToastUtil.showToast(getContext(), getString(R.string.already_screen_sharing));
            }
        }
    }

    /**
     * 开始屏幕共享
     */
    private void startScreenSharing(AgoraTokenInfo agoraTokenInfo) {
        // Any exception from starting the client becomes a failure toast; no state in this
        // fragment is changed.
        try {
            // 启动屏幕共享 Client，将采集到的视频数据发送到声网 SDK
            ScreenShareClient.getInstance().start(getActivity(), agoraTokenInfo.getAppId(), agoraTokenInfo.getToken(), meetingId, screenShareUid, BaseAgoraRTCService.DEFAULT_VIDEO_ENCODER_CONFIGURATION);
        } catch (Exception e) {
            ToastUtil.showToast(getContext(), getString(R.string.screen_share_fail));
        }
    }

    /**
     * 更新屏幕共享ScreenShareId
     */
    private void updateScreenShareUid(MeetingMember meetingMember) {
        if (meetingMember != null) {
            // The uid is built as text by joining the sharing id, the APP video type code and the
            // channel number, then parsed. Integer.parseInt throws NumberFormatException if the
            // result is not numeric or does not fit in an int.
            screenShareUid = Integer.parseInt(meetingMember.getScreenSharingId() + Constant.AgoraVideoType.APP.getCode() + getChannelNum());
            // The observer removes itself, so later changes to the self member never change the
            // uid.
            meetingViewModel.getSelfMeetingMember().removeObserver(selfObserver);
        }
    }

    /**
     * 更新当前屏幕布局类型
     */
    private void onScreenTypeChanged(Constant.ScreenType screenType) {
        // When the layout type whose code equals this channel number is chosen, this channel
        // becomes the selected one. After that, the same type is sent to all three observables.
        if (screenType == BaseEnum.getEnumByCode(Constant.ScreenType.class, getChannelNum())) {
            // 如果屏幕切换到对应通道时，将其设为当前通道
            meetingViewModel.postSelectedChannelNum(getChannelNum());
        }
        screenStatusObservable.setScreenType(screenType);
        screenEnlargeOrReduceObservable.setScreenType(screenType);
        screenBorderObservable.setScreenType(screenType);
    }

    @Override
    public void update(Observable observable, Object arg) {
        // Mark mode shows the loading text and flattens the placeholder, then returns early, so
        // visibility and the button's frame flag stay as they were.
        if (observable instanceof CameraLoadingObservable) {
            CameraLoadingObservable cameraLoadingObservable = (CameraLoadingObservable) observable;
            if (cameraLoadingObservable.isOnMark()) {
                binding.tvCoffee.setText(getString(R.string.loading_camera_view));
                binding.coffeeLayout.setTranslationZ(0);
                return;
            } else if (cameraLoadingObservable.isOnFrame()) {
                binding.coffeeLayout.setVisibility(View.GONE);
                screenEnlargeOrReduceObservable.setOnFrame(true);
            } else {
                binding.tvCoffee.setText(getString(R.string.no_camera_view));
                binding.coffeeLayout.setVisibility(View.VISIBLE);
            }
            // The frame flag is cleared only when neither loading nor framing. While loading, the
            // previous frame state is kept.
            if (!cameraLoadingObservable.isLoading() && !cameraLoadingObservable.isOnFrame()) {
                screenEnlargeOrReduceObservable.setOnFrame(false);
            }
            // While loading, the placeholder is raised above the video with translationZ.
            // getResources() needs an attached context, hence the getContext() check.
            if (cameraLoadingObservable.isLoading()) {
                binding.tvCoffee.setText(getString(R.string.loading_camera_view));
                if (getContext() != null) {
                    binding.coffeeLayout.setTranslationZ(getResources().getDimensionPixelSize(R.dimen.qb_px_90));
                }
            } else {
                binding.coffeeLayout.setTranslationZ(0);
            }
        } else if (observable instanceof ScreenStatusObservable) {
            if (binding != null) {
                // 处理视图大小
                ScreenStatusObservable screenStatusObservable = (ScreenStatusObservable) observable;
                // Nothing is sized until the observable reports available() and the layout type is
                // not one this pane ignores.
                if (!screenStatusObservable.available()) {
                    return;
                }
                Constant.ScreenType screenType = screenStatusObservable.getScreenType();
                if (ignoredScreenType(screenType)) {
                    return;
                }
                Constant.ScreenRatioType screenRatioType = screenStatusObservable.getScreenRatioType();
                int orientation = screenStatusObservable.getOrientation();
                ScreenStatusParameter screenStatusParameter = new ScreenStatusParameter(orientation, screenType, screenRatioType, screenStatusObservable.getWidth(), screenStatusObservable.getHeight());
                // On a cache miss, the full measured size is shrunk by one helper. The Point is
                // used afterwards as the result, so the calculate helpers must change it in place.
                ScreenInfo screenInfo = displayParams.get(screenStatusParameter);
                if (screenInfo == null) {
                    screenInfo = new ScreenInfo();
                    Point displaySize = new Point(screenStatusObservable.getWidth(), screenStatusObservable.getHeight());
                    // A DOUBLE layout always uses 4:3 whatever the ratio. P_9x16_L_16x9 picks by
                    // orientation. A null ratio, or an orientation other than portrait or
                    // landscape, leaves the full measured size.
                    if (screenType == Constant.ScreenType.DOUBLE) {
                        calculate4x3(displaySize);
                    } else if (Objects.equals(Constant.ScreenRatioType.F_16x9, screenRatioType)) {
                        // 强制16:9
                        calculate16x9(displaySize);
                    } else if (Objects.equals(Constant.ScreenRatioType.F_9x16, screenRatioType)) {
                        // 强制9:16
                        calculate9x16(displaySize);
                    } else if (Objects.equals(Constant.ScreenRatioType.P_9x16_L_16x9, screenRatioType)) {
                        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                            // 竖屏9:16
                            calculate9x16(displaySize);
                        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            // 横屏16:9
                            calculate16x9(displaySize);
                        }
                    }
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(displaySize.x, displaySize.y);
                    setLayoutParams(layoutParams, screenType, orientation);
                    screenInfo.displaySize = displaySize;
                    screenInfo.layoutParams = layoutParams;
                    displayParams.put(screenStatusParameter, screenInfo);
                }
                // Applied on cache hits too, because the container may still hold params from a
                // different combination.
                binding.videoContainer.setLayoutParams(screenInfo.layoutParams);
                // The size is posted to the view model only once a ratio type is known; before
                // that, only the container is resized.
                if (screenRatioType != null){
                    screenStatusChangeCompleted(screenInfo.displaySize);
                }
            }
        } else if (observable instanceof ScreenEnlargeOrReduceObservable) {
            ScreenEnlargeOrReduceObservable screenEnlargeOrReduceObservable = (ScreenEnlargeOrReduceObservable) observable;
            Constant.ScreenType screenType = screenEnlargeOrReduceObservable.getScreenType();
            if (ignoredScreenType(screenType)) {
                return;
            }
            if (screenEnlargeOrReduceObservable.available()) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.ivScreenEnlargeOrReduce.getLayoutParams();
                // In a DOUBLE layout, or while a frame is shown, the button sits inside the video
                // container with 16px-dimension margins. Otherwise it moves to the root with
                // larger margins. removeView detaches it first, because addView throws
                // IllegalStateException for a view that still has a parent.
                if (screenEnlargeOrReduceObservable.getScreenType() == Constant.ScreenType.DOUBLE) {
                    layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.qb_px_16);
                    layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.qb_px_16);
                    removeView(binding.ivScreenEnlargeOrReduce);
                    binding.videoContainer.addView(binding.ivScreenEnlargeOrReduce);
                } else {
                    if (screenEnlargeOrReduceObservable.isOnFrame()) {
                        layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.qb_px_16);
                        layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.qb_px_16);
                        removeView(binding.ivScreenEnlargeOrReduce);
                        binding.videoContainer.addView(binding.ivScreenEnlargeOrReduce);
                    } else {
                        layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.qb_px_27);
                        layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.qb_px_96);
                        removeView(binding.ivScreenEnlargeOrReduce);
                        binding.rootView.addView(binding.ivScreenEnlargeOrReduce);
                    }
                }
                binding.ivScreenEnlargeOrReduce.setLayoutParams(layoutParams);
                binding.ivScreenEnlargeOrReduce.setVisibility(View.VISIBLE);
            } else {
                binding.ivScreenEnlargeOrReduce.setVisibility(View.GONE);
            }
        } else if (observable instanceof ScreenBorderObservable) {
            ScreenBorderObservable screenBorderObservable = (ScreenBorderObservable) observable;
            if (binding != null) {
                Constant.ScreenType screenType = screenBorderObservable.getScreenType();
                if (ignoredScreenType(screenType)) {
                    return;
                }
                // In a DOUBLE layout the button is unselected and only the selected channel gets a
                // 1px stroke. In other layouts the button is selected and there is no stroke.
                // onClick later reads that selected state.
                if (screenBorderObservable.getScreenType() == Constant.ScreenType.DOUBLE) {
                    binding.ivScreenEnlargeOrReduce.setSelected(false);
                    binding.coffeeLayout.setBackgroundColor(requireContext().getColor(R.color.bg1));
                    binding.videoContainer.setStrokeWidth(TextUtils.equals(getChannelNum(), screenBorderObservable.getSelectedChannelNum()) ? 1 : 0);
                } else {
                    binding.ivScreenEnlargeOrReduce.setSelected(true);
                    binding.coffeeLayout.setBackgroundColor(requireContext().getColor(R.color.view));
                    binding.videoContainer.setStrokeWidth(0);
                }
            }
        }
    }

    /**
     * Portrait gives the root zero height and full width; landscape gives zero width and full
     * height. The zero axis is left for the parent layout to size.
     */
    private void onOrientationChanged(int orientation) {
        if (binding != null) {
            // The local named binding here is the root View, not the binding object.
            View binding = this.binding.getRoot();
            ViewGroup.LayoutParams layoutParams = binding.getLayoutParams();
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                layoutParams.height = 0;
                layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                layoutParams.width = 0;
            }
            binding.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The real orientation is read on every resume, posted to the view model, and applied to
        // the root and the status observable. Changes made while paused are picked up this way.
        int screenOrientation = ScreenUtils.getRealOrientation(getResources());
        meetingViewModel.postScreenOrientation(screenOrientation);
        // 触发频道的横竖屏事件
        onOrientationChanged(screenOrientation);
        // 触发数据更新的横竖屏事件
        screenStatusObservable.setOrientation(screenOrientation);
    }

    @Override
    public void onClick() {
        // A single tap anywhere on the pane selects this channel.
        meetingViewModel.postSelectedChannelNum(getChannelNum());
    }

    @Override
    public void onMarkStatusChanged(boolean isMark) {
        // The mark state goes to both the button observable and the loading observable. The cast
        // assumes getLoadingObservable() returns a CameraLoadingObservable.
        screenEnlargeOrReduceObservable.setOnMark(isMark);
        ((CameraLoadingObservable) getLoadingObservable()).setOnMark(isMark);
    }

    /**
     * 判断是否是除自己外，其他用户的屏幕共享
     */
    private boolean isOther(int uid) {
        // True for any uid except our own share uid, including when that uid is still 0.
        return uid != screenShareUid;
    }

    /**
     * 监听屏幕共享
     */
    private void onScreenShareEvent(Event.ScreenShareEvent screenShareEvent) {
        try {
            // The event is skipped if a child is already tagged with this uid, so repeated
            // LiveData values don't rebuild the viewer.
            if (screenShareEvent != null && findFragmentByTag(String.valueOf(screenShareEvent.uid)) == null) {
                Constant.ScreenRatioType screenRatioType = screenStatusObservable.getScreenRatioType();
                if (isOther(screenShareEvent.uid)) {
                    // For another user's share with no ratio yet, the ratio comes from that
                    // member's orientation. If a ratio exists, APP senders force 9:16 and PC_WEB
                    // senders force 16:9; other types keep the current ratio.
                    if (screenRatioType == null) {
                        // The first five digits of the uid are the sharing id; for example, uid
                        // 1234567 gives 12345. A uid shorter than five digits makes substring
                        // throw, which the catch below prints, and nothing is added.
                        int screenShareId = Integer.parseInt(String.valueOf(screenShareEvent.uid).substring(0, 5));
                        Integer orientation = ScreenUtils.getMemberRealOrientation(meetingMember -> meetingMember.getScreenSharingId() == screenShareId);
                        screenRatioType = getDefaultScreenRatioType(orientation);
                    } else if (TextUtils.equals(Constant.AgoraVideoType.APP.getCode(), screenShareEvent.type)) {
                        // app端强制9:16
                        screenRatioType = Constant.ScreenRatioType.F_9x16;
                    } else if (TextUtils.equals(Constant.AgoraVideoType.PC_WEB.getCode(), screenShareEvent.type)) {
                        // pc端强制16:9
                        screenRatioType = Constant.ScreenRatioType.F_16x9;
                    }
                } else {
                    // 自己共享：竖屏9:16，横屏16:9
                    screenRatioType = Constant.ScreenRatioType.P_9x16_L_16x9;
                }
                // The ratio is set before the fragment is added, so the container is resized for
                // the new content.
                screenStatusObservable.setScreenRatioType(screenRatioType);
                addFragmentWithTag(TAG_SCREEN_SHARE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 监听附件素材
     */
    private void onArMaterialChanged(ArMaterialDto arMaterialDto) {
        if (arMaterialDto != null) {
            try {
                Constant.ScreenRatioType screenRatioType;
                // Materials shown as an application force 9:16. Background materials follow their
                // own orientation, or the current ratio if they have none. Every other material
                // forces 16:9.
                if (arMaterialDto.showAsApplicationFlag()) {
                    // 作为应用展示，强制9:16
                    screenRatioType = Constant.ScreenRatioType.F_9x16;
                } else if (arMaterialDto.bgFlag()) {
                    // 按素材的方向，没有方向时跟随当前比例
                    screenRatioType = getDefaultScreenRatioType(arMaterialDto.getOrientation());
                } else {
                    // 其他强制16:9
                    screenRatioType = Constant.ScreenRatioType.F_16x9;
                }
                // 比例状态
                screenStatusObservable.setScreenRatioType(screenRatioType);
                addFragmentWithTag(TAG_AR_MATERIAL);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 监听摄像机（阵者）
     */
    private void onActivatedCameraChanged(MeetingDevice meetingDevice) {
        try {
            Constant.ScreenRatioType screenRatioType = screenStatusObservable.getScreenRatioType();
            // A device whose id is already a child tag is ignored, so re-posting the same camera
            // does nothing.
            if (meetingDevice != null && findFragmentByTag(meetingDevice.getId()) == null) {
                // For an APP_DETAIL_CAMERA, our own device adapts to orientation. Another user's
                // device takes that member's orientation only if no ratio is set yet; otherwise it
                // keeps the current one. Every other device type forces 16:9.
                if (TextUtils.equals(Constant.DeviceType.APP_DETAIL_CAMERA.getCode(), meetingDevice.getType())) {
                    if (TextUtils.equals(userInfo.getUserUUId(), meetingDevice.getUserUUId())) {
                        screenRatioType = Constant.ScreenRatioType.P_9x16_L_16x9;
                    } else if (screenRatioType == null) {
                        Integer orientation = ScreenUtils.getMemberRealOrientation(meetingMember -> TextUtils.equals(meetingDevice.getUserUUId(), meetingMember.getUserUUId()));
                        screenRatioType = getDefaultScreenRatioType(orientation);
                    }
                } else {
                    // 默认给个16:9
                    screenRatioType = Constant.ScreenRatioType.F_16x9;
                }
                screenStatusObservable.setScreenRatioType(screenRatioType);
                // The device type itself is passed as the selector. A type that matches none of
                // the TAG_ constants builds no fragment, but the ratio has already changed.
                addFragmentWithTag(meetingDevice.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取默认的比例
     *
     * @return 16:9或9:16
     */
    private Constant.ScreenRatioType getDefaultScreenRatioType (Integer orientation){
        // Objects.equals allows a null Integer. Null or any value other than portrait or landscape
        // falls back to the current ratio, which may itself be null.
        if (Objects.equals(Configuration.ORIENTATION_PORTRAIT, orientation)) {
            return Constant.ScreenRatioType.F_9x16;
        } else if (Objects.equals(Configuration.ORIENTATION_LANDSCAPE, orientation)) {
            return Constant.ScreenRatioType.F_16x9;
        }
        // 跟随全局方向
        return screenStatusObservable.getScreenRatioType();
    }

    /**
     * 监听锁相机AR事件
     */
    private void onCameraARLockChanged(CameraARLockInfoVo cameraARLockInfoVo) {
        if (cameraARLockInfoVo != null) {
            // An empty or null channel number means camera AR has ended. Any non-empty number
            // means it has started, whichever channel it names.
            if (TextUtils.isEmpty(cameraARLockInfoVo.getChannelNum())) {
                onEndCameraAR();
            } else {
                onStartCameraAR();
            }
        }
    }

    /**
     * 监听屏幕放大缩小
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The button's selected state, set in the border branch, is inverted and passed on.
        if (v.getId() == R.id.iv_screen_enlarge_or_reduce) {
            screenEnlargeOrReduce(!v.isSelected());
        }
    }

    /**
     * 开始相机AR
     */
    private void onStartCameraAR() {
        // This only sets a flag on the button observable; that observable decides what the button
        // does with it.
        screenEnlargeOrReduceObservable.setStartCameraAR(true);
    }

    /**
     * 结束相机AR
     */
    private void onEndCameraAR() {
        screenEnlargeOrReduceObservable.setStartCameraAR(false);
    }

    @Override
    public void onDoubleClick() {
        // true is passed when the current layout is DOUBLE, and false for any other layout,
        // including null.
        Constant.ScreenType screenType = meetingViewModel.getCurrentScreenType().getValue();
        screenEnlargeOrReduce(screenType == Constant.ScreenType.DOUBLE);
    }

    public void screenStatusChangeCompleted(Point size) {
        // postValue delivers the size on the main thread, so the result reaches observers
        // asynchronously.
        meetingViewModel.getScreenDisplaySize(getChannelNum()).postValue(size);
    }

    /**
     * Returns the only child's isScale answer. It returns false when hidden, when there is no
     * child, or when the child does not implement IsScaleListener.
     */
    public boolean isScale(){
        if (isHidden()) {
            return false;
        }
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments.isEmpty()) {
            return false;
        }
        Fragment fragment = fragments.get(0);
        if (fragment instanceof IsScaleListener) {
            IsScaleListener isScale = (IsScaleListener) fragment;
            return isScale.isScale();
        }
        return false;
    }

    /**
     * Reports camera AR support only for a visible pane whose single child is a
     * BaseCameraARFragment.
     */
    public boolean supportCameraAR() {
        if (isHidden()) {
            return false;
        }
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments.isEmpty()) {
            return false;
        }
        Fragment fragment = fragments.get(0);
        if (fragment instanceof BaseCameraARFragment) {
            BaseCameraARFragment baseCameraARFragment = (BaseCameraARFragment) fragment;
            return baseCameraARFragment.isSupportCameraAR();
        }
        return false;
    }

    /**
     * 移除所有的子Fragment
     */
    @SuppressWarnings("deprecation")
    private void removeAllChildFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments.size() > 0) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                fragmentTransaction.remove(fragment);
            }
            fragmentTransaction.commitNowAllowingStateLoss();
        }
    }

    @Override
    public boolean onFrame() {
        if (isHidden()) {
            return false;
        }
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments.isEmpty()) {
            return false;
        }
        Fragment fragment = fragments.get(0);
        if (fragment instanceof IOnFrameListener) {
            IOnFrameListener isScale = (IOnFrameListener) fragment;
            return isScale.onFrame();
        }
        return false;
    }

    /**
     * With a child present, a forced 9:16 or 16:9 ratio decides the orientation; otherwise it uses
     * the status observable's orientation. With no child, the given orientation wins if it is not
     * null.
     */
    public int getOrientation(Integer orientation) {
        if (hasChild()) {
            Constant.ScreenRatioType screenRatioType = screenStatusObservable.getScreenRatioType();
            if (Objects.equals(Constant.ScreenRatioType.F_9x16, screenRatioType)) {
                // 强制9:16
                return Configuration.ORIENTATION_PORTRAIT;
            } else if (Objects.equals(Constant.ScreenRatioType.F_16x9, screenRatioType)) {
                // 强制16:9
                return Configuration.ORIENTATION_LANDSCAPE;
            }
            return screenStatusObservable.getOrientation();
        } else {
            return orientation != null ? orientation : screenStatusObservable.getOrientation();
        }
    }

    /**
     * These three accessors look up LiveData keyed by this channel's number, so the observe and
     * remove calls above all use the same channel key.
     */
    public MutableLiveData<Event.ScreenShareEvent> getScreenShareEvent() {
        return meetingViewModel.getScreenShareEvent(getChannelNum());
    }

    public MutableLiveData<ArMaterialDto> getActivatedArMaterial() {
        return meetingViewModel.getActivatedArMaterial(getChannelNum());
    }

    public MutableLiveData<MeetingDevice> getActivatedCamera() {
        return meetingViewModel.getActivatedCamera(getChannelNum());
    }

    /**
     * Each builder is public and non-final, and addFragmentWithTag creates children only through
     * them, so a subclass override changes which child is built.
     */
    public ScreenShareFragment getScreenShareFragment(int uid) {
        return ScreenShareFragment.newInstance(getChannelNum(), uid);
    }

    public VirtualDetailCameraFragment getVirtualDetailCameraFragment(int uid, String type) {
        return VirtualDetailCameraFragment.newInstance(getChannelNum(), uid, type);
    }

    public BaseModelFragment getModelFragment(ArMaterialDto arMaterial) {
        return ModelFragment.newInstance(getChannelNum(), arMaterial);
    }

    public PanoramaFragment getPanoramaFragment(ArMaterialDto arMaterial) {
        return PanoramaFragment.newInstance(getChannelNum(), arMaterial);
    }

    public RoomSelectFragment getRoomSelectFragment(ArMaterialDto arMaterial) {
        return RoomSelectFragment.newInstance(getChannelNum(), arMaterial);
    }

    public BgFragment getBgFragment(ArMaterialDto arMaterial) {
        return BgFragment.newInstance(getChannelNum(), arMaterial);
    }

    public RealDetailCameraFragment getRealDetailCameraFragment(int agoraId, String userUUId, String deviceSerial, String type) {
        return RealDetailCameraFragment.newInstance(getChannelNum(), agoraId, userUUId, deviceSerial, type);
    }

    public UVCCameraFragment getUVCCameraFragment(String userUUId, String deviceSerial, int agoraId) {
        return UVCCameraFragment.newInstance(getChannelNum(), userUUId, deviceSerial, agoraId);
    }

    /**
     * The channel number is prepended to the device fields read in addFragmentWithTag; channelNo
     * may be null because it is an Integer.
     */
    public YsyCameraFragment getYsyCameraFragment(String id, String robotId, String deviceSerial, Integer channelNo, DeviceFunc deviceFunc) {
        return YsyCameraFragment.newInstance(getChannelNum(), id, robotId, deviceSerial, channelNo, deviceFunc);
    }
}
