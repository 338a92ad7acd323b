/*
 * Stand-in for the meeting backend, its device side: cameras in a meeting (personal and hall devices),
 * presets, the EZVIZ proxy, AR locks and materials, and the read-only catalogs (see MeetingServer).
 */
package stubs.backend;

import static stubs.backend.MeetingServer.map;
import static stubs.backend.MeetingServer.route;
import static stubs.backend.MeetingServer.str;
import static stubs.backend.Meetings.eq;
import static stubs.backend.Meetings.meeting;
import static stubs.backend.Meetings.notice;
import static stubs.backend.Meetings.tell;
import static stubs.backend.Meetings.topic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

final class Devices {
    private static final String N = "/netmeeting-service/";
    private static final String R = "/hv-cloud-resource-library/";
    private static final String Y = "/hv-cloud-camera-protocol-integration/ysy-endpoint/";
    /** Seeded data by key (see MeetingServer.seed); IO output state by device serial. */
    private static Map<String, List<Object>> catalog;
    private static Map<String, String> io;
    /** EZVIZ PTZ commands ("direction speed", "stop" or "position x1,y1,x2,y2") by "serial:channel". */
    private static Map<String, List<String>> ptz;

    static void init() {
        catalog = new HashMap<>();
        io = new HashMap<>();
        ptz = new HashMap<>();
        route("GET", N + "device/list/{}", r -> new ArrayList<>(meeting(r.v(0)).devices.values()));
        route("POST", N + "device/open-personal-device/{}", r -> {
            Meetings.Meeting m = meeting(r.v(0));
            Map<String, Object> b = r.map();
            String uuid = str(Meetings.me(r).get("userUUId"));
            m.members.get(uuid).put("cameraOn", true);
            return map("status", 1, "data", addPersonal(m, uuid, List.of(map("deviceSerial", b.get("deviceSerial"),
                    "deviceType", b.get("deviceType"), "mirror", b.get("mirror")))));
        });
        route("POST", N + "device/close-personal-device/{}", r -> {
            Meetings.Meeting m = meeting(r.v(0));
            String uuid = str(Meetings.me(r).get("userUUId"));
            Map<String, Object> d = find(m, uuid, null);
            m.members.get(uuid).put("cameraOn", false);
            if (d != null) {
                m.devices.remove(str(d.get("id")));
            }
            changed(m);
            return d == null ? List.of() : List.of(map("deviceSerial", uuid, "agoraId", d.get("agoraId"), "status", 0));
        });
        route("POST", N + "device/personal-device-join-meeting/{}",
                r -> addPersonal(meeting(r.v(0)), str(Meetings.me(r).get("userUUId")), (List<?>) r.body()));
        route("POST", N + "device/personal-device-leave-meeting/{}", r -> {
            Meetings.Meeting m = meeting(r.v(0));
            Map<String, Object> d = find(m, r.s("deviceSerial"), null);
            if (d != null) {
                m.devices.remove(str(d.get("id")));
                changed(m);
            }
            return d != null;
        });
        route("POST", N + "device/personal-device-change-mirror/{}", r -> update(r, "mirror", r.map().get("mirror")));
        route("POST", N + "device/personal-device-change-name/{}", r -> update(r, "deviceName", r.s("name")));
        route("POST", N + "device/join-meeting/{}", r -> {
            Meetings.Meeting m = meeting(r.v(0));
            String uuid = str(Meetings.me(r).get("userUUId"));
            for (Object id : (List<?>) r.body()) {
                Map<?, ?> h = (Map<?, ?>) catalog("hall-device").stream().filter(x -> eq(((Map<?, ?>) x).get("id"), id)).findFirst()
                        .orElseThrow(() -> new MeetingServer.Fail(400, "设备不存在: " + id));
                Map<String, Object> d = device(str(id), uuid, str(h.get("deviceSerial")), str(h.get("label")), h.get("type"), false);
                for (String k : List.of("channelNo", "thumb", "modelName", "robotId", "protocol", "deviceFunc")) {
                    d.put(k, h.get(k));
                }
                // a hall camera belongs to no member: the app keys it by an empty user (BaseCameraFragment)
                d.put("userUUId", "");
                m.devices.put(str(id), d);
            }
            changed(m);
            return true;
        });
        route("POST", N + "device/leave-meeting/{}", r -> {
            for (Meetings.Meeting m : Meetings.meetings.values()) {
                if (m.devices.remove(r.v(0)) != null) {
                    changed(m);
                    return true;
                }
            }
            return false;
        });
        route("POST", N + "device/activate/{}", r -> activate(r, true));
        route("POST", N + "device/deactivate/{}", r -> activate(r, false));
        route("POST", N + "hall/device/category-list/{}", r -> {
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            for (Object o : catalog("hall-device").stream().filter(h -> eq(cast(h).get("hallId"), r.v(0))).toList()) {
                Map<String, Object> h = new LinkedHashMap<>(cast(o));
                h.putIfAbsent("alive", true);
                h.put("used", Meetings.meetings.values().stream().anyMatch(m -> !m.ended && m.devices.containsKey(str(h.get("id")))));
                Map<String, Object> g = groups.computeIfAbsent(str(h.get("type")), k -> map("id", k, "label", k, "availableCount", 0, "groups", new ArrayList<>()));
                ((List<Object>) g.get("groups")).add(h);
                if (Boolean.TRUE.equals(h.get("alive")) && !Boolean.TRUE.equals(h.get("used")) && !Boolean.TRUE.equals(h.get("reserved"))) {
                    g.put("availableCount", (int) g.get("availableCount") + 1);
                }
            }
            return new ArrayList<>(groups.values());
        });
        route("GET", N + "device-preset/list/{}", r -> catalog("preset/" + r.v(0)));
        route("POST", N + "device-preset/move/{}/{}", r -> {
            Meetings.Meeting m = meeting(r.v(0));
            for (Map.Entry<String, List<Object>> e : catalog.entrySet()) {
                if (e.getKey().startsWith("preset/") && e.getValue().stream().anyMatch(p -> eq(cast(p).get("presetId"), r.v(1)))) {
                    notice(topic(m), "preset_goto", map("deviceId", e.getKey().substring(7), "presetId", r.v(1)));
                    return true;
                }
            }
            return false;
        });
        route("POST", N + "camera-ar/lock/{}", r -> {
            Meetings.Meeting m = meeting(r.v(0));
            Map<String, Object> b = r.map();
            m.lock = map("fromUserId", b.get("userUUId"), "channelNum", b.get("channelNum"), "orientation", b.get("orientation"));
            notice(topic(m), "6001", m.lock);
            return true;
        });
        route("POST", N + "camera-ar/unlock/{}", r -> unlock(meeting(r.v(0))));
        route("GET", N + "camera-ar/lock-info/{}", r -> meeting(r.v(0)).lock);
        route("POST", Y + "move-position", r -> {
            String serial = r.s("deviceSerial");
            boolean in = Meetings.meetings.values().stream().anyMatch(m -> !m.ended && find(m, serial, null) != null);
            if (in) {
                ptz.computeIfAbsent(serial + ":" + r.s("channelNo"), k -> new ArrayList<>())
                        .add("position " + r.s("startPositionX") + "," + r.s("startPositionY") + "," + r.s("endPositionX") + "," + r.s("endPositionY"));
            }
            return in;
        });
        route("POST", Y + "io-output-trigger", r -> {
            io.put(r.s("deviceSerial"), "high".equals(r.s("status")) ? "active" : "inactive");
            return true;
        });
        route("GET", Y + "io-output-status", r -> map("ioPortID", 1, "ioPortType", "output", "ioStatus", io.getOrDefault(r.q("deviceSerial"), "inactive")));
        // Unlike EZVIZ's open API, where ptz/start turns the camera, this stub only records the
        // command, which /stub/ptz returns.
        route("POST", "/api/lapp/device/ptz/start", r -> ptz(r, r.s("direction") + " " + r.s("speed")));
        route("POST", "/api/lapp/device/ptz/stop", r -> ptz(r, "stop"));
        route("POST", "/api/lapp/device/permission", r -> new MeetingServer.Raw(200, "application/json;charset=UTF-8", MeetingServer.JSON.writeValueAsBytes(
                map("meta", map("code", !ezviz(r) ? 10002 : reachable(r.s("deviceSerial")) ? 200 : 2009)))));
        route("GET", "/stub/ptz/{}", r -> ptz.getOrDefault(r.v(0), List.of()));
        route("POST", R + "ar-material/list", r -> page(r, "ar-material"));
        route("POST", R + "ar-material-public/list", r -> page(r, "ar-material-public"));
        route("GET", R + "ar-material/meeting/get-in-use/{}", r -> meeting(r.v(0)).inUse);
        route("POST", R + "ar-material/meeting/set-in-use/{}/{}/{}", r -> {
            Map<String, Object> vo = Stream.concat(catalog("ar-material").stream(), catalog("ar-material-public").stream()).map(Devices::cast)
                    .filter(x -> eq(x.get("id"), r.v(2))).findFirst().orElseThrow(() -> new MeetingServer.Fail(400, "素材不存在: " + r.v(2)));
            Map<String, Object> dto = new LinkedHashMap<>();
            for (String k : List.of("id", "tenantId", "type", "subType", "name", "link", "holographicJson", "ratio", "param")) {
                dto.put(k, vo.get(k));
            }
            meeting(r.v(0)).inUse.put(r.v(1), dto);
            return dto;
        });
        route("POST", R + "ar-material/meeting/set-in-use/{}", r -> {
            meeting(r.v(0)).inUse.put(r.s("channelNum"), r.map().get("arMaterial"));
            return true;
        });
        route("POST", R + "ar-material/meeting/release-in-use/{}", r -> meeting(r.v(0)).inUse.remove(r.s("channelNum")) != null);
        route("POST", R + "ar-material/meeting/update-param/{}", r -> {
            cast(meeting(r.v(0)).inUse.get(r.s("channelNum"))).put("param", r.s("param"));
            return null;
        });
        route("GET", R + "ar-edit-info/infoByPresetId", r -> map("arHotAreaList", catalog("ar-info/" + r.q("presetId"))));
        route("GET", R + "model/get-bound-device-ids/{}", r -> catalog("model-device/" + r.v(0)));
        route("GET", R + "placement-binding/list/{}", r -> catalog("placement/" + r.v(0)));
        route("GET", "/blade-system/module-tenant/module-list", r -> catalog("module"));
        route("GET", N + "plan-project/getParentChildTree", r -> catalog("plan-project"));
        route("GET", N + "plan-project-association/startPlanScript", r -> {
            Object scripts = scripts(catalog("plan-project"), r.q("projectId"));
            if (scripts == null) {
                throw new MeetingServer.Fail(400, "方案不存在: " + r.q("projectId"));
            }
            return map("data", scripts);
        });
    }

    static List<Object> catalog(String key) {
        return catalog.computeIfAbsent(key, k -> new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object o) {
        return (Map<String, Object>) o;
    }

    /** A MeetingDevice (one channel unless told); its Agora uid comes from the last digits of its numeric id (a phone camera's: its user's), as the app reckons it. */
    private static Map<String, Object> device(String id, String uuid, String serial, String name, Object type, Object mirror) {
        // a phone's own camera streams under its user's uid
        String digits = "app_detail_camera".equals(type) ? str(Meetings.users.get(uuid).get("id")) : id;
        String tail = digits.substring(digits.length() - 8);
        return map("id", id, "userUUId", uuid, "deviceSerial", serial, "channelNo", 1, "tenantId", Meetings.users.get(uuid).get("tenantId"),
                "deviceName", name, "type", type, "thumb", null, "modelName", null, "joinTime", System.currentTimeMillis(), "channelNum", null,
                "robotId", null, "agoraId", Integer.parseInt(tail.startsWith("0") ? "9" + tail.substring(1) : tail), "protocol", null,
                "deviceFunc", null, "activate", false, "meetingOn", true, "mirror", Boolean.TRUE.equals(mirror));
    }

    /** Adds a user's own devices (PersonalDeviceInfo: deviceSerial, deviceType, deviceName, mirror), replacing ones with the same serial. */
    static List<Object> addPersonal(Meetings.Meeting m, String uuid, List<?> infos) {
        List<Object> added = new ArrayList<>();
        for (Object o : infos) {
            Map<String, Object> info = cast(o);
            String serial = str(info.get("deviceSerial"));
            Map<String, Object> old = find(m, serial, null);
            if (old != null) {
                m.devices.remove(str(old.get("id")));
            }
            Object name = info.get("deviceName") != null ? info.get("deviceName") : m.members.get(uuid).get("name");
            Map<String, Object> d = device(Meetings.nextId(), uuid, serial, str(name), info.get("deviceType"), info.get("mirror"));
            m.devices.put(str(d.get("id")), d);
            added.add(map("deviceSerial", serial, "agoraId", d.get("agoraId"), "status", 1));
        }
        changed(m);
        return added;
    }

    static boolean hall(Map<String, Object> d) {
        return catalog("hall-device").stream().anyMatch(h -> eq(cast(h).get("id"), d.get("id")));
    }

    /** Recounts each member's devices and publishes the device (3005) and member (3006) lists. */
    static void changed(Meetings.Meeting m) {
        for (Map<String, Object> member : m.members.values()) {
            member.put("deviceCount", m.devices.values().stream().filter(d -> eq(d.get("userUUId"), member.get("userUUId"))).count());
        }
        tell(m, "3005", new ArrayList<>(m.devices.values()));
        tell(m, "3006", new ArrayList<>(m.members.values()));
    }

    private static Map<String, Object> find(Meetings.Meeting m, String serial, Object channelNo) {
        return m.devices.values().stream().filter(d -> eq(d.get("deviceSerial"), serial)
                && (channelNo == null || d.get("channelNo") == null || eq(d.get("channelNo"), channelNo))).findFirst().orElse(null);
    }

    private static Object update(MeetingServer.Req r, String key, Object value) throws Exception {
        Meetings.Meeting m = meeting(r.v(0));
        Map<String, Object> d = find(m, r.s("deviceSerial"), null);
        if (d != null) {
            d.put(key, value);
            changed(m);
        }
        return d != null;
    }

    /** Puts a device on a screen channel (taking it from any other device) or takes it off. */
    private static Object activate(MeetingServer.Req r, boolean on) throws Exception {
        Meetings.Meeting m = meeting(r.v(0));
        Map<String, Object> b = r.map();
        Object channel = b.get("channelNum");
        Map<String, Object> d = find(m, str(b.get("deviceSerial")), b.get("channelNo"));
        if (d == null) {
            return false;
        }
        if (on) {
            m.devices.values().stream().filter(x -> eq(x.get("channelNum"), channel)).forEach(x -> {
                x.put("channelNum", null);
                x.put("activate", false);
            });
        } else if (Boolean.TRUE.equals(b.get("unlockCameraAR")) && m.lock != null && eq(m.lock.get("channelNum"), channel)) {
            unlock(m);
        }
        d.put("channelNum", on ? channel : null);
        d.put("activate", on);
        changed(m);
        return true;
    }

    /** An EZVIZ open API call: its accessToken must be one that get-access-token issued. */
    private static boolean ezviz(MeetingServer.Req r) throws Exception {
        return Meetings.issued.contains(r.s("accessToken"));
    }

    /** A device in a running meeting, unless its hall entry is marked not alive. */
    private static boolean reachable(String serial) {
        return Meetings.meetings.values().stream().anyMatch(m -> !m.ended && find(m, serial, null) != null)
                && catalog("hall-device").stream().noneMatch(h -> eq(cast(h).get("deviceSerial"), serial) && Boolean.FALSE.equals(cast(h).get("alive")));
    }

    /** Records a PTZ command on the device, answering the EZVIZ code (200, 10002 bad token, 2009 unreachable). */
    private static Object ptz(MeetingServer.Req r, String command) throws Exception {
        if (!ezviz(r)) {
            throw new MeetingServer.Fail(10002, "accessToken异常或过期");
        }
        if (!reachable(r.s("deviceSerial"))) {
            throw new MeetingServer.Fail(2009, "设备不在线");
        }
        ptz.computeIfAbsent(r.s("deviceSerial") + ":" + r.s("channelNo"), k -> new ArrayList<>()).add(command);
        return true;
    }

    private static Object unlock(Meetings.Meeting m) {
        m.lock = null;
        notice(topic(m), "6001", map("fromUserId", null, "channelNum", null, "orientation", null));
        return true;
    }

    /** A Page of the seeded materials that fit the filters (typeList, parentId with "0" for the top, status, materialName). */
    private static Object page(MeetingServer.Req r, String key) throws Exception {
        Map<String, Object> b = r.map();
        int current = r.q("current") == null ? 1 : Integer.parseInt(r.q("current"));
        int size = r.q("size") == null ? 20 : Integer.parseInt(r.q("size"));
        List<?> types = (List<?>) b.get("typeList");
        String name = str(b.get("materialName"));
        List<Object> hits = catalog(key).stream().filter(o -> {
            Map<String, Object> vo = cast(o);
            return (types == null || types.stream().map(Devices::cast).anyMatch(t -> eq(t.get("type"), vo.get("type"))
                    && (eq(t.get("subType"), 0) || eq(t.get("subType"), vo.get("subType")))))
                    && eq(Objects.requireNonNullElse(b.get("parentId"), "0"), Objects.requireNonNullElse(vo.get("parentId"), "0"))
                    && (!b.containsKey("status") || !vo.containsKey("status") || eq(b.get("status"), vo.get("status")))
                    && (name == null || String.valueOf(vo.get("materialName")).contains(name));
        }).toList();
        int from = Math.min(hits.size(), (current - 1) * size);
        return map("total", hits.size(), "size", size, "current", current, "pages", (hits.size() + size - 1) / size,
                "records", hits.subList(from, Math.min(hits.size(), from + size)));
    }

    private static Object scripts(List<?> projects, String id) {
        for (Object o : projects) {
            Map<String, Object> p = cast(o);
            Object found = eq(p.get("id"), id) ? p.getOrDefault("scriptList", List.of())
                    : p.get("children") instanceof List<?> children ? scripts(children, id) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
