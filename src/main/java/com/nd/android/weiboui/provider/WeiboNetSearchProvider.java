/*
 * Backs a network search source for microblogs, which a search widget drives: it builds an Rx
 * observable that fetches one page of results for a keyword, then inflates and binds one result
 * row per item. The keyword of the latest search is kept in a field that the row binding reads for
 * trimming and highlighting, so a search must start before rows are bound. Binding sets the
 * thumbnail first, because whether it shows decides the text width. The row then gets
 * keyword-highlighted content, the author name, which is filled in asynchronously, and a
 * human-readable time. Tapping a row opens the microblog's detail screen.
 */
package com.nd.android.weiboui.provider;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogSearchList;
import com.nd.android.weibo.bean.microblog.MicroblogsSearchResultItems;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.utils.GetScreenParamUtil;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.ucx.BusinessNickNameHelper;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.UserInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.ContentUtils;
import utils.SearchUtil;

/**
 * 微博网络搜素
 */
public class WeiboNetSearchProvider implements ISearchProvider<MicroblogsSearchResultItems> {
    private static final String TAG = WeiboNetSearchProvider.class.getSimpleName();

    /**
     * Written when an observable is built and read by the request, the content trimming and the
     * highlighting, so all of them use the keyword of the most recent search.
     */
    private String mKeyword;

    @Override
    public String getSearchSourceCode() {
        return "social_weibo";
    }

    @Override
    public Observable<List<MicroblogsSearchResultItems>> getSearchObservable(final ISearchCondition searchCondition) {
        mKeyword = searchCondition.getKeyword();
        // The request runs synchronously on whatever thread subscribes, so the caller chooses the
        // scheduler; the field, not the condition, supplies the keyword at that moment.
        return Observable.create(new Observable.OnSubscribe<List<MicroblogsSearchResultItems>>() {
            @Override
            public void call(Subscriber<? super List<MicroblogsSearchResultItems>> subscriber) {
                try {
                    MicroblogSearchList microblogSearchList = MicroblogManager.INSTANCE
                            .getMicroBlogService()
                            .getSearchMicroblogList(mKeyword, true, searchCondition.getCount(), searchCondition.getOffset(), false);
                    // The whole page is emitted as a single list.
                    subscriber.onNext(microblogSearchList.getItems());
                } catch (DaoException e) {
                    // Only DaoException is turned into an error signal; any other exception thrown
                    // by the service is not caught here.
                    subscriber.onError(e);
                    e.printStackTrace();
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.weibo_search_provider_net_header;
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.weibo_search_provider_net_footer;
    }

    @Override
    public int getItemViewType(MicroblogsSearchResultItems microBlogSearchResultItems) {
        // A single view type, so every result row uses the same layout.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is not attached to the parent here; the RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.weibo_list_item_search_result, parent, false);
        return new WeiboNetItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, MicroblogsSearchResultItems data) {
        if (data != null && data.getMicroblogInfo() != null) {
            Context context = AppFactory.instance().getApplicationContext();
            MicroblogInfo microblogInfo = data.getMicroblogInfo();
            WeiboNetItemViewHolder holder = (WeiboNetItemViewHolder) viewHolder;
            // Id and category are stored on the holder so the click listener can open the matching
            // detail screen.
            holder.setWeiboId(microblogInfo.getId());
            holder.setWeiboCategory(microblogInfo.getCategory());

            // Must run before the width is computed, since it decides whether the thumbnail is
            // shown or gone.
            displyImage(microblogInfo, holder.mIvSearchIcon);

            boolean ifImageViewHidden = holder.mIvSearchIcon.getVisibility() == View.GONE;
            // For example, with a 1080px screen, 30px padding and a 150px image, the width is 1080
            // - 60 = 1020 without the image and 1080 - (30 + 150 + 30 + 30) = 870 with it.
            int noFilterLenght = getTextShowWidth(context, ifImageViewHidden);
            String strContent = getContent(microblogInfo, false);
            // The text is cut to fit using twice the single-line width as the limit, keeping the
            // keyword in view.
            String filterRichTextString = SearchUtil.getFilterRichText(holder.mTvSearchContent, noFilterLenght * 2, strContent, mKeyword);

            int back_image_padding = context.getResources().getDimensionPixelSize(R.dimen.weibo_search_result_padding);
            String time = WeiboUtil.format2HumanTime(context, microblogInfo.getCreatedAt().getTime());
            float measureText = holder.mTvSearchTime.getPaint().measureText(time);
            // Leaves room for the time on the same line; with 870px available, a 120px time and
            // 30px padding, the name gets at most 720px.
            float showMaxWidth = noFilterLenght - measureText - back_image_padding;
            holder.mTvSearchName.setMaxWidth((int) showMaxWidth);

            // Smileys are resolved before highlighting, so the keyword offsets are searched in the
            // resolved text.
            SpannableString spannableString = ContentUtils.resolveSmiley(context, filterRichTextString);
            setHighLightText(context, holder.mTvSearchContent, spannableString);
            // The raw uid is shown until the asynchronous lookup supplies a display name.
            holder.mTvSearchName.setText(microblogInfo.getUid() + "");
            displayUserNameAndNickName(holder.mTvSearchName, microblogInfo.getUid());
            holder.mTvSearchTime.setText(WeiboUtil.format2HumanTime(context, microblogInfo.getCreatedAt().getTime()));
        }
    }


    /**
     * Does nothing when the info is null. Otherwise it makes the view visible again, since a
     * recycled row may have hidden it, and hides it only when there is neither a picture nor a
     * video. A video takes precedence over a picture. The video thumbnail id is read from the
     * addition JSON at video.image.imageid; if parsing fails, the error is logged and a null id is
     * passed on. For pictures, the image field is a comma-separated list of ids and only the first
     * is used.
     */
    private void displyImage(MicroblogInfo microBlogInfo, ImageView imageView) {

        if (microBlogInfo != null) {
            imageView.setVisibility(View.VISIBLE);
            boolean isHavePicture = !TextUtils.isEmpty(microBlogInfo.getImage());
            boolean isHaveVideo = !TextUtils.isEmpty(microBlogInfo
                    .getVideoId());
            if (isHavePicture || isHaveVideo) {
                String imageId = null;
                if (isHaveVideo) {
                    String addition = microBlogInfo.getAddition();
                    try {
                        JSONObject jsonObject = new JSONObject(addition)
                                .getJSONObject("video").getJSONObject("image");
                        imageId = jsonObject.getString("imageid");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        WeiboLogTool.d(TAG, "id:" + microBlogInfo.getId()
                                + "  addition :" + microBlogInfo.getAddition());
                    }
                } else if (isHavePicture) {
                    String image = microBlogInfo.getImage();
                    imageId = image.split(",")[0];
                }
                WeiboUtil.displayImageByDentryId(imageId,
                        WbCsUtils.ImageSize.SIZE_80, imageView);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Truncated microblogs carry their full text in the article field, so that field is used
     * instead of the content. The only caller passes false, so the at-only filtering is never
     * applied there.
     */
    private String getContent(MicroblogInfo microblogInfo, boolean ifRmoveAt) {
        if (microblogInfo == null) {
            return null;
        }
        String content = null;
        if (!microblogInfo.isTruncated()) {
            content = microblogInfo.getContent();
        } else {
            content = microblogInfo.getArticle();
        }

        if (ifRmoveAt) {
            content = ContentUtils.getOnlyAtContent(content);
        }

        return content;
    }


    /**
     * The view stays hidden for empty text. Each search restarts one character after the last
     * match, so overlapping matches are all coloured; for example, the keyword "aa" in "aaa" gets
     * spans at 0 to 2 and 1 to 3.
     */
    private void setHighLightText(Context context, TextView textView, SpannableString sp) {
        textView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(sp)) {
            textView.setVisibility(View.VISIBLE);
            String temp_sp = sp.toString();
            int index = temp_sp.indexOf(mKeyword);
            while (index != -1) {
                sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.weibo_search_result_high_text)), index, index + mKeyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = sp.toString().indexOf(mKeyword, index + 1);
            }
            textView.setText(sp);
        }
    }


    /**
     * Returns the pixel width left for text: the screen width minus two paddings without an image,
     * or minus the image width and three paddings with one.
     */
    private int getTextShowWidth(Context context, boolean ifImageViewHidden) {
        int noFilterLenght = 0;
        if (ifImageViewHidden) {
            noFilterLenght = GetScreenParamUtil.getScreenWidth(context)
                    - context.getResources().getDimensionPixelSize(R.dimen.weibo_search_result_padding) * 2;
        } else {
            int marginRight = context.getResources().getDimensionPixelSize(R.dimen.weibo_search_result_padding);
            int imageW = context.getResources().getDimensionPixelSize(R.dimen.weibo_search_result_image_width_height);
            int marginLeft = context.getResources().getDimensionPixelSize(R.dimen.weibo_search_result_padding);
            noFilterLenght = GetScreenParamUtil.getScreenWidth(context) - (marginRight + imageW + marginLeft + marginLeft);
        }
        return noFilterLenght;
    }

    /**
     * Holds nothing that needs releasing.
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public View getSearchNoneView(ViewGroup rootView, String keyword) {
        // Returns null, so this source gives no custom view for an empty result.
        return null;
    }

    @Override
    public SearchMode getSearchMode() {
        // Marks this source as a network search, not a local one.
        return SearchMode.NET;
    }

    /**
     * Caches the row's views along with the id and category of the microblog currently bound to
     * it.
     */
    private class WeiboNetItemViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mRelativeLayout;
        private ImageView mIvSearchIcon;
        private TextView mTvSearchContent;
        private TextView mTvSearchName;
        private TextView mTvSearchTime;
        private Context mContext;

        private String mWeiboId;
        private String mWeiboCategory;

        public WeiboNetItemViewHolder(View itemView) {
            super(itemView);
            // The row's own context is used to start the detail activity.
            mContext = itemView.getContext();
            initViews(itemView);
        }

        private void initViews(final View itemView) {
            mRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.ll_search_item);
            mIvSearchIcon = (ImageView) itemView.findViewById(R.id.iv_search_icon);
            mTvSearchContent = (TextView) itemView.findViewById(R.id.tv_search_content);
            mTvSearchName = (TextView) itemView.findViewById(R.id.tv_search_name);
            mTvSearchTime = (TextView) itemView.findViewById(R.id.tv_search_time);

            // Set only once, when the holder is created; the fields are read when the row is
            // tapped, so the listener follows every rebind.
            mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows without an id do not navigate.
                    if (!TextUtils.isEmpty(mWeiboId)) {
                        WeiboActivityUtils.toMicroblogDetailActivity(mContext, mWeiboId, mWeiboCategory);
                    }
                }
            });
        }

        public String getWeiboCategory() {
            return mWeiboCategory;
        }

        public void setWeiboCategory(String mWeiboCategory) {
            this.mWeiboCategory = mWeiboCategory;
        }

        public String getWeiboId() {
            return mWeiboId;
        }

        public void setWeiboId(String mWeiboId) {
            this.mWeiboId = mWeiboId;
        }
    }

    /**
     * 展示用户昵称，管理员/人员
     */
    public void displayUserNameAndNickName(@NonNull final TextView textView, @NonNull final long uid) {

        // The user is looked up on the io scheduler, and the TextView is only touched on the main
        // thread. The view is tagged with the uid, since a recycled row may be bound again first.
        textView.setTag(uid);
        UserAdapterHelper.getUserObservable(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        // A missing user, a result whose uid differs from the requested one, or
                        // a row bound to another uid since, leaves the current text unchanged.
                        if (userInfo == null || userInfo.getUid() != uid || !Long.valueOf(uid).equals(textView.getTag())) {
                            return;
                        }
                        // A non-empty value marks the user as an administrator or staff member,
                        // and it is appended to the name as a styled suffix.
                        String isAdmin = BusinessNickNameHelper.getBusinessNickName("" + uid);
                        String displayName = UserAdapterHelper.getDisplayName(userInfo);
                        // Falls back to the uid text when the user has no display name.
                        if (TextUtils.isEmpty(displayName)) {
                            displayName = "" + uid;
                        }

                        if (TextUtils.isEmpty(isAdmin)) {
                            textView.setText(displayName);
                        } else {
                            // The padding and size shape the suffix so it sits apart from the name
                            // and draws smaller than it.
                            int paddingStart = AppFactory.instance().getApplicationContext().getResources().
                                    getDimensionPixelSize(R.dimen.weibo_vip_margin);
                            // The suffix is 80% of the name's text size; for example, a 40px text
                            // gives 32px.
                            int size = Math.round(textView.getTextSize() * 0.8f);

                            SpannableString span = BusinessNickNameHelper.getBusinessNickNameSpannableString(AppFactory.instance().getApplicationContext(),
                                    displayName + isAdmin, paddingStart, size);

                            textView.setText(span);
                        }
                    }
                });
    }
}
