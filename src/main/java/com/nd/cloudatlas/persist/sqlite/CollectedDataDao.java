/*
 * Stores each collected record as a row of the table for its kind, turning its JSON values into
 * column values. queryAll reads every row back into a CollectedData batch, and each record keeps
 * its row id. delete later removes exactly those rows by id, so records inserted while a batch was
 * out stay stored. count totals the rows of all four tables.
 */
package com.nd.cloudatlas.persist.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.nd.cloudatlas.data.CollectedData;
import com.nd.cloudatlas.data.DataItem;
import com.nd.cloudatlas.data.DeviceInfo;
import com.nd.cloudatlas.data.Error;
import com.nd.cloudatlas.data.Event;
import com.nd.cloudatlas.data.SessionStatus;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps collected records in the tables of cloud_atlas.db (SqliteHelper), each kind in its own.
 */
public class CollectedDataDao {

    private static final String[] TABLES = {SqliteHelper.TABLE_SESSION_STATUS, SqliteHelper.TABLE_EVENT,
            SqliteHelper.TABLE_ERROR, SqliteHelper.TABLE_DEVICE};

    private final SqliteHelper mHelper;

    public CollectedDataDao(Context context) {
        mHelper = new SqliteHelper(context);
    }

    public void insert(DataItem item) {
        ContentValues values = new ContentValues();
        // Works on a copy of the values, so the record itself is untouched until its row id is
        // set.
        JSONObject fields = item.transformToJSONObject();
        for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = fields.opt(key);
            // Numbers go in as long and everything else as text. read turns integer columns back
            // into longs, so an int set on a record comes back as a long.
            if (value instanceof Number) {
                values.put(key, ((Number) value).longValue());
            } else {
                values.put(key, String.valueOf(value));
            }
        }
        // SQLiteDatabase.insert returns the new row id, or -1 when the row is rejected, which
        // matches the record's unstored default.
        item.setRowId(mHelper.getWritableDatabase().insert(tableOf(item), null, values));
    }

    public long count() {
        long count = 0;
        SQLiteDatabase db = mHelper.getReadableDatabase();
        for (String table : TABLES) {
            count += DatabaseUtils.queryNumEntries(db, table);
        }
        return count;
    }

    public CollectedData queryAll() {
        CollectedData data = new CollectedData();
        SQLiteDatabase db = mHelper.getReadableDatabase();
        read(db, SqliteHelper.TABLE_SESSION_STATUS, SessionStatus.class, data.getSessionList());
        read(db, SqliteHelper.TABLE_EVENT, Event.class, data.getEventList());
        read(db, SqliteHelper.TABLE_ERROR, Error.class, data.getErrorList());
        read(db, SqliteHelper.TABLE_DEVICE, DeviceInfo.class, data.getDeviceList());
        return data;
    }

    public void delete(CollectedData data) {
        List<DataItem> items = new ArrayList<DataItem>();
        items.addAll(data.getSessionList());
        items.addAll(data.getEventList());
        items.addAll(data.getErrorList());
        items.addAll(data.getDeviceList());
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // All deletes of the batch share one transaction, so either all rows go or none do.
        db.beginTransaction();
        try {
            for (DataItem item : items) {
                db.delete(tableOf(item), SqliteHelper._ID + " = ?", new String[]{String.valueOf(item.getRowId())});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static <T extends DataItem> void read(SQLiteDatabase db, String table, Class<T> type, List<T> into) {
        Cursor cursor = db.query(table, null, null, null, null, null, SqliteHelper._ID);
        try {
            while (cursor.moveToNext()) {
                JSONObject fields = new JSONObject();
                // Each record class needs a public no-argument constructor. Without one, a
                // ReflectiveOperationException is rethrown below as IllegalStateException naming
                // the table.
                T item = type.newInstance();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    String column = cursor.getColumnName(i);
                    // The id column sets the row id and is kept out of the values, so it never
                    // reaches the upload body.
                    if (column.equals(SqliteHelper._ID)) {
                        item.setRowId(cursor.getLong(i));
                    } else if (cursor.getType(i) == Cursor.FIELD_TYPE_INTEGER) {
                        fields.put(column, cursor.getLong(i));
                    } else if (!cursor.isNull(i)) {
                        fields.put(column, cursor.getString(i));
                    }
                }
                item.createFromJSONObject(fields);
                into.add(item);
            }
        } catch (JSONException | ReflectiveOperationException e) {
            throw new IllegalStateException(table, e);
        } finally {
            cursor.close();
        }
    }

    /**
     * Anything that is not a session, event or error goes to the device table.
     */
    private static String tableOf(DataItem item) {
        if (item instanceof SessionStatus) {
            return SqliteHelper.TABLE_SESSION_STATUS;
        } else if (item instanceof Event) {
            return SqliteHelper.TABLE_EVENT;
        } else if (item instanceof Error) {
            return SqliteHelper.TABLE_ERROR;
        }
        return SqliteHelper.TABLE_DEVICE;
    }
}
