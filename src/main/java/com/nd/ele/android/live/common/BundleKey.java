/*
 * Holds the string keys under which live-room and record values (room id, times, names, provider
 * code, note parameters and so on) are stored and read, so writer and reader agree on one
 * spelling. Many values match those in CmpConstants.Param exactly, so a key renamed in one class
 * no longer matches the other.
 */
package com.nd.ele.android.live.common;

public class BundleKey {
    public static final String ROOM_ID = "room_id";
    public static final String START_TIME = "start_time";
    public static final String NICK_NAME = "nick_name";
    public static final String REAL_NAME = "real_name";
    public static final String TITLE = "title";
    public static final String IS_EXIT = "is_exit";
    public static final String TYPE_ID = "type_id";
    public static final String COURSE_ID = "course_id";
    public static final String END_TIME = "end_time";
    public static final String AUTHORITY_K = "authority_k";
    public static final String DOMAIN = "domain";
    public static final String RESOURCE_ID = "resource_id";
    public static final String ROOM_JOIN_PWD = "room_join_pwd";
    public static final String PROVIDER_CODE = "provider_code";
    public static final String RECORD = "record";
    public static final String QUALITY = "quality";
    public static final String NOTE_BIZ_PARAM = "note_biz_param";
    public static final String NOTE_BIZ_OTHER_DATA = "note_biz_other_data";
    public static final String NOTE_BIZ_CMP = "note_biz_cmp";
    public static final String ROOM_NUMBER = "room_number";
    public static final String REPORT_INTERVAL = "report_interval";
    /**
     * Unlike the other keys, this one is a dotted event name rather than a snake_case parameter
     * key.
     */
    public static final String EVENT_STOP_PLAY = "com.nd.ele.lesson.stopPlay";

}
