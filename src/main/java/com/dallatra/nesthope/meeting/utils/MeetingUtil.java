/*
 * Decides which AR material types and resource libraries a meeting may offer, and derives numeric
 * Agora uids from string ids for members, cameras and screen shares. The type lists and queryMap
 * are built once during static initialisation and handed out as shared instances. The support
 * methods can toast when they refuse a type. getResourceLibraryTypes and
 * getDefaultQueryArMaterialTypes apply the same one-to-one and tenant-id rules. Each uid helper
 * takes the trailing characters of an id, sometimes appends a video-type code, and parses the
 * result as an int.
 */
package com.dallatra.nesthope.meeting.utils;

import android.text.TextUtils;

import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.dto.ArMaterialTypeDto;
import com.dallatra.nesthope.meeting.entity.MeetingDevice;
import com.dallatra.nesthope.meeting.entity.MeetingMember;
import com.dallatra.nesthope.meeting.vo.ArMaterialType;
import com.dallatra.nesthope.meeting.vo.ResourceLibraryType;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MeetingUtil {

    /**
     * Returned directly by getArMaterialTypes for meetings that are not one-to-one. Arrays.asList
     * makes it fixed-size, so callers must not add or remove items.
     */
    public static final List<ArMaterialType> TENANT_AR_MATERIAL_TYPE_LIST = Arrays
            .asList(ArMaterialType.ALL, ArMaterialType.HOLOGRAPHIC_WINDOW, ArMaterialType.IMAGE, ArMaterialType.GIF, ArMaterialType.MODEL, ArMaterialType.PANORAMA, ArMaterialType.BACKGROUND,
                    ArMaterialType.APPLICATION, ArMaterialType.IOT);
    /**
     * Reduced type list returned for one-to-one meetings, shared and fixed-size like the list
     * above.
     */
    public static final List<ArMaterialType> OTHER_AR_MATERIAL_TYPE_LIST = Arrays
            .asList(ArMaterialType.ALL, ArMaterialType.HOLOGRAPHIC_WINDOW, ArMaterialType.IMAGE, ArMaterialType.GIF, ArMaterialType.MODEL);
    /**
     * Types queried when no specific type is requested, outside one-to-one meetings and the "666"
     * tenant.
     */
    public final static List<ArMaterialTypeDto> defaultQueryArMaterialTypes = Arrays.asList(
            ArMaterialTypeDto.HOLOGRAPHIC_WINDOW, ArMaterialTypeDto.IMAGE, ArMaterialTypeDto.GIF, ArMaterialTypeDto.MODEL_CUSTOM,
            ArMaterialTypeDto.MODEL_SCENE, ArMaterialTypeDto.PANORAMA_IMAGE, ArMaterialTypeDto.PANORAMA_VIDEO,
            ArMaterialTypeDto.CUSTOMIZED_MODEL, ArMaterialTypeDto.ROOM_SELECT_SYS, ArMaterialTypeDto.IOT
    );
    /**
     * Reduced default query set for one-to-one meetings or the "666" tenant.
     */
    public final static List<ArMaterialTypeDto> otherQueryArMaterialTypes = Arrays.asList(
            ArMaterialTypeDto.IMAGE, ArMaterialTypeDto.GIF, ArMaterialTypeDto.MODEL_CUSTOM
    );
    /**
     * Maps a Constant.ArMaterialType code to the DTO types to query, where one code can expand to
     * several, for example MODEL to custom and scene models. It is filled only in the static block
     * below and only read afterwards.
     */
    private final static Map<Integer, List<ArMaterialTypeDto>> queryMap = new HashMap<>();

    static {
        queryMap.put(Constant.ArMaterialType.HOLOGRAPHIC_WINDOW.getCode(), Collections.singletonList(ArMaterialTypeDto.HOLOGRAPHIC_WINDOW));
        queryMap.put(Constant.ArMaterialType.IMAGE.getCode(), Collections.singletonList(ArMaterialTypeDto.IMAGE));
        queryMap.put(Constant.ArMaterialType.GIF.getCode(), Collections.singletonList(ArMaterialTypeDto.GIF));
        queryMap.put(Constant.ArMaterialType.MODEL.getCode(), Arrays.asList(ArMaterialTypeDto.MODEL_CUSTOM, ArMaterialTypeDto.MODEL_SCENE));
        queryMap.put(Constant.ArMaterialType.PANORAMA.getCode(), Arrays.asList(ArMaterialTypeDto.PANORAMA_IMAGE, ArMaterialTypeDto.PANORAMA_VIDEO));
        queryMap.put(Constant.ArMaterialType.BACKGROUND.getCode(), Collections.singletonList(ArMaterialTypeDto.BACKGROUND));
        queryMap.put(Constant.ArMaterialType.APPLICATION.getCode(), Arrays.asList(ArMaterialTypeDto.CUSTOMIZED_MODEL, ArMaterialTypeDto.ROOM_SELECT_SYS));
        queryMap.put(Constant.ArMaterialType.IOT.getCode(), Collections.singletonList(ArMaterialTypeDto.IOT));
    }

    public static boolean supportArMaterialType(int meetingType, ArMaterialType arMaterialType) {
        return supportArMaterialType(meetingType, arMaterialType, true);
    }

    /**
     * Only HOLOGRAPHIC_WINDOW can be refused: first for one-to-one meetings, then when the current
     * meeting's tenant id is "666". Every other type returns true. Passing isToast false gives the
     * same answer without a toast.
     */
    public static boolean supportArMaterialType(int meetingType, ArMaterialType arMaterialType, boolean isToast) {
        if (Objects.equals(Constant.ArMaterialType.HOLOGRAPHIC_WINDOW.getCode(), arMaterialType.getType())) {
            if (Constant.MeetingType.ONE_TO_ONE.getCode() == meetingType) {
                if (isToast) {
                    ToastUtil.showLongToast(App.getInstance().getApplicationContext(),
                            R.string.one_to_one_not_support);
                }
                return false;
            }
            if (TextUtils.equals("666",App.getInstance().getCurrentMeetingTenantId())) {
                if (isToast) {
                    ToastUtil.showLongToast(App.getInstance().getApplicationContext(),
                            R.string.personal_version_not_support);
                }
                return false;
            }
        }
        return true;
    }

    public static boolean supportResourceLibraryType(int meetingType, ResourceLibraryType type) {
        return supportResourceLibraryType(meetingType, type, true);
    }

    /**
     * Only the TENANT library is refused, for one-to-one meetings or the "666" tenant. The
     * one-to-one test runs first, so its toast wins when both hold.
     */
    public static boolean supportResourceLibraryType(int meetingType, ResourceLibraryType type, boolean isToast) {
        if (Constant.MeetingType.ONE_TO_ONE.getCode() == meetingType
                && Objects.equals(Constant.ResourceLibraryType.TENANT.getCode(), type.getType())) {
            if (isToast) {
                ToastUtil.showLongToast(App.getInstance().getApplicationContext(),
                        R.string.one_to_one_not_support);
            }
            return false;
        }
        if (TextUtils.equals("666",App.getInstance().getCurrentMeetingTenantId())
                && Objects.equals(Constant.ResourceLibraryType.TENANT.getCode(), type.getType())) {
            if (isToast) {
                ToastUtil.showLongToast(App.getInstance().getApplicationContext(),
                        R.string.personal_version_not_support);
            }
            return false;
        }
        return true;
    }

    /**
     * Asks silently whether TENANT is supported for the given int. TENANT goes first when it is,
     * PERSONAL first otherwise; all three types are returned in both cases, only their order
     * changes.
     */
    public static List<ResourceLibraryType> getResourceLibraryTypes(int libraryFlag) {
        if(supportResourceLibraryType(libraryFlag, ResourceLibraryType.TENANT, false)) {
            return Arrays.asList(ResourceLibraryType.TENANT, ResourceLibraryType.PERSONAL, ResourceLibraryType.PUBLIC);
        }
        else {
            return Arrays.asList(ResourceLibraryType.PERSONAL, ResourceLibraryType.TENANT, ResourceLibraryType.PUBLIC);
        }
    }

    /**
     * Objects.equals boxes both ints here, so this is plain equality on the meeting type code.
     */
    public static List<ArMaterialType> getArMaterialTypes(int meetingType) {
        if (Objects.equals(Constant.MeetingType.ONE_TO_ONE.getCode(), meetingType)) {
            return OTHER_AR_MATERIAL_TYPE_LIST;
        }
        return TENANT_AR_MATERIAL_TYPE_LIST;
    }

    /**
     * A null param gives the default set. MODEL in a one-to-one meeting is narrowed to
     * MODEL_CUSTOM alone. Any other code is looked up in queryMap, and an unknown code gives an
     * empty list, never null.
     */
    public static List<ArMaterialTypeDto> getQueryArMaterialTypes(Integer param, int meetingType) {
        if (param == null) {
            return getDefaultQueryArMaterialTypes(meetingType);
        }
        if (Objects.equals(Constant.ArMaterialType.MODEL.getCode(), param)
                && meetingType == Constant.MeetingType.ONE_TO_ONE.getCode()) {
            return Collections.singletonList(ArMaterialTypeDto.MODEL_CUSTOM);
        }
        return queryMap.getOrDefault(param, Collections.emptyList());
    }

    private static List<ArMaterialTypeDto> getDefaultQueryArMaterialTypes(int meetingType) {
        // Reads the tenant id from the user info, whereas the support methods read the current
        // meeting's tenant id.
        if (TextUtils.equals("666",App.getInstance().getUserInfo().getTenantId()) || meetingType == Constant.MeetingType.ONE_TO_ONE.getCode()) {
            return otherQueryArMaterialTypes;
        }
        return defaultQueryArMaterialTypes;
    }

    /**
     * Takes the last 8 characters, so userId must have at least 8 characters ending in digits, or
     * substring or parseInt throws. A leading zero becomes 9 so the uid keeps 8 digits: a suffix
     * of "01234567" gives 91234567, while "12345678" stays 12345678.
     */
    public static int getAgoraUidByUserId(String userId) {
        String substring = userId.substring(userId.length() - 8);
        if (substring.startsWith("0")) {
            return Integer.parseInt(substring.replaceFirst("0", "9"));
        }
        return Integer.parseInt(substring);
    }

    /**
     * Appends the APP video-type code after the last 8 characters and then applies the same
     * leading-zero rule, so one user gets different uids in normal and one-to-one meetings. The
     * combined string must still parse within int range.
     */
    public static int getOneToOneAgoraUidByUserId(String userId) {
        String substring = userId.substring(userId.length() - 8) + Constant.AgoraVideoType.APP.getCode();
        if (substring.startsWith("0")) {
            return Integer.parseInt(substring.replaceFirst("0", "9"));
        }
        return Integer.parseInt(substring);
    }

    /**
     * Takes the last 9 characters for PC and web clients. The leading-zero rule turns "0xxxxxxxx"
     * into "9xxxxxxxx", and the largest possible result, 999,999,999, fits in an int.
     */
    public static int getPcAndWebAgoraUidByUserId(String userId) {
        String substring = userId.substring(userId.length() - 9);
        if (substring.startsWith("0")) {
            return Integer.parseInt(substring.replaceFirst("0", "9"));
        }
        return Integer.parseInt(substring);
    }

    /**
     * Same as getOneToOneAgoraUidByUserId, appending the PC_WEB code instead of APP.
     */
    public static int getOneToOnePcAndWebAgoraUidByUserId(String userId) {
        String substring = userId.substring(userId.length() - 8)
                + Constant.AgoraVideoType.PC_WEB.getCode();
        if (substring.startsWith("0")) {
            return Integer.parseInt(substring.replaceFirst("0", "9"));
        }
        return Integer.parseInt(substring);
    }

    /**
     * The "app" client type gets the APP code and every other client type gets PC_WEB, appended to
     * screenSharingId. There is no zero replacement here, so parseInt drops a leading zero.
     */
    public static int getScreenShareId(MeetingMember meetingMember) {
        String path = "";
        if (TextUtils.equals("app", meetingMember.getClientType())) {
            path = meetingMember.getScreenSharingId() + Constant.AgoraVideoType.APP.getCode();
        } else {
            path = meetingMember.getScreenSharingId() + Constant.AgoraVideoType.PC_WEB.getCode();
        }
        return Integer.parseInt(path);
    }

    /**
     * PC detail cameras and app USB cameras carry their own Agora id, which is returned as stored.
     * Every other device derives its uid from its id with the 8-digit rule.
     */
    public static Integer getAgoraUidByCamera(MeetingDevice meetingDevice) {
        if (TextUtils.equals(Constant.DeviceType.PC_DETAIL_CAMERA.getCode(), meetingDevice.getType()) || TextUtils.equals(Constant.DeviceType.APP_USB_CAMERA.getCode(), meetingDevice.getType())) {
            return meetingDevice.getAgoraId();
        }
        return getAgoraUidByUserId(meetingDevice.getId());
    }

    /**
     * The "app", "safari" and "glass" client types use the 8-digit rule; every other client type
     * uses the 9-digit rule.
     */
    public static Integer getAgoraIdByMeetingMember(MeetingMember meetingMember) {
        if (TextUtils.equals("app"
                , meetingMember.getClientType())
                || TextUtils.equals("safari",
                        meetingMember.getClientType()) || TextUtils.equals(
                        "glass", meetingMember.getClientType())) {
            return MeetingUtil.getAgoraUidByUserId(meetingMember.getId());
        }
        return MeetingUtil.getPcAndWebAgoraUidByUserId(meetingMember.getId());
    }

    /**
     * Only "app" is told apart here; "safari", "glass" and every other client type go through the
     * PC/web code path.
     */
    public static Integer getOneToOneAgoraIdByMeetingMember(MeetingMember meetingMember) {
        if (TextUtils.equals("app",
                meetingMember.getClientType())) {
            return MeetingUtil.getOneToOneAgoraUidByUserId(meetingMember.getId());
        }
        return MeetingUtil.getOneToOnePcAndWebAgoraUidByUserId(meetingMember.getId());
    }

}
