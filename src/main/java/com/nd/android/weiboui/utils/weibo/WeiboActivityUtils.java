package com.nd.android.weiboui.utils.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.android.social.mediaRecorder.MediaRecorderFactory;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.android.weibo.bean.microblog.attach.MicroblogGeographyInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.activity.CircleSelectActivity;
import com.nd.android.weiboui.activity.HistorySelectActivity;
import com.nd.android.weiboui.activity.HotWeiboActivity;
import com.nd.android.weiboui.activity.MicroblogCommentActivity;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.activity.MicroblogDetailActivity;
import com.nd.android.weiboui.activity.MicroblogFoldActivity;
import com.nd.android.weiboui.activity.MicroblogHomePageActivity;
import com.nd.android.weiboui.activity.MicroblogMainActivity;
import com.nd.android.weiboui.activity.MicroblogOpenCmpActivity;
import com.nd.android.weiboui.activity.MicroblogPrivacyMemberManagerActivity;
import com.nd.android.weiboui.activity.MicroblogPrivacySettingActivity;
import com.nd.android.weiboui.activity.MicroblogTopicListActivity;
import com.nd.android.weiboui.activity.MyHistoryListActivity;
import com.nd.android.weiboui.activity.RelationshipActivity;
import com.nd.android.weiboui.activity.SelectTopicActivity;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.PostTweetService;
import com.nd.android.weiboui.utils.SquareUtil;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.social.rbac.aspect.RbacAspect;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import utils.AfWebViewUtils;
import utils.EventAspect;
import utils.wbAtUtils.WbAtView;

/**
 * 微博界面转跳<br>
 * 控制一些入口的可用性
 */
public class WeiboActivityUtils {

    public WeiboActivityUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** 跳转到指定用户的主页
     *  <br /><br />
     *  打开指定用户的主页
     *
     *  @param uid 欲查看的用户UID
     *  @param context
     */
    public static void toMicroblogHomePageActivity(Context context, long uid) {
        // The guards run in order, and any failing one returns silently: a zero uid, being inside
        // a virtual organisation, or avatar clicks being disabled by the component property.
        if (uid == 0) {
            // 如果参数中带有 uid == 0 则直接忽略本次操作
            return;
        }

        if (GlobalSetting.isInVirtualOrg()) {
            // 虚拟空间内部不处理此跳转
            return;
        }

        if (!WeiboComponent.PROPERTY_ABLE_TO_CLICK_AVATAR) {
            // 检测是否允许点击用户头像
            return;
        }

        if (TextUtils.isEmpty(WeiboComponent.PROPERTY_ON_CLICK_AVATAR)) {
            Intent intent = new Intent(context, MicroblogHomePageActivity.class);
            intent.putExtra("uid", uid);
            context.startActivity(intent);
        } else {
            // 自定义跳转路由
            String path = WeiboComponent.PROPERTY_ON_CLICK_AVATAR;
            AppFactory.instance().goPage(context, path + "?uid=" + uid);
        }
    }

    /**
     * 跳转到微博详细界面
     *
     * @param context
     * @param topicinfo
     * @param isAutoScrollToComment 是否自动滚动到评论区域
     * @param isFromPraiseList 是否从赞列表跳转而来
     */
    public static void toMicroblogDetailActivity(Context context,
            MicroblogInfoExt topicinfo, boolean isAutoScrollToComment,
            boolean isFromPraiseList) {
        // Delegates with select-circle forcing turned off, so the detail screen still receives a
        // default ViewConfig as MICROBLOGVIEW_CONFIG.
        ViewConfig viewConfig = new ViewConfig();
        viewConfig.forceCloseSelectCircle = false;
        toMicroblogDetailActivity(context, topicinfo, isAutoScrollToComment, isFromPraiseList, viewConfig);
    }

    /**
     * Uses the same guards and extras as the ViewConfig overload, except that no
     * MICROBLOGVIEW_CONFIG extra is sent, the force-close flag is fixed to false, and
     * microblog_need_rewardata is set to true.
     */
    public static void toMicroblogDetailActivityNeedRewardData(Context context, MicroblogInfoExt topicinfo, boolean isAutoScrollToComment,
                                             boolean isFromPraiseList) {
        // Opens nothing when context or post is null, when the post id is zero or negative, or
        // when the post has no author.
        if (context == null || topicinfo == null || topicinfo.getMid() <= 0 || topicinfo.getUser() == null)
        {
            return;
        }

        Intent intent = new Intent(context, MicroblogDetailActivity.class);
        intent.putExtra("topicinfo", topicinfo);
        intent.putExtra("isAutoScrollToComment", isAutoScrollToComment);
        intent.putExtra("from_msg_praise_list", isFromPraiseList);
        intent.putExtra("COMPOSE_FORCE_CLOSE_SELECT_CIRCLE", false);
        intent.putExtra("microblog_need_rewardata", true);
        context.startActivity(intent);

        // The broadcast and the statistics event run only after the activity has started. The
        // event carries the post's category as its single parameter.
        BroadcastHelper.sendTopicPartitionMicroblogClickBroadcast(context, topicinfo);
        // 点击后统计： 统计指定事件ID的点击数
        Map<String, String> paramMap = new MapScriptable<>();
        paramMap.put("category", topicinfo.getCategory());
        EventAspect.statisticsEvent(context, "social_weibo_view_microblog_detail", paramMap);
    }

    public static void toMicroblogDetailActivity(Context context,
            MicroblogInfoExt topicinfo, boolean isAutoScrollToComment,
            boolean isFromPraiseList, ViewConfig viewConfig) {
        // viewConfig must be non-null on this path, because its forceCloseSelectCircle flag is
        // read directly and the whole config is sent as MICROBLOGVIEW_CONFIG.
        if (context == null || topicinfo == null || topicinfo.getMid() <= 0 || topicinfo.getUser() == null)
        {
            return;
        }

        Intent intent = new Intent(context, MicroblogDetailActivity.class);
        intent.putExtra("topicinfo", topicinfo);
        intent.putExtra("isAutoScrollToComment", isAutoScrollToComment);
        intent.putExtra("from_msg_praise_list", isFromPraiseList);
        intent.putExtra("COMPOSE_FORCE_CLOSE_SELECT_CIRCLE", viewConfig.forceCloseSelectCircle);
        intent.putExtra("MICROBLOGVIEW_CONFIG", viewConfig);
        context.startActivity(intent);

        // The tweetId overload has no post object and never sends this topic-partition click
        // broadcast; this overload always sends it.
        BroadcastHelper.sendTopicPartitionMicroblogClickBroadcast(context, topicinfo);
        // 点击后统计： 统计指定事件ID的点击数
        Map<String, String> paramMap = new MapScriptable<>();
        paramMap.put("category", topicinfo.getCategory());
        EventAspect.statisticsEvent(context, "social_weibo_view_microblog_detail", paramMap);
    }

    /**
     * 跳转到微博详细界面
     *
     * @param context
     * @param tweetId 如果有tweetId就是用tweetId进行请求
     */
    public static void toMicroblogDetailActivity(Context context, String tweetId, String category) {
        // Only context is checked. tweetId may be null or empty and is passed on as tweet_id
        // unchanged.
        if (context == null)
        {
            return;
        }

        Intent intent = new Intent(context, MicroblogDetailActivity.class);
        intent.putExtra("tweet_id", tweetId);
        context.startActivity(intent);

        // 点击后统计： 统计指定事件ID的点击数
        Map<String, String> paramMap = new MapScriptable<>();
        // category only feeds the statistics event; it is never put on the intent.
        paramMap.put("category", category);
        EventAspect.statisticsEvent(context, "social_weibo_view_microblog_detail", paramMap);
    }

    /**
     * 打开微博编辑评论界面
     *
     * @param context
     * @param topicinfo 父级微博
     * @param commentId 评论ID，若传递，则会对该评论ID进行回复
     * @param content 预置内容
     */
    public static void toMicroblogCommentActivity(Context context,
            MicroblogInfoExt topicinfo, String commentId, String content) {
        // isFromDetail false and requestCode -1 make the shared helper use a plain startActivity.
        // bizId defaults to an empty string here.
        toEditCommentActivityForResult(context, topicinfo, commentId, content, false, -1, "");
    }

    /**
     * 打开微博编辑评论界面
     *
     * @param context
     * @param topicinfo 父级微博
     * @param commentId 评论ID，若传递，则会对该评论ID进行回复
     * @param content 预置内容
     * @param bizId
     */
    public static void toMicroblogCommentActivity(Context context,
            MicroblogInfoExt topicinfo, String commentId, String content,String bizId) {
        toEditCommentActivityForResult(context, topicinfo, commentId, content, false, -1, bizId);
    }

    /**
     * 打开微博编辑评论界面并在完成后返回
     *
     * @param context
     * @param topicinfo 父级微博
     * @param commentId 评论ID，若传递，则会对该评论ID进行回复
     * @param content 预置内容
     */
    public static void toMicroblogCommentActivityForResult(Context context, MicroblogInfoExt topicinfo,
            String commentId, String content, int requestCode,String bizId) {
        // Statistics run after the open attempt and apart from it. With a non-null topicinfo, an
        // empty commentId is counted as writing a new comment and a non-empty one as a reply.
        toEditCommentActivityForResult(context, topicinfo, commentId, content, true, requestCode, bizId);
        if(topicinfo != null){
            if(TextUtils.isEmpty(commentId)){
                //无评论ID：发表新评论
                WeiboUtil.sendCommentStastics(context, "social_weibo_action_write_comment", topicinfo.getId(), topicinfo.getUid());
            }else{
                //有评论ID：回复评论
                WeiboUtil.sendCommentStastics(context, "social_weibo_action_reply_comment", topicinfo.getId(), topicinfo.getUid());
            }
        }
    }

    /**
     * Shared by every comment entry point. The isFromDetail flag travels under the key
     * isFromOutside, and bizId is always sent, even when null or empty.
     */
    private static void toEditCommentActivityForResult(Context context, MicroblogInfoExt topicinfo,
            String commentId, String content, boolean isFromDetail, int requestCode,String bizId) {
        if (context == null || topicinfo == null)
        {
            return;
        }

        // In guest mode toastToLogin has already shown the toast and opened login, so the comment
        // screen is not opened.
        if (toastToLogin(context)) {
            return;
        }

        Intent intent = new Intent(context, MicroblogCommentActivity.class);
        intent.putExtra("bizContextId",bizId);
        intent.putExtra("isFromOutside", isFromDetail);
        // commentId and content are added only when non-empty, so the comment screen sees these
        // keys as missing rather than blank.
        if (!TextUtils.isEmpty(commentId)) {
            intent.putExtra("comment_id", commentId);
        }
        if (!TextUtils.isEmpty(content)) {
            intent.putExtra("comment", content);
        }

        intent.putExtra("topicinfo", topicinfo);

        // Result mode needs a real Activity, so the context is unwrapped through StyleUtils. If
        // that throws IllegalArgumentException or gives null, or requestCode is -1, the call falls
        // back to startActivity and no result is delivered.
        Activity activity = null;
        try {
            activity = StyleUtils.contextThemeWrapperToActivity(context);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (requestCode != -1 && activity != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * A forward opens the compose screen with the original post attached. Null context or post, or
     * guest mode, stops here before any forward check.
     */
    public static void toMicroblogForwardActivity(Context context, MicroblogInfoExt topicinfo, boolean isNeedForwardBroadcast, boolean forceCloseSelectCircle,final String bizId) {
        if (context == null || topicinfo == null)
        {
            return;
        }

        if (toastToLogin(context)) {
            return;
        }

        // A zero return means forwarding is allowed. Any other value is handed to
        // ToastUtils.display as the message to show, and then nothing opens.
        int errMsg = UiBusinessHelper.filterForbiddenForward(topicinfo);
        if (0 != errMsg) {
            ToastUtils.display(context, errMsg);
        } else {
            Intent intent = new Intent(context, MicroblogComposeActivity.class);
            intent.putExtra("bizContextId",bizId);
            intent.putExtra("topicinfo", topicinfo);
            // When getRootStatus is non-zero, the draft is prefilled with "//", the author's
            // mention tag from WbAtView, a colon and the post text, giving "//<tag>:hello" for the
            // content hello. getUser() must be non-null on this path.
            if(topicinfo.getRootStatus() != 0) {
            	String rootTag = WbAtView.getMTagString(topicinfo.getUser().getNickname(), topicinfo.getUid());
            	StringBuilder content = new StringBuilder();
            	content.append("//").append(rootTag).append(":").append(topicinfo.getContent());
            	intent.putExtra("content", content.toString());
            }

            intent.putExtra("isNeedForwardBroadcast", isNeedForwardBroadcast);

            intent.putExtra("COMPOSE_FORCE_CLOSE_SELECT_CIRCLE", forceCloseSelectCircle);

            // The forward statistics event fires only after the compose screen has started, and it
            // has no parameter map.
            context.startActivity(intent);

            /*
			 * 微博转发事件埋点
			 */
            EventAspect.statisticsEvent(context, "social_weibo_action_forward", null);
        }
    }

    /**
     * 带话题标签打开微博编辑主贴界面
     */
    public static void toMicroblogComposeActivity(Context context, String content, MicroblogScope scope, String microblog_tag,String bizId) {
        // Tag overload: select-circle forcing is always off.
        toMicroblogComposeActivity(context, content, scope, false, microblog_tag,bizId );
    }

    /**
     * 打开微博编辑主贴界面，不带话题标签
     */
    public static void toMicroblogComposeActivity(Context context, String content, MicroblogScope scope, String bizId) {
        // The empty tag is dropped later by the isEmpty check, so no microblogTagName extra is
        // sent.
        toMicroblogComposeActivity(context, content, scope, false, "", bizId);
    }

    /**
     * 打开微博编辑主贴界面，不带话题标签和业务ID
     */
    public static void toMicroblogComposeActivity(Context context, String content, MicroblogScope scope, boolean isForceCloseSelectCircle) {
        // Both the tag and bizId default to empty. bizContextId is still sent, as an empty string.
        toMicroblogComposeActivity(context, content, scope, isForceCloseSelectCircle, "", "");
    }

    /**
     * 打开微博编辑主贴界面
     *
     * @param context
     * @param content 初始化编辑框内容，可以为null
     * @param scope 初始化特定的分组下，可以为null
     */
    @RbacCheck(componentId = "com.nd.social.weibo", code = "com.nd.social.weibo.createweibo_button")
    public static void toMicroblogComposeActivity(Context context, String content, MicroblogScope scope, boolean isForceCloseSelectCircle, String mircoblog_tag,String bizId) {
        // This method opens nothing itself. It hands a closure to RbacAspect.checkRbac, and the
        // screen opens only if the aspect proceeds into ToMicroblogComposeClosure.run, which calls
        // doToMicroblogComposeActivity.
        JoinPoint jp = null;
        try {
            // The join point's args leave out the join point itself, while allArgs appends it last
            // so the closure can pass it through. The boolean is boxed because both arrays hold
            // Objects.
            jp = Factory.makeJP(TO_MICROBLOG_COMPOSE_JP, null, null,
                    new Object[]{context, content, scope, Conversions.booleanObject(isForceCloseSelectCircle), mircoblog_tag,bizId});
            RbacAspect aspect = RbacAspect.aspectOf();
            Object[] allArgs = new Object[]{context, content, scope, Conversions.booleanObject(isForceCloseSelectCircle), mircoblog_tag,bizId, jp};
            ToMicroblogComposeClosure closure = new ToMicroblogComposeClosure(allArgs);
            // Proceeding on the linked join point makes the AspectJ runtime call the closure's run
            // with the stored state.
            aspect.checkRbac(closure.linkClosureAndJoinPoint(65536));
        } catch (Throwable e) {
            // Any Throwable from the aspect or the proceeded call, checked ones included, leaves
            // through rethrow with its original type.
            throw rethrow(e);
        }
    }

    /**
     * Static description of the compose method's execution. It is built once in the static
     * initializer and shared by every call.
     */
    private static final JoinPoint.StaticPart TO_MICROBLOG_COMPOSE_JP;

    /**
     * Reached only through the closure. A null context or guest mode stops here. content, tag and
     * scope are added only when present, while bizContextId and the force-close flag are always
     * sent. jp is accepted for the closure's signature.
     */
    static final void doToMicroblogComposeActivity(Context context, String content, MicroblogScope scope, boolean isForceCloseSelectCircle, String mircoblog_tag,String bizId, JoinPoint jp) {
        if (context == null)
        {
            return;
        }

        if (toastToLogin(context)) {
            return;
        }

        Intent intent = new Intent(context, MicroblogComposeActivity.class);
        intent.putExtra("bizContextId",bizId);

        if (!TextUtils.isEmpty(content)) {
            intent.putExtra("content", content);
        }

        if (!TextUtils.isEmpty(mircoblog_tag)) {
            intent.putExtra("microblogTagName",mircoblog_tag);
        }
        if (scope != null) {
            intent.putExtra("microblogScope", scope);
        }
        intent.putExtra("COMPOSE_FORCE_CLOSE_SELECT_CIRCLE", isForceCloseSelectCircle);
        context.startActivity(intent);
    }

    static {
        // Builds all three static join point parts once when the class loads, before any wrapped
        // call can use them. Each signature gives the declaring type, the colon-separated
        // parameter types and names, and the void return type.
        Factory factory = new Factory("WeiboActivityUtils.java", WeiboActivityUtils.class);
        TO_MICROBLOG_COMPOSE_JP = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("9", "toMicroblogComposeActivity", "com.nd.android.weiboui.utils.weibo.WeiboActivityUtils", "android.content.Context:java.lang.String:com.nd.android.weibo.bean.user.MicroblogScope:boolean:java.lang.String:java.lang.String", "context:content:scope:forceCloseSelectCircle:tagName:bizId", "", "void"), 376);
        TO_HOT_WEIBO_JP = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("9", "toHotWeiboActivity", "com.nd.android.weiboui.utils.weibo.WeiboActivityUtils", "android.content.Context:java.util.ArrayList:int", "context:hotWbTopInfos:hotType", "", "void"), 650);
        TO_HOT_WEIBO_WITH_SCOPE_JP = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("9", "toHotWeiboActivity", "com.nd.android.weiboui.utils.weibo.WeiboActivityUtils", "android.content.Context:java.util.ArrayList:int:java.lang.String:java.lang.String:java.lang.String", "context:hotWbTopInfos:hotType:scopeType:scopeId:bizId", "", "void"), 680);
    }

    /**
     * 打开话题微博列表界面
     *
     * @param context
     * @param tagName 话题名称
     * @param scope
     * @param bizContextId
     */
    public static void toHashTagsListActivity(Context context, String tagName, MicroblogScope scope, String bizContextId) {
        // createTopicListConfig supplies the defaults, and only bizContextId is overridden before
        // delegating.
        ViewConfig viewConfig = ViewConfig.createTopicListConfig();
        viewConfig.bizContextId = bizContextId;
        toHashTagsListActivity(context, tagName, scope, viewConfig);
    }

    /**
     * 打开话题微博列表界面
     *
     * @param context
     * @param tagName 话题名称
     * @param scope 可以为null
     * @param viewConfig 可以为null
     */
    public static void toHashTagsListActivity(Context context, String tagName, MicroblogScope scope, ViewConfig viewConfig) {
        // tagName is always sent, even when null. scope and viewConfig are sent only when
        // non-null, and the statistics event fires after startActivity with no parameters.
        Intent intent = new Intent();
        intent.setClass(context, MicroblogTopicListActivity.class);
        intent.putExtra("tags_name", tagName);
        if (scope != null) {
            intent.putExtra("microblogScope", scope);
        }
        if (viewConfig != null) {
            intent.putExtra("MICROBLOGVIEW_CONFIG", viewConfig);
        }
        context.startActivity(intent);
        EventAspect.statisticsEvent(context, "social_weibo_view_topic_microblog", null);
    }

    /** 打开折叠微博界面 */
    public static void toWeiboFoldActivity(Context context, MicroblogScope scope, MicroblogFoldInfo foldInfo) {
        // scope and foldInfo are put unconditionally, so a null value reaches the fold screen as a
        // null extra.
        Intent intent = new Intent();
        intent.setClass(context, MicroblogFoldActivity.class);
        intent.putExtra("microblogScope", scope);
        intent.putExtra("microblog_fold_info", foldInfo);
        context.startActivity(intent);
    }

    /**
     * 打开关注和粉丝列表页面
     *
     * @param pos 页面位置
     * @param uid 用户ID
     * @param requestCode 请求码
     * @param activity
     */
    public static void toRelationShipActivity(Activity activity, int pos, long uid, int requestCode) {
        // Guests get the login page without a toast. Everyone else opens the relationship screen
        // for result, so the caller's onActivityResult receives requestCode.
        if (GlobalSetting.isGuestMode()) {
            handleGuestClick(activity);
        } else {
            Intent intent = new Intent(activity, RelationshipActivity.class);
            intent.putExtra("pos", pos);
            intent.putExtra("uid", uid);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 打开话题选择界面
     *
     * @param activity
     * @param requestCode
     */
    public static void toSelectTopicActivity(Activity activity, int requestCode) {
        // The chosen topic comes back through the activity's onActivityResult with this
        // requestCode.
        Intent intent = new Intent();
        intent.setClass(activity, SelectTopicActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /** 跳转到访问权限设置界面 */
    public static void toPrivacySettingActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MicroblogPrivacySettingActivity.class);
        activity.startActivity(intent);
    }

    /** 跳转到访问权限账号管理列表 */
    public static void toPrivacyMemberManagerActivity(Activity activity, int type) {
        Intent intent = new Intent();
        intent.setClass(activity, MicroblogPrivacyMemberManagerActivity.class);
        intent.putExtra("param_friends_privacy_manager_type", type);
        activity.startActivity(intent);
    }

    /**
     * 开启后台服务，发送微博/转发/评论
     *
     * @param ctx
     * @param postParam
     * @param scopeList
     */
    public static void startPostService(Context ctx, PostParam postParam, List<MicroblogScope> scopeList) {
        // Posting runs in PostTweetService, not in the caller. scopeList is cast to Serializable,
        // so the list passed in must implement it at runtime; a null list is left off the intent.
        Intent intent = new Intent(ctx, PostTweetService.class);
        intent.putExtra("postParam", postParam);
        if (scopeList != null) {
            intent.putExtra("scopeList", (Serializable) scopeList);
        }
        ctx.startService(intent);
    }

    /**
     * 开启后台服务，发送微博/转发/评论
     *
     * @param ctx
     * @param postParam
     * @param scopeList
     */
    public static void startPostService(Context ctx, PostParam postParam, List<MicroblogScope> scopeList, MicroblogInfoExt infoExt) {
        // Same as the three-argument version, plus the post sent as topicinfo when non-null.
        Intent intent = new Intent(ctx, PostTweetService.class);
        intent.putExtra("postParam", postParam);
        if (scopeList != null) {
            intent.putExtra("scopeList", (Serializable) scopeList);
        }
        if (infoExt != null) {
            intent.putExtra("topicinfo", infoExt);
        }

        ctx.startService(intent);
    }

    /**
     * 开启@联系人选择界面
     *
     * 选择结束后关闭界面并返回选取的数据<br>
     *
     * 你可以使用 {@see android.app.Activity#onActivityResult(int, int, android.content.Intent)} 方法来获得选择的结果<br>
     *
     * @param activity 提供一个Activity的上下文
     * @param requestCode 使用一个requestCode
     */
    public static void startAtChooseActivityForResult(final Activity activity, final int requestCode) {
        // Route choice: a configured PROPERTY_ON_CLICK_AT wins. Otherwise the IM contact chooser
        // is used when that component is registered, and the weibo relation page when it is not.
        String path = WeiboComponent.PROPERTY_ON_CLICK_AT;
        if (TextUtils.isEmpty(path)) {
            if (SquareUtil.isCmpRegister("com.nd.social.im")) {
                path = "cmp://com.nd.social.im/contact_choose";
            } else {
                path = "cmp://com.nd.social.weibo/weiboRelationPage";
            }
        }
        // The anonymous listener only hands AppFactory the caller's activity and request code,
        // which AppFactory needs to route the selection back.
        AppFactory.instance().goPageForResult(
                new PageUri(path),
                new ICallBackListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public int getRequestCode() {
                        return requestCode;
                    }

                    @Override
                    public Activity getActivityContext() {
                        return activity;
                    }
                }
        );
    }

    public static void startCircleSelectActivityForResult(final Activity activity, boolean isNeedCircle,final ArrayList<MicroblogScope> selectedScopeList,
                                                          int publishType, final List<Long> users,final boolean isCustomFollowGroup, final boolean isCanResultNull ,final int requestCode) {
        // Returns at once on a null activity. When requestCode is -1 the intent is built but
        // nothing starts, because this screen is only opened for result.
        if(activity == null) {
            return;
        }
        Intent intent = new Intent(activity, CircleSelectActivity.class);
        intent.putExtra("params_is_need_circle", isNeedCircle);
        // users is cast to Serializable, so the list passed in must implement it.
        // selectedScopeList goes in as an ArrayList.
        intent.putExtra("selected_scopes", selectedScopeList);
        intent.putExtra("prrams_is_custom_folloew_group", isCustomFollowGroup);
        intent.putExtra("param_permission", publishType);
        intent.putExtra("param_permission_id", (Serializable) users);
        intent.putExtra("prrams_is_can_result_null", isCanResultNull);
        if (requestCode != -1) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** 打开web页面 */
    public static void toWebviewActivity(Context context, String url) {
        // A null title is passed straight through to AfWebViewUtils.
        toWebviewActivity(context, url, null);
    }

    /** 打开web页面 */
    public static void toWebviewActivity(Context context, String url, String title) {
        AfWebViewUtils.startAfWebView(context, url, title);
    }

    /**
     * 打开热门页面
     * <br>
     * 通过 "hot_weibo_infos" 传入界面初始化是必须使用的热点微博信息<br>
     * 通过 "hotType" 来配置要展示哪一类热点微博
     * <br>
     *
     * @param context
     * @param hotWbTopInfos
     * @param hotType
     */
    @RbacCheck(componentId = "com.nd.social.weibo", code = "com.nd.social.weibo_hot_weibo_button")
    public static void toHotWeiboActivity(Context context, ArrayList<HotWbTopInfo> hotWbTopInfos, int hotType) {
        // Same RBAC wrapping as the compose entry point, with its own permission code. The list
        // opens only if the aspect proceeds into ToHotWeiboClosure, which calls
        // doToHotWeiboActivity.
        JoinPoint jp = null;
        try {
            jp = Factory.makeJP(TO_HOT_WEIBO_JP, null, null,
                    new Object[]{context, hotWbTopInfos, Conversions.intObject(hotType)});
            RbacAspect aspect = RbacAspect.aspectOf();
            // hotType is boxed for the Object arrays and turned back into an int in the closure by
            // Conversions.intValue.
            Object[] allArgs = new Object[]{context, hotWbTopInfos, Conversions.intObject(hotType), jp};
            ToHotWeiboClosure closure = new ToHotWeiboClosure(allArgs);
            aspect.checkRbac(closure.linkClosureAndJoinPoint(65536));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private static final JoinPoint.StaticPart TO_HOT_WEIBO_JP;

    /**
     * Takes a raw ArrayList because the closure can only cast it from Object. Unlike the compose
     * path, no null or guest-mode check happens before the activity starts.
     */
    static final void doToHotWeiboActivity(Context context, ArrayList hotWbTopInfos, int hotType, JoinPoint jp) {
        Intent intent = new Intent(context, HotWeiboActivity.class);
        intent.putExtra("hot_weibo_infos", hotWbTopInfos);
        intent.putExtra("hotType", hotType);
        context.startActivity(intent);
    }

    /**
     * 同一模块中用来跳转的热点微博显示
     * @param context
     * @param hotWbTopInfos
     * @param hotType
     * @param scopeType
     * @param scopeId
     */
    public static void toHotWeiboActivity(Context context, ArrayList<HotWbTopInfo> hotWbTopInfos, int hotType,
                                String scopeType, String scopeId) {
        // Delegates with an empty bizId, so the RBAC-wrapped six-argument overload still performs
        // the check.
        toHotWeiboActivity(context, hotWbTopInfos, hotType, scopeType, scopeId, "");
    }

    /**
     * Scoped variant of the wrapped entry. The join point records all six arguments, and
     * ToHotWeiboWithScopeClosure forwards them to doToHotWeiboActivityWithScope.
     */
    @RbacCheck(componentId = "com.nd.social.weibo", code = "com.nd.social.weibo_hot_weibo_button")
    public static void toHotWeiboActivity(Context context, ArrayList<HotWbTopInfo> hotWbTopInfos, int hotType,
            String scopeType, String scopeId, String bizId) {
        JoinPoint jp = null;
        try {
            jp = Factory.makeJP(TO_HOT_WEIBO_WITH_SCOPE_JP, null, null,
                    new Object[]{context, hotWbTopInfos, Conversions.intObject(hotType), scopeType, scopeId, bizId});
            RbacAspect aspect = RbacAspect.aspectOf();
            Object[] allArgs = new Object[]{context, hotWbTopInfos, Conversions.intObject(hotType), scopeType, scopeId, bizId, jp};
            ToHotWeiboWithScopeClosure closure = new ToHotWeiboWithScopeClosure(allArgs);
            aspect.checkRbac(closure.linkClosureAndJoinPoint(65536));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private static final JoinPoint.StaticPart TO_HOT_WEIBO_WITH_SCOPE_JP;

    static final void doToHotWeiboActivityWithScope(Context context, ArrayList hotWbTopInfos, int hotType,
                                                    String scopeType, String scopeId, String bizId, JoinPoint jp) {
        // Sends the same two extras as the unscoped variant, plus scope_type, scope_id and
        // bizContextId, each sent even when null.
        Intent intent = new Intent(context, HotWeiboActivity.class);
        intent.putExtra("hot_weibo_infos", hotWbTopInfos);
        intent.putExtra("hotType", hotType);
        intent.putExtra("scope_type", scopeType);
        intent.putExtra("scope_id", scopeId);
        intent.putExtra("bizContextId",bizId);
        context.startActivity(intent);
    }

    /** 打开历史选择界面 */
    public static void toHistorySelectActivity(Activity activity, int requestCode, int[] listTypes, String scopeType, String scopeId, String bizContextId) {
        // The chosen history types come back through onActivityResult with requestCode.
        Intent intent = new Intent(activity, HistorySelectActivity.class);
        intent.putExtra("history_select_listtypes", listTypes);
        intent.putExtra("scope_type", scopeType);
        intent.putExtra("scope_id", scopeId);
        intent.putExtra("bizContextId",bizContextId);
        activity.startActivityForResult(intent, requestCode);
        // overridePendingTransition must run right after the start call so that the custom enter
        // and exit animations apply to this transition.
        activity.overridePendingTransition(R.anim.enter_history_select,R.anim.exit_original_history_select);
    }

    /** 打开我的历史列表界面 */
    public static void toMyHistoryActivity(Activity activity, int listtype, int requestCode, String scopeType, String scopeId, String bizContextId) {
        // Same pattern as toHistorySelectActivity, but with one list type and its own enter
        // animation; the exit animation is shared.
        Intent intent = new Intent(activity, MyHistoryListActivity.class);
        intent.putExtra("my_history_listtype", listtype);
        intent.putExtra("scope_type", scopeType);
        intent.putExtra("scope_id", scopeId);
        intent.putExtra("bizContextId",bizContextId);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.enter_my_history_select, R.anim.exit_original_history_select);
    }

    /**
     * 打开地理位置搜索界面
     *
     * @param activity
     * @param requestCode
     */
    public static void startSearchLocationForResult(final Activity activity, final int requestCode) {
        // Opens the location search component for result. The listener supplies only the request
        // code and the activity that receives the result.
        AppFactory.instance().goPageForResult(
                new PageUri("cmp://com.nd.social.lbs/SearchLocation?keyword"),
                new ICallBackListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public int getRequestCode() {
                        return requestCode;
                    }

                    @Override
                    public Activity getActivityContext() {
                        return activity;
                    }
                }
        );
    }

    /**
     * 打开经纬度地图显示界面
     *
     * @param context
     * @param geographyInfo
     */
    public static void toLatLngLocationActivity(Context context, MicroblogGeographyInfo geographyInfo) {
        // geographyInfo and its getGeoExtInfo() must both be non-null, since their getters are
        // called with no checks.
        String toLocateCmpUrl = getUrlForToLocate(geographyInfo.getLongtitude(), geographyInfo.getLatitude(), geographyInfo.getGeoExtInfo().getAddName(), geographyInfo.getGeoExtInfo().getAddress());
        AppFactory.instance().goPage(context, toLocateCmpUrl);
    }

    private static String getUrlForToLocate(String longitude, String latitude, String title, String address) {
        StringBuilder sb = new StringBuilder("cmp://com.nd.social.lbs/LatLngLocation?");
        sb.append("lbs_type=").append(2).append("&");
        sb.append("longitude=").append(longitude).append("&");
        sb.append("latitude=").append(latitude).append("&");
        sb.append("lbs_location_name=").append(title).append("&");
        sb.append("lbs_address_detail=").append(address);

        return sb.toString();
    }

    public static void toRecordVideoActivity(Activity activity, AttachInfo attachInfo, int requestCode) {
        // Every call builds the same fixed recorder options, with a maximum duration of 30 and a
        // minimum of 3.
        RecorderOption recordConfig = new RecorderOption(480, 320);
        recordConfig.setMaxVideoDuration(30);
        recordConfig.setMinVideoDuration(3);

        VideoInfo videoInfo = null;
        // An existing attachment is handed to the recorder as a VideoInfo with its uri and
        // duration. With a null attachInfo, videoInfo stays null.
        if (attachInfo != null) {
            videoInfo = new VideoInfo();
            videoInfo.setVideoFilePath(attachInfo.getUri());
            videoInfo.setVideoDuration(attachInfo.duration);
        }
        MediaRecorderFactory.toRecordVideoActivity(activity, recordConfig, videoInfo, requestCode);
    }

    /** 打开微群关系管理界面 */
    public static void toWeiboPluginRelationGroupActivity(Activity activity) {
        // The plugin activity is looked up by class name at runtime. When the plugin is absent,
        // the ClassNotFoundException stack trace is printed and nothing opens.
        Class targetActivity;
        try {
            targetActivity = Class.forName("com.nd.android.weiboplugin.star.activity.WeiboRelationshipGroupActivity");
            Intent intent = new Intent(activity, targetActivity);
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** 处理游客登录操作 */
    public static void handleGuestClick(Context context) {
        // Opens the user-center login page. Used by toastToLogin and by the guest branch of
        // toRelationShipActivity.
        AppFactory.instance().goPage(context, "cmp://com.nd.sdp.uc_component/login?open_guest_mode=fasle");
    }

    /** 游客模式下登录动作控制 */
    public static boolean toastToLogin(Context context) {
        // Returns true in guest mode after showing the login toast and opening login. Callers
        // return at once on true, so true means the action was diverted.
        boolean ifGuestMode = GlobalSetting.isGuestMode();
        if (ifGuestMode) {
            ToastUtils.display(context, R.string.weibo_guest_login);
            handleGuestClick(context);
        }

        return ifGuestMode;
    }

    /** 跳转到微博主界面 */
    public static void toMicroblogMainActivity(Context context, @Nullable MicroblogScope scope) {
        Intent intent = new Intent(context, MicroblogMainActivity.class);
        if (scope != null) {
            intent.putExtra("microblogScope", scope);
        }
        context.startActivity(intent);
    }

    /** 打开微博开放组件界面 */
    public static void toMicroblogOpenCmpActivity(Context context, @Nullable MicroblogScope scope,Map<String ,String > params) {
        Intent intent = new Intent();
        intent.setClass(context, MicroblogOpenCmpActivity.class);
        intent.putExtra("microblogScope", scope);
        //对 edit_url 主动解码一次
        intent.putExtra("PARAM_EDIT_URL", Uri.decode(params.get("edit_url")));
        // The remaining keys are copied only when present, so the target screen can tell an absent
        // key from an empty one.
        if (params.containsKey("showBSEntrance")) {
            intent.putExtra("showBSEntrance", params.get("showBSEntrance"));
        }
        if (params.containsKey("post")) {
            intent.putExtra("post", params.get("post"));
        }
        if (params.containsKey("repost")) {
            intent.putExtra("repost", params.get("repost"));
        }
        if (params.containsKey("share")) {
            intent.putExtra("share", params.get("share"));
        }
        if (params.containsKey("callpraise")) {
            intent.putExtra("callpraise", params.get("callpraise"));
        }
        if (params.containsKey("hotrank")) {
            intent.putExtra("hotrank", params.get("hotrank"));
        }
        if (params.containsKey("bizContextId")) {
            intent.putExtra("bizContextId", params.get("bizContextId"));
        }
        context.startActivity(intent);
    }

    /** 不声明受检异常而重新抛出 */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown unchanged.
        // The RuntimeException return type only lets callers write throw rethrow(e); the method
        // never returns.
        throw (T) thrown;
    }
}
