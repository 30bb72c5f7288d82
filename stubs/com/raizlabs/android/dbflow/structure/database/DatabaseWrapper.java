// Stand-in for DBFlow (not served): an open SQLite database.
package com.raizlabs.android.dbflow.structure.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseWrapper {

    private final SQLiteDatabase mDatabase;

    public DatabaseWrapper(SQLiteDatabase database) {
        mDatabase = database;
    }

    public Cursor rawQuery(String query, String[] args) {
        return mDatabase.rawQuery(query, args);
    }

    /**
     * Throws android.database.SQLException when the row can't be inserted, where
     * SQLiteDatabase.insert would give -1.
     */
    public long insert(String table, ContentValues values) {
        return mDatabase.insertOrThrow(table, null, values);
    }

    public int update(String table, ContentValues values, String where, String[] args) {
        return mDatabase.update(table, values, where, args);
    }
}
