/*
 * Derives the numeric Agora ids used for members, screen shares and cameras from the trailing
 * digits of user ids, and decides which AR material types and resource library types a meeting may
 * use. The id helpers keep the last eight or nine characters of an id, may append a video-type
 * code, and turn a leading zero into a nine before parsing. The support checks depend on the
 * meeting type and on whether the tenant id equals "000000", and they may show a toast.
 * getQueryArMaterialTypes and getResourceLibraryTypes build their lists from the static lists and
 * from queryMap, which the static block fills once.
 */
package com.dallatra.netmeeting.utils;

import android.text.TextUtils;

import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.dto.ArMaterialTypeDto;
import com.dallatra.netmeeting.entity.MeetingDevice;
import com.dallatra.netmeeting.entity.MeetingMember;
import com.dallatra.netmeeting.vo.ArMaterialType;
import com.dallatra.netmeeting.vo.ResourceLibraryType;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MeetingUtil {
    /**
     * Fixed-size lists from Arrays.asList: their elements can be replaced, but add or remove
     * throws UnsupportedOperationException. This list holds eight types, while
     * OTHER_AR_MATERIAL_TYPE_LIST below keeps only its first five.
     */
    public static final List<ArMaterialType> TENANT_AR_MATERIAL_TYPE_LIST = Arrays.asList(ArMaterialType.ALL
            , ArMaterialType.HOLOGRAPHIC_WINDOW
            , ArMaterialType.IMAGE
            , ArMaterialType.GIF
            , ArMaterialType.MODEL
            , ArMaterialType.PANORAMA
            , ArMaterialType.BACKGROUND
            , ArMaterialType.APPLICATION
    );

    public static final List<ArMaterialType> OTHER_AR_MATERIAL_TYPE_LIST = Arrays.asList(ArMaterialType.ALL
            , ArMaterialType.HOLOGRAPHIC_WINDOW
            , ArMaterialType.IMAGE
            , ArMaterialType.GIF
            , ArMaterialType.MODEL
    );

    /**
     * Query types used when no category is chosen; getDefaultQueryArMaterialTypes picks either
     * this nine-entry list or the three-entry otherQueryArMaterialTypes.
     */
    public static final List<ArMaterialTypeDto> defaultQueryArMaterialTypes = Arrays.asList(ArMaterialTypeDto.HOLOGRAPHIC_WINDOW
            , ArMaterialTypeDto.IMAGE
            , ArMaterialTypeDto.GIF
            , ArMaterialTypeDto.MODEL_CUSTOM
            , ArMaterialTypeDto.MODEL_SCENE
            , ArMaterialTypeDto.PANORAMA_IMAGE
            , ArMaterialTypeDto.PANORAMA_VIDEO
            , ArMaterialTypeDto.CUSTOMIZED_MODEL
            , ArMaterialTypeDto.ROOM_SELECT_SYS);
    public static final List<ArMaterialTypeDto> otherQueryArMaterialTypes = Arrays.asList(ArMaterialTypeDto.IMAGE
            , ArMaterialTypeDto.GIF
            , ArMaterialTypeDto.MODEL_CUSTOM
    );

    /**
     * Keys are category codes from Constant.ArMaterialType, and one category can expand to several
     * query types, e.g. MODEL to MODEL_CUSTOM and MODEL_SCENE. It is filled only in the static
     * block and read by getQueryArMaterialTypes.
     */
    private static final Map<Integer, List<ArMaterialTypeDto>> queryMap = new HashMap<>();

    static {
        queryMap.put(Constant.ArMaterialType.HOLOGRAPHIC_WINDOW.getCode(), Collections.singletonList(ArMaterialTypeDto.HOLOGRAPHIC_WINDOW));
        queryMap.put(Constant.ArMaterialType.IMAGE.getCode(), Collections.singletonList(ArMaterialTypeDto.IMAGE));
        queryMap.put(Constant.ArMaterialType.GIF.getCode(), Collections.singletonList(ArMaterialTypeDto.GIF));
        queryMap.put(Constant.ArMaterialType.MODEL.getCode(), Arrays.asList(ArMaterialTypeDto.MODEL_CUSTOM, ArMaterialTypeDto.MODEL_SCENE));
        queryMap.put(Constant.ArMaterialType.PANORAMA.getCode(), Arrays.asList(ArMaterialTypeDto.PANORAMA_IMAGE, ArMaterialTypeDto.PANORAMA_VIDEO));
        queryMap.put(Constant.ArMaterialType.BACKGROUND.getCode(), Collections.singletonList(ArMaterialTypeDto.BACKGROUND));
        queryMap.put(Constant.ArMaterialType.APPLICATION.getCode(), Arrays.asList(ArMaterialTypeDto.CUSTOMIZED_MODEL, ArMaterialTypeDto.ROOM_SELECT_SYS));
    }

    public static Integer getOneToOneAgoraIdByMeetingMember(MeetingMember meetingMember) {
        // Only client type "app" gets the app-coded one-to-one uid; every other client type,
        // including null, uses the PC/web variant.
        if (TextUtils.equals("app", meetingMember.getClientType())) {
            return getOneToOneAgoraUidByUserId(meetingMember.getId());
        }
        return getOneToOnePcAndWebAgoraUidByUserId(meetingMember.getId());
    }

    public static Integer getAgoraIdByMeetingMember(MeetingMember member) {
        // App, safari and glass clients share the eight-character uid; every other client type
        // uses the nine-character one, so the same user id yields different uids depending on the
        // branch.
        if (TextUtils.equals("app", member.getClientType())
                || TextUtils.equals("safari", member.getClientType())
                || TextUtils.equals("glass", member.getClientType())
        ) {
            return getAgoraUidByUserId(member.getId());
        }
        return getPcAndWebAgoraUidByUserId(member.getId());
    }

    public static int getScreenShareId(MeetingMember member) {
        if (TextUtils.equals("app", member.getClientType())) {
            // The code is joined as text, not added, so the result is the screen-sharing id
            // followed by the code's characters; Integer.parseInt throws NumberFormatException if
            // the joined string is not a valid int.
            return Integer.parseInt(member.getScreenSharingId() + Constant.AgoraVideoType.APP.getCode());
        }
        return Integer.parseInt(member.getScreenSharingId() + Constant.AgoraVideoType.PC_WEB.getCode());
    }

    public static Integer getAgoraUidByCamera(MeetingDevice device) {
        // PC detail cameras and app USB cameras carry their own Agora id; any other device derives
        // one from its id, the same way as an app member.
        if (TextUtils.equals(Constant.DeviceType.PC_DETAIL_CAMERA.getCode(), device.getType())
                || TextUtils.equals(Constant.DeviceType.APP_USB_CAMERA.getCode(), device.getType())) {
            return device.getAgoraId();
        }
        return getAgoraUidByUserId(device.getId());
    }

    public static int getOneToOneAgoraUidByUserId(String userId) {

        // Precondition: userId has at least eight characters, otherwise substring throws
        // StringIndexOutOfBoundsException; the last eight plus the app video-type code must still
        // parse as an int.
        String uid = userId.substring(userId.length() - 8) + Constant.AgoraVideoType.APP.getCode();
        // parseInt would drop a leading zero and shorten the id, so the zero is turned into 9;
        // replaceFirst changes index 0 because startsWith has just matched there.
        if (uid.startsWith("0")) {
            uid = uid.replaceFirst("0", "9");
        }
        return Integer.parseInt(uid);
    }

    public static int getOneToOnePcAndWebAgoraUidByUserId(String userId) {
        // Same derivation as getOneToOneAgoraUidByUserId, but with the PC/web video-type code
        // appended.
        String uid = userId.substring(userId.length() - 8) + Constant.AgoraVideoType.PC_WEB.getCode();
        if (uid.startsWith("0")) {
            uid = uid.replaceFirst("0", "9");
        }
        return Integer.parseInt(uid);
    }

    public static int getAgoraUidByUserId(String userId) {
        // Example: an id ending in "01234567" gives "91234567" and returns 91234567; a non-digit
        // in those eight places causes NumberFormatException.
        String uid = userId.substring(userId.length() - 8);
        if (uid.startsWith("0")) {
            uid = uid.replaceFirst("0", "9");
        }
        return Integer.parseInt(uid);
    }

    public static int getPcAndWebAgoraUidByUserId(String userId) {

        // Nine digits still fit an int: the largest possible result, 999999999, is below
        // Integer.MAX_VALUE (2147483647). An id ending in "012345678" returns 912345678.
        String uid = userId.substring(userId.length() - 9);
        if (uid.startsWith("0")) {
            uid = uid.replaceFirst("0", "9");
        }
        return Integer.parseInt(uid);
    }

    public static boolean supportArMaterialType(int meetingType, ArMaterialType arMaterialType, boolean needToast) {
        // Only the holographic window type is restricted; every other type returns true without a
        // toast.
        if (Objects.equals(Constant.ArMaterialType.HOLOGRAPHIC_WINDOW.getCode(), arMaterialType.getType())) {
            // The one-to-one check runs first, so a one-to-one meeting in tenant "000000" shows
            // the one-to-one message, not the personal-version one.
            if (Constant.MeetingType.ONE_TO_ONE.getCode() == meetingType) {
                if (needToast) {
                    ToastUtil.showLongToast(App.getInstance(), R.string.one_to_one_not_support);
                }
                return false;
            } else if (TextUtils.equals("000000", App.getInstance().getCurrentMeetingTenantId())) {
                if (needToast) {
                    ToastUtil.showLongToast(App.getInstance(), R.string.personal_version_not_support);
                }
                return false;
            }
        }
        return true;
    }

    public static boolean supportArMaterialType(int meetingType, ArMaterialType arMaterialType) {
        // Overload that always shows the toast when the type is refused.
        return supportArMaterialType(meetingType, arMaterialType, true);
    }

    public static List<ArMaterialTypeDto> getQueryArMaterialTypes(Integer type, int meetingType) {
        // A null type means no category was chosen, so the default list for the meeting type is
        // returned.
        if (type == null) {
            return getDefaultQueryArMaterialTypes(meetingType);
        }
        // Objects.equals compares the code with the boxed type. A one-to-one meeting asking for
        // models therefore gets only MODEL_CUSTOM, leaving out the MODEL_SCENE that queryMap would
        // add.
        if (Objects.equals(Constant.ArMaterialType.MODEL.getCode(), type) && meetingType == Constant.MeetingType.ONE_TO_ONE.getCode()) {
            return Collections.singletonList(ArMaterialTypeDto.MODEL_CUSTOM);
        }
        // Codes absent from queryMap yield an empty immutable list rather than null.
        return queryMap.getOrDefault(type, Collections.emptyList());
    }

    private static List<ArMaterialTypeDto> getDefaultQueryArMaterialTypes(int meetingType) {
        // Tenant "000000" or a one-to-one meeting gets only the image, GIF and custom-model types;
        // every other case gets the nine-type default list.
        return TextUtils.equals("000000", App.getInstance().getUserInfo().getTenantId())
                || (meetingType == Constant.MeetingType.ONE_TO_ONE.getCode()) ? otherQueryArMaterialTypes : defaultQueryArMaterialTypes;
    }

    public static boolean supportResourceLibraryType(int meetingType, ResourceLibraryType resourceLibraryType, boolean needToast) {
        // Only the TENANT library type can be refused; one-to-one is checked before tenant
        // "000000", and that order decides which toast appears.
        if (Constant.MeetingType.ONE_TO_ONE.getCode() == meetingType
                && Objects.equals(Constant.ResourceLibraryType.TENANT.getCode(), resourceLibraryType.getType())) {
            if (needToast) {
                ToastUtil.showLongToast(App.getInstance(), R.string.one_to_one_not_support);
            }
            return false;
        } else if (TextUtils.equals("000000", App.getInstance().getCurrentMeetingTenantId())
                && Objects.equals(Constant.ResourceLibraryType.TENANT.getCode(), resourceLibraryType.getType())) {
            if (needToast) {
                ToastUtil.showLongToast(App.getInstance(), R.string.personal_version_not_support);
            }
            return false;
        }
        return true;
    }

    public static boolean supportResourceLibraryType(int meetingType, ResourceLibraryType resourceLibraryType) {
        return supportResourceLibraryType(meetingType, resourceLibraryType, true);
    }

    public static List<ResourceLibraryType> getResourceLibraryTypes(int meetingType) {
        // needToast is false, so building the list never shows a message.
        if (supportResourceLibraryType(meetingType, ResourceLibraryType.TENANT, false)) {
            return Arrays.asList(ResourceLibraryType.TENANT
                    , ResourceLibraryType.PERSONAL
                    , ResourceLibraryType.PUBLIC
            );
        }
        // When TENANT is refused it is still listed, but behind PERSONAL; both branches return the
        // same three types, and only their order reflects support.
        return Arrays.asList(ResourceLibraryType.PERSONAL
                , ResourceLibraryType.TENANT
                , ResourceLibraryType.PUBLIC
        );
    }
}
