/*
 * A singleton that opens the flower-sending page for a vote item and routes that page's result
 * back to the vote UI. handleOnFlowerAwardRequest checks the request, blocks a user from awarding
 * their own item, stores the request under its context, builds the cmp URI and opens the page for
 * a result. The host must then pass the same context to handleOnFlowerAwardResult from
 * onActivityResult. That method takes the stored request out of the map and, on RESULT_OK, shows a
 * toast and posts a VotingResultEvent on EventBus. The request map is the only state the two calls
 * share, so a request must come before its result.
 */
package com.nd.android.voteui.module.voting.award.flower;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.votesdk.bean.VoteItem;
import com.nd.android.voteui.module.voting.VotingResultEvent;
import com.nd.android.voteui.utils.CurrencyRule;
import com.nd.android.voteui.utils.ResourceUtils;
import com.nd.android.voteui.utils.ToastUtils;
import com.nd.android.voteui.utils.UserUtil;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import de.greenrobot.event.EventBus;

import java.text.MessageFormat;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 鲜花奖励助手
 */
public class FlowerAwardHelper {
    /**
     * Request code returned by the launch callback.
     */
    public final static int REQUEST_FLOWER_CODE = 1000;
    /**
     * 送花事件--请求跳转动作cmp地址
     */
    private final static String FLOWER_AWARD_CMP = "cmp://com.nd.social.flower/sendFlower?uid={0}&nickname={1}&flowercount={2}&itemtype={3}&extend={4}&showSuccessTip={5}&additionalViewClassName={6}&isShareDayReceiveLimit={7}&validCount={8}";

    private static final String POLL_BIZ_TYPE = "poll";

    /**
     * Created on first request; the WeakHashMap keys do not keep a context alive, and each context
     * holds one pending request, so a second request replaces the first.
     */
    private Map<Context, FlowerAwardRequest> mRequestMap = null;


    private FlowerAwardHelper(){

    }

    public static FlowerAwardHelper instance(){
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder{
        public static final FlowerAwardHelper INSTANCE = new FlowerAwardHelper();
    }

    public void handleOnFlowerAwardRequest(final Context context, final FlowerAwardRequest request){
        if (context == null || request == null){
            return;
        }

        final VoteInfo voteInfo = request.getVoteInfo();
        final VoteItem voteItem = request.getVoteItem();
        if (voteInfo == null || voteItem == null){
            return;
        }

        String toUid = voteItem.getUserId();
        String currentUid = String.valueOf(UserUtil.getCurrentUserId());
        // The item owner's id is compared as text with the current user id converted to a string;
        // an empty owner id skips this check.
        if (!TextUtils.isEmpty(toUid) && toUid.equals(currentUid)) {
            ToastUtils.display(ResourceUtils.getString(R.string.vote_voting_flower_award_can_not_award_myself));
            return;
        }

        if (mRequestMap == null){
            mRequestMap = new WeakHashMap<>();
        }
        // Stored before the launch so the result handler can find it; it stays stored even if the
        // launch below throws.
        mRequestMap.put(context, request);

        StringBuilder sb = new StringBuilder();

        String uid = toUid;
        String nickname = "";
        String flowercount = "";
        String itemtype = "";
        String extend = getExtendData(request);
        String showSuccessTip = "false";

        // Left null when anonymity is off; MessageFormat then writes the text "null" into the URI.
        String additionalViewClassName = null;
        if (voteInfo.isOpenAnonymous()){
            additionalViewClassName = FlowerAdditionalView.class.getName();
        }

        // Inverted flag: when flower insulation is open, the daily receive limit is not shared.
        boolean isShareDayReceiveLimit = !voteInfo.isOpenFlowerInsulate();

        // A null remaining award becomes the string "null" before formatting; a value of 5.0
        // enters as "5.0".
        String validCount = CurrencyRule.subZeroAndDot(request.getRemainMaxAward() + "");
        sb.append(MessageFormat.format(FLOWER_AWARD_CMP, uid, nickname, flowercount, itemtype, extend, showSuccessTip
            , additionalViewClassName, isShareDayReceiveLimit, validCount));
        PageUri pageUri = new PageUri(sb.toString());

        // Any exception from unwrapping the context or opening the page is swallowed, so nothing
        // is shown and the stored request is left in the map.
        try {
            final Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
            AppFactory.instance().goPageForResult(pageUri, new ICallBackListener() {
                @Override
                public int getRequestCode() {
                    return REQUEST_FLOWER_CODE;
                }

                @Override
                public Activity getActivityContext() {
                    return activity;
                }
            });
        }catch (Exception e){
        }
    }

    /**
     * 该接口要在宿主Activity 的onActivityResult中进行调用
     */
    public void handleOnFlowerAwardResult(final Context activity, int resultCode, Intent data){
        // These early returns leave the map as it is; the request is removed only once a non-null
        // entry has been found for this context.
        if (mRequestMap == null || mRequestMap.size() == 0){
            return;
        }

        if (!mRequestMap.containsKey(activity)){
            return;
        }

        FlowerAwardRequest request = mRequestMap.get(activity);
        if (request == null){
            return;
        }

        // Removed before the vote fields are checked, so each stored request is handled at most
        // once, even when its data is incomplete.
        mRequestMap.remove(activity);

        VoteInfo voteInfo = request.getVoteInfo();
        VoteItem voteItem = request.getVoteItem();
        if (voteInfo == null || voteItem == null){
            return;
        }

        if (resultCode != Activity.RESULT_CANCELED){

            // Only RESULT_OK gives feedback; other non-cancel codes just drop the request.
            if (resultCode == Activity.RESULT_OK){
                ToastUtils.display(activity, R.string.vote_voting_flower_award_success);

                //通知其他页面有投票操作成功
                VotingResultEvent event = new VotingResultEvent();
                event.setSuccess(true);
                event.setVoteId(voteInfo.getId());
                event.setVoteItemId(voteItem.getItemId());
                try {
                    // The flowercount extra defaults to 0; the catch also covers a null Intent, so
                    // the event is still posted, only without vote numbers.
                    event.setVoteNumbers(data.getIntExtra("flowercount", 0) + "");
                }catch (Exception e){}
                EventBus.getDefault().post(event);

            }
        }
    }

    /**
     * Builds the first extend JSON with ids, the "poll" biz type, the remaining count, the giver
     * and the receiver; gift and quantity are left for FlowerAdditionalView. Missing inputs give
     * "", and a failed serialization gives null.
     */
    private String getExtendData(FlowerAwardRequest request){
        if (request == null){
            return "";
        }
        final VoteInfo voteInfo = request.getVoteInfo();
        final VoteItem voteItem = request.getVoteItem();
        if (voteInfo == null || voteItem == null){
            return "";
        }

        String currentUid = "" + UserUtil.getCurrentUserId();
        FlowerExtendData flowerExtendData = new FlowerExtendData();
        flowerExtendData.setVoteId(voteInfo.getId());
        flowerExtendData.setVoteItemId(voteItem.getItemId() + "");
        flowerExtendData.setBizType(POLL_BIZ_TYPE);
        flowerExtendData.setRemainCount(request.getRemainMaxAward());
        flowerExtendData.setAwardUserId(currentUid);
        flowerExtendData.setBeAwardUserId(voteItem.getUserId());

        return FlowerExtendData.build(flowerExtendData);
    }

}
