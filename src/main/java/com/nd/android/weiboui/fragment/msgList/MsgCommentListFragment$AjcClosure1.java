/*
 * Carries the arguments of the RBAC-advised onCreate call so the aspect's around advice can
 * proceed into its body later. The state slots hold the fragment, the Bundle and the join point,
 * in that order.
 */
package com.nd.android.weiboui.fragment.msgList;

import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MsgCommentListFragment$AjcClosure1 extends AroundClosure {
    public MsgCommentListFragment$AjcClosure1(Object[] args) {
        super(args);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Ignores its own argument and replays the stored state into the static body; the casts depend
     * on the slot order set in onCreate.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        MsgCommentListFragment.onCreate_aroundBody0((MsgCommentListFragment) state[0], (Bundle) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
