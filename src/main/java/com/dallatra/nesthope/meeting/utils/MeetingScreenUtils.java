/*
 * Decides whether a meeting screen may switch what it shows, reading shared state from the
 * MeetingViewModel singleton: mark mode, camera AR lock, activated AR materials and screen-share
 * events. Each check helper shows a toast through ToastUtil when it returns true. The allow
 * methods run these helpers in a fixed order and stop at the first one that blocks, so the user
 * sees only that toast. The class also maps screen and mark-image codes to enum constants, picks
 * the orientation to use while camera AR is locked, and finds meeting members by a caller-supplied
 * predicate.
 */
package com.dallatra.nesthope.meeting.utils;

import android.content.res.Resources;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.base.BaseEnum;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.dto.ArMaterialDto;
import com.dallatra.nesthope.meeting.entity.MeetingMember;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;
import com.dallatra.nesthope.meeting.vo.CameraARLockInfoVo;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.apache.commons.collections.CollectionUtils;

public class MeetingScreenUtils {


    /**
     * Delegates to the BaseEnum code lookup, so the result for an unknown code is whatever
     * getEnumByCode gives.
     */
    public static Constant.ScreenType getScreenTypeByData(String data) {
        return BaseEnum.getEnumByCode(Constant.ScreenType.class, data);
    }

    /**
     * Inverse of getScreenTypeByData. A null screenType throws NullPointerException.
     */
    public static String getDataByScreenType(Constant.ScreenType screenType) {
        return screenType.getCode();
    }

    /**
     * Null or empty data returns null rather than failing. Non-empty data with no matching code
     * throws a RuntimeException.
     */
    public static Constant.MarkImageType getMarkImageType(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        Constant.MarkImageType markImageType = BaseEnum.getEnumByCode(Constant.MarkImageType.class, data);
        if (markImageType == null) {
            throw new RuntimeException("屏幕类型异常");
        }
        return markImageType;
    }

    /**
     * Only APP_DETAIL_CAMERA and USB_CAMERA have their own device types; every other value, null
     * included, falls back to NET_CAMERA.
     */
    public static Constant.DeviceType getCameraTypeByMarkImageType(Constant.MarkImageType markImageType) {
        if (markImageType == Constant.MarkImageType.APP_DETAIL_CAMERA) {
            return Constant.DeviceType.APP_DETAIL_CAMERA;
        } else if (markImageType == Constant.MarkImageType.USB_CAMERA) {
            return Constant.DeviceType.PC_DETAIL_CAMERA;
        }
        return Constant.DeviceType.NET_CAMERA;
    }



    /**
     * Overload that runs both the camera AR check and the AR material check.
     */
    public static boolean oneCallOneAllowScreenContentSwitch(String screenId) {
        return oneCallOneAllowScreenContentSwitch(screenId,true,true);
    }


    /**
     * Checks run in this order: marking, camera AR lock, this screen's activated-material event,
     * application AR on any screen, then screen share. The method returns true only when none of
     * them blocks. Unlike allowScreenContentSwitch, it reads the material from the
     * activated-material event and adds the application AR check. Passing false for a flag skips
     * that check, toast included.
     */
    public static boolean oneCallOneAllowScreenContentSwitch(String screenId, boolean checkCameraAR, boolean checkArMaterial) {
        if (checkIsMark()) {
            return false;
        }
        if (checkCameraAR) {
            if (checkCameraARLock()) {
                return false;
            }
        }
        if (checkArMaterial) {
            if (checkOneCallOneArMaterial(screenId)) {
                return false;
            }
        }
        //判断是否打开应用程序AR
        if (checkApplicationSysLock()) {
            return false;
        }
        if (checkScreenShare(screenId)) {
            return false;
        }
        return true;
    }


    public static boolean allowScreenContentSwitch(String screenId) {
        return allowScreenContentSwitch(screenId,true,true);
    }

    /**
     * Same early-exit order as the one-to-one variant, but the material comes from
     * getActivatedArMaterial and there is no application AR check. Passing false skips the
     * matching check and its toast.
     */
    public static boolean allowScreenContentSwitch(String screenId, boolean checkCameraAR, boolean checkArMaterial) {
        if (checkIsMark()) {
            return false;
        }
        if (checkCameraAR) {
            if (checkCameraARLock()) {
                return false;
            }
        }
        if (checkArMaterial) {
            if (checkArMaterial(screenId)) {
                return false;
            }
        }

        if (checkScreenShare(screenId)) {
            return false;
        }
        return true;
    }

    /**
     * Any activated material on the screen blocks the switch. When none of the model, panorama or
     * background flags is set, it still returns true but shows no toast.
     */
    private static boolean checkArMaterial(String screenId) {
        ArMaterialDto value = MeetingViewModel.getInstance().getActivatedArMaterial(screenId).getValue();
        if (value != null) {
            if (value.modelFlag()) {
                ToastUtil.showToast(App.getInstance().getApplicationContext(),R.string.please_exit_model);
            }else if (value.panoramaFlag()) {
                ToastUtil.showToast(App.getInstance().getApplicationContext(),R.string.please_exit_panorama);
            }else if (value.bgFlag()) {
                ToastUtil.showToast(App.getInstance().getApplicationContext(),R.string.please_exit_bg);
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule as checkArMaterial, taking the material from the event's arMaterial field, which
     * must be non-null once an event is present.
     */
    private static boolean checkOneCallOneArMaterial(String screenId) {
        Event.ActivatedArMaterialEvent value = MeetingViewModel.getInstance().getActivatedArMaterialEvent(screenId).getValue();
        if (value != null) {
            ArMaterialDto arMaterial = value.arMaterial;
            if (arMaterial.modelFlag()) {
                ToastUtil.showToast(App.getInstance().getApplicationContext(),R.string.please_exit_model);
            }else if (arMaterial.panoramaFlag()) {
                ToastUtil.showToast(App.getInstance().getApplicationContext(),R.string.please_exit_panorama);
            }else if (arMaterial.bgFlag()) {
                ToastUtil.showToast(App.getInstance().getApplicationContext(),R.string.please_exit_bg);
            }
            return true;
        }
        return false;
    }

    /**
     * Any non-null screen-share event for this screen blocks, whatever its contents.
     */
    public static boolean checkScreenShare(String screenId) {
        if (MeetingViewModel.getInstance().getScreenShareEvent(screenId).getValue() != null) {
            ToastUtil.showToast(App.getInstance().getApplicationContext(), R.string.please_exit_screen_share);
            return true;
        }
        return false;
    }

    public static boolean checkIsMark() {
        // A null LiveData value counts as not marking.
        Boolean isOnMark = MeetingViewModel.getInstance().getIsOnMark().getValue();
        if (isOnMark != null && isOnMark) {
            ToastUtil.showToast(App.getInstance().getApplicationContext(), R.string.can_not_switch_because_marking);
            return true;
        }
        return false;
    }

    /**
     * A screen is empty only when it has no AR material, no camera and no screen share. This
     * method reads state only and shows no toast, unlike the check helpers.
     */
    public static boolean isEmptyScreen(String screenId) {
        MeetingViewModel viewModel = MeetingViewModel.getInstance();
        return viewModel.getActivatedArMaterial(screenId).getValue() == null
                && viewModel.getActivatedCamera(screenId).getValue() == null
                && viewModel.getScreenShareEvent(screenId).getValue() == null;
    }

    public static Integer getRealOrientation(Resources resources) {
        // 在窗口锁定 AR、摄像头 AR 期间，所有方向只看启动摄像头 AR 的那个 app 是什么方向
        CameraARLockInfoVo cameraARLockInfoVo = MeetingViewModel.getInstance().getCameraARLockEvent().getValue();
        // The lock counts only when the info is present and has a non-empty channel number. The
        // starter's orientation then overrides this device's configuration.
        if (cameraARLockInfoVo != null && !TextUtils.isEmpty(cameraARLockInfoVo.getChannelNum())) {
            return cameraARLockInfoVo.getOrientation();
        }

        //若没有 AR 锁定则跟随自己的机位
        return resources.getConfiguration().orientation;
    }

    /**
     * The camera AR lock is checked first, and when it holds the application check is skipped, so
     * at most one toast appears.
     */
    public static boolean checkWindowLock() {
        //判断窗口是否锁定
        if (checkCameraARLock()) {
            return true;
        }
        return checkApplicationSysLock();
    }

    public static boolean checkCameraARLock() {
        //如果处于摄像头 AR 状态
        CameraARLockInfoVo cameraARLockInfoVo = MeetingViewModel.getInstance().getCameraARLockEvent().getValue();
        // Same lock condition as getRealOrientation, with a toast added.
        if (cameraARLockInfoVo != null && !TextUtils.isEmpty(cameraARLockInfoVo.getChannelNum())) {
            ToastUtil.showToast(App.getInstance().getApplicationContext(), R.string.already_start_camera_ar);
            return true;
        }
        return false;
    }

    public static boolean checkApplicationSysLock() {
        //如果打开了应用程序 AR
        Map<String, MutableLiveData<ArMaterialDto>> activatedArMaterials = MeetingViewModel.getInstance().getActivatedArMaterials();
        // Scans the materials of every screen, not just one, so an application-style material on
        // any screen locks them all.
        for (MutableLiveData<ArMaterialDto> liveData : activatedArMaterials.values()) {
            ArMaterialDto arMaterialDto = liveData.getValue();
            if (arMaterialDto != null && arMaterialDto.showAsApplicationFlag()) {
                ToastUtil.showToast(App.getInstance().getApplicationContext(), R.string.already_start_application_sys);
                return true;
            }
        }
        return false;
    }

    public static boolean checkCameraARFromMyself() {
        CameraARLockInfoVo cameraARLockInfoVo = MeetingViewModel.getInstance().getCameraARLockEvent().getValue();
        // Unlike checkCameraARLock, this ignores the channel number and shows no toast. It only
        // compares the current user's id with the id of the user who started the AR.
        if (cameraARLockInfoVo != null) {
            //若是我启动的 AR
            return TextUtils.equals(App.getInstance().getUserInfo().getUserId(), cameraARLockInfoVo.getFromUserId());
        }
        return false;
    }

    /**
     * Returns the device orientation of the first member, in list order, for which the function
     * returns true. It returns -1 when the list is null or empty or nothing matches. The function
     * must not return null, because the filter unboxes its Boolean.
     */
    public static int getMemberRealOrientation(Function<MeetingMember, Boolean> function) {
        List<MeetingMember> memberList = MeetingViewModel.getInstance().getMeetingMembers().getValue();
        if (CollectionUtils.isNotEmpty(memberList)) {
            MeetingMember meetingMember = memberList.stream().filter(function::apply).findFirst().orElse(null);
            if (meetingMember != null) {
                return meetingMember.getDeviceOrientation();
            }
        }
        return -1;
    }

    /**
     * Same first-match search as getMemberRealOrientation, returning the UUID, or null when the
     * list is empty or nothing matches.
     */
    public static String getMemberUserUUId(Function<MeetingMember, Boolean> function) {
        List<MeetingMember> memberList = MeetingViewModel.getInstance().getMeetingMembers().getValue();
        if (CollectionUtils.isNotEmpty(memberList)) {
            MeetingMember meetingMember = memberList.stream().filter(function::apply).findFirst().orElse(null);
            if (meetingMember != null) {
                return meetingMember.getUserUUId();
            }
        }
        return null;
    }

}
