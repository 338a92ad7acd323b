/*
 * Shows one video slot of a one-to-one meeting and keeps at most one child fragment in its video
 * container. That child is a detail-camera view, a screen-share view, or an AR material (model or
 * panorama) view, picked from per-channel LiveData in meetingViewModel. Three java.util.Observable
 * models (status, enlarge/reduce, border) are fed from view-model LiveData and layout callbacks,
 * and update() turns their state into the container size, the enlarge/reduce button's placement
 * and the selection stroke, caching sizes in displayParams. The per-channel sources are registered
 * only by onPageSelectedHit, when the meeting sub-view position equals getPosition(); a different
 * position unregisters them and removes every child. Subclasses switch features through
 * supportSelect and supportEnlargeOrReduce and supply defaultScreenType.
 */
package com.dallatra.netmeeting.ui.meeting;

import android.annotation.SuppressLint;
import android.content.res.Resources;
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

import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.base.BaseEnum;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.databinding.FragmentScreenViewer1Binding;
import com.dallatra.netmeeting.entity.MeetingDevice;
import com.dallatra.netmeeting.entity.MeetingMember;
import com.dallatra.netmeeting.entity.UserInfo;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.listener.MyTouchListener;
import com.dallatra.netmeeting.module.detailcamera.OneToOneRealDetailCameraFragment;
import com.dallatra.netmeeting.module.detailcamera.OneToOneVirtualDetailCameraFragment;
import com.dallatra.netmeeting.module.mark.CanBeMarkedFragment;
import com.dallatra.netmeeting.module.reslib.ui.model.BaseOneToOneModelFragment;
import com.dallatra.netmeeting.module.reslib.ui.model.OneToOneModelFragment;
import com.dallatra.netmeeting.module.reslib.ui.panorama.BaseOneToOnePanoramaFragment;
import com.dallatra.netmeeting.module.reslib.ui.panorama.OneToOnePanoramaFragment;
import com.dallatra.netmeeting.module.screenshare.BaseOneToOneScreenShareFragment;
import com.dallatra.netmeeting.module.screenshare.OneToOneScreenShareFragment;
import com.dallatra.netmeeting.observable.CameraLoadingObservable;
import com.dallatra.netmeeting.observable.ScreenBorderObservable;
import com.dallatra.netmeeting.observable.ScreenEnlargeOrReduceObservable;
import com.dallatra.netmeeting.observable.ScreenStatusObservable;
import com.dallatra.netmeeting.ui.meeting.attr.IScreenViewerAttr;
import com.dallatra.netmeeting.utils.GlideHelper;
import com.dallatra.netmeeting.utils.MeetingUtil;
import com.dallatra.netmeeting.utils.ScreenUtils;
import com.dallatra.netmeeting.vo.CameraARLockInfoVo;
import com.dallatra.netmeeting.vo.PhoneStateInfo;
import com.dallatra.netmeeting.vo.ScreenInfo;
import com.dallatra.netmeeting.vo.ScreenStatusParameter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseOneToOneScreenFragment extends CanBeMarkedFragment implements Observer, View.OnClickListener, IScreenViewerAttr {
    public static final String TAG = BaseOneToOneScreenFragment.class.getSimpleName();
    /**
     * Equals the APP_DETAIL_CAMERA device-type code; addFragmentWithTag tests this tag first, so
     * it has to differ from TAG_AR_MATERIAL and TAG_SCREEN_SHARE or those branches are never
     * reached.
     */
    public static final String TAG_APP_DETAIL_CAMERA = Constant.DeviceType.APP_DETAIL_CAMERA.getCode();

    public static final String TAG_AR_MATERIAL = "arMaterial";
    public static final String TAG_SCREEN_SHARE = "screen-share";
    /**
     * Message codes for handler: HIT is sent with a 500 ms delay, NOT_HIT is sent immediately.
     */
    private static final int MSG_ON_PAGE_SELECTED_HIT = 1;
    private static final int MSG_ON_PAGE_SELECTED_NOT_HIT = 2;
    /**
     * Holds screen type, ratio type, orientation and display size; update() reads all of them to
     * size the video container, and subclasses can read it because it is protected.
     */
    protected final ScreenStatusObservable screenStatusObservable = new ScreenStatusObservable();
    protected FragmentScreenViewer1Binding binding;
    protected androidx.lifecycle.Observer<Event.ActivatedArMaterialEvent> activatedArMaterialEventObserve;
    protected androidx.lifecycle.Observer<MeetingDevice> activatedCameraObserver;
    protected androidx.lifecycle.Observer<Event.ScreenShareEvent> screenShareEventObserver;
    protected MeetingMember meetingMember;
    /**
     * Both observers are registered with observeForever, which is not tied to a lifecycle, so they
     * are kept as fields to be removed by instance in onDestroyView.
     */
    private androidx.lifecycle.Observer<Integer> positionObserver;
    private androidx.lifecycle.Observer<CameraARLockInfoVo> cameraARLockInfoVoObserver;
    private final ScreenEnlargeOrReduceObservable screenEnlargeOrReduceObservable = new ScreenEnlargeOrReduceObservable();
    private final ScreenBorderObservable screenBorderObservable = new ScreenBorderObservable();
    /**
     * Cache from a ScreenStatusParameter (orientation, screen type, ratio type, width, height) to
     * the computed size and layout params; a later notification whose key compares equal reuses
     * the stored entry instead of recalculating.
     */
    private final Map<ScreenStatusParameter, ScreenInfo> displayParams = new HashMap<>();
    protected final UserInfo userInfo = App.getInstance().getUserInfo();
    /**
     * Agora uid for the local user, read once at construction; onActivatedCameraChanged compares a
     * camera's Agora id with it to recognise the user's own camera.
     */
    private final int userId = MeetingUtil.getOneToOneAgoraUidByUserId(userInfo.getUserId());

    /**
     * When the selected sub-view position is this slot's position, subscription is deferred by 500
     * ms; otherwise unsubscription is queued at once. onPageSelectedNotHit clears pending
     * messages, so moving away within 500 ms cancels a pending HIT before it runs.
     */
    private void onSubViewPositionChanged(Integer position) {
        if (position == getPosition()) {
            handler.sendEmptyMessageDelayed(MSG_ON_PAGE_SELECTED_HIT, 500);
        } else {
            handler.sendEmptyMessage(MSG_ON_PAGE_SELECTED_NOT_HIT);
        }
    }

    /**
     * Runs on the main looper because observeForever and removeObserver must be called on the main
     * thread; exceptions from either handler are printed rather than rethrown.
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
     * Registers the three per-channel observers; LiveData delivers a value that is already set
     * right away, so a camera, material or share that is already active is shown as soon as the
     * slot is hit.
     */
    public void onPageSelectedHit() {
        getActivatedCamera().observeForever(activatedCameraObserver);
        getActivatedArMaterial().observeForever(activatedArMaterialEventObserve);
        getScreenShareEvent().observeForever(screenShareEventObserver);
    }

    /**
     * Clears queued HIT messages first so none re-registers after this, then detaches the
     * per-channel observers and removes every child fragment in one transaction.
     */
    public void onPageSelectedNotHit() {
        handler.removeCallbacksAndMessages(null);
        getActivatedCamera().removeObserver(activatedCameraObserver);
        getActivatedArMaterial().removeObserver(activatedArMaterialEventObserve);
        getScreenShareEvent().removeObserver(screenShareEventObserver);
        removeAllChildFragment();
    }

    /**
     * The phone state's channel number is compared as a string with the active camera's Agora id
     * and with the active share's uid; on a match the ratio type is re-derived from the reported
     * orientation, e.g. orientation 1 with a matching camera gives F_9x16. Both checks run
     * independently.
     */
    private void onPhoneStateChanged(PhoneStateInfo phoneStateInfo) {
        if (null != phoneStateInfo) {
            try {
                MeetingDevice currentValue = getActivatedCamera().getValue();
                if (null != currentValue) {
                    if (TextUtils.equals(phoneStateInfo.getChannelNum(), String.valueOf(currentValue.getAgoraId()))) {
                        screenStatusObservable.setScreenRatioType(getDefaultScreenRatioType(phoneStateInfo.getOrientation()));
                    }
                }

                Event.ScreenShareEvent currentValue1 = getScreenShareEvent().getValue();
                if (null != currentValue1) {
                    if (TextUtils.equals(phoneStateInfo.getChannelNum(), String.valueOf(currentValue1.uid))) {
                        screenStatusObservable.setScreenRatioType(getDefaultScreenRatioType(phoneStateInfo.getOrientation()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Objects.equals tolerates null: 1 gives F_9x16, 2 gives F_16x9, and any other value,
     * including null, keeps the current ratio type, which may itself be null.
     */
    private Constant.ScreenRatioType getDefaultScreenRatioType(Integer orientation) {
        if (Objects.equals(1, orientation)) {
            return Constant.ScreenRatioType.F_9x16;
        } else if (Objects.equals(2, orientation)) {
            return Constant.ScreenRatioType.F_16x9;
        } else {
            return screenStatusObservable.getScreenRatioType();
        }
    }

    /**
     * 创建模型加载的视图
     */
    private BaseOneToOneModelFragment getModelFragment(Event.ActivatedArMaterialEvent event, int position) {
        return OneToOneModelFragment.newInstance(getChannelNum(), event.arMaterial, event.userUUId, position);
    }

    /**
     * 创建全景视频视图
     */
    private BaseOneToOnePanoramaFragment getPanoramaFragment(Event.ActivatedArMaterialEvent event, int position) {
        return OneToOnePanoramaFragment.newInstance(getChannelNum(), event.arMaterial, event.userUUId, position);
    }

    private OneToOneRealDetailCameraFragment getRealDetailCameraFragment(Integer uid, String type) {
        return OneToOneRealDetailCameraFragment.newInstance(getChannelNum(), getPosition(), uid, type);
    }

    private BaseOneToOneScreenShareFragment getScreenShareFragment(int uid) {
        return OneToOneScreenShareFragment.newInstance(getChannelNum(), getPosition(), uid);
    }

    private OneToOneVirtualDetailCameraFragment getVirtualDetailCameraFragment(int uid, String type) {
        // The member UUID passed along is that of the member whose screen-sharing id equals uid.
        return OneToOneVirtualDetailCameraFragment.newInstance(getChannelNum(), getPosition(), uid, ScreenUtils.getMemberUserUUId(m -> m.getScreenSharingId() == uid), type);
    }

    /**
     * Kept as a field so the same instance can be removed in onDestroyView; each global layout
     * pass re-reads the root's measured size.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = this::updateDisplaySize;

    private void updateDisplaySize() {
        // binding is checked because a layout callback can arrive while no view has been inflated.
        if (null != binding) {
            int width = binding.getRoot().getMeasuredWidth();
            int height = binding.getRoot().getMeasuredHeight();
            screenStatusObservable.setDisplaySize(width, height);
        }
    }

    private void onScreenTypeChanged(Constant.ScreenType currentValue) {
        // The screen type is looked up by this slot's channel number as its code; when the new
        // current type is that one, this channel is posted as the selected channel. The new type
        // then goes to all three observables.
        if (currentValue == BaseEnum.getEnumByCode(Constant.ScreenType.class, getChannelNum())) {
            meetingViewModel.postSelectedChannelNum(getChannelNum());
        }
        screenStatusObservable.setScreenType(currentValue);
        screenEnlargeOrReduceObservable.setScreenType(currentValue);
        screenBorderObservable.setScreenType(currentValue);
    }

    /**
     * 判断是否支持放大缩小
     *
     * @return true: 支持
     * false: 不支持
     */
    public abstract boolean supportEnlargeOrReduce();

    /**
     * 判断是否支持选择(选中后会添加聚焦高亮框)
     *
     * @return true: 支持
     * false: 不支持
     */
    public abstract boolean supportSelect();

    /**
     * With a child present, the ratio type decides the answer (F_9x16 gives 1, F_16x9 gives 2);
     * any other ratio, or no child, falls back to the orientation stored in
     * screenStatusObservable.
     */
    @Override
    public int getOrientation() {
        if (hasChild()) {
            Constant.ScreenRatioType screenRatioType = screenStatusObservable.getScreenRatioType();
            if (Objects.equals(Constant.ScreenRatioType.F_9x16, screenRatioType)) {
                return 1;
            } else if (Objects.equals(Constant.ScreenRatioType.F_16x9, screenRatioType)) {
                return 2;
            }
            return screenStatusObservable.getOrientation();
        } else {
            return screenStatusObservable.getOrientation();
        }
    }


    /**
     * 若该件控制的子组件中包含android的布局需要改变比例的，请在该方法中添加
     *
     * @param layoutParams 待变更的布局
     * @param screenType   当前(目标)屏幕模式
     * @param orientation  当前方向
     */
    public void setLayoutParams(FrameLayout.LayoutParams layoutParams, Constant.ScreenType screenType, int orientation) {
    }

    /**
     * Hook for subclasses; onScreenOrientationChanged calls it before storing the new orientation,
     * so an override still reads the previous value from screenStatusObservable.
     */
    public void onOrientationChanged(int orientation) {
    }

    /**
     * 返回默认的屏幕模式
     *
     * @return 默认的屏幕模式
     */
    public abstract Constant.ScreenType defaultScreenType();

    /**
     * 用户离线时移除对应的子组件
     *
     * @param event 用户离线事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.AgoraOnUserOfflineEvent event) {
        if (null == event) return;
        // Tags are the prefix plus an id, so this removes only a child created for this uid; AR
        // material children are tagged by material id instead.
        removeFragmentByTag(getSubFragmentTagPrefix() + event.uid);
    }

    private void onScreenOrientationChanged(Integer currentValue) {
        try {
            // The subclass hook runs before the observable is updated, and an exception from
            // either is printed, not propagated to the LiveData dispatch.
            onOrientationChanged(currentValue);
            screenStatusObservable.setOrientation(currentValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 屏幕共享事件
     */
    private void onScreenShareEvent(Event.ScreenShareEvent event) {
        try {
            if (null == event) return;
            // A child already tagged with this uid means the share is shown, so the event is
            // ignored.
            Fragment fragment = findFragmentByTag(getSubFragmentTagPrefix() + event.uid);
            if (fragment != null) return;
            PhoneStateInfo phoneStateInfo = meetingViewModel.getPhoneStateInfo().getValue();
            Constant.ScreenRatioType screenRatioType = screenStatusObservable.getScreenRatioType();
            MeetingMember selfMember = meetingViewModel.getSelfMeetingMember().getValue();
            // Ratio selection order: own share gives P_9x16_L_16x9; phone state for this uid uses
            // its orientation; with no ratio yet the sharing member's real orientation is used;
            // otherwise APP gives F_9x16 and PC_WEB gives F_16x9, and other types keep the current
            // ratio. Example: current F_16x9, type APP, no matching phone state gives F_9x16.
            if (null != selfMember && event.uid == selfMember.getScreenSharingId()) {
                // 本地
                screenRatioType = Constant.ScreenRatioType.P_9x16_L_16x9;
            } else if (null != phoneStateInfo && TextUtils.equals(phoneStateInfo.getChannelNum(), String.valueOf(event.uid))) {
                screenRatioType = getDefaultScreenRatioType(phoneStateInfo.getOrientation());
            } else {
                if (null == screenRatioType) {
                    // The owner is the member whose screen-sharing id equals the uid.
                    Integer memberRealOrientation = ScreenUtils.getMemberRealOrientation(MeetingMember -> MeetingMember.getScreenSharingId() == event.uid);
                    screenRatioType = getDefaultScreenRatioType(memberRealOrientation);
                } else if (TextUtils.equals(Constant.AgoraVideoType.APP.getCode(), event.type)) {
                    screenRatioType = Constant.ScreenRatioType.F_9x16;
                } else if (TextUtils.equals(Constant.AgoraVideoType.PC_WEB.getCode(), event.type)) {
                    screenRatioType = Constant.ScreenRatioType.F_16x9;
                }
            }
            screenStatusObservable.setScreenRatioType(screenRatioType);
            // The ratio is stored before the child is added, so the container size reflects the
            // share being opened.
            addFragmentWithTag(TAG_SCREEN_SHARE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 资源库事件
     */
    private void onActivatedArMaterialEvent(Event.ActivatedArMaterialEvent event) {
        try {
            if (null == event) return;
            // A child tagged with this material's id means it is already on screen.
            Fragment fragment = findFragmentByTag(getSubFragmentTagPrefix() + event.arMaterial.getId());
            if (fragment != null) return;
            Constant.ScreenRatioType currentValue;
            // Application-style materials use F_9x16, background materials follow their own
            // orientation (1 or 2, else current ratio), and all others use F_16x9.
            if (event.arMaterial.showAsApplicationFlag()) {
                currentValue = Constant.ScreenRatioType.F_9x16;
            } else if (event.arMaterial.bgFlag()) {
                currentValue = getDefaultScreenRatioType(event.arMaterial.getOrientation());
            } else {
                currentValue = Constant.ScreenRatioType.F_16x9;
            }
            screenStatusObservable.setScreenRatioType(currentValue);
            addFragmentWithTag(TAG_AR_MATERIAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当前选中的摄像机的事件变化
     */
    private void onActivatedCameraChanged(MeetingDevice currentValue) {
        try {
            if (null != currentValue) {
                // A child tagged with this camera's Agora id means it is already on screen, so
                // nothing is replaced.
                Fragment fragment = findFragmentByTag(getSubFragmentTagPrefix() + currentValue.getAgoraId());
                if (fragment != null) return;
                PhoneStateInfo phoneStateInfo = meetingViewModel.getPhoneStateInfo().getValue();
                Constant.ScreenRatioType screenRatioType = screenStatusObservable.getScreenRatioType();
                // The user's own camera gets P_9x16_L_16x9, so update() picks the size from the
                // current orientation. Other cameras: a PC detail camera gets F_16x9; a matching
                // phone state uses its orientation; with no ratio yet the owner's real
                // orientation, found by UUID, is used; otherwise an app detail camera gets F_9x16.
                if (currentValue.getAgoraId() == userId) {
                    screenRatioType = Constant.ScreenRatioType.P_9x16_L_16x9;
                } else {
                    if (TextUtils.equals(Constant.DeviceType.PC_DETAIL_CAMERA.getCode(), currentValue.getType())) {
                        screenRatioType = Constant.ScreenRatioType.F_16x9;
                    } else if (null != phoneStateInfo && TextUtils.equals(phoneStateInfo.getChannelNum(), String.valueOf(currentValue.getAgoraId()))) {
                        screenRatioType = getDefaultScreenRatioType(phoneStateInfo.getOrientation());
                    } else {
                        if (null == screenRatioType) {
                            Integer memberRealOrientation = ScreenUtils.getMemberRealOrientation(MeetingMember -> TextUtils.equals(currentValue.getUserUUId(), MeetingMember.getUserUUId()));
                            screenRatioType = getDefaultScreenRatioType(memberRealOrientation);
                        } else if (TextUtils.equals(Constant.DeviceType.APP_DETAIL_CAMERA.getCode(), currentValue.getType())) {
                            screenRatioType = Constant.ScreenRatioType.F_9x16;
                        } else if (TextUtils.equals(Constant.DeviceType.PC_DETAIL_CAMERA.getCode(), currentValue.getType())) {
                            screenRatioType = Constant.ScreenRatioType.F_16x9;
                        }
                    }
                }
                screenStatusObservable.setScreenRatioType(screenRatioType);
                addFragmentWithTag(TAG_APP_DETAIL_CAMERA);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取选中的资源库事件
     */
    protected MutableLiveData<Event.ActivatedArMaterialEvent> getActivatedArMaterial() {
        // Each getter is keyed by getChannelNum(), so every slot reads and observes its own
        // LiveData instance.
        return meetingViewModel.getActivatedArMaterialEvent(getChannelNum());
    }

    /**
     * 获取选中的摄像机的事件
     */
    protected MutableLiveData<MeetingDevice> getActivatedCamera() {
        return meetingViewModel.getActivatedCamera(getChannelNum());
    }

    /**
     * 获取屏幕共享事件
     */
    protected MutableLiveData<Event.ScreenShareEvent> getScreenShareEvent() {
        return meetingViewModel.getScreenShareEvent(getChannelNum());
    }

    /**
     * 添加子组件
     *
     * @param tag 子组件唯一标识
     */
    protected void addFragmentWithTag(String tag) {
        // The transaction is begun up front but only committed when a fragment was built; with no
        // matching value or an unknown tag nothing changes.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        String fragmentTag = null;
        BaseMeetingFragment fragment = null;
        if (TextUtils.equals(TAG_APP_DETAIL_CAMERA, tag)) {
            MeetingDevice meetingDevice = getActivatedCamera().getValue();
            if (null != meetingDevice) {
                // When this slot's member UUID differs from the local user's, a release-channel
                // event for that UUID is posted before the camera view is built; with no member,
                // getUserUUId() is null.
                if (!TextUtils.equals(userInfo.getUserUUId(), getUserUUId())) {
                    EventBusManager.getInstance().post(Event.getReleaseChannelEvent(getUserUUId()));
                }
                fragment = getRealDetailCameraFragment(meetingDevice.getAgoraId(), meetingDevice.getType());
                fragmentTag = getSubFragmentTagPrefix() + meetingDevice.getAgoraId();
            }
        } else if (TextUtils.equals(TAG_SCREEN_SHARE, tag)) {
            Event.ScreenShareEvent event = getScreenShareEvent().getValue();
            if (null != event) {
                // This local is the user's own member and shadows the meetingMember field for the
                // rest of the block.
                MeetingMember meetingMember = meetingViewModel.getSelfMeetingMember().getValue();
                if (null != meetingMember && event.uid == meetingMember.getScreenSharingId()) {
                    // 本地
                    fragment = getScreenShareFragment(event.uid);
                } else {
                    fragment = getVirtualDetailCameraFragment(event.uid, event.type);
                }
                fragmentTag = getSubFragmentTagPrefix() + event.uid;
            }
        } else if (TextUtils.equals(TAG_AR_MATERIAL, tag)) {
            Event.ActivatedArMaterialEvent event = getActivatedArMaterial().getValue();
            if (null != event) {
                // Only model and panorama materials produce a child; for any other material
                // nothing is added and the current child stays.
                if (event.arMaterial.modelFlag()) {
                    fragment = getModelFragment(event, getPosition());
                } else if (event.arMaterial.panoramaFlag()) {
                    fragment = getPanoramaFragment(event, getPosition());
                }
                fragmentTag = getSubFragmentTagPrefix() + event.arMaterial.getId();
            }
        }
        if (null != fragment) {
            int videoContainer = R.id.video_container;
            // The current occupant of video_container is removed in its own committed transaction
            // first, so the container holds at most the new child.
            removeAllChildFragment(videoContainer);
            fragmentTransaction.add(videoContainer, fragment, fragmentTag);
            // The new child takes this fragment's hidden state, matching what onHiddenChanged
            // applies to existing children.
            if (isHidden()) {
                fragmentTransaction.hide(fragment);
            } else {
                fragmentTransaction.show(fragment);
            }
            // Commits synchronously, so findFragmentByTag sees the child straight after, and does
            // not throw if state was already saved.
            fragmentTransaction.commitNowAllowingStateLoss();
        }
    }

    protected void removeAllChildFragment(@IdRes int containerViewId) {
        FragmentManager fragmentManager = getChildFragmentManager();
        // findFragmentById returns the fragment in that container, so only one child is removed,
        // unlike the no-argument overload that removes them all.
        Fragment fragment = fragmentManager.findFragmentById(containerViewId);
        if (null != fragment) {
            fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration order matters: the border and status observers are added before LiveData
        // observers that may deliver values immediately, and the per-channel observer fields are
        // set before any HIT message can run onPageSelectedHit.
        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        screenBorderObservable.addObserver(this);
        if (supportSelect()) {
            binding.ivScreenEnlargeOrReduce.setOnClickListener(this);
            // A single tap selects this slot's channel; a double tap passes true to
            // screenEnlargeOrReduce when the current screen type is DOUBLE and false otherwise.
            binding.getRoot().setOnTouchListener(new MyTouchListener(getContext()) {
                @Override
                public void onClick() {
                    meetingViewModel.postSelectedChannelNum(getChannelNum());
                }

                @Override
                public void onDoubleClick() {
                    Constant.ScreenType currentValue = meetingViewModel.getCurrentScreenType().getValue();
                    screenEnlargeOrReduce(currentValue == Constant.ScreenType.DOUBLE);
                }
            });
            meetingViewModel.getCurrentSelectedChannel().observe(getViewLifecycleOwner(), screenBorderObservable::setSelectedChannelNum);
        }
        // A plain field write, which notifies no observer, made before this fragment observes
        // screenStatusObservable.
        screenStatusObservable.screenType = defaultScreenType();
        screenStatusObservable.addObserver(this);
        if (supportEnlargeOrReduce()) {
            getLoadingObservable().addObserver(this);
            screenEnlargeOrReduceObservable.addObserver(this);
            meetingViewModel.getCurrentScreenType().observe(getViewLifecycleOwner(), this::onScreenTypeChanged);
        }
        meetingViewModel.getScreenOrientation().observe(getViewLifecycleOwner(), this::onScreenOrientationChanged);
        screenShareEventObserver = this::onScreenShareEvent;
        activatedArMaterialEventObserve = this::onActivatedArMaterialEvent;
        activatedCameraObserver = meetingDevice -> onActivatedCameraChanged(meetingDevice);
        positionObserver = position -> onSubViewPositionChanged(position);
        // observeForever keeps the position observer active even while the view lifecycle is
        // stopped; it is removed explicitly in onDestroyView.
        meetingViewModel.getMeetingSubViewPosition().observeForever(positionObserver);
        meetingViewModel.getPhoneStateInfo().observe(getViewLifecycleOwner(), phoneStateInfo -> onPhoneStateChanged(phoneStateInfo));
        cameraARLockInfoVoObserver = this::onCameraARLockChanged;
        // Also registered forever and removed by instance in onDestroyView.
        meetingViewModel.getCameraARLockEvent().observeForever(cameraARLockInfoVoObserver);
    }

    private void onEndCameraAR() {
        screenEnlargeOrReduceObservable.setStartCameraAR(false);
    }

    private void onStartCameraAR() {
        screenEnlargeOrReduceObservable.setStartCameraAR(true);
    }

    /**
     * A null info is ignored; an empty channel number ends camera AR, and any non-empty channel
     * number, not only this slot's, starts it.
     */
    private void onCameraARLockChanged(CameraARLockInfoVo cameraARLockInfoVo) {
        if (null != cameraARLockInfoVo) {
            if (TextUtils.isEmpty(cameraARLockInfoVo.getChannelNum())) {
                onEndCameraAR();
            } else {
                onStartCameraAR();
            }
        }
    }

    /**
     * Mirrors the new hidden state onto every child in one synchronous transaction; with no
     * children no transaction is created.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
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

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // The button's selected state drives the toggle: update() marks it selected outside
        // DOUBLE, so a click there passes false, and in DOUBLE it is unselected, so a click passes
        // true.
        if (view.getId() == R.id.iv_screen_enlarge_or_reduce) {
            screenEnlargeOrReduce(!view.isSelected());
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the parent attaches the returned root.
        binding = FragmentScreenViewer1Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Undoes every registration from onViewCreated and onPageSelectedHit, while binding and
        // the view lifecycle owner are still valid, before super runs. removeObservers drops all
        // observers tied to the view owner on those LiveData, including any a subclass added with
        // that owner.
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
        // Removed here too in case the slot was still selected when its view was destroyed.
        getActivatedCamera().removeObserver(activatedCameraObserver);
        getActivatedArMaterial().removeObserver(activatedArMaterialEventObserve);
        getScreenShareEvent().removeObserver(screenShareEventObserver);
        binding.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        super.onDestroyView();
    }

    /**
     * 当屏幕大小改变或屏幕状态改变或屏幕方向改变时会触发
     *
     * @param point 新的大小
     */
    public void screenStatusChangeCompleted(Point point) {
        // postValue hands the size to the main thread later, so several calls before delivery
        // leave only the last point.
        meetingViewModel.getScreenDisplaySize(getChannelNum()).postValue(point);
    }

    @Override
    public void update(Observable observable, Object arg) {
        // Frame state from the loading observable is copied into the enlarge/reduce model, which
        // then decides where the button sits.
        if (observable instanceof CameraLoadingObservable) {
            CameraLoadingObservable loadingObservable = (CameraLoadingObservable) observable;
            screenEnlargeOrReduceObservable.setOnFrame(loadingObservable.isOnFrame());
        } else if (observable instanceof ScreenStatusObservable) {
            if (null == binding) return;
            ScreenStatusObservable statusObservable = (ScreenStatusObservable) observable;
            // Nothing is laid out until the status model reports itself available or while the
            // screen type is ignored.
            if (!statusObservable.available()) {
                return;
            }
            Constant.ScreenType screenType = statusObservable.getScreenType();
            if (ignoredScreenType(screenType)) {
                return;
            }
            Constant.ScreenRatioType screenRatioType = statusObservable.getScreenRatioType();
            int orientation = statusObservable.getOrientation();
            // Example: orientation 2, F_16x9 and a 1920x1080 root form one key; the first
            // notification computes and stores its size, later ones with the same five values
            // reuse it.
            ScreenStatusParameter parameter = new ScreenStatusParameter(orientation, screenType, screenRatioType, statusObservable.getWidth(), statusObservable.getHeight());
            ScreenInfo screenInfo = displayParams.get(parameter);
            if (null == screenInfo) {
                screenInfo = new ScreenInfo();
                Point calculateSize = new Point(statusObservable.getWidth(), statusObservable.getHeight());
                // DOUBLE always uses calculate4x3 whatever the ratio; otherwise the ratio chooses
                // the helper, and P_9x16_L_16x9 follows orientation (1 gives 9x16, 2 gives 16x9).
                // A null ratio or other orientation leaves the measured size as passed.
                if (screenType == Constant.ScreenType.DOUBLE) {
                    // 非全屏
                    calculate4x3(calculateSize);
                } else {
                    // 全屏
                    if (Objects.equals(Constant.ScreenRatioType.F_16x9, screenRatioType)) {
                        calculate16x9(calculateSize);
                    } else if (Objects.equals(Constant.ScreenRatioType.F_9x16, screenRatioType)) {
                        calculate9x16(calculateSize);
                    } else if (Objects.equals(Constant.ScreenRatioType.P_9x16_L_16x9, screenRatioType)) {
                        if (orientation == 1) {
                            calculate9x16(calculateSize);
                        } else if (orientation == 2) {
                            calculate16x9(calculateSize);
                        }
                    }
                }
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(calculateSize.x, calculateSize.y);
                // The subclass hook adjusts the params before they are cached, so its changes are
                // reused for the same key.
                setLayoutParams(layoutParams, screenType, orientation);
                screenInfo.displaySize = calculateSize;
                screenInfo.layoutParams = layoutParams;
                displayParams.put(parameter, screenInfo);
            }
            binding.videoContainer.setLayoutParams(screenInfo.layoutParams);
            // Without a ratio type the container is still resized, but no display size is
            // published.
            if (null != screenRatioType) {
                screenStatusChangeCompleted(screenInfo.displaySize);
            }
        } else if (observable instanceof ScreenEnlargeOrReduceObservable) {
            ScreenEnlargeOrReduceObservable enlargeOrReduceObservable = (ScreenEnlargeOrReduceObservable) observable;
            if (ignoredScreenType(enlargeOrReduceObservable.getScreenType())) {
                return;
            }
            if (enlargeOrReduceObservable.available()) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.ivScreenEnlargeOrReduce.getLayoutParams();
                // In DOUBLE, or while the camera is on frame, the button sits inside
                // videoContainer with qb_px_16 margins; otherwise it moves to rootView with
                // qb_px_27 and qb_px_96 margins.
                if (enlargeOrReduceObservable.getScreenType() == Constant.ScreenType.DOUBLE) {
                    layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.qb_px_16);
                    layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.qb_px_16);
                    // The button is taken out of its current parent first because addView throws
                    // when the view still has one.
                    removeView(binding.ivScreenEnlargeOrReduce);
                    binding.videoContainer.addView(binding.ivScreenEnlargeOrReduce);
                } else {
                    if (enlargeOrReduceObservable.isOnFrame()) {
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
            // The selection border only applies to slots that support enlarge/reduce.
            if (!supportEnlargeOrReduce()) return;
            ScreenBorderObservable screenBorderObservable = (ScreenBorderObservable) observable;
            if (null == binding) return;
            if (ignoredScreenType(screenBorderObservable.getScreenType())) {
                return;
            }
            if (screenBorderObservable.getScreenType() == Constant.ScreenType.DOUBLE) {
                binding.ivScreenEnlargeOrReduce.setSelected(false);
                binding.coffeeLayout.setBackgroundColor(requireContext().getColor(R.color.bg1));
                // In DOUBLE only the slot whose channel matches the selected channel gets a 1-wide
                // stroke; outside DOUBLE the stroke is always 0.
                binding.videoContainer.setStrokeWidth(TextUtils.equals(getChannelNum(), screenBorderObservable.getSelectedChannelNum()) ? 1 : 0);
            } else {
                binding.ivScreenEnlargeOrReduce.setSelected(true);
                binding.coffeeLayout.setBackgroundColor(requireContext().getColor(R.color.view));
                binding.videoContainer.setStrokeWidth(0);
            }
        }
    }

    /**
     * Stores the member even when null, which makes getUserUUId return null; avatar and name are
     * only refreshed for a non-null member and need binding to exist.
     */
    public void updateUserInfo(MeetingMember meetingMember) {
        this.meetingMember = meetingMember;
        if (null != meetingMember) {
            GlideHelper.loadPeopleGifOrBitmap(getContext(), meetingMember.getAvatar(), binding.ivAvatar);
            binding.tvName.setText(meetingMember.getName());
        }
    }

    @Override
    public MeetingMember getMeetingMember() {
        return meetingMember;
    }

    /**
     * 获取子Fragment的标签前缀
     * 注意：子Fragment的标签前缀 + 子Fragment的关键id = 子Fragment的唯一标识
     *
     * @return 子Fragment的标签前缀
     */
    private String getSubFragmentTagPrefix() {
        // Empty, so child tags are the bare id: a share with uid 42 is tagged "42".
        return "";
    }

    /**
     * Removes every child fragment in one synchronous transaction; with no children nothing is
     * committed.
     */
    protected void removeAllChildFragment() {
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

    public String getUserUUId() {
        // Null when no member has been set through updateUserInfo.
        if (null != meetingMember) {
            return meetingMember.getUserUUId();
        }
        return null;
    }
}
