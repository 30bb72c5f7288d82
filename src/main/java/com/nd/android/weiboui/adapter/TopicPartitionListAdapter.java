/*
 * Lists microblog topics as "#name#" rows and opens a topic's public microblog list when its row
 * is tapped. `getView` reuses recycled rows through a holder stored in the view tag. The click
 * listener is kept separately and handed out with `getOnItemClickListener`, for the caller to
 * attach to the list view.
 */
package com.nd.android.weiboui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nd.android.weibo.bean.microblog.MicroblogTopic;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 话题列表适配器
 */
public class TopicPartitionListAdapter extends BaseListAdapter<MicroblogTopic> {

    private Activity mActivity;

    public TopicPartitionListAdapter(Activity context) {
        super(context);
        mActivity = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MicroblogTopic data = mDatas.get(position);

        ViewHolder vh = null;
        // A recycled row is reused only if it carries a holder tag; otherwise a new row is
        // inflated and tagged.
        if (convertView != null && convertView.getTag() != null) {
            vh = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.weibo_list_item_topic_partition, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }
        // The topic name is wrapped in hash marks, so a topic named "news" shows as "#news#".
        vh.topicTv.setText("#" + data.getName() + "#");
        return convertView;
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list position is shifted by one before indexing `mDatas`, so the row at list
            // position 1 maps to `mDatas[0]`; this lines up only when the list has exactly one row
            // above the topics.
            MicroblogTopic data = mDatas.get(position - 1);
            // The target page always opens in the public scope, named with the public title.
            MicroblogScope scope = MicroblogScopeHelper.getPublicScope();
            scope.scopeName = MicroblogScopeHelper.getPublicTitle(mActivity);
            WeiboActivityUtils.toHashTagsListActivity(mActivity, data.getName(), scope, "");
        }
    };

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    private static class ViewHolder {
        TextView topicTv;

        public ViewHolder(View view) {
            this.topicTv = (TextView) view.findViewById(R.id.item_topic_partition_text);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
