// Stand-in for the light app server (service com.nd.smartcan.appfactory.lightapp), which can't be
// had: it holds one React sub app, com.nd.social.rn-announcement (its announcement list page,
// react://com.nd.social.rn-announcement/announce/list, and the JS SDKs it depends on), and answers
// the sub app of a page's address (react:// or plugin://) with its version and files.
package stubserver;

import com.nd.smartcan.appfactory.vm.PageUri;

import org.json.JSONArray;
import org.json.JSONObject;

public class LightAppServer extends StubServer {

    private static final String COMPONENT_ID = "com.nd.social.rn-announcement";
    private static final long CREATE_TIME = 1553489351861L;

    @Override
    protected String hostKey() {
        return "host";
    }

    @Override
    protected void routes() {
        route("GET", "/sub_apps", request -> {
            String url = request.query.getOrDefault("url", "");
            if (!COMPONENT_ID.equals(new PageUri(url).getPlugin()) || !"1".equals(request.query.get("type"))) {
                return error(404, "LIGHT/SUB_APP_NOT_FOUND", "no sub app holds " + url);
            }
            JSONObject files = new JSONObject()
                    .put("main/announce/main.bundle", "// announcement list page\n")
                    .put("dependencies.json", new JSONArray().put("org-jssdk").put("uc-jssdk").toString());
            return new JSONObject().put("component_id", COMPONENT_ID).put("create_time", CREATE_TIME).put("files", files);
        });
    }
}
