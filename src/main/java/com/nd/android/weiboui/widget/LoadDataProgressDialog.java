/*
 * Shows and hides two independent progress dialogs on one Activity: one that Back can close and
 * one that cannot be cancelled, each with its own counter. lockLoadData and lockLoadData_Block
 * raise their counter and show the dialog again. The unlock methods lower it and hide the dialog
 * only when it reaches zero, so nested loads keep it visible until the last one ends.
 * dismissProgress zeroes the counter and hides the dialog at once.
 */
package com.nd.android.weiboui.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.nd.sdp.imapp.fix.Hack;

public class LoadDataProgressDialog
{
	private ProgressDialog mProgressDialog;
	private ProgressDialog m_BlockProgressDialog;
	private Activity mActivity;

	/**
	 * Counts outstanding non-blocking loads; Back presses can drive it below zero, and the next
	 * lock resets it.
	 */
	private int mDataLoadLock = 0;
	private int mDataLoadLock_Block = 0;

	public LoadDataProgressDialog(Activity act)
	{
		mActivity = act;
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	protected void showProgress(String strContext, boolean bBlock)
	{
		// Once the activity is finishing, nothing new is shown.
		if (mActivity.isFinishing())
			return;

		if (bBlock)
		{
			// An existing dialog of this kind is dismissed and replaced, so repeated locks show
			// one dialog with the latest message instead of stacking dialogs.
			if (m_BlockProgressDialog != null &&
					!mActivity.isFinishing())
			{
				m_BlockProgressDialog.dismiss();
				m_BlockProgressDialog = null;
			}
			m_BlockProgressDialog = new ProgressDialog(mActivity);
			m_BlockProgressDialog.setMessage(strContext);
			m_BlockProgressDialog.setIndeterminate(true); // 进度是否是不确定的，这只和创建进度条有关
			m_BlockProgressDialog.setCancelable(false); // 设置ProgressDialog 是否可以按退回按键取消
			m_BlockProgressDialog.show();
		} else
		{
			if (mProgressDialog != null &&
					!mActivity.isFinishing())
			{
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			mProgressDialog = new ProgressDialog(mActivity);
			mProgressDialog.setMessage(strContext);
			mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
			{
				{
					if (Boolean.FALSE)
					{
						System.out.println(Hack.class);
					}
				}

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
				{
					// Back on key down lowers the counter and closes the dialog, but
					// mProgressDialog still refers to it until dismissProgress clears it.
					// Returning false lets the key continue to normal handling.
					if (event.getAction() == KeyEvent.ACTION_DOWN)
					{
						if (keyCode == KeyEvent.KEYCODE_BACK)
						{
							mDataLoadLock--;
							dialog.dismiss();
						}
					}
					return false;
				}
			});
			// Exceptions from show() are ignored, so the load goes on without a visible dialog.
			try{
				mProgressDialog.show();
			}
			 catch (Exception ex){
			 }
		}
	}

	public void dismissProgress(boolean bBlock)
	{
		if (bBlock)
		{
			// Forces the counter to zero however many locks are still outstanding.
			mDataLoadLock_Block = 0;
			if (m_BlockProgressDialog != null &&
			!mActivity.isFinishing())
			{
				m_BlockProgressDialog.dismiss();
				m_BlockProgressDialog = null;
			}
		} else
		{
			mDataLoadLock = 0;
			if (mProgressDialog != null &&
					!mActivity.isFinishing())
			{
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		}
	}

	// 数据加载锁定
	public void lockLoadData(String strContext)
	{
		// A negative count left by Back presses is reset first, so the next lock starts the count
		// at 1.
		if (mDataLoadLock < 0)
		{
			mDataLoadLock = 0;
		}
		mDataLoadLock++;
		showProgress(strContext, false);
	}

	// 数据加载锁定
	public void lockLoadData_Block(String strContext)
	{
		if (mDataLoadLock_Block < 0)
		{
			mDataLoadLock_Block = 0;
		}
		mDataLoadLock_Block++;
		showProgress(strContext, true);
	}

	protected boolean isLockLoadData()
	{
		return mDataLoadLock > 0;
	}

	public void unLockLoadData()
	{
		// Example: two locks give 2, the first unlock leaves 1 and the dialog stays, and the
		// second reaches 0 and dismisses it. A count already at 0 or below dismisses directly.
		if (mDataLoadLock > 0)
		{
			mDataLoadLock--;
			if (mDataLoadLock == 0)
			{
				dismissProgress(false);
			}
		} else
		{
			dismissProgress(false);
		}
	}

	public void unLockLoadData_Block()
	{
		// Behaves like unLockLoadData but uses the blocking counter and the blocking dialog.
		if (mDataLoadLock_Block > 0)
		{
			mDataLoadLock_Block--;
			if (mDataLoadLock_Block == 0)
			{
				dismissProgress(true);
			}
		} else
		{
			dismissProgress(true);
		}
	}
}
