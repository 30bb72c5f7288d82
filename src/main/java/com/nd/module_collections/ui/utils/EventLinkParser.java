/*
 * Splits an event link with Android's Uri: the host is the event name and each query parameter
 * becomes a map entry.
 */
package com.nd.module_collections.ui.utils;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/** Reads an event link, event://name?key=value&...: the event to trigger and its parameters. */
public class EventLinkParser {

    public static String getEventName(String link) {
        return Uri.parse(link).getHost();
    }

    public static Map<String, String> getEventParams(String link) {
        Uri uri = Uri.parse(link);
        Map<String, String> params = new HashMap<String, String>();
        // A repeated name keeps only its first value, which getQueryParameter returns.
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }
}
