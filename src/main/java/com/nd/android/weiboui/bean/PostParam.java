/*
 * The data a post, forward or comment is sent with: text, attachments, vote, place, visibility
 * lists, scope and the target microblog. It is a plain Serializable holder with one getter and
 * setter per field. Only the two broadcast flags start as true, so a new instance asks for both
 * broadcasts unless a caller turns them off.
 */
package com.nd.android.weiboui.bean;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.bean.vote.VoteInfo;

import java.io.Serializable;
import java.util.List;

/**
 * What a post, forward or comment is sent with (postType 0 post, 1 forward, 2 comment): its text,
 * pictures, audio, video, vote, place, who may see it, the scope, and its local creation time,
 * by which the local copy in the lists is found again.
 */
public class PostParam implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 0 post, 1 forward, 2 comment, as the class comment gives them. No setter checks the value,
     * so any int is kept.
     */
    private int postType;
    private String content;
    private String additionJson;
    private String bizContextId;
    /**
     * The local creation time by which the local copy in the lists is found again, so it must stay
     * the same from sending until that copy is matched.
     */
    private long localCreateAt;
    /**
     * Null until set; picture attachments, not bare path strings, despite the name.
     */
    private List<AttachInfo> localImgPathList;
    private AttachInfo audioInfo;
    private AttachInfo videoInfo;
    private VoteInfo voteInfo;
    private GeoInfo geoInfo;
    /**
     * Only the id of a multi-picture template is sent; the full LayoutBean stays on the compose
     * side.
     */
    private String layoutId;
    private int publishType;
    /**
     * Uid lists for who may not and who may see the post; both are null until set.
     */
    private List<Long> forbidtUids;
    private List<Long> permitUids;
    /**
     * The library scope the post goes to; a MicroblogScopeExtra may hang off it.
     */
    private MicroblogScope scope;
    /**
     * With microblogUserId, names an existing microblog and its author's uid; both stay null or 0
     * until set.
     */
    private String microblogId;
    private long microblogUserId;
    private boolean composeMore;
    /**
     * False by default; setIsFailToSend marks a param whose sending failed.
     */
    private boolean isFailToSend;
    /**
     * True by default, unlike the other booleans here, which start false; only the setters below
     * turn these two off.
     */
    private boolean needCommentBroadcast = true;
    private boolean needForwardBroadcast = true;

    public int getPostType() { return postType; }
    public void setPostType(int postType) { this.postType = postType; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getAdditionJson() { return additionJson; }
    public void setAdditionJson(String additionJson) { this.additionJson = additionJson; }
    public String getBizContextId() { return bizContextId; }
    public void setBizContextId(String bizContextId) { this.bizContextId = bizContextId; }
    public long getLocalCreateAt() { return localCreateAt; }
    public void setLocalCreateAt(long localCreateAt) { this.localCreateAt = localCreateAt; }
    public List<AttachInfo> getLocalImgPathList() { return localImgPathList; }
    public void setLocalImgPathList(List<AttachInfo> localImgPathList) { this.localImgPathList = localImgPathList; }
    public AttachInfo getAudioInfo() { return audioInfo; }
    public void setAudioInfo(AttachInfo audioInfo) { this.audioInfo = audioInfo; }
    public AttachInfo getVideoInfo() { return videoInfo; }
    public void setVideoInfo(AttachInfo videoInfo) { this.videoInfo = videoInfo; }
    public VoteInfo getVoteInfo() { return voteInfo; }
    public void setVoteInfo(VoteInfo voteInfo) { this.voteInfo = voteInfo; }
    public GeoInfo getGeoInfo() { return geoInfo; }
    public void setGeoInfo(GeoInfo geoInfo) { this.geoInfo = geoInfo; }
    public String getLayoutId() { return layoutId; }
    public void setLayoutId(String layoutId) { this.layoutId = layoutId; }
    public int getPublishType() { return publishType; }
    public void setPublishType(int publishType) { this.publishType = publishType; }
    public List<Long> getForbidtUids() { return forbidtUids; }
    public void setForbidtUids(List<Long> forbidtUids) { this.forbidtUids = forbidtUids; }
    public List<Long> getPermitUids() { return permitUids; }
    public void setPermitUids(List<Long> permitUids) { this.permitUids = permitUids; }
    public MicroblogScope getScope() { return scope; }
    public void setScope(MicroblogScope scope) { this.scope = scope; }
    public String getMicroblogId() { return microblogId; }
    public void setMicroblogId(String microblogId) { this.microblogId = microblogId; }
    public long getMicroblogUserId() { return microblogUserId; }
    public void setMicroblogUserId(long microblogUserId) { this.microblogUserId = microblogUserId; }
    public boolean isComposeMore() { return composeMore; }
    public void setComposeMore(boolean composeMore) { this.composeMore = composeMore; }
    public boolean isFailToSend() { return isFailToSend; }
    public void setIsFailToSend(boolean isFailToSend) { this.isFailToSend = isFailToSend; }
    public boolean isNeedCommentBroadcast() { return needCommentBroadcast; }
    public void setIsNeedCommentBroadcast(boolean need) { this.needCommentBroadcast = need; }
    public boolean isNeedForwardBroadcast() { return needForwardBroadcast; }
    public void setIsNeedForwardBroadcast(boolean need) { this.needForwardBroadcast = need; }
}
