/*
 * Horizontal row that holds a user-info group view from the group view manager, followed by a pin
 * icon. The constructors fill a fixed set of request parameters and add the icon. The first
 * microblog bind asks the manager to create the group view and inserts it at index 0, so it sits
 * before the icon and takes the remaining width. Later binds ask the manager to rebind that same
 * view. Each microblog bind then shows or hides the pin icon, while interaction binds leave the
 * row as it was.
 */
package com.nd.android.weiboui.widget.userConfig;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.weibo.GlobalSetting;

import java.util.Map;

import utils.LanguageUtils;

/**
 * 用户信息与配置信息的混合view
 * <p>
 * {@link IUserInfoGroupView}
 * </p>
 */
@SuppressWarnings("FieldCanBeLocal")
public class UserConfigContainerView extends LinearLayout implements IUserInfoView {

    private static final String TAG = "UserConfigContainerView";

    /**
     * 用户配置信息
     */
    IUserInfoGroupView mIUserInfoGroupView;

    /**
     * Parameters sent with every create or rebind request. They are filled once in init with the
     * current user id, the type tag and, when set, the org id, and are not refreshed on later
     * binds.
     */
    private Map<String, String> mExtraParams = new ArrayMap<>(1);

    private ImageView mTopImageview;

    public UserConfigContainerView(Context context) {
        super(context);
        init();
    }

    public UserConfigContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserConfigContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Every constructor runs this, so the parameters and the pin icon exist before any bind.
     */
    protected void init() {
        setOrientation(HORIZONTAL);
        // -1 marks an unset org id, and in that case the key is left out instead of being sent as
        // -1.
        if (GlobalSetting.gsVOrgId != -1L) {
            mExtraParams.put("v_org_id", String.valueOf(GlobalSetting.gsVOrgId));
        }
        mExtraParams.put("suid", String.valueOf(GlobalSetting.getUid()));
        mExtraParams.put("type", "WEIBO");

        /*置顶图标*/
        mTopImageview = new ImageView(getContext());
        mTopImageview.setImageResource(R.drawable.social_publish_icon_top);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // For Arabic the gap is set as a start margin, so it falls on the leading side in
        // right-to-left layout; otherwise a plain left margin is used.
        if (LanguageUtils.isArabic()) {
            layoutParams.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.weibo_drawable_padding));
        } else {
            layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.weibo_drawable_padding);
        }
        mTopImageview.setLayoutParams(layoutParams);
        // The icon stays hidden until a bind decides, and it is the only child until the group
        // view is inserted before it.
        mTopImageview.setVisibility(GONE);

        addView(mTopImageview);
    }

    @Override
    public void bindMicroblogInfo(MicroblogInfoExt microblogInfo, ViewConfig viewConfig, View insertView) {
        //初始化
        IGroupViewManager manager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();
        // viewConfig and microblogInfo are read without checks, so both must be non-null. A null
        // group view means this is the first bind for this row.
        if (mIUserInfoGroupView == null) {
            mIUserInfoGroupView = manager.getGroupView(getContext(), viewConfig.componentKey,
                    microblogInfo.getUid(), mExtraParams, 0, insertView, microblogInfo.getmDisplayName());
            // Index 0 puts the group view ahead of the pin icon, and zero width with weight 1 lets
            // it take all the space the icon leaves.
            addView(mIUserInfoGroupView.getView(), 0,
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        } else {
            // Rebinding reuses the existing child, so repeated binds of a recycled row add no
            // further views.
            manager.bindGroupView(mIUserInfoGroupView, viewConfig.componentKey, microblogInfo.getUid(), mExtraParams, 0,
                    insertView, microblogInfo.getmDisplayName());
        }

        // This runs on both paths, so a recycled row never keeps a stale pin state.
        showTopicPartitionTopIcon(microblogInfo, viewConfig);
    }

    /**
     * Interaction records get no content here, and the row keeps whatever it showed before.
     */
    @Override
    public void bindMicroblogInfo(MicroblogInterActionExt microblogInterAction, ViewConfig microblog, View insertView) {
        // do Nothing!
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * 微博属于大圈中且不在详情页时，显示置顶icon
     */
    private void showTopicPartitionTopIcon(MicroblogInfoExt microblogInfoExt, ViewConfig viewConfig) {
        // For example, a partition post in a feed shows the icon, while the same post on its
        // detail page hides it.
        if (microblogInfoExt.isUsePartition() && !viewConfig.isMicroblogDetail) {
            mTopImageview.setVisibility(VISIBLE);
        } else {
            mTopImageview.setVisibility(GONE);
        }

    }
}
