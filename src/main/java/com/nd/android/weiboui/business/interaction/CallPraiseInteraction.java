/*
 * Builds a forwardable link message about one microblog and hands it to the app's message-forward
 * event. doBussiness starts initMessageData, which fills the title, summary, avatar URL and two
 * jump URLs on an io thread and then calls the subclass's doUIJob on the main thread.
 * startCallPraiseEvent later reads those same fields through getMessage, so it sees the current
 * microblog's data only once that callback has run. mIsMsgInitFinished makes any doBussiness call
 * that arrives while a build is still running do nothing but record the statistic.
 */
package com.nd.android.weiboui.business.interaction;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.leadership.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.social3.org.UserInfo;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.EventAspect;
import utils.StringUtils;
import utils.wbAtUtils.WbAtView;

public abstract class CallPraiseInteraction implements IAbstractInterAction {
    private String mJumpCmpURL;
    private String mJumpWebURL;
    private String mSummary;
    private String mTitle;
    private String mImgURL;
    /**
     * True while no build is running; both the success and error callbacks set it back to true, so
     * later taps can rebuild the message.
     */
    private boolean mIsMsgInitFinished = true;

    /**
     * Sends the JSON array string from getMessage under the key "message" with the
     * "event_ims_message_forward" event.
     */
    public void startCallPraiseEvent(Context context) {
        MapScriptable map = new MapScriptable<>();
        map.put("message", getMessage());
        AppFactory.instance().triggerEvent(context, "event_ims_message_forward", map);
    }

    @Override
    public void doBussiness(Context context, MicroblogInfoExt mMicroblog, ViewConfig viewConfig) {
        initMessageData(mMicroblog, viewConfig);

//        统计计划
        EventAspect.statisticsEvent(context, "social_weibo_action_callTop", null);
    }

    /**
     * Produces a one-element array of the form [{"content_type":"LINK","content":{link, link_web,
     * title, summary, image}}]. Android's JSONObject.put drops a key whose value is null, so
     * fields that were never filled are left out. On a JSONException the trace is printed and
     * whatever array was built so far is returned, at worst "[]".
     */
    private String getMessage() {
        JSONArray msgArray = new JSONArray();

        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("content_type", "LINK");

            JSONObject contentJson = new JSONObject();
            contentJson.put("link", mJumpCmpURL);
            contentJson.put("link_web", mJumpWebURL);
            contentJson.put("title", mTitle);
            contentJson.put("summary", mSummary);
            // The image block is added only for a non-empty avatar URL, with a fixed 100x100 jpg
            // size.
            if (!TextUtils.isEmpty(mImgURL)) {
                JSONObject imgJson = new JSONObject();
                imgJson.put("src", mImgURL); // 使用ContentService服务获取的用户头像地址
                imgJson.put("width", 100);
                imgJson.put("height", 100);
                imgJson.put("mime", "jpg");
                contentJson.put("image", imgJson);
            }
            msgJson.put("content", contentJson);

            msgArray.put(msgJson);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return msgArray.toString();
    }

    private void initMessageData(MicroblogInfoExt microblogInfoExt, ViewConfig viewConfig) {
        // The flag is cleared before subscribing, so a second tap during the io work is ignored.
        if (mIsMsgInitFinished) {
            mIsMsgInitFinished = false;
            Single.create(new Single.OnSubscribe<Boolean>() {
                @Override
                public void call(SingleSubscriber<? super Boolean> singleSubscriber) {
                    //------x----- 组织消息内容部分 begin -----x-----
                    // 标题
                    if (microblogInfoExt.getUid() == GlobalSetting.getUid()) {
                        mTitle = AppFactory.instance().getApplicationContext().getString(R.string.weibo_call_praise_title_mine);
                    }else {
                        // Falls back to the uid digits when no user is found. For example, uid 123
                        // with no user record puts "123" into the title format string.
                        String userName = Long.toString(microblogInfoExt.getUid());
                        UserInfo user = UserExt.getUserFromUc(microblogInfoExt.getUid(), false);
                        if (user != null) {
                            userName = UserExt.getNickName(user);
                        }
                        mTitle = AppFactory.instance().getApplicationContext().getString(R.string.weibo_call_praise_title_format, userName);
                    }

                    // 摘要
                    mSummary = microblogInfoExt.getContent();
                    mSummary = WbAtView.getOnlyAtContent(mSummary);

                    // 图片URL
                    mImgURL = ContentServiceAvatarManager.getDisplayUri(microblogInfoExt.getUid());

                    // 打开cmp地址
                    mJumpCmpURL = "cmp://com.nd.social.weibo/weiboDetailPage?id=" + microblogInfoExt.getId();
                    // Adds the view's bizContextId to the detail-page cmp URL.
                    mJumpCmpURL = WeiboUtil.appendBizTypeAfterCmp(mJumpCmpURL, viewConfig.bizContextId);

                    // 打开web地址
                    mJumpWebURL = WeiboComponent.PROPERTY_WEIBO_SHARE_WEBURL;
                    // The configured share web URL is rewritten only when it is non-empty.
                    // Otherwise link_web stays empty or absent from the message.
                    if (!StringUtils.isEmpty(mJumpWebURL)) {
                        mJumpWebURL = WeiboUtil.replaceParamInWebUrl(mJumpWebURL, microblogInfoExt.getId(), viewConfig.bizContextId);
                    }
                    //------x----- 组织消息内容部分 end -----x-----

                    singleSubscriber.onSuccess(true);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<Boolean>() {
                @Override
                public void onSuccess(Boolean value) {
                    // The flag is reset before doUIJob, so doUIJob may start a new build.
                    mIsMsgInitFinished = true;
                    doUIJob();
                }

                @Override
                public void onError(Throwable error) {
                    // On failure doUIJob is not called. The fields may be partly updated.
                    mIsMsgInitFinished = true;
                }
            });
        }
    }

    /**
     * Runs on the main thread once all message fields for the current microblog are set.
     */
    public abstract void doUIJob();
}
