// Stand-in for the microblog data library (com.nd.android.weibo): the votes one choice got, and
// whether the current user chose it.
package com.nd.android.weibo.bean.vote;

import java.io.Serializable;

public class VoteResult implements Serializable {
    private long itId;
    private int num;
    private boolean voted;

    public long getItId() { return itId; }
    public void setItId(long itId) { this.itId = itId; }
    public int getNum() { return num; }
    public void setNum(int num) { this.num = num; }
    public boolean isVoted() { return voted; }
    public void setVoted(boolean voted) { this.voted = voted; }
}
