/*
 * Carries the inputs of one microblog list request: scope, refresh time, result handler, paging
 * values and id bounds, plus a free-form extObj and extra key-value parameters. List fragments
 * fill it in their onSetTaskParam hooks. getUid, getTopic and getGroupId read extObj only when the
 * scope branch and the value's type match; otherwise they return 0 or an empty string.
 */
package com.nd.android.weiboui.fragment.microblogList;

import com.nd.android.weibo.bean.microblog.MicroblogTimeScope;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.task.AsyncGetHandler;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

public class ListTaskParam {
    public boolean isPullRefresh = false;

    public long refreshTime = 0;
    public MicroblogScope microblogScope;
    public AsyncGetHandler asyncGetHandler;
    public boolean isNeedCache = true;

    public long maxRequestId = Long.MAX_VALUE;
    public long minRequestId = -1;
    public long targetDayInMil;
    /**
     * A default of 20 matches the step HomePageMicroblogListFragment uses for its offsets.
     */
    public int pageSize = 20;
    public int page = 0;
    public MicroblogTimeScope timeScope;
    public boolean isExpandFold;
    public boolean isGetWeibListVisible = false;

    /**
     * Its meaning depends on microblogScope.branch; the getters below decode it.
     */
    public Object extObj;
    public Map<String,Object> extendParam;
    public String scopeType = "0";
    public String scopeId = "0";

    public ListTaskParam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ListTaskParam(MicroblogScope microblogScope, long refreshTime, AsyncGetHandler asyncGetHandler) {
        setParam(microblogScope, refreshTime, asyncGetHandler);
    }

    public void setParam(MicroblogScope microblogScope, long refreshTime, AsyncGetHandler asyncGetHandler) {
        this.microblogScope = microblogScope;
        this.refreshTime = refreshTime;
        this.asyncGetHandler = asyncGetHandler;
    }

    /**
     * Requires a non-null microblogScope. Example: the home page stores a Long uid under branch 3
     * and gets it back, while the hot list's Integer type yields 0.
     */
    public long getUid() {
        long uid = 0;
        if (microblogScope.branch == 3
                && extObj != null && extObj instanceof Long) {
            uid = (Long) extObj;
        }
        return uid;
    }

    /**
     * Returns extObj only for branch 4 with a String value; otherwise an empty string.
     */
    public String getTopic() {
        String topic = "";
        if (microblogScope.branch == 4 &&
                extObj != null && extObj instanceof String) {
            topic = (String) extObj;
        }
        return topic;
    }

    /**
     * Returns extObj only for branch 14 with a String value; otherwise an empty string.
     */
    public String getGroupId() {
        String groupId = "";
        if (microblogScope.branch == 14 &&
                extObj != null && extObj instanceof  String) {
            groupId = (String) extObj;
        }
        return groupId;
    }
}
