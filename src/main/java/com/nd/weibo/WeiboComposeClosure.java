/*
 * Closure passed to the RBAC aspect; when the aspect proceeds, run unpacks the captured state and
 * runs the compose body.
 */
package com.nd.weibo;

import android.content.Context;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WeiboComposeClosure extends AroundClosure {


    public WeiboComposeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Indices 0 to 3 follow the state array order built in doHandlerPageWeiboCompose.
        WeiboComponent.doHandlerPageWeiboComposeBody(((WeiboComponent) state[0]), (Context) state[1], (Map) state[2], ((JoinPoint) state[3]));
        return null;
    }
}
