/*
 * Sizes a video container to an aspect ratio and hosts at most one child fragment in it: a detail
 * camera, an AR material or a screen share for this tile's channel. Three java.util.Observable
 * objects hold the screen state, and this fragment observes them in update(). That state covers
 * screen type, ratio, orientation, measured size, whether a frame is showing, the selected channel
 * and AR mode. LiveData from meetingViewModel feeds those observables. When this tile's page
 * position is selected, the camera, AR-material and screen-share observers start after a 500 ms
 * delay; selecting another position removes them and clears the children. Each of those observers
 * picks a ScreenRatioType, stores it in screenStatusObservable, then calls addFragmentWithTag to
 * swap the child in R.id.video_container.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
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
import com.dallatra.nesthope.meeting.databinding.FragmentScreenViewer1Binding;
import com.dallatra.nesthope.meeting.entity.MeetingDevice;
import com.dallatra.nesthope.meeting.entity.MeetingMember;
import com.dallatra.nesthope.meeting.entity.UserInfo;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.listener.MyTouchListener;
import com.dallatra.nesthope.meeting.module.detailcamera.OneToOneRealDetailCameraFragment;
import com.dallatra.nesthope.meeting.module.detailcamera.OneToOneVirtualDetailCameraFragment;
import com.dallatra.nesthope.meeting.module.mark.CanBeMarkedFragment;
import com.dallatra.nesthope.meeting.module.reslib.ui.model.BaseOneToOneModelFragment;
import com.dallatra.nesthope.meeting.module.reslib.ui.model.OneToOneModelFragment;
import com.dallatra.nesthope.meeting.module.reslib.ui.panorama.BaseOneToOnePanoramaFragment;
import com.dallatra.nesthope.meeting.module.reslib.ui.panorama.OneToOnePanoramaFragment;
import com.dallatra.nesthope.meeting.module.screenshare.BaseOneToOneScreenShareFragment;
import com.dallatra.nesthope.meeting.module.screenshare.OneToOneScreenShareFragment;
import com.dallatra.nesthope.meeting.observable.CameraLoadingObservable;
import com.dallatra.nesthope.meeting.observable.ScreenBorderObservable;
import com.dallatra.nesthope.meeting.observable.ScreenEnlargeOrReduceObservable;
import com.dallatra.nesthope.meeting.observable.ScreenStatusObservable;
import com.dallatra.nesthope.meeting.ui.meeting.attr.IScreenViewerAttr;
import com.dallatra.nesthope.meeting.utils.GlideHelper;
import com.dallatra.nesthope.meeting.utils.MeetingScreenUtils;
import com.dallatra.nesthope.meeting.utils.MeetingUtil;
import com.dallatra.nesthope.meeting.vo.CameraARLockInfoVo;
import com.dallatra.nesthope.meeting.vo.PhoneStateInfo;
import com.dallatra.nesthope.meeting.vo.ScreenInfo;
import com.dallatra.nesthope.meeting.vo.ScreenStatusParameter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply the default screen type and whether selecting and enlarge/reduce are
 * supported. supportSelect and supportEnlargeOrReduce are read both in onViewCreated and in
 * onDestroyView, so they must return the same value for one view's life, or registrations and
 * removals will not match.
 */
public abstract class BaseOneToOneScreenFragment extends CanBeMarkedFragment implements View.OnClickListener, Observer, IScreenViewerAttr {
    public static final String TAG = "BaseOneToOneScreenFragment";
    // AR素材
    public final static String TAG_AR_MATERIAL = "arMaterial";
    /**
     * Uses the device-type code as the tag, so addFragmentWithTag can compare the tag passed by
     * activatedCameraObserver against it.
     */
    public final static String TAG_APP_DETAIL_CAMERA = Constant.DeviceType.APP_DETAIL_CAMERA.getCode();
    // 屏幕分享
    public final static String TAG_SCREEN_SHARE = "screen-share";
    /**
     * The handler's message codes: HIT is sent with a delay when this page becomes current,
     * NOT_HIT is sent at once otherwise.
     */
    private static final int MSG_ON_PAGE_SELECTED_NOT_HIT = 2;
    private static final int MSG_ON_PAGE_SELECTED_HIT = 1;
    protected FragmentScreenViewer1Binding binding;
    // 屏幕状态监听
    protected final ScreenStatusObservable screenStatusObservable = new ScreenStatusObservable();
    // 小图标监听
    private final ScreenEnlargeOrReduceObservable screenEnlargeOrReduceObservable = new ScreenEnlargeOrReduceObservable();
    // 边框监听
    private final ScreenBorderObservable screenBorderObservable = new ScreenBorderObservable();
    // 解决重复计算屏幕尺寸问题
    private final Map<ScreenStatusParameter, ScreenInfo> displayParams = new HashMap<>();
    protected final UserInfo userInfo = App.getInstance().getUserInfo();
    /**
     * Converted from the logged-in user's id; activatedCameraObserver compares a device's agora id
     * with this to detect the user's own camera.
     */
    private final int userId = MeetingUtil.getOneToOneAgoraUidByUserId(userInfo.getUserId());
    protected MeetingMember meetingMember;
    /**
     * Runs on the main looper so page-selection work touches views and LiveData on the UI thread;
     * exceptions are printed and swallowed so a failing setup does not propagate out of
     * handleMessage.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            try {
                if (MSG_ON_PAGE_SELECTED_HIT == msg.what) {
                    onPageSelectedHit();
                } else if (MSG_ON_PAGE_SELECTED_NOT_HIT == msg.what) {
                    onPageSelectedNotHit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Registered with observeForever, not bound to a lifecycle, so onDestroyView must remove it
     * explicitly.
     */
    private final androidx.lifecycle.Observer<Integer> positionObserver;
    protected androidx.lifecycle.Observer<MeetingDevice> activatedCameraObserver;
    protected androidx.lifecycle.Observer<Event.ActivatedArMaterialEvent> activatedArMaterialEventObserve;
    protected androidx.lifecycle.Observer<Event.ScreenShareEvent> screenShareEventObserver;

    /**
     * Also registered with observeForever in onViewCreated and removed by hand in onDestroyView.
     */
    private androidx.lifecycle.Observer<CameraARLockInfoVo> cameraARLockInfoVoObserver;

    /**
     * positionObserver is final, so it is built here; it reads getPosition() each time a position
     * arrives rather than capturing it.
     */
    public BaseOneToOneScreenFragment() {
        // 选中页时延迟开始监听，否则停止监听
        this.positionObserver = position -> {
            if (position == getPosition()) {
                // The start is delayed by 500 ms. If another position arrives first, the NOT_HIT
                // path calls removeCallbacksAndMessages(null), which cancels the pending HIT, so
                // quickly swiping past this page never starts its observers.
                handler.sendEmptyMessageDelayed(MSG_ON_PAGE_SELECTED_HIT, 500);
            } else {
                // Sent without delay, so the observers and child fragments are torn down as soon
                // as the page stops being current.
                handler.sendEmptyMessage(MSG_ON_PAGE_SELECTED_NOT_HIT);
            }
        };
    }

    /**
     * Mirrors this fragment's hidden state onto every child in one transaction, committed
     * synchronously; the state-loss variant keeps it from throwing when called after state has
     * been saved.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentManager childFragmentManager = getChildFragmentManager();
        List<Fragment> fragments = childFragmentManager.getFragments();
        // An empty child list skips building a transaction at all.
        if (fragments.size() > 0) {
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned root itself.
        binding = FragmentScreenViewer1Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 监听尺寸
        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        // Registered whether or not selection is supported; update() still ignores border changes
        // unless supportEnlargeOrReduce() is true.
        screenBorderObservable.addObserver(this);

        if (supportSelect()) {
            binding.ivScreenEnlargeOrReduce.setOnClickListener(this);
            binding.getRoot().setOnTouchListener(new MyTouchListener(getContext()) {
                @Override
                public void onClick() {
                    // A single tap makes this tile the selected channel, which comes back through
                    // getCurrentSelectedChannel into screenBorderObservable.
                    meetingViewModel.postSelectedChannelNum(getChannelNum());
                }

                @Override
                public void onDoubleClick() {
                    Constant.ScreenType screenType = meetingViewModel.getCurrentScreenType().getValue();
                    // Passes true when the current type is DOUBLE and false otherwise, matching
                    // what a click on the icon does, since the border branch of update() deselects
                    // the icon in DOUBLE.
                    screenEnlargeOrReduce(Objects.equals(Constant.ScreenType.DOUBLE, screenType));
                }
            });
            meetingViewModel.getCurrentSelectedChannel().observe(getViewLifecycleOwner(), screenBorderObservable::setSelectedChannelNum);
        }
        // Assigned straight to the field before this fragment observes it, so the first size
        // calculation already has a screen type and this line itself notifies nobody.
        screenStatusObservable.screenType = defaultScreenType();
        screenStatusObservable.addObserver(this);
        if (supportEnlargeOrReduce()) {
            // The loading observable reports whether a video frame is on screen; update() forwards
            // that to the icon observable to place the icon.
            getLoadingObservable().addObserver(this);
            screenEnlargeOrReduceObservable.addObserver(this);
            meetingViewModel.getCurrentScreenType().observe(getViewLifecycleOwner(), newScreenType -> {
                // 切换屏幕后直接选中当前框
                Constant.ScreenType screenType = BaseEnum.getEnumByCode(Constant.ScreenType.class, getChannelNum());
                if (Objects.equals(newScreenType, screenType)) {
                    meetingViewModel.postSelectedChannelNum(getChannelNum());
                }
                // The same new type is fanned out to all three observables, so sizing, icon
                // placement and border stay in step.
                screenStatusObservable.setScreenType(newScreenType);
                screenEnlargeOrReduceObservable.setScreenType(newScreenType);
                screenBorderObservable.setScreenType(newScreenType);
            });
        }
        meetingViewModel.getScreenOrientation().observe(getViewLifecycleOwner(), orientation -> {
            try {
                // The subclass hook runs before the orientation is stored, so it sees the previous
                // orientation still in screenStatusObservable.
                onOrientationChanged(orientation);
                screenStatusObservable.setOrientation(orientation);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Built here, but only attached to LiveData in onPageSelectedHit. A child already tagged
        // with this uid means the share is already shown, so a repeated event does not rebuild it.
        screenShareEventObserver = event -> {
            try {
                if (null == event) {
                    return;
                }
                Fragment fragment = findFragmentByTag(getSubFragmentTagPrefix() + event.uid);
                if (null != fragment) {
                    return;
                }
                PhoneStateInfo phoneState = meetingViewModel.getPhoneStateInfo().getValue();
                Constant.ScreenRatioType currentScreenRatioType = screenStatusObservable.getScreenRatioType();
                final Constant.ScreenRatioType newScreenRatioType;
                MeetingMember meetingMember = meetingViewModel.getSelfMeetingMember().getValue();
                // The user's own share uses P_9x16_L_16x9, whose shape update() picks from the
                // current orientation.
                if (null != meetingMember && event.uid == meetingMember.getScreenSharingId()) {
                    newScreenRatioType = Constant.ScreenRatioType.P_9x16_L_16x9;
                } else if (null != phoneState && TextUtils.equals(phoneState.getChannelNum(), String.valueOf(event.uid))) {
                    // 手机横竖屏切换
                    newScreenRatioType = getDefaultScreenRatioType(phoneState.getOrientation());
                } else {
                    // With no ratio chosen yet, the uid is matched against a member's
                    // screen-sharing id.
                    if (null == currentScreenRatioType) {
                        // If the member's orientation is null, getDefaultScreenRatioType falls
                        // back to the current ratio, which is null in this branch. The ratio then
                        // stays null, and update() sizes without publishing a display size.
                        Integer memberRealOrientation = MeetingScreenUtils.getMemberRealOrientation(member -> member.getScreenSharingId() == event.uid);
                        newScreenRatioType = getDefaultScreenRatioType(memberRealOrientation);
                    } else if (TextUtils.equals(Constant.AgoraVideoType.APP.getCode(), event.type)) {
                        newScreenRatioType = Constant.ScreenRatioType.F_9x16;
                    } else if (TextUtils.equals(Constant.AgoraVideoType.PC_WEB.getCode(), event.type)) {
                        newScreenRatioType = Constant.ScreenRatioType.F_16x9;
                    } else {
                        newScreenRatioType = currentScreenRatioType;
                    }
                }
                // The ratio is stored before the child is added, so the container's size and the
                // child are set up for the same ratio.
                screenStatusObservable.setScreenRatioType(newScreenRatioType);
                addFragmentWithTag(TAG_SCREEN_SHARE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        // Chooses 9:16 for materials shown as an application, the material's own orientation for
        // background materials, and 16:9 for everything else.
        activatedArMaterialEventObserve = event -> {
            try {
                if (null == event) {
                    return;
                }
                // AR children are tagged by material id, so the same material arriving again is
                // ignored.
                Fragment fragment = findFragmentByTag(getSubFragmentTagPrefix() + event.arMaterial.getId());
                if (null != fragment) {
                    return;
                }
                Constant.ScreenRatioType newScreenRatioType;
                if (event.arMaterial.showAsApplicationFlag()) {
                    newScreenRatioType = Constant.ScreenRatioType.F_9x16;
                } else if (event.arMaterial.bgFlag()) {
                    newScreenRatioType = getDefaultScreenRatioType(event.arMaterial.getOrientation());
                } else {
                    newScreenRatioType = Constant.ScreenRatioType.F_16x9;
                }
                screenStatusObservable.setScreenRatioType(newScreenRatioType);
                addFragmentWithTag(TAG_AR_MATERIAL);
            } catch (Exception e) {
                e.printStackTrace();
            }
        };

        // The checks run in order: own camera, then a PC detail camera, then a phone whose channel
        // matches, then a fallback. A PC detail camera therefore gets 16:9 even if phone state
        // matches its id.
        activatedCameraObserver = device -> {
            try {
                if (null == device) {
                    return;
                }
                Fragment fragment = findFragmentByTag(getSubFragmentTagPrefix() + device.getAgoraId());
                if (null != fragment) {
                    return;
                }
                PhoneStateInfo phoneState = meetingViewModel.getPhoneStateInfo().getValue();
                Constant.ScreenRatioType currentScreenRatioType = screenStatusObservable.getScreenRatioType();

                final Constant.ScreenRatioType newScreenRatioType;
                if (device.getAgoraId() == userId) {
                    newScreenRatioType = Constant.ScreenRatioType.P_9x16_L_16x9;
                } else if (TextUtils.equals(Constant.DeviceType.PC_DETAIL_CAMERA.getCode(), device.getType())) {
                    newScreenRatioType = Constant.ScreenRatioType.F_16x9;
                } else if (null != phoneState && TextUtils.equals(phoneState.getChannelNum(), String.valueOf(device.getAgoraId()))) {
                    newScreenRatioType = getDefaultScreenRatioType(phoneState.getOrientation());
                } else {
                    if (null == currentScreenRatioType) {
                        // Devices are matched to members by user UUID here, unlike the
                        // screen-share path, which matches by screen-sharing id.
                        Integer memberRealOrientation = MeetingScreenUtils.getMemberRealOrientation(member -> TextUtils.equals(device.getUserUUId(), member.getUserUUId()));
                        newScreenRatioType = getDefaultScreenRatioType(memberRealOrientation);
                    } else if (TextUtils.equals(Constant.DeviceType.APP_DETAIL_CAMERA.getCode(), device.getType())) {
                        newScreenRatioType = Constant.ScreenRatioType.F_9x16;
                    } else if (TextUtils.equals(Constant.DeviceType.PC_DETAIL_CAMERA.getCode(), device.getType())) {
                        newScreenRatioType = Constant.ScreenRatioType.F_16x9;
                    } else {
                        newScreenRatioType = currentScreenRatioType;
                    }
                }
                screenStatusObservable.setScreenRatioType(newScreenRatioType);
                addFragmentWithTag(TAG_APP_DETAIL_CAMERA);
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        // Not lifecycle-bound: position changes keep arriving until onDestroyView removes this
        // observer.
        meetingViewModel.getMeetingSubViewPosition().observeForever(positionObserver);
        // When a phone's orientation changes, the ratio is recomputed for the active camera and
        // for the active share if either one's id matches the phone's channel. The two checks are
        // independent, so when both match, the share's result is applied last.
        meetingViewModel.getPhoneStateInfo().observe(getViewLifecycleOwner(), state -> {
            if (null != state) {
                try {
                    MeetingDevice meetingDevice = getActivatedCamera().getValue();
                    if (null != meetingDevice && TextUtils.equals(state.getChannelNum(), String.valueOf(meetingDevice.getAgoraId()))) {
                        Constant.ScreenRatioType newScreenRatioType = getDefaultScreenRatioType(state.getOrientation());
                        screenStatusObservable.setScreenRatioType(newScreenRatioType);
                    }
                    Event.ScreenShareEvent shareEvent = getScreenShareEvent().getValue();
                    if (null != shareEvent && TextUtils.equals(state.getChannelNum(), String.valueOf(shareEvent.uid))) {
                        Constant.ScreenRatioType newScreenRatioType = getDefaultScreenRatioType(state.getOrientation());
                        screenStatusObservable.setScreenRatioType(newScreenRatioType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // An empty channel number means AR interaction ended, and any other value means it
        // started; a null value is ignored.
        cameraARLockInfoVoObserver = cameraARLockInfoVo -> {
            if (cameraARLockInfoVo != null) {
                if (TextUtils.isEmpty(cameraARLockInfoVo.getChannelNum())) {
                    onEndCameraAR();
                } else {
                    onStartCameraAR();
                }
            }
        };
        // 监听是否开启了AR互动模式
        meetingViewModel.getCameraARLockEvent().observeForever(cameraARLockInfoVoObserver);
    }

    /**
     * Builds a model child for this channel, passing the caller's page position.
     */
    private BaseOneToOneModelFragment getModelFragment(Event.ActivatedArMaterialEvent event, int position) {
        return OneToOneModelFragment.newInstance(getChannelNum(), event.arMaterial, event.userUUId, position);
    }

    /**
     * Builds a panorama child for this channel, passing the caller's page position.
     */
    private BaseOneToOnePanoramaFragment getPanoramaFragment(Event.ActivatedArMaterialEvent event, int position) {
        return OneToOnePanoramaFragment.newInstance(getChannelNum(), event.arMaterial, event.userUUId, position);
    }

    /**
     * Looks up the sharing member's UUID by matching the screen-sharing id against uid.
     */
    private OneToOneVirtualDetailCameraFragment getVirtualDetailCameraFragment(int uid, String type) {
        return OneToOneVirtualDetailCameraFragment.newInstance(getChannelNum(), getPosition(), uid, MeetingScreenUtils.getMemberUserUUId(member -> member.getScreenSharingId() == uid), type);
    }

    /**
     * Used only when the share uid is the user's own screen-sharing id.
     */
    private BaseOneToOneScreenShareFragment getScreenShareFragment(int uid) {
        return OneToOneScreenShareFragment.newInstance(getChannelNum(), getPosition(), uid);
    }

    /**
     * Builds the real detail-camera child from the device's agora id and type.
     */
    private OneToOneRealDetailCameraFragment getRealDetailCameraFragment(Integer agoraId, String type) {
        return OneToOneRealDetailCameraFragment.newInstance(getChannelNum(), getPosition(), agoraId, type);
    }

    /**
     * Keyed by getChannelNum(), as are the two getters below. Observers are added and removed on
     * these per call, so the channel number must not change between onPageSelectedHit and the
     * removals.
     */
    protected MutableLiveData<MeetingDevice> getActivatedCamera() {
        return meetingViewModel.getActivatedCamera(getChannelNum());
    }

    protected MutableLiveData<Event.ActivatedArMaterialEvent> getActivatedArMaterial() {
        return meetingViewModel.getActivatedArMaterialEvent(getChannelNum());
    }

    protected MutableLiveData<Event.ScreenShareEvent> getScreenShareEvent() {
        return meetingViewModel.getScreenShareEvent(getChannelNum());
    }

    @Override
    public void onClick(View v) {
        // Toggles using the icon's selected flag. In DOUBLE the border branch clears it, so a
        // click passes true; in other types it is set, so a click passes false.
        if (v.getId() == R.id.iv_screen_enlarge_or_reduce) {
            screenEnlargeOrReduce(!v.isSelected());
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Each branch handles one observable type and returns, so one notification runs exactly
        // one branch.
        if (o instanceof CameraLoadingObservable) {
            CameraLoadingObservable loadingObservable = (CameraLoadingObservable) o;
            // Only the frame flag is copied; the icon branch then repositions the icon.
            boolean onFrame = loadingObservable.isOnFrame();
            screenEnlargeOrReduceObservable.setOnFrame(onFrame);
            return;
        }
        if (o instanceof ScreenStatusObservable) {
            // 需要设置摄像头的尺寸
            if (null == binding || !((ScreenStatusObservable) o).available()) {
                return;
            }
            Constant.ScreenType screenType = ((ScreenStatusObservable) o).getScreenType();
            if (ignoredScreenType(screenType)) {
                return;
            }
            // 屏幕尺寸计算
            Constant.ScreenRatioType screenRatioType = ((ScreenStatusObservable) o).getScreenRatioType();
            int orientation = ((ScreenStatusObservable) o).getOrientation();
            // Built from the same values as the cache key, so a repeated state hits the cache and
            // skips the calculation.
            ScreenStatusParameter screenStatusParameter = new ScreenStatusParameter(orientation, screenType, screenRatioType, ((ScreenStatusObservable) o).getWidth(), ((ScreenStatusObservable) o).getHeight());
            ScreenInfo screenInfo = displayParams.get(screenStatusParameter);
            if (null == screenInfo) {
                screenInfo = new ScreenInfo();
                Point size = new Point(((ScreenStatusObservable) o).getWidth(), ((ScreenStatusObservable) o).getHeight());
                // DOUBLE always uses 4:3 whatever the ratio. P_9x16_L_16x9 uses 9:16 for
                // orientation 1 and 16:9 for 2. For a null ratio, or any other orientation, the
                // size stays at the full measured width and height, for example 1080x1920
                // unchanged.
                if (Objects.equals(Constant.ScreenType.DOUBLE, screenType)) {
                    // 双屏模式设置为4:3
                    calculate4x3(size);
                } else if (Objects.equals(Constant.ScreenRatioType.F_16x9, screenRatioType)) {
                    calculate16x9(size);
                } else if (Objects.equals(Constant.ScreenRatioType.F_9x16, screenRatioType)) {
                    calculate9x16(size);
                } else if (Objects.equals(Constant.ScreenRatioType.P_9x16_L_16x9, screenRatioType)) {
                    // 竖向9:16 横向16:9
                    if (orientation == 1) {
                        calculate9x16(size);
                    } else if (orientation == 2) {
                        calculate16x9(size);
                    }
                }
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size.x, size.y);
                // A subclass hook to adjust the new LayoutParams; the base version does nothing.
                setLayoutParams(layoutParams, screenType, orientation);
                screenInfo.displaySize = size;
                screenInfo.layoutParams = layoutParams;
                displayParams.put(screenStatusParameter, screenInfo);
            }
            // 设置新的尺寸
            binding.videoContainer.setLayoutParams(screenInfo.layoutParams);
            // 通知显示尺寸
            if (null != screenRatioType) {
                screenStatusChangeCompleted(screenInfo.displaySize);
            }
            return;
        }
        // The icon sits inside videoContainer with 16px margins in DOUBLE or when a frame is
        // showing. Otherwise it sits on rootView with 27px and 96px margins.
        if (o instanceof ScreenEnlargeOrReduceObservable) {
            if (ignoredScreenType(((ScreenEnlargeOrReduceObservable) o).getScreenType())) {
                return;
            }
            // 设置小图标位置
            if (((ScreenEnlargeOrReduceObservable) o).available()) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.ivScreenEnlargeOrReduce.getLayoutParams();
                if (((ScreenEnlargeOrReduceObservable) o).getScreenType() == Constant.ScreenType.DOUBLE) {
                    layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.qb_px_16);
                    layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.qb_px_16);
                    // The icon is detached first because an Android View can have only one parent,
                    // and addView fails on a view that already has one.
                    removeView(binding.ivScreenEnlargeOrReduce);
                    binding.videoContainer.addView(binding.ivScreenEnlargeOrReduce);
                } else {
                    boolean onFrame = ((ScreenEnlargeOrReduceObservable) o).isOnFrame();
                    if (onFrame) {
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
                // When the observable reports unavailable, the icon is hidden without being moved.
                binding.ivScreenEnlargeOrReduce.setVisibility(View.GONE);
            }
            return;
        }
        if (o instanceof ScreenBorderObservable) {
            // Borders are drawn only for tiles that support enlarge/reduce, even though the border
            // observable is always registered.
            if (!supportEnlargeOrReduce()) {
                return;
            }
            if (null == binding || ignoredScreenType(((ScreenBorderObservable) o).getScreenType())) {
                return;
            }
            Constant.ScreenType screenType = ((ScreenBorderObservable) o).getScreenType();
            if (Objects.equals(Constant.ScreenType.DOUBLE, screenType)) {
                binding.ivScreenEnlargeOrReduce.setSelected(false);
                binding.coffeeLayout.setBackgroundColor(requireContext().getColor(R.color.bg1));
                // In DOUBLE, only the selected channel gets a 1px stroke; every other tile gets
                // none.
                binding.videoContainer.setStrokeWidth(TextUtils.equals(getChannelNum(), ((ScreenBorderObservable) o).getSelectedChannelNum()) ? 1f : 0f);
            } else {
                binding.ivScreenEnlargeOrReduce.setSelected(true);
                binding.coffeeLayout.setBackgroundColor(requireContext().getColor(R.color.view));
                binding.videoContainer.setStrokeWidth(0f);
            }
            return;
        }
    }

    /**
     * Objects.equals accepts a null Integer. Anything other than 1 or 2 returns the current ratio
     * unchanged, which may itself be null.
     */
    private Constant.ScreenRatioType getDefaultScreenRatioType(Integer orientation) {
        if (Objects.equals(1, orientation)) {
            // 竖屏
            return Constant.ScreenRatioType.F_9x16;
        } else if (Objects.equals(2, orientation)) {
            // 横屏
            return Constant.ScreenRatioType.F_16x9;
        }
        return screenStatusObservable.getScreenRatioType();
    }

    /**
     * 进入AR执行动画
     */
    private void onStartCameraAR() {
        // The flag is stored in the icon observable, which the icon placement in update() reads
        // through.
        screenEnlargeOrReduceObservable.setStartCameraAR(true);
    }

    /**
     * 关闭AR执行动画
     */
    private void onEndCameraAR() {
        screenEnlargeOrReduceObservable.setStartCameraAR(false);
    }


    /**
     * Seeds screenStatusObservable's screen type before any LiveData value arrives.
     */
    public abstract Constant.ScreenType defaultScreenType();

    /**
     * 方向改变
     *
     * @param orientation 1 2
     */
    public void onOrientationChanged(int orientation) {
    }

    /**
     * Stores the member even when it is null, which makes getUserUUId return null. A non-null
     * member requires binding to exist, since the avatar and name are written at once.
     */
    public void updateUserInfo(MeetingMember meetingMember) {
        this.meetingMember = meetingMember;
        if (meetingMember != null) {
            // 显示头像
            GlideHelper.loadPeopleGifOrBitmap(getContext(), meetingMember.getAvatar(), binding.ivAvatar);
            // 显示名字
            binding.tvName.setText(meetingMember.getName());
        }
    }

    /**
     * 获取 用户id
     *
     * @return userId
     */
    public String getUserUUId() {
        // Null when no member is set; addFragmentWithTag then compares the user's UUID against
        // null.
        if (null != meetingMember) {
            return meetingMember.getUserUUId();
        }
        return null;
    }

    @Override
    public int getOrientation() {
        // While a child is shown, a fixed ratio decides the answer: 9:16 gives 1 and 16:9 gives 2.
        // P_9x16_L_16x9 or a null ratio falls back to the observed orientation.
        if (hasChild()) {
            Constant.ScreenRatioType screenRatioType = screenStatusObservable.getScreenRatioType();
            if (Objects.equals(Constant.ScreenRatioType.F_9x16, screenRatioType)) {
                return 1;
            } else if (Objects.equals(Constant.ScreenRatioType.F_16x9, screenRatioType)) {
                return 2;
            } else {
                return screenStatusObservable.getOrientation();
            }
        }
        return screenStatusObservable.getOrientation();

    }

    @Override
    public MeetingMember getMeetingMember() {
        return meetingMember;
    }

    /**
     * 设置子布局参数
     *
     * @param layoutParams
     * @param screenType   屏幕类型
     * @param orientation
     */
    public void setLayoutParams(FrameLayout.LayoutParams layoutParams, Constant.ScreenType screenType, int orientation) {

    }

    /**
     * Removes only the fragment that findFragmentById returns for the container, the most recently
     * added one there, and commits at once.
     */
    protected void removeAllChildFragment(@IdRes int id) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        Fragment fragment = childFragmentManager.findFragmentById(id);
        if (null != fragment) {
            childFragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }
    }

    /**
     * Removes every child of this fragment in one synchronous transaction.
     */
    protected void removeAllChildFragment() {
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
     * Reads the current value from the matching per-channel LiveData and builds the child tagged
     * with its id. When no fragment results, the begun transaction is never committed and the
     * current child stays.
     */
    protected void addFragmentWithTag(String tag) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment fragment;
        String tagName;
        if (TextUtils.equals(TAG_APP_DETAIL_CAMERA, tag)) {
            MeetingDevice device = getActivatedCamera().getValue();
            if (null != device) {
                // When this tile belongs to another member, a release-channel event for that
                // member is posted before the camera child is built.
                if (!TextUtils.equals(userInfo.getUserUUId(), getUserUUId())) {
                    // 先释放通道
                    EventBusManager.getInstance().post(Event.getReleaseChannelEvent(getUserUUId()));
                }
                fragment = getRealDetailCameraFragment(device.getAgoraId(), device.getType());
                tagName = getSubFragmentTagPrefix() + device.getAgoraId();
            } else {
                fragment = null;
                tagName = null;
            }

        } else if (TextUtils.equals(TAG_SCREEN_SHARE, tag)) {
            Event.ScreenShareEvent shareEvent = getScreenShareEvent().getValue();
            if (null != shareEvent) {
                MeetingMember meetingMember = meetingViewModel.getSelfMeetingMember().getValue();
                // The user's own share gets a screen-share child; any other share is shown through
                // a virtual detail-camera child.
                if (null != meetingMember && shareEvent.uid == meetingMember.getScreenSharingId()) {
                    fragment = getScreenShareFragment(shareEvent.uid);
                } else {
                    fragment = getVirtualDetailCameraFragment(shareEvent.uid, shareEvent.type);
                }

                tagName = getSubFragmentTagPrefix() + shareEvent.uid;
            } else {
                fragment = null;
                tagName = null;
            }
        } else if (TextUtils.equals(TAG_AR_MATERIAL, tag)) {
            Event.ActivatedArMaterialEvent event = getActivatedArMaterial().getValue();
            if (null != event) {
                // Only model and panorama materials produce a child. Other materials still get a
                // tag name, but nothing is added.
                if (event.arMaterial.modelFlag()) {
                    fragment = getModelFragment(event, getPosition());
                } else if (event.arMaterial.panoramaFlag()) {
                    fragment = getPanoramaFragment(event, getPosition());
                } else {
                    fragment = null;
                }
                tagName = getSubFragmentTagPrefix() + event.arMaterial.getId();
            } else {
                fragment = null;
                tagName = null;
            }
        } else {
            fragment = null;
            tagName = null;
        }
        if (null != fragment) {
            // The old child is removed in its own committed transaction before the new one is
            // added, so the container holds one child at a time.
            removeAllChildFragment(R.id.video_container);
            transaction.add(R.id.video_container, fragment, tagName);
            // A child added while this fragment is hidden is hidden as well, matching
            // onHiddenChanged.
            if (isHidden()) {
                transaction.hide(fragment);
            } else {
                transaction.show(fragment);
            }
            transaction.commitNowAllowingStateLoss();
        }
    }

    public void screenStatusChangeCompleted(Point displaySize) {
        // 通知屏幕尺寸变更
        meetingViewModel.getScreenDisplaySize(getChannelNum()).postValue(displaySize);
    }

    private String getSubFragmentTagPrefix() {
        // With an empty prefix, child tags are the bare id, the same form findFragmentByTag and
        // the offline handler use.
        return "";
    }

    /**
     * LiveData delivers its current value to a newly added observer, so a camera, material or
     * share already active for this channel gets its child built straight away.
     */
    public void onPageSelectedHit() {
        // 监听当前激活的专属摄像头
        getActivatedCamera().observeForever(activatedCameraObserver);
        // 监听当前激活的 ar 素材
        getActivatedArMaterial().observeForever(activatedArMaterialEventObserve);
        // 监听屏幕分享
        getScreenShareEvent().observeForever(screenShareEventObserver);

    }

    public void onPageSelectedNotHit() {
        // Cancels a still-pending delayed HIT before detaching, so the observers cannot be
        // attached again after this call.
        handler.removeCallbacksAndMessages(null);
        getActivatedCamera().removeObserver(activatedCameraObserver);
        getActivatedArMaterial().removeObserver(activatedArMaterialEventObserve);
        getScreenShareEvent().removeObserver(screenShareEventObserver);
        // All children are dropped, so returning to this page rebuilds them from the current
        // LiveData values.
        removeAllChildFragment();
    }

    @Override
    protected boolean supportEventBus() {
        // Enables EventBus delivery to onEventMainThread below.
        return true;
    }

    @Override
    public void onDestroyView() {
        // Undoes onViewCreated in full, including both observeForever observers and the
        // page-selection observers, which may still be attached if this page was current.
        handler.removeCallbacksAndMessages(null);
        if (supportEnlargeOrReduce()) {
            screenEnlargeOrReduceObservable.deleteObserver(this);
            getLoadingObservable().deleteObserver(this);
            meetingViewModel.getCurrentScreenType().removeObservers(getViewLifecycleOwner());
        }
        if (supportSelect()) {
            meetingViewModel.getCurrentSelectedChannel().removeObservers(getViewLifecycleOwner());
        }
        screenStatusObservable.deleteObserver(this);
        screenBorderObservable.deleteObserver(this);
        meetingViewModel.getMeetingSubViewPosition().removeObserver(positionObserver);
        meetingViewModel.getScreenOrientation().removeObservers(getViewLifecycleOwner());
        meetingViewModel.getPhoneStateInfo().removeObservers(getViewLifecycleOwner());
        meetingViewModel.getCameraARLockEvent().removeObserver(cameraARLockInfoVoObserver);
        getActivatedCamera().removeObserver(activatedCameraObserver);
        getActivatedArMaterial().removeObserver(activatedArMaterialEventObserve);
        getScreenShareEvent().removeObserver(screenShareEventObserver);
        // Removed before super.onDestroyView(), while the binding's root is still reachable.
        binding.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        super.onDestroyView();
    }

    /**
     * Decides whether tapping and the selection border are wired up.
     */
    public abstract boolean supportSelect();

    /**
     * Decides whether the loading observable, the icon observable and the screen-type observer are
     * registered.
     */
    public abstract boolean supportEnlargeOrReduce();

    /**
     * Initialized with the instance, so it exists before onViewCreated registers it. It fires on
     * every layout pass, and the displayParams cache keeps repeated sizes cheap.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = () -> {
        // 计算 binding.root 尺寸
        if (null != binding) {
            int width = binding.getRoot().getMeasuredWidth();
            int height = binding.getRoot().getMeasuredHeight();
            screenStatusObservable.setDisplaySize(width, height);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.AgoraOnUserOfflineEvent event) {
        if (null != event) {
            // Removes the child whose tag is the departed user's uid, using the same tag scheme
            // the three observers use to build children.
            removeFragmentByTag(getSubFragmentTagPrefix() + event.uid);
        }
    }
}
