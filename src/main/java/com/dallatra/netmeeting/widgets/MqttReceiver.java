/*
 * Turns a broadcast's JSON "message" extra into an incoming-meeting prompt. Only the
 * invite-meeting event is acted on, and only when the meeting screen is not on top. The invite in
 * "messageContent" is parsed, the device is woken, and MeetingCallManager opens the invite screen
 * if the app is in the foreground or may start activities from the background.
 */
package com.dallatra.netmeeting.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.utils.CommonUtil;
import com.dallatra.netmeeting.utils.JsonUtil;
import com.dallatra.netmeeting.vo.MeetingInviteVo;

import org.json.JSONObject;

/**
 * Mqtt 消息回馈广播接收器
 */
public class MqttReceiver extends BroadcastReceiver {
    private static final String TAG = MqttReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getExtras() != null) {
            String message = intent.getExtras().getString("message");
            try {
                JSONObject jsonObject = new JSONObject(message);
                String event = null;
                // "event" wins when both keys are present; with neither, the broadcast is ignored.
                if (jsonObject.has("event")) {
                    event = jsonObject.getString("event");
                } else if (jsonObject.has("messageEvent")) {
                    event = jsonObject.getString("messageEvent");
                }
                if (event == null) {
                    return;
                }

                boolean isInvite = TextUtils.equals(Constant.MqttMessageEvent.INVITE_MEETING.getCode(), event);
                if (isInvite && !App.getInstance().isMeetingActivityTop()) {
                    MeetingInviteVo meetingInviteVo = JsonUtil.string2Obj(jsonObject.getString("messageContent"), MeetingInviteVo.class);
                    // The device is woken even when neither following condition allows the screen
                    // to be opened.
                    CommonUtil.wakeUpAndUnlock();
                    if (App.getInstance().isForeground() || CommonUtil.canBackgroundStart(context)) {
                        MeetingCallManager.getInstance().gotoActivity(context, meetingInviteVo);
                    }
                }
            } catch (Exception e) {
                // Malformed JSON or a missing key throws inside the try and is only printed, so a
                // bad message is dropped.
                e.printStackTrace();
            }
        }
    }
}
