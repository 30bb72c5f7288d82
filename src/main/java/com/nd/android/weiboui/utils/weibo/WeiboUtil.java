/*
 * Static helpers for the microblog screens. They format times, view counts, comment counts, media
 * sizes and remaining-character counts for display. They insert @-mentions into an edit box, and
 * when a user is not cached they fetch it asynchronously behind a blocking progress dialog. They
 * build or reuse microblog content views through MicroblogViewFactory, load images and avatars,
 * check and save cached videos, and keep a small DAO-backed map from dentry ids to local video
 * paths, queried on an AsyncTask. They also fill URL templates, add a business-type parameter to
 * URLs, and track unread counters; the only shared mutable state is the pair of static image-URL
 * parameter maps filled in the static initializer.
 */
package com.nd.android.weiboui.utils.weibo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.cmtirt.bean.counter.CmtIrtUnreadCounter;
import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.android.sdp.photoviewpager.longclick.pojo.SaveClickItem;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.android.weibo.bean.microblog.MicroblogReportInfo;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.AudioOrVideoLocalStorageInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.business.dao.AudioOrVideoLocalStorageInfoDao;
import com.nd.android.weiboui.business.serviceExt.ObjectExtProxy;
import com.nd.android.weiboui.utils.TextSizeUtil;
import com.nd.android.weiboui.utils.common.FastDateFormat;
import com.nd.android.weiboui.utils.common.InputMethodUtils;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.android.weiboui.widget.LoadDataProgressDialog;
import com.nd.android.weiboui.widget.weibo.MicroblogView;
import com.nd.android.weiboui.widget.weibo.MicroblogViewFactory;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.dataRelay.BizConstant;
import com.nd.smartcan.commons.util.dataRelay.BizContextManager;
import com.nd.smartcan.commons.util.dataRelay.IBizContext;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.UserInfo;
import com.nd.weibo.GlobalSetting;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tumblr.remember.Remember;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.ContentUtils;
import utils.EventAspect;
import utils.StringUtils;
import utils.UrlUtils;
import utils.wbAtUtils.WbAtView;

/**
 * 微博工具类
 * 不允许实例化
 *
 */
public class WeiboUtil {

    /**
     * Log tag used when the local-storage query task reports a found path.
     */
    private static final String TAG = WeiboUtil.class.getSimpleName();
    /**
     * Private constructor, so the class cannot be instantiated and every member is used
     * statically.
     */
    private WeiboUtil() {
    }

    /**
     * 播放SharedLinkInfo视频的Protocol
     */
    public static final String CMP_PROTOCOL = "cmp://";
    public static final String HTTP_PROTOCOL = "http://";
    public static final String HTTPS_PROTOCOL = "https://";

    /**
     * 每条微吧中最多可以输入的汉字个数
     */
    public static final int MAX_SIZE_OF_TWEET = 140;

    //每一次批量发评论人数的最大值
    public static final int MAX_SIZE_COMMENT_POST_SIZE = 20;

    /**
     * 将网址、话题、表情解析成可以点击的部分
     */
    public static SpannableString resolveAll(Context context, String content, int layoutWidth, int lineCharNum,
                                             ContentUtils.IClickContentListener clickContentListener) {
        // Thin delegate that fixes nothing itself; layout width and characters per line are passed
        // through to ContentUtils unchanged.
        return ContentUtils.resolveAll(context, content, layoutWidth, lineCharNum, clickContentListener);
    }

    /**
     *  处理表情
     */
    public static SpannableString resolveSmiley(String content, int sizeInPx) {
        // Width and height are both sizeInPx, so every decoded emoticon is drawn as a square of
        // that size.
        EmotionManager manager = EmotionManager.getInstance();
        return (SpannableString) manager.decode(content, sizeInPx, sizeInPx);
    }

    /**
     * 格式化时间
     */
    public static String format2HumanTime(Context ctx, long time) {
        // Times less than an hour old become "just now" or "N minutes before". Older times are
        // formatted with a pattern chosen by calendar year and day-of-year. A time in the future
        // gives a negative diff, which is clamped to 0 and shown as "just now".
        String tweetTime = null;
        long now = System.currentTimeMillis();
        long diff = now - time;
        if (diff <= 0) {
            diff = 0;
        }
        // 一小时内
        if (diff < DateUtils.HOUR_IN_MILLIS) {
            // Integer division floors the minutes; for example, 59 min 59 s gives 59, and anything
            // under one minute gives 0, which selects the "just now" string.
            long diffmin = diff / DateUtils.MINUTE_IN_MILLIS;
            if (diffmin == 0) {
                tweetTime = ctx.getResources().getString(R.string.weibo_just_now);
            } else {
                tweetTime = ctx.getResources().getString(R.string.weibo_minutes_before, diffmin);
            }
        } else {
            StringBuilder sb = new StringBuilder();

            Calendar ct = Calendar.getInstance();
            Calendar cd = Calendar.getInstance();
            cd.setTimeInMillis(time);

            int tweetYear = cd.get(Calendar.YEAR);
            int nowYear = ct.get(Calendar.YEAR);
            // The year test compares calendar years, not elapsed time. A post at 23:00 on 31
            // December seen at 01:00 on 1 January is two hours old but has diffYear 1, so it gets
            // the full "yyyy-MM-dd HH:mm" form.
            int diffYear = nowYear - tweetYear;
            String pattern;
            if (diffYear > 0) {
                pattern = "yyyy-MM-dd HH:mm";
            } else {
                int tweetDay = cd.get(Calendar.DAY_OF_YEAR);
                int nowDay = ct.get(Calendar.DAY_OF_YEAR);
                // Reached only within the same calendar year, so day-of-year values are
                // comparable: 0 means today, 1 means yesterday, and anything larger uses the
                // month-day pattern.
                int diffDay = nowDay - tweetDay;
                if (diffDay == 0) {
                    // The today and yesterday patterns come from resources and are handed to
                    // FastDateFormat as patterns, so any literal text in those strings must be
                    // quoted pattern text.
                    pattern = ctx.getResources().getString(R.string.weibo_today_hm);
                } else if (diffDay == 1) {
                    pattern = ctx.getResources().getString(R.string.weibo_yesterday_hm);
                } else {
                    pattern = "MM-dd HH:mm";
                }
            }
            FastDateFormat df = FastDateFormat.getInstance(pattern, null, null);
            sb.append(df.format(time));
            tweetTime = sb.toString();
        }
        return tweetTime;
    }

    /**
     * Truncation is delegated to ContentUtils with the 140-character tweet limit.
     */
    public static String processLongTweet(String content) {
        return ContentUtils.processLongTweet(content, MAX_SIZE_OF_TWEET);
    }

    /**
     * 获得字符串长度
     */
    public static float[] getWordCount(String s, boolean isAppend) {
        // Counts against the same 140 limit; judgeLengthIsOutOfRang reads index 0 of the returned
        // array as the count.
        return ContentUtils.getWordCount(s, isAppend, MAX_SIZE_OF_TWEET);

    }

    /**
     * 接收选择的@用户，并插入到输入框中
     */
    public static void receiveAtUser(Context context, Intent data, EmotionAppcompatEditText edtContent) {
        // Missing context, intent or edit box makes this a silent no-op, as does an empty "uid"
        // extra below.
        if (context == null || data == null || edtContent == null) {
            return;
        }
        String atUid = data.getStringExtra("uid");
        if (TextUtils.isEmpty(atUid)) {
            return;
        }
        try {
            long uid = 0;
            try {
                // An unparsable uid is only logged, so the cache lookup that follows runs with uid
                // 0.
                uid = Long.parseLong(atUid);
            } catch (NumberFormatException e) {
                ThrowableExtension.printStackTrace(e);
            }
            UserInfo userInfo = UserAdapterHelper.getUserInfoFromCache(uid);
            if (userInfo != null) {
                String atName = WbAtView.getMTagString(UserAdapterHelper.getDisplayName(userInfo), userInfo.getUid());
                WbAtView.insertAtName(context, atName, edtContent);
            } else {
                // 缓存中没有该用户时异步获取
                receiveAtUserAsync((Activity) context, uid, edtContent);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 异步获取@用户信息，并插入到输入框中
     */
    public static void receiveAtUserAsync(final Activity activity, long uid, final EmotionAppcompatEditText edtContent) {
        // The progress dialog is locked before the subscription starts and unlocked in both
        // onCompleted and onError. The lookup runs on the io scheduler, and observeOn moves onNext
        // to the main thread, so the edit box is only modified on the UI thread.
        final LoadDataProgressDialog progressDialog = new LoadDataProgressDialog(activity);
        progressDialog.lockLoadData_Block("");
        UserAdapterHelper.getUserObservable(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserInfo>() {
                    @Override
                    public void onCompleted() {
                        progressDialog.unLockLoadData_Block();
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.unLockLoadData_Block();
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        // Builds the tagged @-mention from the display name and uid and inserts it
                        // at the edit box, exactly as the cached path in receiveAtUser does.
                        String atName = WbAtView.getMTagString(UserAdapterHelper.getDisplayName(userInfo), userInfo.getUid());
                        WbAtView.insertAtName(activity, atName, edtContent);
                    }
                });
    }

    /**
     * 显示键盘的监听
     */
    public static class ShowInputTouchListener implements View.OnTouchListener {
        /**
         * Decides whether a touch on the edit box was a tap, which opens the soft keyboard, or a
         * drag such as a scroll, which does not.
         */
        private EditText editText;
        private Context context;
        private LinearLayout mSmileyLayout;
        private OnTouchCallback mOnTouchCallback;

        /**
         * Tap threshold in pixels, applied separately to each axis.
         */
        private static final int LIMIT = 20;
        /**
         * down_* holds where the gesture started; up_* holds the point on each axis farthest from
         * it seen so far, not the last position.
         */
        private float down_x = 0;
        private float down_y = 0;
        private float up_x = 0;
        private float up_y = 0;

        /**
         * Both smileyLayout and onTouchCallback may be null; when a callback is given, it replaces
         * the default hiding of the smiley panel.
         */
        public ShowInputTouchListener(Context ctx, EditText edit, LinearLayout smileyLayout,
                                      OnTouchCallback onTouchCallback) {
            editText = edit;
            context = ctx;
            mSmileyLayout = smileyLayout;
            mOnTouchCallback = onTouchCallback;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    down_x = event.getX();
                    down_y = event.getY();
                    // Resetting the farthest point to the down point clears the previous gesture
                    // and gives a motionless tap a travel of 0.
                    up_x = down_x;
                    up_y = down_y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float move_x = event.getX();
                    // Only a larger excursion replaces the stored point. For example, down at
                    // x=100, a move to 130 and a return to 105 keep up_x at 130, a travel of 30 ≥
                    // 20, so this is not a tap.
                    if (Math.abs(move_x - down_x) > Math.abs(up_x - down_x)) {
                        up_x = move_x;
                    }
                    float move_y = event.getY();
                    if (Math.abs(move_y - down_y) > Math.abs(up_y - down_y)) {
                        up_y = move_y;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A touch counts as a tap when its largest travel on both axes stays under
                    // LIMIT pixels.
                    if (Math.abs(up_x - down_x) < LIMIT
                            && Math.abs(up_y - down_y) < LIMIT) {
                        // Opens the keyboard on every tap, before the callback or the panel hiding
                        // below runs.
                        InputMethodUtils.showSoftInputMethod(context, editText);
                        if (mOnTouchCallback != null) {
                            mOnTouchCallback.onTouch();
                        } else {
                            if ((mSmileyLayout != null) && (mSmileyLayout.isShown())) {
                                mSmileyLayout.setVisibility(View.GONE);// 如果表情面板是显示就隐藏起来。
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's own touch handling, such
            // as cursor placement, still runs.
            return false;
        }
    }


    /**
     * Called on each tap instead of the built-in hiding of the smiley panel.
     */
    public interface OnTouchCallback {
        void onTouch();
    }

    /**
     * Picks a resource-defined DecimalFormat pattern by magnitude. Below 1000, and for negatives,
     * the raw count is formatted. From 1000 to 9999, the raw count is also formatted with the
     * "thousand" pattern. At 10000 and above, the count is divided by 10000.0: 101000 becomes 10.1
     * with pattern _1, while 20000 is an exact multiple, so it becomes 2.0 and uses pattern _2.
     */
    public static void setGlanceView(Context ctx, TextView tvGlancesNum, int glanceNum) {
        DecimalFormat df = new DecimalFormat();
        if (glanceNum < 1000) { // 小于1000：999
            df.applyPattern(ctx.getResources().getString(R.string.weibo_glances_num_less_thousand));
            tvGlancesNum.setText(df.format(glanceNum));
        } else if (glanceNum >= 1000 && glanceNum < 10000) { // 大于一千小于一万：9.9k
            df.applyPattern(ctx.getResources().getString(R.string.weibo_glances_num_thousand));
            tvGlancesNum.setText(df.format(glanceNum));
        } else { // 大于一万： 10w 10.1w
            if (glanceNum % 10000 == 0) {
                df.applyPattern(ctx.getResources().getString(R.string.weibo_glances_num_more_ten_thousand_2));
            } else {
                df.applyPattern(ctx.getResources().getString(R.string.weibo_glances_num_more_ten_thousand_1));
            }
            tvGlancesNum.setText(df.format(glanceNum / 10000.0));
        }
    }

    /**
     * Shared-link posts are never treated as long even if truncated; null also gives false.
     */
    public static boolean isLongWeibo(MicroblogInfoExt micInfo) {
        if (micInfo != null && !SharedLinkInfo.isShareLink(micInfo)) {
            return micInfo.isTruncated();
        }
        return false;
    }

    /**
     * A null post or a mid of zero or less counts as local.
     */
    public static boolean isLocalMicroblog(MicroblogInfoExt microblogInfoExt) {
        return microblogInfoExt == null || microblogInfoExt.getMid() <= 0;
    }

    /**
     * 根据字数是否超出上限，显示剩余字数或超出字数
     */
    public static void judgeLengthIsOutOfRang(Context ctx, String text, int maxWordCount, int inRagenColor, int outerRangeColor, int outToastResId, TextView tvWord) {
        // Inside the limit, the remaining count is shown using the rounded length: a length of
        // 139.5 rounds to 140, which shows 0 for max 140. Over the limit, the overflow is floored:
        // length 142.3 gives a surplus of -2.3, floored to -3, so the string gets 3.
        float[] strLength = getWordCount(text, false);
        float surplus = maxWordCount - strLength[0];

        if (surplus >= 0) {
            tvWord.setTextColor(inRagenColor);
            // Uses the in-range colour with the plain number; the out-of-range branch instead
            // formats outToastResId, which must accept one integer argument.
            tvWord.setText(String.valueOf(maxWordCount - Math.round(strLength[0])));
        } else {
            tvWord.setTextColor(outerRangeColor);
            tvWord.setText(String.format(ctx.getResources().getString(outToastResId), -(int) Math.floor(surplus)));
        }
    }

    /**
     * Only the scheme prefix is checked, case-insensitively; null or empty input gives false, and
     * the rest of the URL is not validated.
     */
    public static boolean isValidUrl(String url) {
        boolean isValid = false;
        if (!TextUtils.isEmpty(url)) {
            String lowerUrl = url.toLowerCase();
            if (lowerUrl.startsWith(HTTP_PROTOCOL) || lowerUrl.startsWith(HTTPS_PROTOCOL)) {
                isValid = true;
            }
        }
        return isValid;
    }


    /**
     * 举报
     *
     * @param microblogId
     * @param bizId
     */
    public static void report(final Activity activity, final String microblogId, final String bizId) {
        // The service call runs on a new thread, and the toast is posted back through
        // runOnUiThread. Report type 1 and a reason string from resources are sent along with the
        // virtual org ids.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MicroblogReportInfo hasReportId = null;
                try {
                    long orgId = GlobalSetting.getVirtualOrgId();
                    long vOrgId = GlobalSetting.getVirtualVOrgId();
                    // 举报
                    hasReportId = MicroblogServiceFactory.INSTANCE.getMicroblogService()
                            .reportMicroblog(microblogId, 1, activity.getResources().getString(R.string.weibo_report_weibo_content), orgId, vOrgId, bizId);
                } catch (DaoException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                // Any non-null report info counts as success; a DaoException leaves it null, so
                // the failure toast is shown.
                final boolean success = (hasReportId == null) ? false : true;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            ToastUtils.display(activity, R.string.weibo_report_success);
                        } else {
                            ToastUtils.display(activity, R.string.weibo_report_fail);
                        }
                    }
                });

            }
        }).start();
    }


    //按dentryid加载图片
    public static void displayImageByDentryId(String dentryId, WbCsUtils.ImageSize size, ImageView imageView) {
        // Uses the shared weibo cache options from GlobalSetting.
        displayImageByDentryId(dentryId, size, imageView, GlobalSetting.getWeiboCacheOpt());
    }


    //按dentryid加载图片
    public static void displayImageByDentryId(String dentryId, WbCsUtils.ImageSize size, ImageView imageView, DisplayImageOptions options) {
        // The dentry id and size are turned into a download URL, which Universal Image Loader then
        // loads and caches like any other URL.
        String url = WbCsUtils.getDownloadUrl(dentryId, size);
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    public static void displayImageByUri(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri, imageView, GlobalSetting.getWeiboCacheOpt());
    }

    /**
     * Returns false while the permission config has not been loaded (null) as well as when it
     * denies posting.
     */
    public static boolean isHavePostWeiboPermission() {
        if (GlobalSetting.sPermissionConfig != null && GlobalSetting.sPermissionConfig.isHavePostWeiboPermission()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sizes below 104857.6 bytes (0.1 MiB), including 0, always show "0.1 M". Otherwise 5,242,880
     * bytes shows "5.0 M", and 1.5 GiB reaches the ≥1024 MiB branch and shows "1.5 G".
     * String.format uses the default locale, so the decimal separator can be a comma.
     */
    public static String formatMediaSize(long size) {
        String mediaSize = null;
        //0.1M
        if (size - 104857.6 < 0) {
            mediaSize = "0.1 M";
        } else {
            float mm = (float) size / (1024 * 1024); //M字节数
            if (mm - 1024 >= 0) {
                float gg = mm / 1024;//G字节数
                mediaSize = String.format("%.1f%s", gg, " G");
            } else {
                mediaSize = String.format("%.1f%s", mm, " M");
            }
        }
        return mediaSize;
    }

    /**
     * Parameters appended to image URLs. Both maps are filled in the static block below and
     * currently hold the same two entries.
     */
    private static Map<String, String> sImageExtInfo = new HashMap<>();//仅使用webp
    private static Map<String, String> sImageExtInfoExtWebp = new HashMap<>();

    static {
        sImageExtInfo.put("profile", "remove");
        sImageExtInfo.put("ext", "webp");

        sImageExtInfoExtWebp.put("profile", "remove");
        sImageExtInfoExtWebp.put("ext", "webp");
    }

    public static String appendExtInfoAfterImageUrl(String oriUrl) {
        return appendExtInfoAfterImageUrl(oriUrl, true);
    }

    public static String appendExtInfoAfterImageUrl(String oriUrl, boolean extWebp) {
        String returnUrl = "";
        // RELEASE is compared as a string, lexicographically, not numerically: "5.0" ≥ "4.2.1"
        // takes the first map, while "4.1" takes the second.
        if (extWebp && (Build.VERSION.RELEASE.compareTo("4.2.1")) >= 0)//需要使用webp格式而且版本4.2.1以上
            returnUrl = UrlUtils.appendExtInfoAfterUrl(oriUrl, sImageExtInfoExtWebp);
        else
            returnUrl = UrlUtils.appendExtInfoAfterUrl(oriUrl, sImageExtInfo);

        return returnUrl;
    }

    /**
     * 获取循环列表中的微博最大Mid，以获取最新的微博
     */
    public static long getCurrentMicroblogMaxMid(List<MicroblogInfoExt> microblogs) {
        // Returns the mid of the first entry that is neither local nor partition-based, not the
        // numeric maximum over the list; an empty list, or one with no such entry, gives 0.
        long maxMid = 0;
        for (int i = 0; i < microblogs.size(); i++) {
            MicroblogInfoExt ti = microblogs.get(i);
            if (!isLocalMicroblog(ti) && !ti.isUsePartition()) {
                maxMid = ti.getMid();
                break;
            }
        }
        return maxMid;
    }


    public static String getCmtCountString(long cmtCount) {
        if (cmtCount > 9999) {
            // The app language setting wins; "default" falls back to the device locale's language
            // code.
            String lan = AppFactory.instance().getAppLanguageType();
            if ("default".equalsIgnoreCase(lan)) {
                lan = Locale.getDefault().getLanguage();
            }
            // Non-Chinese or unknown languages show thousands and Chinese shows ten-thousands,
            // both floored: 12,345 gives 12 with the default resource and 1 with the zh resource.
            // Counts up to 9999 are returned as plain digits.
            if (TextUtils.isEmpty(lan) || !lan.contains("zh")) {
                long l0 = (cmtCount / 1000);
                return AppFactory.instance().getApplicationContext()
                        .getString(R.string.weibo_cmt_count_format_default, l0);
            } else {
                long lw = (cmtCount / 10000);
                return AppFactory.instance().getApplicationContext()
                        .getString(R.string.weibo_cmt_count_format_zh, lw);
            }
        }

        return Long.toString(cmtCount);
    }

    /**
     * 微博视频是否缓存，支持编辑和非编辑模式
     *
     * @param attachInfo
     * @param isLocal
     * @param isEditMode
     * @return
     */
    public static boolean isVideoCached(AttachInfo attachInfo, boolean isLocal, boolean isEditMode) {
        // Only attachments of type 2 are checked. An existing local storage file counts as cached
        // straight away. Otherwise the video URL from PhotoViewUtil must have a non-empty file in
        // the image loader's disk cache; any other type or a null attachment leaves uri empty and
        // returns false.
        String uri = "";
        // 类型2为视频
        if (attachInfo != null && attachInfo.type == 2) {
            //本地存储地址如果存在的话优先使用
            if (fileIsExists(attachInfo.getAudioOrVideoLocalStorageUri())) {
                return true;
            }

            uri = PhotoViewUtil.getVideoUrl(attachInfo, isEditMode, isLocal);
        }

        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        File cache = ImageLoaderIniter.INSTANCE.getPicDiskCache(uri);
        return cache != null && cache.exists() && cache.length() > 0;
    }

    /**
     * 下载微博视频并保存至相册，支持编辑和非编辑模式
     *
     * @param context
     * @param attachInfo
     * @param isLocal
     * @param isEditMode
     */
    public static void saveVideo(Context context, AttachInfo attachInfo, boolean isLocal, boolean isEditMode) {
        String uri = "";
        // 类型2为视频
        if (attachInfo != null && attachInfo.type == 2) {
            uri = getAutioOrVideoPath(attachInfo, isLocal, isEditMode);
        }

        // Non-video or null attachments still reach the overload with an empty uri.
        saveVideo(context, uri);
    }

    /**
     * 下载微博视频并保存至相册
     *
     * @param context
     * @param uri
     */
    public static void saveVideo(Context context, String uri) {
        SaveClickItem saveClickItem = new SaveClickItem();
        File cacheFile = null;
        // An empty uri is replaced by File(""), so a non-null File is always passed to
        // SaveClickItem; otherwise the disk-cache file for the uri is used.
        if (TextUtils.isEmpty(uri)) {
            cacheFile = new File("");
        } else {
            cacheFile = ImageLoaderIniter.INSTANCE.getPicDiskCache(uri);
        }
        saveClickItem.onClick(context, null, cacheFile, null);
    }

    /**
     * 返回view的layout参数，相对于parent的宽度Except相对的margin值(左右都有)
     */
    public static int getLayoutWithExceptMargin(Context context, @DimenRes int dpResId) {
        Resources res = context.getResources();
        // For example, a 1080 px wide screen with a margin resource resolving to 48 px gives 1080
        // − 96 = 984.
        return res.getDisplayMetrics().widthPixels - res.getDimensionPixelOffset(dpResId) * 2;
    }

    /**
     * 读取json文件内容到字符串
     */
    public static String readJsonFromFile(@NonNull String filePath) {
        // The path is opened through the application's AssetManager, so it is relative to the
        // assets folder, not the filesystem. Lines are joined without newlines, and the result is
        // trimmed; an IOException clears what was read and returns "".
        // GlobalSetting.applicationContext must already be set.
        String result = "";
        StringBuilder sb = new StringBuilder();
        if (TextUtils.isEmpty(filePath)) {
            return sb.toString();
        }
        AssetManager assetManager = GlobalSetting.applicationContext.getAssets();
        try {
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(filePath)));
            String content;
            while ((content = bf.readLine()) != null) {
                sb.append(content);
            }

        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            sb.delete(0, sb.length());
        }

        result = sb.toString().trim();

        return result;
    }


    /**
     * 查询本地存储
     */
    public static void queryResultSet(String dentryId, QueryResultCallback callback) {
        // AsyncTask.execute must be called on the UI thread. The callback then runs on the UI
        // thread and only when a non-empty path was found, so callers get no call at all for a
        // miss.
        new AudioOrVideoLocalStorageOpAsync(callback).execute(dentryId);
    }

    /**
     * 查询的结果回调
     */
    public interface QueryResultCallback {
        /**
         * @param uri 查询结果
         */
        void OnQueryResult(String uri);
    }

    /**
     * Looks up the stored local video path for one dentry id off the UI thread and hands it to the
     * callback.
     */
    private static class AudioOrVideoLocalStorageOpAsync extends AsyncTask<String, Object, String> {
        private QueryResultCallback mCallback;

        public AudioOrVideoLocalStorageOpAsync(QueryResultCallback callback) {
            mCallback = callback;
        }

        /**
         * Override this method to perform a computation on a background thread. The
         * specified parameters are the parameters passed to {@link #execute}
         * by the caller of this task.
         * <p/>
         * This method can call {@link #publishProgress} to publish updates
         * on the UI thread.
         *
         * @param strings The parameters of the task.
         * @return A result, defined by the subclass of this task.
         * @see #onPreExecute()
         * @see #onPostExecute
         * @see #publishProgress
         */
        @Override
        protected String doInBackground(String... strings) {
            AudioOrVideoLocalStorageInfoDao dao = new AudioOrVideoLocalStorageInfoDao();
            // Only the first argument is used as the dentry id.
            String dentryId = strings[0];
            AudioOrVideoLocalStorageInfo info = dao.queryByDentryId(dentryId);
            // A missing record becomes null, which onPostExecute treats like an empty path.
            return info == null ? null : info.getWeiboVideoLocalStoragePath();
        }


        @Override
        protected void onPostExecute(String s) {

            if (!TextUtils.isEmpty(s)) {
                Logger.d(TAG, "s: " + s);

                if (mCallback != null) {
                    mCallback.OnQueryResult(s);
                }
            }
        }
    }

    /**
     * 判断某一路径的文件是否存在
     *
     * @param dentryId 文件路径
     * @return
     */
    public static boolean fileIsExists(String dentryId) {
        // Despite the parameter name, the value is treated as a filesystem path. A directory at
        // that path also returns true, and an empty path returns false.
        if (!TextUtils.isEmpty(dentryId)) {
            File f = new File(dentryId);
            if (f.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获得音,视频播放路径
     *
     * @param attachInfo
     * @param isLocal
     * @param isEditMode
     * @return
     */
    public static String getAutioOrVideoPath(AttachInfo attachInfo, boolean isLocal, boolean isEditMode) {
        // attachInfo must be non-null, since it is dereferenced unconditionally, unlike in
        // isVideoCached.
        String uri = fileIsExists(attachInfo.getAudioOrVideoLocalStorageUri()) ?
                "file://" + attachInfo.getAudioOrVideoLocalStorageUri() :
                PhotoViewUtil.getVideoUrl(attachInfo, isEditMode, isLocal);
        return uri;
    }


    /**
     * 插入某一个视频的本地存储路径
     *
     * @param dentryId
     * @param localStoragePath
     */
    public static void insertAudioOrVideoLocalStoragePath(String dentryId, String localStoragePath) {

        // Runs the DAO insert synchronously on the calling thread, unlike queryResultSet, which
        // runs its DAO query on an AsyncTask.
        AudioOrVideoLocalStorageInfoDao dao = new AudioOrVideoLocalStorageInfoDao();
        AudioOrVideoLocalStorageInfo info = new AudioOrVideoLocalStorageInfo();
        info.setDentryId(dentryId);
        info.setWeiboVideoLocalStoragePath(localStoragePath);
        dao.insertVideoLocalStorageInfo(info);
    }

    /**
     * 返回字符串，超出规定长度时截断并追加"..."
     *
     * @param originStr    原始字符串
     * @param definedWidth 规定的最大字符数
     * @return
     */
    public static final String getFormatStringByDefine(String originStr, int definedWidth) {
        // The length is counted in UTF-16 chars. For example, "abcdef" with width 4 becomes
        // "abcd...", 7 chars in all, while a string no longer than the width is returned
        // unchanged; empty input or a non-positive width gives "".
        String mTitle = "";
        if (!TextUtils.isEmpty(originStr) && (definedWidth > 0)) {
            if (originStr.length() > definedWidth) {
                mTitle = originStr.substring(0, definedWidth);
                mTitle = mTitle + "...";
            } else {
                mTitle = originStr;
            }
        } else {
            return "";
        }
        return mTitle;
    }

    /**
     * 将一段文字中的URL替换成 [链接] 类似文本
     */
    public static String urlReplace(String content) {
        Matcher m = UrlUtils.WEB_URL.matcher(content);
        StringBuilder sb = new StringBuilder();

        while (m.find()) {
            sb.append(content.substring(m.start(), m.end()));
            sb.append(",");
        }

        String[] urls = sb.toString().split(",");
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                content = content.replace(url, AppFactory.instance().getApplicationContext()
                        .getResources().getString(R.string.weibo_barrage_url_replace));
            }
        }
        return content;
    }

    /**
     * 根据需要发评论的人的数目计算出执行发评论操作的次数
     */
    public static int getCommentPostTimes(int idsSize, int maxSize) {
        // Ceiling division: 45 ids with a batch size of 20 gives 2 with remainder 5, so 3 posts. A
        // zero or negative size for either argument gives 0.
        int times = 0;
        if ((idsSize > 0) && (maxSize > 0)) {
            times = idsSize / maxSize;
            if ((idsSize % maxSize) > 0) {
                ++times;
            }
        }
        return times;
    }

    /**
     * 根据性别标示位具体返回性别
     */
    public static int getGenderByUser(UserInfo userInfo, int defaultGender) {
        if (userInfo != null)
            return userInfo.getGender();
        return defaultGender;
    }

    /**
     * 生成微博内容View
     * @param context
     * @param micinfoExt
     * @param isChangeStyle
     * @return
     */
    public static View generateWeiboView(@NonNull Context context, MicroblogInfoExt micinfoExt, boolean isChangeStyle) {
        // Passing null as the object always creates a new view instead of reusing one, with the
        // mood view configuration.
        return getWeiboView(context, micinfoExt, null, isChangeStyle, ViewConfig.createMoodViewConfig(true));
    }

    /**
     * 获取scope的MicroblogInfoExt
     * @param data
     * @return
     */
    public static MicroblogInfoExt getMicroblogInfo(String data){
        // Expects JSON with "reference_id" and "content". If parsing fails, both values stay null
        // but are still passed to getMicExtBean; only a ResourceException from that call yields
        // null, as does empty input.
        if (!TextUtils.isEmpty(data)) {
            String reference_id = null, content = null;
            try {

                JSONObject mainData = new JSONObject(data);
                reference_id = mainData.getString("reference_id");//获取微博ID
                content = mainData.getString("content");//获取微博内容
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }

            try {
                MicroblogInfoExt micInfo = WeiboJsonUtil.getMicExtBean(reference_id, content);
                return micInfo;
            } catch (ResourceException e) {
                ThrowableExtension.printStackTrace(e);
                return null;
            }
        }else {
            return null;
        }
    }

    public static void changeStyle(@NonNull Context mContext, boolean isChangeStyle) {
        if (isChangeStyle) {
            // Remember is initialised with the application context and package name before
            // FontPref's style is read. applyStyle with force=true overrides attributes already
            // set on the theme.
            Remember.init(mContext.getApplicationContext(), mContext.getApplicationContext().getPackageName());
            mContext.getTheme().applyStyle(FontPref.getFontStyle(), true);
        }
    }

    /**
     * 获得scope内容View
     * @param mContext
     * @param infoExt
     * @param ojbect
     * @param isChangeStyle
     * @param viewConfig
     * @return
     */
    public static View getWeiboView(@NonNull Context mContext, MicroblogInfoExt infoExt, Object ojbect, boolean isChangeStyle, ViewConfig viewConfig) {
        // The display name is set and the style applied before any view is built.
        if (infoExt == null) {
            return null;
        }
        
        ObjectExtProxy.setDisplayName(infoExt);

        changeStyle(mContext, isChangeStyle);

        MicroblogViewFactory.MicroblogViewProxy proxy;
        View mView;
        // Any object that is not a MicroblogView gets a new view from the factory, with its proxy
        // stored as the tag. A MicroblogView passed in is reused, and its proxy is read back from
        // that tag, so it must come from this method or hold a proxy tag.
        if ((ojbect == null) || !(ojbect instanceof MicroblogView)) {
            proxy = MicroblogViewFactory.getMicroblogView(mContext, infoExt, viewConfig);
            mView = proxy.getView();
            if (mView != null) {
                mView.setTag(proxy);
            } else {
                WeiboLogTool.d("WeiboComponent", "proxy.getView() null =" + infoExt);
            }
        } else {
            mView = (MicroblogView) ojbect;
            proxy = (MicroblogViewFactory.MicroblogViewProxy) mView.getTag();
        }
        // Returns null when the factory produced no view or a reused view carried no proxy.
        if ((proxy == null) || (mView == null)) {
            return null;
        }

        // Topics are converted at the current microblog text size before the data is bound, so the
        // bound content already carries them.
        ConvertTweetListUtils.convertTopic(infoExt, true, TextSizeUtil.getMicroblogTextSize(mContext));
        proxy.setMicroblog(infoExt);
        return mView;
    }
    
    /**
     * 加载用户头像
     * @param context app context
     * @param userId 用户id
     * @param imageView 头像imageView
     */
    public static void avatarLoader(@NonNull Context context, long userId, ImageView imageView) {
        NDAvatarLoader.with(context).uid(userId).into(imageView);
    }

    /**
     * 获取一个加载中的dialog，返回前需调用show()
     * @return dialog
     */
    public static ProgressDialog getProgressDialog(Context mContext) {
        // The dialog cannot be cancelled, and the key listener consumes BACK and SEARCH, so only
        // code can dismiss it; the caller must call show().
        ProgressDialog mDialog = new ProgressDialog(mContext);
        mDialog.setCancelable(false);
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_BACK:
                    case KeyEvent.KEYCODE_SEARCH:
                        return true;
                    default:
                        return false;
                }
            }
        });
        mDialog.setMessage(mContext.getString(R.string.weibo_wait));
        return mDialog;
    }


    /**
     * 向demo的满在IM功能交互中，获取所需空间
     * @param viewHolder
     * @return
     */
    public static MapScriptable[] getFreshManView(@Nullable View viewHolder) {
        MapScriptable<String, Object> params = new MapScriptable<>();
        params.put("cmp_id", "com.nd.social.weibo");
        params.put("newer_view", viewHolder);
        // Fires a synchronous app-factory event tagged with this component id and the given view,
        // and returns whatever responders supply.
        MapScriptable[] resultSpace = AppFactory.instance().triggerEventSync(AppFactory.instance().getApplicationContext(), "newer_intro_entranceview_provide", params);
        return resultSpace;
    }

    /**
     * 评论埋点
     */
    public static void sendCommentStastics(@NonNull Context mContext, String paramEventKey, String objectId, long objectUid) {
        // Records the event under paramEventKey with the object id, owner uid and the fixed type
        // "weibo".
        Map sharedComment = new MapScriptable();
        sharedComment.put("object_id", objectId);
        sharedComment.put("object_uid", objectUid);
        sharedComment.put("object_type", "weibo");
        EventAspect.statisticsEvent(mContext, paramEventKey, sharedComment);

    }

    /**
     * 替换WebUrl里的参数
     *
     * @param webUrl
     * @param microblogId
     * @return
     */
    @WorkerThread
    public static String replaceParamInWebUrl(String webUrl, String microblogId, String bizContextId) {
        try {
            String vorg = VORGManager.getInstance().getVORGName();
            String replacedUrl = webUrl.replace("${name}", "microblog").replace("${id}", microblogId);
            if (StringUtils.isEmpty(vorg)) {
                vorg = "";
            }
            webUrl = replacedUrl.replace("${vorg}", vorg).
                    replace("${orgname}", UrlUtils.getNewOrgName());

            if (!TextUtils.isEmpty(bizContextId)) {
                String bizType = getBizTypeFromBizContextId(bizContextId);
                if (!TextUtils.isEmpty(bizType)) {
                    StringBuilder weburlBu = new StringBuilder(webUrl);
                    if (weburlBu.indexOf("?") == -1) {
                        weburlBu.append("?");
                    } else {
                        weburlBu.append("&");
                    }
                    webUrl = weburlBu.append("sdp-biz-type")
                            .append("=").append(bizType).toString();

                }
            }
        } catch (Exception e) {
            // An exception before webUrl is reassigned returns the template unchanged; one after
            // the placeholder step returns the filled URL without the biz type.
            ThrowableExtension.printStackTrace(e);
        }
        return webUrl;
    }

    /**
     * An unknown context id gives "", but a known context without the key can give whatever
     * getValue returns, so callers test with isEmpty rather than null.
     */
    public static String getBizTypeFromBizContextId(String bizContextId) {
        String bizType = null;
        IBizContext iBizContext = BizContextManager.getInstance().getBizContext(bizContextId);

        if (iBizContext != null) {
            bizType = iBizContext.getValue("sdp-biz-type");
        } else {
            bizType = "";
        }
        return bizType;
    }

    /**
     * 创建一个bizCotextId并限定它的类型
     *
     * @param bizType
     * @return
     */
    public static String getBizContextIdFromBizType(String bizType) {
        // Each call creates a new business context and stores the type flagged for adding as an
        // HTTP header. It returns that context's id, or "" when creation returned null.
        String bizContextId = null;
        IBizContext iBizContext = BizContextManager.getInstance().createBizContext();
        if (iBizContext != null) {
            iBizContext.putValue("sdp-biz-type",
                    bizType, BizConstant.BizFlag.ADD_HTTP_HEADER);
            bizContextId = iBizContext.getId();
        } else {
            bizContextId = "";
        }
        return bizContextId;
    }

    /**
     * 用于demo,在cmp后面增加bizType
     *
     * @param cmpTemplate
     * @return
     */
    public static String appendBizTypeAfterCmp(String cmpTemplate, String bizContextId) {
        // Uses the same "?"/"&" appending as replaceParamInWebUrl. The template is returned
        // unchanged when it or the context id is empty, or when the context has no biz type.
        String returnStr = cmpTemplate;
        if (!TextUtils.isEmpty(cmpTemplate) && !TextUtils.isEmpty(bizContextId)) {
            String bizType = getBizTypeFromBizContextId(bizContextId);
            if (!TextUtils.isEmpty(bizType)) {
                StringBuilder cmpurlBu = new StringBuilder(cmpTemplate);
                if (cmpurlBu.indexOf("?") == -1) {
                    cmpurlBu.append("?");
                } else {
                    cmpurlBu.append("&");
                }
                returnStr = cmpurlBu.append("sdp-biz-type")
                        .append("=").append(bizType).toString();
            }
        }
        return returnStr;
    }
    
    /**
     * 判断是否添加属性
     *
     * @param intent
     * @param mUnreadMsgInfo
     */
    public static void judgeNeedAddProperty(Intent intent, CmtIrtUnreadCounter mUnreadMsgInfo) {
        // The intent must carry a "pushunread" extra, because a switch on a null String throws
        // NullPointerException. Known values increment exactly one counter by 1, and unknown
        // values change nothing.
        String needAddProperty = intent.getStringExtra("pushunread");
        switch (needAddProperty) {
            case "comment":
                mUnreadMsgInfo.setComment(mUnreadMsgInfo.getComment() + 1);
                break;
            case "at_comment":
                mUnreadMsgInfo.setAtComment(mUnreadMsgInfo.getAtComment() + 1);
                break;
            case "praise":
                //点赞
                mUnreadMsgInfo.setPraise(mUnreadMsgInfo.getPraise() + 1);
                break;
            case "at_object":
                mUnreadMsgInfo.setAtObject(mUnreadMsgInfo.getAtObject() + 1);
                break;
            default:
                break;
        }
    }

    /**
     * 计算未读消息总数
     *
     * @param mUnreadMsgInfo
     * @return
     */
    public static String calculationUnreadCount(CmtIrtUnreadCounter mUnreadMsgInfo) {
        // Sums the four unread counters and returns null when the total is zero or the counter is
        // null. Totals above 99 become "99+": 120 shows "99+", while 7 shows "7".
        String result = null;
        int totalCounter = 0;
        if (mUnreadMsgInfo != null) {
            totalCounter = mUnreadMsgInfo.getAtComment() + mUnreadMsgInfo.getAtObject() + mUnreadMsgInfo.getPraise() + mUnreadMsgInfo.getComment();
        }
        if (totalCounter > 0) {
            if (totalCounter > 99) {
                result = "99+";
            } else {
                result = "" + totalCounter;
            }
        }
        return result;
    }

    /**
     * Copies only these five scope fields; every other field of viewConfig keeps its value, and a
     * null argument makes this a no-op.
     */
    public static void copyViewConfigFromScopeWeibo(ViewConfig viewConfig, ViewConfig scopeConfig) {
        if (viewConfig == null || scopeConfig == null) {
            return;
        }

        viewConfig.isNeedShare = scopeConfig.isNeedShare;
        viewConfig.isNeedForward = scopeConfig.isNeedForward;
        viewConfig.isNeedCallPraise = scopeConfig.isNeedCallPraise;
        viewConfig.isNeedPost = scopeConfig.isNeedPost;
        viewConfig.bizContextId = scopeConfig.bizContextId;
    }
}
