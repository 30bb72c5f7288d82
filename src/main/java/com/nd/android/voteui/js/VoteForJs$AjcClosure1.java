/*
 * Around-advice closure that holds doVote's receiver, arguments and join point in its state array.
 * When the aspect proceeds, it runs VoteForJs.doVoteBody with them, so the indices here must match
 * the array built in doVote.
 */
package com.nd.android.voteui.js;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.js.INativeContext;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.json.JSONObject;

public class VoteForJs$AjcClosure1 extends AroundClosure {
    public VoteForJs$AjcClosure1(Object[] state) {
        super(state);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VoteForJs.doVoteBody((VoteForJs) state[0], (INativeContext) state[1], (JSONObject) state[2], (JoinPoint) state[3]);
        return null;

    }
}
