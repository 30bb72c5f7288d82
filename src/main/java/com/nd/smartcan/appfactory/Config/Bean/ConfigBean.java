/*
 * Reads settings from a wrapped JSONObject. Every scalar is first turned into its string form, and
 * booleans, ints and page URIs are then parsed from that string. Group lookups index into an array
 * of objects and give null or 0 whenever the array, the item or the key is missing.
 */
package com.nd.smartcan.appfactory.Config.Bean;

import com.nd.smartcan.appfactory.vm.PageUri;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Settings read from a JSON object: a property is a string, number or boolean; a group is an
 * array of objects.
 */
public class ConfigBean implements IConfigBean {

    private final JSONObject mProperties;

    public ConfigBean(JSONObject properties) {
        mProperties = properties;
    }

    @Override
    public String getProperty(String key, String defaultValue) {
        return text(mProperties, key, defaultValue);
    }

    @Override
    public boolean getPropertyBool(String key, boolean defaultValue) {
        String value = getProperty(key, null);
        // The match ignores case, so "TRUE" and JSON true both give true, while "yes" or "1" fall
        // back to the default.
        if ("true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value)) {
            return false;
        }
        return defaultValue;
    }

    @Override
    public int getPropertyInt(String key, int defaultValue) {
        String value = getProperty(key, null);
        try {
            // The value is trimmed first, so " 12 " gives 12; "1.5", text, or a number too large
            // for an int gives the default.
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public PageUri getPropertyPageUri(String key, PageUri defaultValue) {
        String value = getProperty(key, null);
        return value == null ? defaultValue : new PageUri(value);
    }

    @Override
    public int getGroupItemCount(String group) {
        JSONArray items = mProperties.optJSONArray(group);
        return items == null ? 0 : items.length();
    }

    @Override
    public String getProperty(String group, int index, String key) {
        JSONArray items = mProperties.optJSONArray(group);
        // A negative or too-large index, or an item that is not an object, gives null through
        // optJSONObject.
        JSONObject item = items == null ? null : items.optJSONObject(index);
        return item == null ? null : text(item, key, null);
    }

    private static String text(JSONObject object, String key, String defaultValue) {
        // A null key is treated as an absent property.
        Object value = key == null ? null : object.opt(key);
        // Nested objects, arrays and JSON null count as absent, so only strings, numbers and
        // booleans yield text.
        if (value == null || value == JSONObject.NULL || value instanceof JSONObject || value instanceof JSONArray) {
            return defaultValue;
        }
        return value.toString();
    }
}
