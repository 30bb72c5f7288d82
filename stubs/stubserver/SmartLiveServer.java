// Stand-in for the video live servers (services com.nd.sdp.component.videolive and ...videolivepush),
// which can't be had: one server on 127.0.0.1 answers the broadcast side under /live (live_host) and
// the replay side under /replay (replay_host). It keeps in memory three broadcasts (one begun an hour
// before the server started, two to come), twelve replays in three catalogs, and the appointments of
// each user (named in X-User-Id). It tells its time, serves a broadcast, makes and cancels
// appointments, tells which of some broadcasts the user has an appointment for, searches broadcasts
// and replays by name, lists replays page by page and serves one, and lists the catalogs.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class SmartLiveServer extends StubServer {

    private static final long HOUR = 3600 * 1000L;
    private static final String[] CATALOGS = {"全部", "技术分享", "产品培训", "企业文化"};

    private final List<JSONObject> mBroadcasts = new ArrayList<>();
    private final List<JSONObject> mReplays = new ArrayList<>();
    private final Map<String, Set<Integer>> mAppointments = new HashMap<>();

    public SmartLiveServer() throws Exception {
        long now = System.currentTimeMillis();
        Object[][] broadcasts = {{101, "产品发布会直播", -HOUR, 2}, {102, "年度总结大会直播", 24 * HOUR, 3},
                {103, "新员工入职培训直播", 2 * HOUR, 2}};
        for (Object[] b : broadcasts) {
            long begin = now + (Long) b[2];
            mBroadcasts.add(new JSONObject().put("bid", b[0]).put("name", b[1]).put("catalog_id", b[3])
                    .put("begin_time", time(begin)).put("end_time", time(begin + 2 * HOUR))
                    .put("status", begin < now ? 200 : 100).put("play_url", "rtmp://127.0.0.1/live/" + b[0]));
        }
        for (int n = 1; n <= 12; n++) {
            mReplays.add(new JSONObject().put("replay_id", n).put("name", "第" + n + "期 " + CATALOGS[n % 3 + 1] + "回放")
                    .put("catalog_id", n % 3 + 1).put("gid", String.valueOf(9000 + n))
                    .put("segments", new JSONArray().put(new JSONObject().put("name", "第1段")
                            .put("url", "http://127.0.0.1/replays/" + n + ".mp4"))));
        }
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date(millis));
    }

    @Override
    protected String hostKey() {
        return "live_host";
    }

    @Override
    protected void routes() {
        route("GET", "/live/api/server_time", request -> new JSONObject().put("server_time", System.currentTimeMillis()));
        route("GET", "/live/api/broadcasts/{bid}", request -> {
            JSONObject broadcast = broadcast(request.params.get("bid"));
            return broadcast == null ? error(404, "IMP/BROADCAST_NOT_FOUND", "no such broadcast")
                    : new JSONObject(broadcast.toString()).put("subscribe", appointments(request).contains(broadcast.getInt("bid")));
        });
        route("POST", "/live/api/broadcasts/{bid}/appointments", request -> {
            JSONObject broadcast = broadcast(request.params.get("bid"));
            if (broadcast == null) {
                return error(404, "IMP/BROADCAST_NOT_FOUND", "no such broadcast");
            }
            boolean subscribe = ((JSONObject) request.json()).getBoolean("subscribe");
            if (subscribe) {
                appointments(request).add(broadcast.getInt("bid"));
            } else {
                appointments(request).remove(broadcast.getInt("bid"));
            }
            return new JSONObject().put("bid", broadcast.getInt("bid")).put("subscribe", subscribe);
        });
        route("POST", "/live/api/appointments/actions/query", request -> {
            JSONArray bids = ((JSONObject) request.json()).getJSONArray("bids");
            JSONArray items = new JSONArray();
            for (int i = 0; i < bids.length(); i++) {
                if (appointments(request).contains(bids.getInt(i))) {
                    items.put(bids.getInt(i));
                }
            }
            return new JSONObject().put("items", items);
        });
        route("GET", "/live/api/common_querys", request -> {
            String key = request.query.getOrDefault("key", "");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject broadcast : mBroadcasts) {
                if (broadcast.getString("name").contains(key)) {
                    found.add(new JSONObject().put("business_type", 1).put("content", broadcast));
                }
            }
            for (JSONObject replay : mReplays) {
                if (replay.getString("name").contains(key)) {
                    found.add(new JSONObject().put("business_type", 2).put("content", replay));
                }
            }
            return page(request, found);
        });
        route("GET", "/live/api/catalogs", request -> {
            JSONArray items = new JSONArray();
            for (int i = 0; i < CATALOGS.length; i++) {
                items.put(new JSONObject().put("id", i).put("name", CATALOGS[i]));
            }
            JSONArray custom = new JSONArray(items.toString());
            custom.remove(0);
            return new JSONObject().put("items", items).put("custom_items", custom);
        });
        route("GET", "/replay/replays", request -> {
            int catalog = request.intQuery("catalog_id", -1);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject replay : mReplays) {
                if (catalog <= 0 || replay.getInt("catalog_id") == catalog) {
                    found.add(replay);
                }
            }
            return page(request, found);
        });
        route("GET", "/replay/replays/{id}", request -> {
            for (JSONObject replay : mReplays) {
                if (String.valueOf(replay.getInt("replay_id")).equals(request.params.get("id"))) {
                    return replay;
                }
            }
            return error(404, "IMP/REPLAY_NOT_FOUND", "no such replay");
        });
    }

    private JSONObject broadcast(String bid) throws Exception {
        for (JSONObject broadcast : mBroadcasts) {
            if (String.valueOf(broadcast.getInt("bid")).equals(bid)) {
                return broadcast;
            }
        }
        return null;
    }

    private Set<Integer> appointments(Request request) {
        return mAppointments.computeIfAbsent(request.user(), user -> new HashSet<>());
    }

    /** The page ($offset, $limit) of the items, and their count. */
    private static JSONObject page(Request request, List<JSONObject> items) throws Exception {
        int offset = Math.min(request.intQuery("$offset", 0), items.size());
        int limit = request.intQuery("$limit", 10);
        return new JSONObject().put("items", array(items.subList(offset, Math.min(items.size(), offset + limit))))
                .put("count", items.size());
    }
}
