// Stand-in for the microblog data library (com.nd.android.weibo): the hot list service. A hot list
// of a period (type 0 a day, 1 a week, 2 a month, 3 a quarter, 5 a year) holds the microblogs
// posted in it that got praise, comments or forwards, hottest first, from the local store.
package com.nd.android.weibo.service.impl;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.android.weibo.bean.hot.HotEarliestInfo;
import com.nd.android.weibo.bean.hot.HotEarliestList;
import com.nd.android.weibo.bean.hot.HotMicroblogInfo;
import com.nd.android.weibo.bean.hot.HotMicroblogInfos;
import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.hot.HotWbTopInfos;
import com.nd.android.weibo.dao.LocalStore;
import com.nd.android.weibo.dao.LocalStore.Post;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MicroblogHotService {

    private static final int[] PERIOD_TYPES = {0, 1, 2, 3, 5};

    /** A page (by index) of the hot list of the period holding startTime (none: now). */
    public HotMicroblogInfos getHotMicroblogInfos(int type, long startTime, int page, int limit, String scopeType,
                                                  String scopeId, long orgId, long virtualOrgId, String bizContextId) throws DaoException {
        synchronized (LocalStore.LOCK) {
            LocalStore s = LocalStore.get();
            long start = LocalStore.periodStart(startTime > 0 ? startTime : System.currentTimeMillis(), type, false);
            List<Post> hot = hot(s, type, start, scopeType, scopeId);
            List<HotMicroblogInfo> items = new ArrayList<>();
            for (int i = Math.max(page, 0) * limit; i < hot.size() && items.size() < limit; i++) {
                HotMicroblogInfo item = new HotMicroblogInfo();
                item.setMicroblogInfo(s.view(hot.get(i), LocalStore.uid()));
                items.add(item);
            }
            HotMicroblogInfos infos = new HotMicroblogInfos();
            infos.setItems(items);
            infos.setStartTime(start);
            infos.setFinish((Math.max(page, 0) + 1) * limit >= hot.size());
            return infos;
        }
    }

    /** The top of each current hot list: its hottest microblog. */
    public HotWbTopInfos getTopInfo(long orgId, long virtualOrgId) throws DaoException {
        return getTopInfo(null, null, orgId, virtualOrgId);
    }

    public HotWbTopInfos getTopInfo(String scopeType, String scopeId, long orgId, long virtualOrgId) throws DaoException {
        synchronized (LocalStore.LOCK) {
            LocalStore s = LocalStore.get();
            List<HotWbTopInfo> items = new ArrayList<>();
            for (int type : PERIOD_TYPES) {
                List<Post> hot = hot(s, type, LocalStore.periodStart(System.currentTimeMillis(), type, false),
                        scopeType, scopeId);
                if (!hot.isEmpty()) {
                    Post p = hot.get(0);
                    HotWbTopInfo top = new HotWbTopInfo();
                    top.setTopId(type + ":" + p.info.getId());
                    top.setTopType(1);
                    top.setSecType(type);
                    top.setContent(p.info.getArticle());
                    top.setImages(MicroblogService.isEmpty(p.info.getImage()) ? new ArrayList<String>()
                            : new ArrayList<>(Arrays.asList(p.info.getImage().split(","))));
                    top.setUids(new ArrayList<>(Collections.singletonList(p.info.getUid())));
                    top.setUrl("cmp://com.nd.social.weibo/weiboDetailPage?id=" + p.info.getId());
                    top.setGlanceNum(p.info.getGlanceNum());
                    items.add(top);
                }
            }
            HotWbTopInfos infos = new HotWbTopInfos();
            infos.setItems(items);
            return infos;
        }
    }

    /** The periods (newest first) in which the user had a microblog on the hot list of the type. */
    public HotEarliestList getUsrHotHistory(String uid, String type, long offset, int limit, String scopeType,
                                            String scopeId, String bizContextId) throws DaoException {
        synchronized (LocalStore.LOCK) {
            LocalStore s = LocalStore.get();
            int periodType = Integer.parseInt(type);
            List<Long> starts = new ArrayList<>();
            for (Post p : s.posts) {
                long start = LocalStore.periodStart(p.info.getCreatedAt().getTime(), periodType, false);
                if (String.valueOf(p.info.getUid()).equals(uid) && !starts.contains(start)
                        && hot(s, periodType, start, scopeType, scopeId).contains(p)) {
                    starts.add(start);
                }
            }
            Collections.sort(starts, Collections.reverseOrder());
            List<HotEarliestInfo> items = new ArrayList<>();
            for (int i = (int) Math.max(offset, 0); i < starts.size() && items.size() < limit; i++) {
                HotEarliestInfo info = new HotEarliestInfo();
                info.setValue(starts.get(i));
                items.add(info);
            }
            HotEarliestList list = new HotEarliestList();
            list.setItems(items);
            return list;
        }
    }

    /** The hot list of the period from start, in the scope (none, or the hot list's own "-9": all). */
    private static List<Post> hot(LocalStore s, int type, long start, String scopeType, String scopeId) {
        long end = LocalStore.periodStart(start, type, true);
        boolean allScopes = MicroblogService.isEmpty(scopeType) || "-9".equals(scopeType);
        List<Post> hot = MicroblogTimeLineService.select(s, -1, -1, LocalStore.uid(), (st, p, v) -> {
            long created = p.info.getCreatedAt().getTime();
            return created >= start && created < end && st.heat(p.info.getId()) > 0
                    && (allScopes || scopeType.equals(p.info.getScopeType())
                    && (MicroblogService.isEmpty(scopeId) || scopeId.equals(p.info.getScopeId())));
        });
        Collections.sort(hot, (a, b) -> s.heat(b.info.getId()) - s.heat(a.info.getId()));
        return hot;
    }
}
