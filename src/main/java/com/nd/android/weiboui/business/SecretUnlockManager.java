/*
 * Supports posts whose content is locked until the viewer follows the author or sends a reward. On
 * loading, prehandleMicroblogData decrypts each post's cipher, parses its visibility JSON, and
 * copies any decrypted video or audio ids and addition JSON over the post's own fields. On a
 * click, followAndDoRewardClick picks a path from the visibility type. A follow goes through a
 * confirm dialog, then a background request whose result updates the follow cache and sends a
 * broadcast. A reward opens the reward flow, and handleMicroblogInfoWithIntent later merges the
 * returned amount into the post's own award list.
 */
package com.nd.android.weiboui.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weibo.bean.relation.MicroblogIdol;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MyAward;
import com.nd.android.weiboui.business.serviceExt.ObjectExtProxy;
import com.nd.android.weiboui.constant.WeiboConstant;
import com.nd.android.weiboui.utils.SquareUtil;
import com.nd.android.weiboui.utils.common.JacksonUtil;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.utils.weibo.SecretEncryptUtil;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.social3.org.UserInfo;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.CollectUtils;
import utils.StringUtils;

public class SecretUnlockManager {

    public interface UnlockConfig {
        public boolean isPreViewContent();

        public boolean isNeedSecretCover();

        public boolean needUnlock();
    }

    /**
     * Callbacks for the follow request: success when the service returns a non-null idol, failure
     * when it returns null; neither is called when the request throws.
     */
    public interface OnGetFollowListener {
        void failure();

        void success();
    }


    /**
     * pannelValue picks the currency: "reward_flower" maps to reward type "1" and "reward_emoney"
     * to "2". Each needs that type in the server-supported list, and flowers also need the flower
     * component registered, otherwise a "not supported" toast is shown. Any other value does
     * nothing. requestCode is handed to doReward so the caller can match the activity result.
     */
    public static void handleSecretRewardClick(final Activity activity, final MicroblogInfoExt microblogInfoExt, String pannelValue, int requestCode){
        List<String> supportType = RewardManager.INSTANCE.getSupportedType();
        switch (pannelValue) {
            //打赏
            case "reward_flower":
                if (supportType.contains("1") && SquareUtil.isCmpRegister("com.nd.social.flower")){
                    RewardManager.INSTANCE.doReward(activity, microblogInfoExt, "1", requestCode);
                }else{
                    ToastUtils.display(activity, activity.getString(R.string.weibo_rewardtype_not_support));
                }

                break;
            case "reward_emoney":
                if (!supportType.contains("2")) {
                    ToastUtils.display(activity, activity.getString(R.string.weibo_rewardtype_not_support));
                } else {
                    RewardManager.INSTANCE.doReward(activity, microblogInfoExt, "2", requestCode);
                }
                break;
            default:
                break;
        }
    }

    public static void handleSecretFollowClick(final Context context, final long uid, final OnGetFollowListener onGetFollowListener) {
        // Guests cannot follow, so they are sent to login and no dialog is built.
        if (GlobalSetting.isGuestMode()) {
            CollectUtils.goToLogin(context);
        } else {
            final MaterialDialog followDialog = new MaterialDialog.Builder(context)
                    .contentColor(context.getResources().getColor(R.color.weibo_tv_follow_dialog))
                    .positiveText(R.string.weibo_confirm)
                    .negativeText(R.string.weibo_cancel)
                    .itemsGravity(GravityEnum.CENTER)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                            // The confirm button only starts the request; the dialog content is
                            // set separately once the display name is known.
                            follow(context, uid, onGetFollowListener);
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                            materialDialog.dismiss();
                        }
                    }).build();

            // The TextView is a throwaway target; the filter callback is used only to get the
            // display name and put it into the dialog text. The dialog is shown right after this
            // call whether or not the name has arrived yet, so its content may be filled in later.
            UserAdapterHelper.displayUser(uid, new TextView(context), new UserAdapterHelper.DisplayNameListener() {
                @Override
                public CharSequence filter(String displayName, UserInfo userInfo) {
                    followDialog.setContent(context.getResources().getString(R.string.weibo_format_follow, displayName));
                    return displayName;
                }
            });

            followDialog.show();
        }
    }

    /**
     * 判断是否为 已经关注的
     */
    public static boolean fitFollowUnlockCondition(MicroblogInfoExt microblogInfoExt){
        // True only when the author's uid is in the local follow cache, which follow() refreshes
        // after a successful follow.
        if (FriendshipUserManager.Instance.isMyFollow(microblogInfoExt.getUid())) {
            return true;
        }

        return false;
    }

    /**
     * 预处理一下微博的数据
     **/
    public static void prehandleMicroblogData(MicroblogInfoExt microblogInfoExt) {
        // Order matters: handleMicroblogData reads the decrypted cipher that handleDescriptData
        // stores, so decryption must run first.
        handleDescriptData(microblogInfoExt);
        handleJsonData(microblogInfoExt);
        //对解析后的数据进行覆盖显示
        handleMicroblogData(microblogInfoExt);
    }

    /**
     * 预处理一下微博的数据
     **/
    public static void prehandleMicroblogData(List<MicroblogInfoExt> microblogInfoList) {
        // A null list is ignored; null elements are also tolerated because each helper checks its
        // argument for null.
        if (microblogInfoList == null) {
            return;
        }
        for (MicroblogInfoExt microblogInfoExt : microblogInfoList) {
            handleDescriptData(microblogInfoExt);
            handleJsonData(microblogInfoExt);
            //对解析后的数据进行覆盖显示
            handleMicroblogData(microblogInfoExt);
        }
    }


    /**
     * 覆盖微博的数据结构包括,video, audio
     */
    private static void handleMicroblogData(MicroblogInfoExt microblogInfoExt) {
        //对解析后的数据进行覆盖显示
        if (microblogInfoExt != null) {
            MicroBlogCipher cipher = microblogInfoExt.getDecriptedCipher();
            if (cipher != null){
                // A non-empty video id in the decrypted cipher replaces the post's video id and
                // its "video" entry in the addition JSON; audio is handled the same way below.
                if (!StringUtils.isEmpty(cipher.getVcrId())) {
                    microblogInfoExt.setVideoId(cipher.getVcrId());
                    replaceVideoAddition(microblogInfoExt, cipher);
                }

                if (!StringUtils.isEmpty(cipher.getAudioId())) {
                    microblogInfoExt.setAudioId(cipher.getAudioId());
                    replaceAudioAddition(microblogInfoExt,cipher);
                }
            }

            //再做一次数据融合
            ObjectExtProxy.extendMicroblogAdditional(microblogInfoExt);
        }
    }

    /**
     * 处理decription 中的数据来源
     */
    private static void handleDescriptData(MicroblogInfoExt microblogInfoExt) {
        if (microblogInfoExt != null) {
            String content = microblogInfoExt.getMicroBlogCipher();
            // Only posts that carry cipher text are decrypted; the decrypted string is parsed as
            // JSON into a MicroBlogCipher and cached on the post.
            if (content != null) {
                String decryptData = SecretEncryptUtil.getDecryptContent(microblogInfoExt);
                MicroBlogCipher cipher = JacksonUtil.readValue(decryptData, MicroBlogCipher.class);
                microblogInfoExt.setDecriptedCipher(cipher);
            }
        }
    }

    private static void handleJsonData(MicroblogInfoExt microblogInfoExt) {
        if (microblogInfoExt != null) {
            if (!TextUtils.isEmpty(microblogInfoExt.getVisibility())) {
                // Parses the visibility JSON string once and caches the object on the post, so
                // getMicroblogVisibility can usually skip parsing.
                MicroblogVisibility microblogVisibility = JacksonUtil.readValue(microblogInfoExt.getVisibility(),
                        MicroblogVisibility.class);
                microblogInfoExt.setMicroblogVisibility(microblogVisibility);
            }
        }
    }

    /**
     * Returns null when the post has no visibility string. Otherwise it returns the cached object,
     * or parses the string again when nothing is cached; that fresh result is not stored back on
     * the post.
     */
    public static MicroblogVisibility getMicroblogVisibility(MicroblogInfoExt microblogInfoExt) {
        MicroblogVisibility microblogVisibility = null;
        if (StringUtils.isEmpty(microblogInfoExt.getVisibility())) {
            return microblogVisibility;
        } else {
            if (microblogInfoExt.getMicroblogVisibility() == null) {
                Logger.d("getMicroblogVisibility", "getMicroblogVisibility数据为空,id为" + microblogInfoExt.getId());
                microblogVisibility = JacksonUtil.readValue(microblogInfoExt.getVisibility(), MicroblogVisibility.class);
            } else {
                microblogVisibility = microblogInfoExt.getMicroblogVisibility();
            }
        }
        return microblogVisibility;
    }

    private static void follow(final Context context, final long uid, final OnGetFollowListener onGetFollowListener) {
        Observable.create(new Observable.OnSubscribe<MicroblogIdol>() {
            @Override
            public void call(Subscriber<? super MicroblogIdol> subscriber) {
                // The follow request is scoped by the current virtual organisation ids.
                long orgId = GlobalSetting.getVirtualOrgId();
                long vorgid = GlobalSetting.getVirtualVOrgId();
                try {
                    MicroblogIdol data = MicroblogManager.INSTANCE.getMicroblogFriendshipService().
                            followUser(uid, orgId, vorgid);
                    subscriber.onNext(data);
                } catch (DaoException e) {
                    // Only DaoException is caught and forwarded; subscribeOn moves this blocking
                    // call to the io scheduler, and the callbacks below run on the main thread.
                    subscriber.onError(e);
                    e.printStackTrace();
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MicroblogIdol>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only produce a toast for DaoException; the listener is not told
                        // about failures that reach this path.
                        if (e instanceof DaoException) {
                            ToastUtils.display(context, ErrMsgHelper.getDaoExceptionErrMsg(context, (DaoException) e));
                        }
                    }

                    @Override
                    public void onNext(MicroblogIdol microblogIdol) {
                        if (microblogIdol != null) {
                            // The cache is keyed by the idol uid the server returns, which
                            // fitFollowUnlockCondition then reads; the broadcast lets other
                            // screens refresh their follow state.
                            FriendshipUserManager.Instance.updateCache(microblogIdol.getIdolUid());
                            BroadcastHelper.sendFollowChangedBroadCast(context);
                        }

                        if (onGetFollowListener != null) {
                            if (microblogIdol != null) {
                                onGetFollowListener.success();
                            } else {
                                onGetFollowListener.failure();
                            }
                        }
                    }
                });
    }

    /**
     * Merges the reward result from an activity Intent into this post only when its "reward_id"
     * matches the post id. "reward_panel" gives the currency, "2" for emoney and "1" for flower,
     * and "reward_count" gives the amount as a string. With no award list yet, a one-entry list is
     * created. Otherwise each entry of that currency gets the amount added, so an existing flower
     * entry of 3 with count "2" becomes 5. A list with no entry of that currency is left
     * unchanged, and a non-numeric count changes nothing.
     */
    public static void handleMicroblogInfoWithIntent(MicroblogInfoExt microblogInfo, Intent data) {
        String id = data.getStringExtra("reward_id");
        String currency = data.getStringExtra("reward_panel");
        String amount = data.getStringExtra("reward_count");

        if (microblogInfo.getId().equals(id)) {
            if ("2".equals(currency)) {
                if (microblogInfo.getRewardInfo().getMyAwardeds() == null) {
                    microblogInfo.getRewardInfo().setMyAwardeds(generateMyAwardList("emoney", amount));
                } else {
                    for (MyAward myAward : microblogInfo.getRewardInfo().getMyAwardeds()) {
                        if ("emoney".equals(myAward.getCurrency())) {
                            try {
                                myAward.setAmount(myAward.getAmount() + Integer.parseInt(amount));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else if ("1".equals(currency)) {
                if (microblogInfo.getRewardInfo().getMyAwardeds() == null) {
                    microblogInfo.getRewardInfo().setMyAwardeds(generateMyAwardList("flower", amount));
                } else {
                    for (MyAward myAward : microblogInfo.getRewardInfo().getMyAwardeds()) {
                        if ("flower".equals(myAward.getCurrency())) {
                            try {
                                myAward.setAmount(myAward.getAmount() + Integer.parseInt(amount));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the "audio" object from the cipher's addition JSON into the post's addition JSON,
     * starting from an empty object when the post has none. Other keys in the post's addition are
     * kept. Any JSONException, such as no "audio" key in the cipher addition, is logged, and the
     * post's addition stays as it was because setAddition runs last.
     */
    public static void replaceAudioAddition(MicroblogInfoExt microblogInfoExt,MicroBlogCipher cipher) {
        try {
            JSONObject json = null;
            if(StringUtils.isEmpty(microblogInfoExt.getAddition())) {
                json = new JSONObject();
            } else {
                json = new JSONObject(microblogInfoExt.getAddition());
            }

            JSONObject video = new JSONObject(cipher.getAddition());
            json.put("audio",video.getJSONObject("audio"));
            microblogInfoExt.setAddition(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Same merge as replaceAudioAddition but for the "video" key: for example, an addition of
     * {"a":1} and a cipher addition holding {"video":{...}} give {"a":1,"video":{...}}.
     */
    public static void replaceVideoAddition(MicroblogInfoExt microblogInfoExt,MicroBlogCipher cipher) {
        try {
            JSONObject json = null;
            if(StringUtils.isEmpty(microblogInfoExt.getAddition())) {
                json = new JSONObject();
            } else {
                json = new JSONObject(microblogInfoExt.getAddition());
            }

            JSONObject video = new JSONObject(cipher.getAddition());
            json.put("video",video.getJSONObject("video"));
            microblogInfoExt.setAddition(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a one-entry award list for a reward with no earlier awards; if the amount string does
     * not parse, the entry keeps MyAward's default amount and only the currency is set.
     */
    private static List<MyAward> generateMyAwardList(String currency, String amount) {
        MyAward myAward = new MyAward();
        myAward.setCurrency(currency);
        try {
            myAward.setAmount(Integer.parseInt(amount));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        List<MyAward> myAwardsList = new ArrayList<>();
        myAwardsList.add(myAward);

        return myAwardsList;
    }

    public static void followAndDoRewardClick(@NonNull Context context,
                                              MicroblogVisibility microblogVisibility,
                                              MicroblogInfoExt microblogInfo) {
        // Both arguments are needed to choose a path, so a null for either makes the click a
        // no-op.
        if (microblogVisibility == null || microblogInfo == null) {
            return;
        }

        // A visibility type of "follow" starts the follow flow. Any other type is passed on as the
        // reward panel value, so only "reward_flower" and "reward_emoney" lead to a reward.
        if (microblogVisibility.getType().equals("follow")) {
            getInteractionFollow(context, microblogInfo);
        } else {
            getInteractionReward(context, microblogVisibility, microblogInfo);
        }
    }

    /**
     * The annotation attaches a permission check, by code and component id, to this entry point.
     */
    @RbacCheck(code = "com.nd.social.weibo_interaction_follow", componentId = "com.nd.social.weibo")
    private static void getInteractionFollow(@NonNull Context context,  MicroblogInfoExt microblogInfo) {
        // No listener is passed, so a follow started here reports its result only through the
        // follow cache update, the broadcast and any error toast.
        handleSecretFollowClick(context, microblogInfo.getUid(), null);
    }


    /**
     * The reward entry point carries its own permission code, separate from the follow one.
     */
    @RbacCheck(code = "com.nd.social.weibo_interaction_reward_button",componentId = "com.nd.social.weibo")
    private static void getInteractionReward(@NonNull Context context,
                                             MicroblogVisibility microblogVisibility,
                                             MicroblogInfoExt microblogInfo) {
        // The reward result comes back with this request code through the activity result.
        handleSecretRewardClick(StyleUtils.contextThemeWrapperToActivity(context),
                microblogInfo, microblogVisibility.getType(), WeiboConstant.REQUEST_CODE_DO_REWARD);
    }

}
