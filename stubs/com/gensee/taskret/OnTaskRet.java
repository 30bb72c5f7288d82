// Stand-in for the Gensee SDK: the result of an asynchronous task.
package com.gensee.taskret;

public interface OnTaskRet {
    void onTaskRet(boolean ok, int id, String desc);
}
