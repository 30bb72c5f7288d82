/*
 * Default user row made of an avatar, a name, a pin icon and an optional extra view. A microblog
 * bind loads the avatar, wires the avatar click to the author's home page and sets the name. It
 * also registers the row as an observer on each business nickname provider. For signed-in users, a
 * name lookup runs on an io thread and writes back on the main thread only if the name view still
 * carries the same uid tag. Nickname callbacks append to the base name saved under
 * TAG_KEY_NICK_NAME, and the observers are removed when the view leaves its window.
 */
package com.nd.android.weiboui.widget.userConfig;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.leadership.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.android.ucx.BusinessNickNameHelper;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.social3.org.UserInfo;
import com.nd.weibo.GlobalSetting;

import java.lang.ref.WeakReference;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户信息简单使用头像+姓名
 */
@SuppressWarnings("FieldCanBeLocal")
public class UserNormalContainerView extends LinearLayout implements IUserInfoView, View.OnClickListener, IKvDataObserver {

    private static final String TAG = UserNormalContainerView.class.getSimpleName();

    /**
     * Tag key for the base display name that nickname callbacks append to; the plain tag holds the
     * uid that results are compared against.
     */
    public static final int TAG_KEY_NICK_NAME = R.id.async_name_loader_nick;
    private ImageView mIvAvatar;
    private TextView mTvName;
    private ViewGroup mLlContainer;
    /**
     * The extra view is added only on the first bind of either kind; later binds never move or
     * replace it.
     */
    private boolean mIsFirstBind = true;

    private ImageView mTopImageview;

    public UserNormalContainerView(Context context) {
        super(context);
        init();
    }

    public UserNormalContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserNormalContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Inflates the layout into this view and caches its children, so every field is set before any
     * bind.
     */
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.weibo_view_user_normal_container, this, true);
        mIvAvatar = (ImageView) findViewById(R.id.ivAvatar);
        mTvName = (TextView) findViewById(R.id.tvName);
        mTopImageview = (ImageView) findViewById(R.id.ivTop);
        mLlContainer = (ViewGroup) findViewById(R.id.llContainer);
        setOrientation(HORIZONTAL);
        mTopImageview.setImageResource(R.drawable.social_publish_icon_top);
    }

    @Override
    public void bindMicroblogInfo(MicroblogInfoExt microblogInfo, ViewConfig viewConfig, View insertView) {
        if (mIsFirstBind) {
            mIsFirstBind = false;
            if (insertView != null) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams
                        .WRAP_CONTENT);
                // On this path the extra view gets a small top margin.
                lp.setMargins(0, getContext().getResources().getDimensionPixelOffset(R.dimen.weibo_margin_small), 0, 0);
                mLlContainer.addView(insertView, lp);
            }
        }

        long uid = microblogInfo.getUid();
        WeiboUtil.avatarLoader(getContext(), uid, mIvAvatar);
        if (viewConfig.isCanClickAvatar) {
            mIvAvatar.setOnClickListener(this);
        } else {
            mIvAvatar.setOnClickListener(null);
        }
        // onClick reads this Long tag to open the home page.
        mIvAvatar.setTag(uid);

        //游客模式直接使用微博中的用户昵称
        if (GlobalSetting.isGuestMode()) {
            // If the post has no embedded user, the uid itself is shown as the name.
            if (microblogInfo.getUser() != null) {
                mTvName.setText(microblogInfo.getUser().getNickname());
            } else {
                mTvName.setText(uid + "");
            }
        } else {
            // Signed-in users go through the cache and async lookup path.
            userNameShowDealWith(uid, microblogInfo.getmDisplayName());
        }

        // Registration is keyed by the uid string, and onChange applies only callbacks whose uid
        // matches the name view's tag.
        List<IKvDataProvider> kvDataProviderBases = BusinessNickNameHelper.getBusinessNickNameProvider();
        if (kvDataProviderBases != null) {
            for (IKvDataProvider kvDataProviderBase : kvDataProviderBases) {
                kvDataProviderBase.addObserver(uid + "", this);
            }
        }

        showTopicPartitionTopIcon(microblogInfo, viewConfig);
    }

    /**
     * 创建获取用户显示信息的Observable。
     */

    public Observable<UserInfoExt> getUserInfoObservable(final long uid) {
        // The lookup runs on the thread that subscribes. An empty display name falls back to the
        // uid, so uid 1001 with no name gives "1001". Any exception is printed and passed to
        // onError, so a failed lookup emits no item.
        return Observable.create(new Observable.OnSubscribe<UserInfoExt>() {

            @Override
            public void call(Subscriber<? super UserInfoExt> subscriber) {
                try {

                    UserInfoExt info = new UserInfoExt();
                    info.displayName = UserAdapterHelper.getDisplayName(UserExt.getUserFromUc(uid, false));
                    if (TextUtils.isEmpty(info.displayName)) {
                        info.displayName = uid + "";
                    }
                    info.uid = uid;
                    // This is the display name followed by any business nickname, styled for the
                    // name view.
                    info.vipAndDisplay = getBusinessNameById(uid, info.displayName);

                    subscriber.onNext(info);

                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 用户名称通用处理
     *
     * @param readName 显示的数据
     */
    private void userNameShowDealWith(final long uid, String readName) {
        //用来比较的key
        mTvName.setTag(uid + "");
        // On a cache hit the cached name shows at once; otherwise the name from the post stays
        // until the async lookup delivers.
        final UserInfo userInfoFromCache = UserAdapterHelper.getUserInfoFromCache(uid);
        if (userInfoFromCache != null) {
            String displayName = UserAdapterHelper.getDisplayName(userInfoFromCache);
            mTvName.setText(displayName);
            //业务增值昵称增加时再接此值的拼接。
            mTvName.setTag(TAG_KEY_NICK_NAME, displayName);
        } else {
            mTvName.setText(readName);
            //业务增值昵称增加时再接此值的拼接。
            mTvName.setTag(TAG_KEY_NICK_NAME, readName);
        }
        // A weak reference keeps the pending lookup from holding the view alive after the row is
        // gone.
        final WeakReference<TextView> wrTextView = new WeakReference<>(mTvName);

        Observable<UserInfoExt> userInfoObservable = getUserInfoObservable(uid);
        // The lookup runs on the io scheduler and results arrive on the main thread, where views
        // may be touched. Errors are ignored, so the interim name stays.
        userInfoObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserInfoExt>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(final UserInfoExt userInfoExt) {
                        TextView tvInWr = wrTextView.get();
                        // Drops the result if the view is gone. The uid check compares against
                        // the view's current tag, so a recycled row ignores earlier lookups.
                        if (tvInWr != null && (userInfoExt.uid + "").equals(tvInWr.getTag())) {
                            tvInWr.setText(userInfoExt.vipAndDisplay);
                            //业务增值昵称增加时再接此值的拼接。
                            tvInWr.setTag(TAG_KEY_NICK_NAME, userInfoExt.displayName);
                        }
                    }
                });
    }

    @Override
    public void bindMicroblogInfo(MicroblogInterActionExt microblogInterAction, ViewConfig viewConfig, View insertView) {
        if (mIsFirstBind) {
            mIsFirstBind = false;
            if (insertView != null) {
                // Unlike the microblog path, the extra view is added here without a top margin.
                mLlContainer.addView(insertView);
            }
        }
        long uid = microblogInterAction.getUid();
        ContentServiceAvatarManager.displayAvatar(uid, mIvAvatar);
        if (viewConfig.isCanClickAvatar) {
            mIvAvatar.setOnClickListener(this);
        } else {
            mIvAvatar.setOnClickListener(null);
        }
        mIvAvatar.setTag(uid);
        // The name tag here is the Long uid, not the String the microblog path sets. This path
        // registers no nickname observers and leaves the pin icon unchanged.
        mTvName.setTag(uid);
        UserAdapterHelper.displayUser(uid, mTvName);
    }

    @Override
    public View getView() {
        return this;
    }


    /**
     * 获取增值服务昵称。
     */
    private SpannableString getBusinessNameById(long uid, String display) {
        // Appends the nickname to the display text before styling; for example, "abc" and "x"
        // become "abcx".
        String name = BusinessNickNameHelper.getBusinessNickName(uid + "");
        return getBusinessName(display + name);
    }

    /**
     * 根据上下文获取业务增值昵称
     */
    private SpannableString getBusinessName(String display) {
        int drawablePadding = getContext().getResources().getDimensionPixelSize(R.dimen.weibo_vip_margin);
        //图标大小取文字大小的0.8倍
        int drawableMeasureSize = Math.round(mTvName.getTextSize() * 0.8f);
        return BusinessNickNameHelper.getBusinessNickNameSpannableString(getContext(), display, drawablePadding, drawableMeasureSize);
    }

    /**
     * 显示带业务昵称的名称
     */
    private void showTvWithNickName(String display){

        mTvName.setText(getBusinessName(display));
    }

    /**
     * 微博属于大圈中且不在详情页时，显示置顶icon
     */
    private void showTopicPartitionTopIcon(MicroblogInfoExt microblogInfoExt, ViewConfig viewConfig) {
        if (microblogInfoExt.isUsePartition() && !viewConfig.isMicroblogDetail) {
            mTopImageview.setVisibility(VISIBLE);
        } else {
            mTopImageview.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The Long uid tag set at bind time picks the home page to open.
        if (v == mIvAvatar) {
            WeiboActivityUtils.toMicroblogHomePageActivity(getContext(), (Long) v.getTag());
        }
    }

    @Override
    public void onChange(KvDataProviderBase kvDataProviderBase, String uid, String nickName) {
        WeiboLogTool.i(TAG, "回调uid的值为:" + uid + "业务昵称的值为:" + nickName);
        // A callback is applied only when its uid equals the name view's tag, so a recycled row
        // ignores nicknames for earlier users. The nickname is appended to the saved base name,
        // not to the current text, so repeated callbacks do not stack.
        if (nickName != null && mTvName.getTag() != null && mTvName.getTag().equals(uid)) {
            showTvWithNickName(mTvName.getTag(TAG_KEY_NICK_NAME) + nickName);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering from every provider stops callbacks into a detached view; the row
        // registers again on its next microblog bind.
        List<IKvDataProvider> kvDataProviderBases = BusinessNickNameHelper.getBusinessNickNameProvider();
        if (kvDataProviderBases != null) {
            for (IKvDataProvider kvDataProviderBase : kvDataProviderBases) {
                kvDataProviderBase.removeObserver(this);
            }
        }
    }

    /**
     * Result of one lookup: the uid for matching against the view tag, the plain name kept as the
     * base for nickname callbacks, and the styled text that is shown.
     */
    static class UserInfoExt {
        long uid;

        String displayName;
        SpannableString vipAndDisplay;
    }
}
