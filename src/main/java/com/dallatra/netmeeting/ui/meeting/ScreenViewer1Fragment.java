/*
 * Shows one meeting channel in the main area and a second channel in a FloatView overlay added on
 * top of the root layout. The overlay is built from the first screen-orientation value, and its
 * content is a child fragment in video_container2, chosen from the float-window channel's camera,
 * screen-share and AR-material LiveData. A click on the overlay, or an AR lock on the other
 * channel, calls exchangeView, which swaps the two channel numbers and re-subscribes every
 * channel-bound observer. Size changes go through a private FloatWindowWrapSizeObservable into
 * update(), which resizes the overlay video and posts the size to the view model.
 */
package com.dallatra.netmeeting.ui.meeting;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.entity.MeetingDevice;
import com.dallatra.netmeeting.entity.MeetingMember;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.module.detailcamera.FloatWindowRealDetailCameraFragment;
import com.dallatra.netmeeting.module.detailcamera.FloatWindowVirtualDetailCameraFragment;
import com.dallatra.netmeeting.module.detailcamera.OneToOneRealDetailCameraFragment;
import com.dallatra.netmeeting.module.detailcamera.OneToOneVirtualDetailCameraFragment;
import com.dallatra.netmeeting.module.reslib.ui.model.BaseOneToOneModelFragment;
import com.dallatra.netmeeting.module.reslib.ui.model.FloatWindowModelFragment;
import com.dallatra.netmeeting.module.reslib.ui.panorama.BaseOneToOnePanoramaFragment;
import com.dallatra.netmeeting.module.reslib.ui.panorama.FloatWindowPanoramaFragment;
import com.dallatra.netmeeting.module.screenshare.BaseOneToOneScreenShareFragment;
import com.dallatra.netmeeting.module.screenshare.FloatWindowScreenShareFragment;
import com.dallatra.netmeeting.observable.FloatWindowLoadingObservable;
import com.dallatra.netmeeting.observable.FloatWindowWrapSizeObservable;
import com.dallatra.netmeeting.observable.Obs;
import com.dallatra.netmeeting.ui.meeting.attr.IScreenViewerAttr;
import com.dallatra.netmeeting.utils.OneToOneUtil;
import com.dallatra.netmeeting.utils.SystemUtils;
import com.dallatra.netmeeting.vo.CameraARLockInfoVo;
import com.dallatra.netmeeting.widgets.floatview.FloatView;
import com.dallatra.netmeeting.widgets.floatview.FloatViewListener;
import com.dallatra.netmeeting.widgets.floatview.FloatViewParams;
import com.dallatra.netmeeting.widgets.floatview.LastWindowInfo;

import java.util.Observable;

public class ScreenViewer1Fragment extends BaseOneToOneScreenFragment implements IScreenViewerAttr {

    /**
     * Channel shown in the main area and reported by getChannelNum. exchangeView toggles it
     * between "1" and "2" together with floatWindowChannelNum, so the two stay different while
     * they hold those values.
     */
    private String channelNum = "2";
    /**
     * Channel whose LiveData feeds the overlay. Every getFloatWindow getter and overlay fragment
     * factory reads it at call time, so each one follows a swap.
     */
    private String floatWindowChannelNum = "1";
    /**
     * Created lazily by updateFloatView and set back to null in onDestroyView, so every use checks
     * for null.
     */
    private FloatView floatView;

    /**
     * Private to this fragment. The handlers store a camera type in it, and update() reads that
     * type back to size the overlay video.
     */
    private final FloatWindowWrapSizeObservable floatWindowWrapSizeObservable =
            new FloatWindowWrapSizeObservable();

    private Observer<Integer> orientationObserver;
    private Observer<MeetingMember> selfObserver;
    private Observer<MeetingMember> callerObserver;
    private Observer<Event.ScreenShareEvent> floatWindowScreenShareEventObserver;
    private Observer<Event.ActivatedArMaterialEvent> floatWindowActivatedArMaterialObserver;
    private Observer<MeetingDevice> floatWindowActivatedCameraObserver;
    private Observer<CameraARLockInfoVo> cameraARLockInfoVoObserver;

    /**
     * These three getters look up the LiveData on each call instead of caching it. After
     * exchangeView changes floatWindowChannelNum, they return the other channel's instances.
     */
    private MutableLiveData<MeetingDevice> getFloatWindowActivatedCamera() {
        return meetingViewModel.getActivatedCamera(floatWindowChannelNum);
    }

    private MutableLiveData<Event.ScreenShareEvent> getFloatWindowScreenShareEvent() {
        return meetingViewModel.getScreenShareEvent(floatWindowChannelNum);
    }

    private MutableLiveData<Event.ActivatedArMaterialEvent> getFloatWindowActivatedArMaterial() {
        return meetingViewModel.getActivatedArMaterialEvent(floatWindowChannelNum);
    }

    public static ScreenViewer1Fragment newInstance() {
        return new ScreenViewer1Fragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both observables call back into update(). They are unregistered in onDestroyView.
        Obs.getFloatWindowLoadingObservable().addObserver(this);
        floatWindowWrapSizeObservable.addObserver(this);
        // 方向变化时更新浮窗
        orientationObserver = orientation -> updateFloatView(view, orientation);
        // observeForever is not tied to the view lifecycle, so the observer is kept in a field and
        // removed by hand in onDestroyView. The first orientation value creates the FloatView, and
        // later values reuse it.
        meetingViewModel.getScreenOrientation().observeForever(orientationObserver);
        // 更新浮窗info
        selfObserver = meetingMember -> updateFloatViewInfo(meetingMember);
        callerObserver = meetingMember -> updateUserInfo(meetingMember);
        // With the default channels, the self member feeds the overlay and the caller feeds the
        // main view. exchangeView crosses these two bindings when it swaps.
        meetingViewModel.getSelfMeetingMember().observe(getViewLifecycleOwner(), selfObserver);
        meetingViewModel.getCallerMeetingMember().observe(getViewLifecycleOwner(), callerObserver);
        // 初始化 live data观察者
        floatWindowScreenShareEventObserver = event -> handleScreenShareEvent(event);
        floatWindowActivatedArMaterialObserver = event -> handleArMaterialEvent(event);
        floatWindowActivatedCameraObserver = device -> handleActivatedCamera(device);
        cameraARLockInfoVoObserver = vo -> handleCameraARLock(vo);
    }

    /**
     * Fixed answers for IScreenViewerAttr: position 0, centred layout, no resizing or selection,
     * no default screen type and no ignored types.
     */
    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public String getChannelNum() {
        return this.channelNum;
    }

    @Override
    public void setLayoutParams(FrameLayout.LayoutParams params, Constant.ScreenType screenType, int orientation) {
        params.gravity = Gravity.CENTER;
    }

    @Override
    public boolean supportEnlargeOrReduce() {
        return false;
    }

    @Override
    public boolean supportSelect() {
        return false;
    }

    @Override
    public Constant.ScreenType defaultScreenType() {
        return null;
    }

    @Override
    public boolean ignoredScreenType(Constant.ScreenType type) {
        return false;
    }

    @Override
    public void onDestroyView() {
        // Undoes the registrations made in onViewCreated, onPageSelectedHit and exchangeView.
        // LiveData.removeObserver on an observer that is not attached does nothing, so this works
        // whether or not the page is selected.
        Obs.getFloatWindowLoadingObservable().deleteObserver(this);
        floatWindowWrapSizeObservable.deleteObserver(this);
        meetingViewModel.getScreenOrientation().removeObserver(orientationObserver);
        meetingViewModel.getScreenOrientation().removeObservers(getViewLifecycleOwner());
        meetingViewModel.getSelfMeetingMember().removeObservers(getViewLifecycleOwner());
        meetingViewModel.getCallerMeetingMember().removeObservers(getViewLifecycleOwner());
        meetingViewModel.getCameraARLockEvent().removeObserver(cameraARLockInfoVoObserver);
        getFloatWindowActivatedCamera().removeObserver(floatWindowActivatedCameraObserver);
        getFloatWindowActivatedArMaterial().removeObserver(floatWindowActivatedArMaterialObserver);
        getFloatWindowScreenShareEvent().removeObserver(floatWindowScreenShareEventObserver);
        // Dropping the reference means the first orientation value after the view is recreated
        // builds a fresh FloatView on the new root.
        this.floatView = null;
        super.onDestroyView();
    }

    @Override
    public void onStartMark() {
        super.onStartMark();
        // The overlay stays hidden for the whole marking session and reappears in onEndMark.
        // updateFloatView checks isOnMark, so an overlay created mid-session also starts hidden.
        if (this.floatView != null) {
            this.floatView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEndMark() {
        super.onEndMark();
        if (this.floatView != null) {
            this.floatView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void screenStatusChangeCompleted(Point point) {
        // postValue may be called from any thread, and observers get the main area's wrap size on
        // the main thread.
        meetingViewModel.getScreenWrapDisplaySize().postValue(point);
    }

    @Override
    public void onPageSelectedHit() {
        super.onPageSelectedHit();
        // While this page is selected, the overlay channel's sources and the AR lock event are
        // observed. LiveData hands a newly added observer its current value if one is set, so an
        // already active source fills the overlay at once.
        getFloatWindowActivatedCamera().observeForever(floatWindowActivatedCameraObserver);
        getFloatWindowActivatedArMaterial().observeForever(floatWindowActivatedArMaterialObserver);
        getFloatWindowScreenShareEvent().observeForever(floatWindowScreenShareEventObserver);
        meetingViewModel.getCameraARLockEvent().observeForever(cameraARLockInfoVoObserver);
    }

    @Override
    public void onPageSelectedNotHit() {
        super.onPageSelectedNotHit();
        // Mirror of onPageSelectedHit: the overlay stops reacting to its channel and to AR locks
        // while another page is shown.
        getFloatWindowActivatedCamera().removeObserver(floatWindowActivatedCameraObserver);
        getFloatWindowActivatedArMaterial().removeObserver(floatWindowActivatedArMaterialObserver);
        getFloatWindowScreenShareEvent().removeObserver(floatWindowScreenShareEventObserver);
        meetingViewModel.getCameraARLockEvent().removeObserver(cameraARLockInfoVoObserver);
    }

    private void updateFloatView(View view, Integer orientation) {
        if (this.floatView == null) {
            // Size and position come from initFloatViewParams. The listener sends a click on the
            // overlay to exchangeView, and onClose does nothing.
            FloatViewParams params = initFloatViewParams(getContext(), orientation);
            this.floatView = new FloatView(view.getContext(), params);
            this.floatView.setFloatViewListener(new FloatViewListener() {
                @Override
                public void onClick() {
                    exchangeView();
                }

                @Override
                public void onClose() {

                }
            });
            if (isOnMark) {
                this.floatView.setVisibility(View.GONE);
            }
            // Added to the fragment's root so it draws over the main content. This happens once
            // per view.
            binding.getRoot().addView(this.floatView);
        } else {
            // The existing overlay is reused, and updateParams gets the new orientation.
            this.floatView.updateParams(orientation);
        }
    }

    private void updateFloatViewInfo(MeetingMember meetingMember) {
        // Values that arrive before the overlay exists are dropped here.
        if (meetingMember == null) {
            return;
        }
        if (this.floatView == null) {
            return;
        }
        this.floatView.updateInfo(meetingMember);
    }

    private void handleScreenShareEvent(Event.ScreenShareEvent event) {
        try {
            if (event == null) {
                return;
            }
            // A fragment already found under the sharer's uid means this share is in the overlay,
            // so a repeated event does nothing. The commit in addFloatWindowFragmentWithTag is
            // synchronous, so the next event can find the tag.
            Fragment findFragment = findFragmentByTag(String.valueOf(event.uid));
            if (findFragment != null) {
                return;
            }
            // Screen shares use the APP_DETAIL_CAMERA type, which makes update() use the overlay's
            // full width and height.
            floatWindowWrapSizeObservable.setCameraType(Constant.DeviceType.APP_DETAIL_CAMERA.getCode());
            addFloatWindowFragmentWithTag("screen-share");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleArMaterialEvent(Event.ActivatedArMaterialEvent event) {
        try {
            if (event == null) {
                return;
            }
            // AR materials are keyed by material id, so a material already shown is skipped. A
            // null arMaterial throws inside the try, and the exception is only printed.
            Fragment findFragment = findFragmentByTag(event.arMaterial.getId());
            if (findFragment != null) {
                return;
            }
            // NET_CAMERA makes update() keep the overlay width and derive the height by dividing
            // the width by 1.77.
            floatWindowWrapSizeObservable.setCameraType(Constant.DeviceType.NET_CAMERA.getCode());
            addFloatWindowFragmentWithTag("arMaterial");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleActivatedCamera(MeetingDevice device) {
        try {
            if (device == null) {
                return;
            }
            // Cameras are keyed by agora id, the same tag that addFloatWindowFragmentWithTag gives
            // them.
            final Fragment fragment = findFragmentByTag(String.valueOf(device.getAgoraId()));
            if (fragment != null) {
                return;
            }
            // Starts from the stored type, so any other device type keeps the previous value. App
            // and PC detail cameras both map to APP_DETAIL_CAMERA; for example, a PC_DETAIL_CAMERA
            // device makes update() use the overlay's full size.
            String cameraType = floatWindowWrapSizeObservable.getCameraType();
            if (TextUtils.equals(Constant.DeviceType.APP_DETAIL_CAMERA.getCode(), device.getType())) {
                cameraType = Constant.DeviceType.APP_DETAIL_CAMERA.getCode();
            } else if (TextUtils.equals(Constant.DeviceType.PC_DETAIL_CAMERA.getCode(), device.getType())) {
                cameraType = Constant.DeviceType.APP_DETAIL_CAMERA.getCode();
            }
            floatWindowWrapSizeObservable.setCameraType(cameraType);
            addFloatWindowFragmentWithTag(TAG_APP_DETAIL_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleCameraARLock(CameraARLockInfoVo infoVo) {
        if (infoVo == null) {
            return;
        }
        // With an empty channel number, the overlay is shown again.
        if (TextUtils.isEmpty(infoVo.getChannelNum())) {
            if (this.floatView != null) {
                this.floatView.setVisibility(View.VISIBLE);
            }
        } else {
            // Otherwise the locked channel is brought into the main area. For example, with main
            // "2" and a lock that maps to "1", exchangeView makes main "1"; the overlay is then
            // hidden in both cases.
            if (!TextUtils.equals(
                    this.getChannelNum(),
                    OneToOneUtil.userUUIdToChannelNum(infoVo.getChannelNum())
            )) {
                exchangeView();
            }
            if (this.floatView != null) {
                this.floatView.setVisibility(View.GONE);
            }
        }
    }

    private void addFloatWindowFragmentWithTag(String floatWindowType) {
        // Builds the overlay content for one source type from the current value of the
        // float-window channel's LiveData. A null value or an unmatched type adds nothing.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        BaseMeetingFragment newFragment = null;
        String tag = null;
        if (TextUtils.equals(TAG_APP_DETAIL_CAMERA, floatWindowType)) {
            final MeetingDevice value = getFloatWindowActivatedCamera().getValue();
            if (value != null) {
                // When the overlay's user differs from userInfo, a release event for the overlay's
                // user is posted before the new camera fragment replaces it.
                if (userInfo != null && floatView != null
                        && !TextUtils.equals(userInfo.getUserUUId(), floatView.getUserUUId())) {
                    EventBusManager.getInstance().post(Event.getReleaseChannelEvent(floatView.getUserUUId()));
                }
                newFragment = getFloatWindowRealDetailCameraFragment(value.getAgoraId(), value.getType());
                tag = String.valueOf(value.getAgoraId());
            }
        } else if (TextUtils.equals("screen-share", floatWindowType)) {
            final Event.ScreenShareEvent value = getFloatWindowScreenShareEvent().getValue();
            if (value != null) {
                final MeetingMember member = meetingViewModel.getSelfMeetingMember().getValue();
                // The local user's own share, matched by screen-sharing id, gets a screen-share
                // fragment. Anyone else's share is shown through a virtual detail camera fragment.
                if (member != null && value.uid == member.getScreenSharingId()) {
                    newFragment = getFloatWindowScreenShareFragment(value.uid);
                } else {
                    newFragment = getFloatWindowVirtualDetailCameraFragment(value.uid, "screen-share");
                }
                tag = String.valueOf(value.uid);
            }
        } else if (TextUtils.equals("arMaterial", floatWindowType)) {
            final Event.ActivatedArMaterialEvent value = getFloatWindowActivatedArMaterial().getValue();
            if (value != null) {
                // A material that is neither a model nor a panorama leaves newFragment null, so
                // the current overlay content stays.
                if (value.arMaterial.modelFlag()) {
                    newFragment = getFloatWindowModelFragment(value);
                } else if (value.arMaterial.panoramaFlag()) {
                    newFragment = getFloatWindowPanoramaFragment(value);
                }
                tag = value.arMaterial.getId();
            }
        }

        // Existing overlay content is removed only once a replacement has been built.
        if (newFragment != null) {
            removeAllChildFragment(R.id.video_container2);
            ft.add(R.id.video_container2, newFragment, tag);
            // Follows this fragment's hidden state, so a hidden screen does not show the new
            // child.
            if (isHidden()) {
                ft.hide(newFragment);
            } else {
                ft.show(newFragment);
            }
            // Committed synchronously so the tag checks in the handle methods see the fragment on
            // the next event. Allowing state loss avoids the IllegalStateException that commitNow
            // throws after the host has saved its state.
            ft.commitNowAllowingStateLoss();
        }
    }

    private void exchangeView() {
        try {
            // Clears the children, then detaches the channel-bound observers while the old channel
            // numbers still resolve to the old LiveData. It then swaps the numbers and
            // re-attaches, so each re-added observer receives the swapped channel's current value.
            removeAllChildFragment();
            meetingViewModel.getSelfMeetingMember().removeObservers(getViewLifecycleOwner());
            meetingViewModel.getCallerMeetingMember().removeObservers(getViewLifecycleOwner());
            getActivatedCamera().removeObserver(activatedCameraObserver);
            getActivatedArMaterial().removeObserver(activatedArMaterialEventObserve);
            getScreenShareEvent().removeObserver(screenShareEventObserver);
            getFloatWindowActivatedCamera().removeObserver(floatWindowActivatedCameraObserver);
            getFloatWindowActivatedArMaterial().removeObserver(floatWindowActivatedArMaterialObserver);
            getFloatWindowScreenShareEvent().removeObserver(floatWindowScreenShareEventObserver);
            // Toggles the channels. With main "2", the result is main "1" and overlay "2", and the
            // self member now feeds the main view while the caller feeds the overlay. Any other
            // value leaves both numbers unchanged.
            if (TextUtils.equals(this.channelNum, "1")) {
                this.channelNum = "2";
                this.floatWindowChannelNum = "1";
                meetingViewModel.getSelfMeetingMember().observe(getViewLifecycleOwner(), selfObserver);
                meetingViewModel.getCallerMeetingMember().observe(getViewLifecycleOwner(), callerObserver);
            } else if (TextUtils.equals(this.channelNum, "2")) {
                this.channelNum = "1";
                this.floatWindowChannelNum = "2";
                meetingViewModel.getSelfMeetingMember().observe(getViewLifecycleOwner(), callerObserver);
                meetingViewModel.getCallerMeetingMember().observe(getViewLifecycleOwner(), selfObserver);
            }
            // The overlay observers stay attached until onPageSelectedNotHit or onDestroyView
            // removes them.
            getActivatedCamera().observeForever(activatedCameraObserver);
            getActivatedArMaterial().observeForever(activatedArMaterialEventObserve);
            getScreenShareEvent().observeForever(screenShareEventObserver);
            getFloatWindowActivatedCamera().observeForever(floatWindowActivatedCameraObserver);
            getFloatWindowActivatedArMaterial().observeForever(floatWindowActivatedArMaterialObserver);
            getFloatWindowScreenShareEvent().observeForever(floatWindowScreenShareEventObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each factory passes floatWindowChannelNum as read at call time, so a fragment built after a
     * swap binds to the new overlay channel.
     */
    private BaseOneToOnePanoramaFragment getFloatWindowPanoramaFragment(Event.ActivatedArMaterialEvent event) {
        return FloatWindowPanoramaFragment.newInstance(this.floatWindowChannelNum, event.arMaterial, event.userUUId);
    }

    private BaseOneToOneModelFragment getFloatWindowModelFragment(Event.ActivatedArMaterialEvent event) {
        return FloatWindowModelFragment.newInstance(this.floatWindowChannelNum, event.arMaterial, event.userUUId);
    }

    private BaseOneToOneScreenShareFragment getFloatWindowScreenShareFragment(int uid) {
        return FloatWindowScreenShareFragment.newInstance(this.floatWindowChannelNum, getPosition(), uid);
    }

    private OneToOneVirtualDetailCameraFragment getFloatWindowVirtualDetailCameraFragment(int uid, String type) {
        return FloatWindowVirtualDetailCameraFragment.newInstance(floatWindowChannelNum, getPosition(), uid, type);
    }

    private OneToOneRealDetailCameraFragment getFloatWindowRealDetailCameraFragment(Integer agoraId, String type) {
        return FloatWindowRealDetailCameraFragment.newInstance(floatWindowChannelNum, getPosition(), agoraId, type);
    }

    /**
     * Width and height come from LastWindowInfo, and x = screenWidth - windowWidth puts the
     * overlay against the right edge; for example, 1080 - 360 gives 720.
     */
    private FloatViewParams initFloatViewParams(Context context, int screenOrientation) {
        FloatViewParams params = new FloatViewParams();
        int screenWidth = SystemUtils.getScreenWidth(context);
        int screenHeight = SystemUtils.getScreenHeight(context);
        int statusBarHeight = SystemUtils.getStatusBarHeight(context);
        int windowWidth = LastWindowInfo.getInstance().getWidth(context);
        int windowHeight = LastWindowInfo.getInstance().getHeight(context);
        // 15 dp margin converted to pixels.
        int mViewMargin = SystemUtils.dip2px(context, 15.0F);
        // Height over width as a float. A zero width gives Infinity or NaN rather than an
        // exception.
        float mRatio = windowHeight * 1.0F / windowWidth;
        params.width = windowWidth;
        params.height = windowHeight;
        params.x = screenWidth - windowWidth;
        // Places the window's bottom half a screen plus the status bar above the screen bottom.
        // For example, screenHeight 2000, windowHeight 400 and status bar 60 give 2000 - 400 -
        // (1000 + 60) = 540.
        params.y = screenHeight - windowHeight - ((int)((screenHeight * 1.0F) * (1.0F / 2.0F)) + statusBarHeight);
        params.contentWidth = windowWidth;
        params.screenWidth = screenWidth;
        params.screenHeight = screenHeight ;
        params.statusBarHeight = statusBarHeight;
        initTitleBarHeight(params, statusBarHeight);
        params.viewMargin = mViewMargin;
        // Upper width bound is half the screen plus the margin; for example, 1080 px wide with a
        // 45 px margin gives 585.
        params.mMaxWidth = screenWidth / 2 + mViewMargin;
        params.mMinWidth = windowWidth;
        params.mRatio = mRatio;
        params.orientation = screenOrientation;
        return params;
    }

    @Override
    public void update(Observable o, Object arg) {
        super.update(o, arg);
        // super.update runs first for the base class, then this fragment handles its two
        // observables.
        if (o instanceof FloatWindowWrapSizeObservable) {
            if (binding == null || this.floatView == null) {
                return;
            }
            FloatWindowWrapSizeObservable observable = (FloatWindowWrapSizeObservable) o;
            String cameraType = observable.getCameraType();
            FloatViewParams params = this.floatView.getParams();
            Point displaySize = new Point();
            // APP_DETAIL_CAMERA fills the whole overlay. NET_CAMERA divides the width by 1.77, so
            // width 360 gives (int)(360 / 1.77) = 203. Any other type leaves the Point at 0,0.
            if (TextUtils.equals(Constant.DeviceType.APP_DETAIL_CAMERA.getCode(), cameraType)) {
                displaySize.x = params.width;
                displaySize.y = params.height;
            } else if (TextUtils.equals(Constant.DeviceType.NET_CAMERA.getCode(), cameraType)) {
                displaySize.x = params.width;
                displaySize.y = (int) (displaySize.x / 1.77F);
            }
            this.floatView.updateVideoWrapSize(displaySize.x, displaySize.y);
            // The same size is posted to the view model for other observers of the overlay size.
            meetingViewModel.getFloatWindowWrapDisplaySize().postValue(displaySize);
        } else if (o instanceof FloatWindowLoadingObservable) {
            if (this.floatView == null) {
                return;
            }
            // User info is hidden while a frame is showing and shown otherwise.
            boolean onFrame = ((FloatWindowLoadingObservable) o).isOnFrame();
            if (onFrame) {
                this.floatView.hideUserInfo();
            } else {
                this.floatView.showUserInfo();
            }
        }
    }

    private void initTitleBarHeight(FloatViewParams params, int statusBarHeight) {
        // Title bar height is the content view's top minus the status bar, clamped at zero. For
        // example, top 200 and a status bar of 60 give 140, while a content view not yet laid out
        // (top 0) gives 0. With no Activity, the field keeps its default.
        if (getActivity() != null) {
            Window window = getActivity().getWindow();
            View contentView = window.findViewById(Window.ID_ANDROID_CONTENT);
            int contentViewTop = contentView.getTop();
            params.titleBarHeight = Math.max(contentViewTop - statusBarHeight, 0);
        }
    }
}
