package com.nd.android.weiboui.bean;

import android.text.SpannableString;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;

/**
 * A comment as the lists show it: the library's comment with its author, counts and microblog, and
 * while it is being sent from this device, what it is sent with.
 */
public class MicroblogCommentExt extends CmtIrtComment {
    private static final long serialVersionUID = 1L;

    private MicroblogUser user;
    private CmtIrtObjectCounter objectCount = new CmtIrtObjectCounter();
    private MicroblogInfoExt microblogInfoExt;
    private long lTimestamp;
    private long irtId;
    /** What a comment still being sent (or failed) from this device was posted with; null once the server has it. */
    private PostParam postParam;
    /** A mark a list puts on an item of its own making (the detail's sort row). */
    private transient Object extObject;
    private transient SpannableString contentSS;
    private transient SpannableString sourceToSS;

    /** Takes the library comment's fields. */
    public void copyFromSuper(CmtIrtComment comment) {
        setId(comment.getId());
        setCmtId(comment.getCmtId());
        setBizType(comment.getBizType());
        setObjectType(comment.getObjectType());
        setObjectId(comment.getObjectId());
        setObjectUid(comment.getObjectUid());
        setUid(comment.getUid());
        setDisplayName(comment.getDisplayName());
        setContent(comment.getContent());
        setClientType(comment.getClientType());
        setScopeType(comment.getScopeType());
        setScopeId(comment.getScopeId());
        setOpTime(comment.getOpTime());
    }

    public MicroblogUser getUser() { return user; }
    public void setUser(MicroblogUser user) { this.user = user; }
    public CmtIrtObjectCounter getObjectCount() { return objectCount; }
    public void setObjectCount(CmtIrtObjectCounter objectCount) { this.objectCount = objectCount; }
    public MicroblogInfoExt getMicroblogInfoExt() { return microblogInfoExt; }
    public void setMicroblogInfoExt(MicroblogInfoExt microblogInfoExt) { this.microblogInfoExt = microblogInfoExt; }
    public long getLTimestamp() { return lTimestamp; }
    public void setLTimestamp(long lTimestamp) { this.lTimestamp = lTimestamp; }
    public PostParam getPostParam() { return postParam; }
    public void setPostParam(PostParam postParam) { this.postParam = postParam; }
    @JsonIgnore
    public Object getExtObject() { return extObject; }
    @JsonIgnore
    public void setExtObject(Object extObject) { this.extObject = extObject; }
    public long getIrtId() { return irtId; }
    public void setIrtId(long irtId) { this.irtId = irtId; }
    @JsonIgnore
    public SpannableString getContentSS() { return contentSS; }
    @JsonIgnore
    public void setContentSS(SpannableString contentSS) { this.contentSS = contentSS; }
    @JsonIgnore
    public SpannableString getSourceToSS() { return sourceToSS; }
    @JsonIgnore
    public void setSourceToSS(SpannableString sourceToSS) { this.sourceToSS = sourceToSS; }
}
