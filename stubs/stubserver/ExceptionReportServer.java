// Stand-in for the exception report server: keeps the reports posted to /exceptions (a JSON array)
// in memory and says on the start command's output what it took.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ExceptionReportServer extends StubServer {

    private final List<JSONObject> mReports = new ArrayList<JSONObject>();

    @Override
    protected String hostKey() {
        return "host";
    }

    @Override
    protected void routes() {
        route("POST", "/exceptions", request -> {
            Object body = request.json();
            if (!(body instanceof JSONArray)) {
                return error(400, "REPORT/INVALID_ARGUMENT", "not a list of reports");
            }
            JSONArray reports = (JSONArray) body;
            for (int i = 0; i < reports.length(); i++) {
                JSONObject report = reports.getJSONObject(i);
                mReports.add(report);
                System.out.println("== server: exception report took " + report.optString("component")
                        + " " + report.optLong("code") + " (" + report.optString("level") + ")");
            }
            return null;
        });
    }

    /** The reports taken so far, oldest first. */
    public synchronized List<JSONObject> reports() {
        return new ArrayList<JSONObject>(mReports);
    }
}
