package com.nd.smartcan.appfactory.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.ApfCommand;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.RouteBean;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.uc.ucsdkadapter.UCManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Address handling of the page router: parameters, routing, the guest check and the login that
 * it leads to.
 */
public class ProtocolUtils {

    private static final String TAG = "ProtocolUtils";

    /** What to run once the user has signed in; null when no login is waiting. */
    private static ApfCommand sLoginCommand;

    /** The query parameters of an address, as they stand in it (not decoded). */
    public static Map<String, String> parseParam(String url) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        // E.g. a?x=1&y&=z&x=2&t=a=b gives x=2, y="", ""=z, t=a=b. A repeated key keeps its first
        // place with its last value.
        int query = url == null ? -1 : url.indexOf('?');
        if (query < 0) {
            return params;
        }
        for (String pair : url.substring(query + 1).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            if (equals < 0) {
                params.put(pair, "");
            } else {
                params.put(pair.substring(0, equals), pair.substring(equals + 1));
            }
        }
        return params;
    }

    /** Appends the parameters to the address, URL-encoding their values when encode is set. */
    public static String addParams(String url, Map<String, String> params, boolean encode) {
        // A null or empty address or no parameters returns the address unchanged.
        if (url == null || url.isEmpty() || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        // Uses & when the address already has a query. E.g. p?a=1 plus b = "x y", encoded, gives
        // p?a=1&b=x+y.
        char separator = url.indexOf('?') < 0 ? '?' : '&';
        for (Map.Entry<String, String> param : params.entrySet()) {
            // A null value is written as empty. Keys are never encoded.
            String value = param.getValue() == null ? "" : param.getValue();
            if (encode) {
                try {
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // Java always supports UTF-8, so this is not expected.
                    throw new IllegalStateException(e);
                }
            }
            builder.append(separator).append(param.getKey()).append('=').append(value);
            separator = '&';
        }
        return builder.toString();
    }

    /**
     * The address that a page is opened at: the route map's target for the address without its
     * query, when there is one, with the address's own parameters; else the address itself.
     */
    public static PageUri goPageRoute(String url, Map<String, RouteBean> routeMap) {
        if (url == null) {
            return null;
        }
        int query = url.indexOf('?');
        RouteBean route = routeMap == null ? null : routeMap.get(query < 0 ? url : url.substring(0, query));
        if (route == null) {
            return new PageUri(url);
        }
        PageUri pageUri = new PageUri(route.getTarget());
        pageUri.setParam(parseParam(url));
        return pageUri;
    }

    /**
     * True when a guest asks for a page whose "_allow_guest" attribute is not "true".
     */
    @SuppressWarnings("unchecked")
    public static boolean needAuthCheck(PageUri pageUri) {
        // Signed-in users are never checked.
        if (pageUri == null || !UCManager.getInstance().isGuest()) {
            return false;
        }
        Map<String, Object> pages = (Map<String, Object>) AppFactory.instance().getPageAttributes()
                .get(ComponentEntry.getRealComponentId(pageUri.getPlugin()));
        Map<String, Object> attributes = pages == null ? null : (Map<String, Object>) pages.get(pageUri.getPageName());
        // A page with no attributes needs the check, so guests are kept out unless a page allows
        // them.
        return attributes == null || !"true".equals(attributes.get("_allow_guest"));
    }

    /**
     * Opens the login page and keeps the command for afterLogin. Unless forceLogin is set, a user
     * who is signed in already gets the command run at once instead.
     */
    public static void goLogin(Context context, ApfCommand command, boolean forceLogin) {
        // Without forceLogin a signed-in user gets the command now and no login page.
        if (!forceLogin && !UCManager.getInstance().isGuest()) {
            runCommand(command);
            return;
        }
        synchronized (ProtocolUtils.class) {
            // Only the latest command is kept; a second goLogin replaces the first.
            sLoginCommand = command;
        }
        AppFactory.instance().goPage(context, ApfConstant.LOGIN_PAGE);
    }

    /** Runs, once, the command that the last goLogin kept. */
    public static void afterLogin() {
        ApfCommand command;
        // Taken and cleared under the lock, so two calls can't both run it. It then runs outside
        // the lock.
        synchronized (ProtocolUtils.class) {
            command = sLoginCommand;
            sLoginCommand = null;
        }
        if (command != null) {
            runCommand(command);
        }
    }

    private static void runCommand(ApfCommand command) {
        // A failing command is logged, not thrown, so the login flow goes on.
        try {
            command.execute();
        } catch (Exception e) {
            Logger.e(TAG, "command after login failed: " + e);
        }
    }

    /**
     * The answer that a native call hands back to a web page's script: {"result": success,
     * "message": message}, the message being a code or a text.
     */
    public static String getErrorMessage(boolean success, String message) {
        try {
            // E.g. {"result":false,"message":"1002"}. A null message leaves the key out.
            return new JSONObject().put("result", success).put("message", message).toString();
        } catch (JSONException e) {
            // A boolean and a string cannot make put fail, so this is not expected.
            throw new IllegalStateException(e);
        }
    }

    /** Consumes ApfConstant.LOG_LEVEL_URL?level=N by setting the log level. */
    public static boolean changeLogLevel(Context context, String url) {
        // Without "?" and a query the address is not consumed and false is returned.
        if (url == null || !url.startsWith(ApfConstant.LOG_LEVEL_URL + "?")) {
            return false;
        }
        String level = parseParam(url).get("level");
        try {
            // Uses android.util.Log's numbers, e.g. level=3 is DEBUG.
            Logger.setLogLevel(Integer.parseInt(level));
        } catch (NumberFormatException e) {
            Logger.w(TAG, "log level " + level + " is not a number");
        }
        return true;
    }

    /** Consumes ApfConstant.DEV_TOOL_URL by opening the system's developer options. */
    public static boolean openDevTool(Context context, String url) {
        // Only the exact address matches; one with a query is not consumed.
        if (!ApfConstant.DEV_TOOL_URL.equals(url)) {
            return false;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
        // The context may not be an Activity, so NEW_TASK is needed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
