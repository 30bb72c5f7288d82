/*
 * One page of a microblog list, kept as a Serializable bean: the items, their count, whether
 * paging has finished, the user's posting rights for the list, fold entries, the largest mid and a
 * start time. It holds the values only: no setter checks or relates them, and no list is copied on
 * set or get.
 */
package com.nd.android.weiboui.bean;

import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;

import java.io.Serializable;
import java.util.List;

/** A page of microblogs as the lists show them, with the list's paging, permission and fold data. */
public class MicroblogInfoExtList implements Serializable {
    private List<MicroblogInfoExt> items;
    private int count;
    private boolean isFinished;
    /**
     * Pairs with useOfficial in the same way as PermissionConfigInfo: with useOfficial true and
     * operRight 0, its isHavePostWeiboPermission gives false; with operRight 1 it gives true.
     */
    private int operRight;
    private boolean useOfficial;
    private boolean usePartition;
    /**
     * Fold entries are a separate list beside items, not attached to any one item here.
     */
    private List<MicroblogFoldInfo> folds;
    private long maxMid;
    private long startTime;

    public List<MicroblogInfoExt> getItems() { return items; }
    public void setItems(List<MicroblogInfoExt> items) { this.items = items; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public boolean isFinished() { return isFinished; }
    public void setIsFinished(boolean isFinished) { this.isFinished = isFinished; }
    public int getOperRight() { return operRight; }
    public void setOperRight(int operRight) { this.operRight = operRight; }
    public boolean isUseOfficial() { return useOfficial; }
    public void setUseOfficial(boolean useOfficial) { this.useOfficial = useOfficial; }
    public boolean isUsePartition() { return usePartition; }
    public void setUsePartition(boolean usePartition) { this.usePartition = usePartition; }
    public List<MicroblogFoldInfo> getFolds() { return folds; }
    public void setFolds(List<MicroblogFoldInfo> folds) { this.folds = folds; }
    /** The largest mid the server reported for the page; 0 when it reported none. */
    public long getMaxMid() { return maxMid; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
}
