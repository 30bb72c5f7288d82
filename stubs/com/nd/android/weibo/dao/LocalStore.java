// Stand-in for the servers behind the microblog data library (com.nd.android.weibo) and the comment
// and interaction library (com.nd.android.cmtirt): one local store, in memory, that both libraries'
// services read and write, so that what is posted is what is listed and what is counted is what is
// shown. It holds the microblogs, comments, interactions (praise, tread, share), mentions, follows,
// privacy settings, read marks, votes and reports; each application (as each test) gets a new
// store, which starts with two posts, of users 2 and 3, whom user 1 follows, an older post of user 1
// that user 2 has commented on (mentioning user 1) and user 3 praised, and a poll and a post with a
// hidden part of user 5's (seedPollAndSecret). Every answer is worked out from this state. While the
// device has no network, posting fails to connect.
package com.nd.android.weibo.dao;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.weibo.MicroblogConfigManager;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.relation.MicroblogIdol;
import com.nd.android.weibo.bean.user.MicroblogImageSession;
import com.nd.android.weibo.bean.user.MicroblogPrivacyConfig;
import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weibo.service.impl.MicroblogService;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.uc.ucsdkadapter.UCManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LocalStore {

    /** Held while a service reads or changes the store. */
    public static final Object LOCK = new Object();

    /** A mention of a user ("@") in a microblog (OBJECT) or a comment (COMMENT). */
    public static final class Mention {
        public long irtId;
        public long target;
        public long actor;
        public String objectType;
        public String objectId;
        public Date at;
    }

    /** A microblog as stored: the bean, what it forwards, who may see it, and whether it is deleted. */
    public static final class Post {
        public MicroblogInfo info;
        public String repostOf;
        public String rootId;
        public List<Long> permit;
        public List<Long> forbid;
        public boolean deleted;
    }

    /** An @ in content is the mention tag that names the user's id: <m ... uid="42">@name</m>. */
    private static final Pattern MENTION = Pattern.compile("<m\\b[^>]*?\\buid\\s*=\\s*[\"']?(\\d+)");
    /** A topic is a name between two #: #name#. */
    private static final Pattern TOPIC = Pattern.compile("#([^#\\s][^#]*)#");

    private static LocalStore sStore;
    private static Object sOwner;

    public final List<Post> posts = new ArrayList<>();
    public final List<CmtIrtComment> comments = new ArrayList<>();
    /** Praise, tread and share records; an actor's praise of an object is one record (irtNum adds up). */
    public final List<CmtIrtInterAction> irts = new ArrayList<>();
    public final List<Mention> mentions = new ArrayList<>();
    public final List<MicroblogIdol> follows = new ArrayList<>();
    public final Map<Long, MicroblogPrivacyConfig> privacy = new HashMap<>();
    /** Per user, the last id seen of: @ in microblogs, @ in comments, comments to them, praise. */
    public final Map<Long, long[]> readMarks = new HashMap<>();
    public final Map<String, VoteInfo> votes = new HashMap<>();
    /** Per vote, each voter's chosen item ids. */
    public final Map<String, Map<Long, List<Long>>> ballots = new HashMap<>();
    public final List<Serializable> reports = new ArrayList<>();
    /** Topic name to its id, in the order the topics first appeared. */
    public final Map<String, Long> topicIds = new LinkedHashMap<>();
    public final Map<Long, MicroblogImageSession> sessions = new HashMap<>();
    /** The privilege a user's praise of an object ("objectId/uid") used: function id, user function id. */
    public final Map<String, String[]> praiseRewards = new HashMap<>();
    public long nextMid = 1;
    public long nextCmtId = 1;
    public long nextIrtId = 1;
    public long nextFid = 1;
    public long nextItemId = 1;

    private LocalStore() {
    }

    /** The store of the running application. */
    public static LocalStore get() {
        synchronized (LOCK) {
            Object owner = AppFactory.instance().getApplicationContext();
            if (sStore == null || owner != sOwner) {
                sStore = new LocalStore();
                sStore.seed();
                sOwner = owner;
            }
            return sStore;
        }
    }

    /** What the store starts with: user 1's messages, then users 2 and 3 have posted, and user 1 follows them. */
    private void seed() {
        String[][] seeds = {{"2", "今天天气不错，去操场跑了五公里 #运动#"}, {"3", "分享一篇读书笔记：《学习之道》"}};
        long now = System.currentTimeMillis();
        // User 1's own older post, which user 2 has commented on (mentioning user 1) and user 3
        // has praised: the messages user 1 has not read yet.
        long at = now - 3 * 3600000L;
        Post mine = seedPost(1, "周末一起去爬山吗？", at);
        CmtIrtComment c = new CmtIrtComment();
        c.setCmtId(nextCmtId++);
        c.setId(String.valueOf(c.getCmtId()));
        c.setBizType("MICROBLOG");
        c.setObjectType("OBJECT");
        c.setObjectId(mine.info.getId());
        c.setObjectUid(1);
        c.setUid(2);
        c.setContent("<m uid=\"1\">@zhangsan</m> 好啊，算我一个");
        c.setOpTime(new Date(at + 600000L));
        comments.add(c);
        addMentions(c.getContent(), 2, "COMMENT", c.getId(), c.getOpTime());
        CmtIrtInterAction praise = new CmtIrtInterAction();
        praise.setIrtId(nextIrtId++);
        praise.setIrtType("PRAISE");
        praise.setIrtNum(1);
        praise.setBizType("MICROBLOG");
        praise.setObjectType("OBJECT");
        praise.setObjectId(mine.info.getId());
        praise.setObjectUid(1);
        praise.setUid(3);
        praise.setOpTime(new Date(at + 900000L));
        irts.add(praise);
        for (int i = 0; i < seeds.length; i++) {
            MicroblogInfo m = seedPost(Long.parseLong(seeds[i][0]), seeds[i][1],
                    now - (seeds.length - i) * 3600000L).info;
            topics(m.getContent());
            MicroblogIdol idol = new MicroblogIdol();
            idol.setFid(nextFid++);
            idol.setUid(1);
            idol.setIdolUid(m.getUid());
            idol.setCreatedAt(m.getCreatedAt());
            follows.add(idol);
        }
        seedPollAndSecret(now);
    }

    /**
     * A poll (microblog "poll", vote "poll-vote") and a microblog whose end only its author's
     * followers see (microblog "secret"), by user 5, whom no one follows, in unit 5's scope.
     */
    private void seedPollAndSecret(long now) {
        VoteInfo vote = new VoteInfo();
        vote.setId("poll-vote");
        vote.setUid(5);
        vote.setTitle("周末活动去哪儿？");
        vote.setDeadLine(now + 7 * 24 * 3600000L);
        vote.setItems(new ArrayList<VoteItem>());
        for (String text : new String[]{"爬山", "看电影", "打球"}) {
            VoteItem item = new VoteItem();
            item.setItemId(nextItemId++);
            item.setItemText(text);
            vote.getItems().add(item);
        }
        votes.put(vote.getId(), vote);
        ballots.put(vote.getId(), new HashMap<Long, List<Long>>());
        seedPost("poll", "周末活动去哪儿？投一票吧", now - 1800000L).setVoteId(vote.getId());
        MicroblogInfo secret = seedPost("secret", "本周例会地点：", now - 600000L);
        secret.setVisibility("{\"type\":\"follow\",\"condition\":\"0\",\"location\":7,\"length\":5}");
        try {
            secret.setMicroBlogCipher(MicroblogService.encrypt("{\"content\":\"本周例会地点：行政楼三楼\"}",
                    secret.getId() + secret.getCreatedAt().getTime()));
        } catch (DaoException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A microblog of user 5's, with the id given, in unit 5's scope. */
    private MicroblogInfo seedPost(String id, String content, long createdAt) {
        MicroblogInfo m = seedPost(5, content, createdAt).info;
        m.setId(id);
        m.setScopeType("1");
        m.setScopeId("5");
        return m;
    }

    private Post seedPost(long uid, String content, long at) {
        MicroblogInfo m = new MicroblogInfo();
        m.setId(UUID.randomUUID().toString());
        m.setMid(nextMid++);
        m.setUid(uid);
        m.setContent(content);
        m.setArticle(content);
        m.setScopeType("0");
        m.setScopeId("0");
        m.setAddition("{}");
        m.setCreatedAt(new Date(at));
        Post p = new Post();
        p.info = m;
        posts.add(p);
        return p;
    }

    /** The signed-in user, as the host configured the libraries (else the account SDK); 0 for a guest. */
    public static long uid() {
        if (MicroblogConfigManager.INSTANCE.getMicroblogConfig() != null) {
            return MicroblogConfigManager.INSTANCE.getMicroblogConfig().getCurrentUid();
        }
        if (CmtIrtConfigManager.INSTANCE.getCmtIrtConfig() != null) {
            return CmtIrtConfigManager.INSTANCE.getCmtIrtConfig().getCurrentUid();
        }
        return UCManager.getInstance().getCurrentUserId();
    }

    /** The signed-in user; a guest gets the server's 401. */
    public static long signedIn() throws DaoException {
        long uid = uid();
        if (uid <= 0) {
            throw error(401, "MBLOG/USER_NOT_LOGIN", "not signed in");
        }
        return uid;
    }

    /** The servers are out of reach while the device has no network: a request fails to connect. */
    public static void reachable() throws DaoException {
        Context context = AppFactory.instance().getApplicationContext();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            throw new DaoException(Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode(), "no network");
        }
    }

    /** The error a server would answer: its status and its error body's code. */
    public static DaoException error(int status, String code, String message) {
        DaoException e = new DaoException(status, message);
        e.setExtraErrorInfo(new ExtraErrorInfo(code, message, null, null, null, null));
        return e;
    }

    /** A copy of a stored bean, so that what callers change stays theirs. */
    @SuppressWarnings("unchecked")
    public static <T> T copy(T bean) {
        if (bean == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(bean);
            out.close();
            return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot copy " + bean.getClass().getName(), e);
        }
    }

    public Post post(String id) {
        for (Post p : posts) {
            if (p.info.getId().equals(id)) {
                return p;
            }
        }
        return null;
    }

    public CmtIrtComment comment(String id) {
        for (CmtIrtComment c : comments) {
            if (c.getId().equals(id)) {
                return c;
            }
        }
        return null;
    }

    /**
     * The owner of an object the viewer may see: a microblog (OBJECT) or a comment (COMMENT) on
     * one; else the server's 404.
     */
    public long owner(String objectType, String objectId, long viewer) throws DaoException {
        if ("COMMENT".equals(objectType)) {
            CmtIrtComment c = objectId == null ? null : comment(objectId);
            if (c != null && ("COMMENT".equals(c.getObjectType()) || postOwner(c.getObjectId(), viewer) != 0)) {
                return c.getUid();
            }
        } else if ("OBJECT".equals(objectType)) {
            long owner = postOwner(objectId, viewer);
            if (owner != 0) {
                return owner;
            }
        }
        throw error(404, "INTERACTION/OBJECT_NOT_EXIST", "no " + objectType + " " + objectId);
    }

    /** Whether the object exists and the viewer may see it. */
    public boolean exists(String objectType, String objectId, long viewer) {
        try {
            return owner(objectType, objectId, viewer) != 0;
        } catch (DaoException e) {
            return false;
        }
    }

    /** The author of a microblog the viewer may see, or 0. */
    private long postOwner(String id, long viewer) {
        Post p = id == null ? null : post(id);
        return p != null && visible(p, viewer) ? p.info.getUid() : 0;
    }

    public boolean isFollowing(long uid, long idolUid) {
        for (MicroblogIdol f : follows) {
            if (f.getUid() == uid && f.getIdolUid() == idolUid) {
                return true;
            }
        }
        return false;
    }

    public MicroblogPrivacyConfig privacyOf(long uid) {
        MicroblogPrivacyConfig config = privacy.get(uid);
        if (config == null) {
            config = new MicroblogPrivacyConfig();
            config.setForbidTo(new ArrayList<Long>());
            config.setForbidFrom(new ArrayList<Long>());
            privacy.put(uid, config);
        }
        return config;
    }

    /** Whether the viewer may see the post: its publish type, and both users' friend privacy. */
    public boolean visible(Post p, long viewer) {
        if (p.deleted) {
            return false;
        }
        long author = p.info.getUid();
        if (author == viewer) {
            return true;
        }
        switch (p.info.getPublishType()) {
            case 1:
                return false;
            case 2:
                if (!isFollowing(viewer, author)) {
                    return false;
                }
                break;
            case 3:
                if (p.permit == null || !p.permit.contains(viewer)) {
                    return false;
                }
                break;
            case 4:
                if (p.forbid != null && p.forbid.contains(viewer)) {
                    return false;
                }
                break;
            default:
                break;
        }
        MicroblogPrivacyConfig authors = privacy.get(author);
        if (authors != null && authors.getUseFlag() == 1 && authors.getForbidTo().contains(viewer)) {
            return false;
        }
        MicroblogPrivacyConfig viewers = privacy.get(viewer);
        return viewers == null || viewers.getUseFlag() != 1 || !viewers.getForbidFrom().contains(author);
    }

    /** The users the content mentions, each once. */
    public static List<Long> mentioned(String content) {
        List<Long> uids = new ArrayList<>();
        if (content != null) {
            Matcher m = MENTION.matcher(content);
            while (m.find()) {
                long uid = Long.parseLong(m.group(1));
                if (!uids.contains(uid)) {
                    uids.add(uid);
                }
            }
        }
        return uids;
    }

    /** Records a mention of each user the content names (but the actor). */
    public void addMentions(String content, long actor, String objectType, String objectId, Date at) {
        for (long target : mentioned(content)) {
            if (target != actor) {
                Mention m = new Mention();
                m.irtId = nextIrtId++;
                m.target = target;
                m.actor = actor;
                m.objectType = objectType;
                m.objectId = objectId;
                m.at = at;
                mentions.add(m);
            }
        }
    }

    /** The topics the content names, each once; new ones get an id. */
    public List<String> topics(String content) {
        List<String> names = new ArrayList<>();
        if (content != null) {
            Matcher m = TOPIC.matcher(content);
            while (m.find()) {
                String name = m.group(1).trim();
                if (!names.contains(name)) {
                    names.add(name);
                }
                if (!topicIds.containsKey(name)) {
                    topicIds.put(name, (long) topicIds.size() + 1);
                }
            }
        }
        return names;
    }

    /** The read marks of a user: @ in microblogs, @ in comments, comments to them, praise. */
    public long[] readMarks(long uid) {
        long[] marks = readMarks.get(uid);
        if (marks == null) {
            marks = new long[4];
            readMarks.put(uid, marks);
        }
        return marks;
    }

    /** The total praise, the treads, the shares or the comments of an object. */
    public int count(String irtType, String objectId) {
        int n = 0;
        if ("COMMENT".equals(irtType)) {
            for (CmtIrtComment c : comments) {
                if (objectId.equals(c.getObjectId())) {
                    n++;
                }
            }
            return n;
        }
        for (CmtIrtInterAction a : irts) {
            if (irtType.equals(a.getIrtType()) && objectId.equals(a.getObjectId())) {
                n += "PRAISE".equals(irtType) ? a.getIrtNum() : 1;
            }
        }
        return n;
    }

    /** The forwards of a microblog that are not deleted. */
    public int forwards(String id) {
        int n = 0;
        for (Post p : posts) {
            if (!p.deleted && id.equals(p.repostOf)) {
                n++;
            }
        }
        return n;
    }

    /** What a viewer is answered for a post: a copy with its forward count and what it forwards. */
    public MicroblogInfo view(Post p, long viewer) {
        MicroblogInfo info = copy(p.info);
        info.setRetweetNum(forwards(p.info.getId()));
        if (p.rootId != null) {
            Post root = post(p.rootId);
            if (root != null && visible(root, viewer)) {
                info.setRootStatus(1);
                MicroblogInfo rootInfo = copy(root.info);
                rootInfo.setRetweetNum(forwards(root.info.getId()));
                info.setMicroblogRoot(rootInfo);
            } else {
                info.setRootStatus(root == null || root.deleted ? 2 : 3);
            }
        }
        return info;
    }

    /**
     * The start of the period that holds the time: type 0 a day, 1 a week (from Monday), 2 a month,
     * 3 a quarter, 5 a year; with next, the start of the period after it.
     */
    public static long periodStart(long time, int type, boolean next) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        int field = Calendar.DAY_OF_MONTH;
        int step = 1;
        if (type == 1) {
            c.setFirstDayOfWeek(Calendar.MONDAY);
            c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            if (c.getTimeInMillis() > time) {
                c.add(Calendar.DAY_OF_MONTH, -7);
            }
            step = 7;
        } else if (type == 2 || type == 3 || type == 5) {
            c.set(Calendar.DAY_OF_MONTH, 1);
            field = Calendar.MONTH;
            if (type == 3) {
                c.set(Calendar.MONTH, c.get(Calendar.MONTH) / 3 * 3);
                step = 3;
            } else if (type == 5) {
                c.set(Calendar.MONTH, Calendar.JANUARY);
                step = 12;
            }
        }
        if (next) {
            c.add(field, step);
        }
        return c.getTimeInMillis();
    }

    /** How hot a microblog is: its praise, comments and forwards. */
    public int heat(String id) {
        return count("PRAISE", id) + count("COMMENT", id) + forwards(id);
    }
}
