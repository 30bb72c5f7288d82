package com.nd.android.weiboui.bean;

import android.text.SpannableString;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.bean.vote.VoteResInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A microblog as the lists and pages show it: the library's microblog with its author, counts,
 * favourite, forwarded microblog, pictures, attachments, rewards and the local post's parameters.
 * It is also the row of the list cache (tb_weibo_info).
 */
@DatabaseTable(tableName = "tb_weibo_info")
public class MicroblogInfoExt extends MicroblogInfo implements Cloneable {
    private static final long serialVersionUID = 1L;

    /** The state of a microblog (its status). */
    public enum MicroblogState {
        NORMAL(0), AUTHOR_DELETE(1), ADMIN_DELETE(2), SYSTEM_SHIELD(3), CHECK_PENDING(4);

        private final int mState;

        MicroblogState(int state) {
            mState = state;
        }

        public int getState() {
            return mState;
        }

        /** The state of a status code; an unknown code is a normal microblog. */
        public static MicroblogState getState(int state) {
            for (MicroblogState s : values()) {
                if (s.mState == state) {
                    return s;
                }
            }
            return NORMAL;
        }
    }

    /** Who rewarded a microblog, how often, and what the current user gave. */
    public static class RewardInfo implements Serializable {
        private String objectId;
        private List<String> persons;
        private List<String> personIds;
        private int times;
        private boolean awarded;
        private List<MyAward> myAwardeds;

        public String getObjectId() { return objectId; }
        public void setObjectId(String objectId) { this.objectId = objectId; }
        public List<String> getPersons() { return persons; }
        public void setPersons(List<String> persons) { this.persons = persons; }
        public List<String> getPersonIds() { return personIds; }
        public void setPersonIds(List<String> personIds) { this.personIds = personIds; }
        public int getTimes() { return times; }
        public void setTimes(int times) { this.times = times; }
        public boolean isAwarded() { return awarded; }
        public void setAwarded(boolean awarded) { this.awarded = awarded; }
        public List<MyAward> getMyAwardeds() { return myAwardeds; }
        public void setMyAwardeds(List<MyAward> myAwardeds) { this.myAwardeds = myAwardeds; }
    }

    @DatabaseField(columnName = "weibo_cur_uid")
    private long curUid;
    @DatabaseField(columnName = "weibo_request_from")
    private int requestFrom;
    @DatabaseField(columnName = "weibo_biz_contextid")
    private String bixContextId;
    @DatabaseField(columnName = "weibo_vorg_id")
    private String vorgId;
    @DatabaseField(columnName = "scope_extend")
    private String scopeExtend;
    @DatabaseField(columnName = "long_timestamp")
    private long lTimestamp;
    @DatabaseField(columnName = "display_name")
    private String mDisplayName;
    @DatabaseField(columnName = "scope_name")
    private String scopeName;
    @DatabaseField(columnName = "layout_id")
    private String layoutId;
    @DatabaseField(columnName = "use_partition")
    private boolean usePartition;
    @DatabaseField(columnName = "user", dataType = DataType.SERIALIZABLE)
    private MicroblogUser user;
    @DatabaseField(columnName = "object_count", dataType = DataType.SERIALIZABLE)
    private CmtIrtObjectCounter objectCount = new CmtIrtObjectCounter();
    @DatabaseField(columnName = "favorite_info", dataType = DataType.SERIALIZABLE)
    private FavoriteInfo favoriteInfo = new FavoriteInfo();
    @DatabaseField(columnName = "microblog_root_ext", dataType = DataType.SERIALIZABLE)
    private MicroblogInfoExt microblogRootExt;
    @DatabaseField(columnName = "post_param", dataType = DataType.SERIALIZABLE)
    private PostParam postParam;
    @DatabaseField(columnName = "microblog_images", dataType = DataType.SERIALIZABLE)
    private ArrayList<MicroblogImage> microblogImages;
    @DatabaseField(columnName = "audio_info", dataType = DataType.SERIALIZABLE)
    private AttachInfo audioInfo;
    @DatabaseField(columnName = "video_info", dataType = DataType.SERIALIZABLE)
    private AttachInfo videoInfo;
    @DatabaseField(columnName = "shared_link_info", dataType = DataType.SERIALIZABLE)
    private SharedLinkInfo sharedLinkInfo;
    @DatabaseField(columnName = "vote_res_info", dataType = DataType.SERIALIZABLE)
    private VoteResInfo voteResInfo;
    @DatabaseField(columnName = "microblog_visibility", dataType = DataType.SERIALIZABLE)
    private MicroblogVisibility microblogVisibility;

    private MicroBlogCipher decriptedCipher;
    private boolean deblocked;
    private RewardInfo rewardInfo;
    private MicroblogCommentExtList commentExtList;
    private MicroblogScope currentScope;
    private MicroblogFoldInfo fold;
    private Boolean eyeChecked;
    private Long irtId;
    private transient SpannableString contentSS;

    public MicroblogInfoExt() {
    }

    /**
     * The microblog's id; empty for an item made on the client with none (a fold item, a post still
     * being sent), as the lists compare every item's id.
     */
    @Override
    public String getId() {
        String id = super.getId();
        return id == null ? "" : id;
    }

    /** Takes the library microblog's fields. */
    public void copyFromSuper(MicroblogInfo info) {
        setId(info.getId());
        setMid(info.getMid());
        setUid(info.getUid());
        setContent(info.getContent());
        setArticle(info.getArticle());
        setTruncated(info.isTruncated());
        setAddition(info.getAddition());
        setImage(info.getImage());
        setAudioId(info.getAudioId());
        setVideoId(info.getVideoId());
        setVoteId(info.getVoteId());
        setCategory(info.getCategory());
        setSource(info.getSource());
        setCreatedAt(info.getCreatedAt());
        setMicroBlogCipher(info.getMicroBlogCipher());
        setVisibility(info.getVisibility());
        setScopeType(info.getScopeType());
        setScopeId(info.getScopeId());
        setPublishType(info.getPublishType());
        setStatus(info.getStatus());
        setRootStatus(info.getRootStatus());
        setMicroblogRoot(info.getMicroblogRoot());
        setGeo(info.getGeo());
        setGlanceNum(info.getGlanceNum());
        setRetweetNum(info.getRetweetNum());
        setBestPeriod(info.getBestPeriod());
        setOrgId(info.getOrgId());
    }

    /** The scope the microblog was posted in. */
    public MicroblogScope createMicroblogScope() {
        MicroblogScope scope = new MicroblogScope();
        scope.scopeType = getScopeType();
        scope.scopeId = getScopeId();
        scope.scopeName = scopeName;
        scope.scopeExtend = scopeExtend;
        return scope;
    }

    public boolean isCircleScope() {
        return "2".equals(getScopeType());
    }

    /** A copy (of this microblog's fields) that the cache may write while the list goes on changing this one. */
    @Override
    public MicroblogInfoExt clone() {
        try {
            return (MicroblogInfoExt) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public long getCurUid() { return curUid; }
    public void setCurUid(long curUid) { this.curUid = curUid; }
    public int getRequestFrom() { return requestFrom; }
    public void setRequestFrom(int requestFrom) { this.requestFrom = requestFrom; }
    public String getBixContextId() { return bixContextId; }
    public void setBixContextId(String bixContextId) { this.bixContextId = bixContextId; }
    public String getVorgId() { return vorgId; }
    public void setVorgId(String vorgId) { this.vorgId = vorgId; }
    public String getScopeExtend() { return scopeExtend; }
    public void setScopeExtend(String scopeExtend) { this.scopeExtend = scopeExtend; }
    public long getLTimestamp() { return lTimestamp; }
    public void setLTimestamp(long lTimestamp) { this.lTimestamp = lTimestamp; }
    public String getmDisplayName() { return mDisplayName; }
    public void setmDisplayName(String displayName) { this.mDisplayName = displayName; }
    public String getScopeName() { return scopeName; }
    public void setScopeName(String scopeName) { this.scopeName = scopeName; }
    public String getLayoutId() { return layoutId; }
    public void setLayoutId(String layoutId) { this.layoutId = layoutId; }
    public boolean isUsePartition() { return usePartition; }
    public void setUsePartition(boolean usePartition) { this.usePartition = usePartition; }
    public MicroblogUser getUser() { return user; }
    public void setUser(MicroblogUser user) { this.user = user; }
    public CmtIrtObjectCounter getObjectCount() { return objectCount; }
    public void setObjectCount(CmtIrtObjectCounter objectCount) { this.objectCount = objectCount; }
    public FavoriteInfo getFavoriteInfo() { return favoriteInfo; }
    public void setFavoriteInfo(FavoriteInfo favoriteInfo) { this.favoriteInfo = favoriteInfo; }
    public MicroblogInfoExt getMicroblogRootExt() { return microblogRootExt; }
    public void setMicroblogRootExt(MicroblogInfoExt microblogRootExt) { this.microblogRootExt = microblogRootExt; }
    public PostParam getPostParam() { return postParam; }
    public void setPostParam(PostParam postParam) { this.postParam = postParam; }
    public ArrayList<MicroblogImage> getMicroblogImages() { return microblogImages; }
    public void setMicroblogImages(ArrayList<MicroblogImage> microblogImages) { this.microblogImages = microblogImages; }
    public AttachInfo getAudioInfo() { return audioInfo; }
    public void setAudioInfo(AttachInfo audioInfo) { this.audioInfo = audioInfo; }
    public AttachInfo getVideoInfo() { return videoInfo; }
    public void setVideoInfo(AttachInfo videoInfo) { this.videoInfo = videoInfo; }
    public SharedLinkInfo getSharedLinkInfo() { return sharedLinkInfo; }
    public void setSharedLinkInfo(SharedLinkInfo sharedLinkInfo) { this.sharedLinkInfo = sharedLinkInfo; }
    public VoteResInfo getVoteResInfo() { return voteResInfo; }
    public void setVoteResInfo(VoteResInfo voteResInfo) { this.voteResInfo = voteResInfo; }
    public MicroblogVisibility getMicroblogVisibility() { return microblogVisibility; }
    public void setMicroblogVisibility(MicroblogVisibility microblogVisibility) { this.microblogVisibility = microblogVisibility; }
    public MicroBlogCipher getDecriptedCipher() { return decriptedCipher; }
    public void setDecriptedCipher(MicroBlogCipher decriptedCipher) { this.decriptedCipher = decriptedCipher; }
    public boolean isDeblocked() { return deblocked; }
    public void setDeblocked(boolean deblocked) { this.deblocked = deblocked; }
    public RewardInfo getRewardInfo() { return rewardInfo; }
    public void setRewardInfo(RewardInfo rewardInfo) { this.rewardInfo = rewardInfo; }
    public MicroblogCommentExtList getCommentExtList() { return commentExtList; }
    public void setCommentExtList(MicroblogCommentExtList commentExtList) { this.commentExtList = commentExtList; }
    public MicroblogScope getCurrentScope() { return currentScope; }
    public void setCurrentScope(MicroblogScope currentScope) { this.currentScope = currentScope; }
    public MicroblogFoldInfo getFold() { return fold; }
    public void setFold(MicroblogFoldInfo fold) { this.fold = fold; }
    public boolean isEyeChecked() { return eyeChecked != null && eyeChecked; }
    public void setEyeChecked(Boolean eyeChecked) { this.eyeChecked = eyeChecked; }
    public Long getIrtId() { return irtId; }
    public void setIrtId(Long irtId) { this.irtId = irtId; }
    @JsonIgnore
    public SpannableString getContentSS() { return contentSS; }
    @JsonIgnore
    public void setContentSS(SpannableString contentSS) { this.contentSS = contentSS; }
}
