// Stand-in for the microblog data library (com.nd.android.weibo): the microblog service. It posts,
// forwards, deletes and reads microblogs, counts views, lists topics and keeps reports and best
// marks, all in the local store (LocalStore).
package com.nd.android.weibo.service.impl;

import android.util.Base64;

import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogGlanceInfo;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogReportInfo;
import com.nd.android.weibo.bean.microblog.MicroblogTopic;
import com.nd.android.weibo.bean.microblog.MicroblogTopicList;
import com.nd.android.weibo.bean.microblog.attach.MicroblogGeographyInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.dao.LocalStore;
import com.nd.android.weibo.dao.LocalStore.Post;
import com.nd.android.weibo.dao.microblog.bean.MicroblogBestSignIds;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPublishInfo;
import com.nd.android.weibo.dao.microblog.bean.MicroblogRepostInfo;
import com.nd.smartcan.frame.exception.DaoException;

import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class MicroblogService {

    /** The best marks of MicroblogBestSignIds' periods 0 to 3, and their period types. */
    static final String[] BEST_KEYS = {"week", "month", "quarter", "year"};
    private static final int[] BEST_PERIODS = {1, 2, 3, 5};

    public MicroblogInfo createMicroblog(MicroblogPublishInfo info, long orgId, long virtualOrgId, String bizContextId)
            throws DaoException {
        LocalStore.reachable();
        synchronized (LocalStore.LOCK) {
            LocalStore s = LocalStore.get();
            long uid = LocalStore.signedIn();
            if (isEmpty(info.getContent()) && isEmpty(info.getImageList()) && isEmpty(info.getAudioId())
                    && isEmpty(info.getVideoId()) && isEmpty(info.getVoteId())) {
                throw LocalStore.error(400, "MBLOG/CONTENT_REQUIRED", "a microblog needs content");
            }
            if (!isEmpty(info.getVoteId()) && !s.votes.containsKey(info.getVoteId())) {
                throw LocalStore.error(404, "MBLOG/VOTE_NOT_FOUND", "no vote " + info.getVoteId());
            }
            Post p = newPost(s, uid, info.getContent(), info.getSource(), info.getScopeType(), info.getScopeId(),
                    info.getPublishType(), info.getPermitUids(), info.getForbidtUids(), orgId);
            MicroblogInfo m = p.info;
            m.setImage(info.getImageList());
            m.setAudioId(info.getAudioId());
            m.setVideoId(info.getVideoId());
            m.setVoteId(info.getVoteId());
            m.setCategory(info.getCategory());
            m.setAddition(info.getAddition());
            m.setVisibility(info.getVisibility());
            m.setGeo(geo(info.getLatitude(), info.getLongtitude(), info.getCity(), info.getAdderss()));
            if (!isEmpty(info.getCipher())) {
                m.setMicroBlogCipher(encrypt(info.getCipher(), m.getId() + m.getCreatedAt().getTime()));
            }
            add(s, p);
            return s.view(p, uid);
        }
    }

    public MicroblogInfo repostMicroblog(MicroblogRepostInfo info, long orgId, long virtualOrgId, String bizContextId)
            throws DaoException {
        LocalStore.reachable();
        synchronized (LocalStore.LOCK) {
            LocalStore s = LocalStore.get();
            long uid = LocalStore.signedIn();
            Post target = visiblePost(s, info.getId(), uid);
            Post p = newPost(s, uid, info.getContent(), info.getSource(), info.getScopeType(), info.getScopeId(),
                    info.getPublishType(), info.getPermitUids(), info.getForbidtUids(), orgId);
            p.info.setAddition(info.getmAddition());
            p.info.setGeo(geo(info.getLatitude(), info.getLongtitude(), info.getCity(), info.getAdderss()));
            return repost(s, p, target, uid);
        }
    }

    /** Forwards the microblog into the scope (none: the scope of the microblog forwarded). */
    public MicroblogInfo repostMicroblog(String microblogId, String content, String source, MicroblogScope scope,
                                         long orgId, long virtualOrgId, String bizContextId) throws DaoException {
        synchronized (LocalStore.LOCK) {
            LocalStore s = LocalStore.get();
            long uid = LocalStore.signedIn();
            Post target = visiblePost(s, microblogId, uid);
            String scopeType = scope == null ? target.info.getScopeType() : scope.scopeType;
            String scopeId = scope == null ? target.info.getScopeId() : scope.scopeId;
            Post p = newPost(s, uid, content, source, scopeType, scopeId, 0, null, null, orgId);
            return repost(s, p, target, uid);
        }
    }

    /** Deletes the user's own microblog; forwards of it then show it as deleted. */
    public MicroblogInfo deleteMicroblog(String microblogId, long orgId, long virtualOrgId, String bizContextId)
            throws DaoException {
        synchronized (LocalStore.LOCK) {
            LocalStore s = LocalStore.get();
            long uid = LocalStore.signedIn();
            Post p = visiblePost(s, microblogId, uid);
            if (p.info.getUid() != uid) {
                throw LocalStore.error(403, "MBLOG/FORBIDDEN", "not the author of " + microblogId);
            }
            p.deleted = true;
            return LocalStore.copy(p.info);
        }
    }

    public MicroblogInfo getMicroblogDetail(String microblogId, long orgId, long virtualOrgId, String bizContextId)
            throws DaoException {
        synchronized (LocalStore.LOCK) {
            LocalStore s = LocalStore.get();
            long uid = LocalStore.uid();
            return s.view(visiblePost(s, microblogId, uid), uid);
        }
    }

    /** The microblogs with the ids, in their order; those the user may not see are left out. */
    public MicroblogDetailList getMicroblogDetailList(List<String> ids, long orgId, long virtualOrgId) throws DaoException {
        synchronized (LocalStore.LOCK) {
            LocalStore s = LocalStore.get();
            long uid = LocalStore.uid();
            List<MicroblogInfo> items = new ArrayList<>();
            for (String id : ids) {
                Post p = s.post(id);
                if (p != null && s.visible(p, uid)) {
                    items.add(s.view(p, uid));
                }
            }
            MicroblogDetailList list = new MicroblogDetailList();
            list.setItems(items);
            list.setCount(items.size());
            list.setIsFinished(true);
            return list;
        }
    }

    /** The forwards of a microblog, newest first, below maxId. */
    public MicroblogDetailList getMicroblogRepostList(String microblogId, long maxId, int count, boolean needCount,
                                                      long orgId, long virtualOrgId, String bizContextId) throws DaoException {
        return MicroblogTimeLineService.page(maxId, -1, count, (s, p, v) -> microblogId.equals(p.repostOf));
    }

    public MicroblogGlanceInfo addMicroblogGlance(String microblogId, long orgId, long virtualOrgId, String bizContext)
            throws DaoException {
        synchronized (LocalStore.LOCK) {
            LocalStore s = LocalStore.get();
            Post p = visiblePost(s, microblogId, LocalStore.uid());
            p.info.setGlanceNum(p.info.getGlanceNum() + 1);
            MicroblogGlanceInfo glance = new MicroblogGlanceInfo();
            glance.setId(microblogId);
            glance.setGlanceNum(p.info.getGlanceNum());
            return glance;
        }
    }

    public MicroblogTopicList getHotTopicList(int page, int rpp, boolean isRefresh, long orgId, long virtualOrgId) throws DaoException {
        return topics(null, null, page, rpp);
    }

    public MicroblogTopicList getHotTopicList(MicroblogScope scope, int page, int rpp, boolean isRefresh, long orgId,
                                              long virtualOrgId) throws DaoException {
        return scope == null ? topics(null, null, page, rpp) : topics(scope.scopeType, scope.scopeId, page, rpp);
    }

    /** A page (from 0) of the topics of the microblogs of a scope type (and scope id), most named first. */
    public MicroblogTopicList getSquareTopicList(int page, int rpp, boolean isRefresh, String filterType,
                                                 String filterKey) throws DaoException {
        return topics(filterType, filterKey, page, rpp);
    }

    /**
     * Marks a pinned topic microblog read. Nothing pins microblogs to topics here, so there is
     * nothing to mark: the microblog must exist, and no pinned topics are answered.
     */
    public MicroblogTopicList markTopicTopMircroblagRead(String microblogId) throws DaoException {
        synchronized (LocalStore.LOCK) {
            LocalStore s = LocalStore.get();
            visiblePost(s, microblogId, LocalStore.uid());
            MicroblogTopicList list = new MicroblogTopicList();
            list.setItems(new ArrayList<MicroblogTopic>());
            return list;
        }
    }

    public MicroblogReportInfo reportMicroblog(String microblogId, int type, String content, long orgId,
                                               long virtualOrgId, String bizContextId) throws DaoException {
        synchronized (LocalStore.LOCK) {
            LocalStore s = LocalStore.get();
            long uid = LocalStore.signedIn();
            visiblePost(s, microblogId, uid);
            MicroblogReportInfo report = new MicroblogReportInfo();
            report.setId(UUID.randomUUID().toString());
            report.setObjectId(microblogId);
            report.setType(type);
            report.setContent(content);
            s.reports.add(report);
            return LocalStore.copy(report);
        }
    }

    /** Marks the user's microblogs best of their week, month, quarter or year (period 0 to 3). */
    public MicroblogDetailList setBestMicroblog(MicroblogBestSignIds ids) throws DaoException {
        if (ids.getPeriod() < 0 || ids.getPeriod() >= BEST_KEYS.length) {
            throw LocalStore.error(400, "MBLOG/INVALID_ARGUMENT", "no best period " + ids.getPeriod());
        }
        return best(ids.getObjectIds(), ids.getPeriod());
    }

    /** Marks the user's microblogs best of their week and of their month. */
    public MicroblogDetailList setBestMicroblog(List<String> ids) throws DaoException {
        return best(ids, 0, 1);
    }

    /**
     * The ids are the whole choice for the periods they fall in: the marks of the user's other
     * microblogs in those periods are taken away.
     */
    private MicroblogDetailList best(List<String> ids, int... periods) throws DaoException {
        synchronized (LocalStore.LOCK) {
            LocalStore s = LocalStore.get();
            long uid = LocalStore.signedIn();
            List<Post> chosen = new ArrayList<>();
            for (String id : ids) {
                Post p = visiblePost(s, id, uid);
                if (p.info.getUid() != uid) {
                    throw LocalStore.error(403, "MBLOG/FORBIDDEN", "not the author of " + id);
                }
                chosen.add(p);
            }
            for (int period : periods) {
                String key = BEST_KEYS[period];
                List<Long> starts = new ArrayList<>();
                for (Post p : chosen) {
                    starts.add(LocalStore.periodStart(p.info.getCreatedAt().getTime(), BEST_PERIODS[period], false));
                }
                for (Post p : s.posts) {
                    long start = LocalStore.periodStart(p.info.getCreatedAt().getTime(), BEST_PERIODS[period], false);
                    if (p.info.getUid() == uid && starts.contains(start)) {
                        Map<String, Object> marks = p.info.getBestPeriod() == null
                                ? new HashMap<String, Object>() : p.info.getBestPeriod();
                        if (chosen.contains(p)) {
                            marks.put(key, String.valueOf(start));
                        } else {
                            marks.remove(key);
                        }
                        p.info.setBestPeriod(marks);
                    }
                }
            }
            return getMicroblogDetailList(ids, 0, 0);
        }
    }

    private MicroblogTopicList topics(String scopeType, String scopeId, int page, int rpp) {
        synchronized (LocalStore.LOCK) {
            LocalStore s = LocalStore.get();
            long uid = LocalStore.uid();
            final Map<String, Integer> counts = new HashMap<>();
            for (Post p : s.posts) {
                if (s.visible(p, uid) && (isEmpty(scopeType) || scopeType.equals(p.info.getScopeType()))
                        && (isEmpty(scopeId) || scopeId.equals(p.info.getScopeId()))) {
                    for (String name : s.topics(p.info.getContent())) {
                        counts.put(name, counts.containsKey(name) ? counts.get(name) + 1 : 1);
                    }
                }
            }
            final Map<String, Long> ids = s.topicIds;
            List<String> names = new ArrayList<>(counts.keySet());
            Collections.sort(names, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    int byCount = counts.get(b) - counts.get(a);
                    return byCount != 0 ? byCount : Long.compare(ids.get(b), ids.get(a));
                }
            });
            List<MicroblogTopic> items = new ArrayList<>();
            int from = Math.max(page, 0) * rpp;
            for (int i = from; i < names.size() && i < from + rpp; i++) {
                MicroblogTopic topic = new MicroblogTopic();
                topic.setTid(ids.get(names.get(i)));
                topic.setId(String.valueOf(topic.getTid()));
                topic.setName(names.get(i));
                topic.setCount(counts.get(names.get(i)));
                items.add(topic);
            }
            MicroblogTopicList list = new MicroblogTopicList();
            list.setItems(items);
            list.setCount(names.size());
            return list;
        }
    }

    private static Post newPost(LocalStore s, long uid, String content, String source, String scopeType,
                                String scopeId, int publishType, List<Long> permit, List<Long> forbid, long orgId) {
        Post p = new Post();
        MicroblogInfo m = new MicroblogInfo();
        m.setId(UUID.randomUUID().toString());
        m.setUid(uid);
        m.setContent(content == null ? "" : content);
        m.setArticle(m.getContent());
        m.setSource(source);
        m.setScopeType(isEmpty(scopeType) ? "0" : scopeType);
        m.setScopeId(isEmpty(scopeId) ? "0" : scopeId);
        m.setPublishType(publishType);
        m.setCreatedAt(new Date());
        m.setOrgId(String.valueOf(orgId));
        p.info = m;
        p.permit = permit == null ? null : new ArrayList<>(permit);
        p.forbid = forbid == null ? null : new ArrayList<>(forbid);
        return p;
    }

    /** Stores the new post with the next id (and an empty addition if none), and its mentions and topics. */
    private static void add(LocalStore s, Post p) {
        if (isEmpty(p.info.getAddition())) {
            p.info.setAddition("{}"); // the server always answers an addition object
        }
        p.info.setMid(s.nextMid++);
        s.posts.add(p);
        s.addMentions(p.info.getContent(), p.info.getUid(), "OBJECT", p.info.getId(), p.info.getCreatedAt());
        s.topics(p.info.getContent());
    }

    private static MicroblogInfo repost(LocalStore s, Post p, Post target, long uid) {
        p.repostOf = target.info.getId();
        p.rootId = target.rootId != null ? target.rootId : target.info.getId();
        add(s, p);
        return s.view(p, uid);
    }

    static Post visiblePost(LocalStore s, String id, long uid) throws DaoException {
        Post p = id == null ? null : s.post(id);
        if (p == null || !s.visible(p, uid)) {
            throw LocalStore.error(404, "MBLOG/MICROBLOG_NOT_EXIST", "no microblog " + id);
        }
        return p;
    }

    private static MicroblogGeographyInfo geo(String latitude, String longtitude, String city, String address) {
        if (isEmpty(latitude) && isEmpty(address)) {
            return null;
        }
        MicroblogGeographyInfo geo = new MicroblogGeographyInfo();
        geo.setLatitude(latitude);
        geo.setLongtitude(longtitude);
        geo.setCity(city);
        MicroblogGeographyInfo.GeoExtInfo ext = new MicroblogGeographyInfo.GeoExtInfo();
        try {
            ext.setAddName(isEmpty(address) ? null : new JSONObject(address).optString("addname", null));
        } catch (Exception e) {
            ext.setAddName(null);
        }
        geo.setGeoExtInfo(ext);
        return geo;
    }

    /**
     * The hidden part as the server keeps it: DES over the text, keyed with the first 8 characters
     * of the lower-case hex MD5 of the microblog's id and creation time, in Base64.
     */
    public static String encrypt(String text, String keySource) throws DaoException {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(keySource.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(Arrays.copyOf(hex.toString().getBytes("UTF-8"), 8))));
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw LocalStore.error(500, "MBLOG/CIPHER_ERROR", "cannot encrypt: " + e.getMessage());
        }
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
