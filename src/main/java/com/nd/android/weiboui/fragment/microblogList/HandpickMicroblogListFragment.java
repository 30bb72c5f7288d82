/*
 * Shows the handpicked microblog list as a variant of the main list, with local microblog handling
 * turned off. It pages by item offset in steps of 20. The offset moves forward before each
 * load-more, steps back if that load fails, and returns to 0 after a successful pull refresh.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.task.GetMicroblogListTask;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 精选微博列表
 */
public class HandpickMicroblogListFragment extends MainMicroblogListFragment {
    private static final int mLimit = 20;
    private int mOffset = 0;

    public HandpickMicroblogListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onInitConfig(Bundle savedInstanceState) {
        super.onInitConfig(savedInstanceState);
        if (mListFragmentParam != null) {
            mListFragmentParam.needHandleLocalMicroblog = false;
        }

    }

    @Override
    protected void onLoadMoreBegin() {
        super.onLoadMoreBegin();
        // Moved before the request so onSetTaskParam sends the next offset: 0 becomes 20.
        mOffset += mLimit;
    }

    @Override
    public void onSetTaskParam(ListTaskParam taskParam) {
        super.onSetTaskParam(taskParam);
        // Set after super so these values replace whatever the main list put there.
        taskParam.page = mOffset;
        taskParam.pageSize = mLimit;
    }

    @Override
    protected void onTaskFinish(boolean isPullRefresh, GetMicroblogListTask task) {
        super.onTaskFinish(isPullRefresh, task);
        boolean isSuccess = task.isNetRequestSuccess();
        // A failed refresh keeps the offset. A failed load-more undoes its step, for example 40
        // back to 20.
        if (isPullRefresh && isSuccess) {
            mOffset = 0;
        } else if (!isPullRefresh && !isSuccess) {
            mOffset -= mLimit;
        }
    }

    @Override
    protected boolean onInterceptAddLocalMicroblog(MicroblogInfoExt microblogInfoExt) {
        return true;
    }
}
