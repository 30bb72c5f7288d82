// Stand-in for the live service (its gateway and authority hosts can't be had): serves, from
// memory, the rooms of lecturers (searched by status, paged), a room's details, the live providers'
// settings and the authorisation (the K value) that lets a user into a room. The rooms' webcasts
// and recordings are opened on the Gensee site stand-in when the server starts, as the live
// platform does on the real site. The user is the one the UC client names in its authorization
// header.
package stubserver;

import com.gensee.entity.ChatMsg;
import com.gensee.room.RoomService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LiveServer extends StubServer {

    public static final String DOMAIN = "live-one.example";
    private static final String PROVIDER = "gensee";
    private static final Pattern MAC_ID = Pattern.compile("id=\"(\\d+)\"");

    /** A room and who may use it: its lecturer, and the users let in (empty: everyone). */
    private static class Room {
        final JSONObject json;
        final long lecturer;
        final List<Long> allowed;

        Room(JSONObject json, long lecturer, Long... allowed) {
            this.json = json;
            this.lecturer = lecturer;
            this.allowed = Arrays.asList(allowed);
        }

        String k() throws JSONException {
            return "k-" + json.getString("id");
        }
    }

    private final Map<String, Room> mRooms = new LinkedHashMap<>();

    @Override
    protected String hostKey() {
        return "host";
    }

    @Override
    protected void routes() {
        try {
            seed();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        route("POST", "/v1/lecturer_room/actions/search", request -> {
            long user = user(request.headers.get("authorization"));
            int status = new JSONObject(request.body).optInt("status");
            List<JSONObject> found = new ArrayList<>();
            for (Room room : mRooms.values()) {
                if (room.lecturer == user && room.json.getInt("status") == status) {
                    found.add(room.json);
                }
            }
            int size = Math.max(1, request.intQuery("page_size", 20));
            int from = Math.min(found.size(), request.intQuery("page_no", 0) * size);
            return new JSONObject().put("total", found.size())
                    .put("items", array(found.subList(from, Math.min(found.size(), from + size))));
        });
        route("GET", "/v1/live_rooms/{room_id}", request -> {
            Room room = mRooms.get(request.params.get("room_id"));
            return room == null ? error(404, "ELIVE/ROOM_NOT_FOUND", "room not found") : room.json;
        });
        route("GET", "/v1/live_provider_configs", request -> new JSONObject().put(PROVIDER, new JSONObject()
                .put("enabled", true).put("provider_code", PROVIDER).put("provider_name", "Gensee")
                .put("tenant_id", "1").put("setting", new JSONObject().put("enable_kv_valid", true))));
        route("POST", "/v1/live_providers/gensee/actions/get_value", request -> {
            Room room = mRooms.get(request.query.get("room_id"));
            if (room == null) {
                return error(404, "ELIVE/ROOM_NOT_FOUND", "room not found");
            }
            long user = user(request.headers.get("authorization"));
            if (user != room.lecturer && !room.allowed.isEmpty() && !room.allowed.contains(user)) {
                return error(403, "ELIVE/AUTHORIZATION_REFUSED", "not allowed in this room");
            }
            return new JSONObject().put("authorization", room.k());
        });
    }

    private static long user(String authorization) {
        Matcher matcher = MAC_ID.matcher(authorization == null ? "" : authorization);
        return matcher.find() ? Long.parseLong(matcher.group(1)) : 0;
    }

    private void seed() throws JSONException {
        mRooms.clear();
        RoomService.reset();
        long now = System.currentTimeMillis();
        long minute = 60 * 1000L;
        long day = 24 * 60 * minute;
        add(new Room(room("r-live-1", "数学公开课", 1, now - 10 * minute, now + 50 * minute, 0)
                .put("provider_extend_config", live("10001")), 1));
        add(new Room(room("r-soon-1", "物理预习课", 0, now + day, now + day + 60 * minute, 0)
                .put("provider_extend_config", live("10002")), 1));
        add(new Room(room("r-ended-1", "化学复习课", 2, now - 2 * day, now - 2 * day + 40 * minute, 2)
                .put("provider_extend_config", live("10003"))
                .put("record_config", new JSONObject().put("url", "http://" + DOMAIN + "/training/site/v/20003")
                        .put("number", "20003").put("token", "v-20003").put("duration", 10 * minute)), 1));
        add(new Room(room("r-ended-2", "语文阅读课", 2, now - 3 * day, now - 3 * day + 40 * minute, 0)
                .put("provider_extend_config", live("10004")), 1));
        add(new Room(room("r-ended-3", "英语听力课", 2, now - day, now - day + 40 * minute, 1)
                .put("provider_extend_config", live("10005")), 1));
        add(new Room(room("r-closed-1", "教研内部课", 1, now - 5 * minute, now + 55 * minute, 0)
                .put("provider_extend_config", live("10006")), 2, 2L));
    }

    private void add(Room room) throws JSONException {
        mRooms.put(room.json.getString("id"), room);
        JSONObject live = room.json.getJSONObject("provider_extend_config");
        RoomService.provisionWebcast(DOMAIN, live.getString("number"), room.k());
        JSONObject record = room.json.optJSONObject("record_config");
        if (record != null) {
            List<ChatMsg> chat = new ArrayList<>();
            chat.add(message("大家好，我们开始上课", 5000, "老师"));
            chat.add(message("老师好", 20000, "学员"));
            chat.add(message("今天复习第三章", 60000, "老师"));
            RoomService.provisionRecording(DOMAIN, record.getString("number"), room.k(),
                    (int) record.getLong("duration"), room.json.getLong("start_millis"), chat);
        }
    }

    private static ChatMsg message(String text, long at, String sender) {
        ChatMsg msg = new ChatMsg(text, text, 0, "m" + at).from(0, sender, 1);
        msg.setTimeStamp(at);
        return msg;
    }

    private static JSONObject room(String id, String name, int status, long start, long end, int record) throws JSONException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        return new JSONObject().put("id", id).put("name", name).put("source_name", "培训中心")
                .put("provider_code", PROVIDER).put("status", status).put("provide_record", record)
                .put("start_time", format.format(new Date(start))).put("end_time", format.format(new Date(end)))
                .put("start_millis", start).put("enabled", true);
    }

    private static JSONObject live(String number) throws JSONException {
        return new JSONObject().put("teacherJoinUrl", "http://" + DOMAIN + "/training/site/s/" + number)
                .put("number", number).put("id", "w" + number).put("teacherToken", "t-" + number);
    }
}
