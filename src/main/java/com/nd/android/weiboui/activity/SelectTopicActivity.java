/*
 * Shows a list where the user picks a topic tag, mixing saved local topics with hot topics that
 * load page by page. Local topics are kept as a JSON array of strings in preferences under
 * "favorite_topic", with the most recent at the end. A single list, mMicroblogTopicsList, backs
 * the adapter. Rows with tid -1 and -2 are section headers and cannot be picked. Adding a topic by
 * typing or by tapping a row records it as the most recent local topic. Tapping a row also returns
 * "#name#" as the result and closes the screen.
 */
package com.nd.android.weiboui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.bean.microblog.MicroblogTopic;
import com.nd.android.weibo.bean.microblog.MicroblogTopicList;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.utils.common.InputMethodUtils;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.utils.weibo.WeiboSpHelper;
import com.nd.app.factory.leadership.R;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import utils.EventAspect;
import utils.StringUtils;

/**
 * 选择话题界面
 */
public class SelectTopicActivity extends WeiboBaseActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnLastItemVisibleListener {
    /**
     * Negative tids mark the two section header rows. isTopicAvailable rejects them, so only real
     * topics can be selected.
     */
    private static long LOCAL_TOPIC_TAG_ID = -1;
    private static long HOT_TOPIC_TAG_ID = -2;
    /**
     * Page size passed to each hot topic request.
     */
    private static int SIZE = 20;

    // 本地缓存话题 jsonArray
    private JSONArray mLocalTopics;

    private LayoutInflater mInflater;

    // 添加话题 editText
    private EditText mEtNewTopic;

    // 本地话题及热点话题list
    private PullToRefreshListView mTopicListView;

    /**
     * Backs the adapter. Its layout is: local header at index 0, then local topics newest first,
     * then the hot header, then each loaded hot page appended in order.
     */
    private List<MicroblogTopic> mMicroblogTopicsList;

    /**
     * Copy of the local section, header included. addToLocalTopic uses it to drop the old row of a
     * re-added name.
     */
    private List<MicroblogTopic> mLocalTopicsList;

    // 当前加载过得热点话题加载过得数据数 没有-1 有0...
    private int mPage = -1;
    /**
     * Gates paging in onLastItemVisible. It is cleared before each request so a second request
     * cannot start while one is running. It is set true after a failure or a non-empty page.
     */
    private boolean mHasMoreData = false;

    private View mFooterProgressBar;

    private TextView mFooterText;

    private TopicItemAdapter mAdapter;

    protected View mFootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because the adapter inflates rows with mInflater and
        // is attached to the list view found there.
        setContentView(R.layout.weibo_activity_select_topic);
        initView();
        initEvent();
        initData();

        EventAspect.statisticsEvent(this, "social_weibo_page_microblog_select_topic", null);
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // 添加标题
        getSupportActionBar().setTitle(R.string.weibo_favorite_topics);
        mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        mEtNewTopic = (EditText) findViewById(R.id.et_new_topic);
        mTopicListView = (PullToRefreshListView) findViewById(R.id.listview_local_topic);
        // Footer is added with null data and isSelectable false, before initData sets the adapter.
        // Its item therefore reads as null and is rejected in onItemClick.
        mFootView = mInflater.inflate(R.layout.weibo_list_footer, null);
        mTopicListView.getRefreshableView().addFooterView(mFootView, null, false);
        mFooterProgressBar = mFootView.findViewById(R.id.progressBar_footer);
        mFooterText = (TextView) mFootView.findViewById(R.id.text_footer);
    }

    /**
     * Local topics are loaded synchronously first. Hot topics arrive later and are appended after
     * them.
     */
    private void initData() {
        getLocalTopic();
        mAdapter = new TopicItemAdapter();
        mTopicListView.setAdapter(mAdapter);
        // 获取热点话题
        new GetHotTopicTask().execute();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void initEvent() {
        findViewById(R.id.btn_add_new_topic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that is empty or only whitespace shows a toast instead of being added. The
                // field is cleared in both cases.
                String newTopic = mEtNewTopic.getText().toString().trim();
                if (StringUtils.isEmpty(newTopic)) {
                    ToastUtils.display(R.string.weibo_topic_not_null);
                } else {
                    addToLocalTopic(newTopic);
                    InputMethodUtils.hideSoftInput(SelectTopicActivity.this, mEtNewTopic);
                }
                mEtNewTopic.setText("");
            }
        });

        mTopicListView.setOnItemClickListener(this);
        // Refresh by pulling is off. New data comes only from the last-item-visible paging.
        mTopicListView.setPullToRefreshEnabled(false);
        mTopicListView.setOnLastItemVisibleListener(this);
    }

    /**
     * 初始化本地话题标签
     */
    private void initLocalTopicTag() {
        if (mMicroblogTopicsList == null) {
            mMicroblogTopicsList = new ArrayList<>();
        }
        if (!isContainsTopicTag(LOCAL_TOPIC_TAG_ID)) {
            MicroblogTopic microblogTopic = new MicroblogTopic();
            microblogTopic.setId(String.valueOf(LOCAL_TOPIC_TAG_ID));
            microblogTopic.setName(getString(R.string.weibo_local_topic));
            microblogTopic.setTid(LOCAL_TOPIC_TAG_ID);
            mMicroblogTopicsList.add(0, microblogTopic);
        }
    }

    /**
     * 判断列表中已包含此标签
     */
    private boolean isContainsTopicTag(long tid) {
        boolean isContains = false;
        if (mMicroblogTopicsList != null) {
            for (MicroblogTopic microblogTopic : mMicroblogTopicsList) {
                if (microblogTopic.getTid() == tid) {
                    isContains = true;
                    break;
                }
            }
        }
        return isContains;
    }

    /**
     * 创建本地话题
     */
    private MicroblogTopic initLocalTopic(String name) {
        MicroblogTopic microblogTopic = new MicroblogTopic();
        microblogTopic.setId("0");
        microblogTopic.setName(name);
        microblogTopic.setTid(0);
        return microblogTopic;
    }

    private boolean isTopicAvailable(MicroblogTopic microblogTopic) {
        return microblogTopic != null && microblogTopic.getTid() != LOCAL_TOPIC_TAG_ID && microblogTopic.getTid() != HOT_TOPIC_TAG_ID;
    }

    /**
     * Reads the saved JSON string. If it is missing or fails to parse, mLocalTopics is an empty
     * array and nothing is added to the list.
     */
    private void getLocalTopic() {
        String localTopicStr = WeiboSpHelper.getStringPreference(this, "favorite_topic", true);
        if (!TextUtils.isEmpty(localTopicStr)) {
            try {
                mLocalTopics = new JSONArray(localTopicStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (mLocalTopics == null) {
            mLocalTopics = new JSONArray();
        }

        int length = mLocalTopics.length();
        if (length != 0) {
            initLocalTopicTag();
            // Walks backwards so the newest entry shows first. For example, stored ["a","b","c"]
            // becomes [header, c, b, a].
            for (int i = length - 1; i >= 0; i--) {
                String localTopicTemp = mLocalTopics.optString(i);
                mMicroblogTopicsList.add(initLocalTopic(localTopicTemp));
            }

            if(mLocalTopicsList == null){
                mLocalTopicsList = new ArrayList<>();
            }
            // At this point mMicroblogTopicsList holds only the local header and the local topics,
            // so those are what get copied.
            mLocalTopicsList.addAll(mMicroblogTopicsList);

        }
    }

    /**
     * Moves a topic to the most recent position in storage, in mLocalTopicsList and in the
     * displayed list.
     */
    private void addToLocalTopic(String localTopic) {
        // If the topic is already the most recent entry, the method does nothing: no save and no
        // list change. On an empty array, index -1 gives the default "", which a trimmed non-empty
        // topic never equals.
        if (!mLocalTopics.optString(mLocalTopics.length() - 1, "").equals(localTopic)) {
            // Rebuilds the array without any copy of the topic, then appends it last. For example,
            // ["a","b","c"] plus "a" becomes ["b","c","a"].
            JSONArray newArray = new JSONArray();
            for (int i = 0; i < mLocalTopics.length(); i++) {
                if (!mLocalTopics.optString(i).equals(localTopic)) {
                    newArray.put(mLocalTopics.optString(i));
                }
            }
            mLocalTopics = newArray;
            mLocalTopics.put(localTopic);

            // Removes only the first row whose name matches, from each list. This step runs only
            // when local topics were already loaded or added.
            if (mLocalTopicsList != null && mLocalTopicsList.size() > 0) {
                for (int i = 0, l = mLocalTopicsList.size(); i < l; i++) {
                    MicroblogTopic microblogTopic = mLocalTopicsList.get(i);
                    if (microblogTopic != null && !TextUtils.isEmpty(microblogTopic.getName())
                            && microblogTopic.getName().equals(localTopic)) {
                        mLocalTopicsList.remove(i);
                        break;
                    }
                }

                for (int i = 0, l = mMicroblogTopicsList.size(); i < l; i++) {
                    MicroblogTopic microblogTopic = mMicroblogTopicsList.get(i);
                    if (microblogTopic != null && !TextUtils.isEmpty(microblogTopic.getName())
                            && microblogTopic.getName().equals(localTopic)) {
                        mMicroblogTopicsList.remove(i);
                        break;
                    }
                }
            }

            if (mLocalTopicsList == null) {
                mLocalTopicsList = new ArrayList<>();
            }
            // Prepended so the local copy stays newest first.
            mLocalTopicsList.add(0, initLocalTopic(localTopic));

            //保存加入的新话题
            WeiboSpHelper.saveStringPreference(this, "favorite_topic", true,
                    mLocalTopics.toString());

            if (mAdapter == null) {
                mAdapter = new TopicItemAdapter();
            }
            // The header must be at index 0 before addData, which inserts at index 1, directly
            // under it.
            if (!isContainsTopicTag(LOCAL_TOPIC_TAG_ID)) {
                initLocalTopicTag();
            }
            mAdapter.addData(initLocalTopic(localTopic));
        }
    }

    @Override
    public void onLastItemVisible() {
        // 判断是否有更多的热点话题
        if (mHasMoreData) {
            // Cleared before starting the task so repeated scroll callbacks do not queue duplicate
            // requests.
            mHasMoreData = false;
            mFootView.setVisibility(View.VISIBLE);
            new GetHotTopicTask().execute();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Reads through the view's own adapter so that any wrapper for headers and footers maps
        // the position. The footer row yields null.
        MicroblogTopic topic = (MicroblogTopic) adapterView.getAdapter().getItem(position);
        if (isTopicAvailable(topic)) {
            // Recording the chosen topic as recent also saves it to preferences before the screen
            // closes.
            addToLocalTopic(topic.getName());
            Intent data = new Intent();
            // The caller receives the topic wrapped in '#' under the key "content".
            data.putExtra("content", "#" + topic.getName() + "#");
            setResult(RESULT_OK, data);
            finish();
        }
    }


    class TopicItemAdapter extends BaseAdapter {

        /**
         * Requires the list to exist and to have the local header at index 0.
         */
        public void addData(MicroblogTopic microblogTopic) {
            mMicroblogTopicsList.add(1, microblogTopic);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mMicroblogTopicsList == null ? 0 : mMicroblogTopicsList.size();
        }

        @Override
        public MicroblogTopic getItem(int position) {
            return mMicroblogTopicsList != null && mMicroblogTopicsList.size() >= 1 ? mMicroblogTopicsList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Ids are not used. Clicks are resolved via getItem.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            TextView tvTopicName;
            if (view == null) {
                view = mInflater.inflate(R.layout.weibo_list_item_topic, null);
                tvTopicName = (TextView) view.findViewById(R.id.tv_topic_name);
                // The tag caches the row's TextView so recycled views skip findViewById.
                view.setTag(tvTopicName);
            } else {
                tvTopicName = (TextView) view.getTag();
            }
            MicroblogTopic microblogTopic = getItem(position);
            String topicName = microblogTopic.getName();
            // A row whose name is empty keeps whatever text and colours its view already had.
            if (!StringUtils.isEmpty(topicName)) {
                LinearLayout ll = (LinearLayout) tvTopicName.getParent();
                // Real topics are shown as "#name#" on the topic background. Header rows show
                // their plain name in the tag colours.
                if (isTopicAvailable(microblogTopic)) {
                    ll.setBackgroundColor(getResources().getColor(R.color.weibo_topic_item));
                    tvTopicName.setText("#" + topicName + "#");
                    tvTopicName.setTextColor(getResources().getColor(R.color.black));
                } else {
                    tvTopicName.setTextColor(getResources().getColor(R.color.weibo_activity_select_topic_text_color));
                    ll.setBackgroundColor(getResources().getColor(R.color.weibo_topic_tag));
                    tvTopicName.setText(topicName);
                }
            }
            return view;
        }
    }

    private class GetHotTopicTask extends
            AsyncTask<Void, Void, List<MicroblogTopic>> {
        /**
         * Set in the background thread and read in onPostExecute to pick the error message.
         */
        DaoException daoException;

        @Override
        protected List<MicroblogTopic> doInBackground(Void... params) {
            MicroblogTopicList microblogTopicList = null;
            MicroblogScope mySchoolScope;
            // Clears paging here as well, in case the task was started from initData.
            mHasMoreData = false;
            try {
                long orgId = GlobalSetting.getVirtualOrgId();
                long virtualOrgId = GlobalSetting.getVirtualVOrgId();
                // If a school scope is found in the square menu items, the request uses the public
                // scope with scopeId cleared. Otherwise the call takes no scope.
                mySchoolScope = MicroblogScopeHelper.getMySchoolScope(SquareMenuManager.INSTANCE.getSquareItemList());
                if (mySchoolScope != null) {
                    MicroblogScope microblogScope =  MicroblogScopeHelper
                            .getPublicScope();
                    microblogScope.scopeId = null;
                    microblogTopicList = MicroblogManager.INSTANCE
                            .getMicroBlogService()
                            .getHotTopicList(microblogScope, mPage + 1, SIZE, false, orgId, virtualOrgId);
                } else {
                    microblogTopicList = MicroblogManager.INSTANCE
                            .getMicroBlogService()
                            .getHotTopicList(mPage + 1, SIZE, false, orgId, virtualOrgId);
                }
            } catch (DaoException e) {
                e.printStackTrace();
                daoException = e;
            }
            // Returns null on failure, which onPostExecute reads as an error rather than as an
            // empty page.
            return microblogTopicList != null ? microblogTopicList.getItems()
                    : null;
        }

        @Override
        protected void onPostExecute(List<MicroblogTopic> microblogTopicList) {
            super.onPostExecute(microblogTopicList);
            // On failure mPage is not advanced and paging is re-enabled, so the next scroll to the
            // end retries the same page.
            if (microblogTopicList == null) {
                if (daoException != null) {
                    ToastUtils.display(ErrMsgHelper.getDaoExceptionErrMsg(
                            SelectTopicActivity.this, daoException));
                }
                mHasMoreData = true;
                mFootView.setVisibility(View.GONE);
            } else {
                // Advanced only on success. For example, -1 becomes 0 after the first page, so the
                // next request asks for page 1.
                ++mPage;
                if (microblogTopicList.size() == 0) {
                    mHasMoreData = false;
                    // An empty first page just hides the footer. An empty later page shows the "no
                    // more data" text and hides the spinner.
                    if (mPage == 0) {
                        mFootView.setVisibility(View.GONE);
                    } else {
                        mFootView.setVisibility(View.VISIBLE);
                        mFooterProgressBar.setVisibility(View.GONE);
                        mFooterText.setText(R.string.weibo_foot_no_more_data);
                    }
                } else {
                    mHasMoreData = true;
                    mFootView.setVisibility(View.GONE);
                    if (mMicroblogTopicsList == null) {
                        mMicroblogTopicsList = new ArrayList<>();
                    }
                    // The hot header is added once, at the end of the list, before the first hot
                    // page. Later pages append after the earlier ones.
                    if (!isContainsTopicTag(HOT_TOPIC_TAG_ID)) {
                        MicroblogTopic microblogTopic = new MicroblogTopic();
                        microblogTopic.setId(String.valueOf(HOT_TOPIC_TAG_ID));
                        microblogTopic.setName(getString(R.string.weibo_hot_topic));
                        microblogTopic.setTid(HOT_TOPIC_TAG_ID);
                        mMicroblogTopicsList.add(microblogTopic);
                    }
                    mMicroblogTopicsList.addAll(microblogTopicList);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
