/*
 * Shows short messages through a single shared Toast, built lazily on AppFactory's application
 * context. The show overloads lead to show(CharSequence, int, int, int). Resource ids are resolved
 * to strings, and an exception becomes a DAO error message, its own message, or a default
 * resource. The defaults are a short duration, bottom gravity and a 10 dp offset. Reusing one
 * Toast means each message updates the same object rather than creating another.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.app.factory.leadership.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * <p>Description: 提示信息工具类</p>
 */
public class ToastUtil {

    /**
     * Created once and then kept for good; stays null until an application context exists.
     */
    private static Toast mToast = null;

    private static Toast createToast() {
        if (mToast != null) {
            return mToast;
        }

        if (AppFactory.instance().getApplicationContext() != null) {
            mToast = Toast.makeText(AppFactory.instance().getApplicationContext(), "", Toast.LENGTH_SHORT);
            return mToast;
        }
        // Nothing is cached when there is no application context, so a later call tries again.
        return null;
    }

    /**
     * 显示中间悬浮窗提示
     *
     * @param resId 要显示的字符串resourceId
     */
    public static void show(int resId) {
        // Defaults are a short duration, bottom gravity and a 10 dp offset. The final overload
        // also adds horizontal centring.
        show(resId, Toast.LENGTH_SHORT, Gravity.BOTTOM, 10);
    }

    /**
     * 显示中间悬浮窗提示
     *
     * @param text 要显示的字符串
     */
    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT, Gravity.BOTTOM, 10);
    }

    /**
     * 显示中间悬浮窗提示
     *
     * @param resId    要显示的字符串resourceId
     * @param duration 显示时间
     */
    public static void show(int resId, int duration) {
    	show(resId, duration, Gravity.BOTTOM, 10);
    }

    /**
     * 显示中间悬浮窗提示
     *
     * @param text     要显示的字符串
     * @param duration 显示时间
     */
    public static void show(CharSequence text, int duration) {
    	show(text, duration, Gravity.BOTTOM, 10);
    }

    /**
     * 显示指定位置的悬浮窗提示
     *
     * @param resId   要显示的字符串resourceId
     * @param gravity 位置
     * @param yOffset y轴偏移量
     */
    public static void show(int resId, int gravity,int yOffset){
    	show(resId, Toast.LENGTH_SHORT, gravity, yOffset);
    }

    /**
     * 显示中间悬浮窗提示
     *
     * @param e 要显示的异常
     */
    public static void show(Exception e) {
    	// With a null context the DaoException branch is skipped, so a DAO error falls through to
    	// its message or to the no-network text.
    	show(null, e, R.string.weibo_net_warn_no_network);
    }
    
    /**
     * 显示中间悬浮窗提示
     *
     * @param e 要显示的异常
     */
    public static void show(Context context, Exception e) {
    	show(context, e, R.string.weibo_net_warn_no_network);
    }
    
    /**
     * 显示中间悬浮窗提示
     *
     * @param e 要显示的异常
     */
    public static void show(Context context, Exception e, Integer defaultMsgId) {
    	// Checks run in order. A DaoException with a context gets the helper's text. Any other
    	// exception with a non-blank message shows that message. Otherwise, including when the
    	// exception is null, the default resource is shown if one is given. A null defaultMsgId
    	// with no usable message shows nothing.
    	if (e != null 
    			&& context != null 
    			&& e instanceof DaoException) {
    		show(ErrMsgHelper.getDaoExceptionErrMsg(context, (DaoException) e));
    	} else if (e != null
    			&& e.getMessage() != null
    			&& e.getMessage().trim().length() > 0) {
    		show(e.getMessage());
    	} else if (defaultMsgId != null) {
    		// defaultMsgId is unboxed here, so this call resolves to show(int).
    		show(defaultMsgId);
    	}
    } 
    
    /**
     * 显示指定位置的悬浮窗提示
     *
     * @param resId 要显示的字符串resourceId
     */
    public static void show(int resId, int duration, int gravity, int yOffset){
    	
    	// The context is checked before getString. An id with no matching resource makes getString
    	// throw Resources.NotFoundException.
    	if (AppFactory.instance().getApplicationContext() != null) {
    		String text = AppFactory.instance().getApplicationContext().getString(resId); 
        	show(text, duration, gravity, yOffset);
    	}
    }
    
    /**
     * 显示指定位置的悬浮窗提示
     *
     * @param text 要显示的字符串
     * @param duration 显示时间
     * @param gravity 位置
     * @param yOffset y轴偏移量
     */
    public static void show(CharSequence text, int duration, int gravity, int yOffset) {
        // Null or empty text is ignored, so the exception overloads stay silent when the resolved
        // text is empty.
        if (text != null && text.length() > 0) {
            Toast toast = createToast();
            if (toast != null) {
                toast.setText(text);
                toast.setDuration(duration);
                // yOffset is in dp: 10 dp at density 2.0 gives 10*2+0.5 = 20.5, which is cast to
                // 20 px.
                if (yOffset != 0) {
                	int yDp = dip2px(AppFactory.instance().getApplicationContext(), yOffset);
                	// gravity is combined with CENTER_HORIZONTAL, so callers only pass the
                	// vertical part.
                	toast.setGravity(gravity | Gravity.CENTER_HORIZONTAL, 0, yDp);
                } else {
                	toast.setGravity(gravity | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                
                toast.show();
            }
        }
    }
    
    private static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at
        // density 1.5 is 4.5+0.5 = 5.0, so the result is 5 rather than 4.
        return (int) (dipValue * scale + 0.5f);
    }
}
