// Stand-in for the microblog data library (com.nd.android.weibo): a microblog to post.
package com.nd.android.weibo.dao.microblog.bean;

import java.io.Serializable;
import java.util.List;

public class MicroblogPublishInfo implements Serializable {
    private String content;
    private String source;
    private int publishType;
    private List<Long> forbidtUids;
    private List<Long> permitUids;
    private String imageList;
    private String audioId;
    private String videoId;
    private String voteId;
    private Reward reward;
    private String category;
    private String addition;
    private String cipher;
    private String visibility;
    private String scopeType;
    private String scopeId;
    private String latitude;
    private String longtitude;
    private String city;
    private String adderss;

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public int getPublishType() { return publishType; }
    public void setPublishType(int publishType) { this.publishType = publishType; }
    public List<Long> getForbidtUids() { return forbidtUids; }
    public void setForbidtUids(List<Long> forbidtUids) { this.forbidtUids = forbidtUids; }
    public List<Long> getPermitUids() { return permitUids; }
    public void setPermitUids(List<Long> permitUids) { this.permitUids = permitUids; }
    public String getImageList() { return imageList; }
    public void setImageList(String imageList) { this.imageList = imageList; }
    public String getAudioId() { return audioId; }
    public void setAudioId(String audioId) { this.audioId = audioId; }
    public String getVideoId() { return videoId; }
    public void setVideoId(String videoId) { this.videoId = videoId; }
    public String getVoteId() { return voteId; }
    public void setVoteId(String voteId) { this.voteId = voteId; }
    public Reward getReward() { return reward; }
    public void setReward(Reward reward) { this.reward = reward; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getAddition() { return addition; }
    public void setAddition(String addition) { this.addition = addition; }
    public String getCipher() { return cipher; }
    public void setCipher(String cipher) { this.cipher = cipher; }
    public String getVisibility() { return visibility; }
    public void setVisibility(String visibility) { this.visibility = visibility; }
    public String getScopeType() { return scopeType; }
    public void setScopeType(String scopeType) { this.scopeType = scopeType; }
    public String getScopeId() { return scopeId; }
    public void setScopeId(String scopeId) { this.scopeId = scopeId; }
    public String getLatitude() { return latitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public String getLongtitude() { return longtitude; }
    public void setLongtitude(String longtitude) { this.longtitude = longtitude; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getAdderss() { return adderss; }
    public void setAdderss(String adderss) { this.adderss = adderss; }
}
