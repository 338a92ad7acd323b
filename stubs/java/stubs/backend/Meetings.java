/*
 * Stand-in for the meeting backend, its people side: sign-in, joining, leaving and ending meetings,
 * members, calls, marks, permission applications, settings and tokens (see MeetingServer).
 */
package stubs.backend;

import static stubs.backend.MeetingServer.map;
import static stubs.backend.MeetingServer.publish;
import static stubs.backend.MeetingServer.route;
import static stubs.backend.MeetingServer.str;

import com.dallatra.nesthope.meeting.constant.Constant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

final class Meetings {
    private static final String N = "/netmeeting-service/";
    private static final long CALL_TIMEOUT = 60_000;
    private static final AtomicLong SEQ = new AtomicLong();
    /** Users by userUUId; tokens map an access token to its userUUId. */
    static Map<String, Map<String, Object>> users;
    private static Map<String, String> tokens;
    static Map<String, Meeting> meetings;
    private static List<Call> calls;
    /** EZVIZ access tokens handed out. */
    static Set<String> issued;
    private static String rtcAppId;

    static final class Meeting {
        final String id;
        final Map<String, Object> detail;
        final Map<String, Map<String, Object>> members = new LinkedHashMap<>();
        /** Devices in the meeting by id; AR materials in use by channel. */
        final Map<String, Map<String, Object>> devices = new LinkedHashMap<>();
        final Map<String, Object> inUse = new LinkedHashMap<>();
        final List<Map<String, Object>> applies = new ArrayList<>();
        final List<Map<String, Object>> log = new ArrayList<>();
        final Map<String, Object> settings = map("lockWindow", false, "contactMute", false, "emceeScreenSharing", false,
                "membershipApproval", false, "personnelMute", false, "membershipMute", true, "personnelPrivateChat", true, "planLibrary", true);
        Map<String, Object> mark = map("mark", false, "data", null, "type", null, "imageBase64", null, "orientation", null);
        Map<String, Object> frame;
        Map<String, Object> lock;
        boolean ended;
        boolean warned;

        Meeting(String id, Map<String, Object> detail) {
            this.id = id;
            this.detail = detail;
        }
    }

    /** An invitation (MeetingInviteVo) from one user to another; state 0 ringing, 1 answered, 2 ended. */
    private static final class Call {
        final Map<String, Object> vo;
        final Map<String, Object> from;
        final Map<String, Object> to;
        final String meetingId;
        int state;

        Call(Map<String, Object> vo, Map<String, Object> from, Map<String, Object> to, String meetingId) {
            this.vo = vo;
            this.from = from;
            this.to = to;
            this.meetingId = meetingId;
        }

        boolean ringing() {
            return state == 0 && System.currentTimeMillis() < (long) vo.get("callTime") + CALL_TIMEOUT;
        }

        boolean normal() {
            return eq(vo.get("callType"), Constant.MeetingCallType.NORMAL.getCode());
        }
    }

    static void init() {
        users = new HashMap<>();
        tokens = new HashMap<>();
        meetings = new LinkedHashMap<>();
        calls = new ArrayList<>();
        issued = new HashSet<>();
        rtcAppId = hex();
        route("POST", "/blade-auth/oauth/token", Meetings::login);
        route("GET", N + "meeting-order-manage/join-meeting", r -> {
            Map<String, Object> u = bind(r, r.q("userUUID"), null, null);
            // a client other than the app (pc, web) says so
            u.put("clientType", r.q("clientType") != null ? r.q("clientType") : "app");
            return join(open(r.q("meetingId"), u), u);
        });
        route("POST", N + "meeting-url/re-join-meeting", r -> {
            Map<?, ?> user = (Map<?, ?>) r.map().get("user");
            Map<String, Object> u = bind(r, str(user.get("userUUId")), str(user.get("name")), str(user.get("id")));
            return join(open(r.s("meetingId"), u), u);
        });
        route("POST", N + "meeting-order-manage/leave-meeting", r -> {
            leave(meeting(r.s("meetingId")), r.s("userUUId"));
            return null;
        });
        route("POST", N + "meeting-order-manage/ending-meeting", r -> {
            end(meeting(r.q("meetingId")), "3009");
            return null;
        });
        route("POST", N + "meeting-order-manage/update", r -> {
            Map<String, Object> b = new HashMap<>(r.map());
            Meeting m = meeting(str(b.remove("id")));
            b.values().removeIf(Objects::isNull);
            m.detail.putAll(b);
            m.warned = false;
            notice(topic(m), "7002", m.detail);
            return null;
        });
        route("GET", N + "meeting-member/list/{}", r -> new ArrayList<>(meeting(r.v(0)).members.values()));
        route("GET", N + "get/my-status", r -> {
            Meeting m = meetings.get(r.q("meetingId"));
            boolean live = m != null && !m.ended;
            return map("meetingExist", live, "myExist", live && m.members.containsKey(r.q("userUUId")));
        });
        route("GET", N + "meeting-url/getUrl", r -> {
            Meeting m = meeting(r.q("meetingId"));
            return map("url", r.base() + "meeting", "meetingId", m.id, "tenantId", m.detail.get("tenantId"));
        });
        route("GET", N + "meeting-url/generateQRCode", r -> Files.code(r.base() + "meeting?meetingId=" + meeting(r.q("meetingId")).id));
        route("GET", N + "share/wx/{}", r -> {
            Meeting m = meeting(r.v(0));
            return map("title", m.detail.get("meetingTopic"), "content", m.detail.get("emceeName") + " 邀请您参加会议 " + m.id,
                    "url", r.base() + "meeting?meetingId=" + m.id);
        });
        route("POST", N + "share/push/{}", r -> {
            Meeting m = meeting(r.v(0));
            for (Object id : (List<?>) r.body()) {
                invite(m, me(r), user(str(id)), Constant.MeetingCallType.NORMAL.getCode(), null);
            }
            notice(topic(m), "7003", callings(m));
            return null;
        });
        route("POST", N + "share/call/{}/{}", r -> {
            Meeting m = meeting(r.v(0));
            invite(m, me(r), user(r.v(1)), Constant.MeetingCallType.NORMAL.getCode(), null);
            notice(topic(m), "7003", callings(m));
            return null;
        });
        route("POST", N + "share/answer/{}", r -> answer(me(r), c -> c.meetingId.equals(r.v(0))));
        route("POST", N + "share/hang-up/{}/{}", r -> hangUp(c -> c.meetingId.equals(r.v(0)) && c.to == user(r.v(1)), true));
        route("POST", N + "share/hang-up/{}", r -> {
            Map<String, Object> me = me(r);
            return hangUp(c -> c.meetingId.equals(r.v(0)) && c.to == me, false);
        });
        route("GET", N + "check-calling-exists", r -> {
            Map<String, Object> me = me(r);
            Call c = calls.stream().filter(x -> x.to == me && x.ringing()).findFirst().orElse(null);
            return map("exists", c != null, "meetingInfo", c == null ? null : c.vo);
        });
        route("POST", N + "one-call-one/call/{}", r -> {
            Map<String, Object> me = me(r);
            Map<String, Object> to = user(r.v(0));
            Object oneToOne = Constant.MeetingCallType.ONE_TO_ONE.getCode();
            // the caller answers at once the callee's call that rings at the caller (type 2) or the call the two are in (type 3)
            Call c = calls.stream().filter(x -> eq(x.vo.get("callType"), oneToOne) && (x.from == to && x.to == me && x.ringing()
                    || x.state == 1 && (x.from == to && x.to == me || x.from == me && x.to == to))).findFirst().orElse(null);
            int type = c == null ? 1 : c.state == 0 ? 2 : 3;
            if (c == null) {
                // type 1: a new call rings at the callee
                c = invite(create(nextId(), me, str(me.get("name"))), me, to, oneToOne, null);
            }
            return map("meetingInfo", map("meetingTopic", meetings.get(c.meetingId).detail.get("meetingTopic"), "meetingId", c.meetingId, "fromUserId", c.from.get("id"),
                    "toUserId", c.to.get("id"), "callTime", c.vo.get("callTime"), "timeout", CALL_TIMEOUT, "sessionId", c.vo.get("sessionId")), "type", type);
        });
        route("POST", N + "one-call-one/answer", r -> {
            Map<String, Object> me = me(r);
            Call c = oneToOne(r);
            if (c == null || c.state == 2) {
                return false;
            }
            if (c.state == 0 && c.to == me) {
                c.state = 1;
                access(c.from, c, 1);
            }
            join(meeting(c.meetingId), me);
            return true;
        });
        route("POST", N + "one-call-one/hang-up", r -> {
            Map<String, Object> me = me(r);
            Call c = oneToOne(r);
            if (c != null && c.state != 2) {
                c.state = 2;
                access(c.from == me ? c.to : c.from, c, 2);
                Meeting m = meetings.get(c.meetingId);
                if (m.members.isEmpty()) {
                    m.ended = true;
                } else {
                    end(m, "3009");
                }
            }
            return true;
        });
        route("POST", N + "one-call-one/rejoin/{}", r -> {
            Meeting m = meetings.get(r.v(0));
            if (m == null || m.ended) {
                return false;
            }
            join(m, me(r));
            return true;
        });
        route("POST", N + "one-call-one/open-camera/{}", r -> camera(r, true));
        route("POST", N + "one-call-one/close-camera/{}", r -> camera(r, false));
        route("POST", N + "merchants-call/answer", r -> {
            String from = r.s("fromUserId");
            return answer(me(r), c -> seat(c, Constant.MeetingCallType.SEAT.getCode(), from));
        });
        route("POST", N + "merchants-call/hang-up", r -> {
            Map<String, Object> me = me(r);
            return hangUp(c -> c.to == me && seat(c, Constant.MeetingCallType.SEAT.getCode(), null), false);
        });
        route("POST", N + "user-business-card-call/answer", r -> {
            String from = r.s("fromUserId");
            return answer(me(r), c -> seat(c, Constant.MeetingCallType.USER_BUSINESS_CARD.getCode(), from));
        });
        route("POST", N + "user-business-card-call/hang-up", r -> {
            Map<String, Object> me = me(r);
            return hangUp(c -> c.to == me && seat(c, Constant.MeetingCallType.USER_BUSINESS_CARD.getCode(), null), false);
        });
        route("GET", N + "get-user-join-leave-log", r -> meetings.get(r.q("meetingId")).log);
        route("POST", N + "mark/on", r -> {
            meeting(r.s("meetingId")).frame = map("imageBase64", r.s("imageBase64"), "type", r.s("type"));
            return true;
        });
        route("GET", N + "mark/get/{}", r -> meeting(r.v(0)).frame);
        route("GET", N + "mark/getAllData/{}", r -> meeting(r.v(0)).mark);
        route("GET", N + "mark/startMark", r -> mark(r, true));
        route("GET", N + "mark/endMark", r -> mark(r, false));
        route("GET", N + "meeting/auth-manage/list/{}", r -> meeting(r.v(0)).applies);
        route("POST", N + "meeting/auth-manage/apply/{}", r -> {
            Meeting m = meeting(r.v(0));
            Map<String, Object> b = r.map();
            String uuid = str(b.get("fromUserUUId"));
            Map<String, Object> u = users.getOrDefault(uuid, Map.of());
            m.applies.removeIf(a -> eq(a.get("status"), 1) && eq(a.get("fromUserUUId"), uuid) && eq(a.get("type"), b.get("type")));
            m.applies.add(map("meetingId", m.id, "type", b.get("type"), "status", 1, "avatar", u.get("avatar"), "fromUserId", u.get("id"),
                    "fromUserUUId", uuid, "fromUserName", b.get("fromUserName"), "attachment", b.get("attachment")));
            send("emcee_" + m.id, "7000", m.id, uuid, null);
            return true;
        });
        route("POST", N + "meeting/auth-manage/handle/{}", r -> {
            Map<String, Object> b = r.map();
            return decide(meeting(r.v(0)), a -> eq(a.get("fromUserUUId"), b.get("userUUId")) && eq(a.get("type"), b.get("type")), b.get("status"));
        });
        route("POST", N + "meeting/auth-manage/handle-all/{}", r -> decide(meeting(r.v(0)), a -> true, r.map().get("status")));
        route("POST", N + "agora/get-token", r -> map("token", "006" + hex(), "appId", rtcAppId));
        route("GET", "/hv-cloud-camera-protocol-integration/ysy-endpoint/get-access-token", r -> {
            me(r); // signed-in users only
            String token = "at." + hex();
            issued.add(token);
            return token;
        });
        route("GET", "/blade-system/address-book/facade/personal", r -> book(me(r), false));
        route("GET", "/blade-system/address-book/facade/tenant", r -> book(me(r), true));
        route("POST", "/hv-cloud-message/push/set", r -> {
            me(r).put("pushId", r.s("token"));
            return null;
        });
    }

    /** Signs a user in by name (form field username) and answers the bare UserInfo JSON. */
    private static Object login(MeetingServer.Req r) throws Exception {
        Map<String, Object> f = r.map();
        String name = str(f.get("username"));
        Map<String, Object> u = users.values().stream().filter(x -> name.equals(x.get("name"))).findFirst()
                .orElseGet(() -> newUser(hex(), name, str(f.getOrDefault("tenantId", r.header("Tenant-Id"))), null));
        users.put(str(u.get("userUUId")), u);
        String token = hex();
        tokens.put(token, str(u.get("userUUId")));
        Map<String, Object> info = map("access_token", token, "token_type", "bearer", "refresh_token", hex(), "expires_in", 7200,
                "tenant_id", u.get("tenantId"), "user_name", name, "user_id", u.get("id"), "userUUId", u.get("userUUId"),
                "account", name, "avatar", u.get("avatar"), "loginTime", System.currentTimeMillis());
        return new MeetingServer.Raw(200, "application/json;charset=UTF-8", MeetingServer.JSON.writeValueAsBytes(info));
    }

    /** The caller, by the token of its Authorization header. */
    static Map<String, Object> me(MeetingServer.Req r) {
        String uuid = tokens.get(r.token());
        if (uuid == null) {
            throw new MeetingServer.Fail(401, "未登录");
        }
        return users.get(uuid);
    }

    /** The user named by a request (created on first sight); its token now stands for that user. */
    private static Map<String, Object> bind(MeetingServer.Req r, String uuid, String name, String id) {
        if (uuid == null) {
            return me(r);
        }
        Map<String, Object> u = users.computeIfAbsent(uuid, k -> newUser(k, name != null ? name : k, r.header("Tenant-Id"), id));
        if (r.token() != null) {
            tokens.put(r.token(), uuid);
        }
        return u;
    }

    private static Map<String, Object> newUser(String uuid, String name, String tenantId, String id) {
        return map("id", id != null ? id : nextId(), "userUUId", uuid, "name", name, "tenantId", tenantId != null ? tenantId : "000000", "avatar", "");
    }

    /** A user by userUUId or by id. */
    static Map<String, Object> user(String key) {
        Map<String, Object> u = users.get(key);
        if (u == null) {
            u = users.values().stream().filter(x -> key.equals(x.get("id"))).findFirst()
                    .orElseThrow(() -> new MeetingServer.Fail(400, "用户不存在: " + key));
        }
        return u;
    }

    static Meeting meeting(String id) {
        Meeting m = meetings.get(id);
        if (m == null || m.ended) {
            throw new MeetingServer.Fail(400, "会议不存在或已结束: " + id);
        }
        return m;
    }

    /** The meeting to join; an unknown id opens a new meeting with the user as emcee. */
    private static Meeting open(String id, Map<String, Object> u) {
        Meeting m = meetings.get(id);
        return m == null && id != null ? create(id, u, u.get("name") + "的会议") : meeting(id);
    }

    private static Meeting create(String id, Map<String, Object> emcee, String topic) {
        long now = System.currentTimeMillis();
        Meeting m = new Meeting(id, map("id", id, "tenantId", emcee.get("tenantId"), "hallId", "hall-" + emcee.get("tenantId"), "meetingId", id, "meetingTopic", topic,
                "emcee", emcee.get("userUUId"), "emceeName", emcee.get("name"), "emceeAvatar", emcee.get("avatar"),
                "orderStartTime", time(now), "orderEndTime", time(now + 2 * 3600_000), "meetingState", 1, "remark", null, "meetingType", 1,
                "meetingAuth", map("microphoneOn", 1, "mark", 1, "screenControl", 1, "deviceManage", 1), "isSeatHall", false));
        meetings.put(id, m);
        return m;
    }

    /** Adds the user as a member (the emcee with every right, the others open to be vice emcee; a five-digit screen sharing id, the head of its share's uid) and answers the JoinMeetingVO. */
    static Map<String, Object> join(Meeting m, Map<String, Object> u) {
        String uuid = str(u.get("userUUId"));
        Map<String, Object> member = m.members.get(uuid);
        if (member == null) {
            boolean emcee = uuid.equals(m.detail.get("emcee"));
            member = map("id", u.get("id"), "userUUId", uuid, "name", u.get("name"), "emcee", emcee, "viceEmcee", false,
                    "cameraControl", emcee, "mark", emcee, "screenControl", emcee, "addDevice", emcee, "clientType", u.getOrDefault("clientType", "app"),
                    "avatar", u.get("avatar"), "cameraOn", false, "microphoneOn", !(Boolean) m.settings.get("personnelMute"),
                    "viceEmceeOn", !emcee, "screenSharingId", 10000 + Math.floorMod(uuid.hashCode(), 90000), "deviceOrientation", 0, "meetingType", 1, "tenantId", u.get("tenantId"),
                    "deviceCount", 0, "deviceSerial", null, "deviceAgoraId", 0, "deviceMeetingOn", false, "joinMeetingTime", System.currentTimeMillis());
            m.members.put(uuid, member);
            log(m, u, 1, true);
        }
        tell(m, "3006", new ArrayList<>(m.members.values()));
        return map("meetingDetailVO", m.detail, "user", member, "allUsers", new ArrayList<>(m.members.values()), "callings", callings(m),
                "meetingSettings", m.settings, "meetingDevices", new ArrayList<>(m.devices.values()));
    }

    private static void leave(Meeting m, String uuid) {
        if (m.members.remove(uuid) == null) {
            return;
        }
        log(m, users.get(uuid), 2, true);
        m.devices.values().removeIf(d -> uuid.equals(d.get("userUUId")) && !Devices.hall(d));
        Devices.changed(m);
    }

    /** Ends the meeting for everyone with the given event (3009 ended, 4002 time is up). */
    private static void end(Meeting m, String code) {
        m.members.keySet().forEach(uuid -> log(m, users.get(uuid), 2, false));
        m.members.clear();
        m.devices.clear();
        m.ended = true;
        m.detail.put("meetingState", -2);
        calls.stream().filter(c -> c.meetingId.equals(m.id)).forEach(c -> c.state = 2);
        tell(m, code, null);
    }

    /** Join and leave records (action 1, 2), shown to the others as a popup. */
    private static void log(Meeting m, Map<String, Object> u, int action, boolean popup) {
        m.log.add(map("userName", u.get("name"), "time", time(System.currentTimeMillis()), "action", action, "clientType", "app"));
        if (popup) {
            publish(topic(m), map("event", "popup", "result", map("popup", action, "userName", u.get("name"))));
        }
    }

    private static Object camera(MeetingServer.Req r, boolean on) {
        Meeting m = meeting(r.v(0));
        m.members.get(str(me(r).get("userUUId"))).put("cameraOn", on);
        tell(m, "3006", new ArrayList<>(m.members.values()));
        return true;
    }

    private static Object mark(MeetingServer.Req r, boolean on) {
        Meeting m = meeting(r.q("meetingId"));
        Object orientation = r.q("orientation") == null ? m.mark.get("orientation") : Integer.valueOf(r.q("orientation"));
        Object data = on ? r.q("data") : m.mark.get("data");
        m.mark = map("mark", on, "data", data, "type", m.frame == null ? null : m.frame.get("type"), "imageBase64", m.frame == null ? null : m.frame.get("imageBase64"),
                "orientation", orientation);
        send(topic(m), "3007", m.id, me(r).get("userUUId"),
                map("mark", on, "data", data, "orientation", orientation, "scale", Boolean.parseBoolean(r.q("scale"))));
        return null;
    }

    /** Sets the status of the matching pending applications, grants agreed rights; answers the count still pending. */
    private static long decide(Meeting m, Predicate<Map<String, Object>> which, Object status) throws Exception {
        for (Map<String, Object> a : m.applies) {
            if (!eq(a.get("status"), 1) || !which.test(a)) {
                continue;
            }
            a.put("status", status);
            String uuid = str(a.get("fromUserUUId"));
            Map<String, Object> member = m.members.get(uuid);
            if (member != null && eq(status, Constant.ApplyStatus.AGREE.getCode())) {
                Object type = a.get("type");
                String right = eq(type, Constant.Auth.CAMERA_CONTROL.getCode()) ? "cameraControl"
                        : eq(type, Constant.Auth.MARK.getCode()) ? "mark"
                        : eq(type, Constant.Auth.SCREEN_CONTROL.getCode()) ? "screenControl"
                        : eq(type, Constant.Auth.ADD_DEVICE.getCode()) ? "addDevice" : null;
                if (right != null) {
                    member.put(right, true);
                }
                // A device application carries the personal devices it asks for.
                if ("addDevice".equals(right) && a.get("attachment") != null) {
                    Devices.addPersonal(m, uuid, MeetingServer.JSON.readValue(str(a.get("attachment")), List.class));
                }
            }
            send("user_" + uuid, "7001", m.id, null, map("meetingId", m.id, "status", status, "type", a.get("type")));
        }
        tell(m, "3006", new ArrayList<>(m.members.values()));
        return m.applies.stream().filter(a -> eq(a.get("status"), 1)).count();
    }

    private static Call invite(Meeting m, Map<String, Object> from, Map<String, Object> to, Object type, Object payload) {
        Map<String, Object> vo = map("callType", type, "meetingInfo", map("meetingId", m.id, "meetingTopic", m.detail.get("meetingTopic")),
                "fromUserInfo", map("userId", from.get("id"), "userName", from.get("name"), "avatar", from.get("avatar")),
                "toUserId", to.get("id"), "callTime", System.currentTimeMillis(), "timeout", CALL_TIMEOUT, "sessionId", hex(), "payload", payload);
        Call c = new Call(vo, from, to, m.id);
        calls.add(c);
        notice("user_" + to.get("userUUId"), Constant.MqttMessageEvent.INVITE_MEETING.getCode(), vo);
        return c;
    }

    /** Rings a user from outside the app (seat hall or business card caller): body callType, fromUserUUId, fromUserName, toUserUUId, payload. */
    static Object ring(Map<String, Object> b) {
        Map<String, Object> from = users.computeIfAbsent(str(b.get("fromUserUUId")), k -> newUser(k, str(b.get("fromUserName")), null, null));
        Map<String, Object> to = user(str(b.get("toUserUUId")));
        return invite(create(nextId(), to, str(from.get("name"))), from, to, b.get("callType"), b.get("payload")).vo;
    }

    private static Object answer(Map<String, Object> me, Predicate<Call> which) {
        Call c = calls.stream().filter(x -> x.to == me && x.ringing() && which.test(x)).findFirst()
                .orElseThrow(() -> new MeetingServer.Fail(Constant.OneToOneErrorCode.TARGET_ALREADY_HANG_UP.getCode(), "对方已挂断"));
        c.state = 1;
        access(c.from, c, 1);
        Meeting m = meeting(c.meetingId);
        Object vo = join(m, me);
        if (c.normal()) {
            notice(topic(m), "7003", callings(m));
        }
        return vo;
    }

    /** Ends the ringing calls that match and tells the callee (or else the caller). */
    private static Object hangUp(Predicate<Call> which, boolean tellCallee) {
        for (Call c : calls) {
            if (c.ringing() && which.test(c)) {
                c.state = 2;
                access(tellCallee ? c.to : c.from, c, 2);
                Meeting m = meetings.get(c.meetingId);
                if (c.normal()) {
                    notice(topic(m), "7003", callings(m));
                } else if (m.members.isEmpty()) {
                    m.ended = true;
                }
            }
        }
        return null;
    }

    private static Call oneToOne(MeetingServer.Req r) throws Exception {
        String id = str(((Map<?, ?>) r.map().get("meetingInfo")).get("meetingId"));
        return calls.stream().filter(c -> c.meetingId.equals(id)).findFirst().orElse(null);
    }

    private static boolean seat(Call c, Object type, String fromUserId) {
        return eq(c.vo.get("callType"), type) && (fromUserId == null || fromUserId.equals(c.from.get("id")) || fromUserId.equals(c.from.get("userUUId")));
    }

    private static void access(Map<String, Object> u, Call c, int status) {
        notice("user_" + u.get("userUUId"), Constant.MqttMessageEvent.MEETING_ACCESS.getCode(),
                map("sessionId", c.vo.get("sessionId"), "meetingId", c.meetingId, "status", status));
    }

    private static List<Object> callings(Meeting m) {
        List<Object> list = new ArrayList<>();
        calls.stream().filter(c -> c.meetingId.equals(m.id) && c.normal() && c.ringing()).forEach(c -> list.add(map("fromUserId", c.from.get("id"),
                "toUserId", c.to.get("id"), "toUserName", c.to.get("name"), "callTime", c.vo.get("callTime"))));
        return list;
    }

    private static Object book(Map<String, Object> me, boolean tenant) {
        Map<String, List<Object>> groups = new TreeMap<>();
        for (Map<String, Object> u : users.values()) {
            String name = str(u.get("name"));
            if (u != me && (!tenant || eq(u.get("tenantId"), me.get("tenantId")))) {
                groups.computeIfAbsent(name.substring(0, 1).toUpperCase(), k -> new ArrayList<>()).add(map("userId", u.get("id"), "nickName", name,
                        "avatar", u.get("avatar"), "toUserId", null, "status", 2, "mobile", null, "remark", null));
            }
        }
        List<Object> books = new ArrayList<>();
        groups.forEach((key, list) -> books.add(map("key", key, "list", list)));
        return map("addressBooks", books);
    }

    /** What the meeting screen publishes on mqtt/public: kick-outs, member changes, settings; strokes and orientation go on to the meeting. */
    static void onPublic(Map<String, Object> msg) {
        Meeting m = meetings.get(str(msg.get("meetingId")));
        if (m == null || m.ended) {
            return;
        }
        String code = str(msg.get("messageEvent"));
        String to = str(msg.get("toUserUUId"));
        Object from = msg.get("fromUserUUId");
        if (eq(code, Constant.MqttMessageEvent.KICK_OUT_MEMBER.getCode())) {
            leave(m, to);
            send("user_" + to, "3008", m.id, from, null);
        } else if (eq(code, Constant.MqttMessageEvent.MEETING_MEMBER_MANAGE.getCode()) && m.members.containsKey(to)
                && msg.get("msgContent") instanceof Map<?, ?> member) {
            Map<String, Object> target = m.members.get(to);
            Map<String, Object> sender = m.members.get(str(from));
            // a vice emcee, not the emcee, who makes another member vice emcee hands the role on
            if (sender != null && Boolean.TRUE.equals(sender.get("viceEmcee")) && !Boolean.TRUE.equals(sender.get("emcee"))
                    && !Boolean.TRUE.equals(target.get("viceEmcee")) && Boolean.TRUE.equals(member.get("viceEmcee"))) {
                sender.put("viceEmcee", false);
            }
            member.forEach((k, v) -> target.put(str(k), v));
            tell(m, "3006", new ArrayList<>(m.members.values()));
        } else if (eq(code, Constant.MqttMessageEvent.MEETING_SETTINGS.getCode()) && msg.get("msgContent") instanceof Map<?, ?> settings) {
            settings.forEach((k, v) -> m.settings.put(str(k), v));
            send(topic(m), "6000", m.id, from, m.settings);
        } else if (eq(code, Constant.MqttMessageEvent.IMAGE_SIGN_TRANSMIT.getCode()) || eq(code, Constant.MqttMessageEvent.SCREEN_SWITCH.getCode())) {
            publish(topic(m), msg);
        }
    }

    /** Warns five minutes before a meeting's end time (4000) and ends it then (4002). */
    static void checkEndTimes() {
        long now = System.currentTimeMillis();
        for (Meeting m : List.copyOf(meetings.values())) {
            if (m.ended) {
                continue;
            }
            long end = millis(m.detail.get("orderEndTime"));
            if (now >= end) {
                end(m, "4002");
            } else if (now >= end - 300_000 && !m.warned) {
                m.warned = true;
                tell(m, "4000", null);
            }
        }
    }

    static String topic(Meeting m) {
        return "meetingId_" + m.id;
    }

    /** The MqttMessageEvent form: messageEvent, fromUserUUId, meetingId, msgContent. */
    static void send(String topic, String code, String meetingId, Object from, Object content) {
        publish(topic, map("messageEvent", code, "fromUserUUId", from, "meetingId", meetingId, "msgContent", content));
    }

    static void tell(Meeting m, String code, Object content) {
        send(topic(m), code, m.id, null, content);
    }

    /** The MqttEvent form: event, messageContent. */
    static void notice(String topic, String code, Object content) {
        publish(topic, map("event", code, "messageContent", content));
    }

    static boolean eq(Object a, Object b) {
        return Objects.equals(str(a), str(b));
    }

    /** Numeric ids: the app takes Agora uids from their last digits. */
    static String nextId() {
        return String.valueOf(1_800_000_000_000_000_000L + SEQ.incrementAndGet());
    }

    static String hex() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Times as MeetingDetailVO and AccessRecordInfo read them. */
    private static String time(long millis) {
        return format().format(millis);
    }

    private static long millis(Object time) {
        try {
            return time instanceof Number n ? n.longValue() : format().parse(str(time)).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static SimpleDateFormat format() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return f;
    }
}
