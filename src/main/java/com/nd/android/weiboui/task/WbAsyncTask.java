package com.nd.android.weiboui.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;

import com.nd.android.weiboui.utils.weibo.OptimizeUtil;
import com.nd.smartcan.frame.exception.DaoException;

/***
 * 微博相关的AsyncTask基类
 */
public abstract class WbAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result>
{

    protected StringBuilder mMsg = null;
    protected Context mContext;
    protected ProgressDialog mProgressDialog;
    protected long mBeginTime;

    protected long mMaxId;
    /**
     * Default page size for paged subclasses.
     */
    protected int mPageSize = 20;
    protected boolean mIsCanCancel = false;

    protected String mWaitHintStr;

    protected DaoException mDaoException;

    public WbAsyncTask(Context ctx)
    {
        this.mContext = ctx;
    }

    public WbAsyncTask(Context ctx, long maxId)
    {
        this.mContext = ctx;
        this.mMaxId = maxId;
    }

    public WbAsyncTask(Context ctx, String waitHintStr)
    {
        this.mContext = ctx;
        this.mWaitHintStr = waitHintStr;
        mProgressDialog = new ProgressDialog(ctx);
        // Not cancelable by touch; the key listener below decides what back does.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                switch(event.getKeyCode()){
                	case KeyEvent.KEYCODE_BACK:
                        // Back cancels the task only when mIsCanCancel is set; it is always
                        // consumed so the dialog never closes by itself.
                        if(mIsCanCancel)
                        {
                            cancel(true);
                            dismissProgressDialog();
                        }
                        return true;
                	case KeyEvent.KEYCODE_SEARCH:
                        return true;
                    default:
                        return false;
                }
            }
        });
        mProgressDialog.setMessage(mWaitHintStr);
    }

    public WbAsyncTask(Context ctx, int waitHintResId)
    {
        // Throws if ctx is null, since the string is resolved from it.
        this(ctx, ctx.getString(waitHintResId));
    }

    @Override
    protected void onPostExecute(Result result)
    {
        super.onPostExecute(result);
        // Subclasses that override onPostExecute without calling super leave the dialog open.
        dismissProgressDialog();
    }

    private void dismissProgressDialog()
    {
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        mBeginTime = OptimizeUtil.getCurTime();
        if (null != mProgressDialog)
            mProgressDialog.show();
    }
    
    /**
     * @method : isPullToRefresh
     * @return : boolean 是否为下拉刷新
     */
    protected boolean isPullToRefresh()
    {
        // Long.MAX_VALUE as maxId means load from the newest item, which marks a pull-to-refresh.
        return (mMaxId == Long.MAX_VALUE);
    }
    
    public static <Params, Progress, Result> void executeOnExecutor(  
            AsyncTask<Params, Progress, Result> task, Params... params) {  
        // Runs on the shared thread pool so tasks run in parallel instead of on the serial default
        // executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);  
    }  
}
