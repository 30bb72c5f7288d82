// Stand-in for the microblog data library (com.nd.android.weibo): the timeline service. Each list is
// the microblogs of the local store (LocalStore) that the signed-in user may see and that the list
// takes in, newest first. Id paging is exclusive on both ends: below maxId (none when 0 or less) and
// above minId (none when negative); offset paging skips the first items.
package com.nd.android.weibo.service.impl;

import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogTimeScope;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.dao.LocalStore;
import com.nd.android.weibo.dao.LocalStore.Post;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MicroblogTimeLineService {

    /** A run of at least this many microblogs of one user in the following timeline is folded. */
    private static final int FOLD_RUN = 3;

    /** Which posts a list takes in. */
    interface Filter {
        boolean accept(LocalStore s, Post p, long viewer);
    }

    public MicroblogDetailList getSquareMicroblogListByScope(String scopeType, long maxId, int count, boolean needCount,
                                                             long orgId, long virtualOrgId, String bizContextId) throws DaoException {
        return page(maxId, -1, count, (s, p, v) -> scopeType.equals(p.info.getScopeType()));
    }

    /** The public square: microblogs posted in the public scope type "0". */
    public MicroblogDetailList getSquareMicroblogListBySquare(long maxId, int count, boolean needCount, long orgId,
                                                              long virtualOrgId) throws DaoException {
        return page(maxId, -1, count, (s, p, v) -> "0".equals(p.info.getScopeType()));
    }

    /** A unit's microblogs: scope type "1" and the unit's id. */
    public MicroblogDetailList getSquareUnitMicroblogList(MicroblogScope scope, long maxId, int count,
                                                          boolean needCount,
                                                          long orgId, long virtualOrgId, String bizContextId) throws DaoException {
        return page(maxId, -1, count, (s, p, v) -> "1".equals(p.info.getScopeType())
                && scope.scopeId.equals(p.info.getScopeId()));
    }

    public MicroblogDetailList getSquareMicroblogList(String circleId, long maxId, int count, boolean needCount,
                                                      long orgId, long virtualOrgId, String bizContextId) throws DaoException {
        return page(maxId, -1, count, (s, p, v) -> circleId.equals(p.info.getScopeId()));
    }

    /** A circle's microblogs: scope type "2" and the circle's id. */
    public MicroblogDetailList getCircleMicroblogList(String circleId, long maxId, int count, boolean needCount,
                                                      long orgId, long virtualOrgId) throws DaoException {
        return page(maxId, -1, count, (s, p, v) -> "2".equals(p.info.getScopeType())
                && circleId.equals(p.info.getScopeId()));
    }

    /** A discussion group's microblogs: those posted in the group's scope id. */
    public MicroblogDetailList getGroupMicroblogList(String groupId, long maxId, int count, boolean needCount,
                                                     long orgId, long virtualOrgId) throws DaoException {
        return page(maxId, -1, count, (s, p, v) -> groupId.equals(p.info.getScopeId()));
    }

    public MicroblogDetailList getUserMicroblogList(long uid, long maxId, int count, boolean needCount, long orgId,
                                                    long virtualOrgId) throws DaoException {
        return getUserMicroblogList(uid, maxId, -1, count, needCount, orgId, virtualOrgId);
    }

    public MicroblogDetailList getUserMicroblogList(long uid, long maxId, long minId, int count, boolean needCount,
                                                    long orgId, long virtualOrgId) throws DaoException {
        return page(maxId, minId, count, (s, p, v) -> p.info.getUid() == uid);
    }

    /** The microblogs of a topic ("name" or "#name#"), in the scope's type and id when it names them. */
    public MicroblogDetailList getTopicMicroblogListWithPost(MicroblogScope scope, String topic, long maxId, int count,
                                                             boolean needCount, long orgId, long virtualOrgId,
                                                             String bizContextId) throws DaoException {
        String tag = topic.startsWith("#") ? topic : "#" + topic + "#";
        return page(maxId, -1, count, (s, p, v) -> p.info.getContent().contains(tag) && (scope == null
                || (MicroblogService.isEmpty(scope.scopeType) || scope.scopeType.equals(p.info.getScopeType()))
                && (MicroblogService.isEmpty(scope.scopeId) || scope.scopeId.equals(p.info.getScopeId()))));
    }

    /** The microblogs pinned to topics on the square: nothing pins them here, so none. */
    public MicroblogDetailList getSquareTopicTopMicroblogList() throws DaoException {
        return page(-1, -1, 0, (s, p, v) -> false);
    }

    /** The handpicked microblogs: those their authors marked best, in the scope type when given. */
    public MicroblogDetailList getHandpickMicroblogList(int offset, int count, boolean needCount, String scope,
                                                        String scopeId, long orgId, long virtualOrgId,
                                                        String bizContextId) throws DaoException {
        return offsetPage(offset, count, (s, p, v) -> p.info.getBestPeriod() != null
                && !p.info.getBestPeriod().isEmpty() && (scope == null || scope.equals(p.info.getScopeType()))
                && (scopeId == null || scopeId.equals(p.info.getScopeId())));
    }

    public MicroblogDetailList getMicroblogListNew(String filter, String orderBy, String startTime, String endTime,
                                                   int offset, int pageSize, boolean needCount,
                                                   Map<String, String> params) throws DaoException {
        return getMicroblogList(filter, orderBy, startTime, endTime, offset, pageSize, needCount, params);
    }

    /**
     * The microblogs that the filter takes in ("uid eq 1 and scope_type eq 0 and scope_id eq 0"),
     * created between the start and end times (milliseconds, inclusive; empty: no bound), and with
     * params' period_best (0 to 3), only those marked best of that period.
     */
    public MicroblogDetailList getMicroblogList(String filter, String orderBy, String startTime, String endTime,
                                                int offset, int pageSize, boolean needCount,
                                                Map<String, String> params) throws DaoException {
        List<String[]> terms = new ArrayList<>();
        if (!MicroblogService.isEmpty(filter)) {
            for (String term : filter.trim().split("\\s+and\\s+")) {
                String[] parts = term.trim().split("\\s+eq\\s+");
                if (parts.length != 2) {
                    throw LocalStore.error(400, "MBLOG/INVALID_ARGUMENT", "cannot read filter " + filter);
                }
                terms.add(new String[]{parts[0].trim(), parts[1].trim().replace("'", "")});
            }
        }
        long start = time(startTime, Long.MIN_VALUE);
        long end = time(endTime, Long.MAX_VALUE);
        String best = params == null || MicroblogService.isEmpty(params.get("period_best")) ? null
                : MicroblogService.BEST_KEYS[Integer.parseInt(params.get("period_best"))];
        return offsetPage(offset, pageSize, (s, p, v) -> {
            long created = p.info.getCreatedAt().getTime();
            if (created < start || created > end || best != null && (p.info.getBestPeriod() == null
                    || MicroblogService.isEmpty((String) p.info.getBestPeriod().get(best)))) {
                return false;
            }
            for (String[] term : terms) {
                String value = "uid".equals(term[0]) ? String.valueOf(p.info.getUid())
                        : "scope_type".equals(term[0]) ? p.info.getScopeType()
                        : "scope_id".equals(term[0]) ? p.info.getScopeId() : null;
                if (!term[1].equals(value)) {
                    return false;
                }
            }
            return true;
        });
    }

    /**
     * The following timeline: the user's and their followed users' microblogs. With fold, a run of
     * FOLD_RUN or more microblogs of one user shows its first and folds the rest (folds: the run's
     * size, its first and last id).
     */
    public MicroblogDetailList getFollowUserMicroblogList(long maxId, long minId, int count, boolean needCount,
                                                          boolean fold, long orgId, long virtualOrgId) throws DaoException {
        Filter following = (s, p, v) -> p.info.getUid() == v || s.isFollowing(v, p.info.getUid());
        if (!fold) {
            return page(maxId, minId, count, following);
        }
        synchronized (LocalStore.LOCK) {
            LocalStore s = LocalStore.get();
            long viewer = LocalStore.uid();
            List<Post> posts = select(s, maxId, minId, viewer, following);
            List<MicroblogInfo> items = new ArrayList<>();
            List<MicroblogFoldInfo> folds = new ArrayList<>();
            int i = 0;
            while (i < posts.size() && items.size() < count) {
                int end = i + 1;
                while (end < posts.size() && posts.get(end).info.getUid() == posts.get(i).info.getUid()) {
                    end++;
                }
                List<Post> run = posts.subList(i, end);
                if (run.size() >= FOLD_RUN) {
                    items.add(s.view(run.get(0), viewer));
                    MicroblogFoldInfo info = new MicroblogFoldInfo();
                    info.setUid(run.get(0).info.getUid());
                    info.setCount(run.size());
                    info.setMaxMid(run.get(0).info.getMid());
                    info.setMinMid(run.get(run.size() - 1).info.getMid());
                    folds.add(info);
                } else {
                    for (Post p : run) {
                        items.add(s.view(p, viewer));
                    }
                }
                i = end;
            }
            MicroblogDetailList list = list(items, posts.size(), i >= posts.size());
            list.setFolds(folds);
            return list;
        }
    }

    /** A custom group's timeline: there are no groups of followed users here, so no group is found. */
    public MicroblogDetailList getCustomGroupMicroblogList(String groupId, long maxId, long minId, int count,
                                                           boolean needCount, boolean fold, long orgId,
                                                           long virtualOrgId) throws DaoException {
        throw LocalStore.error(404, "MBLOG/GROUP_NOT_EXIST", "no group " + groupId);
    }

    /** The range of microblog ids posted in [start, end); none posted, 0 to 0, a range that holds no id. */
    public MicroblogTimeScope getMidScopeWithTimeScope(long start, long end, long orgId, long virtualOrgId) throws DaoException {
        synchronized (LocalStore.LOCK) {
            MicroblogTimeScope scope = new MicroblogTimeScope();
            for (Post p : LocalStore.get().posts) {
                long created = p.info.getCreatedAt().getTime();
                if (created >= start && created < end) {
                    if (scope.getMinMid() == 0) {
                        scope.setMinMid(p.info.getMid());
                    }
                    scope.setMaxMid(p.info.getMid());
                }
            }
            return scope;
        }
    }

    /** The visible posts the filter takes in, newest first, between the ids. */
    static List<Post> select(LocalStore s, long maxId, long minId, long viewer, Filter filter) {
        List<Post> posts = new ArrayList<>();
        for (int i = s.posts.size() - 1; i >= 0; i--) {
            Post p = s.posts.get(i);
            long mid = p.info.getMid();
            if ((maxId <= 0 || mid < maxId) && mid > minId && s.visible(p, viewer) && filter.accept(s, p, viewer)) {
                posts.add(p);
            }
        }
        return posts;
    }

    static MicroblogDetailList page(long maxId, long minId, int count, Filter filter) {
        return page(maxId, minId, 0, count, filter);
    }

    static MicroblogDetailList offsetPage(int offset, int count, Filter filter) {
        return page(-1, -1, offset, count, filter);
    }

    private static MicroblogDetailList page(long maxId, long minId, int offset, int count, Filter filter) {
        synchronized (LocalStore.LOCK) {
            LocalStore s = LocalStore.get();
            long viewer = LocalStore.uid();
            List<Post> posts = select(s, maxId, minId, viewer, filter);
            List<MicroblogInfo> items = new ArrayList<>();
            for (int i = Math.max(offset, 0); i < posts.size() && i < offset + count; i++) {
                items.add(s.view(posts.get(i), viewer));
            }
            return list(items, posts.size(), offset + count >= posts.size());
        }
    }

    private static MicroblogDetailList list(List<MicroblogInfo> items, int count, boolean finished) {
        MicroblogDetailList list = new MicroblogDetailList();
        list.setItems(items);
        list.setCount(count);
        list.setIsFinished(finished);
        list.setFolds(new ArrayList<MicroblogFoldInfo>());
        return list;
    }

    private static long time(String value, long none) throws DaoException {
        if (MicroblogService.isEmpty(value)) {
            return none;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw LocalStore.error(400, "MBLOG/INVALID_ARGUMENT", "not a time in milliseconds: " + value);
        }
    }
}
