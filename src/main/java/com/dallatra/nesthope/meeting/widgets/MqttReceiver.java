/*
 * Opens the incoming-call screen for meeting invitations carried in MQTT broadcasts. The "message"
 * extra is parsed as JSON, the event name is read from "event" or else "messageEvent", and only an
 * invite-meeting event arriving while the meeting screen is not on top is acted on. Any parse
 * error is caught and printed, so a bad message is dropped.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.utils.CommonUtil;
import com.dallatra.nesthope.meeting.utils.JsonUtil;
import com.dallatra.nesthope.meeting.vo.MeetingInviteVo;

import org.json.JSONObject;

public class MqttReceiver extends BroadcastReceiver {

    private static final String TAG = "MqttReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getExtras() != null) {
            String message = intent.getExtras().getString("message");
            try {
                JSONObject jsonObject = new JSONObject(message);
                String key = null;
                // "event" wins when both keys are present; with neither key the message is
                // ignored.
                if (jsonObject.has("event")) {
                    key = "event";
                } else if (jsonObject.has("messageEvent")) {
                    key = "messageEvent";
                }

                if (key == null) return;

                String event = jsonObject.getString(key);
                if (TextUtils.equals(Constant.MqttMessageEvent.INVITE_MEETING.getCode(), event)
                        && !App.getInstance().isMeetingActivityTop()) {
                    MeetingInviteVo vo = JsonUtil.string2Obj(jsonObject.getString("messageContent"), MeetingInviteVo.class);

                    // The device is woken and unlocked before the start checks, so this happens
                    // even when no screen is opened.
                    CommonUtil.wakeUpAndUnlock();
                    if (App.getInstance().isForeground()) {
                        MeetingCallManager.getInstance().gotoActivity(context, vo);
                    } else if (CommonUtil.canBackgroundStart(context)) {
                        MeetingCallManager.getInstance().gotoActivity(context, vo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
