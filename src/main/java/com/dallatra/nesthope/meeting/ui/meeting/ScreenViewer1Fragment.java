/*
 * Shows one video channel full-screen and a draggable FloatView holding the other channel as a
 * picture-in-picture. Tapping the float, or a camera/AR lock event, calls exchangeView, which
 * swaps the two channel numbers and rebinds every observer. In onViewCreated the float is built on
 * the first orientation value, and observers are registered on the loading and wrap-size
 * observables. While this page is selected, the float-window LiveData observers run. Each one adds
 * a child fragment to video_container2 through addFloatWindowFragmentWithTag when its tag is not
 * yet present. update() then sizes the float video from the camera type that the fragment
 * recorded.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.entity.MeetingDevice;
import com.dallatra.nesthope.meeting.entity.MeetingMember;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.module.detailcamera.FloatWindowRealDetailCameraFragment;
import com.dallatra.nesthope.meeting.module.detailcamera.FloatWindowVirtualDetailCameraFragment;
import com.dallatra.nesthope.meeting.module.detailcamera.OneToOneRealDetailCameraFragment;
import com.dallatra.nesthope.meeting.module.detailcamera.OneToOneVirtualDetailCameraFragment;
import com.dallatra.nesthope.meeting.module.reslib.ui.model.BaseOneToOneModelFragment;
import com.dallatra.nesthope.meeting.module.reslib.ui.model.FloatWindowModelFragment;
import com.dallatra.nesthope.meeting.module.reslib.ui.panorama.BaseOneToOnePanoramaFragment;
import com.dallatra.nesthope.meeting.module.reslib.ui.panorama.FloatWindowPanoramaFragment;
import com.dallatra.nesthope.meeting.module.screenshare.BaseOneToOneScreenShareFragment;
import com.dallatra.nesthope.meeting.module.screenshare.FloatWindowScreenShareFragment;
import com.dallatra.nesthope.meeting.observable.FloatWindowLoadingObservable;
import com.dallatra.nesthope.meeting.observable.FloatWindowWrapSizeObservable;
import com.dallatra.nesthope.meeting.observable.Obs;
import com.dallatra.nesthope.meeting.ui.meeting.attr.IScreenViewerAttr;
import com.dallatra.nesthope.meeting.utils.OneToOneUtil;
import com.dallatra.nesthope.meeting.utils.SystemUtils;
import com.dallatra.nesthope.meeting.vo.CameraARLockInfoVo;
import com.dallatra.nesthope.meeting.widgets.floatview.FloatView;
import com.dallatra.nesthope.meeting.widgets.floatview.FloatViewListener;
import com.dallatra.nesthope.meeting.widgets.floatview.FloatViewParams;
import com.dallatra.nesthope.meeting.widgets.floatview.LastWindowInfo;

import java.util.Observable;

public class ScreenViewer1Fragment extends BaseOneToOneScreenFragment implements IScreenViewerAttr {
    
    /**
     * Main channel returned by getChannelNum; exchangeView toggles it between "1" and "2" and
     * always sets floatWindowChannelNum to the other value.
     */
    private String channelNum = "2";
    
    /**
     * Channel whose LiveData feed the float window; the getFloatWindow* accessors read it on every
     * call, so after exchangeView they resolve to different LiveData objects.
     */
    private String floatWindowChannelNum = "1";
    
    /**
     * Null until the first screen orientation value arrives, and reset to null in onDestroyView,
     * so every use checks for null first.
     */
    private FloatView floatView;
    
    /**
     * Per-fragment observable holding the camera type of the current float content, which update()
     * reads to pick the float video size.
     */
    private final FloatWindowWrapSizeObservable floatWindowWrapSizeObservable = new FloatWindowWrapSizeObservable();
    
    /**
     * The observers are kept in fields so the exact same instances can later be passed to
     * removeObserver; a fresh lambda would not match the registered one.
     */
    private Observer<Integer> orientationObserver;
    
    private Observer<MeetingMember> callerObserver;
    
    private Observer<MeetingMember> selfObserver;
    
    private Observer<Event.ScreenShareEvent> floatWindowScreenShareEventObserver;
    
    private Observer<Event.ActivatedArMaterialEvent> floatWindowActivatedArMaterialObserver;
    
    private Observer<MeetingDevice> floatWindowActivatedCameraObserver;
    
    private Observer<CameraARLockInfoVo> cameraARLockInfoVoObserver;
    
    @Override
    public String getChannelNum() {
        return channelNum;
    }
    
    /**
     * Hides the float while marking so it does not cover the marked view; onEndMark shows it
     * again.
     */
    @Override
    public void onStartMark() {
        super.onStartMark();
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onEndMark() {
        super.onEndMark();
        if (floatView != null) {
            floatView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Ignores the screen type and index, so the main video is always centered.
     */
    @Override
    public void setLayoutParams(FrameLayout.LayoutParams params, Constant.ScreenType type, int i) {
        params.gravity = Gravity.CENTER;
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    
        // Both registrations are undone with deleteObserver in onDestroyView; update() dispatches
        // on which observable notified.
        Obs.getFloatWindowLoadingObservable().addObserver(this);
        floatWindowWrapSizeObservable.addObserver(this);
    
        // The first orientation value creates the FloatView with params sized from the last saved
        // window; later values only call updateParams with the new orientation.
        orientationObserver = orientation -> {
            if (floatView == null) {
                FloatViewParams params = initFloatViewParams(getContext(), orientation);
                floatView = new FloatView(view.getContext(), params);
                // onClose does nothing; a click on the float swaps the main and float channels.
                floatView.setFloatViewListener(new FloatViewListener() {
                    @Override
                    public void onClose() {
                    
                    }
                
                    @Override
                    public void onClick() {
                        exchangeView();
                    }
                });
            
                // A float created while a mark is in progress starts hidden, matching what
                // onStartMark would have done.
                if (isOnMark) {
                    floatView.setVisibility(View.GONE);
                }
            
                binding.getRoot().addView(floatView);
            } else {
                floatView.updateParams(orientation);
            }
        };
        
        // observeForever is not tied to the view lifecycle, so onDestroyView must remove this
        // observer explicitly.
        meetingViewModel.getScreenOrientation().observeForever(orientationObserver);
    
        // selfObserver feeds the float's user info and callerObserver feeds the main view;
        // exchangeView crosses which member LiveData each one watches.
        selfObserver = meetingMember -> {
            if (meetingMember != null && floatView != null) {
                floatView.updateInfo(meetingMember);
            }
        };
        callerObserver = this::updateUserInfo;
    
        meetingViewModel.getSelfMeetingMember().observe(getViewLifecycleOwner(), selfObserver);
    
        meetingViewModel.getCallerMeetingMember().observe(getViewLifecycleOwner(), callerObserver);
    
        // Uses the share uid as the fragment tag and adds a float fragment only when no child with
        // that tag exists, so repeated events for the same uid do not rebuild it. The
        // APP_DETAIL_CAMERA type makes update() use the float's full width and height.
        floatWindowScreenShareEventObserver = new Observer<Event.ScreenShareEvent>() {
            @Override
            public void onChanged(Event.ScreenShareEvent screenShareEvent) {
                try {
                    if (screenShareEvent != null) {
                        String tag = String.valueOf(screenShareEvent.uid);
                        Fragment fragment = findFragmentByTag(tag);
                        if (fragment == null) {
                            floatWindowWrapSizeObservable.setCameraType(Constant.DeviceType.APP_DETAIL_CAMERA.getCode());
                            addFloatWindowFragmentWithTag("screen-share");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    
        // AR material fragments are tagged by material id; NET_CAMERA makes update() derive the
        // height from the float width.
        floatWindowActivatedArMaterialObserver = new Observer<Event.ActivatedArMaterialEvent>() {
            @Override
            public void onChanged(Event.ActivatedArMaterialEvent activatedArMaterialEvent) {
                try {
                    if (activatedArMaterialEvent != null) {
                        String tag = activatedArMaterialEvent.arMaterial.getId();
                        Fragment fragment = findFragmentByTag(tag);
                        if (fragment == null) {
                            floatWindowWrapSizeObservable.setCameraType(Constant.DeviceType.NET_CAMERA.getCode());
                            addFloatWindowFragmentWithTag("arMaterial");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    
        // Starts from the currently recorded camera type and overrides it to APP_DETAIL_CAMERA for
        // both app and PC detail cameras; any other device type keeps the previous value.
        floatWindowActivatedCameraObserver = new Observer<MeetingDevice>() {
            @Override
            public void onChanged(MeetingDevice device) {
                try {
                    if (device != null) {
                        String tag = String.valueOf(device.getAgoraId());
                        Fragment fragment = findFragmentByTag(tag);
                        if (fragment == null) {
                            String cameraType = floatWindowWrapSizeObservable.getCameraType();
                            if (TextUtils.equals(Constant.DeviceType.APP_DETAIL_CAMERA.getCode(), device.getType())) {
                                cameraType = Constant.DeviceType.APP_DETAIL_CAMERA.getCode();
                            } else if (TextUtils.equals(Constant.DeviceType.PC_DETAIL_CAMERA.getCode(), device.getType())) {
                                cameraType = Constant.DeviceType.APP_DETAIL_CAMERA.getCode();
                            }
        
                            floatWindowWrapSizeObservable.setCameraType(cameraType);
        
                            addFloatWindowFragmentWithTag(TAG_APP_DETAIL_CAMERA);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    
        // An empty lock channel shows the float again. Otherwise the lock's channel is converted
        // with OneToOneUtil and compared to the main channel, and a mismatch swaps the channels.
        // The float is then hidden.
        cameraARLockInfoVoObserver = cameraARLockInfoVo -> {
            if (cameraARLockInfoVo != null) {
                if (TextUtils.isEmpty(cameraARLockInfoVo.getChannelNum())) {
                    if (floatView != null) {
                        floatView.setVisibility(View.VISIBLE);
                    }
                } else {
                    String channelNum = getChannelNum();
                    String userUuId = OneToOneUtil.userUUIdToChannelNum(cameraARLockInfoVo.getChannelNum());
                
                    if (!TextUtils.equals(channelNum, userUuId)) {
                        exchangeView();
                    }
                    if (floatView != null) {
                        floatView.setVisibility(View.GONE);
                    }
                }
            }
        };
    }
    
    /**
     * The float and AR-lock observers are attached only while this page is selected and are
     * detached in onPageSelectedNotHit. Repeated observeForever calls with an already-added
     * observer are ignored by LiveData.
     */
    @Override
    public void onPageSelectedHit() {
        super.onPageSelectedHit();
        getFloatWindowActivatedCamera().observeForever(floatWindowActivatedCameraObserver);
        getFloatWindowActivatedArMaterial().observeForever(floatWindowActivatedArMaterialObserver);
        getFloatWindowScreenShareEvent().observeForever(floatWindowScreenShareEventObserver);
        meetingViewModel.getCameraARLockEvent().observeForever(cameraARLockInfoVoObserver);
    }
    
    @Override
    public void onPageSelectedNotHit() {
        super.onPageSelectedNotHit();
        getFloatWindowActivatedCamera().removeObserver(floatWindowActivatedCameraObserver);
        getFloatWindowActivatedArMaterial().removeObserver(floatWindowActivatedArMaterialObserver);
        getFloatWindowScreenShareEvent().removeObserver(floatWindowScreenShareEventObserver);
        meetingViewModel.getCameraARLockEvent().removeObserver(cameraARLockInfoVoObserver);
    }
    
    /**
     * Forwards the main video wrap size to the view model for other observers.
     */
    @Override
    public void screenStatusChangeCompleted(Point point) {
        meetingViewModel.getScreenWrapDisplaySize().postValue(point);
    }
    
    /**
     * For the wrap-size observable, APP_DETAIL_CAMERA takes the float params as they are.
     * NET_CAMERA keeps the width and divides it by 1.77, e.g. width 354 gives height 200. Any
     * other type leaves the point at 0,0, and that point is still applied and posted.
     */
    @Override
    public void update(Observable o, Object arg) {
        super.update(o, arg);
        
        if (o instanceof FloatWindowWrapSizeObservable) {
            if (binding != null && floatView != null) {
                FloatWindowWrapSizeObservable wrapSizeObservable = (FloatWindowWrapSizeObservable) o;
                String cameraType = wrapSizeObservable.getCameraType();
                FloatViewParams params = floatView.getParams();
                
                Point point = new Point();
                
                if (TextUtils.equals(Constant.DeviceType.APP_DETAIL_CAMERA.getCode(), cameraType)) {
                    point.x = params.width;
                    point.y = params.height;
                } else if (TextUtils.equals(Constant.DeviceType.NET_CAMERA.getCode(), cameraType)) {
                    point.x = params.width;
                    point.y = (int) (params.width / 1.77f);
                }
    
                floatView.updateVideoWrapSize(point.x, point.y);
                
                meetingViewModel.getFloatWindowWrapDisplaySize().postValue(point);
            }
        } else if (o instanceof FloatWindowLoadingObservable && floatView != null) {
            // While a frame is loaded the user info overlay is hidden; otherwise it is shown.
            if (((FloatWindowLoadingObservable) o).isOnFrame()) {
                floatView.hideUserInfo();
            } else {
                floatView.showUserInfo();
            }
        }
    }
    
    /**
     * Every registration is removed here, including the observeForever ones that would outlive the
     * view. This runs before super so getViewLifecycleOwner is still valid. Clearing floatView
     * lets the next view's first orientation value build a new one.
     */
    @Override
    public void onDestroyView() {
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
    
        floatView = null;
        super.onDestroyView();
    }
    
    @Override
    public Constant.ScreenType defaultScreenType() {
        return null;
    }
    
    /**
     * Detaches all member and channel observers, main ones from the base class included, before
     * flipping channel numbers. The accessors resolve LiveData from the current channel fields, so
     * re-adding afterwards binds each observer to the swapped channel. LiveData then redelivers
     * the latest values, and the child fragments are rebuilt for the new layout.
     */
    private void exchangeView() {
        try {
            // Child fragments are removed first so the new observers, finding no fragment under
            // their tag, add fresh ones.
            removeAllChildFragment();
           
            meetingViewModel.getSelfMeetingMember().removeObservers(getViewLifecycleOwner());
           
            meetingViewModel.getCallerMeetingMember().removeObservers(getViewLifecycleOwner());
            
            getActivatedCamera().removeObserver(activatedCameraObserver);
            
            getActivatedArMaterial().removeObserver(activatedArMaterialEventObserve);
            
            getScreenShareEvent().removeObserver(screenShareEventObserver);
            
            getFloatWindowActivatedCamera().removeObserver(floatWindowActivatedCameraObserver);
    
            getFloatWindowActivatedArMaterial().removeObserver(floatWindowActivatedArMaterialObserver);
    
            getFloatWindowScreenShareEvent().removeObserver(floatWindowScreenShareEventObserver);
    
            // With the main channel on "1" after the swap back, self goes to the float and the
            // caller goes to the main view, as in the initial state.
            if (TextUtils.equals(channelNum, "1")) {
                channelNum = "2";
                floatWindowChannelNum = "1";
    
                meetingViewModel.getSelfMeetingMember().observe(getViewLifecycleOwner(), selfObserver);
    
                meetingViewModel.getCallerMeetingMember().observe(getViewLifecycleOwner(), callerObserver);
            } else if (TextUtils.equals(channelNum, "2")) {
                channelNum = "1";
                floatWindowChannelNum = "2";
    
                meetingViewModel.getSelfMeetingMember().observe(getViewLifecycleOwner(), callerObserver);
    
                meetingViewModel.getCallerMeetingMember().observe(getViewLifecycleOwner(), selfObserver);
            }
            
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
     * The tag argument only selects the content kind and is replaced with the id-specific tag,
     * such as the agora id, share uid or material id, that the observers look up. If the LiveData
     * holds null, or the material is neither a model nor a panorama, nothing is added.
     */
    private void addFloatWindowFragmentWithTag(String tag) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        
        Fragment floatWindowFragment = null;
        
        if (TextUtils.equals(TAG_APP_DETAIL_CAMERA, tag)) {
            MeetingDevice floatWindowActivatedCamera = getFloatWindowActivatedCamera().getValue();
            if (floatWindowActivatedCamera != null) {
                // Posts a release event for the float's previous user's channel when that user
                // differs from the main view's userInfo.
                if (floatView != null && !TextUtils.equals(userInfo.getUserUUId(), floatView.getUserUUId())) {
                    // 释放上个Fragment的通道
                    EventBusManager.getInstance().post(Event.getReleaseChannelEvent(floatView.getUserUUId()));
                }
                floatWindowFragment = getFloatWindowRealDetailCameraFragment(floatWindowActivatedCamera.getAgoraId(), floatWindowActivatedCamera.getType());
                tag = String.valueOf(floatWindowActivatedCamera.getAgoraId());
            }
        } else if (TextUtils.equals("screen-share", tag)) {
            Event.ScreenShareEvent event = getFloatWindowScreenShareEvent().getValue();
            if (event != null) {
                MeetingMember self = meetingViewModel.getSelfMeetingMember().getValue();
                // A share whose uid matches self's screen-sharing id gets the real share fragment;
                // any other uid is shown through a virtual detail camera with type "screen-share".
                if (self != null && event.uid == self.getScreenSharingId()) {
                    floatWindowFragment = getFloatWindowScreenShareFragment(event.uid);
                } else {
                    floatWindowFragment = getFloatWindowVirtualDetailCameraFragment(event.uid, "screen-share");
                }
                tag = String.valueOf(event.uid);
            }
        } else if (TextUtils.equals("arMaterial", tag)) {
            Event.ActivatedArMaterialEvent arMaterialEvent = getFloatWindowActivatedArMaterial().getValue();
            if (arMaterialEvent != null) {
                if (arMaterialEvent.arMaterial.modelFlag()) {
                    floatWindowFragment = getFloatWindowModelFragment(arMaterialEvent);
                } else if (arMaterialEvent.arMaterial.panoramaFlag()) {
                    floatWindowFragment = getFloatWindowPanoramaFragment(arMaterialEvent);
                }
                tag = arMaterialEvent.arMaterial.getId();
            }
        }
        // The float container is cleared before the add so it holds at most one fragment.
        if (floatWindowFragment != null) {
            removeAllChildFragment(R.id.video_container2);
            
            transaction.add(R.id.video_container2, floatWindowFragment, tag);
            
            // The new fragment mirrors this fragment's hidden state so it does not appear on a
            // hidden page.
            if (isHidden()) {
                transaction.hide(floatWindowFragment);
            } else {
                transaction.show(floatWindowFragment);
            }
            // The commit runs synchronously, so a findFragmentByTag right after it already sees
            // the new tag.
            transaction.commitNowAllowingStateLoss();
        }
    }
    
    // 获取float window 3D模型
    private BaseOneToOneModelFragment getFloatWindowModelFragment(Event.ActivatedArMaterialEvent arMaterialEvent) {
        // Built with the float channel read at call time, so the fragment follows the channel
        // after any swap.
        return FloatWindowModelFragment.newInstance(floatWindowChannelNum, arMaterialEvent.arMaterial, arMaterialEvent.userUUId);
    }
    
    // 获取float window 全景图
    private BaseOneToOnePanoramaFragment getFloatWindowPanoramaFragment(Event.ActivatedArMaterialEvent arMaterialEvent) {
        return FloatWindowPanoramaFragment.newInstance(floatWindowChannelNum, arMaterialEvent.arMaterial, arMaterialEvent.userUUId);
    }
    
    /**
     * All float factories pass getPosition(), which is 0 here, together with the float channel
     * number.
     */
    private BaseOneToOneScreenShareFragment getFloatWindowScreenShareFragment(int uid) {
        return FloatWindowScreenShareFragment.newInstance(floatWindowChannelNum, getPosition(), uid);
    }
    
    private OneToOneRealDetailCameraFragment getFloatWindowRealDetailCameraFragment(Integer agoraId, String cameraType) {
        return FloatWindowRealDetailCameraFragment.newInstance(floatWindowChannelNum, getPosition(), agoraId, cameraType);
    }
    
    private OneToOneVirtualDetailCameraFragment getFloatWindowVirtualDetailCameraFragment(int uid, String cameraType) {
        return FloatWindowVirtualDetailCameraFragment.newInstance(floatWindowChannelNum, getPosition(), uid, cameraType);
    }
    
    /**
     * The float accessors are resolved on each call rather than cached, because
     * floatWindowChannelNum changes in exchangeView.
     */
    private MutableLiveData<MeetingDevice> getFloatWindowActivatedCamera() {
        return meetingViewModel.getActivatedCamera(floatWindowChannelNum);
    }
    
    private MutableLiveData<Event.ActivatedArMaterialEvent> getFloatWindowActivatedArMaterial() {
        return meetingViewModel.getActivatedArMaterialEvent(floatWindowChannelNum);
    }
    
    private MutableLiveData<Event.ScreenShareEvent> getFloatWindowScreenShareEvent() {
        return meetingViewModel.getScreenShareEvent(floatWindowChannelNum);
    }
    
    /**
     * The float starts at the right edge, x = width - videoWidth. y = height - videoHeight -
     * (height / 2 + statusBar); e.g. height 2000, videoHeight 300 and status bar 60 give y = 2000
     * - 300 - 1060 = 640. The width may grow to half the screen plus a 15dp margin and shrink no
     * smaller than the saved width, and mRatio keeps height over width.
     */
    private FloatViewParams initFloatViewParams(@NonNull Context context, int orientation) {
        FloatViewParams params = new FloatViewParams();
        
        int width = SystemUtils.getScreenWidth(context);
        int height = SystemUtils.getScreenHeight(context);
        
        int statusBarHeight = SystemUtils.getStatusBarHeight(context);
        
        int videoWidth = LastWindowInfo.getInstance().getWidth(context);
        int videoHeight = LastWindowInfo.getInstance().getHeight(context);
        
        int mMargin = SystemUtils.dip2px(context, 15.0f);
    
        float mRatio = (videoHeight * 1.0f) / (videoWidth * 1.0f);
        
        params.width = videoWidth;
        params.height = videoHeight;
        params.x = width - videoWidth;
        
        params.y = height - videoHeight - ((int) (height * 1.0f * 1.0f / 2.0f) + statusBarHeight);
        
        params.contentWidth = videoWidth;
        
        params.screenWidth = width;
        params.screenHeight = height;
        
        params.statusBarHeight = statusBarHeight;
        
        initTitleBarHeight(params, statusBarHeight);
        
        params.viewMargin = mMargin;
        params.mMaxWidth = width / 2 + mMargin;
        params.mMinWidth = videoWidth;
        params.mRatio = mRatio;
        params.orientation = orientation;
        
        return params;
    }
    
    /**
     * The title bar height is the content view's top minus the status bar, clamped at 0. It is
     * left unset when the fragment has no activity.
     */
    private void initTitleBarHeight(FloatViewParams params, int statusBarHeight) {
        if (getActivity() != null) {
            params.titleBarHeight = Math.max(getActivity().getWindow().findViewById(android.R.id.content).getTop() - statusBarHeight, 0);
        }
    }
    
    /**
     * Takes no arguments; the channel state starts from the field defaults.
     */
    public static ScreenViewer1Fragment newInstance() {
        return new ScreenViewer1Fragment();
    }
    
    /**
     * Position 0 is passed to every float fragment this class creates.
     */
    @Override
    public int getPosition() {
        return 0;
    }
    
    /**
     * No screen type is ignored by this viewer.
     */
    @Override
    public boolean ignoredScreenType(Constant.ScreenType screenType) {
        return false;
    }
    
    /**
     * Selection and enlarge/reduce are both disabled for this viewer.
     */
    @Override
    public boolean supportSelect() {
        return false;
    }
    
    @Override
    public boolean supportEnlargeOrReduce() {
        return false;
    }
}
