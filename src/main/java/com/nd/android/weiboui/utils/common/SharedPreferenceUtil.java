/*
 * Static wrappers over a named, app-private SharedPreferences file. Each call opens the file by
 * name, then either reads one key with a default or writes or removes one key and applies the
 * change. The writers and the string and long readers first check for a null context or empty file
 * name, and then do nothing or return their default. The int and boolean readers skip that check,
 * so they require a valid context and name. Nothing is cached between calls.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/** SharedPreference通用方法* */
public class SharedPreferenceUtil {
    public SharedPreferenceUtil() {
    }

    /**
     * Returns null for a null context or an empty name. Callers that test the same condition first
     * never receive that null.
     */
    private static SharedPreferences getSharedPreference(Context pContext, String name) {
        SharedPreferences mSharedPreferences = null;
        if (pContext != null && !TextUtils.isEmpty(name)) {
            mSharedPreferences = pContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    private static SharedPreferences.Editor getEditor(Context context, String namePreferences) {
        SharedPreferences.Editor editor = null;
        if (context != null && !TextUtils.isEmpty(namePreferences)) {
            // This guard matches the one in getSharedPreference, so edit() is only reached when a
            // preferences object was returned.
            editor = getSharedPreference(context, namePreferences).edit();
        }
        return editor;
    }
    
    public static void saveStringPreference(Context context, String namePreferences, String key, String value) {
        if (context != null && !TextUtils.isEmpty(namePreferences))
        {
            SharedPreferences.Editor editor = getEditor(context, namePreferences);
            editor.putString(key, value);
            // apply updates the in-memory value at once, so an immediate read sees it, and writes
            // to disk in the background without reporting the outcome.
            editor.apply();
        }
    }

    public static void saveLongPreference(Context context, String namePreferences, String key, long value) {
        if (context != null && !TextUtils.isEmpty(namePreferences))
        {
            SharedPreferences.Editor editor = getEditor(context, namePreferences);
            editor.putLong(key, value);
            editor.apply();
        }
    }

    public static String getStringPreference(Context context, String namePreferences, String key) {
        // A missing key, a null context and an empty name all yield "", so a caller cannot tell an
        // unset key from a stored empty string.
        String token = "";

        if (context != null && !TextUtils.isEmpty(namePreferences)) {
            token = getSharedPreference(context, namePreferences).getString(key, "");
        }
        return token;
    }

    public static long getLongPreference(Context context, String namePreferences, String key) {
        // Likewise, 0 stands for both a stored zero and any missing value.
        long value = 0;

        if (context != null && !TextUtils.isEmpty(namePreferences)) {
            value = getSharedPreference(context, namePreferences).getLong(key, 0);
        }
        return value;
    }

    public static void saveIntPreference(Context context, String namePreferences, String key, int value) {
        if (context != null && !TextUtils.isEmpty(namePreferences))
        {
            SharedPreferences.Editor editor = getEditor(context, namePreferences);
            editor.putInt(key, value);
            editor.apply();
        }
    }

    public static int getIntPreference(Context context, String namePreferences, String key, int defaultValue) {
        // Unlike the string and long readers, this needs a non-null context and a non-empty name,
        // because getSharedPreference's result is used directly.
        return getSharedPreference(context, namePreferences).getInt(key, defaultValue);
    }
    
    public static void removePreference(Context context, String namePreferences, String key) {
    	if (context != null && !TextUtils.isEmpty(namePreferences))
        {
            SharedPreferences.Editor editor = getEditor(context, namePreferences);
            editor.remove(key);
            editor.apply();
        }
    }

    public static boolean getBooleanPreference(Context context, String namePreferences, String key, boolean defaultValue) {
        // Same precondition as getIntPreference: a non-null context and a non-empty name.
        return getSharedPreference(context, namePreferences).getBoolean(key, defaultValue);
    }

    /**
     * The argument named defaultValue is the value that gets stored.
     */
    public static void saveBooleanPreference(Context context,String namePreferences,String key,boolean defaultValue) {
        if (context != null && !TextUtils.isEmpty(namePreferences))
        {
            SharedPreferences.Editor editor = getEditor(context, namePreferences);
            editor.putBoolean(key,defaultValue);
            editor.apply();
        }
    }
}
