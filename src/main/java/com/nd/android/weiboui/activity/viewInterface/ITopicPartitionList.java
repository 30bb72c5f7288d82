package com.nd.android.weiboui.activity.viewInterface;

import com.nd.android.weibo.bean.microblog.MicroblogTopic;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/** The topic partition page, as TopicPartitionPresenter tells it what it got. */
public interface ITopicPartitionList {
    void onDaoException(DaoException e);

    /** A page of the square's topics. */
    void onInitDataGet(List<MicroblogTopic> topics);
}
