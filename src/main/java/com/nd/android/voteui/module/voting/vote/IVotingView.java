/*
 * View contract for the voting page, whose model is the list of vote counts the user may pick,
 * plus calls that switch the anonymous control and close the page.
 */
package com.nd.android.voteui.module.voting.vote;

import com.nd.android.voteui.base.IView;

import java.util.List;

public interface IVotingView extends IView<List<Integer>> {

    /**
     * 显示或隐藏匿名控件
     * @param isOpenAnonymous
     */
    void openAnonymous(boolean isOpenAnonymous);

    /**
     * 关闭、结束当前页
     */
    void finishPage();
}
