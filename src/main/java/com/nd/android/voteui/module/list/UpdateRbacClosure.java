/*
 * Wraps VotesMainActivity's RBAC update body as an AspectJ AroundClosure for
 * RbacAspect.updateRbac. The state holds the activity at index 0 and the join point at index 1,
 * packed in that order by updateRBAC.
 */
package com.nd.android.voteui.module.list;

import com.nd.sdp.imapp.fix.Hack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UpdateRbacClosure extends AroundClosure {
    public UpdateRbacClosure(Object[] state) {
        super(state);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VotesMainActivity.updateRbacBody((VotesMainActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
