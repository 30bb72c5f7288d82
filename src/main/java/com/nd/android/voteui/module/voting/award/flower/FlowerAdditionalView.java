/*
 * A LinearLayout that shows an anonymity toggle beside the flower-sending dialog and rewrites the
 * extend JSON it receives from that dialog. The dialog first hands it the extend JSON through
 * setExtendData, which parses it into mExtendData, and reports each count change through
 * onFlowerChange. getExtendData then stamps the anonymity flag and the count onto that same object
 * and serializes it again. isSendEnable checks the stored count against the remaining count
 * carried in the parsed data.
 */
package com.nd.android.voteui.module.voting.award.flower;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.nd.android.flower.additionalview.IFlowerAdditionalView;
import com.nd.android.voteui.module.voting.AnonymousView;
import com.nd.android.voteui.utils.CurrencyRule;
import com.nd.app.factory.leadership.R;

import java.util.Locale;
import java.util.Map;

/**
 * 鲜花附加View,用在鲜花对话框-发送-前补充View,其功能一般为：
 * 1. 鲜花变换时的业务处理
 * 2. 发送时获取发送正确时的json数据,如检查是否默认的额外条件,例如：是否匿名
 * 3. 其他需要的业务
 */
public class FlowerAdditionalView extends LinearLayout implements IFlowerAdditionalView{
    /**
     * Updated only by the AnonymousView listener; read each time getExtendData builds the payload.
     */
    private boolean mIsAnonymous = false;
    private FlowerExtendData mExtendData;
    private int mFlowerCount;
    private AnonymousView mAnonymousView;

    public FlowerAdditionalView(final Context context) {
        this(context, null);
    }

    public FlowerAdditionalView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowerAdditionalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context){
        // attachToRoot is true, so the inflated children belong to this view and the findViewById
        // below can find anonymous_view.
        LayoutInflater.from(getContext()).inflate(R.layout.vote_award_flower_additional_view, this, true);

        mAnonymousView = (AnonymousView) findViewById(R.id.anonymous_view);
        mAnonymousView.setListener(new AnonymousView.IAnonymousViewListener() {
            @Override
            public void onAnonymousSelect(boolean isCheck) {
                mIsAnonymous = isCheck;
            }
        });
    }

    @Override
    public void setExtendData(String str) {
        // A null or unparsable string leaves mExtendData null, so getExtendData returns null and
        // isSendEnable skips the limit check.
        mExtendData = FlowerExtendData.build(str);
    }

    @Override
    public String getExtendData() {
        if (mExtendData == null){
            return null;
        }

        // gift encodes anonymity as 1 or 0, written into the shared mExtendData, so each call
        // overwrites the values from the previous call.
        if (mIsAnonymous){
            mExtendData.setGift(1);
            //匿名数字存储用mIsAnonymous--->1
        }else {
            mExtendData.setGift(0);
            //不匿名数字存储用mIsAnonymous--->0
        }
        // The count last reported by onFlowerChange, or 0 if it was never called.
        mExtendData.setQuantity(mFlowerCount);
        return FlowerExtendData.build(mExtendData);
    }

    @Override
    public void onFlowerChange(int iFlowerCount, Map<String, Object> map) {
        mFlowerCount = iFlowerCount;
    }

    @Override
    public String isSendEnable() {
        if (mExtendData != null){
            Double remainCount = mExtendData.getRemainCount();
            // The check fails only when the count is above the remaining count: with remainCount
            // 5.0, a count of 5 passes and 6 returns the message built from "5.0" through
            // CurrencyRule.subZeroAndDot; a null remainCount applies no limit.
            if (remainCount != null && !(mFlowerCount <= remainCount)) {

                return String.format(Locale.US, getResources().getString(R.string.vote_voting_flower_award_max_count)
                        , CurrencyRule.subZeroAndDot("" + remainCount));
            }
        }
        return null;
    }
}
