package com.nd.cloudatlas.data;

/**
 * An event: its id, the signed-in user, and its attributes (a JSON object, in "value"); a number
 * that goes with the event is kept in "extra".
 */
public class Event extends DataItem {

    public Event() {
    }

    public Event(String id, String userId, String appVer, long time, String timeFormat, String value, Integer number) {
        put("id", id);
        put("userId", userId);
        put("app_ver", appVer);
        put("time", time);
        put("timeFormat", timeFormat);
        put("value", value);
        // Kept as text; a null number removes the column, so the record carries no "extra".
        put("extra", number == null ? null : String.valueOf(number));
    }

    public String getId() {
        return (String) get("id");
    }
}
