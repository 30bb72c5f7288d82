// Stand-in for the microblog data library (com.nd.android.weibo): a microblog (rootStatus: 0
// original, 1 forward of a shown microblog, 2 of a deleted one; microBlogCipher: the hidden
// part, DES-encrypted with the MD5 of id and creation time).
package com.nd.android.weibo.bean.microblog;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.nd.android.weibo.bean.microblog.attach.MicroblogGeographyInfo;
import java.io.Serializable;
import java.util.Date;
import java.util.Map;

public class MicroblogInfo implements Serializable {
    @DatabaseField(columnName = "id", id = true)
    private String id;
    @DatabaseField(columnName = "mid")
    private long mid;
    @DatabaseField(columnName = "uid")
    private long uid;
    @DatabaseField(columnName = "content")
    private String content;
    @DatabaseField(columnName = "article")
    private String article;
    @DatabaseField(columnName = "truncated")
    private boolean truncated;
    @DatabaseField(columnName = "addition")
    private String addition;
    @DatabaseField(columnName = "image")
    private String image;
    @DatabaseField(columnName = "audio_id")
    private String audioId;
    @DatabaseField(columnName = "video_id")
    private String videoId;
    @DatabaseField(columnName = "vote_id")
    private String voteId;
    @DatabaseField(columnName = "category")
    private String category;
    @DatabaseField(columnName = "source")
    private String source;
    @DatabaseField(columnName = "created_at")
    private Date createdAt;
    @DatabaseField(columnName = "micro_blog_cipher")
    private String microBlogCipher;
    @DatabaseField(columnName = "visibility")
    private String visibility;
    @DatabaseField(columnName = "scope_type")
    private String scopeType;
    @DatabaseField(columnName = "scope_id")
    private String scopeId;
    @DatabaseField(columnName = "publish_type")
    private int publishType;
    @DatabaseField(columnName = "status")
    private int status;
    @DatabaseField(columnName = "root_status")
    private int rootStatus;
    @DatabaseField(columnName = "microblog_root", dataType = DataType.SERIALIZABLE)
    private MicroblogInfo microblogRoot;
    @DatabaseField(columnName = "geo", dataType = DataType.SERIALIZABLE)
    private MicroblogGeographyInfo geo;
    @DatabaseField(columnName = "glance_num")
    private int glanceNum;
    @DatabaseField(columnName = "retweet_num")
    private int retweetNum;
    private Map<String,Object> bestPeriod;
    @DatabaseField(columnName = "org_id")
    private String orgId;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public long getMid() { return mid; }
    public void setMid(long mid) { this.mid = mid; }
    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getArticle() { return article; }
    public void setArticle(String article) { this.article = article; }
    public boolean isTruncated() { return truncated; }
    public void setTruncated(boolean truncated) { this.truncated = truncated; }
    public String getAddition() { return addition; }
    public void setAddition(String addition) { this.addition = addition; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getAudioId() { return audioId; }
    public void setAudioId(String audioId) { this.audioId = audioId; }
    public String getVideoId() { return videoId; }
    public void setVideoId(String videoId) { this.videoId = videoId; }
    public String getVoteId() { return voteId; }
    public void setVoteId(String voteId) { this.voteId = voteId; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public Date getCreatedAt() { return createdAt; }
    public void setCreatedAt(Date createdAt) { this.createdAt = createdAt; }
    public String getMicroBlogCipher() { return microBlogCipher; }
    public void setMicroBlogCipher(String microBlogCipher) { this.microBlogCipher = microBlogCipher; }
    public String getVisibility() { return visibility; }
    public void setVisibility(String visibility) { this.visibility = visibility; }
    public String getScopeType() { return scopeType; }
    public void setScopeType(String scopeType) { this.scopeType = scopeType; }
    public String getScopeId() { return scopeId; }
    public void setScopeId(String scopeId) { this.scopeId = scopeId; }
    public int getPublishType() { return publishType; }
    public void setPublishType(int publishType) { this.publishType = publishType; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getRootStatus() { return rootStatus; }
    public void setRootStatus(int rootStatus) { this.rootStatus = rootStatus; }
    public MicroblogInfo getMicroblogRoot() { return microblogRoot; }
    public void setMicroblogRoot(MicroblogInfo microblogRoot) { this.microblogRoot = microblogRoot; }
    public MicroblogGeographyInfo getGeo() { return geo; }
    public void setGeo(MicroblogGeographyInfo geo) { this.geo = geo; }
    public int getGlanceNum() { return glanceNum; }
    public void setGlanceNum(int glanceNum) { this.glanceNum = glanceNum; }
    public int getRetweetNum() { return retweetNum; }
    public void setRetweetNum(int retweetNum) { this.retweetNum = retweetNum; }
    public Map<String,Object> getBestPeriod() { return bestPeriod; }
    public void setBestPeriod(Map<String,Object> bestPeriod) { this.bestPeriod = bestPeriod; }
    public String getOrgId() { return orgId; }
    public void setOrgId(String orgId) { this.orgId = orgId; }
}
