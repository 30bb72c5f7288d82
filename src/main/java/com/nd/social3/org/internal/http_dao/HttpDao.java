/*
 * Makes the org server's REST calls with HttpURLConnection. Each public method builds a path, send
 * runs the request against the configured host and returns the body bytes, and items or pojo turn
 * the JSON into beans. Every failure, whether from the network, an error status or unreadable
 * JSON, comes out as a DaoException. It carries the HTTP status when the server answered with 400
 * or above, and 0 otherwise. The current user id comes from the OrgDagger graph.
 */
package com.nd.social3.org.internal.http_dao;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.UserInfo;
import com.nd.social3.org.ValidInfo;
import com.nd.social3.org.internal.OrgComponent;
import com.nd.social3.org.internal.bean.NodeInfoInternal;
import com.nd.social3.org.internal.bean.UserInfoInternal;
import com.nd.social3.org.internal.di.OrgDagger;
import com.nd.social3.org.internal.utils.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The org server's requests. Its address is the "host" of the service setting
 * "com.nd.social3.orgs"; a failed request gives a DaoException with the answer's status.
 */
public class HttpDao {

    public ValidInfo getAuthInfo() throws DaoException {
        // Uses the signed-in user, not a passed-in id.
        return pojo(get("/v1.0/users/" + uid() + "/valid_info"), ValidInfo.class);
    }

    /** The org node of the user. */
    public NodeInfoInternal getUserOrgNode(long uid) throws DaoException {
        return pojo(get("/v1.0/users/" + uid + "/org_node"), NodeInfoInternal.class);
    }

    public UserInfo getUserInfo(long uid) throws DaoException {
        // Parsed as UserInfoInternal and returned as its UserInfo supertype.
        return pojo(get("/v1.0/users/" + uid), UserInfoInternal.class);
    }

    /** A snapshot of the org database that the server files for download. */
    public GetFullDataDao.Result getFullData(long instId, long nodeId) throws DaoException {
        // Makes a new GetFullDataDao for each call; it sends its request back through this object.
        return new GetFullDataDao(this).get(instId, nodeId);
    }

    /** The children of the node (0: the roots), a page at a time. */
    public List<NodeInfoInternal> getChildNodesResult(long instId, long nodeId, int offset, int limit,
                                                      boolean withDeleted, boolean withExt) throws DaoException {
        return items(get("/v1.0/instances/" + instId + "/nodes/" + nodeId + "/children" + page(offset, limit)
                + "&include_deleted=" + withDeleted + "&with_ext=" + withExt), NodeInfoInternal.class);
    }

    /** The users of the node, a page at a time. */
    public List<UserInfo> getUserInfos(long nodeId, int offset, int limit, boolean withDeleted, boolean withExt)
            throws DaoException {
        // Copying into a new ArrayList<UserInfo> turns the parsed List<UserInfoInternal> into the
        // declared element type; getUserIncrease does the same.
        return new ArrayList<UserInfo>(items(get("/v1.0/nodes/" + nodeId + "/users" + page(offset, limit)
                + "&include_deleted=" + withDeleted + "&with_ext=" + withExt), UserInfoInternal.class));
    }

    /** The nodes of the org changed after the time, deleted ones too, a page at a time. */
    public List<NodeInfoInternal> getNodeIncrease(long instId, long nodeId, long since, int offset, int limit)
            throws DaoException {
        // Paging and since go into the query string. The page part starts it with a question mark,
        // so later parameters follow with an ampersand. For offset 100, limit 100 and since 5 the
        // path ends in /increase?offset=100&limit=100&since=5.
        return items(get("/v1.0/instances/" + instId + "/nodes/" + nodeId + "/increase" + page(offset, limit)
                + "&since=" + since), NodeInfoInternal.class);
    }

    /** The users of the org changed after the time, deleted ones too, a page at a time. */
    public List<UserInfo> getUserIncrease(long instId, long nodeId, long since, int offset, int limit)
            throws DaoException {
        return new ArrayList<UserInfo>(items(get("/v1.0/instances/" + instId + "/nodes/" + nodeId
                + "/users/increase" + page(offset, limit) + "&since=" + since), UserInfoInternal.class));
    }

    /** Sends a request with the method to the path of the org server; its JSON answer. */
    public Map<String, Object> request(String method, String path) throws DaoException {
        try {
            // The body is decoded as UTF-8 before it is parsed into a map; a parse failure becomes
            // a DaoException with status 0.
            return Util.json2map(new String(send(method, path), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new DaoException(0, "bad answer from " + path + ": " + e);
        }
    }

    String get(String path) throws DaoException {
        return new String(send("GET", path), StandardCharsets.UTF_8);
    }

    /** Downloads the answer of the path into the file. */
    public void download(String path, File file) throws DaoException, IOException {
        // Parent folders are made first so that the stream can open. The file is opened, and
        // emptied, before the request is sent, so a failed request leaves an empty file behind.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // The whole answer is held in memory and written in one call.
            out.write(send("GET", path));
        }
    }

    private byte[] send(String method, String path) throws DaoException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(host() + path).openConnection();
            connection.setRequestMethod(method);
            int status = connection.getResponseCode();
            // Statuses below 400 are read from the input stream and others from the error stream,
            // so the body of an error answer can go into the exception message.
            byte[] body = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
            if (status >= 400) {
                throw new DaoException(status, new String(body, StandardCharsets.UTF_8));
            }
            return body;
        } catch (IOException e) {
            // Connection and read failures carry status 0, which no HTTP answer has.
            throw new DaoException(0, method + " " + path + " failed: " + e);
        } finally {
            if (connection != null) {
                // Released on every path, including the DaoException thrown for an error status.
                connection.disconnect();
            }
        }
    }

    private static <T> List<T> items(String json, Class<T> type) throws DaoException {
        try {
            // Only the top-level items array is kept; an answer without one gives an empty list
            // rather than an error.
            JsonNode items = Json2Std.getObectMapper().readTree(json).get("items");
            return Util.json2List(items == null ? "[]" : items.toString(), type);
        } catch (IOException e) {
            throw new DaoException(0, "bad answer: " + e);
        }
    }

    static <T> T pojo(String json, Class<T> type) throws DaoException {
        try {
            return Util.json2pojo(json, type);
        } catch (IOException e) {
            throw new DaoException(0, "bad answer: " + e);
        }
    }

    private static String page(int offset, int limit) {
        return "?offset=" + offset + "&limit=" + limit;
    }

    private static long uid() {
        return OrgDagger.instance.getOrgCmp().getCurrentUid();
    }

    private static String host() {
        IConfigBean service = AppFactory.instance().getConfigManager().getServiceBean(OrgComponent.ID);
        String host = service == null ? "" : service.getProperty("host", "");
        // A trailing slash is dropped because every path starts with one, so joining the two gives
        // a single slash.
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // getErrorStream can be null when the server sent no body; that case gives an empty array.
        if (in != null) {
            try (InputStream input = in) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read reports the end of the stream.
                for (int n; (n = input.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return out.toByteArray();
    }
}
