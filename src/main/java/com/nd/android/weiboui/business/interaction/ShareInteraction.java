/*
 * Prepares share content for a microblog and opens the share UI with it. doBussiness runs
 * setShareData on an io thread. When the share bottom menu is configured and the user is not a
 * guest, it also records a share with the interaction service. It then calls doUIJob on the main
 * thread. startShareEvent passes the five mShare fields, written on the worker thread, to
 * SocialShareUtils. The static getImageDentryId chooses the preview image id and handles encrypted
 * microblogs separately from plain ones.
 */
package com.nd.android.weiboui.business.interaction;

import android.content.Context;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogImage;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.android.weiboui.business.FavoriteManager;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.ContentUtils;
import utils.EventAspect;
import utils.SocialShareUtils;
import utils.StringUtils;

public abstract class ShareInteraction implements IAbstractInterAction {
    private String mShareTitle;
    private String mShareContent;
    private String mShareImgDentryId;
    private String mShareJumpWebURL;
    private String mShareJumpCmpURL;

    /**
     * Title and content go through ContentUtils.getOnlyAtContent at share time rather than when
     * they are stored. The fourth share argument is always an empty string. bizContextId is passed
     * in a one-entry addition map.
     */
    public void startShareEvent(Context context ,ViewConfig viewConfig) {
        Map<String, Object> addition = new HashMap<String, Object>(1);
        addition.put("bizContextId", viewConfig.bizContextId);
        SocialShareUtils.startShare(StyleUtils.contextThemeWrapperToActivity(context),
                ContentUtils.getOnlyAtContent(mShareTitle),
                ContentUtils.getOnlyAtContent(mShareContent),
                "",
                mShareImgDentryId,
                mShareJumpWebURL,
                mShareJumpCmpURL,
                addition);
    }

    @Override
    public void doBussiness(final Context context, final MicroblogInfoExt mMicroblog, final ViewConfig viewConfig) {
        // All preparation, statistics and the network share record run on Schedulers.io(). Only
        // the doUIJob callback returns to the main thread.
        Single.create(new Single.OnSubscribe<Boolean>() {
            @Override
            public void call(SingleSubscriber<? super Boolean> singleSubscriber) {
                setShareData(mMicroblog, viewConfig);
                // 统计计划
                EventAspect.statisticsEvent(context, "social_weibo_action_share", null);
                // The share count is incremented and the share recorded only when the bottom-menu
                // config is on and guest mode is off.
                if (BottomMenuManager.isWeiboShareBottomMenuConfig() && !GlobalSetting.isGuestMode()) {
                    addShareInteraction(mMicroblog, viewConfig.bizContextId);
                }
                singleSubscriber.onSuccess(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean value) {
                        doUIJob();
                    }

                    // Any exception thrown inside call ends here, so doUIJob is skipped with no
                    // notice.
                    @Override
                    public void onError(Throwable error) {
                    }
                });
    }

    @WorkerThread
    private void setShareData(MicroblogInfoExt microblogInfoExt, ViewConfig viewConfig) {
        // For a shared-link microblog, title and content both come from
        // addition.share.input_content and the image id from share.icon. On a JSONException both
        // text fields become "", while mShareImgDentryId keeps whatever value it had before.
        if (SharedLinkInfo.isShareLink(microblogInfoExt)) {
            String input_content = "";
            try {
                JSONObject shareJson = new JSONObject(
                        microblogInfoExt.getAddition()).optJSONObject("share");
                input_content = shareJson.optString("input_content");
                mShareImgDentryId = shareJson.optString("icon");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mShareTitle = input_content;
            mShareContent = input_content;
        } else {
            // Otherwise the microblog content becomes the title and the article becomes the share
            // content.
            mShareTitle = microblogInfoExt.getContent();
            mShareContent = microblogInfoExt.getArticle();
            mShareImgDentryId = getImageDentryId(microblogInfoExt);
        }

        mShareJumpWebURL = WeiboComponent.PROPERTY_WEIBO_SHARE_WEBURL;
        if (!StringUtils.isEmpty(mShareJumpWebURL)) {
            // The web URL is rewritten with the id and bizContextId only when the configured base
            // URL is non-empty.
            mShareJumpWebURL = WeiboUtil.replaceParamInWebUrl(mShareJumpWebURL, microblogInfoExt.getId(), viewConfig.bizContextId);
        }


        StringBuilder cmpurl = new StringBuilder();
        cmpurl.append("cmp://com.nd.social.weibo/weiboDetailPage?id=")
                .append(microblogInfoExt.getId());
        // The cmp URL always points to weiboDetailPage with the microblog id, followed by the
        // bizContextId.
        mShareJumpCmpURL = WeiboUtil.appendBizTypeAfterCmp(cmpurl.toString(), viewConfig.bizContextId);
    }

    /**
     * Encrypted microblogs (non-empty cipher) use the FavoriteManager image unless a public video
     * exists, in which case the multimedia id is used. Plain microblogs start with the first
     * MicroblogImage id. A "video" key in addition then replaces it with video.image.imageid;
     * otherwise the first comma-separated entry of getImage replaces it. Example: image "a1,b2"
     * and no video key gives "a1". The fallback result is "".
     */
    public static String getImageDentryId(MicroblogInfoExt microblogInfoExt) {
        String shareImgDentryId = "";
        try {
            boolean isSecretMicroblog = !StringUtils.isEmpty(microblogInfoExt.getMicroBlogCipher());
            if (isSecretMicroblog) {
                if (hasVideo(microblogInfoExt)) {// 有视频
                    if (AttachInfo.isVideoHidden(microblogInfoExt)) {// 视频是隐藏
                        shareImgDentryId = getSecretIamgeDetryid(microblogInfoExt);
                    } else {// 视频是公开
                        // 收藏内容还原
                        microblogInfoExt.setImage(microblogInfoExt.getDecriptedCipher().getImageList());
                        String imageid = getMultiMediaImgDentryId(microblogInfoExt);
                        // A null or empty id from getMultiMediaImgDentryId leaves the result as
                        // "".
                        shareImgDentryId = TextUtils.isEmpty(imageid) ? shareImgDentryId
                                : imageid;
                    }
                } else {
                    shareImgDentryId = getSecretIamgeDetryid(microblogInfoExt);
                }

            } else {
                if (microblogInfoExt.getMicroblogImages() != null
                        && microblogInfoExt.getMicroblogImages().size() > 0) {
                    shareImgDentryId = microblogInfoExt.getMicroblogImages().get(0)
                            .getId();
                }

                // 视频微博使用视频抽图id，否则取image中的第一个id
                JSONObject jsonObject = microblogInfoExt.getAddition() == null ? new JSONObject()
                        : new JSONObject(microblogInfoExt.getAddition());
                if (jsonObject.has("video")) {
                    JSONObject vedioJson = jsonObject.optJSONObject("video");
                    if (vedioJson != null) {
                        JSONObject imgJson = vedioJson.optJSONObject("image");
                        if (imgJson != null) {
                            // optString returns "" when imageid is absent, so a video entry
                            // without one yields "" even if an image id was found earlier.
                            shareImgDentryId = imgJson.optString("imageid");
                        }
                    }
                } else if (!TextUtils.isEmpty(microblogInfoExt.getImage())) {
                    String[] ids = microblogInfoExt.getImage().split(",");
                    // The length check matters because split drops trailing empty strings: "," or
                    // ",," yields a zero-length array and the earlier id is kept.
                    if (ids.length != 0) {
                        shareImgDentryId = ids[0];
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return shareImgDentryId;
    }

    /**
     * 获得多媒体微博的抽图id
     */
    private static String getMultiMediaImgDentryId(MicroblogInfoExt microblog) {
        // Returns null for a null microblog. The video path is tried first, then the first
        // non-empty MicroblogImage id, then null.
        if (microblog == null) {
            return null;
        }

        // 首先视频id不为空
        String vedioId = microblog.getVideoId();
        if (!TextUtils.isEmpty(vedioId)) {
            JSONObject ext = null;
            if (microblog.getAddition() != null) {
                try {
                    // A parse failure leaves ext null, so lookup falls through to the image list.
                    ext = new JSONObject(microblog.getAddition());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (ext != null && ext.has("video")) {
                // 抽图id位于 video--->image--->imageid
                JSONObject vedioJson = ext.optJSONObject("video");
                if (vedioJson != null) {
                    JSONObject jsonObject = vedioJson.optJSONObject("image");
                    if (jsonObject != null) {
                        // Returns right away, even as "" when imageid is absent, without looking
                        // at the image list.
                        return jsonObject.optString("imageid");
                    }
                }
            }
        }
        if (microblog.getMicroblogImages() != null) {
            for (MicroblogImage image : microblog.getMicroblogImages()) {
                if (!TextUtils.isEmpty(image.getId())) {
                    return image.getId();
                }
            }
        }

        return null;
    }

    private static boolean hasVideo(MicroblogInfoExt microblogInfo) {
        return !StringUtils.isEmpty(microblogInfo.getVideoId());
    }

    /**
     * Gets the image for an encrypted microblog from FavoriteManager rather than from the
     * microblog's own fields.
     */
    private static String getSecretIamgeDetryid(MicroblogInfoExt microblog) {
        return FavoriteManager.getInstance().getFavoriteImageUrl(microblog);
    }

    @WorkerThread
    private void addShareInteraction(MicroblogInfoExt mMicroblogInfo, String bizId) {
        // The local shared count is raised before the request and is not lowered again if
        // shareObject fails.
        mMicroblogInfo.getObjectCount().setShared(mMicroblogInfo.getObjectCount().getShared() + 1);
        // The share record carries the microblog's scope type and id, with fixed MICROBLOG and
        // OBJECT types.
        MicroblogScope scope = mMicroblogInfo.createMicroblogScope();

        CmtIrtPostInterAction action = new CmtIrtPostInterAction();
        action.setObjectId(mMicroblogInfo.getId());
        action.setObjectUid(mMicroblogInfo.getUid());
        action.setScopeType(scope.scopeType);
        action.setScopeId(scope.scopeId);
        action.setBizType("MICROBLOG");
        action.setObjectType("OBJECT");
        // Both org ids come from GlobalSetting and are sent along with the bizContextId.
        long orgId = GlobalSetting.getVirtualOrgId();
        long virtualOrgId = GlobalSetting.getVirtualVOrgId();
        try {
            // This is a blocking service call made from the io thread started in doBussiness. A
            // DaoException is only printed, and doUIJob still runs.
            CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().shareObject(action,orgId, virtualOrgId, bizId);
        } catch (DaoException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread after the share fields are set, and is skipped if the background
     * step threw.
     */
    public abstract void doUIJob();
}
