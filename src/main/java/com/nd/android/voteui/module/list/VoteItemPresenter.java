/*
 * Turns one VoteInfo into display values for a list row and pushes them to an IVoteItemView.
 * setData stores the vote and fills the row at once, provided a view is attached and the context
 * is still alive. Cover, title, time and status are set synchronously. The count for a paid reward
 * in a currency other than flowers waits until CurrencyManager calls back onCurrencySuccess.
 * attach and detach only swap the view reference, so data given while detached is not drawn until
 * setData is called again.
 */
package com.nd.android.voteui.module.list;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.voteui.module.payment.config.CurrencyManager;
import com.nd.android.voteui.module.payment.config.entity.Currency;
import com.nd.android.voteui.utils.CurrencyRule;
import com.nd.android.voteui.utils.DateUtils;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class VoteItemPresenter implements CurrencyManager.IQueryCurrencyListener{

    /**
     * Held weakly so that a presenter kept by a row does not keep the Context from being
     * collected. Every use checks get() for null.
     */
    protected WeakReference<Context> mContextWR;

    private IVoteItemView mView;
    private VoteInfo mData;

    public VoteItemPresenter(Context context) {
        if (mContextWR == null) {
            mContextWR = new WeakReference<>(context);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void attach(IVoteItemView iView) {
        mView = iView;
    }

    public void detach() {
        mView = null;
    }

    /**
     * Null is ignored, which leaves the previous vote and the row's contents in place.
     */
    public void setData(VoteInfo data) {
        if (data != null) {
            mData = data;
            showView();
        }
    }

    private void showView() {
        // If any piece is missing, the whole update is skipped, and nothing retries it later.
        if (mData != null && mView != null && mContextWR != null && mContextWR.get() != null) {
            Context context = mContextWR.get();
            String coverImgId = null;
            // Only the first cover image is shown. A null or empty list passes null to showImg.
            if (mData.getCoverImages() != null && !mData.getCoverImages().isEmpty()) {
                coverImgId = mData.getCoverImages().get(0);
            }
            String title = mData.getTitle();
            String voteTime = DateUtils.formatFriendly(context, mData.getCreateAt());
            mView.showImg(coverImgId);
            mView.showTitle(title);
            mView.showVoteTime(voteTime);
            showStatus(context);
            showTotalNum(context);
        }
    }

    private void showStatus(Context context) {
        if (mData != null && context != null) {
            int status = mData.getStatus();
            // Zero marks an id as unset, and the check after the switch relies on that.
            int statusStrId = 0, statusTextColorId = 0, statusBgColorId = 0;
            // Statuses 1 and 2 share one set of resources, and 3, 4 and 5 each have their own. Any
            // other value, such as 0 or 6, leaves all three ids at zero, so the badge is hidden.
            switch (status) {
                case 1:
                case 2:
                    statusStrId = R.string.vote_list_status_notstarted;
                    statusTextColorId = R.color.vote_general_status_notStart_textColor;
                    statusBgColorId = R.color.vote_general_status_notStart_bgColor;
                    break;
                case 3:
                    statusStrId = R.string.vote_list_status_begin;
                    statusTextColorId = R.color.vote_general_status_begin_textColor;
                    statusBgColorId = R.color.vote_general_status_begin_bgColor;
                    break;
                case 4:
                    statusStrId = R.string.vote_list_status_pause;
                    statusTextColorId = R.color.vote_general_status_pause_textColor;
                    statusBgColorId = R.color.vote_general_status_pause_bgColor;
                    break;
                case 5:
                    statusStrId = R.string.vote_list_status_end;
                    statusTextColorId = R.color.vote_general_status_end_textColor;
                    statusBgColorId = R.color.vote_general_status_end_bgColor;
                    break;
                default:
                    break;

            }
            if (statusStrId == 0 || statusTextColorId == 0 || statusBgColorId == 0) {
                mView.hideStatus();
            } else {
                // getColor turns the ids into color values, so the view receives colors rather
                // than resource ids.
                mView.showStatus(context.getString(statusStrId), context.getResources().getColor(statusTextColorId), context.getResources().getColor(statusBgColorId));
            }
        }
    }

    private void showTotalNum(Context context) {
        if (mData != null && context != null) {
            // Cleared first so that a row reused for another vote does not keep the old count
            // while a currency query is pending.
            mView.showVoteNum(null);
            String type = mData.getVoteType();
            //付费类型
            String payType = mData.getRewardType();
            double awardTotal = mData.getAmount();
            StringBuilder sb = new StringBuilder();
            // The amount is passed in its Java string form, so 12.0 becomes "12.0" before
            // CurrencyRule formats it. Locale.US keeps the formatting the same whatever the device
            // locale.
            if ("VOTE".equals(type)) {//投票的数量
                sb.append(String.format(Locale.US, context.getResources().getString(R.string.vote_list_vote_total), CurrencyRule.subZeroAndDot(awardTotal+"")));
                mView.showVoteNum(sb.toString());
            } else if ("REWARD".equals(type)) {
                if ("FLOWER".equals(payType)) {//送花
                    sb.append(String.format(Locale.US, context.getResources().getString(R.string.vote_list_flower_total), CurrencyRule.getDisplayMoney(awardTotal + "")));
                    mView.showVoteNum(sb.toString());
                } else {//其他货币，先查询货币信息
                    // This presenter is the listener. The answer may arrive after the row has been
                    // given another vote, and onCurrencySuccess checks for that.
                    CurrencyManager.getInstance().queryCurrency(payType, this);
                }
            }
        }
    }

    @Override
    public void onCurrencySuccess(Currency currency) {
        if (mView != null && mData != null && mContextWR != null && mContextWR.get() != null && currency != null && !TextUtils.isEmpty(currency.getCode())) {
            String type = mData.getVoteType();
            //付费类型
            String payType = mData.getRewardType();
            double awardTotal = mData.getAmount();
            // The type and currency code are checked again against the current data. A reply for a
            // vote the row no longer shows, or for a different currency, is dropped.
            if (!"VOTE".equals(type) && !"FLOWER".equals(payType)) {
                if (currency.getCode().equals(payType)) {
                    Context context = mContextWR.get();
                    String temp = String.format(Locale.US, context.getResources().getString(R.string.vote_list_pay_total), CurrencyRule.getDisplayMoney(awardTotal + ""), currency.getUnit());
                    mView.showVoteNum(temp + "");
                }
            }
        }
    }

    /**
     * On failure the count stays as showTotalNum cleared it.
     */
    @Override
    public void onCurrencyFail(Exception e) {

    }
}
