package com.nd.sdp.live.core.base.dao;

import rx.functions.Func2;

/**
 * A retry rule for Observable.retry: tries again until the request has failed the given number of
 * times.
 */
public class Retry implements Func2<Integer, Throwable, Boolean> {

    private final int mMaxTimes;

    public Retry(int maxTimes) {
        mMaxTimes = maxTimes;
    }

    @Override
    public Boolean call(Integer failures, Throwable throwable) {
        // failures counts from 1, so new Retry(3) lets the request run three times in all.
        return failures < mMaxTimes;
    }
}
