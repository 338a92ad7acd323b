/*
 * Meeting settings read from JSON, ignoring unknown properties; nullable Boolean fields leave an
 * absent switch null rather than false. SettingsMapper gives each switch a display order from 1 to
 * 7 and a string-resource tag, while planLibrary carries no mapping.
 */
package com.dallatra.netmeeting.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dallatra.netmeeting.annotation.SettingsMapper;

import java.io.Serializable;

import lombok.Data;

/**
 * 会议设置
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class MeetingSettings implements Serializable {

    @SettingsMapper(order = 4, tag = "R.string.screen_lock")
    private Boolean lockWindow;
    @SettingsMapper(order = 6, tag = "R.string.contact_mute")
    private Boolean contactMute;
    @SettingsMapper(order = 7, tag = "R.string.emcee_screen_sharing")
    private Boolean emceeScreenSharing;
    @SettingsMapper(order = 1, tag = "R.string.membership_approval")
    private Boolean membershipApproval;
    @SettingsMapper(order = 2, tag = "R.string.personnel_mute")
    private Boolean personnelMute;
    @SettingsMapper(order = 3, tag = "R.string.membership_mte")
    private Boolean membershipMute;
    @SettingsMapper(order = 5, tag = "R.string.private_chat_enable")
    private Boolean personnelPrivateChat;
    private Boolean planLibrary;
}
