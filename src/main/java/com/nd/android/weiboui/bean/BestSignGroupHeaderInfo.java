package com.nd.android.weiboui.bean;

/** The header of a group (a week, month, quarter or year) in a best-sign list, shown as a list item. */
public class BestSignGroupHeaderInfo extends MicroblogInfoExt {
    private static final long serialVersionUID = 1L;

    private String title;
    private int pageType;
    private int type;
    private long startTime;
    private long endTime;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getPageType() { return pageType; }
    public void setPageType(int pageType) { this.pageType = pageType; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
}
