/*
 * Shows one meeting channel's video screen. It hosts a child fragment in video_container and sizes
 * that container to an aspect ratio. Three LiveData observers (activated camera, screen-share
 * event, AR material) each pick a ScreenRatioType, store it in screenStatusObservable, then call
 * addFragmentWithTag, which removes the existing children and adds the new one. Orientation,
 * measured size, screen type and ratio changes reach update() through java.util Observables;
 * update() computes and caches container layout params, moves the enlarge/reduce button and draws
 * the selection border. Observers registered in initObserve are removed in onDestroyView and
 * onDestroy.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;

import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.base.BaseEnum;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.databinding.FragmentScreenBinding;
import com.dallatra.nesthope.meeting.dto.ArMaterialDto;
import com.dallatra.nesthope.meeting.entity.AgoraTokenInfo;
import com.dallatra.nesthope.meeting.entity.DeviceFunc;
import com.dallatra.nesthope.meeting.entity.MeetingDevice;
import com.dallatra.nesthope.meeting.entity.MeetingMember;
import com.dallatra.nesthope.meeting.entity.UserInfo;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.listener.IOnFrameListener;
import com.dallatra.nesthope.meeting.listener.IsScaleListener;
import com.dallatra.nesthope.meeting.module.agora.AgoraClient;
import com.dallatra.nesthope.meeting.module.agora.AgoraTokenManager;
import com.dallatra.nesthope.meeting.module.ar.camera.BaseCameraARFragment;
import com.dallatra.nesthope.meeting.module.detailcamera.RealDetailCameraFragment;
import com.dallatra.nesthope.meeting.module.detailcamera.VirtualDetailCameraFragment;
import com.dallatra.nesthope.meeting.module.mark.CanBeMarkedFragment;
import com.dallatra.nesthope.meeting.module.reslib.ui.bg.BgFragment;
import com.dallatra.nesthope.meeting.module.reslib.ui.model.BaseModelFragment;
import com.dallatra.nesthope.meeting.module.reslib.ui.model.ModelFragment;
import com.dallatra.nesthope.meeting.module.reslib.ui.panorama.PanoramaFragment;
import com.dallatra.nesthope.meeting.module.reslib.ui.roomselect.RoomSelectFragment;
import com.dallatra.nesthope.meeting.module.screenshare.ScreenShareFragment;
import com.dallatra.nesthope.meeting.module.screenshare.ScreenShareManager;
import com.dallatra.nesthope.meeting.module.uvc.UVCCameraFragment;
import com.dallatra.nesthope.meeting.module.ysycamera.YsyCameraFragment;
import com.dallatra.nesthope.meeting.observable.CameraLoadingObservable;
import com.dallatra.nesthope.meeting.observable.ScreenBorderObservable;
import com.dallatra.nesthope.meeting.observable.ScreenEnlargeOrReduceObservable;
import com.dallatra.nesthope.meeting.observable.ScreenStatusObservable;
import com.dallatra.nesthope.meeting.utils.MeetingScreenUtils;
import com.dallatra.nesthope.meeting.utils.ToastUtil;
import com.dallatra.nesthope.meeting.vo.CameraARLockInfoVo;
import com.dallatra.nesthope.meeting.vo.PhoneStateInfo;
import com.dallatra.nesthope.meeting.vo.ScreenInfo;
import com.dallatra.nesthope.meeting.vo.ScreenStatusParameter;
import com.dallatra.nesthope.meeting.widgets.ClickLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each implemented interface has a role: Observer receives the four observables in update(),
 * OnClickListener serves the enlarge/reduce button, ClickLayout.IClickListener gets single and
 * double taps on the root, and IOnFrameListener is answered by delegating to the child fragment.
 */
public abstract class BaseScreenFragment extends CanBeMarkedFragment implements
        Observer, View.OnClickListener, ClickLayout.IClickListener, IOnFrameListener {
    private static final String TAG = BaseScreenFragment.class.getSimpleName();
    /**
     * These tags pick a branch in addFragmentWithTag. The child is stored under a different
     * FragmentManager tag (device id, share uid or TAG_AR_MATERIAL), and the observers look that
     * tag up to skip re-adding the same source.
     */
    private static final String TAG_SCREEN_SHARE = "screen-share";
    private static final String TAG_AR_MATERIAL = "arMaterial";
    /**
     * Device type codes double as branch tags because activatedCameraObserver passes
     * meetingDevice.getType() straight to addFragmentWithTag.
     */
    private static final String TAG_NET_CAMERA = Constant.DeviceType.NET_CAMERA.getCode();
    private static final String TAG_NVR = Constant.DeviceType.NVR.getCode();
    private static final String TAG_APP_DETAIL_CAMERA = Constant.DeviceType.APP_DETAIL_CAMERA.getCode();
    private static final String TAG_PC_DETAIL_CAMERA = Constant.DeviceType.PC_DETAIL_CAMERA.getCode();
    private static final String TAG_APP_USB_CAMERA = Constant.DeviceType.APP_USB_CAMERA.getCode();

    protected FragmentScreenBinding binding;

    /**
     * Read once when the fragment is constructed. Comparing its UUID with a device's owner decides
     * between local and remote camera handling.
     */
    private final UserInfo userInfo = App.getInstance().getUserInfo();

    /**
     * Caches computed container sizes per orientation, screen type, ratio and display size. A
     * lookup hits only if ScreenStatusParameter's equals/hashCode treat equal values as equal;
     * otherwise every update recomputes. Cleared in onDestroy.
     */
    private final Map<ScreenStatusParameter, ScreenInfo> displayParams = new HashMap<>();
    private final ScreenStatusObservable screenStatusObservable = new ScreenStatusObservable();
    /**
     * The local user's own screen-share uid. It stays 0 until selfObserver sees the self member,
     * and the StartScreenShareEvent handler refuses to share while it is 0.
     */
    private int screenShareUid;

    private final ScreenEnlargeOrReduceObservable screenEnlargeOrReduceObservable = new ScreenEnlargeOrReduceObservable();
    private final ScreenBorderObservable screenBorderObservable = new ScreenBorderObservable();

    /**
     * Lambdas are kept in fields because observeForever registrations must be removed with the
     * same instance; a view-lifecycle owner would not clean them up.
     */
    private androidx.lifecycle.Observer<MeetingMember> selfObserver;
    private androidx.lifecycle.Observer<ArMaterialDto> arMaterialObserver;
    private androidx.lifecycle.Observer<Event.ScreenShareEvent> screenShareEventObserver;
    private androidx.lifecycle.Observer<MeetingDevice> activatedCameraObserver;

    private androidx.lifecycle.Observer<CameraARLockInfoVo> cameraARLockInfoVoObserver;

    /**
     * Mirrors this fragment's hidden state onto every child in one transaction. Otherwise a child,
     * such as a video view, stays shown under a hidden parent. commitNowAllowingStateLoss runs at
     * once and does not throw if state was already saved.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentManager manager = getChildFragmentManager();
        List<Fragment> fragments = manager.getFragments();
        if (fragments.size() > 0) {
            FragmentTransaction transaction = manager.beginTransaction();
            for (Fragment fragment : fragments) {
                if (hidden) {
                    transaction.hide(fragment);
                } else {
                    transaction.show(fragment);
                }
            }
            transaction.commitNowAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentScreenBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every layout pass reports the measured root size to screenStatusObservable, which is
        // what first gives update() non-zero width and height. Removed in onDestroyView, before
        // the binding is dropped.
        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        binding.ivScreenEnlargeOrReduce.setOnClickListener(this);
        // The root is a ClickLayout; its taps arrive in onClick() and onDoubleClick() further
        // down.
        binding.getRoot().setClickListener(this);
    }

    /**
     * Portrait sets height 0 and width MATCH_PARENT; landscape swaps the two, so the zero-size
     * axis follows the orientation. The null check covers calls before onCreateView and after
     * onDestroy.
     */
    private void onOrientationChanged(int screenOrientation) {
        if (binding != null) {
            View rootView = binding.getRoot();
            ViewGroup.LayoutParams params = rootView.getLayoutParams();
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                params.height = 0;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.width = 0;
            }
            rootView.setLayoutParams(params);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses MeetingScreenUtils' real orientation rather than the configuration, and posts it to
        // the view model so other parts of the meeting see the same value before this screen
        // re-lays out.
        int realOrientation = MeetingScreenUtils.getRealOrientation(getResources());
        meetingViewModel.postScreenOrientation(realOrientation);
        onOrientationChanged(realOrientation);
        screenStatusObservable.setOrientation((realOrientation));
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This path takes the orientation from the new configuration directly; it does not post it
        // to the view model the way onResume does.
        int screenOrientation = newConfig.orientation;
        onOrientationChanged(screenOrientation);
        screenStatusObservable.setOrientation((screenOrientation));
    }

    @Override
    public void initObserve() {
        // Registers this fragment as observer of all four observables. These registrations are
        // removed in onDestroy, not onDestroyView, because the observables outlive the view.
        screenStatusObservable.addObserver(this);
        screenEnlargeOrReduceObservable.addObserver(this);
        screenBorderObservable.addObserver(this);
        getLoadingObservable().addObserver(this);

        // The selected channel feeds the border drawing; update() draws a stroke only when it
        // equals this screen's channel.
        meetingViewModel.getCurrentSelectedChannel().observe(getViewLifecycleOwner(), screenBorderObservable::setSelectedChannelNum);

        // Builds screenShareUid by joining, as decimal text, the self member's screen-sharing id,
        // the APP video-type code and this channel number, then parsing the result. A result that
        // is not digits or overflows int makes parseInt throw, and nothing here catches it.
        selfObserver = selfMeetingMember -> {
            if (selfMeetingMember != null) {
                screenShareUid = Integer.parseInt(
                        selfMeetingMember.getScreenSharingId() +
                                Constant.AgoraVideoType.APP.getCode() +
                                getChannelNum());
                // Removes itself after the first non-null member, so the uid is computed once.
                // onDestroy removes it again in case no member ever arrived.
                meetingViewModel.getSelfMeetingMember().removeObserver(selfObserver);
            }
        };
        meetingViewModel.getSelfMeetingMember().observeForever(selfObserver);

        // Forwards the layout type to all three observables, each of which may then call update().
        meetingViewModel.getCurrentScreenType().observe(getViewLifecycleOwner(), screenType -> {
            if (screenType == BaseEnum.getEnumByCode(Constant.ScreenType.class, getChannelNum())) {
                meetingViewModel.postSelectedChannelNum(getChannelNum()); // 布局改变要自动选中当前通道
            }
            screenStatusObservable.setScreenType(screenType);
            screenEnlargeOrReduceObservable.setScreenType(screenType);
            screenBorderObservable.setScreenType(screenType);
        });

        // Reacts to a screen share on this channel. It returns early when a child tagged with the
        // share uid already exists, so repeated posts of the same share do not rebuild the child.
        screenShareEventObserver = screenShareEvent -> {
            try {
                if (screenShareEvent == null) {
                    return;
                }
                Fragment fragment = findFragmentByTag(String.valueOf(screenShareEvent.uid));
                if (fragment != null) {
                    return;
                }

                Constant.ScreenRatioType currentScreenRatioType = screenStatusObservable.getScreenRatioType();
                Constant.ScreenRatioType screenRatioType = currentScreenRatioType;

                // The local user's own share uses P_9x16_L_16x9, so update() picks 9:16 or 16:9
                // from this device's orientation.
                if (screenShareEvent.uid == screenShareUid) {
                    screenRatioType = Constant.ScreenRatioType.P_9x16_L_16x9;
                } else {
                    if (screenRatioType == null) {
                        // With no ratio chosen yet, the first five digits of the uid are read as
                        // the sharer's screen-sharing id, matching how screenShareUid puts that id
                        // first. The sharer's orientation then decides the ratio. A uid with fewer
                        // than five digits throws, and the catch below absorbs it.
                        String userId = String.valueOf(screenShareEvent.uid).substring(0, 5);
                        int thisUserId = Integer.parseInt(userId);
                        Integer realOrientation = MeetingScreenUtils.getMemberRealOrientation(member -> member.getScreenSharingId() == thisUserId);
                        screenRatioType = getDefaultScreenRatioType(realOrientation);
                    } else {
                        // Once a ratio exists, the share source decides: APP shares are 9:16 and
                        // PC_WEB shares 16:9. Any other type keeps the current ratio.
                        if (TextUtils.equals(Constant.AgoraVideoType.APP.getCode(), screenShareEvent.type)) {
                            screenRatioType = Constant.ScreenRatioType.F_9x16;
                        } else if (TextUtils.equals(Constant.AgoraVideoType.PC_WEB.getCode(), screenShareEvent.type)) {
                            screenRatioType = Constant.ScreenRatioType.F_16x9;
                        }
                    }
                }
                // The ratio is stored before the child is added, so anything the new child reads
                // from screenStatusObservable, such as getOrientation(), already reflects it.
                screenStatusObservable.setScreenRatioType(screenRatioType);
                addFragmentWithTag(TAG_SCREEN_SHARE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        getScreenShareEvent().observeForever(screenShareEventObserver);

        // There is no existing-tag check here, so every non-null AR material replaces the child.
        // Application materials are 9:16, backgrounds follow their own orientation, and everything
        // else (models, panoramas) is 16:9.
        arMaterialObserver = arMaterialDto -> {
            try {
                if (arMaterialDto == null) {
                    return;
                }

                Constant.ScreenRatioType screenRatioType;
                if (arMaterialDto.showAsApplicationFlag()) {
                    screenRatioType = Constant.ScreenRatioType.F_9x16;
                } else {
                    if (arMaterialDto.bgFlag()) {
                        Integer orientation = arMaterialDto.getOrientation();
                        screenRatioType = getDefaultScreenRatioType(orientation);
                    } else {
                        screenRatioType = Constant.ScreenRatioType.F_16x9;
                    }
                }

                screenStatusObservable.setScreenRatioType(screenRatioType);

                addFragmentWithTag(TAG_AR_MATERIAL);
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        getActivatedArMaterial().observeForever(arMaterialObserver);

        // The current ratio is read before the null check; it is only used as the default for a
        // remote app detail camera.
        activatedCameraObserver = meetingDevice -> {
            try {
                Constant.ScreenRatioType currentScreenRatioType = screenStatusObservable.getScreenRatioType();

                if (meetingDevice == null) {
                    return;
                }

                // The child is tagged with the device id, so re-posting the active device is a
                // no-op.
                Fragment fragment = findFragmentByTag(meetingDevice.getId());
                if (fragment != null) {
                    return;
                }
                Constant.ScreenRatioType screenRatioType = currentScreenRatioType;

                String type = meetingDevice.getType();
                // Only app detail cameras can be portrait. The user's own uses P_9x16_L_16x9.
                // Another user's keeps the current ratio, or, when none is set, follows that
                // user's reported orientation. Every other device type is fixed at 16:9.
                if (TextUtils.equals(Constant.DeviceType.APP_DETAIL_CAMERA.getCode(), type)) {
                    if (TextUtils.equals(userInfo.getUserUUId(), meetingDevice.getUserUUId())) {
                        screenRatioType = Constant.ScreenRatioType.P_9x16_L_16x9;
                    } else {
                        if (screenRatioType == null) {
                            Integer orientation = MeetingScreenUtils.getMemberRealOrientation(member -> TextUtils.equals(meetingDevice.getUserUUId(), member.getUserUUId()));

                            screenRatioType = getDefaultScreenRatioType(orientation);
                        }
                    }
                } else {
                    screenRatioType = Constant.ScreenRatioType.F_16x9;
                }
                screenStatusObservable.setScreenRatioType(screenRatioType);

                // The device type, not its id, selects the addFragmentWithTag branch; the id
                // becomes the child's tag.
                addFragmentWithTag(meetingDevice.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        getActivatedCamera().observeForever(activatedCameraObserver);

        // An empty channel number means camera AR has ended. Any non-empty one, not only this
        // screen's channel, counts as started, and the result only toggles the enlarge/reduce
        // observable.
        cameraARLockInfoVoObserver = cameraARLockInfoVo -> {
            if (cameraARLockInfoVo != null) {
                String channelNum = cameraARLockInfoVo.getChannelNum();
                if (TextUtils.isEmpty(channelNum)) {
                    onEndCameraAR();
                } else {
                    onStartCameraAR();
                }
            }
        };
        meetingViewModel.getCameraARLockEvent().observeForever(cameraARLockInfoVoObserver);
        // Called last, so the super class's observers are registered after this screen's own.
        super.initObserve();
    }

    /**
     * Maps an orientation to a fixed ratio: portrait gives F_9x16 and landscape F_16x9. A null or
     * other value returns the current ratio, which may itself be null. Objects.equals keeps a null
     * Integer from throwing on unboxing.
     */
    private Constant.ScreenRatioType getDefaultScreenRatioType(Integer orientation) {
        Constant.ScreenRatioType screenRatioType = screenStatusObservable.getScreenRatioType();
        if (Objects.equals(Configuration.ORIENTATION_PORTRAIT, orientation)) {
            screenRatioType = Constant.ScreenRatioType.F_9x16;
        } else if (Objects.equals(Configuration.ORIENTATION_LANDSCAPE, orientation)) {
            screenRatioType = Constant.ScreenRatioType.F_16x9;
        }
        return screenRatioType;
    }

    /**
     * While marking, the button observable and the loading observable both get the mark flag.
     * update() then keeps the placeholder text at the loading message and skips the visibility
     * changes.
     */
    @Override
    public void onMarkStatusChanged(boolean selfOnMark) {
        screenEnlargeOrReduceObservable.setOnMark(selfOnMark);
        ((CameraLoadingObservable) getLoadingObservable()).setOnMark(selfOnMark);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhoneStateInfo phoneStateInfo) {
        // A phone on this channel reported its orientation. The ratio is re-derived from it; a
        // missing orientation leaves the ratio as it is.
        if (phoneStateInfo != null && TextUtils.equals(phoneStateInfo.getChannelNum(), getChannelNum())) {
            Constant.ScreenRatioType screenRatioType = getDefaultScreenRatioType(phoneStateInfo.getOrientation());
            screenStatusObservable.setScreenRatioType(screenRatioType);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.StartScreenShareEvent startScreenShareEvent) {
        if (startScreenShareEvent != null && TextUtils.equals(startScreenShareEvent.channelNum, getChannelNum())) {
            // 0 means selfObserver has not yet produced a uid, so there is nothing to publish
            // under.
            if (screenShareUid == 0) {
                ToastUtil.showToast(getContext(), getString(R.string.screen_share_id_error));
                return;
            }
            // When no share is attached, the channel release is posted first. A token is then
            // requested for screenShareUid and the meeting; the request is tied to the composite
            // subscription, and capture starts in the callback.
            if (!ScreenShareManager.getInstance().isAttach()) {
                EventBusManager.getInstance().post(Event.getReleaseChannelEvent(getChannelNum()));
                AgoraTokenManager.getInstance().provider(getCompositeSubscription(), screenShareUid, meetingId, this::startScreenSharing);
            } else {
                ToastUtil.showToast(getContext(), getString(R.string.already_screen_sharing));
            }
        }
    }

    /**
     * Runs only after AgoraTokenManager delivers the token. It starts capture under the same uid
     * the token was issued for.
     */
    private void startScreenSharing(AgoraTokenInfo agoraTokenInfo) {
        AgoraClient.getInstance().startScreenCapture(agoraTokenInfo.getToken(), meetingId, screenShareUid);
    }

    @Override
    public void onDestroyView() {
        // Removes the observers tied to the view lifecycle, plus the forever observers for AR
        // material and camera-AR lock. The camera, share and self observers stay until onDestroy,
        // so they keep tracking while the view is recreated.
        meetingViewModel.getCurrentSelectedChannel().removeObservers(getViewLifecycleOwner());
        meetingViewModel.getCurrentScreenType().removeObservers(getViewLifecycleOwner());
        meetingViewModel.getIsModelManagement().removeObservers(getViewLifecycleOwner());
        getActivatedArMaterial().removeObserver(arMaterialObserver);
        meetingViewModel.getCameraARLockEvent().removeObserver(cameraARLockInfoVoObserver);
        // The layout listener is removed while the binding is still set; onDestroy is where
        // binding becomes null.
        binding.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the remaining forever observers and all Observable registrations. After this no
        // callback can reach update() with a null binding from these sources.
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
    public void onClick(View v) {
        // The button's selected state is false in the DOUBLE layout (set in update()). So a click
        // in DOUBLE passes true to screenEnlargeOrReduce and otherwise passes false.
        int id = v.getId();
        if (R.id.iv_screen_enlarge_or_reduce == id) {
            boolean screenEnlarge = !v.isSelected();
            screenEnlargeOrReduce(screenEnlarge);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Loading state drives the placeholder: marking shows the loading text, a live frame hides
        // it, and no frame shows the no-camera text. Translation Z lifts the placeholder above the
        // video only while loading.
        if (o instanceof CameraLoadingObservable) {
            CameraLoadingObservable cameraLoadingObservable = (CameraLoadingObservable) o;
            // Returns early while marking, so the visibility and the onFrame flag keep their
            // previous values.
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
            // onFrame is cleared only when the camera is neither loading nor framing; during
            // loading the button keeps its previous placement.
            if (!cameraLoadingObservable.isLoading() && !cameraLoadingObservable.isOnFrame()) {
                screenEnlargeOrReduceObservable.setOnFrame(false);
            }
            if (!cameraLoadingObservable.isLoading()) {
                binding.coffeeLayout.setTranslationZ(0);
            } else {
                binding.tvCoffee.setText(getString(R.string.loading_camera_view));
                // getResources needs an attached context, hence the check; the qb_px_90 elevation
                // keeps the placeholder above the video surface.
                if (getContext() != null) {
                    int fix = getResources().getDimensionPixelSize(R.dimen.qb_px_90);
                    binding.coffeeLayout.setTranslationZ(fix);
                }
            }
        } else if (o instanceof ScreenStatusObservable) {
            if (binding == null) {
                return;
            }
            ScreenStatusObservable screenStatusObservable = (ScreenStatusObservable) o;
            // Nothing is laid out until the observable reports itself available, and the ignored
            // screen types are skipped.
            if (!screenStatusObservable.available()) {
                return;
            }
            Constant.ScreenType screenType = screenStatusObservable.getScreenType();
            if (ignoredScreenType(screenType)) {
                return;
            }

            Constant.ScreenRatioType screenRatioType = screenStatusObservable.getScreenRatioType();

            int orientation = screenStatusObservable.getOrientation();

            int width = screenStatusObservable.getWidth();
            int height = screenStatusObservable.getHeight();
            ScreenStatusParameter statusParameter = new ScreenStatusParameter(orientation, screenType, screenRatioType, width, height);
            // On a cache miss the size starts as the full display. DOUBLE always uses 4:3.
            // Otherwise the ratio picks 16:9 or 9:16, and P_9x16_L_16x9 picks by orientation. A
            // null ratio, or P_9x16_L_16x9 with neither orientation, leaves the full display size.
            ScreenInfo screenInfo = displayParams.get(statusParameter);
            if (screenInfo == null) {
                screenInfo = new ScreenInfo();
                Point point = new Point(width, height);
                if (screenType == Constant.ScreenType.DOUBLE) {
                    calculate4x3(point);
                } else {
                    if (Objects.equals(Constant.ScreenRatioType.F_16x9, screenRatioType)) {
                        calculate16x9(point);
                    } else if (Objects.equals(Constant.ScreenRatioType.F_9x16, screenRatioType)) {
                        calculate9x16(point);
                    } else if (Objects.equals(Constant.ScreenRatioType.P_9x16_L_16x9, screenRatioType)) {
                        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                            calculate9x16(point);
                        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            calculate16x9(point);
                        }
                    }
                }
                // The subclass positions the freshly sized params before they are cached, so a
                // cache hit reuses its placement without calling setLayoutParams again.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(point.x, point.y);
                setLayoutParams(layoutParams, screenType, orientation);
                screenInfo.displaySize = point;
                screenInfo.layoutParams = layoutParams;
                displayParams.put(statusParameter, screenInfo);
            }
            // Applied on every notification, cache hit or not, so the container is resized even
            // when nothing was recomputed.
            binding.videoContainer.setLayoutParams(screenInfo.layoutParams);
            // With no ratio yet the container is sized, but the display size is not published to
            // the view model.
            if (screenRatioType == null) {
                return;
            }
            screenStatusChangeCompleted(screenInfo.displaySize);
        } else if (o instanceof ScreenEnlargeOrReduceObservable) {
            ScreenEnlargeOrReduceObservable myScreenEnlargeOrReduceObservable = (ScreenEnlargeOrReduceObservable) o;
            if (ignoredScreenType(myScreenEnlargeOrReduceObservable.getScreenType())) {
                return;
            }
            if (myScreenEnlargeOrReduceObservable.available()) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.ivScreenEnlargeOrReduce.getLayoutParams();
                // In the DOUBLE layout or while video frames are showing, the button moves inside
                // videoContainer with small margins. Otherwise it moves to the root with larger
                // margins. It is detached from its current parent first, because Android throws
                // when adding a view that already has a parent.
                if (myScreenEnlargeOrReduceObservable.getScreenType() == Constant.ScreenType.DOUBLE || myScreenEnlargeOrReduceObservable.isOnFrame()) {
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
                // The same FrameLayout params object is modified and set again after re-parenting,
                // so the new margins apply in the new parent.
                binding.ivScreenEnlargeOrReduce.setLayoutParams(layoutParams);
                binding.ivScreenEnlargeOrReduce.setVisibility(View.VISIBLE);
            } else {
                binding.ivScreenEnlargeOrReduce.setVisibility(View.GONE);
            }
        } else if (o instanceof ScreenBorderObservable) {
            ScreenBorderObservable screenBorderObservable = (ScreenBorderObservable) o;
            if (binding == null || ignoredScreenType(screenBorderObservable.getScreenType())) {
                return;
            }
            // In DOUBLE the button is unselected, the placeholder uses bg1, and a 1-pixel stroke
            // marks this screen only when it is the selected channel. In single layout the button
            // is selected, the placeholder uses view, and there is no stroke.
            if (screenBorderObservable.getScreenType() == Constant.ScreenType.DOUBLE) {
                binding.ivScreenEnlargeOrReduce.setSelected(false);
                binding.coffeeLayout.setBackgroundColor(requireContext().getColor(R.color.bg1));
                binding.videoContainer.setStrokeWidth(TextUtils.equals(getChannelNum(), screenBorderObservable.getSelectedChannelNum()) ? 1f : 0f);
            } else {
                binding.ivScreenEnlargeOrReduce.setSelected(true);
                binding.coffeeLayout.setBackgroundColor(requireContext().getColor(R.color.view));
                binding.videoContainer.setStrokeWidth(0f);
            }
        }
    }

    /**
     * A single tap makes this channel the selected one, which the border observer then draws.
     */
    @Override
    public void onClick() {
        meetingViewModel.postSelectedChannelNum(getChannelNum());
    }

    @Override
    public void onDoubleClick() {
        // Passes true exactly when the current layout is DOUBLE, the same choice a click on the
        // enlarge/reduce button makes.
        screenEnlargeOrReduce(meetingViewModel.getCurrentScreenType().getValue() == Constant.ScreenType.DOUBLE);
    }

    /**
     * Every measured change of the root goes into screenStatusObservable. That size is part of the
     * display-parameter cache key, so each new size is computed once.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = () -> {
        if (binding != null) {
            int measuredWidth = binding.getRoot().getMeasuredWidth();
            int measuredHeight = binding.getRoot().getMeasuredHeight();
            screenStatusObservable.setDisplaySize(measuredWidth, measuredHeight);
        }
    };

    /**
     * Commits its own synchronous transaction. When called from addFragmentWithTag, the removal
     * therefore completes before the add transaction begun there is committed.
     */
    private void removeAllChildFragment() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        List<Fragment> fragments = childFragmentManager.getFragments();
        if (fragments.size() > 0) {
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                transaction.remove(fragment);
            }
            transaction.commitNowAllowingStateLoss();
        }
    }

    /**
     * Builds the child from the LiveData's current value, not the value the observer received.
     * videoContainerId becomes the FragmentManager tag that the observers check. If the value is
     * null or matches no branch, fragment stays null and the current child is left untouched.
     */
    private void addFragmentWithTag(String fragmentTag) {
        if (isDetached()) {
            return;
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        Fragment fragment = null;
        String videoContainerId = null;
        if (TextUtils.equals(TAG_NET_CAMERA, fragmentTag) || TextUtils.equals(TAG_NVR, fragmentTag)) {
            MeetingDevice meetingDevice = getActivatedCamera().getValue();
            if (meetingDevice != null) {
                fragment = getYsyCameraFragment(meetingDevice.getId(),
                        meetingDevice.getRobotId(),
                        meetingDevice.getDeviceSerial(),
                        meetingDevice.getChannelNo(),
                        meetingDevice.getDeviceFunc());
                videoContainerId = meetingDevice.getId();
            }
        } else if (TextUtils.equals(TAG_APP_USB_CAMERA, fragmentTag)) {
            MeetingDevice meetingDevice = getActivatedCamera().getValue();
            if (meetingDevice != null) {
                // The local user's USB camera is opened on this device with UVCCameraFragment;
                // another user's is shown as a remote stream.
                if (TextUtils.equals(userInfo.getUserUUId(), meetingDevice.getUserUUId())) {
                    fragment = getUVCCameraFragment(meetingDevice.getUserUUId(),
                            meetingDevice.getDeviceSerial(),
                            meetingDevice.getAgoraId());
                } else {
                    fragment = getRealDetailCameraFragment(meetingDevice.getAgoraId(),
                            meetingDevice.getUserUUId(),
                            meetingDevice.getDeviceSerial(),
                            meetingDevice.getType());
                }
                videoContainerId = meetingDevice.getId();
            }
        } else if (TextUtils.equals(TAG_APP_DETAIL_CAMERA, fragmentTag)
                || TextUtils.equals(TAG_PC_DETAIL_CAMERA, fragmentTag)) {
            MeetingDevice meetingDevice = getActivatedCamera().getValue();
            if (meetingDevice != null) {
                fragment = getRealDetailCameraFragment(meetingDevice.getAgoraId(),
                        meetingDevice.getUserUUId(),
                        meetingDevice.getDeviceSerial(),
                        meetingDevice.getType());
                videoContainerId = meetingDevice.getId();
            }
        } else if (TextUtils.equals(TAG_SCREEN_SHARE, fragmentTag)) {
            Event.ScreenShareEvent screenShareEvent = getScreenShareEvent().getValue();
            if (screenShareEvent != null) {
                // The local user's own share shows the capture view; any other uid is shown as a
                // remote virtual detail camera.
                if (screenShareEvent.uid == screenShareUid) {
                    fragment = getScreenShareFragment(screenShareEvent.uid);
                } else {
                    fragment = getVirtualDetailCameraFragment(screenShareEvent.uid, screenShareEvent.type);
                }
                videoContainerId = String.valueOf(screenShareEvent.uid);
            }
        } else if (TextUtils.equals(TAG_AR_MATERIAL, fragmentTag)) {
            ArMaterialDto arMaterialDto = getActivatedArMaterial().getValue();
            if (arMaterialDto != null) {
                // Checked in order, so the first true flag wins. A material with none of the four
                // flags still gets no fragment.
                if (arMaterialDto.modelFlag()) {
                    fragment = getModelFragment(arMaterialDto);
                } else if (arMaterialDto.panoramaFlag()) {
                    fragment = getPanoramaFragment(arMaterialDto);
                } else if (arMaterialDto.showAsApplicationFlag()) {
                    fragment = getRoomSelectFragment(arMaterialDto);
                } else if (arMaterialDto.bgFlag()) {
                    fragment = getBgFragment(arMaterialDto);
                }
                videoContainerId = TAG_AR_MATERIAL;
            }
        }

        if (fragment != null) {
            removeAllChildFragment();
            transaction.add(R.id.video_container, fragment, videoContainerId);
            // A child added while this fragment is hidden starts hidden, matching what
            // onHiddenChanged would have applied.
            if (isHidden()) {
                transaction.hide(fragment);
            } else {
                transaction.show(fragment);
            }
            transaction.commitNowAllowingStateLoss();
        }
    }

    /**
     * With a child, a fixed ratio decides the orientation: 9:16 gives portrait and 16:9 landscape.
     * P_9x16_L_16x9 or no ratio falls back to the screen's orientation. Without a child, the
     * caller's value wins unless it is null.
     */
    public int getOrientation(Integer orientation) {
        if (hasChild()) {
            Constant.ScreenRatioType screenRatioType = screenStatusObservable.getScreenRatioType();
            if (Objects.equals(Constant.ScreenRatioType.F_9x16, screenRatioType)) {
                return Configuration.ORIENTATION_PORTRAIT;
            } else if (Objects.equals(Constant.ScreenRatioType.F_16x9, screenRatioType)) {
                return Configuration.ORIENTATION_LANDSCAPE;
            }
            return screenStatusObservable.getOrientation();
        }
        return orientation == null ? screenStatusObservable.getOrientation() : orientation;
    }

    /**
     * Delegates to the first child, which addFragmentWithTag normally leaves as the only one. A
     * hidden screen, no child, or a child that is not an IOnFrameListener gives false.
     */
    @Override
    public boolean onFrame() {
        if (isHidden()) {
            return false;
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        List<Fragment> fragments = childFragmentManager.getFragments();
        if (fragments.isEmpty()) {
            return false;
        }
        Fragment childFragment = fragments.get(0);
        if (
                childFragment instanceof IOnFrameListener) {
            return ((IOnFrameListener) childFragment).onFrame();
        }
        return false;
    }

    /**
     * Same delegation as onFrame. Only BaseCameraARFragment children can report camera-AR support.
     */
    public boolean supportCameraAR() {
        if (isHidden()) {
            return false;
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        List<Fragment> fragments = childFragmentManager.getFragments();
        if (fragments.isEmpty()) {
            return false;
        }
        Fragment childFragment = fragments.get(0);
        if (childFragment instanceof BaseCameraARFragment) {
            return ((BaseCameraARFragment) childFragment).isSupportCameraAR();
        }
        return false;
    }

    /**
     * Same delegation again: false unless a visible IsScaleListener child says it is scaled.
     */
    public boolean isScale() {
        if (isHidden()) {
            return false;
        }
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments.isEmpty()) {
            return false;
        }
        Fragment childFragment = fragments.get(0);
        if (childFragment instanceof IsScaleListener) {
            return ((IsScaleListener) childFragment).isScale();
        }
        return false;
    }

    /**
     * Called once per cache miss in update() with params already sized to the chosen ratio.
     * Implementations set gravity or margins for this screen's slot.
     */
    public abstract void setLayoutParams(FrameLayout.LayoutParams layoutParams, Constant.ScreenType screenType, int orientation);

    /**
     * postValue may be called off the main thread. If several posts arrive before dispatch,
     * observers get only the last point.
     */
    public void screenStatusChangeCompleted(Point point) {
        meetingViewModel.getScreenDisplaySize(getChannelNum()).postValue(point);
    }

    /**
     * Turns on EventBus for this fragment; the two onEventMainThread handlers above receive events
     * only while it is registered.
     */
    @Override
    protected boolean supportEventBus() {
        return true;
    }

    /**
     * These three accessors return this channel's LiveData, so the same channel number keys both
     * the observers and addFragmentWithTag's reads.
     */
    public MutableLiveData<MeetingDevice> getActivatedCamera() {
        return meetingViewModel.getActivatedCamera(getChannelNum());
    }

    public MutableLiveData<ArMaterialDto> getActivatedArMaterial() {
        return meetingViewModel.getActivatedArMaterial(getChannelNum());
    }

    public MutableLiveData<Event.ScreenShareEvent> getScreenShareEvent() {
        return meetingViewModel.getScreenShareEvent(getChannelNum());
    }

    /**
     * Every factory passes this screen's channel number first. They are public and non-final, so a
     * subclass can override one to supply a different child for a source.
     */
    public YsyCameraFragment getYsyCameraFragment(String id, String robotId, String deviceSerial, Integer channelNo, DeviceFunc deviceFunc) {
        return YsyCameraFragment.newInstance(getChannelNum(), id, robotId, deviceSerial, channelNo, deviceFunc);
    }

    public VirtualDetailCameraFragment getVirtualDetailCameraFragment(int screenSharingId, String type) {
        return VirtualDetailCameraFragment.newInstance(getChannelNum(), screenSharingId, type);
    }

    public RealDetailCameraFragment getRealDetailCameraFragment(int agoraId, String userUUId, String deviceSerial, String type) {
        return RealDetailCameraFragment.newInstance(getChannelNum(), agoraId, userUUId, deviceSerial, type);
    }

    public BaseModelFragment getModelFragment(ArMaterialDto arMaterialDto) {
        return ModelFragment.newInstance(getChannelNum(), arMaterialDto);
    }

    public ScreenShareFragment getScreenShareFragment(int screenSharingId) {
        return ScreenShareFragment.newInstance(getChannelNum(), screenSharingId);
    }

    public UVCCameraFragment getUVCCameraFragment(String userUUId, String deviceSerial, int agoraId) {
        return UVCCameraFragment.newInstance(getChannelNum(), userUUId, deviceSerial, agoraId);
    }

    public PanoramaFragment getPanoramaFragment(ArMaterialDto arMaterialDto) {
        return PanoramaFragment.newInstance(getChannelNum(), arMaterialDto);
    }

    public RoomSelectFragment getRoomSelectFragment(ArMaterialDto arMaterialDto) {
        return RoomSelectFragment.newInstance(getChannelNum(), arMaterialDto);
    }

    public BgFragment getBgFragment(ArMaterialDto arMaterialDto) {
        return BgFragment.newInstance(getChannelNum(), arMaterialDto);
    }

    /**
     * Camera-AR start and end only toggle the flag on the enlarge/reduce observable; update() then
     * decides the button's visibility from that observable.
     */
    private void onStartCameraAR() {
        screenEnlargeOrReduceObservable.setStartCameraAR(true);
    }

    private void onEndCameraAR() {
       screenEnlargeOrReduceObservable.setStartCameraAR(false);
    }
}
