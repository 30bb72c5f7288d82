// Stand-in for the smartcan REST data-access base: a DAO names its resource's address
// (getResourceUri), or an address, and reads and writes it as JSON over HTTP, for the signed-in user
// (named in the X-User-Id header, as the UC sign-in would). "${name}" parts of the address are
// filled from the parameters; a failed request throws DaoException with the status and, when the
// server said why, its error body.
package com.nd.smartcan.frame.dao;

import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.uc.ucsdkadapter.UCManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public abstract class RestDao<T> {

    protected abstract String getResourceUri();

    /** Reads the resource as this DAO's type. */
    @SuppressWarnings("unchecked")
    public T get(Map<String, Object> params) throws DaoException {
        Class<T> type = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return request("GET", getResourceUri(), params, null, type);
    }

    /** Posts the body, as JSON, to the resource; the answer is read as the given type. */
    public <R> R post(Object body, Map<String, Object> params, Class<R> type) throws DaoException {
        return request("POST", getResourceUri(), params, body, type);
    }

    /** Reads the address as the given type (String: the answer's text). */
    public <R> R get(String url, Map<String, Object> params, Class<R> type) throws DaoException {
        return request("GET", url, params, null, type);
    }

    /** Posts the body, as JSON, to the address; the answer is read as the given type. */
    public <R> R post(String url, Object body, Map<String, Object> params, Class<R> type) throws DaoException {
        return request("POST", url, params, body, type);
    }

    @SuppressWarnings("unchecked")
    private static <R> R request(String method, String uri, Map<String, Object> params, Object body, Class<R> type)
            throws DaoException {
        HttpURLConnection connection = null;
        try {
            if (params != null) {
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    uri = uri.replace("${" + param.getKey() + "}",
                            URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
                }
            }
            connection = (HttpURLConnection) new URL(uri).openConnection();
            connection.setRequestMethod(method);
            connection.setRequestProperty("X-User-Id", String.valueOf(UCManager.getInstance().getCurrentUserId()));
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(Json2Std.getObectMapper().writeValueAsBytes(body));
                }
            }
            int code = connection.getResponseCode();
            String text = read(code < 400 ? connection.getInputStream() : connection.getErrorStream());
            if (code >= 400) {
                JSONObject error = text.startsWith("{") ? new JSONObject(text) : new JSONObject();
                DaoException exception = new DaoException(code, error.optString("message", "HTTP " + code));
                exception.setExtraErrorInfo(new ExtraErrorInfo(error.optString("code"), error.optString("message"),
                        error.optString("host_id"), error.optString("request_id"), error.optString("server_time"),
                        error.optString("cause")));
                throw exception;
            }
            if (type == String.class) {
                return (R) text;
            }
            return text.isEmpty() ? null : Json2Std.getObectMapper().readValue(text, type);
        } catch (DaoException e) {
            throw e;
        } catch (Exception e) {
            throw new DaoException(Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode(), String.valueOf(e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
