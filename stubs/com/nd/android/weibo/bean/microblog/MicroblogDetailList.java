// Stand-in for the microblog data library (com.nd.android.weibo): a page of microblogs, with the
// runs folded out of it.
package com.nd.android.weibo.bean.microblog;

import java.io.Serializable;
import java.util.List;

public class MicroblogDetailList implements Serializable {
    private List<MicroblogInfo> items;
    private int count;
    private boolean isFinished;
    private int operRight;
    private boolean useOfficial;
    private boolean usePartition;
    private List<MicroblogFoldInfo> folds;

    public List<MicroblogInfo> getItems() { return items; }
    public void setItems(List<MicroblogInfo> items) { this.items = items; }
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
}
