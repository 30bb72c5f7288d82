// Stand-in for the mix gateway's server: POST /agent takes a JSON array of requests
// ({"method", "uri", "body"}), makes each of them in turn to its address and answers a JSON array
// of {"status", "body"}, one for each; a request that can't be made answers status 502.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class MixGatewayServer extends StubServer {

    @Override
    protected String hostKey() {
        return "host";
    }

    @Override
    protected void routes() {
        route("POST", "/agent", request -> {
            JSONArray requests = (JSONArray) request.json();
            JSONArray responses = new JSONArray();
            for (int i = 0; i < requests.length(); i++) {
                JSONObject item = requests.getJSONObject(i);
                try {
                    responses.put(forward(item.getString("method"), item.getString("uri"),
                            item.isNull("body") ? null : item.getString("body")));
                } catch (IOException e) {
                    responses.put(new JSONObject().put("status", 502).put("body", String.valueOf(e)));
                }
            }
            return responses;
        });
    }

    private static JSONObject forward(String method, String uri, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = connection.getResponseCode();
        InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                stream.transferTo(text);
            }
        }
        connection.disconnect();
        return new JSONObject().put("status", status).put("body", new String(text.toByteArray(), StandardCharsets.UTF_8));
    }
}
