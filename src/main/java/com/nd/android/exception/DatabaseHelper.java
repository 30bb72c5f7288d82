package com.nd.android.exception;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The reporter's store, exception_report.db: one row of table_report_exception for each stored
 * exception, oldest first by _id.
 */
class DatabaseHelper extends SQLiteOpenHelper {

    static final String TABLE = "table_report_exception";

    private static final String DB_NAME = "exception_report.db";
    private static final int DB_VERSION = 1;

    private static DatabaseHelper sInstance;

    private final Context mContext;

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    /** The helper of the app's context. */
    static synchronized DatabaseHelper instance(Context context) {
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new DatabaseHelper(app);
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE + " (_id integer primary key autoincrement, component text, "
                + "code integer, level text, detail text, stack text, ext text, time integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    long getCount() {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE);
    }
}
