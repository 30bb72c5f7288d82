// Stand-in for the maker's common resource library (org helper): the signed-in user's
// organisation, from the org API (com.nd.social3.org).
package com.nd.sdp.cq.commonres.org;

import com.nd.social3.org.Org;

import rx.Observable;
import rx.Subscriber;

public final class OrgHelper {

    private OrgHelper() {
    }

    /** The id of the user's organisation node. */
    public static Observable<Long> getOrgIdObservable(long uid) {
        return Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                try {
                    subscriber.onNext(Org.getIOrgManager().getSelectedOrgTypeNode().getNodeId());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
