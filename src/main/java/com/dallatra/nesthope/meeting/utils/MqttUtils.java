/*
 * Builds the app's MQTT traffic: topic helpers prepend "mqtt/" and hand subscribe, unsubscribe and
 * publish calls to the MqttManager singleton. Message builders wrap meeting, chat, camera-control
 * and robot payloads in an MqttEvent or MqttMessageEvent envelope and serialize them to JSON. Most
 * builders queue their work on the app's async single executor and read UserInfo and the current
 * meeting id when the task runs, not when called. Routing picks a public, per-meeting, per-user or
 * per-robot topic from the constants. The Ysy and HK camera builders serialize with Gson, then
 * rewrite double underscores in the JSON into dots.
 */
package com.dallatra.nesthope.meeting.utils;

import android.text.TextUtils;

import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.entity.MeetingMember;
import com.dallatra.nesthope.meeting.entity.MeetingSettings;
import com.dallatra.nesthope.meeting.entity.MqttEvent;
import com.dallatra.nesthope.meeting.entity.MqttMessageEvent;
import com.dallatra.nesthope.meeting.entity.UserInfo;
import com.dallatra.nesthope.meeting.module.auth.AuthManager;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;
import com.dallatra.nesthope.meeting.vo.Camera3DControlDataInfo;
import com.dallatra.nesthope.meeting.vo.Camera3DControlInfo;
import com.dallatra.nesthope.meeting.vo.CameraControlDataInfo;
import com.dallatra.nesthope.meeting.vo.CameraControlInfo;
import com.dallatra.nesthope.meeting.vo.DHCamera3DControlDataInfo;
import com.dallatra.nesthope.meeting.vo.DHCamera3DControlInfo;
import com.dallatra.nesthope.meeting.vo.ImageBase64Info;
import com.dallatra.nesthope.meeting.vo.MeetingChatInfo;
import com.dallatra.nesthope.meeting.vo.PhoneStateInfo;
import com.dallatra.nesthope.meeting.vo.YsyCamera3DControlInfo;
import com.dallatra.nesthope.meeting.widgets.ChatWithDialog;
import com.dallatra.nesthope.mqtt.MqttManager;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static members; the topic constants are either fixed names or prefixes that get an id
 * appended, and the "mqtt/" root is added later by subscribe, unsubscribe or publish.
 */
public class MqttUtils {
    /**
     * The heartbeat and mark topics take no id suffix, so every client publishes to the same topic
     * and the caller's string is sent unchanged.
     */
    public static final String PUBLISH_HEART_TOPIC = "user-heart-beat";
    public static final String PUBLISH_CAMERA_HEART_TOPIC = "meeting-heart-beat";
    public static final String MARK_ON_TOPIC = "meeting/on-mark";
    public static final String MARK_FINISH_TOPIC = "meeting/finish-mark";
    public static final String PUBLIC_TOPIC = "public";
    public static final String ROBOT_TOPIC = "robot_";
    public static final String MEETING_TOPIC = "meetingId_";
    public static final String USER_ID_TOPIC = "";
    public static final String USER_UUID_TOPIC = "user_";
    public static final String LOGIN_TIME_TOPIC = "user_%s/%s/login/time/%s";
    public static final String EMCEE_TOPIC = "emcee_";

    public static void publishRobot(String robotUUId, String message) {
        publish(ROBOT_TOPIC + robotUUId, message);
    }

    public static void publishPublic(String message) {
        publish(PUBLIC_TOPIC, message);
    }

    public static void publishHeartPush(String mess) {
        publish(PUBLISH_HEART_TOPIC, mess);
    }

    public static void publishMeetingHeart(String mess) {
        publish(PUBLISH_CAMERA_HEART_TOPIC, mess);
    }

    public static void publishMeeting(String meetingId, String message) {
        publish(MEETING_TOPIC + meetingId, message);
    }

    public static void publishMarkOn(String message) {
        publish(MARK_ON_TOPIC, message);
    }

    public static void publishMarkFinish(String message) {
        publish(MARK_FINISH_TOPIC, message);
    }

    /**
     * Fills LOGIN_TIME_TOPIC with the tenant id, the fixed tag "app" and the login time; for
     * tenant "t1" and time 12345 the subscription is mqtt/user_t1/app/login/time/12345, and a null
     * loginTime is formatted as the text null.
     */
    public static void subscribeLoginTime(String tenantID, Long loginTime) {
        subscribe(String.format(LOGIN_TIME_TOPIC, tenantID, "app", loginTime));
    }

    public static void subscribeUserUUId(String userUUId) {
        subscribe(USER_UUID_TOPIC + userUUId);
    }

    public static void subscribeUserId(String userId) {
        subscribe(USER_ID_TOPIC + userId);
    }


    /**
     * Unlike the robot helpers there is no empty-id guard here, so a null id subscribes to
     * mqtt/emcee_null.
     */
    public static void subscribeEmcee(String emcee) {
       subscribe(EMCEE_TOPIC + emcee);
    }

    public static void unsubscribeEmcee(String emcee) {
       unsubscribe(EMCEE_TOPIC + emcee);
    }

    /**
     * Returns early on a null or empty id so nothing subscribes to the bare robot_ prefix;
     * unsubscribeRobot and publishRobotMessage apply the same guard.
     */
    public static void subscribeRobot(String robotUUId) {
        if(TextUtils.isEmpty(robotUUId)){
            return;
        }
        subscribe(ROBOT_TOPIC + robotUUId);
    }

    public static void unsubscribeRobot(String robotUUId) {
        if(TextUtils.isEmpty(robotUUId)){
            return;
        }
        unsubscribe(ROBOT_TOPIC + robotUUId);
    }

    public static void subscribeMeeting(String meetingId) {
        subscribe(MEETING_TOPIC + meetingId);
    }

    public static void unsubscribeMeeting(String meetingId) {
        unsubscribe(MEETING_TOPIC + meetingId);
    }

    /**
     * All topic traffic in this class passes through these three methods, which add the mqtt/
     * root, so subscribeMeeting("42") subscribes to mqtt/meetingId_42; subscribe and publish pass
     * 2 as the final argument to MqttManager.
     */
    public static void subscribe(String topicName) {
        MqttManager.getInstance().subscribe("mqtt/" + topicName, 2);
    }

    public static void unsubscribe(String topicName) {
        MqttManager.getInstance().unsubscribe("mqtt/" + topicName);
    }

    public static void publish(String topicName, String message) {
        MqttManager.getInstance().publish("mqtt/" + topicName, message, 2);
    }

    /**
     * The PhoneStateInfo carries the sub-device number, the sender's UUID and the state; it goes
     * to the public topic rather than the meeting topic, and the meeting is identified only by the
     * envelope's meetingId.
     */
    public static void publishScreenSwitchMessage(String meetingId, String subDeviceNum, int state) {
        App.getInstance().getAsyncSingleExecutor().execute(() -> {
            UserInfo userInfo = App.getInstance().getUserInfo();
            MqttMessageEvent<PhoneStateInfo> mqttMessageEvent = new MqttMessageEvent<>();
            mqttMessageEvent.setMessageEvent(Constant.MqttMessageEvent.SCREEN_SWITCH.getCode());
            mqttMessageEvent.setFromUserUUId(userInfo.getUserUUId());
            mqttMessageEvent.setFromTenantId(userInfo.getTenantId());
            mqttMessageEvent.setMeetingId(meetingId);
            mqttMessageEvent.setMsgContent(new PhoneStateInfo(subDeviceNum, userInfo.getUserUUId(), state));
            publishPublic(JsonUtil.obj2String(mqttMessageEvent));
        });
    }

    public static void publishScreenSyncMessage(String meetingId, String channelNum, String type, Object data) {
        App.getInstance().getAsyncSingleExecutor().execute(() -> {
            UserInfo userInfo = App.getInstance().getUserInfo();
            MqttMessageEvent<Map> mqttMessageEvent = new MqttMessageEvent<>();
            mqttMessageEvent.setMessageEvent(Constant.MqttMessageEvent.SCREEN_SYNC_MESSAGE.getCode());
            mqttMessageEvent.setMeetingId(meetingId);
            mqttMessageEvent.setFromUserUUId(userInfo.getUserUUId());
            mqttMessageEvent.setFromTenantId(userInfo.getTenantId());
            // The data key is left out entirely when data is null, so receivers then see only type
            // and channelNum; the envelope is published on the meeting's own topic.
            Map msgContent = new HashMap();
            msgContent.put("type", type);
            msgContent.put("channelNum", channelNum);
            if (data != null) {
                msgContent.put("data", data);
            }
            mqttMessageEvent.setMsgContent(msgContent);
            publishMeeting(meetingId, JsonUtil.obj2String(mqttMessageEvent));
        });
    }

    /**
     * Uses the lighter MqttEvent envelope with the event name omMark; the base64 image string is
     * sent as given, together with the device id, the current user's UUID and the channel number.
     */
    public static void publishOmMarkMessage(String meetingId, String channelNum, String deviceId, String base64Img) {
        App.getInstance().getAsyncSingleExecutor().execute(() -> {
            MqttEvent<ImageBase64Info> mqttEvent = new MqttEvent<>();
            mqttEvent.setEvent("omMark");
            mqttEvent.setMessageContent(new ImageBase64Info(deviceId, App.getInstance().getUserInfo().getUserUUId(), channelNum, base64Img));
            publishMeeting(meetingId, JsonUtil.obj2String(mqttEvent));
        });
    }

    /**
     * Sends an unwrapped map of meetingId, deviceUUId and channelNum; state true routes it to
     * meeting/on-mark and false to meeting/finish-mark, with the same payload either way.
     */
    public static void publishHKMarkMessage(String meetingId, String channelNum, String deviceId, boolean state) {
        App.getInstance().getAsyncSingleExecutor().execute(() -> {
            Map<String, Object> msgContent = new HashMap<>();
            msgContent.put("meetingId", meetingId);
            msgContent.put("deviceUUId", deviceId);
            msgContent.put("channelNum", channelNum);
            if (state) {
                publishMarkOn(JsonUtil.obj2String(msgContent));
            } else {
                publishMarkFinish(JsonUtil.obj2String(msgContent));
            }
        });
    }

    /**
     * Builds a ZOOM3D device-control request for the box from (startX, startY) to (endX, endY).
     * The device id and channel number travel in the cameraIp and cameraMac fields and the
     * protocol in cameraType. The target device id goes in the envelope's meetingId, and appId is
     * the recipient UUID.
     */
    public static void publishYsy3DControlMessage(String deviceId, String appId, String ysyDeviceId, String ysyChannelNum, String protocol, int startX, int startY, int endX, int endY) {
        App.getInstance().getAsyncSingleExecutor().execute(() -> {
            UserInfo userInfo = App.getInstance().getUserInfo();
            YsyCamera3DControlInfo camera3DControlInfo = new YsyCamera3DControlInfo();
            camera3DControlInfo.setType("ZOOM3D");
            camera3DControlInfo.setCameraIp(ysyDeviceId);
            camera3DControlInfo.setCameraMac(ysyChannelNum);
            camera3DControlInfo.setCameraType(protocol);
            camera3DControlInfo.setData(new Camera3DControlDataInfo(startX, startY, endX, endY));
            MqttMessageEvent<YsyCamera3DControlInfo> mqttMessageEvent = new MqttMessageEvent<>();
            mqttMessageEvent.setMessageEvent(Constant.MqttMessageEvent.DEVICE_CONTROL.getCode());
            mqttMessageEvent.setMeetingId(deviceId);
            mqttMessageEvent.setMsgContent(camera3DControlInfo);
            mqttMessageEvent.setFromUserUUId(userInfo.getUserUUId());
            mqttMessageEvent.setFromTenantId(userInfo.getTenantId());
            mqttMessageEvent.setToUserUUId(appId);
            // The replacement "\\." inserts a literal dot, so every double underscore anywhere in
            // the JSON text becomes a dot; a key PTZData__pan, for example, would be sent as
            // PTZData.pan.
            publishPublic(JsonUtils.GSON.toJson(mqttMessageEvent).replaceAll("__", "\\."));
        });
    }

    /**
     * Same envelope, recipient and dot rewrite as the Ysy variant, but without the camera address
     * and protocol fields.
     */
    public static void publishHK3DControlMessage(String deviceId, String appId, int startX, int startY, int endX, int endY) {
        App.getInstance().getAsyncSingleExecutor().execute(() -> {
            UserInfo userInfo = App.getInstance().getUserInfo();
            Camera3DControlInfo camera3DControlInfo = new Camera3DControlInfo();
            camera3DControlInfo.setType("ZOOM3D");
            camera3DControlInfo.setData(new Camera3DControlDataInfo(startX, startY, endX, endY));
            MqttMessageEvent<Camera3DControlInfo> mqttMessageEvent = new MqttMessageEvent<>();
            mqttMessageEvent.setMessageEvent(Constant.MqttMessageEvent.DEVICE_CONTROL.getCode());
            mqttMessageEvent.setMeetingId(deviceId);
            mqttMessageEvent.setMsgContent(camera3DControlInfo);
            mqttMessageEvent.setFromUserUUId(userInfo.getUserUUId());
            mqttMessageEvent.setFromTenantId(userInfo.getTenantId());
            mqttMessageEvent.setToUserUUId(appId);
            publishPublic(JsonUtils.GSON.toJson(mqttMessageEvent).replaceAll("__", "\\."));
        });
    }

    /**
     * Carries a start point and an aspect ratio as floats instead of a box, and publishes the Gson
     * output without the underscore-to-dot rewrite used by the two integer variants.
     */
    public static void publishDH3DControlMessage(String deviceId, String appId, float startX, float startY, float aspectRatio) {
        App.getInstance().getAsyncSingleExecutor().execute(() -> {
            UserInfo userInfo = App.getInstance().getUserInfo();
            DHCamera3DControlInfo camera3DControlInfo = new DHCamera3DControlInfo();
            camera3DControlInfo.setType("ZOOM3D");
            camera3DControlInfo.setData(new DHCamera3DControlDataInfo(startX, startY, aspectRatio));
            MqttMessageEvent<DHCamera3DControlInfo> mqttMessageEvent = new MqttMessageEvent<>();
            mqttMessageEvent.setMessageEvent(Constant.MqttMessageEvent.DEVICE_CONTROL.getCode());
            mqttMessageEvent.setMeetingId(deviceId);
            mqttMessageEvent.setMsgContent(camera3DControlInfo);
            mqttMessageEvent.setFromUserUUId(userInfo.getUserUUId());
            mqttMessageEvent.setFromTenantId(userInfo.getTenantId());
            mqttMessageEvent.setToUserUUId(appId);
            publishPublic(JsonUtils.GSON.toJson(mqttMessageEvent));
        });
    }

    /**
     * Sends one control value under the caller's type string; controlType only decides how the
     * serialized JSON text is rewritten before it is published.
     */
    public static void publishHKControlMessage(String deviceId, String appId, String type, int controlType, int value) {
        App.getInstance().getAsyncSingleExecutor().execute(() -> {
            UserInfo userInfo = App.getInstance().getUserInfo();
            CameraControlInfo cameraControlInfo = new CameraControlInfo();
            cameraControlInfo.setType(type);
            cameraControlInfo.setData(new CameraControlDataInfo(value));
            MqttMessageEvent<CameraControlInfo> mqttMessageEvent = new MqttMessageEvent<>();
            mqttMessageEvent.setMessageEvent(Constant.MqttMessageEvent.DEVICE_CONTROL.getCode());
            mqttMessageEvent.setMeetingId(deviceId);
            mqttMessageEvent.setMsgContent(cameraControlInfo);
            mqttMessageEvent.setFromUserUUId(userInfo.getUserUUId());
            mqttMessageEvent.setFromTenantId(userInfo.getTenantId());
            mqttMessageEvent.setToUserUUId(appId);
            String resultToPublish = JsonUtils.GSON.toJson(mqttMessageEvent);
            // 0 turns every double underscore into a dot; 1, 2 and 3 replace only the text
            // PTZData__pan with PTZData.tilt, PTZData.zoom or FocusData.focus; any other value
            // publishes the Gson output unchanged. With controlType 2, PTZData__pan is sent as
            // PTZData.zoom.
            if (controlType == 0) {//pan
                resultToPublish = resultToPublish.replaceAll("__", "\\.");
            } else if (controlType == 1) {//tilt
                resultToPublish = resultToPublish.replaceAll("PTZData__pan", "PTZData.tilt");
            } else if (controlType == 2) {//zoom
                resultToPublish = resultToPublish.replaceAll("PTZData__pan", "PTZData.zoom");
            } else if (controlType == 3) {//PTZ_FOCUS
                resultToPublish = resultToPublish.replaceAll("PTZData__pan", "FocusData.focus");
            }
            publishPublic(resultToPublish);
        });
    }

    /**
     * Passes mustSend false, so whether anything is sent depends on the screen-control
     * authorization.
     */
    public static void publishArMessage(String deviceId, String type, Object data) {
        publishArMessage(deviceId, type, data, false);
    }

    public static void publishArMessage(String deviceId, String type, Object data, boolean mustSend) {
        // The authorization check runs on the caller's thread before anything is queued; when
        // mustSend is false and SCREEN_CONTROL has not been obtained, the message is dropped with
        // no return value or callback.
        if ((mustSend || AuthManager.getInstance().alreadyObtainAuth(Constant.Auth.SCREEN_CONTROL.getCode()))) {
            App.getInstance().getAsyncSingleExecutor().execute(() -> {
                UserInfo userInfo = App.getInstance().getUserInfo();
                MqttMessageEvent mqttMessageEvent = new MqttMessageEvent();
                mqttMessageEvent.setFromTenantId(userInfo.getTenantId());
                mqttMessageEvent.setFromUserUUId(userInfo.getUserUUId());
                mqttMessageEvent.setMeetingId(App.getInstance().getCurrentMeetingId());
                mqttMessageEvent.setMessageEvent(Constant.MqttMessageEvent.AR.getCode());
                Map msgContent = new HashMap();
                msgContent.put("type", type);
                msgContent.put("channelNum", deviceId);
                // Unlike publishScreenSyncMessage, the data key is put even when data is null;
                // deviceId is sent under the channelNum key.
                msgContent.put("data", data);
                mqttMessageEvent.setMsgContent(msgContent);
                publishMeeting(App.getInstance().getCurrentMeetingId(), JsonUtil.obj2String(mqttMessageEvent));
            });
        }
    }

    /**
     * A null or empty robot id returns before any work is queued; otherwise the event name and
     * content go in an MqttEvent to that robot's topic.
     */
    public static void publishRobotMessage(String robotUUId, String event, Object messageContent) {
        if(TextUtils.isEmpty(robotUUId)){
            return;
        }
        App.getInstance().getAsyncSingleExecutor().execute(() -> {
            MqttEvent<Object> mqttEvent = new MqttEvent<>();
            mqttEvent.setEvent(event);
            mqttEvent.setMessageContent(messageContent);
            publishRobot(robotUUId, JsonUtil.obj2String(mqttEvent));
        });
    }


    /**
     * Carries no msgContent: the removed member is identified only by toUserUUId, and the message
     * goes to the public topic rather than the meeting topic.
     */
    public static void publishKickOutMeetingMemberMessage(MeetingMember meetingMember) {
        App.getInstance().getAsyncSingleExecutor().execute(() -> {
            UserInfo userInfo = App.getInstance().getUserInfo();
            MqttMessageEvent<MeetingMember> mqttMessageEvent = new MqttMessageEvent<>();
            mqttMessageEvent.setMessageEvent(Constant.MqttMessageEvent.KICK_OUT_MEMBER.getCode());
            mqttMessageEvent.setMeetingId(App.getInstance().getCurrentMeetingId());
            mqttMessageEvent.setFromTenantId(userInfo.getTenantId());
            mqttMessageEvent.setFromUserUUId(userInfo.getUserUUId());
            mqttMessageEvent.setToUserUUId(meetingMember.getUserUUId());
            publishPublic(JsonUtil.obj2String(mqttMessageEvent));
        });
    }

    /**
     * Same routing and recipient as the kick-out message, but the whole MeetingMember is also sent
     * as msgContent.
     */
    public static void publishMeetingMemberManageMessage(MeetingMember meetingMember) {
        App.getInstance().getAsyncSingleExecutor().execute(() -> {
            UserInfo userInfo = App.getInstance().getUserInfo();
            MqttMessageEvent<MeetingMember> mqttMessageEvent = new MqttMessageEvent<>();
            mqttMessageEvent.setMessageEvent(Constant.MqttMessageEvent.MEETING_MEMBER_MANAGE.getCode());
            mqttMessageEvent.setMeetingId(App.getInstance().getCurrentMeetingId());
            mqttMessageEvent.setFromTenantId(userInfo.getTenantId());
            mqttMessageEvent.setFromUserUUId(userInfo.getUserUUId());
            mqttMessageEvent.setToUserUUId(meetingMember.getUserUUId());
            mqttMessageEvent.setMsgContent(meetingMember);
            publishPublic(JsonUtil.obj2String(mqttMessageEvent));
        });
    }

    /**
     * The chat record is serialized to a JSON string first and that string becomes messageContent,
     * so receivers must parse the content a second time.
     */
    public static void publishMeetingChatMessage(String toUUId, String toUserName, Long id, Date date, String text) {
        App.getInstance().getAsyncSingleExecutor().execute(() -> {
            String meetingId = App.getInstance().getCurrentMeetingId();
            UserInfo userInfo = App.getInstance().getUserInfo();

            MeetingChatInfo meetingChatInfo = new MeetingChatInfo();
            meetingChatInfo.setId(id);
            meetingChatInfo.setDate(date);
            meetingChatInfo.setText(text);
            meetingChatInfo.setType("text");
            meetingChatInfo.setMeetingId(meetingId);
            meetingChatInfo.setFromUser(MeetingChatInfo.User.builder().name(userInfo.getUserName()).userUUId(userInfo.getUserUUId()).build());
            meetingChatInfo.setToUser(MeetingChatInfo.User.builder().name(toUserName).userUUId(toUUId).build());

            MqttEvent<String> mqttEvent = new MqttEvent<>();
            mqttEvent.setEvent(Constant.MqttMessageEvent.TEXT_MESSAGE.getCode());
            mqttEvent.setMessageContent(JsonUtil.obj2String(meetingChatInfo));
            // A recipient UUID equal to that of ChatWithDialog.ALL broadcasts on the current
            // meeting topic; any other UUID is sent straight to that user's user_ topic.
            if (TextUtils.equals(ChatWithDialog.ALL.getUserUUId(), toUUId)) {
                publishMeeting(meetingId, JsonUtil.obj2String(mqttEvent));
            } else {
                publish(USER_UUID_TOPIC + toUUId, JsonUtil.obj2String(mqttEvent));
            }
        });
    }

    /**
     * Same envelope, event code and routing as publishMeetingChatMessage, but the caller supplies
     * the type, and the record carries link, file name and size instead of text.
     */
    public static void publishMeetingChatFileMessage(String toUUId, String toUserName, Long id, Date date, String type, String link, String fileName, long fileSize) {
        App.getInstance().getAsyncSingleExecutor().execute(() -> {
            String meetingId = App.getInstance().getCurrentMeetingId();
            UserInfo userInfo = App.getInstance().getUserInfo();
            MeetingChatInfo meetingChatInfo = new MeetingChatInfo();
            meetingChatInfo.setId(id);
            meetingChatInfo.setDate(date);
            meetingChatInfo.setType(type);
            meetingChatInfo.setLink(link);
            meetingChatInfo.setFileName(fileName);
            meetingChatInfo.setFileSize(fileSize);
            meetingChatInfo.setMeetingId(meetingId);
            meetingChatInfo.setFromUser(MeetingChatInfo.User.builder().name(userInfo.getUserName()).userUUId(userInfo.getUserUUId()).build());
            meetingChatInfo.setToUser(MeetingChatInfo.User.builder().name(toUserName).userUUId(toUUId).build());

            MqttEvent<String> mqttEvent = new MqttEvent<>();
            mqttEvent.setEvent(Constant.MqttMessageEvent.TEXT_MESSAGE.getCode());
            mqttEvent.setMessageContent(JsonUtil.obj2String(meetingChatInfo));
            if (TextUtils.equals(ChatWithDialog.ALL.getUserUUId(), toUUId)) {
                publishMeeting(meetingId, JsonUtil.obj2String(mqttEvent));
            } else {
                publish(USER_UUID_TOPIC + toUUId, JsonUtil.obj2String(mqttEvent));
            }
        });
    }

    /**
     * Broadcasts the settings on the public topic, tagged with the current meeting id and with no
     * recipient set.
     */
    public static void publishMeetingSettingsMessage(MeetingSettings meetingSettings) {
        App.getInstance().getAsyncSingleExecutor().execute(() -> {
            UserInfo userInfo = App.getInstance().getUserInfo();
            MqttMessageEvent<MeetingSettings> mqttMessageEvent = new MqttMessageEvent<>();
            mqttMessageEvent.setMessageEvent(Constant.MqttMessageEvent.MEETING_SETTINGS.getCode());
            mqttMessageEvent.setMeetingId(App.getInstance().getCurrentMeetingId());
            mqttMessageEvent.setFromTenantId(userInfo.getTenantId());
            mqttMessageEvent.setFromUserUUId(userInfo.getUserUUId());
            mqttMessageEvent.setMsgContent(meetingSettings);
            publishPublic(JsonUtil.obj2String(mqttMessageEvent));
        });
    }

    public static void publishRequestMemberMessage(Constant.RequestMemberType requestMemberType, String toUUId) {
        App.getInstance().getAsyncSingleExecutor().execute(() -> {
            UserInfo userInfo = App.getInstance().getUserInfo();
            MqttMessageEvent<Map> mqttMessageEvent = new MqttMessageEvent<>();
            mqttMessageEvent.setMessageEvent(Constant.MqttMessageEvent.REQUEST_MEMBER.getCode());
            mqttMessageEvent.setMeetingId(App.getInstance().getCurrentMeetingId());
            mqttMessageEvent.setFromTenantId(userInfo.getTenantId());
            mqttMessageEvent.setFromUserUUId(userInfo.getUserUUId());
            Map map = new HashMap();
            // The sender's display name comes from the self member held by MeetingViewModel; if
            // that value is still null, the name key is omitted and only the request type code is
            // sent.
            MeetingMember selfMeetingMember = MeetingViewModel.getInstance().getSelfMeetingMember().getValue();
            if (selfMeetingMember != null) {
                map.put("name", selfMeetingMember.getName());
            }
            map.put("type", requestMemberType.getCode());

            mqttMessageEvent.setMsgContent(map);
            // The request is delivered only to the target user's user_ topic; toUserUUId is not
            // set in the envelope.
            publish(USER_UUID_TOPIC + toUUId, JsonUtil.obj2String(mqttMessageEvent));
        });
    }

    /**
     * The channel number is the only content; the message is published on the topic of the meeting
     * current when the task runs.
     */
    public static void publishScreenShareOffMessage(String channelNum) {
        App.getInstance().getAsyncSingleExecutor().execute(() -> {
            UserInfo userInfo = App.getInstance().getUserInfo();
            MqttMessageEvent<Map> mqttMessageEvent = new MqttMessageEvent<>();
            mqttMessageEvent.setMessageEvent(Constant.MqttMessageEvent.SCREEN_SHARE_OFF.getCode());
            mqttMessageEvent.setMeetingId(App.getInstance().getCurrentMeetingId());
            mqttMessageEvent.setFromTenantId(userInfo.getTenantId());
            mqttMessageEvent.setFromUserUUId(userInfo.getUserUUId());
            Map map = new HashMap();
            map.put("channelNum", channelNum);

            mqttMessageEvent.setMsgContent(map);
            publishMeeting(App.getInstance().getCurrentMeetingId(), JsonUtil.obj2String(mqttMessageEvent));
        });
    }

    /**
     * The recipient is named both in toUserUUId and by the user_ topic; unlike most builders here,
     * fromTenantId is not set.
     */
    public static void publishPlanLibraryMessage(String toUserUUId, String type, Object data) {
        App.getInstance().getAsyncSingleExecutor().execute(() -> {
            MqttMessageEvent<Map> mqttMessageEvent = new MqttMessageEvent<>();
            mqttMessageEvent.setMessageEvent(Constant.MqttMessageEvent.PLAN_LIBRARY.getCode());
            mqttMessageEvent.setMeetingId(App.getInstance().getCurrentMeetingId());
            mqttMessageEvent.setFromUserUUId(App.getInstance().getUserInfo().getUserUUId());
            mqttMessageEvent.setToUserUUId(toUserUUId);
            Map msgContent = new HashMap();
            msgContent.put("type", type);
            msgContent.put("data", data);
            mqttMessageEvent.setMsgContent(msgContent);
            publish(USER_UUID_TOPIC + toUserUUId, JsonUtil.obj2String(mqttMessageEvent));
        });
    }


}
