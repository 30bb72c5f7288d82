/*
 * Posts a command through CommandHandler after a connectivity check, and reports failure straight
 * to the callback when the device is offline. With needFinishing set, the caller's callback is
 * wrapped so that results arriving after the activity has begun finishing are dropped.
 */
package com.nd.android.weiboui.utils.common;

import android.app.Activity;

import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.CommandHandler;

/** 命令发送方法 */
public class PostCommandUtils {

	/**
	 * 封装处理失败、成功和网络判断情况
	 *
	 * @param activity
	 * 		界面指针，用于获取Activity状态，是否被销毁
	 * @param pCommand
	 * 		命令对象
	 * @param pCallback
	 * 		回调内部类
	 * @param needFinishing
	 *      命令是否需要检查界面是否存在
	 */
	public static <T> void postCommand(final Activity activity, Command<T> pCommand,
			final CommandCallback<T> pCallback, final boolean needFinishing) {
		// A null activity drops the command silently, and neither callback method fires.
		if (activity == null) {
			return;
		}
		boolean netstate = NetWorkUtils.judgeNetWorkStatus(activity.getApplicationContext());
		if (!netstate) {
			// Being offline is reported as onFail with a null exception, so callbacks must accept
			// null. ToastUtil.show(Exception) shows its no-network text in that case.
			pCallback.onFail(null);
		} else {
			if (needFinishing) {
				CommandHandler.postCommand(pCommand, new CommandCallback<T>() {

                    @Override
                    public void onSuccess(T pResult) {
                        // isFinishing is checked when the result is delivered, not when the
                        // command is posted.
                        if (!activity.isFinishing()) {
                            pCallback.onSuccess(pResult);
                        }
                    }

                    @Override
                    public void onFail(Exception pException) {
                        if (!activity.isFinishing()) {
                        	pCallback.onFail(pException);
                        }
                    }
                });
			} else {
				CommandHandler.postCommand(pCommand, pCallback);
			}
		}
	}
	
}
