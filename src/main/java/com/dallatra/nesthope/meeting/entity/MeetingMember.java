/*
 * Holds one video-meeting participant as a JSON-mapped, serializable value: identity, host roles,
 * permission flags, camera and microphone state, and linked-device details. Lombok generates the
 * setters, equals, hashCode, toString and per-field getters. compareTo sorts members relative to
 * whoever is logged in when it runs, so a sorted list can change order after a login change.
 */
package com.dallatra.nesthope.meeting.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.annotation.AuthMapper;
import com.dallatra.nesthope.meeting.annotation.CheckMember;
import com.dallatra.nesthope.meeting.constant.Constant;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 加入视频会议的用户
 */
@Setter
@ToString
@EqualsAndHashCode
@JsonIgnoreProperties(ignoreUnknown = true)
public class MeetingMember implements Serializable, Comparable<MeetingMember> {

    @Getter
    private String id;//用户id

    @Getter
    private String userUUId;

    @Getter
    @CheckMember(group = 1, tag = "改名", code = 1, order = 1)
    private String name;//用户名称

    @Getter
    private boolean emcee;//是否主持人

    @Getter
    private boolean viceEmcee;//是否副主持人

    @Getter
    @CheckMember(group = 1, tag = "申请控制摄像机", code = 3, order = 8)
    @AuthMapper(Constant.Auth.CAMERA_CONTROL)
    private boolean cameraControl;//是否允许远程控制摄像头

    @Getter
    @AuthMapper(Constant.Auth.MARK)
    private boolean mark;//标注权限

    @Getter
    @CheckMember(group = 1, tag = "申请同屏互动", code = 4, order = 9)
    @AuthMapper(Constant.Auth.SCREEN_CONTROL)
    private boolean screenControl;//同屏互动权限

    @Getter
    @AuthMapper(Constant.Auth.ADD_DEVICE)
    private boolean addDevice;//请求添加设备权限

    @Getter
    private String clientType;//登录设备类型

    @Getter
    private String avatar;//用户头像

    @Getter
    @CheckMember(group = 2, tag = "请求开启摄像头", ignoredMyself = true, code = 2, order = 4)
    private boolean cameraOn;//摄像头状态

    @Getter
    @CheckMember(group = 2, tag = "请求开启麦克风", ignoredMyself = true, code = 1, order = 3)
    private boolean microphoneOn;//麦克风状态

    @Getter
    private boolean viceEmceeOn;//副主持麦克风状态

    @Getter
    private int screenSharingId;//同屏分享Id

    @Getter
    private int deviceOrientation;//设备方向

    @Getter
    private int meetingType;//会议类型

    @Getter
    private String tenantId;//租户id

    /**
     * Shares order 4 with cameraOn, so order alone does not separate those two entries.
     */
    @Getter
    @CheckMember(group = 2, tag = "请求添加设备", ignoredMyself = true, code = 3, order = 4)
    private int deviceCount;//关联的设备数量

    @Getter
    private String deviceSerial;//设备编码

    @Getter
    private int deviceAgoraId;//设备声网Id

    @Getter
    private boolean deviceMeetingOn;//是否已进入会议

    @Getter
    private long joinMeetingTime;//进入会议的时间

    /**
     * True for either the emcee or a vice emcee; the two roles count equally here.
     */
    public boolean hasHighestAuth() {
        return emcee || viceEmcee;
    }

    /**
     * Orders relative to the logged-in user taken from App: that user first, then the emcee, then
     * a vice emcee.
     */
    @Override
    public int compareTo(MeetingMember member) {
        // Reads the logged-in user on every comparison, so App must already hold user info at that
        // point.
        String myId = App.getInstance().getUserInfo().getUserUUId();
        boolean isSelf = TextUtils.equals(myId, this.userUUId);
        boolean isMemberSelf = TextUtils.equals(myId, member.getUserUUId());
        if (isSelf || isMemberSelf) {
            // Example: if this is the logged-in user and member is not, the result is -1 (this
            // first); if both carry the logged-in UUID, the result is 0.
            return isSelf == isMemberSelf ? 0 : isSelf ? -1 : 1;
        }
        if (emcee != member.isEmcee()) {
            return emcee ? -1 : 1;
        }
        // Reached only when both members have the same emcee flag; if both are emcees, the vice
        // flag is ignored and they compare equal.
        if (!emcee && viceEmcee != member.isViceEmcee()) {
            return viceEmcee ? -1 : 1;
        }
        // Members that differ in other fields can still return 0, so this order is looser than
        // equals.
        return 0;
    }
}
