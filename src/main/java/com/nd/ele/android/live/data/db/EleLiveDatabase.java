/*
 * Holds the database name and its schema version number; the class has no other state or behavior.
 */
package com.nd.ele.android.live.data.db;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 数据库文件
 */
public class EleLiveDatabase {
    public static final String NAME = "EleLiveDatabase";
    public static final int VERSION = 1;

    public EleLiveDatabase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
