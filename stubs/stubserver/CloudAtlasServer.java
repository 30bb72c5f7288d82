// Stand-in for the CloudAtlas analytics server: keeps each upload of collected data (POST /upload,
// a JSON object of sessions, events, errors and devices) in memory, says on the start command's
// output what it took, and answers the SDK's config (GET /config) with the settings it holds
// for apps: none, an empty object.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CloudAtlasServer extends StubServer {

    private final List<JSONObject> mUploads = new ArrayList<JSONObject>();

    @Override
    protected String hostKey() {
        return "cloud_atlas_host";
    }

    @Override
    protected void routes() {
        route("POST", "/upload", request -> {
            Object body = request.json();
            if (!(body instanceof JSONObject) || !((JSONObject) body).has("events")) {
                return error(400, "CA/INVALID_ARGUMENT", "not collected data");
            }
            JSONObject upload = (JSONObject) body;
            mUploads.add(upload);
            List<String> eventIds = new ArrayList<String>();
            JSONArray events = upload.getJSONArray("events");
            for (int i = 0; i < events.length(); i++) {
                eventIds.add(events.getJSONObject(i).optString("id"));
            }
            System.out.println("== server: cloud atlas took " + upload.optJSONArray("sessions").length()
                    + " sessions, " + events.length() + " events " + eventIds + ", "
                    + upload.optJSONArray("errors").length() + " errors, "
                    + upload.optJSONArray("devices").length() + " devices");
            return null;
        });
        route("GET", "/config", request -> new JSONObject());
    }

    /** The uploads taken so far, oldest first. */
    public synchronized List<JSONObject> uploads() {
        return new ArrayList<JSONObject>(mUploads);
    }
}
