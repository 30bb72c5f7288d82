// Stand-in for the microblog data library (com.nd.android.weibo): the top entry of a hot list
// (top type 1: a microblog; sec type: the period).
package com.nd.android.weibo.bean.hot;

import java.io.Serializable;
import java.util.List;

public class HotWbTopInfo implements Serializable {
    private String topId;
    private int topType;
    private int secType;
    private String title;
    private String content;
    private List<String> images;
    private List<Long> uids;
    private String url;
    private int glanceNum;
    private int clickOff;
    private Object extObject;

    public String getTopId() { return topId; }
    public void setTopId(String topId) { this.topId = topId; }
    public int getTopType() { return topType; }
    public void setTopType(int topType) { this.topType = topType; }
    public int getSecType() { return secType; }
    public void setSecType(int secType) { this.secType = secType; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public List<String> getImages() { return images; }
    public void setImages(List<String> images) { this.images = images; }
    public List<Long> getUids() { return uids; }
    public void setUids(List<Long> uids) { this.uids = uids; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getGlanceNum() { return glanceNum; }
    public void setGlanceNum(int glanceNum) { this.glanceNum = glanceNum; }
    public int getClickOff() { return clickOff; }
    public void setClickOff(int clickOff) { this.clickOff = clickOff; }
    public Object getExtObject() { return extObject; }
    public void setExtObject(Object extObject) { this.extObject = extObject; }
}
