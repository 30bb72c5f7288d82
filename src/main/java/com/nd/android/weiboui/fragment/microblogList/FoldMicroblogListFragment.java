/*
 * Lists the microblogs hidden behind one folded entry, described by the MicroblogFoldInfo passed
 * in the arguments. mMicroblogCount starts at the fold count minus one and is reset on init and on
 * pull refresh. Each request asks for an expanded fold up to maxMid with a page size capped at 20.
 * Each result subtracts the returned items from mMicroblogCount until nothing remains. A footer
 * view is shown while loading more and hidden when that load ends.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.task.GetMicroblogListTask;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class FoldMicroblogListFragment extends BaseMicroblogListFragment {
    private static final int PAGE_SIZE = 20;
    /**
     * Items still expected; onSetHasMoreFlag subtracts each page and onSetTaskParam sizes the next
     * request from it.
     */
    private int mMicroblogCount;

    private View mFootView;
    private MicroblogFoldInfo mFoldInfo;

    public FoldMicroblogListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static FoldMicroblogListFragment getInstance(@NonNull MicroblogScope scope, @NonNull MicroblogFoldInfo microblogFoldInfo) {
        FoldMicroblogListFragment fragment = new FoldMicroblogListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ListFragmentParam", ListFragmentParam.createFoldListParam(ViewConfig.createTopicListConfig(),
                scope));
        bundle.putSerializable("microblog_fold_info", microblogFoldInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean onInterceptAddLocalMicroblog(MicroblogInfoExt microblogInfoExt) {
        return true;
    }

    @Override
    protected List<MicroblogInfoExt> getLocalMicroblogList() {
        return null;
    }

    @Override
    protected void onInitConfig(Bundle savedInstanceState) {
        super.onInitConfig(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mFoldInfo = (MicroblogFoldInfo) bundle.getSerializable("microblog_fold_info");
            resetFoldCount(mFoldInfo);
        }
    }

    @Override
    protected void onAddFooterView(LayoutInflater inflater, PullToRefreshListView listView) {
        mFootView = inflater.inflate(R.layout.weibo_list_footer, null);
        // Added as non-selectable, so tapping the footer does nothing.
        mListView.getRefreshableView().addFooterView(mFootView, null, false);
    }

    @Override
    protected void onLoadMoreBegin() {
        mFootView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onTaskFinish(boolean isPullRefresh, GetMicroblogListTask task) {
        super.onTaskFinish(isPullRefresh, task);
        if (!isPullRefresh) {
            // Hidden only after load-more, since only onLoadMoreBegin shows it.
            mFootView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSetTaskParam(ListTaskParam taskParam) {
        taskParam.isExpandFold = true;
        taskParam.maxRequestId = mFoldInfo.getMaxMid();
        // Example: a fold count of 46 leaves 45, giving requests of 20, 20 and then 5.
        if (mMicroblogCount > PAGE_SIZE) {
            taskParam.pageSize = PAGE_SIZE;
        } else {
            taskParam.pageSize = mMicroblogCount;
        }
    }

    @Override
    protected boolean onSetHasMoreFlag(MicroblogInfoExtList infoExtList) {
        if (infoExtList != null && infoExtList.getItems() != null) {
            // Paging ends once the count reaches 0 or goes below; a page with no items list
            // changes nothing.
            mMicroblogCount -= infoExtList.getItems().size();
        }
        return mMicroblogCount > 0;
    }

    @Override
    protected void onPullRefreshBegin() {
        resetFoldCount(mFoldInfo);
    }

    /**
     * 重置折叠微博第一条之后的条数
     */
    private void resetFoldCount(@NonNull MicroblogFoldInfo microblogFoldInfo) {
        // Guards a null argument, since onInitConfig passes whatever getSerializable returned.
        if (microblogFoldInfo == null) {
            mMicroblogCount = 0;
        } else {
            mMicroblogCount = microblogFoldInfo.getCount() - 1;
            // Clamps a fold count of 0 (which would give -1) to 0.
            if (mMicroblogCount < 0) {
                mMicroblogCount = 0;
            }
        }
    }
}
