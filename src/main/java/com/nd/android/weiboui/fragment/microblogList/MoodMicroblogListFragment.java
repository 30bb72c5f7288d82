/*
 * Shows a user's mood microblogs for one target day and lets each post carry an eye-checked flag
 * that marks it as visible or not. getInstance packs the day and a string of visible ids into the
 * arguments. onInitConfig reads them back, and onSetTaskParam hands them to the list task. After
 * each successful load, setVisibleValue sets each fetched post's flag from the id string, and
 * getMicVisibleStateJson later reads the flags back out as JSON. Two footers are added: an
 * empty-list prompt toggled by checkIsNeedShowEmptyView, and a loading or no-more footer driven by
 * the load-more hooks.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.task.GetMicroblogListTask;
import com.nd.android.weiboui.utils.weibo.WeiboJsonUtil;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoodMicroblogListFragment extends BaseMicroblogListFragment {
    /**
     * Stays 0 unless the arguments hold a uid; getInstance writes none, so onSetTaskParam normally
     * falls back to the global uid.
     */
    private long mUid = 0;
    private long mTargetDayInMill = 0;
    /**
     * Ids of posts to mark visible, searched as one string; when null or empty, fetched posts keep
     * the flags they arrived with.
     */
    private String mWeiboVisibleIds;
    private TextView mTvEmptyContent;
    private View mFooterProgressBar;
    private View mFootView;
    private TextView mFooterText;
    private RelativeLayout mEmptyLayout;
    private static final String PARAM_UID = "uid";

    public MoodMicroblogListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSetTaskParam(ListTaskParam taskParam) {
        // A zero uid means none was passed in, so the current uid from GlobalSetting is cached
        // here and reused on later loads.
        if (mUid == 0)
        {
            mUid = GlobalSetting.getUid();
        }
        taskParam.extObj = mUid;
        taskParam.targetDayInMil = mTargetDayInMill;
        // The task is asked to fetch visibility itself only when the caller gave no visible ids.
        taskParam.isGetWeibListVisible = TextUtils.isEmpty(mWeiboVisibleIds);
    }

    /**
     * The arguments carry a mood-list config plus the day and the id string; the uid key is left
     * unset.
     */
    public static MoodMicroblogListFragment getInstance (long targetDayInMill, String weiboVisibleIds) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ListFragmentParam", ListFragmentParam.createMoodParam(ViewConfig.createMoodListConfig(true,false,false),false));
        bundle.putLong("target_day_in_mill",targetDayInMill);
        bundle.putString("visible_ids",weiboVisibleIds);
        MoodMicroblogListFragment fg = new MoodMicroblogListFragment();
        fg.setArguments(bundle);
        return fg;
    }

    @Override
    protected void onInitConfig (Bundle savedInstanceState) {
        super.onInitConfig(savedInstanceState);
        Bundle bundle = getArguments();
        // getLong returns 0 for the absent uid key, which onSetTaskParam treats as "use the
        // current user".
        mUid = bundle.getLong(PARAM_UID);
        mTargetDayInMill = bundle.getLong("target_day_in_mill");
        mWeiboVisibleIds = bundle.getString("visible_ids");
    }

    @Override
    protected void onAddFooterView (LayoutInflater inflater, PullToRefreshListView listView) {
        // The empty prompt is added before the loading footer, so it sits above it; both are added
        // as non-selectable rows.
        View footer = inflater.inflate(R.layout.weibo_list_header_homepage_empty, null);   //为个人主页添加footer
        mEmptyLayout = (RelativeLayout)footer.findViewById(R.id.rl_empty_layout);
        mTvEmptyContent = (TextView)footer.findViewById(R.id.weibo_prompt_text);
        mTvEmptyContent.setText(R.string.weibo_no_tweet_me);
        listView.getRefreshableView().addFooterView(footer, null, false);
        mFootView = inflater.inflate(R.layout.weibo_list_footer, null);
        listView.getRefreshableView().addFooterView(mFootView, null, false);
        mFooterProgressBar = mFootView.findViewById(R.id.progressBar_footer);
        mFooterText = ((TextView)mFootView.findViewById(R.id.text_footer));
    }

    @Override
    protected void onPullRefreshBegin () {
        // Hides the loading footer so a leftover load-more state does not show during a pull
        // refresh.
        mFootView.setVisibility(View.GONE);
    }
    @Override
    protected void onTaskFinish (boolean isPullRefresh, GetMicroblogListTask task) {
        super.onTaskFinish(isPullRefresh, task);
        boolean isSuccess = task.isNetRequestSuccess();
        if(isPullRefresh) {
            if (isSuccess) {
                // On a successful refresh, the empty view is re-checked, the refresh header is
                // stamped with the current time, and the visible ids are applied to the newest
                // list.
                checkIsNeedShowEmptyView();
                String lastUpdated = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(lastUpdated);
                setVisibleValue(mNewestMicroblogList);
            }
        }else{
            // For load more, the footer shows "no more data" only when the request succeeded with
            // zero items; a failure leaves isEmpty false. For example, success with 5 items hides
            // the footer, and success with 0 items hides the spinner and sets the no-more text.
            boolean isEmpty = false;
            if (isSuccess) {
                List<MicroblogInfoExt> list = task.getNetMicroblogList().getItems();
                setVisibleValue(list);
                isEmpty = list.isEmpty();
            }
            if (isEmpty) {
                mFooterProgressBar.setVisibility(View.GONE);
                mFooterText.setText(R.string.weibo_foot_no_more_data);
            } else {
                mFootView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onLoadMoreBegin () {
        // Also restores the spinner and loading text, undoing any earlier no-more state.
        mFootView.setVisibility(View.VISIBLE);
        mFooterProgressBar.setVisibility(View.VISIBLE);
        mFooterText.setText(R.string.weibo_foot_loading);
    }

    @Override
    protected void onAddLocalMicroblogFinish () {
        super.onAddLocalMicroblogFinish();
        // A local add or delete can fill or empty the list, so the prompt is re-checked after
        // each.
        checkIsNeedShowEmptyView();
    }

    @Override
    protected void onDelLocalMicroblogFinish() {
        super.onDelLocalMicroblogFinish();
        checkIsNeedShowEmptyView();
    }

    private void checkIsNeedShowEmptyView() {
        // Both a null and an empty adapter list count as empty and show the prompt.
        if (mAdapter.getMicroblogData() == null || mAdapter.getMicroblogData().isEmpty()) {
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
        else {
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns one object with two string values: the checked posts as JSON from WeiboJsonUtil, and
     * the ids of the unchecked posts as an array string. For example, three posts with two checked
     * give a two-post visible string and a one-id invisible array. With no adapter data it returns
     * "{}".
     */
    public String getMicVisibleStateJson(){
        JSONObject jsonObject = new JSONObject();
        List<MicroblogInfoExt> allList = mAdapter.getMicroblogData();
        if(allList!=null ){
            List<MicroblogInfoExt> visibleList = new ArrayList<MicroblogInfoExt>();
            JSONArray invisibleArray = new JSONArray();
            for (MicroblogInfoExt infoExt: allList){
                if(infoExt.isEyeChecked()){
                    visibleList.add(infoExt);
                } else {
                    invisibleArray.put(infoExt.getId());
                }
            }
            // Both values are put as strings, not as nested JSON.
            String visibleArrayJson = WeiboJsonUtil.getMicArrayJsonForExternal(visibleList);
            try {
                jsonObject.put("weibo_key_mic_state_visible",visibleArrayJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                jsonObject.put("weibo_key_mic_state_invisible", invisibleArray.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    @Override
    protected List<MicroblogInfoExt> getLocalMicroblogList() {
        // 不显示本地微博
        return null;
    }


    private void setVisibleValue(List<MicroblogInfoExt> list) {
        // Skipped when the list or the id string is empty. Otherwise each post is checked exactly
        // when its id occurs as a substring of mWeiboVisibleIds.
        if(list!=null && !list.isEmpty() && !TextUtils.isEmpty(mWeiboVisibleIds)){
            for (MicroblogInfoExt mic: list){
                mic.setEyeChecked(mWeiboVisibleIds.contains(mic.getId()));
            }
        }
    }
}
