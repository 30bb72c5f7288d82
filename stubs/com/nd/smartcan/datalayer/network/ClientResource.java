// Stand-in for the smartcan data layer's REST resource: reads an address over HTTP, as JSON, into
// the given type; a failed request or an unreadable answer throws ResourceException with the status.
package com.nd.smartcan.datalayer.network;

import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ClientResource {
    private final String mUrl;

    public ClientResource(String url) {
        mUrl = url;
    }

    public <T> T get(Class<T> type) throws ResourceException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mUrl).openConnection();
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new ResourceException(code, "HTTP " + code + " " + mUrl, null);
            }
            try (InputStream in = connection.getInputStream()) {
                return Json2Std.getObectMapper().readValue(in, type);
            }
        } catch (ResourceException e) {
            throw e;
        } catch (Exception e) {
            throw new ResourceException(1001, e.getMessage(), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
