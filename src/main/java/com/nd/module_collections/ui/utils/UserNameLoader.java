package com.nd.module_collections.ui.utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The names that users go by. The account service of this app (UCManager) keeps no nick names:
 * a user goes by its id, which the loader hands to the main thread.
 */
public class UserNameLoader {

    public static Observable<String> loadNickName(final String userId) {
        return Observable.fromCallable(() -> {
            // An empty id arrives as onError with an IllegalArgumentException on the main thread.
            if (userId == null || userId.isEmpty()) {
                throw new IllegalArgumentException("no user id");
            }
            return userId;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
