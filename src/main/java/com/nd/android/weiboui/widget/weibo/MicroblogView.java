package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MyAward;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.ActionMenuManager;
import com.nd.android.weiboui.business.AutoPostWeiboManager;
import com.nd.android.weiboui.business.FriendshipUserManager;
import com.nd.android.weiboui.business.LocalMicroblogManager;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.android.weiboui.business.SecretUnlockManager;
import com.nd.android.weiboui.business.interaction.CallPraiseInteraction;
import com.nd.android.weiboui.business.interaction.CollectInterction;
import com.nd.android.weiboui.constant.WeiboConstant;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.utils.common.NoLineClickSpan;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.ConvertTweetListUtils;
import com.nd.android.weiboui.utils.weibo.PraiseUtils;
import com.nd.android.weiboui.utils.weibo.UiBusinessHelper;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.ProTextView;
import com.nd.android.weiboui.widget.userConfig.UserContainerViewManager;
import com.nd.android.weiboui.widget.weibo.footerView.CustomFooterView;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.rbac.aspect.RbacAspect;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import utils.ContentUtils;
import utils.EventAspect;
import utils.LanguageUtils;
import utils.StringUtils;

/**
 * It is handed to the footer as its Bridge and to the footer's praise or up-step view as its
 * effect listener. It also registers with FriendshipUserManager as an observer whose
 * onUpdateViewByIMFriendData reruns the secret-content check.
 */
public class MicroblogView extends FrameLayout implements MicroblogViewFactory.MicroblogViewProxy, View.OnClickListener, CustomFooterView.Bridge,
        PrivilegeManager.PraiseEffectListener, FriendshipUserManager.IUpdateFriendDataChange {
    public static final String TAG = MicroblogView.class.getSimpleName();
    /**
     * Static description of the getRewardAuthority execution, built once by initJoinPoints; each
     * call of getRewardAuthority pairs it with this instance to form the runtime join point passed
     * to RbacAspect.
     */
    private static JoinPoint.StaticPart rewardAuthorityJoinPoint = null;

    static {
        // Runs at class load, so the static join point is ready before any card can receive a
        // reward tap.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MicroblogView.java", MicroblogView.class);
        // Describes getRewardAuthority of this class as a method-execution join point with no
        // parameters and a void result, so the aspect receives a signature naming that method.
        rewardAuthorityJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getRewardAuthority", "com.nd.android.weiboui.widget.weibo.MicroblogView", "", "", "", "void"), 1303);
    }

    /**
     * Root content column from the inflated layout; children are placed by index, with the text
     * view at 1 and lazily created stubs at 2, while the barrage, divider and footer are appended
     * at the end. In list mode it is also the tap target that opens the detail screen.
     */
    protected ViewGroup mContainer;

    /**
     * Post layout kind codes 0 through 11; each forward variant is one above its plain kind (text
     * 0/1, multimedia 2/3, link 4/5, vote 6/7, whole 8/9).
     */
    public static final int CONTENT_TYPE_TEXT = 0;
    public static final int CONTENT_TYPE_MULTI_MEDIA = 2;
    public static final int CONTENT_TYPE_FORWARD_TEXT = 1;
    public static final int CONTENT_TYPE_LINK = 4;
    public static final int CONTENT_TYPE_FORWARD_MULTI_MEDIA = 3;
    public static final int CONTENT_TYPE_FORWARD_LINK = 5;
    public static final int CONTENT_TYPE_VOTE = 6;
    public static final int CONTENT_TYPE_FORWARD_VOTE = 7;
    public static final int CONTENT_TYPE_WHOLE = 8;
    public static final int CONTENT_TYPE_FORWARD_WHOLE = 9;
    public static final int CONTENT_TYPE_FOLD = 10;
    public static final int CONTENT_TYPE_BEST_SIGN_GROUP_HEADER = 11;
    /**
     * Equals the number of distinct codes above (0 to 11), so it can size a per-type table.
     */
    public static final int CONTENT_TYPE_COUNT = 12;

    /**
     * Fills the title area with user info in updateHeaderUserInfoView.
     */
    protected UserContainerViewManager mUserContainerViewManager;
    protected LinearLayout mTitleContainer;
    /**
     * Built in code rather than found by id; its time, source and circle text views are exposed
     * through the three public fields below.
     */
    protected MicroblogUserInfoExtendView mExtendContainer;
    public TextView mTvPostTime;
    public TextView mTvPostFrom;
    public TextView mTvCircleFrom;
    protected ImageView mIvFlag;
    protected LinearLayout mLlLocationGlance;
    protected TextView mLocationTv;

    protected TextView mTvGlance;

    protected Resources mContextResources;

    /**
     * Reward views stay null until updateReward inflates the shared stub: detail mode fills the
     * container and its text view, list mode only the list text view.
     */
    protected TextView mDetailRewardTv;
    protected TextView mListRewardTv;
    protected View mDetailRewardContainer;

    /**
     * Holds the main text, the hidden-content label and text, and the trailing text after a hidden
     * part; inserted at index 1 of mContainer in init.
     */
    protected MicroblogTextContentView mMicroblogTextContentView;
    /**
     * Made visible only when the footer bar is built.
     */
    protected View mFooterViewDevider;

    /**
     * Never null after construction, because the constructor rejects null.
     */
    protected ViewConfig mViewConfig;
    protected Context mContext;
    /**
     * Current post; most update methods read it without a null check, so they rely on setMicroblog
     * having stored a non-null post first.
     */
    protected MicroblogInfoExt mMicroblogInfo;
    /**
     * Null unless the footer bar is built; it is the overlay that plays the praise effect above
     * the footer's praise slot.
     */
    protected PraiseAnimationLayout praiseAnimLayout;
    /**
     * Null unless isNeedFooterBar was set at construction.
     */
    protected CustomFooterView mFooterView;
    /**
     * Overlay icon at the top end of the card whose image PraiseUtils picks from the praise count.
     */
    protected ImageView mIvPraiseIcon;
    /**
     * Created by MicroblogViewMenuCallback on the first collect or call-praise selection and
     * reused afterwards.
     */
    protected CollectInterction mCollectInteraction;
    protected CallPraiseInteraction mCallPraiseInteraction;
    //详情页为true，BB页为false
    protected boolean mIsInMicroblogDetail = false;
    /**
     * Starts hidden; updateBarrageShowStatus either feeds it comments or hides it again.
     */
    protected BarrageView mWvBarrage;
    /**
     * Optional host for single-select mode, consulted only when mViewConfig.isSingleSelect is set.
     */
    private OnClickSelect mOnClickSelect;
    /**
     * Created by initSyncLogTextView the first time the eye flag is shown; setUnSelected and
     * setSyncLogShowStatus dereference it and expect it to exist.
     */
    protected TextView mSyncLog;
    /**
     * Shared span click listener for resolved text; its scope is set just before each resolve, so
     * link taps act within the scope of the post being drawn.
     */
    private ClickWeiboContentListener mClickContentListener = new ClickWeiboContentListener();

    /**
     * Send-status row for local posts, inflated once by handleLocalMicroblogHeader.
     */
    private ViewGroup mLlSendFailedContainer;
    private ViewGroup mLlBtnContainer;
    private View mTvSending;
    /**
     * Set only when the Context implements UnlockConfig; while it is null, the preview and
     * needUnlock checks in initSecretView are skipped.
     */
    private SecretUnlockManager.UnlockConfig mUnlockConfig;

    /**
     * Read once; when true, start/end margins and END or RIGHT gravity are used so the card
     * mirrors for right-to-left text.
     */
    protected boolean mIsArabic;

    /**
     * Lets updatePraiseAnimLayout configure the overlay once; after it turns true, later calls
     * change nothing.
     */
    private boolean isPraiseAnimLayoutInited = false;

    public MicroblogView(Context context, ViewConfig viewConfig) {
        super(context);
        mViewConfig = viewConfig;
        // Checked before any other setup because init and every update step read the config.
        if (mViewConfig == null) {
            throw new IllegalArgumentException("ViewConfig must not be null");
        }
        mClickContentListener.setViewConfig(mViewConfig);
        mIsInMicroblogDetail = mViewConfig.isMicroblogDetail;
        mContext = context;
        mContextResources = mContext.getResources();
        mIsArabic = LanguageUtils.isArabic();
        if (mContext instanceof SecretUnlockManager.UnlockConfig) {
            mUnlockConfig = (SecretUnlockManager.UnlockConfig) mContext;
        }
        // Must come after the assignments above, since init reads mViewConfig, mContextResources
        // and mIsArabic.
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setOnClickSelect(OnClickSelect onClickSelect) {
        this.mOnClickSelect = onClickSelect;
    }
    /**
     * Single-select host: isSelectedId picks the pressed or normal look, clickSelect receives
     * taps, selectedView or unSelectedView is told which look was just applied, and canChange
     * returning false disables the button.
     */
    public interface OnClickSelect {

        boolean isSelectedId(String id);

        void clickSelect(String id, MicroblogView microblogView);
        void selectedView(MicroblogView microblogView);
        void unSelectedView(MicroblogView microblogView);
        boolean canChange();

    }

    /**
     * Builds the fixed skeleton once per card. It inflates the base layout into this FrameLayout
     * and inserts the text view, barrage and divider into mContainer. It then adds the footer and
     * praise overlay when configured, then the praise icon overlay, and wires click listeners
     * before handing over to the _initView hook.
     */
    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.weibo_view_microblog, this, true);

        mContainer = (ViewGroup) findViewById(R.id.llContainer);
        mTitleContainer = (LinearLayout) findViewById(R.id.topLayout);
        mUserContainerViewManager = new UserContainerViewManager(mTitleContainer);
        mExtendContainer = new MicroblogUserInfoExtendView(mContext);

        // These aliases point into mExtendContainer, the same view that updateHeaderUserInfoView
        // passes to bindMicroblogInfo, so header methods write straight into it.
        mTvPostTime = mExtendContainer.mTvTime;
        mTvPostFrom = mExtendContainer.mTvFrom;
        mTvCircleFrom = mExtendContainer.mTvCircle;

        mIvFlag = (ImageView) findViewById(R.id.ivFlag);
        mLlLocationGlance = (LinearLayout) findViewById(R.id.llLocationGlance);
        mTvGlance = (TextView) findViewById(R.id.tvGlance);
        mLocationTv = (TextView) findViewById(R.id.tv_location);

        mMicroblogTextContentView = new MicroblogTextContentView(mContext);
        LinearLayout.LayoutParams llptextview = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int marginLarge = mContextResources.getDimensionPixelOffset(R.dimen.weibo_margin_large);
        llptextview.setMargins(marginLarge, 0, marginLarge, 0);
        // Start and end are set too, so the same inset applies under right-to-left layout, where
        // start/end margins take over from left/right.
        if (mIsArabic) {
            llptextview.setMarginStart(marginLarge);
            llptextview.setMarginEnd(marginLarge);
        }
        // Index 1 places the text right after the layout's first child; stubs created later are
        // inserted at index 2, directly below it.
        mContainer.addView(mMicroblogTextContentView, 1, llptextview);

        mWvBarrage = new BarrageView(mContext);
        mWvBarrage.setVisibility(GONE);
        LinearLayout.LayoutParams llpbarrage = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int barrageMarginLarge = mContextResources.getDimensionPixelOffset(R.dimen.weibo_barrage_margin_large);
        llpbarrage.setMargins(barrageMarginLarge, 0, barrageMarginLarge, barrageMarginLarge);
        if (mIsArabic) {
            llpbarrage.setMarginStart(barrageMarginLarge);
            llpbarrage.setMarginEnd(barrageMarginLarge);
        }
        // Appended now, so stubs later inserted at index 2 end up above the barrage.
        mContainer.addView(mWvBarrage, llpbarrage);

        mFooterViewDevider = new View(mContext);
        mFooterViewDevider.setBackgroundColor(this.mContextResources.getColor(R.color.weibo_list_item_footer_divider_color));
        mFooterViewDevider.setVisibility(GONE);
        LinearLayout.LayoutParams llpdevide = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.mContextResources.getDimensionPixelOffset(R.dimen.weibo_footer_top_divider_height));
        mContainer.addView(mFooterViewDevider, llpdevide);

        // Footer, divider and praise overlay exist only with isNeedFooterBar; without it
        // mFooterView and praiseAnimLayout stay null, and the code that uses them checks for that.
        if (mViewConfig.isNeedFooterBar) {
            LinearLayout llFooterContainer = new LinearLayout(mContext);
            LinearLayout.LayoutParams llpFooterContainer = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mContainer.addView(llFooterContainer, llpFooterContainer);

            // The card itself is passed as the footer's Bridge.
            mFooterView = new CustomFooterView(mContext, llFooterContainer, this, mViewConfig);
            mFooterViewDevider.setVisibility(VISIBLE);

            praiseAnimLayout = new PraiseAnimationLayout(mContext);
            // If updatePraiseAnimLayout sets slot params here, addView keeps them; otherwise
            // FrameLayout defaults apply until updateFooterActionView tries again.
            updatePraiseAnimLayout();
            addView(praiseAnimLayout);
        }
        mIvPraiseIcon = new ImageView(mContext);
        // Pinned to the top end of the card below a large top margin, drawn over the content.
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flp.setMargins(0, mContextResources.getDimensionPixelOffset(R.dimen.weibo_margin_large), 0, 0);
        if (mIsArabic) {
            flp.gravity = Gravity.END;
        } else {
            flp.gravity = Gravity.RIGHT;
        }
        mIvPraiseIcon.setVisibility(View.GONE);
        addView(mIvPraiseIcon, flp);

        // Flag, location and reward taps all route through onClick by view id.
        this.mIvFlag.setOnClickListener(this);
        // Tapping the hidden-content area starts the follow or reward unlock flow;
        // lockSecretContent sets the same handler again after unlockSecretContent has cleared it.
        mMicroblogTextContentView.mViewSecretDiaplay.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                secretHandle();
            }
        });

        this.mLocationTv.setOnClickListener(this);

        // Subclass hook, run after every base view exists.
        this._initView();
    }

    /**
     * Configures the praise overlay once: it registers this card as effect listener on the
     * footer's praise view, or else on its up-step view, and sizes the overlay to one footer slot.
     * Because && binds tighter than ||, an up-step view qualifies even when the privilege is off,
     * while a praise view needs it on. It requires mFooterView to be non-null, which both callers
     * ensure.
     */
    private void updatePraiseAnimLayout() {
        if (!isPraiseAnimLayoutInited && (PrivilegeManager.isPrivilegeEnable() && mFooterView.getPraiseView() != null || mFooterView.getUpStepView() != null)) {
            isPraiseAnimLayoutInited = true;
            if (mFooterView.getPraiseView() != null) {
                mFooterView.getPraiseView().setPraiseEffectListener(this);
            } else if (mFooterView.getUpStepView() != null) {
                mFooterView.getUpStepView().setPraiseEffectListener(this);
            }
            // Slot width is the display width divided by the footer item count, which must be
            // non-zero for the integer division; for example, 1080 px over 4 items gives 270 px.
            int width = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            int itemWidth = width / mFooterView.getItemCount();
            LayoutParams parm = new FrameLayout.LayoutParams(width / mFooterView.getItemCount(), LayoutParams.MATCH_PARENT);
            if (mIsArabic) {
                if (mFooterView.getPraiseView() != null) {
                    // Positions are 1-based: praise at position 3 with 270 px slots gets a 540 px
                    // margin, so the overlay covers the third slot, counted from the right in
                    // Arabic and from the left otherwise.
                    parm.rightMargin = (mFooterView.getPraiseViewPosition() - 1) * itemWidth;
                } else if (mFooterView.getUpStepView() != null) {
                    parm.rightMargin = (mFooterView.getUpStepViewPosition() - 1) * itemWidth;
                }
                parm.gravity = Gravity.RIGHT;
            } else {
                if (mFooterView.getPraiseView() != null) {
                    parm.leftMargin = (mFooterView.getPraiseViewPosition() - 1) * itemWidth;
                } else if (mFooterView.getUpStepView() != null) {
                    parm.leftMargin = (mFooterView.getUpStepViewPosition() - 1) * itemWidth;
                }
                parm.gravity = Gravity.LEFT;
            }
            praiseAnimLayout.setLayoutParams(parm);
        }
    }

    /**
     * Extension content root, inflated on the first getDynamicRoot call and reused after that.
     */
    private View mContentRoot;

    /**
     * Returns the extension content view, creating it on the first call: a ViewStub is inserted at
     * index 2 of mContainer and inflated, and the inflated view takes the stub's place and
     * margins. Being final, it gives every caller the same instance.
     */
    protected final View getDynamicRoot() {
        if (this.mContentRoot == null) {
            ViewStub viewStub = new ViewStub(this.mContext);
            viewStub.setInflatedId(R.id.llExtension);
            viewStub.setLayoutResource(R.layout.weibo_view_content);
            LinearLayout.LayoutParams llpcontent = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final int margin = this.mContextResources.getDimensionPixelOffset(R.dimen.weibo_margin_large);
            llpcontent.setMargins(margin, 0, margin, this.mContextResources.getDimensionPixelOffset(R.dimen.weibo_margin_xxlarge));
            if (mIsArabic) {
                llpcontent.setMarginStart(margin);
                llpcontent.setMarginEnd(margin);
            }
            // Inserted into the container before inflate, since a ViewStub needs a parent to
            // replace itself in.
            mContainer.addView(viewStub, 2, llpcontent);
            this.mContentRoot = viewStub.inflate();
        }
        return this.mContentRoot;
    }

    private View mForwardContainer;

    /**
     * Same lazy pattern for the forward block; because both blocks use index 2, whichever of the
     * two is created later sits above the other.
     */
    protected final View getForwardContainer() {
        if (this.mForwardContainer == null) {
            ViewStub viewStub = new ViewStub(this.mContext);
            viewStub.setInflatedId(R.id.llForwardContainer);
            viewStub.setLayoutResource(R.layout.weibo_view_forward_microblog);
            LinearLayout.LayoutParams llpforward = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llpforward.setMargins(0, 0, 0, this.mContextResources.getDimensionPixelOffset(R.dimen.weibo_margin_xxlarge));
            mContainer.addView(viewStub, 2, llpforward);
            this.mForwardContainer = viewStub.inflate();
        }
        return this.mForwardContainer;
    }

    /**
     * Empty hook called at the end of init.
     */
    protected void _initView() {
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final void setMicroblog(MicroblogInfoExt microblog) {
        mMicroblogInfo = microblog;
        if (mMicroblogInfo != null) {
            if (!mViewConfig.isMicroblogDetail) {
                if (UiBusinessHelper.checkIsNormalState(mMicroblogInfo)) {
                    mContainer.setOnClickListener(this);
                }
            }
            // Friend-data registration comes before drawing, and the root-post hook runs ahead of
            // updateView.
            addImFriendDataChanageListener();
            setRooMicroblog(mMicroblogInfo.getMicroblogRootExt());
            updateView();
        }
    }

    /**
     * Registers for friend-data changes only when the visibility string contains "follow" and the
     * author is not the current user; onDetachedFromWindow removes the registration.
     */
    private void addImFriendDataChanageListener() {
        if (!TextUtils.isEmpty(mMicroblogInfo.getVisibility()) && mMicroblogInfo.getVisibility().contains("follow")) {
            String uid = String.valueOf(mMicroblogInfo.getUid());
            if (!TextUtils.isEmpty(uid) && !uid.equals(String.valueOf(GlobalSetting.getUid()))) {
                FriendshipUserManager.Instance.addImFriendDataChangeObserver(this);
            }
        }
    }

    /**
     * Runs the secret-content setup for this card's own post and text view.
     */
    public void initSecretView() {
        initSecretView(mMicroblogInfo, this.mMicroblogTextContentView);
    }

    /**
     * Visibility last read by initSecretView; unlockSecretContent, refreshData and secretHandle
     * read it, so they depend on initSecretView having run for the current post.
     */
    private MicroblogVisibility microblogVisibility;

    /**
     * Splits a post with hidden content into three parts using MicroblogVisibility. The visible
     * head [0, location) goes to mTvContent, the hidden span [location, location + length) is
     * shown locked or unlocked, and any tail goes to the bottom text. Posts with no cipher, an
     * empty cipher or a zero hidden length get the secret views hidden. After the split, the span
     * is unlocked for the author and for viewers who meet the follow or reward condition, and
     * locked otherwise.
     */
    public void initSecretView(MicroblogInfoExt microblogInfo, MicroblogTextContentView microblogTextContentView) {
        if (microblogInfo != null) {
            String cipherContent = microblogInfo.getMicroBlogCipher();
            if (cipherContent != null) {
                MicroBlogCipher microBlogCipher = AttachInfo.getMicroBlogCipher(microblogInfo);

                // A cipher with neither content nor article has nothing to hide, so the secret
                // views are hidden.
                if (microBlogCipher == null || (StringUtils.isEmpty(microBlogCipher.getContent()) && microBlogCipher.getArticle() == null)) {
                    showNosecretView(microblogTextContentView);
                    return;
                }

                microblogVisibility = SecretUnlockManager.getMicroblogVisibility(microblogInfo);
                if (microblogVisibility != null && microblogVisibility.getLength() != 0) {
                    microblogTextContentView.mViewSecretDiaplay.setVisibility(View.VISIBLE);
                    microblogTextContentView.mBottomProTextView.setVisibility(View.VISIBLE);

                    // A condition that is not a number falls back to 0, with the stack trace
                    // printed.
                    int condition = 0;
                    try {
                        condition = Integer.parseInt(microblogVisibility.getCondition());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    String secretType = microblogVisibility.getType();

                    // Sets the initial label with the full required amount; an unknown type keeps
                    // whatever label the view already had.
                    switch (secretType) {
                        case "reward_emoney":
                            microblogTextContentView.mTvSecretType.setText(getContext().getString(R.string.weibo_format_secret_reward_emoney_hide_content, condition));
                            break;
                        case "reward_flower":
                            microblogTextContentView.mTvSecretType.setText(getContext().getString(R.string.weibo_format_secret_reward_flower_hide_content, condition));
                            break;
                        case "follow":
                            microblogTextContentView.mTvSecretType.setText(R.string.weibo_secret_follow_hide_content);
                            break;
                        default:
                            break;
                    }

                    // The scope is set before the resolveAll calls below so their link taps use
                    // this post's scope.
                    mClickContentListener.setMicroblogScope(ConvertTweetListUtils.getMicroblogScope(microblogInfo));
                    int textSize = (int) microblogTextContentView.mTvContent.getTextSize();
                    if (WeiboUtil.isLongWeibo(microblogInfo)) {
                        // For a long post whose public content ends before the hidden part, list
                        // mode shows nothing hidden and returns before any lock or unlock. Detail
                        // mode takes the head from the article when the article extends past
                        // location.
                        if (microblogInfo.getContent().length() < microblogVisibility.getLocation()){
                            if (!mIsInMicroblogDetail){
                                microblogTextContentView.mViewSecretDiaplay.setVisibility(View.GONE);
                                microblogTextContentView.mBottomProTextView.setVisibility(View.GONE);
                                return;
                            }else {
                                if (microblogInfo.getArticle().length() > microblogVisibility.getLocation()){
                                    String tmpContentTop = (String) microblogInfo.getArticle()
                                            .subSequence(0, microblogVisibility.getLocation());

                                    microblogTextContentView.mTvContent.setText(WeiboUtil.resolveAll(mContext, tmpContentTop, textSize, textSize, mClickContentListener));
                                }
                            }
                        } else {
                            // Otherwise the head is cut from the article, in list and detail mode
                            // alike.
                            String tmpContentTop = (String) microblogInfo.getArticle()
                                    .subSequence(0, microblogVisibility.getLocation());
                            microblogTextContentView.mTvContent.setText(WeiboUtil.resolveAll(mContext, tmpContentTop, textSize, textSize, mClickContentListener));
                        }

                    } else {
                        // With a preview-enabled UnlockConfig, the head comes from the article.
                        // Otherwise it comes from the content, and a content shorter than location
                        // returns early, leaving the head text unchanged and skipping lock and
                        // unlock.
                        if (mUnlockConfig != null && mUnlockConfig.isPreViewContent()) {
                            String tmpContentTop = (String) microblogInfo.getArticle()
                                    .subSequence(0, microblogVisibility.getLocation());

                            microblogTextContentView.mTvContent.setText(WeiboUtil.resolveAll(mContext, tmpContentTop, textSize, textSize, mClickContentListener));

                        } else {
                            if (microblogInfo.getContent().length() < microblogVisibility.getLocation()){
                                return;
                            }
                            String tmpContentTop = (String) microblogInfo.getContent()
                                    .subSequence(0, microblogVisibility.getLocation());

                            microblogTextContentView.mTvContent.setText(WeiboUtil.resolveAll(mContext, tmpContentTop, textSize, textSize, mClickContentListener));
                        }
                    }

                    // A location of 0 means the post opens with the hidden part, so the head view
                    // is hidden.
                    if (microblogVisibility.getLocation() == 0) {
                        microblogTextContentView.mTvContent.setVisibility(View.GONE);
                    } else {
                        microblogTextContentView.mTvContent.setVisibility(View.VISIBLE);
                    }
                    //隐藏内容
                    int bottomTextSize = (int) microblogTextContentView.mBottomProTextView.getTextSize();
                    // The tail starts after the hidden span and ends at the cipher content length.
                    // For example, location 10 and length 5 with a 15-char cipher give start 15
                    // and end 15, so there is no tail, while a 20-char cipher leaves chars 15 to
                    // 19.
                    int bottomStart = microblogVisibility.getLocation() + microblogVisibility.getLength();
                    int bottomEnd = microBlogCipher.getContent() == null ? 0 : microBlogCipher.getContent().length();

                    if (bottomStart == bottomEnd) {
                        microblogTextContentView.mBottomProTextView.setVisibility(View.GONE);
                    } else {
                        microblogTextContentView.mBottomProTextView.setVisibility(View.VISIBLE);

                        // Long posts take the tail from the article in detail mode, and from the
                        // public content plus a continue-reading link in list mode. List mode
                        // instead hides the tail and returns when the content ends before
                        // location.
                        if (WeiboUtil.isLongWeibo(microblogInfo)) {

                            if (microblogInfo.getContent().length() < microblogVisibility.getLocation()) {
                                if (!mIsInMicroblogDetail) {
                                    microblogTextContentView.mBottomProTextView.setVisibility(View.GONE);
                                    return;
                                } else {
                                    if (microblogInfo.getArticle().length() > microblogVisibility.getLocation()) {
                                        String tmpContentBottom = (String) microblogInfo.getArticle()
                                                .subSequence(microblogVisibility.getLocation(), microblogInfo.getArticle().length());
                                        microblogTextContentView.mBottomProTextView.setText(WeiboUtil.resolveAll(mContext, tmpContentBottom, bottomTextSize, bottomTextSize, mClickContentListener));
                                    }
                                }
                            } else {
                                if (!mIsInMicroblogDetail) {
                                    String tmpContentBottom = (String) microblogInfo.getContent()
                                            .subSequence(microblogVisibility.getLocation(), microblogInfo.getContent().length());
                                    microblogTextContentView.mBottomProTextView.setText(WeiboUtil.resolveAll(mContext, tmpContentBottom, bottomTextSize, bottomTextSize, mClickContentListener));
                                    microblogTextContentView.mBottomProTextView.append(addGoOnRead(microblogInfo));
                                } else {
                                    String tmpContentBottom = (String) microblogInfo.getArticle()
                                            .subSequence(microblogVisibility.getLocation(), microblogInfo.getArticle().length());
                                    microblogTextContentView.mBottomProTextView.setText(WeiboUtil.resolveAll(mContext, tmpContentBottom, bottomTextSize, bottomTextSize, mClickContentListener));
                                }
                            }
                        } else {
                            // Short posts in detail mode cut the tail [start, end) from the cipher
                            // content, and return without locking when the cipher content is
                            // missing or the range is out of bounds. List mode takes the public
                            // content from location onward.
                            if (mIsInMicroblogDetail) {
                                if (bottomEnd != 0){
                                    if (bottomEnd >= bottomStart && bottomStart <= microBlogCipher.getContent().length()
                                            && bottomEnd <= microBlogCipher.getContent().length()){
                                        String tmpContentBottom = (String) microBlogCipher.getContent()
                                                .subSequence(bottomStart, bottomEnd);
                                        microblogTextContentView.mBottomProTextView.setText(WeiboUtil.resolveAll(mContext, tmpContentBottom, bottomTextSize, bottomTextSize, mClickContentListener));
                                    } else {
                                        return;
                                    }
                                }else {
                                    return;
                                }
                            } else {
                                String tmpContentBottom = (String) microblogInfo.getContent()
                                        .subSequence(microblogVisibility.getLocation(), microblogInfo.getContent().length());
                                microblogTextContentView.mBottomProTextView.setText(WeiboUtil.resolveAll(mContext, tmpContentBottom, bottomTextSize, bottomTextSize, mClickContentListener));
                            }
                        }

                    }

                    // Decision order: an UnlockConfig reporting needUnlock false locks first, then
                    // the author always sees the content, and then the per-type condition decides.
                    if (mUnlockConfig != null &&  !mUnlockConfig.needUnlock()) {
                        lockSecretContent(microblogInfo, 0, microblogTextContentView);
                    } else  if (microblogInfo.getUid() == GlobalSetting.getUid()) {
                        unlockSecretContent(microblogInfo, microBlogCipher, microblogTextContentView);
                    } else {
                        int requireMount = 0;
                        try {
                            requireMount = Integer.parseInt(microblogVisibility.getCondition());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        // The follow type unlocks when SecretUnlockManager reports that the follow
                        // condition is met.
                        if (secretType.equals("follow")) {
                            if (SecretUnlockManager.fitFollowUnlockCondition(microblogInfo)) {
                                unlockSecretContent(microblogInfo, microBlogCipher, microblogTextContentView);
                            } else {
                                lockSecretContent(microblogInfo, 0, microblogTextContentView);
                            }
                        } else if (secretType.equals("reward_emoney")) {

                            // Each emoney award entry is compared with the required amount in
                            // turn, so with several entries the last one decides. If the list has
                            // no emoney entry, neither lock nor unlock runs and the earlier state
                            // stays. For example, a required amount of 100 with an award of 30
                            // locks and relabels with 70 remaining.
                            if (microblogInfo.getRewardInfo() != null && microblogInfo.getRewardInfo().getMyAwardeds() != null) {
                                for (MyAward myAward : microblogInfo.getRewardInfo().getMyAwardeds()) {
                                    if (myAward.getCurrency().equals("emoney")) {
                                        if (myAward.getAmount() >= requireMount) {
                                            unlockSecretContent(microblogInfo, microBlogCipher, microblogTextContentView);
                                        } else {
                                            lockSecretContent(microblogInfo, myAward.getAmount(), microblogTextContentView);
                                        }
                                    }
                                }

                            } else {
                                lockSecretContent(microblogInfo, 0, microblogTextContentView);
                            }
                        } else {
                            // Every type other than follow and reward_emoney, reward_flower
                            // included, is checked against flower awards in the same way.
                            if (microblogInfo.getRewardInfo() != null && microblogInfo.getRewardInfo().getMyAwardeds() != null) {
                                for (MyAward myAward : microblogInfo.getRewardInfo().getMyAwardeds()) {
                                    if (myAward.getCurrency().equals("flower")) {
                                        if (myAward.getAmount() >= requireMount) {
                                            unlockSecretContent(microblogInfo, microBlogCipher, microblogTextContentView);
                                        } else {
                                            lockSecretContent(microblogInfo, myAward.getAmount(), microblogTextContentView);
                                        }
                                    }
                                }
                            } else {
                                lockSecretContent(microblogInfo, 0, microblogTextContentView);
                            }
                        }
                    }

                } else {
                    // Zero hidden length: only the secret views are hidden, and the head text
                    // stays as set.
                    microblogTextContentView.mViewSecretDiaplay.setVisibility(View.GONE);
                    microblogTextContentView.mBottomProTextView.setVisibility(View.GONE);
                }
            } else {
                showNosecretView(microblogTextContentView);
            }
        }

    }

    /**
     * Static, so any text content view can have its secret parts hidden; the main text is left
     * untouched.
     */
    public static void showNosecretView(MicroblogTextContentView microblogTextContentView) {
        microblogTextContentView.mViewSecretDiaplay.setVisibility(View.GONE);
        microblogTextContentView.mBottomProTextView.setVisibility(View.GONE);
    }

    /**
     * Marks the post unlocked, removes the tap handler, drops the lock icon and shows the hidden
     * span [location, location + length). The span comes from the cipher article for long posts
     * and from the cipher content otherwise. The long-post check and link scope come from the
     * card's own post, not from the parameter.
     */
    private void unlockSecretContent(MicroblogInfoExt microblogInfoExt, MicroBlogCipher microBlogCipher, MicroblogTextContentView microblogTextContentView) {
        microblogInfoExt.setDeblocked(true);
        microblogTextContentView.mViewSecretDiaplay.setOnClickListener(null);
        microblogTextContentView.mTvSecretType.setText(R.string.weibo_secret_content);
        microblogTextContentView.mTvSecretType.setCompoundDrawables(null, null, null, null);
        microblogTextContentView.mTvSecretContent.setVisibility(View.VISIBLE);

        String tmpContent = "";
        // For example, location 4 and length 6 need at least 10 chars; with only 8 chars the span
        // stays empty.
        int location = microblogVisibility.getLocation();
        if (WeiboUtil.isLongWeibo(mMicroblogInfo)) {
            if (microBlogCipher.getArticle() != null) {
                int articleLength = microBlogCipher.getArticle().length();
                if (location < articleLength && microblogVisibility.getLength() + location <= articleLength) {//防止出现数组越界
                    tmpContent = (String) microBlogCipher.getArticle().subSequence(location, microblogVisibility.getLength() + location);
                }
            }
        } else {
            int contentLength = microBlogCipher.getContent() == null ? 0 : microBlogCipher.getContent().length();
            if (location < contentLength && microblogVisibility.getLength() + location <= contentLength) {//防止出现数组越界
                tmpContent = (String) microBlogCipher.getContent().subSequence(location, microblogVisibility.getLength() + location);
            }
        }

        mClickContentListener.setMicroblogScope(ConvertTweetListUtils.getMicroblogScope(mMicroblogInfo));
        microblogTextContentView.mTvSecretContent.setText(ContentUtils.resolveSmileyAtUrl(mContext, tmpContent, mClickContentListener));
    }

    /**
     * Marks the post locked, reattaches the tap that starts unlocking (unlockSecretContent had
     * cleared it), adds the lock icon, hides the span and relabels with the amount still missing.
     */
    private void lockSecretContent(MicroblogInfoExt microblogInfoExt, int currentNum, MicroblogTextContentView microblogTextContentView) {
        microblogInfoExt.setDeblocked(false);
        microblogTextContentView.mViewSecretDiaplay.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                secretHandle();
            }
        });
        microblogTextContentView.mTvSecretType.setCompoundDrawablesWithIntrinsicBounds((getContext().getResources().getDrawable(R.drawable.jurisdictionl_icon_text_show_locking)), null, null, null);
        microblogTextContentView.mTvSecretContent.setVisibility(View.GONE);
        refreshData(currentNum, microblogTextContentView);
    }

    /**
     * Relabels with condition minus currentNum; for example, a condition of 100 with 30 already
     * given shows 70. Follow gets a fixed label, and unknown types keep theirs.
     */
    private void refreshData(int currentNum, MicroblogTextContentView microblogTextContentView) {
        int condition = 0;
        try {
            condition = Integer.parseInt(microblogVisibility.getCondition());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        String secretType = microblogVisibility.getType();

        switch (secretType) {
            case "reward_emoney":
                microblogTextContentView.mTvSecretType.setText(getContext().getString(R.string.weibo_format_secret_reward_emoney_hide_content, (condition - currentNum)));
                break;
            case "reward_flower":
                microblogTextContentView.mTvSecretType.setText(getContext().getString(R.string.weibo_format_secret_reward_flower_hide_content, condition - currentNum));
                break;
            case "follow":
                microblogTextContentView.mTvSecretType.setText(R.string.weibo_secret_follow_hide_content);
                break;
            default:
                break;
        }
    }

    /**
     * Redraws every part for the current post in a fixed order; within this class it is called
     * only from setMicroblog, once the post is non-null.
     */
    protected final void updateView() {

        // Hides any praise effect left visible from a previous bind.
        if (praiseAnimLayout != null) {
            praiseAnimLayout.setVisibility(INVISIBLE);
        }

        this.updateHeaderView();
        this.updateTextContent();
        // Subclass hook for the body content, run after the text.
        this.updateContentViewStub();
        if (mViewConfig.isShowGlancesNum) {
            this.updateGlance();
        }
        // Reward needs both global support and the config flag.
        if (RewardManager.INSTANCE.isRewardSupported() && mViewConfig.isShowReward) {
            this.updateReward();
        }
        if (mViewConfig.isShowLocation) {
            this.updateLocation();
        }
        if (mViewConfig.isNeedFooterBar && mFooterView != null) {
            this.updateFooterActionView();
        }
        // Local posts get a failure or normal background instead of the praise-based one.
        if (mMicroblogInfo != null && WeiboUtil.isLocalMicroblog(mMicroblogInfo)) {
            PostParam postParam = mMicroblogInfo.getPostParam();
            if (postParam != null && postParam.isFailToSend()) {
                // A failed send shows the error background; any other local state shows the normal
                // one.
                mContainer.setBackgroundResource(R.drawable.social_weibo_bg_picture_wrong);
            } else {
                mContainer.setBackgroundResource(R.drawable.social_weibo_bg_picture_normal);
            }
        } else {
            if (mViewConfig.isNeedHandlePraiseState) {
                this.updatePraiseState();
            }
        }

        // Runs last because it pads the reward text or location row that the earlier steps may
        // have just created.
        updateBarrageShowStatus();
    }

    /**
     * With comments, the barrage gets them and the reward text or location row gets a small bottom
     * gap; without comments, the gap is larger and the barrage is hidden. Reward padding applies
     * whenever reward is supported, even if isShowReward is off, but only once the list reward
     * view exists.
     */
    private void updateBarrageShowStatus() {
        if (mViewConfig.isShowBarrage && mMicroblogInfo != null && mMicroblogInfo.getCommentExtList() != null
                && mMicroblogInfo.getCommentExtList().getItems() != null && !mMicroblogInfo.getCommentExtList().getItems().isEmpty()) {

            if (RewardManager.INSTANCE.isRewardSupported()) {
                if (mListRewardTv != null) {
                    mListRewardTv.setPadding(0, 0, 0, this.mContextResources.getDimensionPixelSize(R.dimen.weibo_margin_small));
                }

            } else if (mViewConfig.isShowGlancesNum || mViewConfig.isShowLocation) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(this.mContextResources.getDimensionPixelSize(R.dimen.weibo_margin_large), 0, 0, this.mContextResources.getDimensionPixelSize(R.dimen.weibo_margin_small));

                if (mLlLocationGlance != null) {
                    mLlLocationGlance.setLayoutParams(layoutParams);
                }
            }

            mWvBarrage.setMicroblogCommentExts(mMicroblogInfo.getCommentExtList().getItems());

        } else {
            if (RewardManager.INSTANCE.isRewardSupported()) {
                if (mListRewardTv != null) {
                    mListRewardTv.setPadding(0, 0, 0, this.mContextResources.getDimensionPixelSize(R.dimen.weibo_margin_xxlarge));

                }

            } else if (mViewConfig.isShowGlancesNum || mViewConfig.isShowLocation) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(this.mContextResources.getDimensionPixelSize(R.dimen.weibo_margin_large), 0, 0, this.mContextResources.getDimensionPixelSize(R.dimen.weibo_margin_xlarge));

                if (mLlLocationGlance != null) {
                    mLlLocationGlance.setLayoutParams(layoutParams);
                }
            }

            mWvBarrage.setVisibility(View.GONE);
        }
    }

    /**
     * Hook that receives the post's root microblog before updateView; empty here.
     */
    public void setRooMicroblog(MicroblogInfoExt rooMicroblog) {

    }

    /**
     * Requires getObjectCount to be non-null.
     */
    protected void updatePraiseState() {
        setBgByPraiseCount(mMicroblogInfo.getObjectCount().getPraise());
    }

    /**
     * Rebinds the footer, then retries the overlay setup, which does nothing once it has
     * succeeded.
     */
    protected void updateFooterActionView() {
        mFooterView.setMicroblog(mMicroblogInfo);

        updatePraiseAnimLayout();
    }

    /**
     * The glance count is hidden when it is 0 or less.
     */
    protected void updateGlance() {
        if (mViewConfig.isShowGlancesNum && mMicroblogInfo.getGlanceNum() > 0) {
            mTvGlance.setVisibility(VISIBLE);
            WeiboUtil.setGlanceView(mContext, mTvGlance, mMicroblogInfo.getGlanceNum());
        } else {
            mTvGlance.setVisibility(GONE);
        }
    }

    /**
     * Both modes inflate the same stub id, so only one branch can succeed on a card, and the mode
     * is fixed at construction. The reward view is inflated once; after that, only its visibility
     * and text change on each bind.
     */
    protected void updateReward() {
        if (mIsInMicroblogDetail) {

            if (mDetailRewardTv == null) {
                ViewStub detailStub = (ViewStub) findViewById(R.id.vs_mic_view_list_reward);
                detailStub.setInflatedId(R.id.ll_detail_reward_container);
                detailStub.setLayoutResource(R.layout.weibo_layout_detail_reward);
                this.mDetailRewardContainer = detailStub.inflate();

                this.mDetailRewardTv = (TextView) findViewById(R.id.tv_mic_view_detail_reward);
                // Taps on either reward view reach onClick and the RBAC-checked reward flow.
                mDetailRewardContainer.setOnClickListener(this);
            }
            mDetailRewardContainer.setVisibility(VISIBLE);
            mDetailRewardTv.setText(RewardManager.getRewardText(mContext, mMicroblogInfo));
        } else {
            if (mListRewardTv == null) {
                ViewStub listStub = (ViewStub) findViewById(R.id.vs_mic_view_list_reward);
                listStub.setInflatedId(R.id.tv_mic_view_list_reward);
                listStub.setLayoutResource(R.layout.weibo_layout_list_reward);
                listStub.inflate();

                this.mListRewardTv = (TextView) findViewById(R.id.tv_mic_view_list_reward);

                mListRewardTv.setOnClickListener(this);
            }

            mListRewardTv.setVisibility(VISIBLE);
            mListRewardTv.setText(RewardManager.getRewardText(mContext, mMicroblogInfo));
        }
    }


    protected void updateLocation() {
        // Requires getGeoExtInfo to be non-null whenever a geo is present; an empty address name
        // hides the label.
        if (mMicroblogInfo != null && mMicroblogInfo.getGeo() != null
                && !TextUtils.isEmpty(mMicroblogInfo.getGeo().getGeoExtInfo().getAddName())) {
            mLocationTv.setText(mMicroblogInfo.getGeo().getGeoExtInfo().getAddName());
            mLocationTv.setVisibility(VISIBLE);
        } else {
            mLocationTv.setVisibility(GONE);
        }
    }

    /**
     * Empty hook called by updateView after the text content.
     */
    protected void updateContentViewStub() {
    }

    protected void updateTextContent() {
        updateTextContent(mMicroblogInfo, false, mMicroblogTextContentView.mTvContent);
    }

    /**
     * Draws a post's text into the given view. Detail mode resolves the full text from
     * UiBusinessHelper at the current text size. List mode uses the post's prepared span text and
     * appends a continue-reading link for long posts that are not local. A null post or view
     * leaves the view untouched.
     */
    protected final void updateTextContent(MicroblogInfoExt microblogInfo, boolean isRoot, ProTextView tvContent) {
        if (microblogInfo != null && tvContent != null) {
            tvContent.setVisibility(View.VISIBLE);
            if (this.mIsInMicroblogDetail) {
                String content = UiBusinessHelper.getMicroblogContent(mContext, microblogInfo, true, isRoot);
                mClickContentListener.setMicroblogScope(ConvertTweetListUtils.getMicroblogScope(microblogInfo));
                int textSize = (int) tvContent.getTextSize();
                tvContent.setText(WeiboUtil.resolveAll(mContext, content, textSize, textSize, mClickContentListener ));
            } else {
                tvContent.setText(microblogInfo.getContentSS());
                if (!WeiboUtil.isLocalMicroblog(microblogInfo) && WeiboUtil.isLongWeibo(microblogInfo)) {
                    tvContent.append(addGoOnRead(microblogInfo));
                }
            }
        }
    }

    /**
     * A mid of 0 selects the local-post header with send status; any other mid gets the normal
     * header.
     */
    protected void updateHeaderView() {
        updateHeaderUserInfoView();

        if (mMicroblogInfo.getMid() == 0) {
            handleLocalMicroblogHeader();
        } else {
            handleMicroblogHeader();
        }
    }

    public void updateHeaderUserInfoView() {
        mUserContainerViewManager.bindMicroblogInfo(this.getContext(), mMicroblogInfo, mViewConfig, mExtendContainer);
    }

    /**
     * Hides any send-status row left from an earlier local post bound to this card, then fills in
     * the time, source, circle, flag and eye button.
     */
    protected void handleMicroblogHeader() {
        if (this.mLlSendFailedContainer != null) {
            this.mLlSendFailedContainer.setVisibility(GONE);
        }

        if (mMicroblogInfo != null)
            mTvPostTime.setText(WeiboUtil.format2HumanTime(mContext, mMicroblogInfo.getLTimestamp()));

        // When the source property is off, the source view's visibility is left as is; when it is
        // on, the view shows the formatted source or empty text.
        if (WeiboComponent.PROPERTY_SOURCE_SHOW) {
            mTvPostFrom.setVisibility(View.VISIBLE);

            if (mMicroblogInfo != null && !TextUtils.isEmpty(mMicroblogInfo.getSource())) {
                mTvPostFrom.setText(String.format(mContext.getString(R.string.weibo_source_from), mMicroblogInfo.getSource()));
            } else {
                mTvPostFrom.setText("");
            }
        }

        if (mViewConfig.isNeedShowCircle && mMicroblogInfo != null && !TextUtils.isEmpty(mMicroblogInfo.getScopeName())) {
            mTvCircleFrom.setVisibility(View.VISIBLE);
            mTvCircleFrom.setText(mMicroblogInfo.getScopeName());
        } else {
            mTvCircleFrom.setVisibility(View.GONE);
        }
        // The top-right flag never shows on the detail screen.
        if (mIsInMicroblogDetail) {
            mIvFlag.setVisibility(View.GONE);
        } else {
            if (mViewConfig.isNeedShowRightTopFlag) {
                mIvFlag.setVisibility(View.VISIBLE);
            } else {
                mIvFlag.setVisibility(View.GONE);
            }
        }

        // The eye button is created on first need and restyled on every bind.
        if (this.mViewConfig.isNeedShowRightTopEyeFlag &&
                this.mMicroblogInfo != null) {
            initSyncLogTextView();
            setSyncLogShowStatus();
            mSyncLog.setVisibility(View.VISIBLE);
        } else {
            if (mSyncLog != null)
                mSyncLog.setVisibility(View.GONE);
        }

    }


    /**
     * Creates the eye or select button once and adds it to this FrameLayout at the top end. A tap
     * either hands the post id to the single-select host or toggles the post's eye flag, and then
     * restyles the button.
     */
    private void initSyncLogTextView() {
        if (this.mSyncLog == null) {
            this.mSyncLog = new TextView(this.mContext);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(this.mContextResources.getDimensionPixelOffset(R.dimen.weibo_mood_list_sync_log_textview_width), this.mContextResources.getDimensionPixelOffset(R.dimen.weibo_mood_list_sync_log_textview_height));
            lp.setMargins(0, this.mContextResources.getDimensionPixelOffset(R.dimen.weibo_margin_large), 0, 0);
            if (mIsArabic) {
                lp.gravity = Gravity.END;
            } else {
                lp.gravity = Gravity.RIGHT;
            }
            this.mSyncLog.setLayoutParams(lp);

            this.mSyncLog.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.mContextResources.getDimension(R.dimen.fontsize5));

            this.mSyncLog.setClickable(true);

            mSyncLog.setGravity(Gravity.CENTER_VERTICAL);
            this.mSyncLog.setMaxLines(1);
            this.mSyncLog.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            this.mSyncLog.setOnClickListener(new OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    if (MicroblogView.this.mViewConfig.isSingleSelect && MicroblogView.this.mOnClickSelect != null) {
                        MicroblogView.this.mOnClickSelect.clickSelect(MicroblogView.this.mMicroblogInfo.getId(), MicroblogView.this);
                    } else {
                        MicroblogView.this.mMicroblogInfo.setEyeChecked(!MicroblogView.this.mMicroblogInfo.isEyeChecked());
                    }
                    setSyncLogShowStatus();
                }
            });
            addView(this.mSyncLog);
        }
    }

    /**
     * In list mode, inflates the send-status row into the title once. It shows delete and resend
     * only when the post failed and AutoPostWeiboManager is not posting it (keyed by local create
     * time); otherwise it shows the sending label. In every mode it hides the source, glance,
     * circle, flag and reward views, and updateView's later glance and reward steps then set their
     * own visibility.
     */
    protected void handleLocalMicroblogHeader() {
        if (!mViewConfig.isMicroblogDetail) {
            if (mLlSendFailedContainer == null) {
                ViewStub viewStub = new ViewStub(mContext);
                viewStub.setInflatedId(R.id.llSendFailedContainer);
                // The stub is added to the title before inflate because inflating needs a parent.
                mTitleContainer.addView(viewStub);
                viewStub.setLayoutResource(R.layout.weibo_view_send_status);
                viewStub.inflate();

                this.mLlSendFailedContainer = (ViewGroup) findViewById(R.id.llSendFailedContainer);
                this.mLlBtnContainer = (ViewGroup) findViewById(R.id.llBtnContainer);
                findViewById(R.id.ibtnDelete).setOnClickListener(this);
                findViewById(R.id.ibtnResend).setOnClickListener(this);
                this.mTvSending = findViewById(R.id.tvSending);
            }
            mLlSendFailedContainer.setVisibility(View.VISIBLE);
            PostParam postParam = mMicroblogInfo.getPostParam();
            if (postParam != null && postParam.isFailToSend() && !AutoPostWeiboManager.getInstantce().isPosting(postParam.getLocalCreateAt())) {
                mLlBtnContainer.setVisibility(VISIBLE);
                mTvSending.setVisibility(GONE);
                mTvPostTime.setText(R.string.weibo_send_failed);

            } else {
                mLlBtnContainer.setVisibility(GONE);
                mTvSending.setVisibility(VISIBLE);
                mTvPostTime.setText("");
            }
        }
        mTvPostFrom.setVisibility(View.GONE);
        mTvGlance.setVisibility(View.GONE);
        mTvCircleFrom.setVisibility(View.GONE);
        mIvFlag.setVisibility(View.GONE);
        if (mListRewardTv != null)
            mListRewardTv.setVisibility(GONE);
        if (mDetailRewardContainer != null)
            mDetailRewardContainer.setVisibility(GONE);
    }

    /**
     * Confirming broadcasts a delete request carrying the PostParam; this view removes nothing
     * itself.
     */
    protected void showDelLocalMicroblogDialog() {
        new MaterialDialog.Builder(this.mContext).title(R.string.weibo_delete_weibo).negativeText(R.string.weibo_cancel).
                positiveText(R.string.weibo_confirm).onPositive(new MaterialDialog.SingleButtonCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                if (mMicroblogInfo != null && mMicroblogInfo.getPostParam() != null) {
                    BroadcastHelper.sendDelLocalMicroblogBroadcast(mContext,
                            mMicroblogInfo.getPostParam());
                }
                materialDialog.dismiss();
            }
        }).build().show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivAvatar) {
            if (mViewConfig.isCanClickAvatar) {
                WeiboActivityUtils.toMicroblogHomePageActivity(mContext, mMicroblogInfo.getUid());
            }

        } else if (id == R.id.ibtnDelete) {
            showDelLocalMicroblogDialog();

        } else if (id == R.id.ibtnResend) {
            // The card switches to sending at once, before the service starts.
            mLlBtnContainer.setVisibility(GONE);
            mTvSending.setVisibility(VISIBLE);
            mTvPostTime.setText("");
            mContainer.setBackgroundResource(R.drawable.social_weibo_bg_picture_normal);
            PostParam postParam = mMicroblogInfo.getPostParam();
            // Clears the failed state both in storage and on the PostParam, so a rebind shows the
            // sending label instead of the retry buttons.
            LocalMicroblogManager.setLocalMicroblogState(postParam.getScope(),
                    postParam.getLocalCreateAt(), false, this.mViewConfig.bizContextId);
            postParam.setIsFailToSend(false);

            // Resend targets the post's own scope plus whatever
            // MicroblogScopeHelper.addMySchoolScope adds.
            List<MicroblogScope> scopeList = new ArrayList<MicroblogScope>();
            scopeList.add(postParam.getScope());
            scopeList = MicroblogScopeHelper.addMySchoolScope(getContext(), scopeList);
            WeiboActivityUtils.startPostService(mContext.getApplicationContext(),
                    postParam, scopeList, mMicroblogInfo);

        } else if (id == R.id.llContainer) {
            // List-mode container taps open the detail screen with this card's config.
            WeiboActivityUtils.toMicroblogDetailActivity(this.mContext, mMicroblogInfo, false, false, mViewConfig);
        } else if (id == R.id.ivFlag) {
            // Menu items come from ActionMenuManager, and MicroblogViewMenuCallback matches the
            // chosen text to decide the action.
            new MaterialDialog.Builder(mContext).
                    items(ActionMenuManager.INSTANCE.buildActionMenuList(
                            this.mContext, this.mMicroblogInfo, mViewConfig.isNeedCallPraise
                    )).itemsCallback(new MicroblogViewMenuCallback(this)).negativeText(R.string.weibo_cancel).build().show();
        } else if (id == R.id.tv_location) {
            WeiboActivityUtils.toLatLngLocationActivity(getContext(), this.mMicroblogInfo.getGeo());

        } else if (id == R.id.tv_mic_view_list_reward || id == R.id.ll_detail_reward_container) {
            // The reward runs only through the RBAC check; the statistics event is logged after
            // that call returns.
            getRewardAuthority();
            EventAspect.statisticsEvent(this.mContext, "social_weibo_action_reward", null);
        }
    }

    // The reward action runs only after the RBAC aspect grants the permission
    @RbacCheck(code = "com.nd.social.weibo_interaction_reward_button", componentId = "com.nd.social.weibo")
    private void getRewardAuthority() {
        try {
            // this fills both the this and the target slots; the state array order [view, join
            // point] is what MicroblogViewRewardClosure.run unpacks, so that order must stay.
            JoinPoint point = Factory.makeJP(rewardAuthorityJoinPoint, this, this);
            RbacAspect aspect = RbacAspect.aspectOf();
            Object[] os = {this, point};
            // The aspect decides whether to run the closure, whose run method calls
            // doRewardAuthority.
            aspect.checkRbac(new MicroblogViewRewardClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspect leaves unchanged, without a throws clause.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Body of the reward action, reached from the closure. It starts the reward flow from the
     * activity behind the context with REQUEST_CODE_DO_REWARD, so the result comes back to that
     * activity.
     */
    static final void doRewardAuthority(MicroblogView microblogView, org.aspectj.lang.JoinPoint thisJoinPoint) {
        RewardManager.INSTANCE.doReward(StyleUtils.contextThemeWrapperToActivity(microblogView.mContext),
                microblogView.mMicroblogInfo, WeiboConstant.REQUEST_CODE_DO_REWARD);
    }

    @Override
    public void notifyChangePraiseCount(int oldPraiseCount, int newPraiseCount) {
        if (oldPraiseCount != -1) {//静默请求不提示
            PraiseUtils.showToastAfterPraise(mContext, oldPraiseCount, newPraiseCount);
        }
        setBgByPraiseCount(newPraiseCount);
    }

    /**
     * PraiseUtils picks both the card background and the praise icon from the count.
     */
    protected final void setBgByPraiseCount(int praiseCount) {
        PraiseUtils.setTwBgAndIconByPraiseCount(praiseCount, this.mContainer, mIvPraiseIcon);
    }

    @Override
    public boolean isNeedLocalForwardBroadcast() {
        return mViewConfig.isNeedLoadForwardBroadcast;
    }

    @Override
    public void preparedForAnimation(int hannonyGotNum, float xInWindow, float yInWindow) {
        if (praiseAnimLayout != null) {
            praiseAnimLayout.setVisibility(View.VISIBLE);
            praiseAnimLayout.prepareLayout(xInWindow, yInWindow);
            praiseAnimLayout.showPraiseEffect(hannonyGotNum);
        }
    }

    @Override
    public boolean onFooterViewClick() {
        boolean blockOnClick = false;

        if (mViewConfig.isBlockFooter) {
            WeiboActivityUtils.toMicroblogDetailActivity(this.mContext, mMicroblogInfo, false, false);
            blockOnClick = true;
        }

        return blockOnClick;
    }


    /**
     * A span over the whole continue-reading text opens the detail screen for the post passed in,
     * which the span keeps.
     */
    protected SpannableString addGoOnRead(MicroblogInfoExt tweet) {
        String text = mContextResources.getString(R.string.weibo_go_on_read);

        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new NoLineClickSpan(text) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View widget) {
                WeiboActivityUtils.toMicroblogDetailActivity(mContext, tweet, false, false, mViewConfig);
            }
        }, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    public void startBarrage() {
        if (mWvBarrage != null) {
            mWvBarrage.start();
        }
    }

    public void stopBarrage() {
        if (mWvBarrage != null) {
            mWvBarrage.stop();
        }
    }

    public void notifyBarrageDataChange() {
        mWvBarrage.notifyDataChangedEvent();
    }

    /**
     * Resets the button to the unselected choose-best look; mSyncLog must already exist.
     */
    public void setUnSelected() {
        mSyncLog.setBackgroundResource(R.drawable.diary_weibo_btn_normal);
        mSyncLog.setText(getResources().getString(R.string.weibo_choose_best));
        mSyncLog.setTextColor(getResources().getColor(R.color.weibo_mood_list_sync_log_textview_text_color_normal));
        mSyncLog.setPadding(this.mContextResources.getDimensionPixelOffset(R.dimen.weibo_mood_list_sync_log_textview_paddingleft), 0, 0, 0);
    }

    /**
     * Styles the eye button. In single-select mode the style follows the host's selection, and the
     * host is told which look was applied; otherwise it follows the post's eye flag.
     */
    public void setSyncLogShowStatus() {
        if (this.mViewConfig.isSingleSelect && MicroblogView.this.mOnClickSelect != null) {

            if (MicroblogView.this.mOnClickSelect.isSelectedId(MicroblogView.this.mMicroblogInfo.getId())) {
                this.mSyncLog.setBackgroundResource(R.drawable.diary_weibo_btn_pressed);
                this.mSyncLog.setText(getResources().getString(R.string.weibo_cancel_choose_best));
                this.mSyncLog.setTextColor(getResources().getColor(R.color.weibo_mood_list_sync_log_textview_text_color_pressed));
                MicroblogView.this.mOnClickSelect.selectedView(this);

            } else {
                this.mSyncLog.setBackgroundResource(R.drawable.diary_weibo_btn_normal);
                this.mSyncLog.setText(getResources().getString(R.string.weibo_choose_best));
                this.mSyncLog.setTextColor(getResources().getColor(R.color.weibo_mood_list_sync_log_textview_text_color_normal));
                MicroblogView.this.mOnClickSelect.unSelectedView(this);
            }
            // Once disabled here, the button stays disabled; nothing in this class enables it
            // again.
            if (!MicroblogView.this.mOnClickSelect.canChange()) {
                this.mSyncLog.setEnabled(false);
            }

        } else {
            if (this.mMicroblogInfo.isEyeChecked()) {
                this.mSyncLog.setBackgroundResource(R.drawable.diary_weibo_btn_pressed);
                this.mSyncLog.setText(getResources().getString(R.string.weibo_mood_list_item_cancel_sync_log));
                this.mSyncLog.setTextColor(getResources().getColor(R.color.weibo_mood_list_sync_log_textview_text_color_pressed));
            } else {
                this.mSyncLog.setBackgroundResource(R.drawable.diary_weibo_btn_normal);
                this.mSyncLog.setText(getResources().getString(R.string.weibo_mood_list_item_sync_log));
                this.mSyncLog.setTextColor(getResources().getColor(R.color.weibo_mood_list_sync_log_textview_text_color_normal));
            }
        }
        // Padding is reapplied last because setBackgroundResource can replace it with the
        // drawable's padding.
        this.mSyncLog.setPadding(this.mContextResources.getDimensionPixelOffset(R.dimen.weibo_mood_list_sync_log_textview_paddingleft), 0, 0, 0);


    }


    /**
     * Does nothing until initSecretView has read a visibility. Follow opens the follow flow for
     * the author; every other type opens the reward flow with REQUEST_CODE_DO_REWARD.
     */
    private void secretHandle() {
        if (microblogVisibility != null) {
            String secretType = microblogVisibility.getType();
            if (secretType.equals("follow")) {
                SecretUnlockManager.handleSecretFollowClick(getContext(), mMicroblogInfo.getUid(), null);
            } else {
                android.app.Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
                SecretUnlockManager.handleSecretRewardClick(activity, mMicroblogInfo, microblogVisibility.getType(),
                        WeiboConstant.REQUEST_CODE_DO_REWARD);
            }

        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FriendshipUserManager.Instance.removeImFriendDataChangeObserver(this);
    }

    @Override
    public void onUpdateViewByIMFriendData(long uid) {
        if (mMicroblogInfo != null && mMicroblogInfo.getUid() == uid) {
            if (getVisibility() == View.VISIBLE) {
                updateInitSecretView();
            }
        }
    }

    /**
     * Overridable step behind onUpdateViewByIMFriendData.
     */
    protected void updateInitSecretView() {
        initSecretView();
    }

    public ViewGroup getTitleHeaderView() {
        return mTitleContainer;
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is rethrown as is; the RuntimeException return
        // type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
