package com.dallatra.nesthope.meeting.constant;

import android.Manifest;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.base.BaseEnum;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Codes shared by the meeting screens, the server and the MQTT messages. Messages beginning with
 * "R.string" are resolved by BaseEnum.getMessageByCode.
 */
public class Constant {

    public static final String[] AUDIO_PERMISSION = {Manifest.permission.RECORD_AUDIO};
    public static final String[] CAMERA_PERMISSION = {Manifest.permission.CAMERA};
    public static final String[] READ_WRITE_PERMISSION = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * How the meeting screen was entered; joinMeetingType in App and the intent.
     */
    @Getter
    @AllArgsConstructor
    public enum JoinMeetingType {
        LOGIN_JOIN("1"), LOGIN_FAST("2"), NO_LOGIN_JOIN("3");
        private final String code;
    }

    @Getter
    @AllArgsConstructor
    public enum MeetingType {
        NORMAL(1), ONE_TO_ONE(2);
        private final Integer code;
    }

    /**
     * callType of an invite, picks the receive screen.
     */
    @Getter
    @AllArgsConstructor
    public enum MeetingCallType {
        NORMAL(1), ONE_TO_ONE(2), SEAT(3), USER_BUSINESS_CARD(4);
        private final Integer code;
    }

    /**
     * Event codes of MQTT messages ("event" or "messageEvent").
     */
    @Getter
    @AllArgsConstructor
    public enum MqttMessageEvent {
        IMAGE_SIGN_TRANSMIT("3003"),
        MEETING_MEMBER_MANAGE("3004"),
        KICK_OUT_MEMBER("3008"),
        DEVICE_CONTROL("3010"),
        TEXT_MESSAGE("3012"),
        SCREEN_SYNC_MESSAGE("3013"),
        SCREEN_SWITCH("3014"),
        PLAN_LIBRARY("3015"),
        AR("3016"),
        MEETING_SETTINGS("6000"),
        INVITE_MEETING("7004"),
        MEETING_ACCESS("7005"),
        CALL_REPEAT("7006"),
        REQUEST_MEMBER("8000"),
        SCREEN_SHARE_OFF("8001");
        private final String code;
    }

    /**
     * Permissions inside a meeting, as granted on MeetingMember and applied for.
     */
    @Getter
    @AllArgsConstructor
    public enum Auth implements BaseEnum {
        MICROPHONE(1, "R.string.auth_microphone"),
        SCREEN_SHARE(2, "R.string.auth_screen_share"),
        MARK(3, "R.string.auth_mark"),
        CAMERA_CONTROL(4, "R.string.auth_camera_control"),
        SCREEN_CONTROL(5, "R.string.auth_screen_control"),
        ADD_DEVICE(6, "R.string.auth_add_device"),
        JOIN_MEETING(7, "R.string.auth_join_meeting");
        private final Integer code;
        private final String message;
    }

    /**
     * The same codes as Auth, named as a pending application.
     */
    @Getter
    @AllArgsConstructor
    public enum ApplyAuth implements BaseEnum {
        MICROPHONE(1, "R.string.apply_for_microphone"),
        SCREEN_SHARE(2, "R.string.apply_for_screen_share"),
        MARK(3, "R.string.apply_for_mark"),
        CAMERA_CONTROL(4, "R.string.apply_for_camera_control"),
        SCREEN_CONTROL(5, "R.string.apply_for_screen_control"),
        ADD_DEVICE(6, "R.string.apply_for_add_device"),
        JOIN_MEETING(7, "R.string.apply_for_join_meeting");
        private final Integer code;
        private final String message;
    }

    /**
     * Status of an application: 1 is pending.
     */
    @Getter
    @AllArgsConstructor
    public enum ApplyStatus {
        AGREE(2), REJECT(3);
        private final Integer code;
    }

    /**
     * What an emcee asks of a member (MQTT REQUEST_MEMBER).
     */
    @Getter
    @AllArgsConstructor
    public enum RequestMemberType {
        MICROPHONE(1), DETAIL_CAMERA(2), ADD_DEVICE(3);
        private final Integer code;
    }

    /**
     * Server error codes of call answers and hang-ups.
     */
    @Getter
    @AllArgsConstructor
    public enum OneToOneErrorCode {
        TARGET_ALREADY_HANG_UP(4101), ONE_CALL_ONE_ANSWERED_BY_ANOTHER_CLIENT(4102);
        private final Integer code;
    }

    /**
     * Type of a meeting device; also the tag of its screen fragment.
     */
    @Getter
    @AllArgsConstructor
    public enum DeviceType {
        NET_CAMERA("net_camera"),
        NVR("nvr"),
        AR_GLASS("ar_glass"),
        USB_CAMERA("usb_camera"),
        APP_DETAIL_CAMERA("app_detail_camera"),
        PC_DETAIL_CAMERA("pc_detail_camera"),
        APP_USB_CAMERA("app_usb_camera");
        private final String code;
    }

    /**
     * Appended to an Agora uid to tell the sending client.
     */
    @Getter
    @AllArgsConstructor
    public enum AgoraVideoType {
        APP("1"), PC_WEB("2");
        private final String code;
    }

    /**
     * Screen layout; the enlarged screen's code is its channel number.
     */
    @Getter
    @AllArgsConstructor
    public enum ScreenType implements BaseEnum {
        DOUBLE("0", null), SCREEN1_ENLARGE("1", null), SCREEN2_ENLARGE("2", null);
        private final String code;
        private final String message;
    }

    public enum ScreenRatioType {
        F_16x9, F_9x16, P_9x16_L_16x9
    }

    /**
     * What a mark is drawn on.
     */
    @Getter
    @AllArgsConstructor
    public enum MarkImageType implements BaseEnum {
        APP_DETAIL_CAMERA("app_detail_camera", null),
        USB_CAMERA("usb_camera", null),
        HK_EZVIZ("hk_ezviz", null),
        MODEL("model", null),
        ROOM_SELECT("room_select", null),
        BACKGROUND("background", null),
        SCREEN_SHARE("screen_share", null);
        private final String code;
        private final String message;
    }

    public enum MarkTool {
        COLOR, PENCIL_SIZE, TEXT_SIZE, TOOL, DELETE, MOVE, UNDO, DOWNLOAD
    }

    public enum ViewType {
        MODEL, SCREEN_SHARE, PANORAMA
    }

    /**
     * State of a paged load; the message is the footer's text.
     */
    @Getter
    @AllArgsConstructor
    public enum NetworkStatus {
        LOADING(R.string.loading),
        SUCCESS(R.string.loading),
        COMPLETE(R.string.has_no_more_data),
        FAILURE(R.string.load_error_click_to_reload);
        private final int message;
    }

    @Getter
    @AllArgsConstructor
    public enum ArMaterialType implements BaseEnum {
        IMAGE(1, "R.string.image"),
        GIF(2, "R.string.gif"),
        VIDEO(3, "R.string.video"),
        AUDIO(4, "R.string.audio"),
        MODEL(5, "R.string.model"),
        PANORAMA(6, "R.string.panorama"),
        HOLOGRAPHIC_WINDOW(7, "R.string.holographic_display"),
        BACKGROUND(8, "R.string.background"),
        APPLICATION(9, "R.string.application"),
        IOT(10, "R.string.iot");
        private final Integer code;
        private final String message;
    }

    /**
     * Sub types of the MODEL material.
     */
    @Getter
    @AllArgsConstructor
    public enum ModelType implements BaseEnum {
        CUSTOM(1, "R.string.custom_model"), SCENE(2, "R.string.d3_model");
        private final Integer code;
        private final String message;
    }

    @Getter
    @AllArgsConstructor
    public enum PanoramaType {
        IMAGE(1), VIDEO(2);
        private final Integer code;
    }

    @Getter
    @AllArgsConstructor
    public enum BackgroundType {
        UPLOAD(1), FIXED(2);
        private final Integer code;
    }

    @Getter
    @AllArgsConstructor
    public enum ApplicationType {
        CUSTOMIZED_MODEL(1), ROOM_SELECT_SYS(2);
        private final Integer code;
    }

    /**
     * Library a material is listed from (the "status" of a material query).
     */
    @Getter
    @AllArgsConstructor
    public enum ResourceLibraryType {
        PERSONAL(1, "R.string.personal_resource_library"),
        TENANT(2, "R.string.enterprise_resource_library"),
        PUBLIC(3, "R.string.public_resource_library");
        private final Integer code;
        private final String message;
    }

    /**
     * Folder of a downloaded material.
     */
    @Getter
    @AllArgsConstructor
    public enum ResourceType {
        IMAGE("image"), MODEL("model"), VIDEO("video"), AUDIO("audio"), PANORAMA("panorama");
        private final String code;
    }

    /**
     * State of a running plan script; codes are ordered, READY and above count as ready.
     */
    @Getter
    @AllArgsConstructor
    public enum PlanScriptState {
        STOP(0), READY(1), START(2), PAUSE(3);
        private final Integer code;
    }

    @Getter
    @AllArgsConstructor
    public enum TimeZoneEnum {
        ASIA_SHANGHAI("Asia/Shanghai", "GMT+8");
        private final String code;
        private final String message;
    }
}
