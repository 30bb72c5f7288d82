/*
 * Wraps the call that opens the compose screen for an around aspect. When the aspect proceeds, run
 * unpacks the stored arguments and forwards them to doToMicroblogComposeActivity.
 */
package com.nd.android.weiboui.utils.weibo;

import android.content.Context;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.sdp.imapp.fix.Hack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ToMicroblogComposeClosure extends AroundClosure {

    public ToMicroblogComposeClosure(Object[] args) {
        super(args);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object run(Object[] args) {
        // The order mirrors allArgs in the six-argument toMicroblogComposeActivity. state[3] is a
        // boxed Boolean that is turned back into a primitive, and state[6] is the join point
        // appended last.
        Object[] state = this.state;
        Context context = (Context) state[0];
        String content = (String) state[1];
        MicroblogScope scope = (MicroblogScope) state[2];
        boolean isForceCloseSelectCircle = Conversions.booleanValue(state[3]);
        String microblog_tag = (String) state[4];
        String bizId = (String) state[5];
        WeiboActivityUtils.doToMicroblogComposeActivity(context, content, scope, isForceCloseSelectCircle, microblog_tag, bizId, (JoinPoint) state[6]);
        return null;
    }
}
