/*
 * Adapter that turns a list of praise records into list rows; each record groups the users who
 * praised one microblog or one of its comments. getView binds each record through a recycled
 * ViewHolder in a fixed order: row click, a single praiser's avatar or a horizontal strip of
 * praisers, the title with the count highlighted, time and name, an owner tip, the comment text,
 * the microblog text with a hidden range masked for non-authors, and a thumbnail chosen by
 * attachment type. Every view that one branch shows, another branch hides, so recycled rows never
 * keep stale state. The public data methods replace, append to, clear or filter the one list field
 * that getCount and getItem read; of these, only deletePraisesByTweetId calls notifyDataSetChanged
 * itself.
 */
package com.nd.android.weiboui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.interaction.CmtIrtUserPraiseInfo;
import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.MyImageSpan;
import com.nd.android.weiboui.activity.PraiseUserListActivity;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.CmtIrtInterCurUserObjectExt;
import com.nd.android.weiboui.bean.MicroblogImage;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.GetScreenParamUtil;
import com.nd.android.weiboui.utils.common.DateUtils;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.app.factory.leadership.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.social3.org.UserInfo;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import utils.ContentUtils;

/**
 * 微博赞的列表 Adapter
 */
public class MsgPraiseListAdapter extends BaseAdapter{

    private static final String TAG = MsgPraiseListAdapter.class.getSimpleName();
    /**
     * Used for layout inflation, string, colour and dimension lookups, and as the context for
     * every navigation started from a row.
     */
    private Activity mActivity;
    /**
     * Starts empty, but setPraiseData may store null here, which is why every reader checks for
     * null first.
     */
    private List<CmtIrtInterCurUserObjectExt> mPraiseList = new ArrayList<>();


    public MsgPraiseListAdapter(Activity act) {
        mActivity = act;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, not an error.
        return mPraiseList != null ? mPraiseList.size() : 0;
    }

    @Override
    public CmtIrtInterCurUserObjectExt getItem(int position) {
        // Returns null for a missing or empty list and for any position outside 0..size-1, instead
        // of throwing.
        if (mPraiseList == null || mPraiseList.size() == 0) {
            return null;
        }
        if (position < 0 || position >= mPraiseList.size()) {
            return null;
        }

        return mPraiseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CmtIrtInterCurUserObjectExt praise = this.getItem(position);
        ViewHolder mViewHolder = null;
        // A new row is inflated only when there is no recycled view. Its child views are found
        // once and cached in a ViewHolder kept in the view's tag; a recycled row reads that holder
        // back.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = mActivity.getLayoutInflater().inflate(R.layout.weibo_view_msg_praise_item, null);
            if (convertView != null) {
                convertView.setTag(mViewHolder);
                mViewHolder.mIvAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
                mViewHolder.mTvTime = (TextView) convertView.findViewById(R.id.tvTime);
                mViewHolder.mTvName = (TextView) convertView.findViewById(R.id.tvName);
                mViewHolder.mTvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                mViewHolder.mRvUserInfo = (RecyclerView) convertView.findViewById(R.id.rvUserList);
                mViewHolder.mTvCommentContent = (TextView) convertView.findViewById(R.id.tvCommentContent);
                mViewHolder.mIvFlagImage = (ImageView) convertView.findViewById(R.id.ivFlagImage);
                mViewHolder.mTvWeiboContent = (TextView) convertView.findViewById(R.id.tvWeiboContent);
                mViewHolder.mTvShowTips = (TextView) convertView.findViewById(R.id.tvShowTips);
                mViewHolder.mVDottedLine = convertView.findViewById(R.id.vDottedLine);
                mViewHolder.mFlFlagImage = (FrameLayout) convertView.findViewById(R.id.flflagImage);
                mViewHolder.mIvShowType = (ImageView) convertView.findViewById(R.id.ivShowType);
            }
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // 跳转到动态详情
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the row opens the microblog detail with flags (false, true);
                // the comment text below uses (true, true) instead.
                WeiboActivityUtils.toMicroblogDetailActivity(mActivity, praise.getmMicroblogInfoExt(), false, true);
            }
        });

        // 设置头像
        final List<CmtIrtUserPraiseInfo> items = praise.getItems();
        // tmpUid is the first praiser's uid, or 0 when items is null or empty. It drives the
        // single avatar and the name label.
        long tmpUid = 0;
        int itemSize = 0;
        if (items != null){
            itemSize = items.size();
            if (items.size() >= 1){
                tmpUid = items.get(0).getUid();
            }
        }

        // Exactly one praiser shows that user's avatar, which opens their home page. Zero or
        // several praisers hide it, and the horizontal user list further down is shown instead.
        if (itemSize == 1) {
            mViewHolder.mIvAvatar.setVisibility(View.VISIBLE);
            // Stores the uid, boxed as a Long, as the avatar view's tag.
            mViewHolder.mIvAvatar.setTag(tmpUid);
            ContentServiceAvatarManager.displayAvatar(tmpUid, mViewHolder.mIvAvatar);

            final long finalTmpUid = tmpUid;
            mViewHolder.mIvAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WeiboActivityUtils.toMicroblogHomePageActivity(mActivity, finalTmpUid);
                }
            });
        } else {
            mViewHolder.mIvAvatar.setVisibility(View.GONE);
        }


        // 标题
        String showTitle = null;
        // An object type of exactly "COMMENT" selects the comment titles; any other value,
        // including null, selects the microblog titles. A count of 1 uses the plain string, and
        // any other count is formatted into the "have_num" variant.
        if ("COMMENT".equals(praise.getObjectType())) {
            if (praise.getCmtIrtUserPraiseInfoCount() == 1) {
                showTitle = mActivity.getResources().getString(R.string.weibo_msg_praise_item_comment_title);
            } else {
                showTitle = String.format(mActivity.getResources().getString(R.string.weibo_msg_praise_item_comment_title_have_num),
                        praise.getCmtIrtUserPraiseInfoCount());
            }
        } else {
            if (praise.getCmtIrtUserPraiseInfoCount() == 1) {
                showTitle = mActivity.getResources().getString(R.string.weibo_msg_praise_item_weibo_title);
            } else {
                showTitle = String.format(mActivity.getResources().getString(R.string.weibo_msg_praise_item_weibo_title_have_num),
                        praise.getCmtIrtUserPraiseInfoCount());
            }
        }

        // 当赞的数量大于1时，高亮赞的数量
        if (praise.getCmtIrtUserPraiseInfoCount() > 1) {
            // Colours the count digits, starting at character index 2 and running for as many
            // characters as the count has digits. For example, a count of 12 gives "12", two
            // characters long, so the span covers [2, 4).
            SpannableString spannableString = new SpannableString(showTitle);
            spannableString.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.color3)),
                    2, String.valueOf(praise.getCmtIrtUserPraiseInfoCount()).length() + 2,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mViewHolder.mTvTitle.setText(spannableString);
        } else {
            // The single-praise title goes through Html.fromHtml, so markup in that string
            // resource is rendered.
            mViewHolder.mTvTitle.setText(Html.fromHtml(showTitle));
        }

        // 时间
        mViewHolder.mTvTime.setText(DateUtils.timeStamp2Date(praise.getLastTime(), ""));

        // 姓名
        UserAdapterHelper.displayUser(tmpUid, mViewHolder.mTvName, new UserAdapterHelper.DisplayNameListener() {
            @Override
            public CharSequence filter(String s, UserInfo userInfo) {
                return WeiboUtil.getFormatStringByDefine(s, 5);
            }
        });


        // 显示相关提示
        if ("COMMENT".equals(praise.getObjectType()) && praise.getmMicroblogInfoExt() != null) {
            if(praise.getOwnerIrtNum() > 0){
                mViewHolder.mTvShowTips.setVisibility(View.VISIBLE);
                UserAdapterHelper.displayUser(praise.getmMicroblogInfoExt().getUid(), mViewHolder.mTvShowTips,
                        new UserAdapterHelper.DisplayNameListener() {
                            @Override
                            public CharSequence filter(String s, UserInfo userInfo) {
                                return String.format(
                                        mActivity.getResources().getString(R.string.weibo_msg_praise_item_show_tips),
                                        WeiboUtil.getFormatStringByDefine(s, 5));
                            }
                        });
            }else{
                mViewHolder.mTvShowTips.setVisibility(View.GONE);
            }
        } else {
            mViewHolder.mTvShowTips.setVisibility(View.GONE);
        }

        // 赞列表,只有一个人赞的时候隐藏此区域
        if(itemSize == 1){
            mViewHolder.mRvUserInfo.setVisibility(View.GONE);
        } else{
            mViewHolder.mRvUserInfo.setVisibility(View.VISIBLE);
            // Each avatar in the strip gets one tenth of the usable row width; see
            // getRvUserInfoShowWidth.
            int itemWidth = getRvUserInfoShowWidth(mActivity);
            // A new adapter and layout manager are built on every bind, so a recycled row never
            // keeps the previous record's users. The "more" callback opens the full praiser list
            // for this object id.
            MsgUserListShowAdapter userListAdapter = new MsgUserListShowAdapter(mActivity);
            userListAdapter.setmAvatarWidth(itemWidth);
            userListAdapter.setmObjectId(praise.getObjectId());
            userListAdapter.setmMoreOnClickListener(new MsgUserListShowAdapter.MoreOnClickListener() {
                @Override
                public void moreOnclickListener(View view, String objectId) {
                    PraiseUserListActivity.start(mActivity, objectId);
                }
            });

            RecyclerView.LayoutManager mLayoutManger = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
            mViewHolder.mRvUserInfo.setLayoutManager(mLayoutManger);
            // items may be null here when the record has no praisers.
            userListAdapter.setmItems(items);
            mViewHolder.mRvUserInfo.setAdapter(userListAdapter);
        }

        // 评论内容
        SpannableString spanContent = null;
        // Comment text appears only for "COMMENT" praises, with the dotted divider shown alongside
        // it; other types hide both.
        if ("COMMENT".equals(praise.getObjectType())) {
            mViewHolder.mTvCommentContent.setVisibility(View.VISIBLE);

            if (praise.getmMicroblogComment() != null) {
                // Prefers the comment's prepared SpannableString. If that is empty, it builds one
                // from the raw content via getOnlyAtContent, then resolves smileys at the
                // TextView's current text size.
                spanContent = praise.getmMicroblogComment().getContentSS();
                if (TextUtils.isEmpty(spanContent)) {
                    String txtContent = ContentUtils.getOnlyAtContent(praise.getmMicroblogComment().getContent());
                    spanContent = WeiboUtil.resolveSmiley(txtContent, (int) mViewHolder.mTvCommentContent.getTextSize());
                }
                mViewHolder.mTvCommentContent.setText(spanContent);
            } else {
                // A null comment object shows the "comment deleted" text instead.
                mViewHolder.mTvCommentContent.setText(mActivity.getResources().getString(
                        R.string.weibo_msg_praise_item_comment_has_deleted));
            }

            // 跳转到动态详情
            mViewHolder.mTvCommentContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail only when the microblog is still present; the row-level
                    // click above has no such check.
                    if (praise != null && praise.getmMicroblogInfoExt() != null) {
                        WeiboActivityUtils.toMicroblogDetailActivity(mActivity, praise.getmMicroblogInfoExt(), true, true);
                    }
                }
            });
            mViewHolder.mVDottedLine.setVisibility(View.VISIBLE);
            // Switches the divider view to software rendering.
            mViewHolder.mVDottedLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } else {
            mViewHolder.mVDottedLine.setVisibility(View.GONE);
            mViewHolder.mTvCommentContent.setVisibility(View.GONE);
        }


        // 微博内容
        SpannableString ss = null;
        if (praise.getmMicroblogInfoExt() != null) {
            MicroblogInfoExt infoExt = praise.getmMicroblogInfoExt();
            // With no decrypted cipher, the content is built the same way as the comment text: the
            // prepared span first, then the raw content with smileys resolved.
            if (infoExt.getDecriptedCipher() == null) {
                ss = praise.getmMicroblogInfoExt().getContentSS();
                if (TextUtils.isEmpty(ss)) {
                    String txtContent = ContentUtils.getOnlyAtContent(praise.getmMicroblogInfoExt().getContent());
                    ss = WeiboUtil.resolveSmiley(txtContent, (int) mViewHolder.mTvWeiboContent.getTextSize());
                }
                mViewHolder.mTvWeiboContent.setText(ss);
            } else {
                // A viewer who is not the author gets the hidden range masked. The author, in the
                // else branch, sees the whole decrypted text with smileys resolved.
                if (GlobalSetting.getUid() != infoExt.getUid()) {
                    MicroblogVisibility microblogVisibility = infoExt.getMicroblogVisibility();
                    String txtContent = infoExt.getDecriptedCipher().getContent();
                    // When the hidden range starts past the end of the text, nothing is masked and
                    // the full text is shown with smileys resolved.
                    if (microblogVisibility.getLocation() > txtContent.length()) {
                        txtContent = ContentUtils.getOnlyAtContent(infoExt.getDecriptedCipher().getContent());
                        ss = WeiboUtil.resolveSmiley(txtContent, (int) mViewHolder.mTvWeiboContent.getTextSize());
                        mViewHolder.mTvWeiboContent.setText(ss);
                    } else {
                        SpannableString ss2 = new SpannableString(txtContent);
                        MyImageSpan span = new MyImageSpan(mActivity, MyImageSpan.generantePlaceHolder(mActivity, R.layout.weibo_view_msg_secret_imageholder));
                        int end;
                        // The span end is clamped to the text length. For example, with text
                        // length 20, location 5 and length 30, 5 + 30 = 35 >= 20, so the end is 20
                        // and characters 5..20 are covered by the placeholder image span. A
                        // location equal to the text length gives an empty span.
                        if (microblogVisibility.getLocation() + microblogVisibility.getLength() >= txtContent.length()) {
                            end = txtContent.length();
                        } else {
                            end = microblogVisibility.getLocation() + microblogVisibility.getLength();
                        }
                        ss2.setSpan(span, microblogVisibility.getLocation(), end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        mViewHolder.mTvWeiboContent.setText(ss2);
                    }
                } else {
                    String txtContent = ContentUtils.getOnlyAtContent(infoExt.getDecriptedCipher().getContent());
                    ss = WeiboUtil.resolveSmiley(txtContent, (int) mViewHolder.mTvWeiboContent.getTextSize());
                    mViewHolder.mTvWeiboContent.setText(ss);
                }
            }
            // The thumbnail container is shown only while the microblog exists. When it is
            // missing, the "microblog deleted" text appears and the container is hidden.
            mViewHolder.mFlFlagImage.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.mTvWeiboContent.setText(mActivity.getResources().getString(R.string.weibo_msg_praise_item_weibo_has_deleted));
            mViewHolder.mFlFlagImage.setVisibility(View.GONE);
        }



        // 挂件图片
        if (praise.getmMicroblogInfoExt() != null) {
            // The video overlay is reset to hidden on every bind; only the visible-video branch
            // turns it back on.
            mViewHolder.mIvShowType.setVisibility(View.GONE);
            MicroblogInfoExt info = praise.getmMicroblogInfoExt();
            // Any attachment counts: a video id, an audio id, or a non-empty image list. Images
            // take precedence over audio, and audio over video. The lock icon is set first as a
            // default, which later branches may replace.
            if (!TextUtils.isEmpty(info.getVideoId()) || !TextUtils.isEmpty(info.getAudioId())
                    || (info.getMicroblogImages() != null && !info.getMicroblogImages().isEmpty())) {
                MicroBlogCipher cipher = info.getDecriptedCipher();
                mViewHolder.mIvFlagImage.setImageResource(R.drawable.social_commentlike_icon_lock);
                if (info.getMicroblogImages() != null && !info.getMicroblogImages().isEmpty()) {
                    ArrayList<MicroblogImage> images = info.getMicroblogImages();
                    MicroblogImage mi = images.get(0);
                    // When AttachInfo.isFakeImage flags the first image id, only the author sees a
                    // picture: the first comma-separated entry of the decrypted image list, at
                    // size 320. Other viewers see the lock icon. Otherwise the first image's
                    // original URL is shown.
                    if (AttachInfo.isFakeImage(info, mi.getId())) {
                        if (GlobalSetting.getUid() == info.getUid()) {
                            String imgUrl = cipher.getImageList().split(",")[0];
                            imgUrl = WbCsUtils.getDownloadUrl(imgUrl, WbCsUtils.ImageSize.SIZE_320);
                            WeiboUtil.displayImageByUri(WeiboUtil.appendExtInfoAfterImageUrl(imgUrl), mViewHolder.mIvFlagImage);
                        } else {
                            mViewHolder.mIvFlagImage.setImageResource(R.drawable.social_commentlike_icon_lock);
                        }
                    } else {
                        WeiboUtil.displayImageByUri(mi.getImageOriginal(), mViewHolder.mIvFlagImage);
                    }
                } else if (!TextUtils.isEmpty(info.getAudioId())) {
                    // Audio flagged hidden shows the lock to everyone except the author; all other
                    // audio cases show the voice icon.
                    if (AttachInfo.isAudioHidden(info) && GlobalSetting.getUid() != info.getUid()) {
                        mViewHolder.mIvFlagImage.setImageResource(R.drawable.social_commentlike_icon_lock);
                    } else {
                        mViewHolder.mIvFlagImage.setImageResource(R.drawable.social_commentlike_icon_voice);
                    }
                } else if (!TextUtils.isEmpty(info.getVideoId())) {
                    // Hidden video shows the lock to non-authors. Otherwise the cover image id is
                    // read from the addition JSON path video.image.imageid, at size 320, and the
                    // video overlay icon is shown.
                    if (AttachInfo.isVideoHidden(info) && GlobalSetting.getUid() != info.getUid()) {
                        mViewHolder.mIvFlagImage.setImageResource(R.drawable.social_commentlike_icon_lock);
                    } else {
                        String videoFirstImageId = null;
                        if (info.getAddition() != null) {
                            try {
                                JSONObject obj = new JSONObject(info.getAddition());
                                JSONObject vInfo = obj.optJSONObject("video");
                                if (vInfo != null) {
                                    JSONObject obj2 = vInfo.optJSONObject("image");
                                    if (obj2 != null) {
                                        videoFirstImageId = obj2.optString("imageid");
                                    }
                                }
                                // A missing "video" or "image" object leaves videoFirstImageId
                                // null when it reaches getDownloadUrl.
                                videoFirstImageId = WbCsUtils.getDownloadUrl(videoFirstImageId, WbCsUtils.ImageSize.SIZE_320);
                                WeiboUtil.displayImageByUri(WeiboUtil.appendExtInfoAfterImageUrl(videoFirstImageId), mViewHolder.mIvFlagImage);
                            } catch (JSONException e) {
                                // When the addition is not valid JSON, the exception is only
                                // logged and the lock icon set earlier stays. The overlay below is
                                // still shown.
                                Log.d(TAG, e.getMessage());
                            }
                        }
                        mViewHolder.mIvShowType.setImageResource(R.drawable.social_commentlike_icon_video);
                        mViewHolder.mIvShowType.setVisibility(View.VISIBLE);

                    }
                }
            } else if (info.getAddition() != null && info.getAddition().contains("share")) {
                mViewHolder.mIvFlagImage.setImageResource(R.drawable.social_commentlike_icon_share);
            } else {
                if(!TextUtils.isEmpty(info.getVoteId())){
                    mViewHolder.mIvFlagImage.setImageResource(R.drawable.social_commentlike_icon_vote);
                }else{
                    ContentServiceAvatarManager.displayAvatar(GlobalSetting.getUid(), mViewHolder.mIvFlagImage);
                }
            }
        }
        return convertView;
    }



    public void setPraiseData(List<CmtIrtInterCurUserObjectExt> praiseList){
        // Keeps the caller's list object itself, so later clear, add and delete calls change that
        // same list. The caller must call notifyDataSetChanged.
        this.mPraiseList = praiseList;
    }

    public List<CmtIrtInterCurUserObjectExt> getPraiseData(){
        return this.mPraiseList;
    }

    /**
     * Empties the list in place and does not notify; a null list is left as null.
     */
    public void clearPraiseData(){
        if(mPraiseList != null){
            mPraiseList.clear();
        }
    }

    /**
     * A null argument is ignored. With no current list, the argument's list object is adopted;
     * otherwise its elements are appended. Neither case notifies.
     */
    public void addPraiseData(List<CmtIrtInterCurUserObjectExt> praiseList){
        if(praiseList != null){
            if(mPraiseList == null){
                this.mPraiseList = praiseList;
            }else{
                this.mPraiseList.addAll(praiseList);
            }
        }
    }

    /**
     * 删除指定微博的赞
     */
    public void deletePraisesByTweetId(String topicId){
        // Removes through the iterator so that elements can be dropped during the loop without a
        // ConcurrentModificationException. Records whose microblog is null are kept, and ids are
        // matched with equals on the microblog id.
        if (mPraiseList != null) {
            Iterator<CmtIrtInterCurUserObjectExt> ite = mPraiseList.iterator();
            while (ite.hasNext()) {
                CmtIrtInterCurUserObjectExt userPraise = ite.next();
                MicroblogInfoExt info = userPraise.getmMicroblogInfoExt();
                if(info != null && info.getId().equals(topicId)){
                    ite.remove();
                }
            }
        }
        // Notifies even when the list is null or nothing matched.
        notifyDataSetChanged();
    }

    /**
     * 获取消息列表中的最后一个赞项目
     */
    public CmtIrtInterCurUserObjectExt getLastInterActionItem(){
        // Returns null for a null or empty list; otherwise it returns the last element in list
        // order.
        if (mPraiseList == null || mPraiseList.size() == 0) {
            return null;
        }
        return mPraiseList.get(mPraiseList.size() - 1);
    }

    /**
     * 获取赞的用户列表控件显示的宽度
     */
    private int getRvUserInfoShowWidth(Context context){
        int screenWidth = GetScreenParamUtil.getScreenWidth(context);
        int itemMarginLeftRight = context.getResources().getDimensionPixelOffset(R.dimen.weibo_msg_item_margin_left_right);
        int itemAvaterMarginRight = context.getResources().getDimensionPixelOffset(R.dimen.weibo_msg_user_praise_list_avatar_margin_right);
        // Subtracts both outer margins and nine gaps between avatars, then splits the rest into
        // ten equal slots, truncated by integer division. For example, a 1080 px screen with 30 px
        // margins and 10 px gaps gives (1080 - 60 - 90) / 10 = 93.
        return (screenWidth - itemMarginLeftRight * 2 - itemAvaterMarginRight*9) / 10;
    }

    /**
     * Caches a row's child views so each row looks them up only once. It lives in the row view's
     * tag, set when the row is first inflated.
     */
    private static final class ViewHolder {
        public ImageView mIvAvatar; // 用户head头像
        public TextView mTvName; // 用户名称
        public TextView mTvTitle; // 动态title
        public TextView mTvCommentContent; // 评论内容
        public ImageView mIvFlagImage; // 微博挂件图片
        /**
         * Container around the thumbnail; it is hidden when the microblog is missing.
         */
        public FrameLayout mFlFlagImage;
        /**
         * Overlay icon above the thumbnail; only the visible-video branch shows it.
         */
        public ImageView mIvShowType;
        public TextView mTvWeiboContent; // 微博内容
        public TextView mTvTime; // 动态发布时间
        public TextView mTvShowTips; // 显示相关提示:#aa的评论被赞
        public View mVDottedLine; // 分割虚线
        public RecyclerView mRvUserInfo; // 用户列表
    }

}
