/*
 * Holds the app-wide reward settings for microblog posts and connects the feed to a separate
 * reward component. initRewardWithConfig fills three static lists: supported reward types,
 * feedback image resource ids and feedback messages. isRewardSupported needs all three lists
 * non-empty and the component registered. getRewardInfo asks the component's key-value provider
 * for reward statistics and attaches a RewardInfo to each matching post, and getRewardPersonAsync
 * runs that off the main thread. getRewardText turns that info into a label, doReward opens the
 * component's reward panel, and addCurUserToRewardList updates a post's info locally for the
 * current user.
 */
package com.nd.android.weiboui.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MyAward;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.android.weiboui.utils.SquareUtil;
import com.nd.android.weiboui.utils.common.JacksonUtil;
import com.nd.android.weiboui.utils.common.ToastUtil;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.app.factory.leadership.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.ContentUtils;

/**
 * Single enum constant used as a singleton; the state lives in static fields, so every caller
 * shares the same configuration.
 */
public enum RewardManager {
    INSTANCE;

    public static final String TAG = RewardManager.class.getName();
    public static final String REWARDTYPE_FLOWER = "1";
    public static final String REWARDTYPE_EMONEY = "2";
    public static final int MAX_SUMMARY_LENGTH = 50;

    /**
     * Guide text from config; null until initRewardWithConfig runs, so getGuideText falls back to
     * the string resource.
     */
    private static String sGuideText;
    private static List<String> sSupportedType = new ArrayList<>();
    /**
     * Drawable resource ids kept as decimal strings, so they can be passed straight into the
     * reward panel's parameter map.
     */
    private static List<String> sFeedbackImgResIds = new ArrayList<>();
    private static List<String> sFeedbackTexts = new ArrayList<>();

    public void initRewardWithConfig(IConfigBean configBean) {
        if (configBean != null) {
            Context context = AppFactory.instance().getApplicationContext();

            // Uses the default guide string resource when the config has no value for this key.
            sGuideText = configBean.getProperty("weibo_playreward_guide", context.getString(R.string.weibo_reward_guide_default_txt));

            // Cleared first so that calling init again replaces the types instead of appending
            // duplicates.
            sSupportedType.clear();
            String groupKey = "weibo_playreward_panel_group";
            String itemKey = "weibo_playreward_panel";
            String temp;
            int count = configBean.getGroupItemCount(groupKey);
            for (int i = 0 ; i < count ; i++) {
                temp = configBean.getProperty(groupKey, i, itemKey);
                if (!TextUtils.isEmpty(temp)) {
                    // Maps known config names to type codes, for example "ndcoin" to "2"; any
                    // other non-empty name is added unchanged.
                    switch (temp) {
                        case "flower":
                            temp = REWARDTYPE_FLOWER;
                            break;
                        case "ndcoin":
                            temp = REWARDTYPE_EMONEY;
                            break;
                        case "gift":
                            temp = "3";
                            break;
                    }
                    sSupportedType.add(temp);
                }
            }
            // Images and messages are only read when at least one type is configured. Otherwise
            // the earlier lists are kept, but isRewardSupported still returns false because the
            // type list is empty.
            if (!sSupportedType.isEmpty()) {
                List<String> feedbackImgs = new ArrayList<>();
                groupKey = "weibo_playreward_feedback_image_group";
                itemKey = "weibo_playreward_feedback_image";
                count = configBean.getGroupItemCount(groupKey);
                for (int i = 0 ; i < count ; i++) {
                    temp = configBean.getProperty(groupKey, i, itemKey);
                    if (!TextUtils.isEmpty(temp)) {
                        feedbackImgs.add(temp);
                    }
                }

                // The old image ids are cleared only when the config lists at least one image, so
                // an empty image group keeps the previous ids.
                if (!feedbackImgs.isEmpty()) {
                    sFeedbackImgResIds.clear();
                    for (String img :  feedbackImgs) {
                        // Turns a path such as "images/a.png" into the drawable name "a".
                        // getIdentifier returns 0 when no such drawable exists, so the check below
                        // drops names that don't resolve.
                        int id = context.getResources().getIdentifier(img.replace("images/", "").replace(".png", ""), "drawable", context.getPackageName());
                        if (id > 0) {
                            sFeedbackImgResIds.add(Integer.toString(id));
                        }
                    }

                    // Messages are loaded only when at least one image resolved to a real
                    // drawable.
                    if (!sFeedbackImgResIds.isEmpty()) {
                        sFeedbackTexts.clear();
                        groupKey = "weibo_playreward_feedback_message_group";
                        itemKey = "weibo_playreward_feedback_message";

                        count = configBean.getGroupItemCount(groupKey);
                        for (int i = 0 ; i < count ; i++) {
                            temp = configBean.getProperty(groupKey, i, itemKey);

                            if (!TextUtils.isEmpty(temp)) {
                                sFeedbackTexts.add(temp);
                            }
                        }
                    }
                }
            }
        }
    }

    public String getGuideText() {
        return TextUtils.isEmpty(sGuideText) ? AppFactory.instance().getApplicationContext().getString(R.string.weibo_reward_guide_default_txt) : sGuideText;
    }

    /**
     * Returns the live static list, so a caller that changes it changes the shared configuration.
     */
    public List<String> getSupportedType() {
        return sSupportedType;
    }

    public boolean isRewardSupported() {
        // All four conditions must hold. A config with types but no resolvable images, or without
        // the reward component registered, hides rewards.
        return !sSupportedType.isEmpty() && !sFeedbackTexts.isEmpty() && !sFeedbackImgResIds.isEmpty() && SquareUtil.isCmpRegister("com.nd.social.playingreward");
    }

    public String getFeedbackImg() {
        String img = null;
        if (!sFeedbackImgResIds.isEmpty()) {
            // Picks one id uniformly at random on each call; returns null when no image is
            // configured.
            Random random = new Random();
            img = sFeedbackImgResIds.get(random.nextInt(sFeedbackImgResIds.size()));
        }
        return img;
    }

    public String getFeedbackTxt() {
        String text = null;
        if (!sFeedbackTexts.isEmpty()) {
            Random random = new Random();
            // Picks one message at random on each call, or returns null when the list is empty.
            text = sFeedbackTexts.get(random.nextInt(sFeedbackTexts.size()));
        }
        return text;
    }

    /**
     * For a null or empty list nothing is subscribed, so the subscriber is never called back.
     */
    public static void getRewardPersonAsync(final List<MicroblogInfoExt> microblogInfoExtList, SingleSubscriber<List<MicroblogInfoExt>> singleSubscriber) {
        if (microblogInfoExtList != null && !microblogInfoExtList.isEmpty()) {
            Single.create(new Single.OnSubscribe<List<MicroblogInfoExt>>() {
                @Override
                public void call(SingleSubscriber<? super List<MicroblogInfoExt>> singleSubscriber) {
                    // getRewardInfo fills in the items of the given list, so on success the same
                    // list instance is emitted with RewardInfo attached.
                    if (getRewardInfo(microblogInfoExtList)) {
                        singleSubscriber.onSuccess(microblogInfoExtList);
                    } else {
                        singleSubscriber.onError(new Exception("not get reward info"));
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(singleSubscriber);
        }
    }

    /**
     * Wraps one post in a single-item list; a null post is ignored without calling the subscriber.
     */
    public static void getRewardPersonAsync(final MicroblogInfoExt microblogInfoExt, SingleSubscriber<List<MicroblogInfoExt>> singleSubscriber) {
        if (microblogInfoExt != null) {
            List<MicroblogInfoExt> microblogInfoExtList = new ArrayList<>();
            microblogInfoExtList.add(microblogInfoExt);
            getRewardPersonAsync(microblogInfoExtList, singleSubscriber);
        }
    }

    /**
     * Returns true only when at least one response item had uids and matched a post in the list;
     * posts without a match keep their previous RewardInfo.
     */
    public static boolean getRewardInfo(List<MicroblogInfoExt> microblogInfoExtList) {
        boolean result = false;

        if (microblogInfoExtList != null && !microblogInfoExtList.isEmpty()) {
            String method = "com.nd.social.playingreward.filter.query_reward";
            // Only the first provider registered for this filter is used.
            List<IKvDataProvider> providers = AppFactory.instance().getDataCenter().queryKvProviderByFilter(method);

            if (providers != null && !providers.isEmpty()) {
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                // Builds a request of the form {"goods_ids":[post
                // ids],"statistic_items":["uids","sales_volume","currency_amount"]}.
                for (MicroblogInfoExt microblogInfoExt : microblogInfoExtList) {
                    jsonArray.put(microblogInfoExt.getId());
                }
                try {
                    jsonObject.put("goods_ids", jsonArray);

                    JSONArray array = new JSONArray();
                    array.put("uids");
                    array.put("sales_volume");
                    array.put("currency_amount");
                    jsonObject.put("statistic_items", array);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The provider answers with a JSON string; null means no data, and the method then
                // returns false.
                String provider = providers.get(0).getString(jsonObject.toString());

                if (provider != null) {
                    try {
                        jsonObject = new JSONObject(provider);
                        JSONArray itemsArray = jsonObject.optJSONArray("items");
                        // An item with no uids, or an empty uids array, is skipped and attaches
                        // nothing.
                        if (itemsArray != null && itemsArray.length() > 0) {
                            String micId;
                            for (int i = 0, size = itemsArray.length() ; i < size ; i++) {
                                micId = itemsArray.getJSONObject(i).optString("goods_id");

                                JSONArray uidsArray = itemsArray.getJSONObject(i).optJSONArray("uids");
                                if (uidsArray != null && uidsArray.length() > 0) {
                                    // When sales_volume is missing, the count falls back to the
                                    // number of uids: for example 5 uids and no sales_volume give
                                    // times = 5.
                                    int times = itemsArray.getJSONObject(i).optInt("sales_volume", uidsArray.length());

                                    MicroblogInfoExt.RewardInfo rewardInfo = new MicroblogInfoExt.RewardInfo();
                                    List<String> userNames = new ArrayList<>();
                                    List<String> userIds = new ArrayList<>();

                                    // Users without a nickname are skipped, and the loop stops
                                    // once 3 names are collected, so the lists hold at most 3
                                    // entries even when many uids arrive.
                                    for (int j = 0, userSize = uidsArray.length() ; j < userSize ; j++) {
                                        long userId = uidsArray.optLong(j);
                                        String userName = UserExt.getNickName(userId, false);

                                        //如果用户不存在，就不统计对应userId
                                        if (TextUtils.isEmpty(userName)) {
                                            continue;
                                        }

                                        userIds.add(Long.toString(userId));
                                        userNames.add(userName);

                                        //最多统计到第3个用户，用于判断是否超过2个
                                        if (userNames.size() > 2) {
                                            break;
                                        }
                                    }

                                    // optBoolean gives false when the field is missing.
                                    boolean isAwarded = itemsArray.getJSONObject(i).optBoolean("is_awarded");
                                    //我打赏给他的奖品
                                    String my_awards = itemsArray.getJSONObject(i).optString("my_awards");
                                    rewardInfo.setObjectId(micId);
                                    rewardInfo.setPersonIds(userIds);
                                    rewardInfo.setPersons(userNames);
                                    rewardInfo.setTimes(times);
                                    rewardInfo.setAwarded(isAwarded);
                                    // The current user's own awards for this post, read from the
                                    // JSON string in my_awards into MyAward objects.
                                    List<MyAward> myAwardList = JacksonUtil.readValue(my_awards,new TypeReference<List<MyAward>>(){});
                                    rewardInfo.setMyAwardeds(myAwardList);
                                    // Only the first post with a matching id gets this RewardInfo,
                                    // because of the break below.
                                    for (MicroblogInfoExt microblogInfoExt : microblogInfoExtList) {
                                        if (microblogInfoExt.getId().equals(micId)) {
                                            result = true;
                                            microblogInfoExt.setRewardInfo(rewardInfo);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }


    /**
     * With no reward persons the guide text is shown. Otherwise up to two names are joined and the
     * times count is filled into one of two patterns.
     */
    public static String getRewardText(Context context, MicroblogInfoExt microblogInfoExt) {
        String text;
        if (microblogInfoExt == null || microblogInfoExt.getRewardInfo() == null || microblogInfoExt.getRewardInfo().getPersons() == null || microblogInfoExt.getRewardInfo().getPersons().isEmpty()) {
            text = INSTANCE.getGuideText();
        } else {
            List<String> list = microblogInfoExt.getRewardInfo().getPersons();
            StringBuilder sb = new StringBuilder();

            // Example: persons [A, B, C] and times 7 give "A<sep>B" in the spill pattern with 7.
            // Persons [A] give "A" in the within pattern.
            int length = Math.min(list.size(), 2);
            for (int i = 0; i < length; i++) {
                sb.append(list.get(i));
                if (i < length - 1) {
                    sb.append(context.getString(R.string.weibo_reward_text_seperator));
                }
            }

            // A third name exists only when getRewardInfo found more than two named users, so size
            // > 2 signals that there are more rewarders than the names shown.
            if (list.size() > 2) {
                text = context.getString(R.string.weibo_reward_text_pattern_spill, sb.toString(), microblogInfoExt.getRewardInfo().getTimes());
            } else {
                text = context.getString(R.string.weibo_reward_text_pattern_within, sb.toString(), microblogInfoExt.getRewardInfo().getTimes());
            }
        }
        return text;
    }

    /**
     * Guests get the guest handling instead of the panel. The post's author is shown a toast and
     * can't reward their own post. Everyone else opens the panel with every configured type.
     */
    public void doReward(final Activity activity, MicroblogInfoExt microblogInfoExt, final int requestCode) {
        if (microblogInfoExt != null) {
            if (GlobalSetting.isGuestMode()) {
                WeiboActivityUtils.handleGuestClick(activity);
            } else {
                if (GlobalSetting.getUid() == microblogInfoExt.getUid()) {
                    ToastUtil.show(R.string.weibo_red_envelope_deny_self);
                } else {
                    PageUri pageUri = new PageUri("cmp://com.nd.social.playingreward/rewardPanel");
                    pageUri.setParam(getDoRewardParams(microblogInfoExt));
                    // requestCode is passed back through the listener. When the activity has a
                    // parent activity, the parent is returned as the context instead.
                    AppFactory.instance().goPageForResult(pageUri, new ICallBackListener() {
                        @Override
                        public int getRequestCode() {
                            return requestCode;
                        }

                        @Override
                        public Activity getActivityContext() {
                            return activity.getParent() != null ? activity.getParent() : activity;
                        }
                    });
                }
            }
        }
    }

    /**
     * Same flow as the other doReward, but the panel gets the given type string instead of every
     * configured type.
     */
    public void doReward(final Activity activity, MicroblogInfoExt microblogInfoExt, String type, final int requestCode) {
        if (microblogInfoExt != null) {
            if (GlobalSetting.isGuestMode()) {
                WeiboActivityUtils.handleGuestClick(activity);
            } else {
                if (GlobalSetting.getUid() == microblogInfoExt.getUid()) {
                    ToastUtil.show(R.string.weibo_red_envelope_deny_self);
                } else {
                    PageUri pageUri = new PageUri("cmp://com.nd.social.playingreward/rewardPanel");
                    pageUri.setParam(getDoRewardParams(microblogInfoExt,type));
                    AppFactory.instance().goPageForResult(pageUri, new ICallBackListener() {
                        @Override
                        public int getRequestCode() {
                            return requestCode;
                        }

                        @Override
                        public Activity getActivityContext() {
                            return activity.getParent() != null ? activity.getParent() : activity;
                        }
                    });
                }
            }
        }
    }

    /**
     * Parameters for the reward panel. The feedback image and message are each drawn twice, once
     * for the check and once for the value, so they may differ. Both are non-empty whenever their
     * lists have items.
     */
    private static MapScriptable getDoRewardParams(MicroblogInfoExt microblogInfoExt) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("reward_biz_type", "microblog");
        mapScriptable.put("reward_type", getSupportedTypeStr());
        mapScriptable.put("reward_id", microblogInfoExt.getId());
        mapScriptable.put("reward_recv_user_id", Long.toString(microblogInfoExt.getUid()));
        if (!TextUtils.isEmpty(INSTANCE.getFeedbackImg())) {
            mapScriptable.put("reward_success_icon", INSTANCE.getFeedbackImg());
        }
        if (!TextUtils.isEmpty(INSTANCE.getFeedbackTxt())) {
            mapScriptable.put("reward_success_hint", INSTANCE.getFeedbackTxt());
        }

        mapScriptable.put("reward_summary", getMicContent(microblogInfoExt));

        return mapScriptable;
    }

    /**
     * Same as the other overload except that reward_type is the given type instead of the
     * comma-joined list of configured types.
     */
    private static MapScriptable getDoRewardParams(MicroblogInfoExt microblogInfoExt, String type) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("reward_biz_type", "microblog");
        mapScriptable.put("reward_type", type);
        mapScriptable.put("reward_id", microblogInfoExt.getId());
        mapScriptable.put("reward_recv_user_id", Long.toString(microblogInfoExt.getUid()));
        if (!TextUtils.isEmpty(INSTANCE.getFeedbackImg())) {
            mapScriptable.put("reward_success_icon", INSTANCE.getFeedbackImg());
        }
        if (!TextUtils.isEmpty(INSTANCE.getFeedbackTxt())) {
            mapScriptable.put("reward_success_hint", INSTANCE.getFeedbackTxt());
        }

        mapScriptable.put("reward_summary", getMicContent(microblogInfoExt));

        return mapScriptable;
    }

    /**
     * Summary sent to the panel. Empty content is replaced by a label chosen from the category,
     * with the pic label as the final fallback. The result is cut to MAX_SUMMARY_LENGTH.
     */
    private static String getMicContent(MicroblogInfoExt microblogInfoExt) {
        String content = microblogInfoExt.getContent();

        if (TextUtils.isEmpty(content)) {
            Context context = AppFactory.instance().getApplicationContext();
            String category = microblogInfoExt.getCategory();
            if (!TextUtils.isEmpty(category)) {

                // Checks are substring matches in this order, so a category containing both
                // "audio" and "video" gets the audio label. A "text" category maps to the pic
                // label.
                if (category.contains("audio")) {
                    content = context.getString(R.string.weibo_category_type_audio);
                } else if (category.contains("video")) {
                    content = context.getString(R.string.weibo_category_type_video);
                } else if (category.contains("text")) {
                    content = context.getString(R.string.weibo_category_type_pic);
                } else  if (category.contains("vote")) {
                    content = context.getString(R.string.weibo_category_type_vote);
                }
            }
            if (TextUtils.isEmpty(content)) {
                content = context.getString(R.string.weibo_category_type_pic);
            }
        }

        content = ContentUtils.getOnlyAtContent(content);

        // For example, an 80-character summary keeps its first 50 characters.
        if (!TextUtils.isEmpty(content) && content.length() > MAX_SUMMARY_LENGTH) {
            content = content.substring(0, MAX_SUMMARY_LENGTH);
        }

        return content;
    }

    /**
     * Joins the configured types with commas, for example ["1", "2"] gives "1,2"; an empty list
     * gives "".
     */
    public static String getSupportedTypeStr() {
        List<String> types = INSTANCE.getSupportedType();

        StringBuilder builder = new StringBuilder();
        if (types != null && !types.isEmpty()) {
            for (int i = 0, size = types.size(); i < size; i++) {
                builder.append(types.get(i));
                if (i < size - 1) {
                    builder.append(",");
                }
            }
        }

        return builder.toString();
    }

    public static String getMicIdFromRewardResult(Intent intent) {
        String micId = "";
        if (intent != null) {
            // getStringExtra returns null when the extra is missing, so the result can be null as
            // well as "".
            micId = intent.getStringExtra("reward_id");
        }
        return micId;
    }

    /**
     * Records a reward by the current user locally. The user is added or moved to the front of
     * both lists, and times is increased by one.
     */
    public static void addCurUserToRewardList(MicroblogInfoExt microblogInfoExt) {
        MicroblogInfoExt.RewardInfo rewardInfo = microblogInfoExt.getRewardInfo();
        if (rewardInfo != null) {
            List<String> ids = rewardInfo.getPersonIds();
            // When the id list is missing, both lists are created together so the names and ids
            // stay aligned by index.
            if (ids == null) {
                ids = new ArrayList<>();
                rewardInfo.setPersonIds(ids);
                rewardInfo.setPersons(new ArrayList<String>());
            }

            String name = GlobalSetting.getCurrentUserDisplayName();
            String id = Long.toString(GlobalSetting.getUid());
            if (!ids.contains(id)) {
                // Names and ids are inserted at index 0 together, keeping the two lists parallel.
                ids.add(0, id);
                rewardInfo.getPersons().add(0, name);
            } else {
                //已在列表中则移到首位
                if (ids.indexOf(id) > 0) {
                    ids.remove(id);
                    ids.add(0, id);
                    rewardInfo.getPersons().remove(name);
                    rewardInfo.getPersons().add(0, name);
                }
            }
            rewardInfo.setTimes(rewardInfo.getTimes() + 1);
        } else {
            // A post with no reward info gets new info with one reward and the current user as the
            // only person.
            rewardInfo = new MicroblogInfoExt.RewardInfo();
            rewardInfo.setTimes(1);
            List<String> list = new ArrayList<>();
            list.add(GlobalSetting.getCurrentUserDisplayName());
            rewardInfo.setPersons(list);
            list = new ArrayList<>();
            list.add(Long.toString(GlobalSetting.getUid()));
            rewardInfo.setPersonIds(list);
            rewardInfo.setObjectId(microblogInfoExt.getId());
            microblogInfoExt.setRewardInfo(rewardInfo);
        }
    }
}
