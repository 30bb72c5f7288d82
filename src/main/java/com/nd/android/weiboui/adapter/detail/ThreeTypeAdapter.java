/*
 * Backs a detail screen's single list, which shows one of three tabs at a time: reposts, comments
 * or praising users, chosen by mCurrentType. The comment tab may also hold a sort-control row.
 * Callers fill the three lists through the add, set and update methods, set the current type and
 * then refresh. getRealItemCount, getRealItemViewType and getItem all read the same mCurrentType,
 * so the row count, the row kind and the bound object stay in step. An empty tab reports one row,
 * drawn as a spinner until stopProgress clears mIsProgress and as a per-tab empty hint afterwards.
 */
package com.nd.android.weiboui.adapter.detail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.weiboui.activity.MicroblogDetailActivity;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.CommentMenuManager;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.utils.common.NetWorkUtils;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.ProTextView;
import com.nd.android.weiboui.widget.weibo.PraiseAnimationLayout;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.android.weiboui.widget.weibo.detailComment.IPraiseItemProxy;
import com.nd.android.weiboui.widget.weibo.detailComment.ItemPraiseView;
import com.nd.android.weiboui.widget.weibo.detailComment.ItemUpStepView;
import com.nd.app.factory.leadership.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import utils.LanguageUtils;

import widgets.RecyclerView.LoadMoreRecycleViewAdapter;

/**
 * Only the real-item hooks are overridden here, and the positions they receive index straight into
 * whichever list mCurrentType selects.
 */
public class ThreeTypeAdapter extends LoadMoreRecycleViewAdapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Public and replaceable: while it is still null, addRetweetList adopts the caller's list
     * object itself, so later changes made here land in that same list.
     */
    public List<MicroblogInfoExt> mRetweetList;
    /**
     * Comment rows, which may include one marker item built by getSortItemInfo. The marker is
     * drawn as the sort control instead of a comment and counts toward the row total.
     */
    public List<MicroblogCommentExt> mReplyList;
    /**
     * Praising users. It is never reassigned, so it is never null. Adding goes through
     * isItemExist, which collapses entries sharing a uid into one entry at the front.
     */
    private List<CmtIrtInterAction> mUserList = new ArrayList<CmtIrtInterAction>();

    /**
     * Stays true until stopProgress is called. While it is true, an empty tab shows a spinner
     * instead of its empty hint.
     */
    private boolean mIsProgress = true;
    /**
     * Set through setCurMicroblogUser. While it is null, comment rows never show the owner-praised
     * tip.
     */
    private MicroblogUser mCurMicroblogUser;
    /**
     * Receives taps on the sort row, through sortItemViewClick.
     */
    private ICommentSortCallback mCallback;

    /**
     * 排序显示
     */
    public static final String SORT_ITEM_FLAG = "is_sort_view_info";

    /**
     * Kept only to be handed to each praise or vote footer view built in addPraiseView.
     */
    private ViewConfig mViewConfig;

    /**
     * The three tab ids double as view types. TYPE_SORT is a view type only, reached through
     * getRealItemViewType for the marker comment.
     */
    public static final int TYPE_FORWARD = 0;
    public static final int TYPE_COMMENT = 1;
    public static final int TYPE_PRAISE = 2;
    public static final int TYPE_SORT = 3;

    /**
     * -1 means no tab has been chosen yet. isAdapterContentEmpty treats it as empty,
     * getRealItemViewType maps it to TYPE_FORWARD, and the bind step blanks the single placeholder
     * row.
     */
    private int mCurrentType = -1;

    /**
     * Row count reported for any empty tab, so that one placeholder row can carry the spinner or
     * the empty hint.
     */
    public static final int DEFAULT_SIZE = 1;

    /**
     * Lets the host react to a tap on the sort control; it receives the tapped row's holder.
     */
    public interface ICommentSortCallback {
        void onCommentSortCallback(MicroblogDetailSortViewHolder viewHolderSort);
    }

    /**
     * The inflater comes from the given context. viewConfig is only stored here for the footer
     * views built later.
     */
    public ThreeTypeAdapter(Context context, ViewConfig viewConfig) {
        super(context);
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mViewConfig = viewConfig;

    }

    @Override
    public int getRealItemViewType(int realItemPosition) {
        int type = mCurrentType == -1 ? TYPE_FORWARD : mCurrentType;
        if (type == TYPE_COMMENT && mReplyList != null && !mReplyList.isEmpty()) {
            if (isSortItemViewInfo(mReplyList.get(realItemPosition))) {
                return TYPE_SORT;
            }
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View v;
        switch (viewType) {
            case TYPE_FORWARD:
                v = mInflater.inflate(R.layout.weibo_list_item_comment, parent, false);
                viewHolder = MicroblogDetailForwardViewHolder.createViewHolderView(v);
                break;

            case TYPE_COMMENT:
                v = mInflater.inflate(R.layout.weibo_list_item_comment, parent, false);
                viewHolder = MicroblogDetailCommentViewHolder.createViewHolderView(v);
                break;

            case TYPE_PRAISE:
                v = mInflater.inflate(R.layout.weibo_list_item_comment, parent, false);
                viewHolder = MicroblogDetailPriaiseViewHolder.createViewHolderView(v);
                break;
            /**
             * 排序使用
             */
            case TYPE_SORT:
                v = mInflater.inflate(R.layout.weibo_detail_view_comment_list_head_sort_bt_item, parent, false);
                viewHolder = MicroblogDetailSortViewHolder.createViewHolderView(v);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    /**
     * Returns the object at position from the current tab's list, or null when that tab is empty
     * or no tab is set.
     */
    public Object getItem(int position) {
        Object ob = null;
        if (isAdapterContentEmpty()) {
            return ob;
        }
        // When position is past the end of the selected list, control falls through to the next
        // case and tries the following list with the same position, in the order repost, comment,
        // praise.
        switch (mCurrentType) {
            case TYPE_FORWARD:
                if (mRetweetList.size() > position) {
                    ob = mRetweetList.get(position);
                    break;
                }
                // 超出范围时继续查找后面的列表
            case TYPE_COMMENT:
                if (mReplyList.size() > position) {
                    ob = mReplyList.get(position);
                    break;
                }
                // 超出范围时继续查找后面的列表
            case TYPE_PRAISE:
                if (mUserList.size() > position) {
                    ob = mUserList.get(position);
                }
                break;
            default:
                break;
        }
        return ob;
    }

    @Override
    public void onBindRealViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof MicroblogDetailViewHolder) {
            final MicroblogDetailViewHolder  viewHolderTmp = (MicroblogDetailViewHolder) viewHolder;
            // Hidden on every bind because holders are reused across rows. addPraiseView shows it
            // again only for comment rows that carry the vote footer.
            viewHolderTmp.praiseAnimationLayout.setVisibility(View.GONE);

            // Runs before the empty check. So when a praise or vote menu is configured and the tab
            // has no comments, a footer left on a recycled row is removed.
            addPraiseView(viewHolderTmp, position);
            if (isAdapterContentEmpty()) {
                if (mIsProgress) {
                    viewHolderTmp.showProgress();
                } else {
                    // Zero means no resource, and only values above zero are applied below. So the
                    // -1 case leaves the image and the hint untouched.
                    int voidImgId = 0;
                    int voidStrId = 0;
                    switch (mCurrentType) {
                        case TYPE_PRAISE:
                            voidImgId = R.drawable.social_weibo_general_not_icon_praise;
                            voidStrId = R.string.weibo_no_praise_hint;
                            break;
                        case TYPE_COMMENT:
                            voidImgId = R.drawable.general_not_icon_chat;
                            voidStrId = R.string.weibo_no_comment_hint;
                            break;
                        case TYPE_FORWARD:
                            voidImgId = R.drawable.general_not_icon_forwarding;
                            voidStrId = R.string.weibo_no_forward_hint;
                            break;

                        // No tab is selected yet, so the row is blanked instead of showing a
                        // tab-specific hint.
                        case -1:
                            viewHolderTmp.setAllViewGone();
                            break;
                        default:
                            break;
                    }
                    if (voidImgId > 0) {
                        viewHolderTmp.setVoidImg(voidImgId);
                    }
                    if (voidStrId > 0) {
                        viewHolderTmp.setVoidStrHint(voidStrId);
                    }
                }
            } else {
                // Undoes any spinner or empty-hint state left on a recycled holder before the item
                // is drawn into it.
                viewHolderTmp.reSetView();
                viewHolderTmp.setStrHintVisible(false);
                // Filled per holder kind, then used for the avatar, the display name and the
                // avatar tap.
                long uid = 0;
                String uName = "";
                // The object's class is taken from the holder kind: repost rows hold
                // MicroblogInfoExt, comment rows hold MicroblogCommentExt and praise rows hold
                // CmtIrtInterAction.
                final Object ob = getItem(position);
                if (viewHolder instanceof MicroblogDetailForwardViewHolder) {
                    MicroblogInfoExt item = (MicroblogInfoExt) ob;
                    uid = item.getUser().getUid();
                    uName = item.getUser().getNickname();
                    viewHolderTmp.txtTime.setText(WeiboUtil.format2HumanTime(mContext, item.getLTimestamp()));
                    //转发文字的底部间距
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolderTmp.txtContent.getLayoutParams();
                    // The params object is taken from the view, changed in place and set back, so
                    // the new bottom margin takes effect on this bind.
                    lp.bottomMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xxlarge);
                    viewHolderTmp.txtContent.setLayoutParams(lp);
                    viewHolderTmp.txtContent.setText(item.getContentSS());
                    // Lets the link spans in the content respond to taps.
                    viewHolderTmp.txtContent.setMovementMethod(ProTextView.LocalLinkMovementMethod.getInstance());
                    //是否显示回复按钮在转发列表中不显示
                    viewHolderTmp.btnCommentMe.setVisibility(View.GONE);

                    //名字布局
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The name params are built from scratch on each bind, so rules from a
                    // differently shaped row do not carry over. For Arabic, the name sits left of
                    // the avatar and right of the reply button; otherwise the mirror image
                    // applies.
                    params.addRule(RelativeLayout.ALIGN_TOP, R.id.avatar);
                    if (LanguageUtils.isArabic()) {
                        params.addRule(RelativeLayout.LEFT_OF, R.id.avatar);
                        params.addRule(RelativeLayout.END_OF, R.id.avatar);
                        params.addRule(RelativeLayout.RIGHT_OF, R.id.comment_me);
                    } else {
                        params.addRule(RelativeLayout.RIGHT_OF, R.id.avatar);
                        params.addRule(RelativeLayout.LEFT_OF, R.id.comment_me);
                    }
                    viewHolderTmp.txtName.setLayoutParams(params);
                } else if (viewHolder instanceof MicroblogDetailCommentViewHolder) {

                    final MicroblogCommentExt item = (MicroblogCommentExt) ob;
                    uid = item.getUser().getUid();
                    uName = item.getUser().getNickname();
                    // Reset first, because a recycled row may still carry the tap-to-resend state
                    // set below.
                    viewHolderTmp.llRepost.setClickable(false);
                    viewHolderTmp.btnCommentMe.setVisibility(View.GONE);
                    PostParam postParam = item.getPostParam();
                    // Three states. A positive id is a sent comment: it shows its time and, when
                    // the comment menu is configured, a reply button. Otherwise, a PostParam
                    // flagged as failed offers a resend on tap. Any other comment is shown as
                    // still posting.
                    if (item.getCmtId() > 0) {
                        viewHolderTmp.txtTime.setText(WeiboUtil.format2HumanTime(mContext, item.getLTimestamp()));
                        if (CommentMenuManager.isCommentMenuConfig()) {
                            viewHolderTmp.btnCommentMe.setVisibility(View.VISIBLE);
                            viewHolderTmp.btnCommentMe.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Only the detail activity can take the reply. In any other
                                    // context the tap does nothing.
                                    if (mContext instanceof MicroblogDetailActivity) {
                                        ((MicroblogDetailActivity) mContext).replyComment(item);
                                    }
                                }
                            });
                        }
                    } else if (postParam.isFailToSend()) {
                        viewHolderTmp.txtTime.setText(mContext.getResources().getString(R.string.weibo_click_to_repost));
                        viewHolderTmp.llRepost.setClickable(true);
                        viewHolderTmp.llRepost.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Without a network only a toast appears, and the row keeps its
                                // resend state.
                                if (!NetWorkUtils.judgeNetWorkStatus(mContext)) {
                                    Toast.makeText(mContext, R.string.weibo_net_warn_no_network,
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    // The label switches to posting before the post service starts
                                    // with the same PostParam. setSendCommentSuccess and
                                    // setSendCommentFail find such unsent rows by that PostParam's
                                    // local create time.
                                    viewHolderTmp.txtTime.setText(mContext.getResources().getString(R.string.weibo_is_posing_tweet));
                                    WeiboActivityUtils.startPostService(mContext, item.getPostParam(), null);
                                }
                            }
                        });
                    } else {
                        viewHolderTmp.txtTime.setText(mContext.getResources().getString(R.string.weibo_is_posing_tweet));
                    }

                    //评论文字的底部间距
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolderTmp.txtContent.getLayoutParams();
                    lp.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_normal);
                    // The tip appears only when the comment has a positive owner praise count and
                    // the current microblog user is known. In that case the content keeps no
                    // bottom margin, so the tip sits right under it. The user's name is passed
                    // through WeiboUtil.getFormatStringByDefine(s, 5) before it is placed in the
                    // tip string.
                    if (item.getObjectCount() != null && item.getObjectCount().getOwnerPraiseNum() > 0 && mCurMicroblogUser != null) {
                        viewHolderTmp.tvShowTips.setVisibility(View.VISIBLE);
                        lp.bottomMargin = 0;
                        UserAdapterHelper.displayUser(mCurMicroblogUser.getUid(), viewHolderTmp.tvShowTips, new UserAdapterHelper.DisplayNameListener() {
                            @Override
                            public CharSequence filter(String s, UserInfo userInfo) {
                                return String.format(mContext.getResources().getString(R.string.weibo_msg_praise_item_show_tips),
                                        WeiboUtil.getFormatStringByDefine(s, 5));
                            }
                        });
                    } else {
                        // With no tip shown, the content gets the large bottom margin instead. The
                        // tip view itself was already hidden by reSetView.
                        lp.bottomMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xxlarge);
                    }
                    viewHolderTmp.txtContent.setLayoutParams(lp);
                    viewHolderTmp.txtContent.setText(item.getContentSS());
                    viewHolderTmp.txtContent.setMovementMethod(ProTextView.LocalLinkMovementMethod.getInstance());

                    //名字布局
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // For Arabic, the name's far side is anchored on the praise container when a
                    // praise or vote menu is on, or on the reply button otherwise, and long names
                    // are cut at the start. Other languages use the mirror rule with LEFT_OF.
                    params.addRule(RelativeLayout.ALIGN_TOP, R.id.avatar);
                    if (LanguageUtils.isArabic()) {
                        params.addRule(RelativeLayout.LEFT_OF, R.id.avatar);
                        params.addRule(RelativeLayout.END_OF, R.id.avatar);
                        if (!CommentMenuManager.isUpStepMenuConfig() && !CommentMenuManager.isPraiseMenuConfig()) {
                            params.addRule(RelativeLayout.RIGHT_OF, R.id.comment_me);
                            params.addRule(RelativeLayout.START_OF, R.id.comment_me);
                        } else {
                            params.addRule(RelativeLayout.RIGHT_OF, R.id.llPraiseContainer);
                            params.addRule(RelativeLayout.START_OF, R.id.llPraiseContainer);
                        }
                        viewHolderTmp.txtName.setEllipsize(TextUtils.TruncateAt.START);
                    } else {
                        params.addRule(RelativeLayout.RIGHT_OF, R.id.avatar);
                        if (CommentMenuManager.isUpStepMenuConfig() || CommentMenuManager.isPraiseMenuConfig()) {
                            params.addRule(RelativeLayout.LEFT_OF, R.id.llPraiseContainer);
                        } else {
                            params.addRule(RelativeLayout.LEFT_OF, R.id.comment_me);
                        }
                    }
                    viewHolderTmp.txtName.setLayoutParams(params);

                } else if (viewHolder instanceof MicroblogDetailPriaiseViewHolder) {
                    // Praise rows carry only a user, so the time, the content and the reply button
                    // are hidden below.
                    CmtIrtInterAction item = (CmtIrtInterAction) ob;
                    uid = item.getUid();
                    uName = item.getDisplayName();
                    //名字布局
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // With no time or content in the row, the name is centred vertically instead
                    // of top-aligned with the avatar.
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    if (LanguageUtils.isArabic()) {
                        params.addRule(RelativeLayout.LEFT_OF, R.id.avatar);
                    } else {
                        params.addRule(RelativeLayout.RIGHT_OF, R.id.avatar);
                    }
                    viewHolderTmp.txtName.setLayoutParams(params);

                    viewHolderTmp.txtTime.setVisibility(View.GONE);
                    viewHolderTmp.txtContent.setVisibility(View.GONE);
                    viewHolderTmp.btnCommentMe.setVisibility(View.GONE);
                }
                // Name gravity follows the language for every item kind. It is set on each bind,
                // so recycled holders pick up the right side.
                if (LanguageUtils.isArabic()) {
                    viewHolderTmp.txtName.setGravity(Gravity.RIGHT);
                } else {
                    viewHolderTmp.txtName.setGravity(Gravity.LEFT);
                }
                ContentServiceAvatarManager.displayAvatar(uid, viewHolderTmp.imgAvatar);

                // One listener is shared by all rows. Each row's uid rides on its avatar's tag as
                // a Long and is read back when the avatar is tapped.
                if (mClickAvatar == null) {
                    mClickAvatar = new OnClickAvatarListener();
                }
                viewHolderTmp.imgAvatar.setTag(Long.valueOf(uid));
                viewHolderTmp.imgAvatar.setOnClickListener(mClickAvatar);
                UserAdapterHelper.displayUser(uid, viewHolderTmp.txtName, uName);
                // The last real row hides its divider; INVISIBLE keeps its space. With 3 rows,
                // position 2 hides it and positions 0 and 1 show it.
                if (position == getRealItemCount() - 1) {
                    viewHolderTmp.divider.setVisibility(View.INVISIBLE);
                } else {
                    viewHolderTmp.divider.setVisibility(View.VISIBLE);
                }

                // A new listener is made on every bind so it captures this row's position for the
                // item-click callback. Without a listener set, the tap does nothing.
                viewHolderTmp.convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(ThreeTypeAdapter.this, viewHolderTmp.convertView, position);
                        }
                    }
                });
            }
        } else if (viewHolder instanceof MicroblogDetailSortViewHolder) {
            final MicroblogDetailSortViewHolder viewHolderSort = (MicroblogDetailSortViewHolder) viewHolder;
            // The sort row only routes its tap to sortItemViewClick; what the sort does is left to
            // the registered callback.
            viewHolderSort.setCommentSortClickable(true);
            viewHolderSort.mTvByHotOrTimeSort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortItemViewClick(viewHolderSort);
                }
            });
        }
    }

    /**
     * Manages a praise or vote footer added as an extra child of the row's RelativeLayout root,
     * and only when one of those menus is configured. The footer is found again through
     * getIPraiseItemProxy, so it is built once per row view and then reused. In a non-empty
     * comment tab it is placed, created if missing, given the comment at position and shown. In
     * any other tab it is removed from the row.
     */
    private void addPraiseView(@NonNull final MicroblogDetailViewHolder viewHolderTmp, int position) {
        if ((CommentMenuManager.isPraiseMenuConfig() || CommentMenuManager.isUpStepMenuConfig())
                && (viewHolderTmp.convertView instanceof RelativeLayout)) {
            RelativeLayout view = (RelativeLayout) viewHolderTmp.convertView;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            IPraiseItemProxy proxy = getIPraiseItemProxy(view);
            // Starts hidden; it is shown again only at the end of the comment branch.
            if (proxy != null && proxy.getFooterItemView() != null) {
                proxy.getFooterItemView().setVisibility(View.GONE);
            }
            // The marker row never reaches here, because its holder is not a
            // MicroblogDetailViewHolder. So position here indexes a real comment in mReplyList.
            if (mCurrentType == TYPE_COMMENT && mReplyList != null && !mReplyList.isEmpty()) {
                // Footer placement: at the parent's right edge when there is no reply menu.
                // Otherwise it goes beside the reply button, on its right for Arabic and on its
                // left for other languages.
                lp.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_detail_view_comment_list_item_praise_bottom_margin_top);
                if (!CommentMenuManager.isCommentMenuConfig()) {
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                } else {
                    if (LanguageUtils.isArabic()) {
                        lp.addRule(RelativeLayout.RIGHT_OF, R.id.comment_me);
                    } else {
                        lp.addRule(RelativeLayout.LEFT_OF, R.id.comment_me);
                    }
                }
                lp.rightMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_large);
                // A footer is built only when the row has none yet. The praise menu wins over the
                // vote menu when both are configured.
                if (proxy == null) {
                    if (CommentMenuManager.isPraiseMenuConfig()) {
                        proxy = new ItemPraiseView(viewHolderTmp.convertView.getContext(), this.mViewConfig);
                    } else if (CommentMenuManager.isUpStepMenuConfig()) {
                        final ItemUpStepView upStepView = new ItemUpStepView(viewHolderTmp.convertView.getContext(), this.mViewConfig);
                        proxy = upStepView;
                        // For the vote footer, the animation layer gets the same anchor rules and
                        // right margin as the footer, with no top margin.
                        RelativeLayout.LayoutParams lpP = (RelativeLayout.LayoutParams) viewHolderTmp.praiseAnimationLayout.getLayoutParams();
                        lpP.topMargin = 0;

                        if (!CommentMenuManager.isCommentMenuConfig()) {
                            lpP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        } else {
                            if (LanguageUtils.isArabic()) {
                                lpP.addRule(RelativeLayout.RIGHT_OF, R.id.comment_me);
                            } else {
                                lpP.addRule(RelativeLayout.LEFT_OF, R.id.comment_me);
                            }
                        }
                        lpP.rightMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_large);
                        viewHolderTmp.praiseAnimationLayout.setLayoutParams(lpP);

                        // Each vote press reports a count and a point. The layer is moved to that
                        // point and plays the effect for that count.
                        upStepView.setPraiseEffectListener(new PrivilegeManager.PraiseEffectListener() {
                            @Override
                            public void preparedForAnimation(int praiseCount, float x, float y) {
                                viewHolderTmp.praiseAnimationLayout.prepareLayout(x, y);
                                viewHolderTmp.praiseAnimationLayout.showPraiseEffect(praiseCount);
                            }
                        });
                    }
                    if (proxy != null) {
                        // The proxy is stored as the footer's tag. getIPraiseItemProxy relies on
                        // this tag to find the footer on later binds.
                        proxy.getFooterItemView().setTag(proxy);
                        view.addView(proxy.getFooterItemView(), lp);
                    }
                }
                // The animation layer shows only for the vote footer and stays hidden for the
                // praise footer.
                if (CommentMenuManager.isPraiseMenuConfig()) {
                    viewHolderTmp.praiseAnimationLayout.setVisibility(View.GONE);
                } else if (CommentMenuManager.isUpStepMenuConfig()) {
                    viewHolderTmp.praiseAnimationLayout.setVisibility(View.VISIBLE);
                }
                if (proxy != null) {
                    proxy.setComment(mReplyList.get(position));
                    proxy.getFooterItemView().setVisibility(View.VISIBLE);
                    // Any comment that carries a PostParam keeps its footer hidden, even though
                    // the comment has just been set on the proxy.
                    if (mReplyList.get(position).getPostParam() != null) {
                        proxy.getFooterItemView().setVisibility(View.GONE);
                    }
                }
            } else {
                if (proxy != null) {
                    // Outside a non-empty comment tab the footer is detached, so a later comment
                    // bind on this row builds a new one.
                    view.removeView(proxy.getFooterItemView());
                }
            }

        }
    }

    /**
     * 评论排序点击处理，交给排序回调
     */
    private void sortItemViewClick(MicroblogDetailSortViewHolder viewHolderSort) {
        // With no callback registered, the tap on the sort row does nothing.
        if (mCallback != null) {
            mCallback.onCommentSortCallback(viewHolderSort);
        }
    }

    @Override
    public int getRealItemCount() {
        int count = 0;
        if (isAdapterContentEmpty()) {
            count += DEFAULT_SIZE;//空数据提示项
            return count;
        }
        switch (mCurrentType) {
            case TYPE_FORWARD:
                count = mRetweetList.size();
                break;
            case TYPE_COMMENT:
                count = mReplyList.size();
                break;
            case TYPE_PRAISE:
                count = mUserList.size();
                break;
            default:
                break;
        }
        return count;
    }

    /**
     * Null and empty lists both count as empty, as does any type outside the three tabs, including
     * -1 and TYPE_SORT. A comment list that holds only the sort marker is not empty here, so it
     * shows the sort row and no hint.
     */
    public boolean isAdapterContentEmpty() {
        boolean isEmpty = false;
        switch (mCurrentType) {
            case TYPE_FORWARD:
                isEmpty = mRetweetList == null || mRetweetList.isEmpty();
                break;

            case TYPE_COMMENT:
                isEmpty = mReplyList == null || mReplyList.isEmpty();
                break;

            case TYPE_PRAISE:
                isEmpty = mUserList == null || mUserList.isEmpty();
                break;
            default:
                isEmpty = true;
                break;
        }
        return isEmpty;
    }

    @Nullable
    private static IPraiseItemProxy getIPraiseItemProxy(@NonNull RelativeLayout view) {
        int count = view.getChildCount();
        IPraiseItemProxy proxy = null;
        for (int i = 0; i < count; ++i) {
            View viewTmp = view.getChildAt(i);
            //添加的点赞视图以其代理对象作为tag
            if (viewTmp instanceof FrameLayout
                    || viewTmp instanceof LinearLayout) {
                proxy = (IPraiseItemProxy) viewTmp.getTag();
                if (proxy != null) {
                    return proxy;
                }
            }
        }
        return proxy;
    }


    /**
     * Ends the spinner state without refreshing; the change shows on the next refresh.
     */
    public void stopProgress() {
        stopProgress(false);
    }

    /**
     * Ends the spinner state for empty tabs. Pass true to refresh at once.
     */
    public void stopProgress(boolean notifyData) {
        mIsProgress = false;
        if (notifyData) {
            notifyDataSetChanged();
        }
    }

    /**
     * Puts the repost at the top, creating the list on first use. Unlike updateRetweet, there is
     * no duplicate check.
     */
    public void addRetweet(MicroblogInfoExt item) {
        if (mRetweetList == null) {
            mRetweetList = new ArrayList<MicroblogInfoExt>();
        }
        mRetweetList.add(0, item);
    }

    /**
     * While the list is still null, the given list object is adopted as is and becomes shared with
     * the caller. Otherwise its items are appended at the end.
     */
    public void addRetweetList(List<MicroblogInfoExt> list) {
        if (mRetweetList == null) {
            mRetweetList = list;
        } else {
            mRetweetList.addAll(list);
        }
    }

    /**
     * Removes the first item whose id equals mid from the repost or comment list chosen by type;
     * any other type does nothing. Each loop breaks right after its removal, so the for-each never
     * steps on past the changed list. There is no refresh.
     */
    public void deleteItem(String mid, int type) {
        if (type == TYPE_FORWARD) {
            if (mRetweetList != null && !mRetweetList.isEmpty()) {
                for (MicroblogInfoExt item : mRetweetList) {
                    if (item.getId().equals(mid)) {
                        mRetweetList.remove(item);
                        break;
                    }
                }
            }
        } else if (type == TYPE_COMMENT) {
            if (mReplyList != null && !mReplyList.isEmpty()) {
                for (MicroblogCommentExt item : mReplyList) {
                    if (!TextUtils.isEmpty(item.getId()) && item.getId().equals(mid)) {
                        // If the comment being removed is the only one left besides a leading sort
                        // marker, the marker goes too, leaving the empty hint. Example: deleting
                        // c1 from [marker, c1] gives [].
                        if (mReplyList.size() == 2 && isSortItemViewInfo(mReplyList.get(0))) {
                            mReplyList.remove(0);
                        }
                        mReplyList.remove(item);
                        break;
                    }
                }
            }
        }
    }

    /**
     * New comments go to the top, but after the sort marker when one leads the list. Example:
     * [marker, c1] plus c2 gives [marker, c2, c1].
     */
    public void addComment(MicroblogCommentExt item) {
        if (mReplyList == null) {
            mReplyList = new ArrayList<MicroblogCommentExt>();
        }
        int index = 0;
        /* 如果第一条为排序对象那么插在排序对象之后，否则插在评论列表的第一条 */
        if (!mReplyList.isEmpty()) {
            if (isSortItemViewInfo(mReplyList.get(0))) {
                index = 1;
            }
        }
        mReplyList.add(index, item);
    }

    /**
     * Same adopt-or-append rule as addRetweetList.
     */
    public void addCommentList(List<MicroblogCommentExt> list) {
        if (mReplyList == null) {
            mReplyList = list;
        } else {
            mReplyList.addAll(list);
        }
    }

    /**
     * Finds the first unsent local comment (id 0, with a PostParam) whose local create time equals
     * cTime and puts item in its place at the same index, so the row keeps its position. Nothing
     * changes when no comment matches.
     */
    public void setSendCommentSuccess(MicroblogCommentExt item, long cTime) {
        if (mReplyList == null || mReplyList.isEmpty()) {
            return;
        }
        for (int i = 0; i < mReplyList.size(); i++) {
            MicroblogCommentExt temp = mReplyList.get(i);
            if (temp.getCmtId() == 0 && temp.getPostParam() != null
                    && temp.getPostParam().getLocalCreateAt() == cTime) {
                mReplyList.remove(i);
                mReplyList.add(i, item);
                break;
            }
        }
    }

    /**
     * Flags the matching unsent comment as failed, so on its next bind the row offers
     * tap-to-resend. There is no refresh here.
     */
    public void setSendCommentFail(long cTime) {
        if (mReplyList == null || mReplyList.isEmpty()) {
            return;
        }
        for (MicroblogCommentExt ri : mReplyList) {
            if (ri.getCmtId() == 0 && ri.getPostParam() != null
                    && ri.getPostParam().getLocalCreateAt() == cTime) {
                ri.getPostParam().setIsFailToSend(true);
                break;
            }

        }
    }

    /**
     * Copies the given users into the adapter's own list rather than keeping the caller's list;
     * null just clears it.
     */
    public void setPraiseUserList(List<CmtIrtInterAction> list) {
        mUserList.clear();
        if (list != null) {
            mUserList.addAll(list);
        }
    }

    /**
     * Appends users not yet present. Because isItemExist moves an existing match to the front, a
     * batch that repeats a known user also reorders the list. Example: with [A, B], adding [B, C]
     * gives [B, A, C].
     */
    public void addPraiseUserList(List<CmtIrtInterAction> list) {
        if (list != null) {
            for (CmtIrtInterAction puser : list) {
                if (!isItemExist(mUserList, puser.getUid())) {
                    mUserList.add(puser);
                }
            }
        }
    }

    /**
     * Not a pure check: every element with the given uid is removed and the last one found is put
     * back at index 0, so duplicates collapse into one entry at the front. A null or empty list
     * returns false untouched. Example: [A, B, A2], where A2 shares A's uid, becomes [A2, B] and
     * returns true.
     */
    public static boolean isItemExist(List<CmtIrtInterAction> list, long id) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        boolean isExist = false;
        CmtIrtInterAction original = null;
        Iterator<CmtIrtInterAction> iterator = list.iterator();
        while (iterator.hasNext()) {
            CmtIrtInterAction item = iterator.next();
            if (item.getUid() == id) {
                original = item;
                iterator.remove();
                isExist = true;
            }
        }
        if (isExist) {
            list.add(0, original);
        }
        return isExist;
    }

    /**
     * When isPraise is false, the first user with id is removed. When it is true, puser goes to
     * the front, or an existing entry with that uid is moved there and kept instead of puser. The
     * list refreshes only while the praise tab is showing.
     */
    public void modifyPraiseUser(boolean isPraise, long id, CmtIrtInterAction puser) {
        if (!isPraise) {
            for (CmtIrtInterAction item : mUserList) {
                if (item.getUid() == id) {
                    mUserList.remove(item);
                    break;
                }
            }
        } else {
            if (!isItemExist(mUserList, puser.getUid())) {
                mUserList.add(0, puser);
            }
        }
        if (isPraiseShow()) {
            notifyDataSetChanged();
        }
    }

    /**
     * 按时间顺序插入一条转发，已存在相同mid的转发时不插入
     *
     * @return 是否插入了该转发
     */
    public boolean updateRetweet(MicroblogInfoExt item) {
        // The insert index ends one past the last entry newer than item. With timestamps [30, 20,
        // 10], an item at 25 gets index 1, giving [30, 25, 20, 10]; an item at 40 gets index 0.
        boolean isUpdate = false;
        int size = mRetweetList == null ? 0 : mRetweetList.size();
        if (mRetweetList == null) {
            mRetweetList = new ArrayList<MicroblogInfoExt>();
            mRetweetList.add(item);
            isUpdate = true;
        } else if (size != 0) {
            int index = 0;
            for (int i = 0; i < size; i++) {
                MicroblogInfoExt temp = mRetweetList.get(i);
                if (temp.getMid() == item.getMid()) {
                    return false;
                }
                if (temp.getLTimestamp() > item.getLTimestamp()) {
                    index = i + 1;
                }
                // Insertion waits for the last pass, so every existing entry's mid is checked
                // before anything is added.
                if (i == size - 1) {
                    mRetweetList.add(index, item);
                }
                isUpdate = true;
            }

        } else {
            mRetweetList.add(item);
            isUpdate = true;
        }
        return isUpdate;
    }

    /**
     * Used only by comment rows, to name the user in the owner-praised tip.
     */
    public void setCurMicroblogUser(MicroblogUser microblogUser) {
        this.mCurMicroblogUser = microblogUser;
    }

    /**
     * @return 在工作的评论列表中去排序选项View的信息 因为没有好的办法增加View，此处new 伪造一个MicroblogCommentExt对象，主要根据排序对象中extObject字段进行识别
     */
    public MicroblogCommentExt getSortItemInfo() {
        MicroblogCommentExt mSortItemInfo = new MicroblogCommentExt();
        mSortItemInfo.setExtObject(SORT_ITEM_FLAG);
        return mSortItemInfo;
    }

    /**
     * Tolerates null. Only an item whose extObject equals SORT_ITEM_FLAG counts as a marker.
     */
    public boolean isSortItemViewInfo(MicroblogCommentExt item) {
        return item != null && SORT_ITEM_FLAG.equals(item.getExtObject());
    }

    public boolean isForwardShow() {
        return mCurrentType == TYPE_FORWARD;
    }

    public boolean isCommentShow() {
        return mCurrentType == TYPE_COMMENT;
    }

    public boolean isPraiseShow() {
        return mCurrentType == TYPE_PRAISE;
    }

    public int getCurrentType() {
        return mCurrentType;
    }

    /**
     * Does not refresh. Notify after switching tabs, because the count, the view type and the item
     * lookup all read this value.
     */
    public void setCurrentType(int type) {
        mCurrentType = type;
    }

    public void setCommentSortCallback(ICommentSortCallback callback) {
        mCallback = callback;
    }

    /**
     * Receives row taps with this adapter, the row view and the bound position.
     */
    private MicroblogDetailActivity.OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(MicroblogDetailActivity.OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Opens the home page of the uid stored as a Long tag on the tapped view. Any other tag, or no
     * tag, is ignored.
     */
    class OnClickAvatarListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag != null && tag instanceof Long) {
                long id = (Long) tag;
                WeiboActivityUtils.toMicroblogHomePageActivity(mContext, id);
            }
        }

    }

    /**
     * Created on the first item bind and then shared by every row.
     */
    private OnClickAvatarListener mClickAvatar;

    /**
     * Holds the views of the shared item layout. Its show and hide helpers switch a row between
     * the item, spinner and empty-hint states.
     */
    public static class MicroblogDetailViewHolder extends RecyclerView.ViewHolder {

        ImageButton btnCommentMe;
        ImageView imgAvatar;
        PraiseAnimationLayout praiseAnimationLayout;
        ProTextView txtContent;
        TextView txtName;
        TextView txtTime;
        ImageView voidImg;
        View convertView;
        TextView noCommentHintTv;
        ProgressBar progress;
        View divider;
        RelativeLayout llRepost;
        TextView tvShowTips;

        public MicroblogDetailViewHolder(View itemView) {
            super(itemView);

            initView(itemView);
        }

        /**
         * Looks the views up once per holder, so binds do not repeat findViewById. An id missing
         * from the layout leaves its field null.
         */
        private void initView(View itemView) {
            convertView = itemView;
            llRepost =  (RelativeLayout) convertView.findViewById(R.id.click_repost);
            imgAvatar = (ImageView) convertView.findViewById(R.id.avatar);
            txtName = (TextView) convertView.findViewById(R.id.name);
            txtContent = (ProTextView) convertView.findViewById(R.id.content);
            txtTime = (TextView) convertView.findViewById(R.id.time);
            btnCommentMe = (ImageButton) convertView.findViewById(R.id.comment_me);
            voidImg = (ImageView) convertView.findViewById(R.id.void_img);
            noCommentHintTv = (TextView) convertView.findViewById(R.id.tv_no_comment_hint);
            progress = (ProgressBar) convertView.findViewById(R.id.progress);
            divider = convertView.findViewById(R.id.divider);
            tvShowTips = (TextView) convertView.findViewById(R.id.tvShowTips);
            praiseAnimationLayout = (PraiseAnimationLayout) convertView.findViewById(R.id.ivPraiseEffectlayout);
        }

        /**
         * Empty-hint state: the item fields, the tip and the spinner are hidden, and the image is
         * shown. The hint text is set separately by setVoidStrHint.
         */
        public void setVoidImg(int resId) {
            imgAvatar.setVisibility(View.GONE);
            txtName.setVisibility(View.GONE);
            txtContent.setVisibility(View.GONE);
            txtTime.setVisibility(View.GONE);
            btnCommentMe.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
            voidImg.setVisibility(View.VISIBLE);
            voidImg.setImageResource(resId);
            tvShowTips.setVisibility(View.GONE);

        }

        public void setStrHintVisible(boolean visible) {
            noCommentHintTv.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        public void setVoidStrHint(int resId) {
            noCommentHintTv.setVisibility(View.VISIBLE);
            noCommentHintTv.setText(resId);
        }

        /**
         * Item state. The reply button is shown here and then hidden again by the bind step
         * wherever it is not wanted. The hint text is handled separately by setStrHintVisible.
         */
        public void reSetView() {
            imgAvatar.setVisibility(View.VISIBLE);
            txtName.setVisibility(View.VISIBLE);
            txtContent.setVisibility(View.VISIBLE);
            txtTime.setVisibility(View.VISIBLE);
            btnCommentMe.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
            voidImg.setVisibility(View.GONE);
            tvShowTips.setVisibility(View.GONE);
        }

        /**
         * Spinner state. The hint text and the tip are left as they were.
         */
        public void showProgress() {
            imgAvatar.setVisibility(View.GONE);
            txtName.setVisibility(View.GONE);
            txtContent.setVisibility(View.GONE);
            txtTime.setVisibility(View.GONE);
            btnCommentMe.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            voidImg.setVisibility(View.GONE);
        }

        /**
         * Hides only the item fields; the spinner, the image and the hint text keep their current
         * state.
         */
        public void setAllViewGone() {
            imgAvatar.setVisibility(View.GONE);
            btnCommentMe.setVisibility(View.GONE);
            txtContent.setVisibility(View.GONE);
            txtName.setVisibility(View.GONE);
            txtTime.setVisibility(View.GONE);
        }

        public void setContentViewGone() {
            convertView.setVisibility(View.GONE);
        }
    }

    /**
     * 微博详情评论列表中的排序View
     */
    public static class MicroblogDetailSortViewHolder extends RecyclerView.ViewHolder {

        public View v;
        public TextView mTvByHotOrTimeSort;

        private void intView(View v) {
            this.v = v;
            mTvByHotOrTimeSort = (TextView) v.findViewById(R.id.tvByHotOrTimeSort);
        }

        public MicroblogDetailSortViewHolder(View itemView) {
            super(itemView);
            intView(itemView);
        }

        public static MicroblogDetailSortViewHolder createViewHolderView(View itemView) {
            return new MicroblogDetailSortViewHolder(itemView);
        }

        public void setCommentSortClickable(boolean isClickable) {
            mTvByHotOrTimeSort.setClickable(isClickable);
        }
    }

    /**
     * Adds nothing beyond its class, which the bind step checks to know the row is a repost.
     */
    public static class MicroblogDetailForwardViewHolder extends MicroblogDetailViewHolder {

        public MicroblogDetailForwardViewHolder(View itemView) {
            super(itemView);
        }

        public static MicroblogDetailViewHolder createViewHolderView(View itemView) {
            return new MicroblogDetailForwardViewHolder(itemView);
        }
    }

    /**
     * Adds nothing beyond its class, which the bind step checks to know the row is a comment.
     */
    public static class MicroblogDetailCommentViewHolder extends MicroblogDetailViewHolder {

        public MicroblogDetailCommentViewHolder(View itemView) {
            super(itemView);
        }

        public static MicroblogDetailViewHolder createViewHolderView(View itemView) {
            return new MicroblogDetailCommentViewHolder(itemView);
        }
    }

    /**
     * Adds nothing beyond its class, which the bind step checks to know the row is a praising
     * user.
     */
    public static class MicroblogDetailPriaiseViewHolder extends MicroblogDetailViewHolder {

        public MicroblogDetailPriaiseViewHolder(View itemView) {
            super(itemView);
        }

        public static MicroblogDetailViewHolder createViewHolderView(View itemView) {
            return new MicroblogDetailPriaiseViewHolder(itemView);
        }
    }
}
