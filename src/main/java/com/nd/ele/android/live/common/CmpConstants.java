/*
 * Groups the component's string constants into four nested holders. PageName lists page
 * identifiers, Events lists event names, Param lists the keys of values passed with a page or
 * event, and Values lists the play-action strings that go under Param.PLAY_ACTION. Nothing here
 * holds state; changing a string breaks any sender or receiver still using the old text.
 */
package com.nd.ele.android.live.common;

public class CmpConstants {
    public static class PageName {
        public static final String PAGE_LIVE_COURSE = "live_course";
        public static final String PAGE_TEACHER_LIVE_LIST = "lecturer_room_list";
        public static final String PAGE_TEACHER_LIVE_COURSE = "teacher_live";
        public static final String PAGE_RECORD_COURSE = "record_course";

        public static final String PAGE_TEACHER_LIVE_TEST = "teacher_live_test";


    }

    public static class Events {

        public static final String EVENT_ELE_LIVE_FINISH = "event_ele_live_finish";

        /**
         * 课程回调时间上报时间,备注异步操作，异步回调
         * param 状态信息
         */
        public static final String EVENT_ELE_RECORD_PROGRESS = "event_ele_record_progress";

        /**
         * 启动问答窗口
         */
        public static final String EVENT_ELE_LIVE_OPEN_QA = "event_ele_live_open_qa";

        /**
         * 退出播放页
         */
        public static final String EVENT_ELE_LIVE_QUIT_PLAY = "event_ele_live_quit_play";
    }

    /**
     * Several keys here share their string with the matching BundleKey field, such as ROOM_ID and
     * PROVIDER_CODE, so both classes must change together.
     */
    public static class Param {

        /**大纲域*/
        public static final String DOMAIN = "domain";
        public static final String NICK_NAME = "nick_name";
        /**课程id*/
        public static final String ROOM_ID = "room_id";
        /**直播间号码*/
        public static final String ROOM_NUMBER = "room_number";
        /**直播间密码*/
        public static final String ROOM_JOIN_PWD = "room_join_pwd";
        public static final String PROVIDER_CODE = "provider_code";
        public static final String RESOURCE_ID = "resource_id";
        public static final String START_TIME = "start_time";
        public static final String END_TIME = "end_time";

        public static final String TYPE_ID = "type_id";
        /**
         * The field name TITLe ends in a lowercase letter; its value is the same "title" string as
         * BundleKey.TITLE, so callers must use this exact field spelling.
         */
        public static final String TITLe = "title";
        public static final String LOCATION = "location";
        public static final String CURRENT_POSITION = "current_position";

        /**播放动作*/
        public static final String PLAY_ACTION = "play_action";
        public static final String SEEK_TO = "seek_to";

        public static final String REPORT_INTERVAL = "report_interval";

        public static final String K = "k";

        public static final String NOTE_BIZ_PARAM = "note_biz_param";
        public static final String NOTE_BIZ_OTHER_DATA = "note_biz_other_data";
        public static final String NOTE_BIZ_CMP = "note_biz_cmp";
    }

    /**
     * Holds the action strings that Param.PLAY_ACTION carries as the play action; all five are
     * distinct, so a receiver can tell them apart by equality alone.
     */
    public static class Values {

        public static final String ACTION_PLAY = "action_play";

        public static final String ACTION_PAUSE = "action_pause";

        public static final String ACTION_REPORT = "action_report";

        public static final String ACTION_FINISH = "action_finish";

        public static final String ACTION_SEEK = "action_seek";
    }
}
