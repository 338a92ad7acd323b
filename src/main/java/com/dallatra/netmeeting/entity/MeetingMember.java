/*
 * Meeting participant record read from JSON, holding identity, role flags, permission flags and
 * device state. Annotations link fields to permission keys and member-check entries, and compareTo
 * orders members using the signed-in user's id from the App instance, so that user info must be
 * loaded before sorting.
 */
package com.dallatra.netmeeting.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.annotation.AuthMapper;
import com.dallatra.netmeeting.annotation.CheckMember;
import com.dallatra.netmeeting.constant.Constant;

import java.io.Serializable;

import lombok.Data;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class MeetingMember implements Serializable, Comparable<MeetingMember> {
    private String id;// 会议室成员标识
    private String userUUId;// 会议成员标识，跟UserInfo中的UUID对应
    /**
     * CheckMember codes repeat across groups (name and microphoneOn are both code 1), so a code
     * only identifies an entry together with its group.
     */
    @CheckMember(code = 1, group = 1, order = 1, tag = "改名")
    private String name;// 会议成员名称
    private boolean emcee;// 是否是会议主持人
    private boolean viceEmcee;// 是否是副主持人
    /**
     * AuthMapper binds the four flags cameraControl, mark, screenControl and addDevice to
     * Constant.Auth keys.
     */
    @AuthMapper(Constant.Auth.CAMERA_CONTROL)
    @CheckMember(code = 3, group = 1, order = 8, tag = "申请控制摄像机")
    private boolean cameraControl;// 成员旋转摄像机的权限
    @AuthMapper(Constant.Auth.MARK)
    private boolean mark; // 标注权限
    @AuthMapper(Constant.Auth.SCREEN_CONTROL)
    @CheckMember(code = 4, group = 1, order = 9, tag = "申请同屏互动")
    private boolean screenControl; // 同屏操作权限
    @AuthMapper(Constant.Auth.ADD_DEVICE)
    private boolean addDevice; // 是否拥有增加设备的权限
    private String clientType; // 设备类型
    private String avatar;
    /**
     * ignoredMyself is set only on the group 2 entries: cameraOn, microphoneOn and deviceCount.
     */
    @CheckMember(code = 2, group = 2, ignoredMyself = true, order = 4, tag = "请求开启摄像头")
    private boolean cameraOn;// 摄像头状态
    @CheckMember(code = 1, group = 2, ignoredMyself = true, order = 3, tag = "请求开启麦克风")
    private boolean microphoneOn;// 麦克风状态
    private boolean viceEmceeOn;// 副主持人权限开启
    private int screenSharingId;
    private int deviceOrientation;//线上设备方向
    private int meetingType;//会议列表类型
    private String tenantId;//云会议租户标识
    @CheckMember(code = 3, group = 2, ignoredMyself = true, order = 4, tag = "请求添加设备")
    private int deviceCount;
    private String deviceSerial;//设备序列号
    private int deviceAgoraId;
    private boolean deviceMeetingOn;
    private long joinMeetingTime;//进入会议时间

    /**
     * True when the member is either host or vice host.
     */
    public boolean hasHighestAuth() {
        return emcee || viceEmcee;
    }

    /**
     * 自己排在最前，其次主持人，再次副主持人
     */
    @Override
    public int compareTo(MeetingMember o) {
        String uuid = App.getInstance().getUserInfo().getUserUUId();
        boolean isMe = TextUtils.equals(uuid, userUUId);
        boolean isOtherMe = TextUtils.equals(uuid, o.getUserUUId());

        // The current user always sorts first; two entries for that user compare equal.
        if (isMe) return isOtherMe ? 0 : -1;
        if (isOtherMe) return 1;
        // Past here neither side is the current user; a host beats a non-host, then among equal
        // host status a vice host beats a plain member, e.g. vice host versus plain member gives
        // -1.
        if (emcee && !o.isEmcee()) return -1;
        if (o.isEmcee() && !emcee) return 1;
        if (emcee && o.isViceEmcee()) return 0;
        if (viceEmcee && !o.isViceEmcee() && !o.isEmcee()) return -1;
        if (o.isViceEmcee() && !viceEmcee && !emcee) return 1;

        return 0;
    }

}
