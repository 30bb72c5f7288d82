// Stand-in for the favourites server (service com.nd.social.collection), which can't be had: keeps
// each user's favourites (the user that a request names in X-User-Id) and their tags in memory, and
// hands out the Content Service folder and tokens for the favourites' files.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CollectionsServer extends StubServer {

    private static final String ROOT = "/v0.1";

    /** The content field that a favourite of each type must have. */
    private static final Map<String, String> REQUIRED = new HashMap<String, String>();

    static {
        String[] pairs = {"TEXT", "text", "RICHTEXT", "rich_text", "LINK", "link", "IMAGE", "image", "AUDIO", "audio",
                "VIDEO", "video", "FILE", "file", "GPS", "address"};
        for (int i = 0; i < pairs.length; i += 2) {
            REQUIRED.put(pairs[i], pairs[i + 1]);
        }
    }

    /** The favourites by id, oldest first, and the user who keeps each. */
    private final Map<Long, JSONObject> mFavorites = new LinkedHashMap<Long, JSONObject>();
    private final Map<Long, String> mOwners = new HashMap<Long, String>();
    private long mNextId = 1;

    @Override
    protected String hostKey() {
        return "host";
    }

    @Override
    protected void routes() {
        route("POST", ROOT + "/favorites", this::add);
        route("GET", ROOT + "/favorites", this::list);
        route("DELETE", ROOT + "/favorites/{id}", request -> {
            if (owned(request, request.params.get("id")) == null) {
                return notFound();
            }
            mFavorites.remove(Long.parseLong(request.params.get("id")));
            return null;
        });
        route("PUT", ROOT + "/favorites/{ids}/tags", this::editTags);
        route("POST", ROOT + "/favorites/sources", this::sources);
        route("GET", ROOT + "/tags", request -> {
            Set<String> tags = new LinkedHashSet<String>();
            for (JSONObject favorite : ofUser(request)) {
                tags.addAll(strings(favorite.optJSONArray("tags")));
            }
            return page(request, new ArrayList<Object>(tags));
        });
        route("GET", ROOT + "/sources/{source_id}/users", request -> page(request, keepers(request.params.get("source_id"))));
        route("GET", ROOT + "/cs_path", request -> new JSONObject().put("path", "/collections"));
        route("POST", ROOT + "/cs_tokens/{kind}", request -> {
            JSONObject body = (JSONObject) request.json();
            if (body.optString("token_type").isEmpty()) {
                return error(400, "COLLECTION/INVALID_ARGUMENT", "token_type is required");
            }
            return new JSONObject().put("token", UUID.randomUUID().toString()).put("token_type", body.get("token_type"))
                    .put("kind", request.params.get("kind")).put("date_time", now());
        });
    }

    private Object add(Request request) throws Exception {
        JSONObject favorite = (JSONObject) request.json();
        String required = REQUIRED.get(favorite.optString("content_type"));
        JSONObject content = favorite.optJSONObject("content");
        if (required == null || content == null || content.optString(required).isEmpty()) {
            return error(400, "COLLECTION/INVALID_ARGUMENT", "收藏内容不完整");
        }
        long id = mNextId++;
        favorite.put("fav_id", String.valueOf(id)).put("create_time", now()).put("update_time", now());
        if (!favorite.has("tags")) {
            favorite.put("tags", new JSONArray());
        }
        mFavorites.put(id, favorite);
        mOwners.put(id, request.user());
        return favorite;
    }

    /** The user's favourites, newest first, with one of the tags, catalogs and types asked for. */
    private Object list(Request request) throws Exception {
        List<Object> found = new ArrayList<Object>();
        for (JSONObject favorite : ofUser(request)) {
            if (matches(request, "tag", strings(favorite.optJSONArray("tags")))
                    && matches(request, "types", Collections.singletonList(favorite.optString("content_type")))
                    && matches(request, "catalog_ids", strings(favorite.optJSONArray("catalog_ids")))) {
                found.add(0, favorite);
            }
        }
        return page(request, found);
    }

    private Object editTags(Request request) throws Exception {
        JSONObject body = (JSONObject) request.json();
        String[] ids = request.params.get("ids").split(",");
        for (String id : ids) {
            if (owned(request, id) == null) {
                return notFound();
            }
        }
        JSONObject favorite = null;
        for (String id : ids) {
            favorite = owned(request, id);
            Set<String> tags = new LinkedHashSet<String>(strings(favorite.optJSONArray("tags")));
            tags.removeAll(strings(body.optJSONArray("delete")));
            tags.addAll(strings(body.optJSONArray("add")));
            favorite.put("tags", new JSONArray(tags)).put("update_time", now());
        }
        return favorite;
    }

    /** For each of the sources that the user keeps: the favourite and how many users keep the source. */
    private Object sources(Request request) throws Exception {
        List<String> sourceIds = strings((JSONArray) request.json());
        JSONArray items = new JSONArray();
        for (JSONObject favorite : ofUser(request)) {
            String sourceId = favorite.optString("source_id");
            if (sourceIds.contains(sourceId)) {
                items.put(new JSONObject().put("source_id", sourceId).put("fav_id", favorite.get("fav_id"))
                        .put("count", keepers(sourceId).size()));
            }
        }
        return new JSONObject().put("items", items).put("total", items.length());
    }

    /** The ids of the users who keep the source. */
    private List<Object> keepers(String sourceId) {
        Set<Object> users = new LinkedHashSet<Object>();
        for (Map.Entry<Long, JSONObject> favorite : mFavorites.entrySet()) {
            if (sourceId.equals(favorite.getValue().optString("source_id"))) {
                users.add(Long.parseLong(mOwners.get(favorite.getKey())));
            }
        }
        return new ArrayList<Object>(users);
    }

    /** The user's favourite of that id; null when the user keeps none. */
    private JSONObject owned(Request request, String id) {
        try {
            long favId = Long.parseLong(id);
            return request.user().equals(mOwners.get(favId)) ? mFavorites.get(favId) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Answer notFound() throws Exception {
        return error(404, "COLLECTION/FAVORITE_NOT_FOUND", "收藏不存在");
    }

    private List<JSONObject> ofUser(Request request) {
        List<JSONObject> favorites = new ArrayList<JSONObject>();
        for (Map.Entry<Long, JSONObject> favorite : mFavorites.entrySet()) {
            if (mOwners.get(favorite.getKey()).equals(request.user())) {
                favorites.add(favorite.getValue());
            }
        }
        return favorites;
    }

    /** Whether the values hold one of the comma-separated ones of the query (true when it has none). */
    private static boolean matches(Request request, String name, List<String> values) {
        String wanted = request.query.get(name);
        return wanted == null || wanted.isEmpty() || !Collections.disjoint(values, Arrays.asList(wanted.split(",")));
    }

    private static List<String> strings(JSONArray array) {
        List<String> strings = new ArrayList<String>();
        for (int i = 0; array != null && i < array.length(); i++) {
            strings.add(array.optString(i));
        }
        return strings;
    }

    private static JSONObject page(Request request, List<Object> items) throws Exception {
        int offset = Math.min(request.intQuery("offset", 0), items.size());
        int limit = request.intQuery("limit", items.size());
        return new JSONObject().put("items", array(items.subList(offset, Math.min(items.size(), offset + limit))))
                .put("total", items.size());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date());
    }
}
