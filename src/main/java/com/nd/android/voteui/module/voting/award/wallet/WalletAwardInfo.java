/*
 * Holds what the wallet award screen displays: the vote, the chosen item, the currency found for
 * the vote's reward type and an optional remaining maximum. Null-tolerant getters derive the
 * display values from these.
 */
package com.nd.android.voteui.module.voting.award.wallet;

import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.votesdk.bean.VoteItem;
import com.nd.android.voteui.module.payment.config.entity.Currency;

/**
 * 钱包打赏信息
 *
 */
public class WalletAwardInfo {
    private VoteInfo voteInfo;
    private VoteItem voteItem;
    private Currency currency;
    /**
     * Null means no upper limit; the presenter sets it only for a positive remaining maximum, e.g.
     * 50.0 becomes "50.0".
     */
    private String maxAward;

    public String getMaxAward() {
        return maxAward;
    }

    public void setMaxAward(String maxAward) {
        this.maxAward = maxAward;
    }

    public VoteInfo getVoteInfo() {
        return voteInfo;
    }

    public void setVoteInfo(VoteInfo voteInfo) {
        this.voteInfo = voteInfo;
    }

    public VoteItem getVoteItem() {
        return voteItem;
    }

    public void setVoteItem(VoteItem voteItem) {
        this.voteItem = voteItem;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public String getCurrencyName(){
        return currency==null?null:currency.getName();
    }

    public String getCurrencyUnit(){
        return currency==null?null:currency.getUnit();
    }

    public String getMinAward() {
        // Built by string concatenation from the vote's reward minimum; null only when there is no
        // vote.
        return voteInfo==null?null:voteInfo.getRewardMin()+"";
    }

    public boolean isAnonymousOpened(){
        // Any non-zero flag counts as enabled.
        return voteInfo!=null && voteInfo.getAnonymousEnable()!=0;
    }

    public boolean doubleAble() {
        // Without a currency, decimal input is not allowed.
        return currency == null ? false : currency.isDoubleAble();
    }
}
