/*
 * Shows the header of a user's microblog home page: avatar, name with business nickname,
 * background image, following and fan counts, and a follow button for other users. onAttach reads
 * the uid, and onCreateView routes through RbacAspect into createHeaderView, which inflates the
 * views and registers receivers and observers. The host calls onRefresh, which starts
 * GetUserCounterInfo; it first publishes the cached profile for the name and background, then
 * loads the counters for the counts and the follow button. Follow taps pass an RBAC check into
 * performFollowAction, which starts MoreActionTask, and isQuickClick keeps to one such task at a
 * time. onDestroyView removes everything registered along the way.
 */
package com.nd.android.weiboui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.weibo.bean.relation.MicroblogIdol;
import com.nd.android.weibo.bean.user.MicroblogUserCounterInfo;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.activity.MicroblogHomePageActivity;
import com.nd.android.weiboui.business.FriendshipUserManager;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.common.NetWorkUtils;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.utils.weibo.HeadImageLoader;
import com.nd.android.weiboui.utils.weibo.OptimizeUtil;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.app.factory.leadership.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.android.ucx.BusinessNickNameHelper;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.rbac.aspect.RbacAspect;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.social.rbac.aspect.annotation.RbacUpdate;
import com.nd.social3.org.UserInfo;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import utils.EventAspect;

/**
 * 个人微博主页Header Fragment
 */
public class DefaultHeadFragment extends Fragment implements View.OnClickListener, IKvDataObserver,
        FriendshipUserManager.IUpdateFriendDataChange {
    private static final String    TAG = "DefaultHeadFragment";
    /**
     * Join-point descriptors built once in the static initializer; onCreateView and
     * getFollowAuthority pass them to Factory.makeJP on every call.
     */
    private static JoinPoint.StaticPart sCreateViewPart;
    private static JoinPoint.StaticPart sFollowAuthorityPart;
    /**
     * Set when a follow or unfollow task starts and cleared in MoreActionTask.onPostExecute, so
     * taps on the follow button while a request is running are ignored.
     */
    private boolean isQuickClick = false;
    /**
     * True when the shown uid is the logged-in user or no uid was given; it decides whether the
     * follow button is shown and which receiver or observer createHeaderView registers.
     */
    private boolean isMy = false;
    private Activity mActivity;

    /**
     * Uid of the shown user; 0 until it comes from the arguments or onRefresh, and checkUid then
     * replaces 0 with the logged-in uid.
     */
    private long mUid;
    /**
     * Counters from the last GetUserCounterInfo run; null before it finishes, after a failed
     * request, or in guest mode. Follow actions change its followed flag and fan count in place.
     */
    private MicroblogUserCounterInfo mMicroblogUserPage;

    private ImageView mIvAvatar;
    private ImageView mIvBackground;
    private TextView mTvName;
    private TextView mTvFollow;
    private TextView mTvFollowing;
    private TextView mTvFollower;
    private RelativeLayout mFlowContainer;
    private RelativeLayout mRlContainer;
    /**
     * False right after the view is created, so the first onRefresh adds the flower widget itself
     * instead of firing the refresh event; later refreshes fire the event.
     */
    private boolean mIsNeedRefreshFlower = true;
    /**
     * Comes from the user's weibo_header_hide ext info; when true the content and relation rows
     * are hidden and onRefresh skips the flower handling.
     */
    private boolean mHideContent = false;
    private View mRlContent;

    /**
     * Local broadcast action that mChangeAvatarReceiver listens for on the user's own page.
     */
    public static final String CHANGE_AVATAR_BROADCAST = "com.nd.android.weiboui.changeAvatar";
    /**
     * Background height in pixels, shared by all instances and computed once; -1 means not yet
     * computed.
     */
    private static int sBackgroundImgHeight = -1;
    /**
     * Display name without the business nickname, kept so onChange can append a new nickname value
     * to it.
     */
    private String mName;
    private View mllRelation;

    /**
     * Request codes passed to the relation-list screens opened from onClick.
     */
    public static final int REQUEST_TO_FOLLOWING = 768;
    public static final int REQUEST_TO_FOLLOWER = 769;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DefaultHeadFragment.java", DefaultHeadFragment.class);
        // Describes the execution of the public onCreateView(LayoutInflater, ViewGroup, Bundle)
        // that is handed to RbacAspect through the join point.
        sCreateViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.nd.android.weiboui.fragment.DefaultHeadFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 142);
        // Describes the execution of the private, argument-less getFollowAuthority used for the
        // RBAC permission check.
        sFollowAuthorityPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getFollowAuthority", "com.nd.android.weiboui.fragment.DefaultHeadFragment",
                "", "", "", "void"), 600);
    }

    public DefaultHeadFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	/**
	 * Reads the uid argument. Without an arguments bundle, mUid stays 0 and isMy stays false until
	 * onRefresh supplies a uid.
	 */
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        Bundle arg = getArguments();
        if (arg != null) {
            mUid = arg.getLong("uid", 0);
            checkUid();
        }
    }

    /**
     * Treats uid 0 as the current user. For example, with logged-in uid 42, mUid 0 gives isMy true
     * and mUid 42; mUid 7 gives isMy false and is kept.
     */
    private void checkUid() {
        if (mUid == GlobalSetting.getUid() || mUid == 0) {
            isMy = true;
            mUid = GlobalSetting.getUid();
        } else {
            isMy = false;
        }
    }

    //视图创建经由RBAC切面执行
    @Override
    @RbacUpdate(componentIds = "com.nd.social.weibo")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds a join point with the real arguments and hands RbacAspect a closure over the
        // fragment, the arguments and that join point. The closure's run calls createHeaderView,
        // and the aspect's result is returned as the view.
        try {
            JoinPoint point = Factory.makeJP(sCreateViewPart, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            RbacAspect aspect = RbacAspect.aspectOf();
            Object[] args = {this, inflater, container, savedInstanceState, point};
            return (View) aspect.updateRbac(new DefaultHeadFragment$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // rethrow lets any Throwable from the aspect, checked or not, propagate unchanged,
            // without wrapping or declaring it.
            throw rethrow(thrown);
        }
    }

    /**
     * Body of onCreateView, static with the fragment passed in so the closure can call it. isMy
     * must already be set by onAttach, because it chooses between the avatar-change receiver for
     * the own page and the friend-data observer for other users.
     */
    static final View createHeaderView(DefaultHeadFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(fragment.getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("microblog_eventbus_key_follow_changed");
        // Unregistered in onDestroyView; its handler only updates the header on other users'
        // pages.
        localBroadcastManager.registerReceiver(fragment.mUnlockReceiver, intentFilter);

        View view = inflater.inflate(R.layout.weibo_list_header_homepage, container,false);
        fragment.mRlContainer = (RelativeLayout) view.findViewById(R.id.rlContainer);
        fragment.mFlowContainer = (RelativeLayout) view.findViewById(R.id.rlFlowerContainer);
        fragment.mIvBackground = (ImageView) view.findViewById(R.id.ivBackground);
        fragment.mRlContent = view.findViewById(R.id.rlContent);
        fragment.mllRelation = view.findViewById(R.id.llRelation);
        fragment.mIvAvatar = (ImageView) view.findViewById(R.id.ivAvatar);
        fragment.mTvName = (TextView) view.findViewById(R.id.tvName);
        fragment.mTvFollow = (TextView) view.findViewById(R.id.btFollow);
        fragment.mTvFollowing = (TextView) view.findViewById(R.id.tvFollowing);
        fragment.mTvFollower = (TextView) view.findViewById(R.id.tvFollower);
        // Makes the next onRefresh add the flower widget directly rather than firing the refresh
        // event.
        fragment.mIsNeedRefreshFlower = false;

        fragment.mTvFollowing.setOnClickListener(fragment);
        fragment.mTvFollower.setOnClickListener(fragment);
        fragment.mTvFollow.setOnClickListener(fragment);
        fragment.mIvAvatar.setOnClickListener(fragment);

        // onDestroyView unregisters mChangeAvatarReceiver under the same isMy test, so the two
        // must agree.
        if (fragment.isMy) {
            LocalBroadcastManager.getInstance(fragment.mActivity).registerReceiver(fragment.mChangeAvatarReceiver,
                    new IntentFilter(CHANGE_AVATAR_BROADCAST));
        } else {
            FriendshipUserManager.Instance.addImFriendDataChangeObserver(fragment);
        }
        return view;
    }

    /**
     * Undoes the registrations made in createHeaderView and onProgressUpdate: the follow-changed
     * receiver, the avatar receiver on the own page, this fragment as observer of every
     * business-nickname provider, and the friend-data observer, which is removed on every page.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        localBroadcastManager.unregisterReceiver(mUnlockReceiver);
        if (isMy) {
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mChangeAvatarReceiver);
        }


        // A null provider list means there are no observers to remove.
        List<IKvDataProvider> list = BusinessNickNameHelper.getBusinessNickNameProvider();

        if (list != null) {
            for (IKvDataProvider iKvDataProvider : list) {
                iKvDataProvider.removeObserver(this);
            }
        }

        FriendshipUserManager.Instance.removeImFriendDataChangeObserver(this);
    }

    /**
     * Loads the header data and is called by the host with a fallback uid, which is used only when
     * no uid came from the arguments. mHideContent here still holds the value from the previous
     * load, so the first call handles the flowers even if this profile turns out to be hidden.
     */
    public void onRefresh(long mUids) {
        if (mUid == 0) {
            mUid = mUids;
            checkUid();
        }
        WbAsyncTask.executeOnExecutor(new GetUserCounterInfo());

        if (!mHideContent && !GlobalSetting.isGuestMode()){
            if (mIsNeedRefreshFlower) {
                MapScriptable param = new MapScriptable();
                param.put("uid", mUid);
                AppFactory.instance().triggerEvent(mActivity, "f_refresh_flower_receive_count", param);
            } else {
                // When configuration hides the flower button, the flag stays false, so later
                // refreshes also end here and do nothing.
                if (!WeiboComponent.PROPERTY_HOMEPAGE_FLOWER_BUTTON_HIDE) {
                    // Keeps a second flower widget out of a container that already holds one.
                    if (mFlowContainer.getChildCount() == 0){
                        addFlowerView();
                    }
                    mIsNeedRefreshFlower = true;
                }
            }
        }

    }

    /**
     * Applies mHideContent once the cached profile has arrived. When hidden, it collapses the
     * content and relation rows and notifies a MicroblogHomePageActivity host. When shown, it sets
     * the counts to 0/0 until the counters load, adds the flower widget if allowed and absent, and
     * loads the size-120 avatar.
     */
    private void initComponentValue() {
        if (mHideContent) {
            mRlContent.setVisibility(View.GONE);
            mllRelation.setVisibility(View.GONE);
            if (mActivity instanceof MicroblogHomePageActivity) {
                ((MicroblogHomePageActivity)mActivity).onHideContent();
            }
        } else {
            mRlContent.setVisibility(View.VISIBLE);
            mllRelation.setVisibility(View.VISIBLE);
            setRelationInfo(0, 0);

            if (!WeiboComponent.PROPERTY_HOMEPAGE_FLOWER_BUTTON_HIDE && !GlobalSetting.isGuestMode()
                    && mFlowContainer.getChildCount() == 0) {
                addFlowerView();
            }
            ContentServiceAvatarManager.displayAvatar(mUid, mIvAvatar, CsManager.CS_FILE_SIZE.SIZE_120);
        }
    }

    /**
     * Asks the app factory synchronously for a flower-circle widget for mUid. It is added only
     * when the first result's widget entry is a View; a null result, an empty result or a non-View
     * entry adds nothing.
     */
    private void addFlowerView() {
        MapScriptable param = new MapScriptable();
        param.put("uid", mUid);
        MapScriptable[] result = AppFactory.instance().triggerEventSync(mActivity, "f_get_flower_circle_view", param);
        if (result != null && result.length > 0) {
            Object out = result[0].get("widget");
            if (out instanceof View) {
                mFlowContainer.addView((View) out);
            }
        }
    }

    /**
     * Nickname-provider callback, registered for mUid in onProgressUpdate after mName is set. A
     * non-null value is appended to mName and shown styled; a null value leaves the name as it is.
     */
    @Override
    public void onChange(KvDataProviderBase dataProviderBase, String key, String value) {
        WeiboLogTool.i(TAG, "回调uid的值为:" + key + "业务昵称的值为:" + value);
        if (value != null) {
            String nickName = mName + value;
            showTvWithNickName(nickName);
        }
    }

    /**
     * Friend-data callback for other users' pages. It acts only for the shown uid once the
     * counters have loaded. It syncs the followed flag with FriendshipUserManager and moves the
     * fan count by one only when the flag flips: for example, 10 fans, not followed, now followed
     * gives 11. It then redraws without a toast.
     */
    @Override
    public void onUpdateViewByIMFriendData(long uid) {

        if (uid == mUid && mMicroblogUserPage != null) {
            if (FriendshipUserManager.Instance.isMyFollow(mUid)) {

                if (!mMicroblogUserPage.isFollowed()) {
                    mMicroblogUserPage.setFollowed(true);
                    mMicroblogUserPage.setFansNum(mMicroblogUserPage.getFansNum() + 1);
                }

            } else {
                if (mMicroblogUserPage.isFollowed()) {
                    mMicroblogUserPage.setFollowed(false);
                    mMicroblogUserPage.setFansNum(mMicroblogUserPage.getFansNum() - 1);
                }
            }
            setFollowShowStatus(false, null);
        }

    }

    /**
     * Two-stage load. The cached profile is published first, so the name and background appear
     * before the counters request finishes. onProgressUpdate applies the profile and onPostExecute
     * applies the counters.
     */
    private class GetUserCounterInfo extends  WbAsyncTask<Void, UserInfo, MicroblogUserCounterInfo> {

        public GetUserCounterInfo() {
            super(mActivity);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected MicroblogUserCounterInfo doInBackground(Void... params) {
            //取缓存
            UserInfo user = UserExt.getUserFromUc(mUid, false);
            // A null user is still published; onProgressUpdate then falls back to the uid as the
            // name.
            if (user == null) {
                WeiboLogTool.e(TAG, "get cache user uid = "+ mUid);
            }
            publishProgress(user);
            MicroblogUserCounterInfo microblogUserCounterInfo = null;
            //用户计数信息
            if (!GlobalSetting.isGuestMode()) {
                try {
                    long virtualOrgId = GlobalSetting.getVirtualOrgId();
                    long virtualVOrgId = GlobalSetting.getVirtualVOrgId();
                    microblogUserCounterInfo = MicroblogServiceFactory.INSTANCE.getMicroblogUserService().getUserPageInfo(mUid,virtualOrgId,virtualVOrgId);
                } catch (DaoException e) {
                    e.printStackTrace();
                    // Kept for onPostExecute, which uses it for the error toast; the result stays
                    // null.
                    mDaoException = e;
                }
            }

            return microblogUserCounterInfo;
        }

        @Override
        protected void onProgressUpdate(UserInfo... values) {
            super.onProgressUpdate(values);
            // Skips all UI work if the fragment was detached or the activity is finishing by the
            // time the update arrives.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            String name = "";
            if (values != null) {
                UserInfo user = values[0];
                if (user != null) {
                    Map<String, Object> extInfo = user.getExtInfo();
                    if (extInfo != null) {

                        // Header hiding changes only when the key is present. "1" hides the
                        // header; a non-numeric value is logged and counts as 0, which shows it.
                        if (extInfo.containsKey("weibo_header_hide")) {
                            int isHideHeader = 0;
                            try{
                                isHideHeader = Integer.parseInt((String) extInfo.get("weibo_header_hide"));
                            }catch(NumberFormatException e){
                                e.printStackTrace();
                            }
                            mHideContent = isHideHeader == 1;
                        }
                        //背景图
                        String headerImg = (String) extInfo.get("weibo_header_img");
                        if (!TextUtils.isEmpty(headerImg)) {
                            if (sBackgroundImgHeight == -1) {
                                // For example, a screen 1080 px wide gives 1080 * 2 / 5 = 432 px;
                                // later instances reuse the stored value.
                                sBackgroundImgHeight = getActivity().getResources().getDisplayMetrics().widthPixels * 2 / 5;
                            }
                            ViewGroup.LayoutParams layoutParams = mRlContainer.getLayoutParams();
                            if (layoutParams.height != sBackgroundImgHeight) {
                                layoutParams.height = sBackgroundImgHeight;
                            }

                            ImageLoader.getInstance().displayImage(
                                    WbCsUtils.getDownloadUrl(headerImg, WbCsUtils.ImageSize.SIZE_640), mIvBackground,
                                    GlobalSetting.getHomepageCacheOpt());
                        } else {
                            mIvBackground.setImageResource(R.drawable.weibo_profile_bg);
                        }
                    }
                    name = UserAdapterHelper.getDisplayName(user);
                }
            }
            // Falls back to the uid as text, for example "12345", when there is no user or no
            // display name.
            if (TextUtils.isEmpty(name)) {
                name = mUid + "";
            }
            // A non-empty business nickname is appended to the name and rendered styled; an empty
            // one leaves the plain name.
            String businessNickName = BusinessNickNameHelper.getBusinessNickName(mUid + "") ;
            String nickName = name + businessNickName;

            if (TextUtils.isEmpty(businessNickName)) {
                mTvName.setText(name);
            } else {
                showTvWithNickName(nickName);
            }
            mName = name;

            List<IKvDataProvider> list = BusinessNickNameHelper.getBusinessNickNameProvider();

            // Each provider reports nickname changes for this uid through onChange; onDestroyView
            // removes this fragment from the same providers.
            if (list != null) {
                for (IKvDataProvider iKvDataProvider : list) {
                    iKvDataProvider.addObserver(mUid + "", DefaultHeadFragment.this);
                }
            }

            // Runs after mHideContent is updated above, so the visibility reflects this profile.
            initComponentValue();
        }

        @Override
        protected void onPostExecute(MicroblogUserCounterInfo microblogUserPage) {
            super.onPostExecute(microblogUserPage);
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            mMicroblogUserPage = microblogUserPage;
            setFollowShowStatus(true, mDaoException);
            OptimizeUtil.log("个人主页信息", mBeginTime);
        }

    }

    /**
     * With counters, it shows the following and fan counts and, for another user, the follow or
     * cancel-follow label chosen by isFollowed. Without counters, other users get the follow
     * label, and when isToast is set outside guest mode, the message for daoException is shown.
     * The own page's follow button is never made visible here.
     */
    private void setFollowShowStatus(boolean isToast, DaoException daoException) {
        if (mMicroblogUserPage != null) {
            setRelationInfo(mMicroblogUserPage.getIdosNum(), mMicroblogUserPage.getFansNum());
            if (!isMy) {
                mTvFollow.setVisibility(View.VISIBLE);
                if (!mMicroblogUserPage.isFollowed()) {
                    mTvFollow.setText(R.string.weibo_following_ta);
                } else {
                    mTvFollow.setText(R.string.weibo_cancel_follow);
                }
            }
        } else {
            if (!isMy) {
                mTvFollow.setVisibility(View.VISIBLE);
                mTvFollow.setText(R.string.weibo_following_ta);
            }
            if (isToast) {
                if (!GlobalSetting.isGuestMode()) {
                    ToastUtils.display(mActivity, ErrMsgHelper.getDaoExceptionErrMsg(mActivity, daoException));
                }
            }
        }
    }

    /**
     * Passes the vip margin and a size of 80% of the name text size, rounded, to the span helper;
     * for example, 20 px text gives 16.
     */
    private void showTvWithNickName(String nickName) {
        int margin = getActivity().getResources().getDimensionPixelSize(R.dimen.weibo_vip_margin);
        int size = Math.round(mTvName.getTextSize() * 0.8f);
        SpannableString spannableString = BusinessNickNameHelper.getBusinessNickNameSpannableString(getActivity(), nickName, margin,size);
        mTvName.setText(spannableString);
    }

    /**
     * Formats the counts into the localized following and fan labels; initComponentValue passes 0,
     * 0 as placeholders.
     */
    private void setRelationInfo(int followingNum, int followerNum) {
        mTvFollowing.setText(String.format(getString(R.string.weibo_follow_num), followingNum));
        mTvFollower.setText(String.format(getString(R.string.weibo_fans_num), followerNum));
    }

    /**
     * Local state after a successful unfollow. It clears the followed flag and decrements the fans
     * only when above 0, so the count never goes negative; the fan label is rewritten only in that
     * case. The button then shows the follow label.
     */
    private void initFollowViewAndData() {
        if (mMicroblogUserPage != null) {
            mMicroblogUserPage.setFollowed(false);
            if (mMicroblogUserPage.getFansNum() > 0) {
                mMicroblogUserPage.setFansNum(mMicroblogUserPage.getFansNum() - 1);
                mTvFollower.setText(String.format(getString(R.string.weibo_fans_num), mMicroblogUserPage.getFansNum()));
            }
        }
        mTvFollow.setText(mActivity.getString(R.string.weibo_following_ta));

    }

    /**
     * Local state for a follow seen through the follow-changed action. It changes only when not
     * already followed, so repeated actions add at most one fan: for example, 5 becomes 6 once.
     */
    private void initUnfollowViewAndData() {
        if (mMicroblogUserPage != null && !mMicroblogUserPage.isFollowed()) {
            mMicroblogUserPage.setFollowed(true);
            mMicroblogUserPage.setFansNum(mMicroblogUserPage.getFansNum() + 1);
            mTvFollow.setText(mActivity.getString(R.string.weibo_unfollow));
            mTvFollower.setText(String.format(getString(R.string.weibo_fans_num), mMicroblogUserPage.getFansNum()));
        }
    }
    
    /**
     * Following and follower taps open the relation list with type 0 or 1 and the matching request
     * code, then record a statistics event. The follow button goes through the RBAC check, and an
     * avatar tap fires onClickPersonAvatar with the uid.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvFollowing) {
        	//关注列表统计
		    WeiboActivityUtils.toRelationShipActivity(mActivity,0, mUid, REQUEST_TO_FOLLOWING);
			EventAspect.statisticsEvent(mActivity, "social_weibo_homepage_action_view_following", null);
        } else if (id == R.id.tvFollower) {
        	//粉丝列表统计
        	WeiboActivityUtils.toRelationShipActivity(mActivity,1, mUid, REQUEST_TO_FOLLOWER);
			EventAspect.statisticsEvent(mActivity, "social_weibo_homepage_action_view_follower", null);
        } else if (id == R.id.btFollow) {
           getFollowAuthority();
        } else if (id == R.id.ivAvatar) {
            MapScriptable mapScriptable = new MapScriptable();
            mapScriptable.put("uid", mUid);
            AppFactory.instance().triggerEvent(mActivity, "onClickPersonAvatar", mapScriptable);
        }
        
    }

    //关注操作经由RBAC权限切面检查
    @RbacCheck(componentId = "com.nd.social.weibo",code = "com.nd.social.weibo_interaction_follow")
    private void getFollowAuthority(){
        // The follow action runs only through this closure, whose run calls performFollowAction;
        // RbacAspect.checkRbac receives it together with the join point.
        try {
            JoinPoint point = Factory.makeJP(sFollowAuthorityPart, this, this);
            RbacAspect aspect = RbacAspect.aspectOf();
            Object[] args = {this, point};
            aspect.checkRbac(new DefaultHeadFragment$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Chooses unfollow when the counters say followed, and follow otherwise, including when the
     * counters are missing. It records the matching statistics event and starts MoreActionTask;
     * isQuickClick blocks another start until that task's onPostExecute clears it.
     */
    static final void performFollowAction(DefaultHeadFragment fragment, JoinPoint point) {
        if (!fragment.isQuickClick) {
            fragment.isQuickClick = true;

            int action;
            if(fragment.mMicroblogUserPage != null && fragment.mMicroblogUserPage.isFollowed()){
                action = MoreActionTask.ACTION_UNFOLLOW;
                //取消关注统计
                EventAspect.statisticsEvent(fragment.mActivity, "social_weibo_homepage_action_unfollow", null);
            } else {
                action = MoreActionTask.ACTION_FOLLOW;
                //添加关注统计
                EventAspect.statisticsEvent(fragment.mActivity, "social_weibo_homepage_action_follow", null);
            }
            WbAsyncTask.executeOnExecutor(fragment.new MoreActionTask(action));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
    /**
     * Sends one follow or unfollow request for mUid off the UI thread, then updates the cache, the
     * header and a toast with the outcome.
     */
    private class MoreActionTask extends  WbAsyncTask<Void, Void, Boolean>{
    	public static final int ACTION_FOLLOW = 1;
    	public static final int ACTION_UNFOLLOW = 0;
    	private int mActionType;
    	public MoreActionTask (int type) {
    		super(getActivity());
    		mActionType = type;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
    	}

		@Override
		protected Boolean doInBackground(Void... params) {
			// Stays false for any action type other than the two constants.
			Boolean result = false;
			if (mActionType ==  ACTION_UNFOLLOW) {
				try {
					long virtualOrgId = GlobalSetting.getVirtualOrgId();
					long virtualVOrgId = GlobalSetting.getVirtualVOrgId();
					MicroblogIdol microblogIdol = MicroblogManager.INSTANCE.getMicroblogFriendshipService().unFollowUser(mUid,virtualOrgId,virtualVOrgId);
					if (microblogIdol != null) {
						result = true;
					}
				} catch (DaoException e) {
				    // An already-unfollowed user counts as success, so the header still switches
				    // to the follow state; any other error is kept for the toast.
				    if (ErrMsgHelper.getDaoExceptionErrCode(e).equals("MBLOG_USER_NOT_FOLLOWED")) {
                        result = true;
                    } else {
                        mDaoException = e;
                    }
				}
			} else if (mActionType ==  ACTION_FOLLOW){
				try {
                    long virtualOrgId = GlobalSetting.getVirtualOrgId();
                    long virtualVOrgId = GlobalSetting.getVirtualVOrgId();
                    MicroblogIdol microblogIdol = MicroblogManager.INSTANCE.getMicroblogFriendshipService().followUser(mUid,virtualOrgId,virtualVOrgId);
					if (microblogIdol != null) {
						result = true;
					}
				} catch (DaoException e) {
				    // An already-followed user counts as success; any other error is kept for the
				    // toast.
				    if (ErrMsgHelper.getDaoExceptionErrCode(e).equals("MBLOG_USER_FOLLOWED")) {
                        result = true;
                    } else {
                        mDaoException = e;
                    }
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
            // Returns early when the fragment is detached, which also leaves isQuickClick set.
            if (getActivity() == null){
                return;
            }
			if (result) {
				mMsg = new StringBuilder();
				if (mActionType ==  ACTION_UNFOLLOW) {
				    // Unfollow drops the cache entry, sends the follow-changed broadcast, and
				    // rolls back the local follow flag and fan count.
				    FriendshipUserManager.Instance.deleteCache(mUid);
				    BroadcastHelper.sendFollowChangedBroadCast(getActivity());
				    initFollowViewAndData();
					mMsg.append(getString(R.string.weibo_unfollow_success));
				} else if (mActionType ==  ACTION_FOLLOW){
				    // This branch does not change the counters or the button itself;
				    // initUnfollowViewAndData, reached through mUnlockReceiver on a follow-changed
				    // action, is what switches them.
				    FriendshipUserManager.Instance.updateCache(mUid);
				    BroadcastHelper.sendFollowChangedBroadCast(getActivity());
					mMsg.append(getString(R.string.weibo_follow_success));
				}
				ToastUtils.display(mActivity, mMsg.toString());
			} else {
				// On failure, a no-network toast is shown when offline; otherwise the message for
				// the stored DaoException is shown, which may be null when the service simply
				// returned no result.
				if (!NetWorkUtils.judgeNetWorkStatus(mActivity)) {
					ToastUtils.display(mActivity, R.string.weibo_net_warn_no_network);
				} else {
					ToastUtils.display(mActivity, ErrMsgHelper.getDaoExceptionErrMsg(mActivity, mDaoException));
				}
			}
			// Re-enables the follow button for the next tap.
			isQuickClick = false;
			OptimizeUtil.log(mActionType == ACTION_UNFOLLOW ? "取消关注" : "关注", mBeginTime);
		}
    }
    
    /**
     * Handles follow-changed actions. On another user's page, if FriendshipUserManager now lists
     * the user as followed, it moves the header to the followed state; it does nothing when
     * already followed. Unfollows are not handled here.
     */
    private BroadcastReceiver mUnlockReceiver = new BroadcastReceiver() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("microblog_eventbus_key_follow_changed")) {
                if (!isMy){
                    if (FriendshipUserManager.Instance.isMyFollow(mUid)) {
                        initUnfollowViewAndData();
                    }
                }
            }
        }
    };

    /**
     * Avatar change on the own page: it reloads the header avatar, notifies a
     * MicroblogHomePageActivity host, shows a success toast, and clears the cached avatar sizes.
     */
    private BroadcastReceiver mChangeAvatarReceiver = new BroadcastReceiver() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
        	
        	//清除缓存，重现加载图片
        	HeadImageLoader.clearAvatarCache(mUid, CsManager.CS_FILE_SIZE.SIZE_80, CsManager.CS_FILE_SIZE.SIZE_120);
            // The avatar view is null until createHeaderView has run.
            if(mIvAvatar != null){
                ContentServiceAvatarManager.displayAvatar(mUid, mIvAvatar, CsManager.CS_FILE_SIZE.SIZE_120);
            }
            
            if (mActivity instanceof MicroblogHomePageActivity) {
                ((MicroblogHomePageActivity)mActivity).onChangeAvatarSuccess();
            }
            
            ToastUtils.display(SdkManager.sharedManager().getApp(), R.string.weibo_change_avatar_success);
            
            // The larger sizes are cleared only after the header reload, while sizes 80 and 120
            // were cleared first so that the header fetches the new image.
            HeadImageLoader.clearAvatarCache(mUid, CsManager.CS_FILE_SIZE.SIZE_160, CsManager.CS_FILE_SIZE.SIZE_240, CsManager.CS_FILE_SIZE.SIZE_320, CsManager.CS_FILE_SIZE.SIZE_640);
        }
    };


}
