/*
 * Adapts the item-click body of VotesMainActivity into an AspectJ AroundClosure, so RbacAspect can
 * decide whether it runs. The state array is packed in handleOnListViewItemClick, and run unpacks
 * it by fixed index and returns null.
 */
package com.nd.android.voteui.module.list;

import android.view.View;
import android.widget.AdapterView;

import com.nd.sdp.imapp.fix.Hack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class HandleItemClickClosure extends AroundClosure {
    public HandleItemClickClosure(Object[] state) {
        super(state);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // These indexes must match the array order in VotesMainActivity.handleOnListViewItemClick:
        // activity, adapter view, row view, boxed position, boxed id, join point. Conversions
        // unboxes the position and id back to int and long.
        VotesMainActivity.handleItemClickBody((VotesMainActivity) state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
