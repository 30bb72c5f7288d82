/*
 * Shows a bottom popup of extra actions for one microblog post and dims the activity window while
 * it is open. The constructor measures how much of the window's bottom is hidden, inflates the
 * layout and hands its bottom container to MoreActionBottomView, which calls back through the
 * bridge methods below. Each bridge method dismisses the popup and passes the action on to the
 * detail-page listener, a delete dialog or a report helper. Collect and call-praise are refused
 * with a toast while the post's publish type is non-zero. The dismiss listener restores full
 * window opacity however the popup closes.
 */
package com.nd.android.weiboui.dialog;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.android.weiboui.widget.weibo.footerView.CustomDetailFooterView;
import com.nd.android.weiboui.widget.weibo.moreAction.MoreActionBottomView;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;

import utils.EventAspect;

public class MoreActionWindow implements View.OnClickListener, MoreActionBottomView.IMoreActionBridge {

    private Activity mActivity;
    private MicroblogInfoExt mMicroblog;
    // 按钮点击的监听器
    private CustomDetailFooterView.DetailPageActionListener mDetailPageListener;
    private MoreActionBottomView mMoreActionBottomView;
    private DeleteTweetDialog mDelTweetDlg;
    private Window mWindow;
    /**
     * Height in pixels of the strip at the window bottom that lies outside the visible display
     * frame; show lifts the popup by this much.
     */
    private int mYOffset;
    private PopupWindow mPopupWindow;
    protected ViewConfig mViewConfig;

    public MoreActionWindow(Activity activity, MicroblogInfoExt microblogInfo,
                            final CustomDetailFooterView.DetailPageActionListener listener,
                            ViewConfig viewConfig) {
        mActivity = activity;
        mDetailPageListener = listener;
        mWindow = activity.getWindow();
        mMicroblog = microblogInfo;
        mViewConfig = viewConfig;

        Rect r = new Rect();
        mWindow.getDecorView().getWindowVisibleDisplayFrame(r);
        int h = mWindow.getDecorView().getHeight();
        // Example: a decor view 1920 px high with a visible frame ending at 1776 gives 144, so the
        // popup is raised above the covered strip.
        mYOffset = h - r.bottom;// 窗口底部被遮挡的高度

        View parent = LayoutInflater.from(activity).inflate(R.layout.weibo_view_detail_more, null);
        initView(parent);
        mPopupWindow = ToastUtils.getPopupWindow(parent, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Every dismissal, whether from the cancel button or an action handler, goes through this
        // listener and undoes the dimming set in show.
        mPopupWindow.setOnDismissListener(mDismissListener);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initView(View parent) {
        LinearLayout llBottom = (LinearLayout) parent.findViewById(R.id.llBottom);
        mMoreActionBottomView = new MoreActionBottomView(mActivity, mMicroblog, llBottom, this, mViewConfig);

        parent.findViewById(R.id.btCancel).setOnClickListener(this);
    }

    /**
     * The bottom view gets the post passed here, but the action handlers still read mMicroblog
     * from the constructor.
     */
    public void show(MicroblogInfoExt microblogInfo, View anchorView) {
        mMoreActionBottomView.setMicroblogInfo(microblogInfo);
        if (mPopupWindow != null) {
            // BOTTOM gravity pins the popup to the window's lower edge, and the y offset moves it
            // up past the hidden strip.
            mPopupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_VERTICAL, 0, mYOffset);
            // Dims the whole activity window to half opacity behind the popup until onDismiss
            // resets it.
            backgroundAlpha(0.5f);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btCancel) {
            mPopupWindow.dismiss();
        }
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.alpha = bgAlpha;
        mWindow.setAttributes(lp);
    }

    /**
     * Resets the window alpha to 1 so the activity is no longer dimmed after the popup closes.
     */
    private PopupWindow.OnDismissListener mDismissListener = new PopupWindow.OnDismissListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    };

    /**
     * Returns true when the refusal toast is shown or the listener takes the event. It returns
     * false only for publish type 0 with no listener, and in that case the popup has still been
     * dismissed.
     */
    @Override
    public boolean onFavoriteItemClicked() {
        boolean isHandled = false;
        if (mMicroblog.getPublishType() != 0) {
            //看不到的，提示在客户端上看不到的消息
            ToastUtils.display(mActivity, mActivity.getString(R.string.weibo_privacy_forbid_collect));
            return true;
        } else {
            mPopupWindow.dismiss();
        }

        if (mDetailPageListener != null) {
            mDetailPageListener.handleCollectClickEvent();
            isHandled = true;
        }
        return isHandled;
    }

    @Override
    public boolean onCallPraiseItemClicked() {
        boolean isHandled = false;
        if (mMicroblog.getPublishType() != 0) {
            //看不到的，提示在客户端上看不到的消息
            ToastUtils.display(mActivity, mActivity.getString(R.string.weibo_privacy_forbid_call_somebody_praise));
            return true;
        } else {
            mPopupWindow.dismiss();
        }

        if (mDetailPageListener != null) {
            mDetailPageListener.handleCallPraiseClickEvent();
            isHandled = true;
        }
        return isHandled;
    }

    @Override
    public boolean onDeleteItemClicked() {
        mPopupWindow.dismiss();
        // The delete dialog is built once, on first use, and reused afterwards; it is bound to the
        // id of the constructor's post.
        if (mDelTweetDlg == null) {
            mDelTweetDlg = new DeleteTweetDialog(mActivity, mMicroblog.getId(), true, mViewConfig);
        }
        mDelTweetDlg.show();
        return true;
    }

    @Override
    public boolean onReportItemClicked() {
        mPopupWindow.dismiss();
        // Needs a non-null mViewConfig, since its bizContextId is read here.
        WeiboUtil.report(mActivity, mMicroblog.getId(), mViewConfig.bizContextId);
        EventAspect.statisticsEvent(mActivity, "social_weibo_action_report", null);
        return true;
    }

    @Override
    public boolean onShareItemClicked() {
        mPopupWindow.dismiss();
        if (mDetailPageListener != null) {
            mDetailPageListener.handleShareClickEvent();
        }
        // Reports the event as handled even when no listener is set.
        return true;
    }
}
