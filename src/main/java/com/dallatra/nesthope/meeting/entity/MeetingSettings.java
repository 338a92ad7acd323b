/*
 * Carries the meeting's detailed switches as nullable Booleans, so a field missing from the JSON
 * stays null rather than false; Lombok names their getters getX, not isX. SettingsMapper gives
 * seven fields distinct orders 1 to 7, each with a tag held as plain text naming a string
 * resource.
 */
package com.dallatra.nesthope.meeting.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dallatra.nesthope.meeting.annotation.SettingsMapper;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 会议详细设置
 */
@Setter
@Getter
@ToString
@EqualsAndHashCode
@JsonIgnoreProperties(ignoreUnknown = true)
public class MeetingSettings implements Serializable {

    @SettingsMapper(order = 4, tag = "R.string.screen_lock")
    private Boolean lockWindow;//锁定视频

    @SettingsMapper(order = 6, tag = "R.string.contact_mute")
    private Boolean contactMute;//联系人全员禁麦

    @SettingsMapper(order = 7, tag = "R.string.emcee_screen_sharing")
    private Boolean emceeScreenSharing;//演讲者同屏分享

    @SettingsMapper(order = 1, tag = "R.string.membership_approval")
    private Boolean membershipApproval;//成员与会审批

    @SettingsMapper(order = 2, tag = "R.string.personnel_mute")
    private Boolean personnelMute;//成员入会禁麦

    @SettingsMapper(order = 3, tag = "R.string.membership_mte")
    private Boolean membershipMute;//成员取消禁麦

    @SettingsMapper(order = 5, tag = "R.string.private_chat_enable")
    private Boolean personnelPrivateChat;//个人私聊

    /**
     * Has no SettingsMapper, unlike every other field here.
     */
    private Boolean planLibrary;

}
