// Stand-in for the smartcan command callback: gets a command's result, or what it threw, on the UI
// thread.
package com.nd.smartcan.frame.command;

public interface CommandCallback<T> {

    void onSuccess(T result);

    void onFail(Exception e);
}
