/*
 * Defines and creates the SQLite schema for the SDK's local store in cloud_atlas.db, with five
 * tables for session status, login history, events, errors and device snapshots. SQLiteOpenHelper
 * calls onCreate when the file is first opened and onUpgrade when DB_VERSION exceeds the stored
 * version. The upgrade path drops every table and rebuilds it through onCreate, so stored rows do
 * not survive a version bump. Every table has the same three columns: an autoincrement _id key, a
 * free-form extra text column and an integer state column.
 */
package com.nd.cloudatlas.persist.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.cloudatlas.log.LogProxy;
import com.nd.sdp.imapp.fix.Hack;

public class SqliteHelper extends SQLiteOpenHelper {
    /**
     * Package-private names. Any query against these tables must use exactly these strings, since
     * the DDL below is built from them.
     */
    static final String TABLE_SESSION_STATUS = "session_status";
    static final String TABLE_LOGIN_HIS = "login_his";
    static final String TABLE_EVENT = "event";
    static final String TABLE_ERROR = "error";
    static final String TABLE_DEVICE = "device";
    static final String _ID = "_id";

    private static final String DB_NAME = "cloud_atlas.db";
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on existing installs, which
     * discards the data in all five tables.
     */
    private static final int DB_VERSION = 1;

    /**
     * These two columns are appended as the last two columns of every table below.
     */
    private static final String STATE = "state";
    private static final String EXTRA = "extra";


    public SqliteHelper(Context context) {
        // Passing null as the factory selects the default cursor factory. The file is not opened
        // here but on the first getReadableDatabase or getWritableDatabase call.
        super(context, DB_NAME, null, DB_VERSION);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogProxy.d("SqliteHelper.onCreate, DB_VERSION = " + DB_VERSION);

        // 会话状态表
        String sql = "create table " + TABLE_SESSION_STATUS +
                "(" + _ID + " integer primary key autoincrement, " +
                "session_id varchar(64), " +
                "session_status integer, " +
                "user_id varchar(64), " +
                "app_ver varchar(64), " +
                "is_register integer, " +
                "time integer, " +
                "time_format varchar(64), " +
                "ip varchar(64), " +
                "gps varchar(64), " +
                "network_type varchar(64), " +
                "battery integer, " +
                "remain_ram varchar(64), " +
                EXTRA + " text, " +
                STATE + " integer )";
        // Column spelling differs between tables: this one uses snake_case (session_id, app_ver),
        // while the login, event, error and device tables mostly use camelCase names such as
        // userId and timeFormat. Column names therefore cannot be shared across tables.
        db.execSQL(sql);

        // 登录历史表
        sql = "create table " + TABLE_LOGIN_HIS +
                "(" + _ID + " integer primary key autoincrement, " +
                "userId varchar(64), " +
                "type integer, " +
                "provider varchar(64), " +
                "time integer, " +
                "timeFormat varchar(64), " +
                "session_id varchar(64), " +
                EXTRA + " text, " +
                STATE + " integer )";
        db.execSQL(sql);

        // 事件表
        sql = "create table " + TABLE_EVENT +
                "(" + _ID + " integer primary key autoincrement, " +
                "id varchar(64), " +
                "userId varchar(64), " +
                "app_ver varchar(64), " +
                "time integer, " +
                "timeFormat varchar(64), " +
                "value text, " +
                EXTRA + " text, " +
                STATE + " integer )";
        db.execSQL(sql);

        // 错误表
        sql = "create table " + TABLE_ERROR +
                "(" + _ID + " integer primary key autoincrement, " +
                "type integer, " +
                "app_ver varchar(64), " +
                "time integer, " +
                "timeFormat varchar(64), " +
                "msg text, " +
                "value text, " +
                EXTRA + " text, " +
                STATE + " integer )";
        db.execSQL(sql);

        // 设备表
        sql = "create table " + TABLE_DEVICE + "(" +
                _ID + " integer primary key autoincrement, " +
                "brand varchar(64), " +
                "model varchar(64), " +
                "capacity varchar(64), " +
                "carrier varchar(64), " +
                "channelId varchar(64), " +
                "cpu varchar(64), " +
                "cpuCoreNumber integer, " +
                "cpuFrequency integer, " +
                "curBattery integer , " +
                "lang varchar(64), " +
                "manufacturer varchar(64), " +
                "network varchar(64), " +
                "ram varchar(64), " +
                "remainRam varchar(64), " +
                "screenWidth integer , " +
                "screenHeight integer , " +
                "validSince integer, " +
                "validSinceFormat varchar(64), " +
                "systemVersion varchar(64), " +
                EXTRA + " text, " +
                STATE + " integer )";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogProxy.d("SqliteHelper.onUpgrade, oldVersion = " + oldVersion + ", newVersion = " + newVersion);

        // Tables are dropped rather than altered, whatever oldVersion is, and "if exists" lets
        // this run even when a table is absent. onCreate then rebuilds the current schema.
        db.execSQL("drop table if exists " + TABLE_SESSION_STATUS);
        db.execSQL("drop table if exists " + TABLE_LOGIN_HIS);
        db.execSQL("drop table if exists " + TABLE_EVENT);
        db.execSQL("drop table if exists " + TABLE_ERROR);
        db.execSQL("drop table if exists " + TABLE_DEVICE);

        onCreate(db);
    }
}
