/*
 * Wraps the shared MqttManager so the app can subscribe, unsubscribe and publish on topics built
 * from fixed prefixes plus ids. Every topic passes through one of three base methods, which add
 * the "mqtt/" root. The higher-level publish methods build a MqttMessageEvent or MqttEvent
 * envelope, fill the sender fields from App's current user and meeting, and serialize it to JSON.
 * They then send it to a meeting topic, a user topic, a robot topic or the shared public topic.
 * Every method that builds a message does so inside a task on App's async single executor, so the
 * caller returns at once and the user and meeting values are read when the task runs.
 */
package com.dallatra.netmeeting.utils;

import android.text.TextUtils;

import com.example.mqtt.MqttManager;
import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.entity.MeetingMember;
import com.dallatra.netmeeting.entity.MeetingSettings;
import com.dallatra.netmeeting.entity.MqttEvent;
import com.dallatra.netmeeting.entity.MqttMessageEvent;
import com.dallatra.netmeeting.entity.UserInfo;
import com.dallatra.netmeeting.module.auth.AuthManager;
import com.dallatra.netmeeting.viewmodel.MeetingViewModel;
import com.dallatra.netmeeting.vo.Camera3DControlDataInfo;
import com.dallatra.netmeeting.vo.Camera3DControlInfo;
import com.dallatra.netmeeting.vo.CameraControlDataInfo;
import com.dallatra.netmeeting.vo.CameraControlInfo;
import com.dallatra.netmeeting.vo.DHCamera3DControlDataInfo;
import com.dallatra.netmeeting.vo.DHCamera3DControlInfo;
import com.dallatra.netmeeting.vo.ImageBase64Info;
import com.dallatra.netmeeting.vo.MeetingChatInfo;
import com.dallatra.netmeeting.vo.PhoneStateInfo;
import com.dallatra.netmeeting.vo.YsyCamera3DControlInfo;
import com.dallatra.netmeeting.widgets.ChatWithDialog;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MqttUtils {
    /**
     * The prefixes below are joined directly with an id. For example, MEETING_TOPIC + "42" gives
     * "meetingId_42", which the base methods turn into "mqtt/meetingId_42".
     */
    public static final String MEETING_TOPIC = "meetingId_";
    public static final String USER_UUID_TOPIC = "user_";
    /**
     * The format slots are user UUID, a client tag and login time. subscribeLoginTime fills them
     * with the UUID, "app" and the timestamp, so UUID "u1" and time 1700 give
     * "user_u1/app/login/time/1700".
     */
    public static final String LOGIN_TIME_TOPIC = "user_%s/%s/login/time/%s";
    public static final String USER_ID_TOPIC = "";
    public static final String ROBOT_TOPIC = "robot_";
    public static final String PUBLIC_TOPIC = "public";
    public static final String EMCEE_TOPIC = "emcee_";
    /**
     * These topics take no id suffix, so every client that publishes heartbeats or mark events
     * shares the same topic.
     */
    public static final String PUBLISH_HEART_TOPIC = "user-heart-beat";
    public static final String PUBLISH_CAMERA_HEART_TOPIC = "meeting-heart-beat";
    public static final String MARK_ON_TOPIC = "meeting/on-mark";
    public static final String MARK_FINISH_TOPIC = "meeting/finish-mark";

    /**
     * Callers pass topics without the "mqtt/" root, because it is added here; passing it in as
     * well would double it.
     */
    public static void subscribe(String topic) {
        MqttManager.getInstance().subscribe("mqtt/" + topic, 2);
    }

    public static void subscribeMeeting(String meetingId) {
        subscribe(MEETING_TOPIC + meetingId);
    }

    public static void subscribeUserUUId(String userUUId) {
        subscribe(USER_UUID_TOPIC + userUUId);
    }

    /**
     * A null loginTime does not fail: String.format writes it as the text "null" in the topic.
     */
    public static void subscribeLoginTime(String userUUId, Long loginTime) {
        subscribe(String.format(LOGIN_TIME_TOPIC, userUUId, "app", loginTime));
    }

    @SuppressWarnings("unused")
    public static void subscribeUserId(String userId) {
        subscribe(USER_ID_TOPIC + userId);
    }

    public static void subscribeRobot(String userUUId) {
        // Null or empty ids are ignored here, so no bare "robot_" topic is subscribed. The
        // meeting, user and emcee helpers have no such check, and string concatenation turns a
        // null id into the text "null".
        if (TextUtils.isEmpty(userUUId)) return;
        subscribe(ROBOT_TOPIC + userUUId);
    }

    public static void subscribeEmcee(String macNumber) {
        subscribe(EMCEE_TOPIC + macNumber);
    }

    /**
     * Pass the same un-rooted topic that was given to subscribe, so that the added "mqtt/" prefix
     * matches.
     */
    public static void unsubscribe(String topic) {
        MqttManager.getInstance().unsubscribe("mqtt/" + topic);
    }

    public static void unsubscribeRobot(String userUUId) {
        // This is the same empty-id guard as in subscribeRobot, so the subscribe/unsubscribe pair
        // stays symmetric.
        if (TextUtils.isEmpty(userUUId)) return;
        unsubscribe(ROBOT_TOPIC + userUUId);
    }

    public static void unsubscribeEmcee(String macNumber) {
        unsubscribe(EMCEE_TOPIC + macNumber);
    }

    public static void unsubscribeMeeting(String meetingId) {
        unsubscribe(MEETING_TOPIC + meetingId);
    }

    /**
     * The payload is published exactly as given; callers do the JSON serialization before this
     * point.
     */
    public static void publish(String topic, String payload) {
        MqttManager.getInstance().publish("mqtt/" + topic, payload, 2);
    }

    public static void publishMeeting(String meetingId, String payload) {
        publish(MEETING_TOPIC + meetingId, payload);
    }

    /**
     * No empty-id check is made here, unlike publishRobotMessage, so a null id gives the topic
     * "mqtt/robot_null".
     */
    public static void publishRobot(String userUUId, String payload) {
        publish(ROBOT_TOPIC + userUUId, payload);
    }

    public static void publishPublic(String payload) {
        publish(PUBLIC_TOPIC, payload);
    }

    public static void publishHeartPush(String payload) {
        publish(PUBLISH_HEART_TOPIC, payload);
    }

    public static void publishMeetingHeart(String payload) {
        publish(PUBLISH_CAMERA_HEART_TOPIC, payload);
    }

    public static void publishMarkOn(String payload) {
        publish(MARK_ON_TOPIC, payload);
    }

    public static void publishMarkFinish(String payload) {
        publish(MARK_FINISH_TOPIC, payload);
    }

    public static void publishMeetingMemberManageMessage(MeetingMember meetingMember) {
        // The envelope is built on the executor thread. The member object is serialized only when
        // the task runs, so changes made to it after this call can still appear in the payload.
        App.getInstance().getAsyncSingleExecutor().execute(() -> {
            UserInfo userInfo = App.getInstance().getUserInfo();
            MqttMessageEvent<MeetingMember> mqttMessageEvent = new MqttMessageEvent<>();
            mqttMessageEvent.setMessageEvent(Constant.MqttMessageEvent.MEETING_MEMBER_MANAGE.getCode());
            mqttMessageEvent.setMeetingId(App.getInstance().getCurrentMeetingId());
            mqttMessageEvent.setFromTenantId(userInfo.getTenantId());
            mqttMessageEvent.setFromUserUUId(userInfo.getUserUUId());
            // Because the topic is the shared public one, the target is identified only by
            // toUserUUId.
            mqttMessageEvent.setToUserUUId(meetingMember.getUserUUId());
            mqttMessageEvent.setMsgContent(meetingMember);
            publishPublic(JsonUtil.obj2String(mqttMessageEvent));
        });
    }

    public static void publishMeetingSettingsMessage(MeetingSettings meetingSettings) {
        App.getInstance().getAsyncSingleExecutor().execute(() -> {
            UserInfo userInfo = App.getInstance().getUserInfo();
            MqttMessageEvent<MeetingSettings> mqttMessageEvent = new MqttMessageEvent<>();
            // Settings messages have no recipient. The meeting id in the envelope is the only
            // thing that scopes them on the public topic.
            mqttMessageEvent.setMessageEvent(Constant.MqttMessageEvent.MEETING_SETTINGS.getCode());
            mqttMessageEvent.setMeetingId(App.getInstance().getCurrentMeetingId());
            mqttMessageEvent.setFromTenantId(userInfo.getTenantId());
            mqttMessageEvent.setFromUserUUId(userInfo.getUserUUId());
            mqttMessageEvent.setMsgContent(meetingSettings);
            publishPublic(JsonUtil.obj2String(mqttMessageEvent));
        });
    }

    public static void publishRequestMemberMessage(Constant.RequestMemberType requestMemberType, String toUserUUId) {
        App.getInstance().getAsyncSingleExecutor().execute(() -> {
            UserInfo userInfo = App.getInstance().getUserInfo();
            MqttMessageEvent<Map<String, Object>> mqttMessageEvent = new MqttMessageEvent<>();
            mqttMessageEvent.setMessageEvent(Constant.MqttMessageEvent.REQUEST_MEMBER.getCode());
            mqttMessageEvent.setMeetingId(App.getInstance().getCurrentMeetingId());
            mqttMessageEvent.setFromTenantId(userInfo.getTenantId());
            mqttMessageEvent.setFromUserUUId(userInfo.getUserUUId());
            Map<String, Object> msgContent = new HashMap<>();
            // LiveData.getValue is null until a value has been set. In that case the name key is
            // left out and only type is sent.
            MeetingMember meetingMember = MeetingViewModel.getInstance().getSelfMeetingMember().getValue();
            if (meetingMember != null) {
                msgContent.put("name", meetingMember.getName());
            }
            msgContent.put("type", requestMemberType.getCode());
            mqttMessageEvent.setMsgContent(msgContent);
            // The request goes straight to the target user's own topic, not to the public topic.
            publish(USER_UUID_TOPIC + toUserUUId, JsonUtil.obj2String(mqttMessageEvent));
        });
    }

    public static void publishKickOutMeetingMemberMessage(MeetingMember meetingMember) {
        App.getInstance().getAsyncSingleExecutor().execute(() -> {
            UserInfo userInfo = App.getInstance().getUserInfo();
            MqttMessageEvent<Object> mqttMessageEvent = new MqttMessageEvent<>();
            mqttMessageEvent.setMessageEvent(Constant.MqttMessageEvent.KICK_OUT_MEMBER.getCode());
            mqttMessageEvent.setMeetingId(App.getInstance().getCurrentMeetingId());
            mqttMessageEvent.setFromTenantId(userInfo.getTenantId());
            mqttMessageEvent.setFromUserUUId(userInfo.getUserUUId());
            mqttMessageEvent.setToUserUUId(meetingMember.getUserUUId());
            // A kick-out carries no msgContent; only the envelope fields identify the sender and
            // the member being removed.
            publishPublic(JsonUtil.obj2String(mqttMessageEvent));
        });
    }

    /**
     * Builds a chat record from the current user to the given recipient. The record is stored,
     * already serialized, as the string content of an MqttEvent, so the payload is JSON with an
     * escaped JSON string inside it.
     */
    public static void publishMeetingChatMessage(String userUUId, String userName, Long id, Date date, String text) {
        App.getInstance().getAsyncSingleExecutor().execute(() -> {
            String meetingId = App.getInstance().getCurrentMeetingId();
            UserInfo userInfo = App.getInstance().getUserInfo();
            MeetingChatInfo meetingChatInfo = new MeetingChatInfo();
            meetingChatInfo.setId(id);
            meetingChatInfo.setDate(date);
            meetingChatInfo.setText(text);
            meetingChatInfo.setType("text");
            meetingChatInfo.setMeetingId(meetingId);
            meetingChatInfo.setFromUser(MeetingChatInfo.User.builder()
                    .name(userInfo.getUserName())
                    .userUUId(userInfo.getUserUUId())
                    .build());
            meetingChatInfo.setToUser(MeetingChatInfo.User.builder()
                    .name(userName)
                    .userUUId(userUUId)
                    .build());
            MqttEvent<String> mqttEvent = new MqttEvent<>();
            mqttEvent.setEvent(Constant.MqttMessageEvent.TEXT_MESSAGE.getCode());
            mqttEvent.setMessageContent(JsonUtil.obj2String(meetingChatInfo));
            // TextUtils.equals treats two nulls as equal. A match with the ALL entry's UUID
            // broadcasts to the meeting topic; any other recipient gets a single publish on their
            // own user topic.
            if (TextUtils.equals(ChatWithDialog.ALL.getUserUUId(), userUUId)) {
                MqttUtils.publishMeeting(meetingId, JsonUtil.obj2String(mqttEvent));
            } else {
                MqttUtils.publish(USER_UUID_TOPIC + userUUId, JsonUtil.obj2String(mqttEvent));
            }
        });
    }

    /**
     * Uses the same routing and double serialization as publishMeetingChatMessage, with a link,
     * file name and size in place of text.
     */
    public static void publishMeetingChatFileMessage(String userUUId, String userName, Long id, Date date, String fileType, String fileLink, String fileName, long fileSize) {
        App.getInstance().getAsyncSingleExecutor().execute(() -> {
            String meetingId = App.getInstance().getCurrentMeetingId();
            UserInfo userInfo = App.getInstance().getUserInfo();
            MeetingChatInfo meetingChatInfo = new MeetingChatInfo();
            meetingChatInfo.setId(id);
            meetingChatInfo.setDate(date);
            meetingChatInfo.setType(fileType);
            meetingChatInfo.setLink(fileLink);
            meetingChatInfo.setFileName(fileName);
            meetingChatInfo.setFileSize(fileSize);
            meetingChatInfo.setMeetingId(meetingId);
            meetingChatInfo.setFromUser(MeetingChatInfo.User.builder()
                    .name(userInfo.getUserName())
                    .userUUId(userInfo.getUserUUId())
                    .build());
            meetingChatInfo.setToUser(MeetingChatInfo.User.builder()
                    .name(userName)
                    .userUUId(userUUId)
                    .build());
            MqttEvent<String> mqttEvent = new MqttEvent<>();
            // File messages reuse the TEXT_MESSAGE event code. They are told apart only by the
            // type field, which holds fileType here instead of "text".
            mqttEvent.setEvent(Constant.MqttMessageEvent.TEXT_MESSAGE.getCode());
            mqttEvent.setMessageContent(JsonUtil.obj2String(meetingChatInfo));
            if (TextUtils.equals(ChatWithDialog.ALL.getUserUUId(), userUUId)) {
                MqttUtils.publishMeeting(meetingId, JsonUtil.obj2String(mqttEvent));
            } else {
                MqttUtils.publish(USER_UUID_TOPIC + userUUId, JsonUtil.obj2String(mqttEvent));
            }
        });
    }

    public static void publishScreenShareOffMessage(String fromUser) {
        App.getInstance().getAsyncSingleExecutor().execute(() -> {
            UserInfo userInfo = App.getInstance().getUserInfo();
            MqttMessageEvent<Object> mqttMessageEvent = new MqttMessageEvent<>();
            mqttMessageEvent.setMessageEvent(Constant.MqttMessageEvent.SCREEN_SHARE_OFF.getCode());
            mqttMessageEvent.setMeetingId(App.getInstance().getCurrentMeetingId());
            mqttMessageEvent.setFromTenantId(userInfo.getTenantId());
            mqttMessageEvent.setFromUserUUId(userInfo.getUserUUId());
            Map<String, Object> msgContent = new HashMap<>();
            // The fromUser argument is stored under the channelNum key. The sender identity comes
            // from the current user info, not from this argument.
            msgContent.put("channelNum", fromUser);
            mqttMessageEvent.setMsgContent(msgContent);
            publishMeeting(App.getInstance().getCurrentMeetingId(), JsonUtil.obj2String(mqttMessageEvent));
        });
    }

    public static void publishArMessage(String channelNum, String type, Object data) {
        // The three-argument form always goes through the SCREEN_CONTROL permission check.
        publishArMessage(channelNum, type, data, false);
    }

    public static void publishArMessage(String channelNum, String type, Object data, boolean isForce) {
        // This check runs on the calling thread before anything is queued. If it fails and isForce
        // is false, the call returns without sending anything and without reporting it.
        if (isForce || AuthManager.getInstance().alreadyObtainAuth(Constant.Auth.SCREEN_CONTROL.getCode())) {
            App.getInstance().getAsyncSingleExecutor().execute(() -> {
                UserInfo userInfo = App.getInstance().getUserInfo();
                MqttMessageEvent<Object> mqttMessageEvent = new MqttMessageEvent<>();
                mqttMessageEvent.setFromTenantId(userInfo.getTenantId());
                mqttMessageEvent.setFromUserUUId(userInfo.getUserUUId());
                mqttMessageEvent.setMeetingId(App.getInstance().getCurrentMeetingId());
                mqttMessageEvent.setMessageEvent(Constant.MqttMessageEvent.AR.getCode());
                Map<String, Object> msgContent = new HashMap<>();
                msgContent.put("type", type);
                msgContent.put("channelNum", channelNum);
                msgContent.put("data", data);
                mqttMessageEvent.setMsgContent(msgContent);
                // Both the envelope and the topic use the current meeting id, read inside the same
                // task.
                publishMeeting(App.getInstance().getCurrentMeetingId(), JsonUtil.obj2String(mqttMessageEvent));
            });
        }
    }

    public static void publishPlanLibraryMessage(String toUserUUId, String type, Object data) {
        App.getInstance().getAsyncSingleExecutor().execute(() -> {
            MqttMessageEvent<Object> mqttMessageEvent = new MqttMessageEvent<>();
            mqttMessageEvent.setMessageEvent(Constant.MqttMessageEvent.PLAN_LIBRARY.getCode());
            mqttMessageEvent.setMeetingId(App.getInstance().getCurrentMeetingId());
            // No tenant id is set on plan library messages, and the message goes only to the
            // recipient's user topic.
            mqttMessageEvent.setFromUserUUId(App.getInstance().getUserInfo().getUserUUId());
            mqttMessageEvent.setToUserUUId(toUserUUId);
            Map<String, Object> msgContent = new HashMap<>();
            msgContent.put("type", type);
            msgContent.put("data", data);
            mqttMessageEvent.setMsgContent(msgContent);
            MqttUtils.publish(USER_UUID_TOPIC + toUserUUId, JsonUtil.obj2String(mqttMessageEvent));
        });
    }

    public static void publishRobotMessage(String userUUId, String event, Object data) {
        // TextUtils.isEmpty is true for null or "", so such ids return before any task is queued.
        if (TextUtils.isEmpty(userUUId)) return;
        App.getInstance().getAsyncSingleExecutor().execute(() -> {
            MqttEvent<Object> mqttEvent = new MqttEvent<>();
            mqttEvent.setEvent(event);
            // The data object is serialized once as part of the event, unlike the chat methods,
            // which embed a pre-serialized string.
            mqttEvent.setMessageContent(data);
            publishRobot(userUUId, JsonUtil.obj2String(mqttEvent));
        });
    }

    /**
     * Sends a camera control command: value goes into a CameraControlDataInfo, and the device UUID
     * is placed in the envelope's meetingId field. The message is sent on the public topic.
     */
    public static void publishHKControlMessage(String deviceUUId, String toUserUUId, String type, int action, int value) {
        App.getInstance().getAsyncSingleExecutor().execute(() -> {
            UserInfo userInfo = App.getInstance().getUserInfo();
            CameraControlInfo cameraControlInfo = new CameraControlInfo();
            cameraControlInfo.setType(type);
            cameraControlInfo.setData(new CameraControlDataInfo(value));
            MqttMessageEvent<Object> mqttMessageEvent = new MqttMessageEvent<>();
            mqttMessageEvent.setMessageEvent(Constant.MqttMessageEvent.DEVICE_CONTROL.getCode());
            mqttMessageEvent.setMeetingId(deviceUUId);
            mqttMessageEvent.setMsgContent(cameraControlInfo);
            mqttMessageEvent.setFromUserUUId(userInfo.getUserUUId());
            mqttMessageEvent.setFromTenantId(userInfo.getTenantId());
            mqttMessageEvent.setToUserUUId(toUserUUId);
            // The key rewrite below works on the raw text of this Gson output.
            String content = JsonUtils.GSON.toJson(mqttMessageEvent);
            // Rewrite the serialized "__" field names into the dotted keys expected for each action
            if (action == 0) {
                // replaceAll takes regexes: "__" matches two underscores, and the replacement
                // "\\." is a literal dot. So every "__" anywhere in the JSON, values included,
                // becomes "." (for example, a__b becomes a.b).
                content = content.replaceAll("__", "\\.");
            } else if (action == 1) {
                // Actions 1 to 3 only rename the text PTZData__pan, if it is present, to a
                // different dotted key, and leave any other "__" alone. An action outside 0 to 3
                // sends the JSON unchanged.
                content = content.replaceAll("PTZData__pan", "PTZData.tilt");
            } else if (action == 2) {
                content = content.replaceAll("PTZData__pan", "PTZData.zoom");
            } else if (action == 3) {
                content = content.replaceAll("PTZData__pan", "FocusData.focus");
            }
            publishPublic(content);
        });
    }

    /**
     * Unlike the HK and Ysy 3D variants, this JSON is sent without any "__" rewrite. The type is
     * fixed to ZOOM3D and the floats go in as they are.
     */
    public static void publishDH3DControlMessage(String deviceUUId, String toUserUUId, float x, float y, float z) {
        App.getInstance().getAsyncSingleExecutor().execute(() -> {
            UserInfo userInfo = App.getInstance().getUserInfo();
            DHCamera3DControlInfo camera3DControlInfo = new DHCamera3DControlInfo();
            camera3DControlInfo.setType("ZOOM3D");
            camera3DControlInfo.setData(new DHCamera3DControlDataInfo(x, y, z));
            MqttMessageEvent<Object> mqttMessageEvent = new MqttMessageEvent<>();
            mqttMessageEvent.setMessageEvent(Constant.MqttMessageEvent.DEVICE_CONTROL.getCode());
            mqttMessageEvent.setMeetingId(deviceUUId);
            mqttMessageEvent.setMsgContent(camera3DControlInfo);
            mqttMessageEvent.setFromUserUUId(userInfo.getUserUUId());
            mqttMessageEvent.setFromTenantId(userInfo.getTenantId());
            mqttMessageEvent.setToUserUUId(toUserUUId);
            publishPublic(JsonUtils.GSON.toJson(mqttMessageEvent));
        });
    }

    public static void publishHK3DControlMessage(String deviceUUId, String toUserUUId, int x, int y, int w, int h) {
        App.getInstance().getAsyncSingleExecutor().execute(() -> {
            UserInfo userInfo = App.getInstance().getUserInfo();
            Camera3DControlInfo camera3DControlInfo = new Camera3DControlInfo();
            camera3DControlInfo.setType("ZOOM3D");
            camera3DControlInfo.setData(new Camera3DControlDataInfo(x, y, w, h));
            MqttMessageEvent<Object> mqttMessageEvent = new MqttMessageEvent<>();
            mqttMessageEvent.setMessageEvent(Constant.MqttMessageEvent.DEVICE_CONTROL.getCode());
            mqttMessageEvent.setMeetingId(deviceUUId);
            mqttMessageEvent.setMsgContent(camera3DControlInfo);
            mqttMessageEvent.setFromUserUUId(userInfo.getUserUUId());
            mqttMessageEvent.setFromTenantId(userInfo.getTenantId());
            mqttMessageEvent.setToUserUUId(toUserUUId);
            // Every "__" in the serialized text becomes ".", as with action 0 of
            // publishHKControlMessage.
            String content = JsonUtils.GSON.toJson(mqttMessageEvent).replaceAll("__", "\\.");
            publishPublic(content);
        });
    }

    public static void publishYsy3DControlMessage(String deviceUUId, String toUserUUId, String ysyIP, String ysyDeviceSecretKey, String ysyDeviceId, int x, int y, int w, int h) {
        App.getInstance().getAsyncSingleExecutor().execute(() -> {
            UserInfo userInfo = App.getInstance().getUserInfo();
            YsyCamera3DControlInfo camera3DControlInfo = new YsyCamera3DControlInfo();
            camera3DControlInfo.setType("ZOOM3D");
            camera3DControlInfo.setCameraIp(ysyIP);
            // Fields are filled as written here: the secret key goes into cameraMac and the device
            // id into cameraType.
            camera3DControlInfo.setCameraMac(ysyDeviceSecretKey);
            camera3DControlInfo.setCameraType(ysyDeviceId);
            camera3DControlInfo.setData(new Camera3DControlDataInfo(x, y, w, h));
            MqttMessageEvent<Object> mqttMessageEvent = new MqttMessageEvent<>();
            mqttMessageEvent.setMessageEvent(Constant.MqttMessageEvent.DEVICE_CONTROL.getCode());
            mqttMessageEvent.setMeetingId(deviceUUId);
            mqttMessageEvent.setMsgContent(camera3DControlInfo);
            mqttMessageEvent.setFromUserUUId(userInfo.getUserUUId());
            mqttMessageEvent.setFromTenantId(userInfo.getTenantId());
            mqttMessageEvent.setToUserUUId(toUserUUId);
            String content = JsonUtils.GSON.toJson(mqttMessageEvent).replaceAll("__", "\\.");
            publishPublic(content);
        });
    }

    /**
     * open chooses between the on-mark and finish-mark topics; the same three-key map is sent in
     * both cases.
     */
    public static void publishHKMarkMessage(String markUUId, String channelNum, String markUserUUId, boolean open) {
        App.getInstance().getAsyncSingleExecutor().execute(() -> {
            Map<String, String> map = new HashMap<>();
            // markUUId is sent under the key meetingId and markUserUUId under deviceUUId, so
            // receivers see these keys rather than the parameter names.
            map.put("meetingId", markUUId);
            map.put("deviceUUId", markUserUUId);
            map.put("channelNum", channelNum);
            if (open) {
                publishMarkOn(JsonUtil.obj2String(map));
            } else {
                publishMarkFinish(JsonUtil.obj2String(map));
            }
        });
    }

    public static void publishOmMarkMessage(String meetingId, String sourceName, String base64Image, String mediaType) {
        App.getInstance().getAsyncSingleExecutor().execute(() -> {
            MqttEvent<Object> mqttEvent = new MqttEvent<>();
            mqttEvent.setEvent("omMark");
            // Uses the meetingId passed in rather than App's current one. The image payload
            // carries the current user's UUID as its sender.
            mqttEvent.setMessageContent(new ImageBase64Info(base64Image, App.getInstance().getUserInfo().getUserUUId(), sourceName, mediaType));
            MqttUtils.publishMeeting(meetingId, JsonUtil.obj2String(mqttEvent));
        });
    }

    public static void publishScreenSwitchMessage(String meetingId, String phoneBrand, int operation) {
        App.getInstance().getAsyncSingleExecutor().execute(() -> {
            final UserInfo userInfo = App.getInstance().getUserInfo();
            MqttMessageEvent<Object> mqttMessageEvent = new MqttMessageEvent<>();
            mqttMessageEvent.setMessageEvent(Constant.MqttMessageEvent.SCREEN_SWITCH.getCode());
            mqttMessageEvent.setFromUserUUId(userInfo.getUserUUId());
            mqttMessageEvent.setFromTenantId(userInfo.getTenantId());
            mqttMessageEvent.setMeetingId(meetingId);
            // The current user's UUID appears twice: once as the envelope sender and once inside
            // PhoneStateInfo. The message goes to the public topic, tagged with the given
            // meetingId.
            mqttMessageEvent.setMsgContent(new PhoneStateInfo(phoneBrand, userInfo.getUserUUId(), operation));
            publishPublic(JsonUtil.obj2String(mqttMessageEvent));
        });
    }

    public static void publishScreenSyncMessage(String meetingId, String toUser, String type, Object content) {
        App.getInstance().getAsyncSingleExecutor().execute(() -> {
            UserInfo userInfo = App.getInstance().getUserInfo();
            MqttMessageEvent<Object> mqttMessageEvent = new MqttMessageEvent<>();
            mqttMessageEvent.setMessageEvent(Constant.MqttMessageEvent.SCREEN_SYNC_MESSAGE.getCode());
            mqttMessageEvent.setMeetingId(meetingId);
            mqttMessageEvent.setFromUserUUId(userInfo.getUserUUId());
            mqttMessageEvent.setFromTenantId(userInfo.getTenantId());
            Map<String, Object> msgContent = new HashMap<>();
            msgContent.put("type", type);
            msgContent.put("channelNum", toUser);
            // With null content the data key is left out rather than sent as null, so receivers
            // get only type and channelNum.
            if (content != null) {
                msgContent.put("data", content);
            }
            mqttMessageEvent.setMsgContent(msgContent);
            publishMeeting(meetingId, JsonUtil.obj2String(mqttMessageEvent));
        });
    }

}
