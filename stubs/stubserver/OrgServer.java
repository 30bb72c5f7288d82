// Stand-in for the org server, which can't be had: holds one org instance (its node tree, its users
// and the tag groups) in memory, seeded from the JSON below, and answers the org component's
// requests from that state: the user's grant and org, children and users of a node a page at a
// time, the changes since a time, and a snapshot of an org's database file (made on request, kept
// in memory by id and served to the session it was filed for). Tests change the state through
// updateUser and deleteNode.
package stubserver;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class OrgServer extends StubServer {

    private static final String SEED = """
            {"inst_id": 100,
             "tag_groups": [
               {"id": 1, "name": "学段", "tags": [{"id": 1, "name": "高中"}, {"id": 2, "name": "初中"}]},
               {"id": 2, "name": "学科", "tags": [{"id": 3, "name": "数学"}, {"id": 4, "name": "语文"}]}],
             "nodes": [
               {"node_id": 1, "parent_id": 0, "node_name": "第一中学", "is_org": 1, "seq": 1, "ext_info": {"tags": [1]}},
               {"node_id": 11, "parent_id": 1, "node_name": "高中部", "is_org": 0, "seq": 1},
               {"node_id": 12, "parent_id": 1, "node_name": "初中部", "is_org": 0, "seq": 2},
               {"node_id": 111, "parent_id": 11, "node_name": "高一年级", "is_org": 0, "seq": 1},
               {"node_id": 2, "parent_id": 0, "node_name": "第二中学", "is_org": 1, "seq": 2, "ext_info": {"tags": [2]}},
               {"node_id": 21, "parent_id": 2, "node_name": "教务处", "is_org": 0, "seq": 1}],
             "users": [
               {"user_id": 1, "real_name": "张三", "nick_name": "zhangsan", "gender": 1, "ext_info": {"tags": [3]},
                "node_items": [{"node_id": 11, "user_seq": 1}]},
               {"user_id": 2, "real_name": "李四", "nick_name": "lisi", "gender": 2, "ext_info": {"tags": [4]},
                "node_items": [{"node_id": 11, "user_seq": 2}, {"node_id": 111, "user_seq": 1}]},
               {"user_id": 3, "real_name": "王五", "nick_name": "wangwu", "gender": 1, "ext_info": {"tags": [3, 4]},
                "node_items": [{"node_id": 12, "user_seq": 1}]},
               {"user_id": 4, "real_name": "赵六", "nick_name": "zhaoliu", "gender": 2, "ext_info": {"tags": [3]},
                "node_items": [{"node_id": 21, "user_seq": 1}]},
               {"user_id": 5, "real_name": "孙七", "nick_name": "sunqi", "gender": 1,
                "node_items": [{"node_id": 21, "user_seq": 2}]}]}
            """;

    /** The update time of the seeded rows; changes take the clock's time. */
    private static final long SEED_TIME = 1500000000000L;

    private static final String[] NODE_COLUMNS = {"node_id", "inst_id", "parent_id", "obj_id", "node_name",
            "node_type", "is_org", "node_alias", "node_name_py", "node_name_pinyin", "seq", "update_time", "org_id",
            "child_user_update", "child_node_update", "level", "ext_info"};
    private static final String[] USER_COLUMNS = {"user_id", "real_name", "real_name_py", "real_name_pinyin",
            "nick_name", "nick_name_py", "nick_name_pinyin", "org_user_code", "country_code", "mobile", "email",
            "telephone", "passport", "id_card", "birthday", "gender", "is_enable", "update_time", "ext_info"};

    private final long mInstId;
    private final JSONArray mTagGroups;
    private final Map<Long, JSONObject> mNodes = new TreeMap<Long, JSONObject>();
    private final Map<Long, JSONObject> mUsers = new TreeMap<Long, JSONObject>();
    /** Snapshots by id, and the session that may download each. */
    private final Map<String, byte[]> mFiles = new HashMap<String, byte[]>();
    private final Map<String, String> mSessions = new HashMap<String, String>();

    public OrgServer() throws JSONException {
        JSONObject seed = new JSONObject(SEED);
        mInstId = seed.getLong("inst_id");
        mTagGroups = seed.getJSONArray("tag_groups");
        JSONArray nodes = seed.getJSONArray("nodes");
        for (int i = 0; i < nodes.length(); i++) {
            JSONObject node = nodes.getJSONObject(i).put("inst_id", mInstId).put("is_deleted", 0)
                    .put("update_time", SEED_TIME);
            mNodes.put(node.getLong("node_id"), node);
        }
        JSONArray users = seed.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i).put("is_deleted", 0).put("is_enable", 1)
                    .put("update_time", SEED_TIME);
            mUsers.put(user.getLong("user_id"), user);
        }
    }

    @Override
    protected String hostKey() {
        return "host";
    }

    @Override
    protected void routes() {
        route("GET", "/v1.0/users/{uid}/valid_info", request -> user(request) == null
                ? error(403, "ORG/NO_GRANT", "unknown user") : new JSONObject().put("inst_id", mInstId));
        route("GET", "/v1.0/users/{uid}/org_node", request -> {
            JSONObject user = user(request);
            JSONArray items = user == null ? new JSONArray() : user.getJSONArray("node_items");
            JSONObject org = items.length() == 0 ? null : mNodes.get(orgId(items.getJSONObject(0).getLong("node_id")));
            return org == null ? error(404, "ORG/NOT_FOUND", "no org") : node(org, true);
        });
        route("GET", "/v1.0/users/{uid}", request -> user(request) == null
                ? error(404, "ORG/NOT_FOUND", "unknown user") : new JSONObject(user(request).toString()));
        route("GET", "/v1.0/instances/{inst}/nodes/{node}/children", request -> {
            long parent = Long.parseLong(request.params.get("node"));
            boolean withDeleted = Boolean.parseBoolean(request.query.get("include_deleted"));
            List<JSONObject> children = new ArrayList<JSONObject>();
            for (JSONObject node : nodes(request)) {
                if (node.getLong("parent_id") == parent && (withDeleted || node.getInt("is_deleted") == 0)) {
                    children.add(node(node, !"false".equals(request.query.get("with_ext"))));
                }
            }
            children.sort(Comparator.comparingLong((JSONObject node) -> node.optLong("seq"))
                    .thenComparingLong(node -> node.optLong("node_id")));
            return page(children, request);
        });
        route("GET", "/v1.0/nodes/{node}/users", request -> {
            long nodeId = Long.parseLong(request.params.get("node"));
            boolean withDeleted = Boolean.parseBoolean(request.query.get("include_deleted"));
            List<JSONObject> users = new ArrayList<JSONObject>();
            for (JSONObject user : mUsers.values()) {
                if (seq(user, nodeId) >= 0 && (withDeleted || user.getInt("is_deleted") == 0)) {
                    JSONObject copy = new JSONObject(user.toString());
                    if ("false".equals(request.query.get("with_ext"))) {
                        copy.remove("ext_info");
                    }
                    users.add(copy);
                }
            }
            users.sort(Comparator.comparingLong(user -> seq(user, nodeId)));
            return page(users, request);
        });
        route("GET", "/v1.0/instances/{inst}/nodes/{node}/increase", request -> {
            long since = Long.parseLong(request.query.get("since"));
            List<JSONObject> changed = new ArrayList<JSONObject>();
            for (JSONObject node : nodes(request)) {
                if (node.getLong("update_time") > since && inOrg(node.getLong("node_id"), request)) {
                    changed.add(node(node, true));
                }
            }
            changed.sort(Comparator.comparingLong(node -> node.optLong("update_time")));
            return page(changed, request);
        });
        route("GET", "/v1.0/instances/{inst}/nodes/{node}/users/increase", request -> {
            long since = Long.parseLong(request.query.get("since"));
            nodes(request);
            List<JSONObject> changed = new ArrayList<JSONObject>();
            for (JSONObject user : mUsers.values()) {
                if (user.getLong("update_time") > since && inOrg(user, request)) {
                    changed.add(new JSONObject(user.toString()));
                }
            }
            changed.sort(Comparator.comparingLong(user -> user.optLong("update_time")));
            return page(changed, request);
        });
        route("GET", "/v1.0/instances/{inst}/nodes/{node}/full_data", request -> {
            nodes(request);
            String id = UUID.randomUUID().toString();
            String session = UUID.randomUUID().toString();
            mFiles.put(id, snapshot(request));
            mSessions.put(id, session);
            return new JSONObject().put("dentry_id", id).put("session", session);
        });
        route("GET", "/v1.0/files/{id}", request -> {
            String id = request.params.get("id");
            if (!mFiles.containsKey(id)) {
                return error(404, "ORG/NOT_FOUND", "no file " + id);
            }
            return mSessions.get(id).equals(request.query.get("session")) ? mFiles.get(id)
                    : error(403, "ORG/BAD_SESSION", "the file was filed for another session");
        });
        route("POST", "/v1.0/oms/tag_dimension_groups", request -> new JSONObject()
                .put("token", Integer.toHexString(mTagGroups.toString().hashCode())).put("items", mTagGroups));
    }

    /** Changes the user's fields (node_items too) as an administrator would. */
    public synchronized void updateUser(long uid, JSONObject fields) throws JSONException {
        JSONObject user = mUsers.get(uid);
        for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
            String key = keys.next();
            user.put(key, fields.get(key));
        }
        user.put("update_time", System.currentTimeMillis());
    }

    /** Deletes the node as an administrator would: it stays, marked, so that syncs learn of it. */
    public synchronized void deleteNode(long nodeId) throws JSONException {
        mNodes.get(nodeId).put("is_deleted", 1).put("update_time", System.currentTimeMillis());
    }

    private JSONObject user(Request request) throws JSONException {
        JSONObject user = mUsers.get(Long.parseLong(request.params.get("uid")));
        return user == null || user.getInt("is_deleted") == 1 ? null : user;
    }

    /** The instance's nodes; a request for another instance, or an unknown node, fails. */
    private Iterable<JSONObject> nodes(Request request) throws Exception {
        long node = Long.parseLong(request.params.get("node"));
        if (Long.parseLong(request.params.get("inst")) != mInstId || node != 0 && !mNodes.containsKey(node)) {
            throw new IllegalArgumentException("no node " + node + " in instance " + request.params.get("inst"));
        }
        return mNodes.values();
    }

    /** The node as the server sends it: with its org (its nearest org node). */
    private JSONObject node(JSONObject node, boolean withExt) throws JSONException {
        JSONObject copy = new JSONObject(node.toString()).put("org_id", orgId(node.getLong("node_id")));
        if (!withExt) {
            copy.remove("ext_info");
        }
        return copy;
    }

    private long orgId(long nodeId) {
        for (JSONObject node = mNodes.get(nodeId); node != null; node = mNodes.get(node.optLong("parent_id"))) {
            if (node.optInt("is_org") == 1) {
                return node.optLong("node_id");
            }
        }
        return 0;
    }

    /** Whether the node is the request's org node or under it. */
    private boolean inOrg(long nodeId, Request request) {
        long org = Long.parseLong(request.params.get("node"));
        for (JSONObject node = mNodes.get(nodeId); node != null; node = mNodes.get(node.optLong("parent_id"))) {
            if (node.optLong("node_id") == org) {
                return true;
            }
        }
        return false;
    }

    private boolean inOrg(JSONObject user, Request request) throws JSONException {
        JSONArray items = user.getJSONArray("node_items");
        for (int i = 0; i < items.length(); i++) {
            if (inOrg(items.getJSONObject(i).getLong("node_id"), request)) {
                return true;
            }
        }
        return false;
    }

    /** The user's place in the node; -1 when not a member. */
    private static long seq(JSONObject user, long nodeId) {
        JSONArray items = user.optJSONArray("node_items");
        for (int i = 0; items != null && i < items.length(); i++) {
            if (items.optJSONObject(i).optLong("node_id") == nodeId) {
                return items.optJSONObject(i).optLong("user_seq");
            }
        }
        return -1;
    }

    private static JSONObject page(List<JSONObject> items, Request request) throws JSONException {
        int offset = Math.min(request.intQuery("offset", 0), items.size());
        int limit = request.intQuery("limit", 20);
        return new JSONObject().put("items", array(items.subList(offset, Math.min(items.size(), offset + limit))));
    }

    /** A database file of the org (its nodes, users and memberships, not the deleted) in the client's tables. */
    private byte[] snapshot(Request request) throws Exception {
        File file = File.createTempFile("org-snapshot", ".db");
        file.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        try {
            db.execSQL("CREATE TABLE node (" + String.join(", ", NODE_COLUMNS).replace("node_id,", "node_id INTEGER PRIMARY KEY,") + ")");
            db.execSQL("CREATE TABLE user (" + String.join(", ", USER_COLUMNS).replace("user_id,", "user_id INTEGER PRIMARY KEY,") + ")");
            db.execSQL("CREATE TABLE node_user (id TEXT PRIMARY KEY, node_id, user_id, user_seq)");
            for (JSONObject node : mNodes.values()) {
                if (node.getInt("is_deleted") == 0 && inOrg(node.getLong("node_id"), request)) {
                    insert(db, "node", NODE_COLUMNS, node(node, true).put("child_user_update", 0)
                            .put("child_node_update", 0).put("level", 0));
                }
            }
            for (JSONObject user : mUsers.values()) {
                if (user.getInt("is_deleted") == 1 || !inOrg(user, request)) {
                    continue;
                }
                insert(db, "user", USER_COLUMNS, user);
                JSONArray items = user.getJSONArray("node_items");
                for (int i = 0; i < items.length(); i++) {
                    long nodeId = items.getJSONObject(i).getLong("node_id");
                    if (inOrg(nodeId, request)) {
                        insert(db, "node_user", new String[]{"id", "node_id", "user_id", "user_seq"}, new JSONObject()
                                .put("id", user.getLong("user_id") + "_" + nodeId).put("node_id", nodeId)
                                .put("user_id", user.getLong("user_id")).put("user_seq", seq(user, nodeId)));
                    }
                }
            }
        } finally {
            db.close();
        }
        try {
            return Files.readAllBytes(file.toPath());
        } finally {
            file.delete();
        }
    }

    private static void insert(SQLiteDatabase db, String table, String[] columns, JSONObject row) throws IOException {
        ContentValues values = new ContentValues();
        for (String column : columns) {
            Object value = row.opt(column);
            if (value instanceof Number) {
                values.put(column, ((Number) value).longValue());
            } else if (value != null) {
                values.put(column, value.toString());
            }
        }
        if (db.insert(table, null, values) < 0) {
            throw new IOException("cannot write " + table + " row " + row);
        }
    }
}
