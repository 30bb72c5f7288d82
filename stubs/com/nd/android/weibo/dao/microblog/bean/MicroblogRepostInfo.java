// Stand-in for the microblog data library (com.nd.android.weibo): a forward of the microblog
// with the given id.
package com.nd.android.weibo.dao.microblog.bean;

import java.io.Serializable;
import java.util.List;

public class MicroblogRepostInfo implements Serializable {
    private String id;
    private String content;
    private String source;
    private int publishType;
    private List<Long> forbidtUids;
    private List<Long> permitUids;
    private String scopeType;
    private String scopeId;
    private String latitude;
    private String longtitude;
    private String city;
    private String adderss;
    private String mAddition;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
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
    public String getmAddition() { return mAddition; }
    public void setmAddition(String mAddition) { this.mAddition = mAddition; }
}
