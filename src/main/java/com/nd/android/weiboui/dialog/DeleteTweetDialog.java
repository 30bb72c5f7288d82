/*
 * Builds a confirm dialog for deleting one microblog and, once the user confirms, performs the
 * deletion in the background. The constructor sets the title, the message and the cancel and
 * confirm buttons. The confirm handler checks the network first and starts DeleteMyTweetTask only
 * when a network is available. The task deletes the microblog on the server and then removes the
 * local cache entry. Back on the main thread it shows a toast, broadcasts the deletion and, if
 * requested, finishes the host activity.
 */
package com.nd.android.weiboui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.dao.MicroBlogInfoDao;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.common.NetWorkUtils;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.utils.weibo.OptimizeUtil;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

public class DeleteTweetDialog extends MaterialDialog.Builder {

    private Context mContext;
    private String mTweetId;
    private ViewConfig mViewConfig;
    /**
     * When true, the activity behind the builder's context is finished after a successful delete.
     */
    private boolean mNeedFinish;

    public DeleteTweetDialog(Context context, String tweetId, boolean needFinish, ViewConfig viewConfig) {
        super(context);
        this.mContext = context;
        this.mTweetId = tweetId;
        this.mNeedFinish = needFinish;
        this.mViewConfig = viewConfig;
        setDisplay();
        setListener();
        title(R.string.weibo_delete_weibo);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setDisplay() {
        content(R.string.weibo_sure_delete_tweet);
    }

    public void setListener() {
        negativeText(mContext.getResources().getString(R.string.weibo_cancel));
        positiveText(mContext.getResources().getString(R.string.weibo_confirm));
        onPositive(new MaterialDialog.SingleButtonCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                // With no network, the dialog shows a warning and closes without starting the
                // task, so nothing is deleted.
                if (!NetWorkUtils.judgeNetWorkStatus(mContext)) {
                    ToastUtils.display(R.string.weibo_net_warn_no_network);
                    materialDialog.dismiss();
                } else {
                    WbAsyncTask.executeOnExecutor(new DeleteMyTweetTask(mContext), new Void[0]);
                    materialDialog.dismiss();
                }

            }
        });
    }


    /**
     * mDaoException and mBeginTime are not declared here; they come from WbAsyncTask.
     */
    private class DeleteMyTweetTask extends WbAsyncTask<Void, Void, Boolean> {

        public DeleteMyTweetTask(Context ctx) {
            super(ctx);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                long orgId = GlobalSetting.getVirtualOrgId();
                long virtualOrgId = GlobalSetting.getVirtualVOrgId();
                MicroblogManager.INSTANCE.getMicroBlogService().deleteMicroblog(mTweetId, orgId, virtualOrgId, mViewConfig.bizContextId);
                new MicroBlogInfoDao().deleteCache(mTweetId);
            } catch (DaoException e) {
                e.printStackTrace();
                mDaoException = e;
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                ToastUtils.display(R.string.weibo_delete_succes);
                BroadcastHelper.sendDelMicroblogBroadcast(mContext, mTweetId);
                if (mNeedFinish) {
                    // Finishes the activity obtained by converting the builder's own context field
                    // through StyleUtils, not mContext.
                    StyleUtils.contextThemeWrapperToActivity(DeleteTweetDialog.this.context).finish();
                }
            } else {
                ToastUtils.display(mContext, ErrMsgHelper.getDaoExceptionErrMsg(mContext, mDaoException));
            }
            OptimizeUtil.log("删除微博", mBeginTime);
        }

    }


}
