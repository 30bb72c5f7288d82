/*
 * Wraps a call that opens the hot weibo list so that an around aspect can decide whether it goes
 * ahead. When the aspect proceeds, run replays the arguments that were stored when the closure was
 * built.
 */
package com.nd.android.weiboui.utils.weibo;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ToHotWeiboClosure extends AroundClosure {

    public ToHotWeiboClosure(Object[] args) {
        super(args);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object run(Object[] args) {
        // The slots must match the array built in toHotWeiboActivity: context, list, boxed
        // hotType, then the join point.
        Object[] state = this.state;
        Context context = (Context) state[0];
        ArrayList hotWbTopInfos = (ArrayList) state[1];
        int hotType = Conversions.intValue(state[2]);
        WeiboActivityUtils.doToHotWeiboActivity(context, hotWbTopInfos, hotType, (JoinPoint) state[3]);
        return null;
    }
}
