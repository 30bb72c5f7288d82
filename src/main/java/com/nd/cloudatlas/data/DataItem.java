package com.nd.cloudatlas.data;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * One collected record: its values under the names of its table's columns (the same names that
 * the upload uses), and the id of its row once stored.
 */
public abstract class DataItem {

    private JSONObject mFields = new JSONObject();
    /**
     * Stays -1 until CollectedDataDao.insert sets the row id; SQLite's insert also gives -1 when
     * it fails.
     */
    private long mRowId = -1;

    public long getRowId() {
        return mRowId;
    }

    public void setRowId(long rowId) {
        mRowId = rowId;
    }

    /**
     * A null value removes the column, as JSONObject.put does; a NaN or infinite double is
     * rejected as IllegalArgumentException.
     */
    protected void put(String column, Object value) {
        try {
            mFields.put(column, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(column, e);
        }
    }

    protected Object get(String column) {
        return mFields.opt(column);
    }

    /** A copy of the values. */
    public JSONObject transformToJSONObject() {
        try {
            // Copied through text, so callers can change the result without touching mFields.
            return new JSONObject(mFields.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Takes the values of the object in place of the current ones. */
    public void createFromJSONObject(JSONObject json) throws JSONException {
        // Built apart and swapped in at the end, so a JSONException leaves the old values in
        // place.
        JSONObject fields = new JSONObject();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            fields.put(key, json.get(key));
        }
        mFields = fields;
    }
}
