/*
 * Names the live_doc table and its room_id and page_paths columns as string constants for database
 * code.
 */
package com.nd.ele.android.live.data.db;

public interface DbConstants {
    interface Table {
        String LIVE_DOC = "live_doc";
    }
    interface Column {
        String ROOM_ID = "room_id";
        String PAGE_PATHS = "page_paths";
    }
}
