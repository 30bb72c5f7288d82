// Stand-in for the microblog data library (com.nd.android.weibo): a vote in a microblog (item
// type 1: pictures; vote type 1: several choices; votesCount: votes cast).
package com.nd.android.weibo.bean.vote;

import java.io.Serializable;
import java.util.List;

public class VoteInfo implements Serializable {
    private String id;
    private long uid;
    private String title;
    private String content;
    private int itemType;
    private int voteType;
    private int votesCount;
    private int joinNum;
    private long deadLine;
    private int status;
    private List<VoteItem> items;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getItemType() { return itemType; }
    public void setItemType(int itemType) { this.itemType = itemType; }
    public int getVoteType() { return voteType; }
    public void setVoteType(int voteType) { this.voteType = voteType; }
    public int getVotesCount() { return votesCount; }
    public void setVotesCount(int votesCount) { this.votesCount = votesCount; }
    public int getJoinNum() { return joinNum; }
    public void setJoinNum(int joinNum) { this.joinNum = joinNum; }
    public long getDeadLine() { return deadLine; }
    public void setDeadLine(long deadLine) { this.deadLine = deadLine; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public List<VoteItem> getItems() { return items; }
    public void setItems(List<VoteItem> items) { this.items = items; }
}
