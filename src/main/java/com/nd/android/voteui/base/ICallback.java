/*
 * Single callback reporting completion with a success flag, data and any exception.
 */
package com.nd.android.voteui.base;

public interface ICallback<T> {
    void onCompleted(boolean isSuccess, T data, Exception e);
}
