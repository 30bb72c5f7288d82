/*
 * Renders one hot microblog entry as an avatar, a ranking title with a period icon, highlighted
 * content and a read count. setHotWbTopInfo binds the info and fills each part. Content containing
 * user tokens is built on a background task, cached on the info with setExtObject, and reused on
 * later binds. mHotWbTopInfo is package-visible so the click listener in HotTopWeiboView$1 can
 * read the URL and the click-off flag.
 */
package com.nd.android.weiboui.widget.hottop;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.app.factory.leadership.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HotTopWeiboView extends LinearLayout implements IHotTopView {

    /**
     * The currently bound info, null until the first non-null bind. The content task compares
     * against it to drop stale results.
     */
    HotWbTopInfo mHotWbTopInfo;

    private ImageView mAvatarIv;
    private TextView mTitleTv;
    private TextView mContentTv;
    private TextView mReadTv;
    private View mBreakLineView;


    public HotTopWeiboView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HotTopWeiboView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotTopWeiboView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public static HotTopWeiboView createHotTopView(Context mContext){
        HotTopWeiboView ret = new HotTopWeiboView(mContext);
        return ret;
    }

    @Override
    public void setHotWbTopInfo(HotWbTopInfo hotWbTopInfo, MicroblogScope scope) {
        // A null info is ignored, so the view keeps its previous content and visibility.
        if (hotWbTopInfo != null) {
            mHotWbTopInfo = hotWbTopInfo;

            // These helpers read mHotWbTopInfo, so it must be assigned first.
            setAvatar();
            setHotWeiboTitle();
            setContent();

            mReadTv.setText(String.format(getContext().getString(R.string.weibo_hot_blog_glance), hotWbTopInfo.getGlanceNum()));
            // Undoes the GONE that a click-off click sets, so a reused view reappears once it is
            // bound again.
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setShowBreakLine(boolean showBreakLine) {
        mBreakLineView.setVisibility(showBreakLine ? View.VISIBLE : View.GONE);
    }

    private void setAvatar() {
        // Only the first uid is used for the avatar. A null or empty list falls back to the
        // default circle drawable.
        if (mHotWbTopInfo.getUids() != null && !mHotWbTopInfo.getUids().isEmpty()){
            // The element is cast to Long, so the uid list must hold Long values or this throws
            // ClassCastException.
            ContentServiceAvatarManager.displayAvatar(((Long) mHotWbTopInfo.getUids().get(0)).longValue(), mAvatarIv, CsManager.CS_FILE_SIZE.SIZE_120);
        } else {
            mAvatarIv.setImageResource(com.nd.app.factory.leadership.R.drawable.contentservice_ic_circle_default);
        }
    }

    private void setContent(){
        SpannableStringBuilder content = null;
        // The ext object holds highlighted text cached by an earlier task. Any other type is
        // ignored and the text is recomputed.
        if (mHotWbTopInfo.getExtObject() != null && mHotWbTopInfo.getExtObject() instanceof SpannableStringBuilder){
            content = (SpannableStringBuilder) mHotWbTopInfo.getExtObject();
        }

        // Without a cached value, mContentTv keeps its previous text until the task finishes.
        if (content != null){
            mContentTv.setText(content);
        } else {
            SetHighLightContentTask task = new SetHighLightContentTask(getContext());
            // Runs asynchronously; onPostExecute caches on the info it started with and only
            // writes to this view if it is still bound to that info.
            WbAsyncTask.executeOnExecutor(task, new String[]{mHotWbTopInfo.getContent()});
        }
    }

    private void setHotWeiboTitle(){
        mTitleTv.setText(mHotWbTopInfo.getTitle());

        int dr = 0;

        // The period type picks the title's left icon. Type 4 and any other unlisted value fall
        // back to the daily icon, the same one used for 0.
        switch (mHotWbTopInfo.getSecType()) {
            case 0:
                //日榜
                dr = R.drawable.social_hotweibo_icon_new;
                break;
            case 1:
                //周榜
                dr = R.drawable.social_hotweibo_icon_week;
                break;
            case 2:
                //月榜
                dr = R.drawable.social_hotweibo_icon_month;
                break;
            case 3:
                //季度榜
                dr = R.drawable.social_hotweibo_icon_quarter;
                break;
            case 5:
                //年榜
                dr = R.drawable.social_hotweibo_icon_year;
                break;
            default:
                //日榜
                dr = R.drawable.social_hotweibo_icon_new;
                break;
        }

        // Places the drawable at the left edge at its intrinsic size, separated from the title
        // text by the dimension padding.
        mTitleTv.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.weibo_hot_blog_margin_normal));
        mTitleTv.setCompoundDrawablesWithIntrinsicBounds(dr, 0, 0, 0);
    }

    private void initView(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.weibo_view_hot_top_weibo, this, true);
        mAvatarIv = (ImageView) findViewById(R.id.iv_hot_blog_avator);
        mTitleTv = (TextView) findViewById(R.id.tv_hot_blog_title);
        mContentTv = (TextView) findViewById(R.id.tv_hot_blog_content);
        mReadTv = (TextView) findViewById(R.id.tv_hot_blog_read);
        mBreakLineView = findViewById(R.id.view_break_line);

        // The whole row is the click target. The listener keeps this view so it can read the info
        // on click.
        setOnClickListener(new HotTopWeiboView$1(this));

    }

    /**
     * Off the UI thread, builds content text in which each ${...} token is replaced by a user
     * display name drawn in the highlight color.
     */
    private class SetHighLightContentTask extends WbAsyncTask<String, Void, SpannableStringBuilder> {

        private int mColor;

        /**
         * Captures the info bound when the task is created, so rebinding the view later does not
         * change which info the result belongs to.
         */
        private final HotWbTopInfo mInfo = mHotWbTopInfo;

        public SetHighLightContentTask(Context ctx) {
            super(ctx);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The color is resolved on the UI thread before doInBackground, which applies it to
            // every span.
            mColor = mContext.getResources().getColor(R.color.weibo_hot_blog_highlight);
        }

        @Override
        protected SpannableStringBuilder doInBackground(String... params) {
            String content = params[0];

            SpannableStringBuilder ssb = null;
            if (!TextUtils.isEmpty(content)){
                // Matches ${ followed by the shortest run of non-whitespace up to the next }.
                Pattern pattern = Pattern.compile("\\$\\{\\S+?\\}");
                Matcher matcher = pattern.matcher(content);
                int start;
                int end;
                int lastEnd = 0;

                ssb = new SpannableStringBuilder();

                // For example, with "hi ${12} ok" the match spans 3 to 8, so "hi " is copied, then
                // the name for 12, and " ok" is added after the loop.
                while (matcher.find()) {
                    start = matcher.start();
                    end = matcher.end();

                    if (lastEnd != end){
                        // Copies the plain text between the previous match end and this match
                        // start; two adjacent tokens copy an empty string.
                        ssb.append(content.substring(lastEnd, start));
                    }
                    lastEnd = end;
                    String group = matcher.group();
                    // Strips the leading ${ and the trailing }, leaving the inner text, for
                    // example 12.
                    group = group.substring(2, group.length() - 1);

                    // A token that is not a number keeps uid -1 and still goes through the user
                    // lookup.
                    long uid = -1;
                    try {
                        uid = Long.parseLong(group);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    String name = UserAdapterHelper.getDisplayName(UserExt.getUserFromUc(uid, false));
                    // If no display name is found, the raw inner text is shown highlighted
                    // instead.
                    if (TextUtils.isEmpty(name)){
                        name = group;
                    }

                    SpannableString ss = new SpannableString(name);
                    ss.setSpan(new ForegroundColorSpan(mColor), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ssb.append(ss);
                }

                // Appends any text after the last token, or the whole string when no token
                // matched.
                if (lastEnd != content.length()){
                    ssb.append(content.substring(lastEnd, content.length()));
                }
            }

            // Stays null when the content is null or empty.
            return ssb;
        }

        @Override
        protected void onPostExecute(SpannableStringBuilder content) {
            super.onPostExecute(content);
            // Caches the result on the captured info even if the view has moved on, so a later
            // bind of that info skips the task. A null result is never reused, because setContent
            // only accepts a SpannableStringBuilder.
            mInfo.setExtObject(content);
            // The reference check avoids writing text that belongs to an info this view no longer
            // shows.
            if (mInfo == mHotWbTopInfo) {
                mContentTv.setText(content);
            }
        }
    }
}
