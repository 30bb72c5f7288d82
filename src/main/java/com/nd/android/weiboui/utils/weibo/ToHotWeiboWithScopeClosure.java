/*
 * Wraps the scoped call that opens the hot weibo list for an around aspect. When the aspect
 * proceeds, run unpacks the seven stored arguments and passes them to
 * doToHotWeiboActivityWithScope.
 */
package com.nd.android.weiboui.utils.weibo;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ToHotWeiboWithScopeClosure extends AroundClosure {

    public ToHotWeiboWithScopeClosure(Object[] args) {
        super(args);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object run(Object[] args) {
        // The indices follow allArgs in the six-argument toHotWeiboActivity. state[2] holds a
        // boxed Integer and state[6] holds the join point, so reordering either side breaks these
        // casts.
        Object[] state = this.state;
        Context context = (Context) state[0];
        ArrayList hotWbTopInfos = (ArrayList) state[1];
        int hotType = Conversions.intValue(state[2]);
        String scopeType = (String) state[3];
        String scopeId = (String) state[4];
        String bizId = (String) state[5];
        WeiboActivityUtils.doToHotWeiboActivityWithScope(context, hotWbTopInfos, hotType, scopeType, scopeId, bizId, (JoinPoint) state[6]);
        return null;
    }
}
