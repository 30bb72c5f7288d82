package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.bean.microblog.MicroblogTopic;
import com.nd.android.weiboui.activity.presenter.TopicPartitionPresenter;
import com.nd.android.weiboui.activity.viewInterface.ITopicPartitionList;
import com.nd.android.weiboui.adapter.TopicPartitionListAdapter;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.app.factory.leadership.R;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * The topic partition page (weiboTopicsPartition): the square's topics, most named first, a page
 * more as the list's end shows; a topic opens its microblogs.
 */
public class MicroblogTopicPartitionActivity extends WeiboBaseActivity
        implements ITopicPartitionList, PullToRefreshBase.OnLastItemVisibleListener {

    private final TopicPartitionPresenter mPresenter = new TopicPartitionPresenter();
    private TopicPartitionListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_topic_partition);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.weibo_plain_topic_partition);
        getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);

        PullToRefreshListView listView = (PullToRefreshListView) findViewById(R.id.lvContent);
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        mAdapter = new TopicPartitionListAdapter(this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(mAdapter.getOnItemClickListener());
        listView.setOnLastItemVisibleListener(this);

        mPresenter.attach(this);
        mPresenter.getSquareTopicList();
    }

    @Override
    public void onInitDataGet(List<MicroblogTopic> topics) {
        mAdapter.addData(topics);
        mPresenter.setLoading(false);
    }

    @Override
    public void onDaoException(DaoException e) {
        mPresenter.setLoading(false);
        ToastUtils.display(this, ErrMsgHelper.getDaoExceptionErrMsg(this, e));
    }

    @Override
    public void onLastItemVisible() {
        if (!mPresenter.isLoadAll()) {
            mPresenter.getSquareTopicList();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detach();
    }
}
