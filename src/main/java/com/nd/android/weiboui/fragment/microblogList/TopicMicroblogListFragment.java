/*
 * Lists microblogs about one topic keyword. getInstance picks a scope: the virtual-org scope when
 * the user is in one, otherwise the given scope or the public one. It then copies display settings
 * from the caller's config into a topic config and stores the scope and keyword in the arguments.
 * onInitConfig reads the keyword back, onSetTaskParam sends it to the list task, and local posts
 * are kept only when their article text contains it. Load finish, send result and local delete are
 * forwarded to an optional Callback.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.task.GetMicroblogListTask;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.List;

public class TopicMicroblogListFragment extends BaseMicroblogListFragment {
    private static final String TAG = "TopicMicroblogList";
    private View mFootView;
    /**
     * Keyword read from the arguments; also used as a substring filter on article text.
     */
    private String mTopic;
    private Callback mCallback;
    public static final String PARAM_KEYWORD = "keyword";

    public TopicMicroblogListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setCallback (Callback callback) {
        mCallback = callback;
    }

	public static TopicMicroblogListFragment getInstance (String topic, MicroblogScope microblogScope,
			ViewConfig viewConfig) {

        TopicMicroblogListFragment fg = new TopicMicroblogListFragment();
        Bundle bundle = new Bundle();

        // Being in a virtual org overrides any scope passed in; outside one, a null scope falls
        // back to public.
        if(GlobalSetting.isInVirtualOrg()){
            //虚拟组织中显示虚拟组织内的话题微博
            microblogScope = MicroblogScopeHelper.getVirtualOrgScope();
        }
        else if (microblogScope == null ){
            microblogScope = MicroblogScopeHelper.getPublicScope();
        }
        // Branch 4 is set on whichever scope was chosen, including a caller's own object, which is
        // changed in place.
        microblogScope.branch = 4;

        ViewConfig thisViewConfig = ViewConfig.createTopicListConfig();
        // Starts from the topic defaults, then copies settings over from the caller's config.
        WeiboUtil.copyViewConfigFromScopeWeibo(thisViewConfig, viewConfig);
        ListFragmentParam listFragmentParam = ListFragmentParam.createTopicParam(thisViewConfig, microblogScope);
        bundle.putSerializable("ListFragmentParam", listFragmentParam);
        bundle.putString(PARAM_KEYWORD, topic);

        fg.setArguments(bundle);
		return fg;
	}

    @Override
    protected void onInitConfig (Bundle savedInstanceState) {
        super.onInitConfig(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTopic = bundle.getString(PARAM_KEYWORD);
            if(!TextUtils.isEmpty(mTopic)){
                WeiboLogTool.d(TAG, "话题为空：" + mTopic);
            }
        }
    }

    @Override
    protected void onAddFooterView (LayoutInflater inflater, PullToRefreshListView listView) {
        mFootView = inflater.inflate(R.layout.weibo_list_footer, null);
        mListView.getRefreshableView().addFooterView(mFootView, null, false);
    }

    @Override
    protected void onLoadMoreBegin() {
        mFootView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onTaskFinish (boolean isPullRefresh, GetMicroblogListTask task) {
        super.onTaskFinish(isPullRefresh, task);
        if (mCallback != null) {
            mCallback.onTaskFinish();
        }
        if(!isPullRefresh) {
            mFootView.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean onInterceptAddLocalMicroblog (MicroblogInfoExt microblogInfoExt) {
        // A post whose article lacks the keyword returns true here and so is kept out of this
        // list; posts that mention it follow the base rule.
        if (!microblogInfoExt.getArticle().contains(mTopic)) {
            return true;
        }
        else {
            return super.onInterceptAddLocalMicroblog(microblogInfoExt);
        }
    }

    @Override
    protected void onSendMicroblogResult (boolean result) {
        // This hook and onDelLocalMicroblogFinish forward only to the callback and do not call the
        // base implementation.
        if (mCallback != null) {
            mCallback.onSendMicroblogResult(result);
        }
    }

    @Override
    protected void onDelLocalMicroblogFinish() {
        if (mCallback != null) {
            mCallback.onDelLocalMicroblogFinish();
        }
    }

    @Override
    protected List<MicroblogInfoExt> getLocalMicroblogList() {
        List<MicroblogInfoExt> listMicroblogInfoExt = super.getLocalMicroblogList();
        List<MicroblogInfoExt> result;
        // A null or empty list passes through unchanged. Otherwise a new list keeps only posts
        // whose article contains the topic; for example, three local posts with one mention give a
        // one-item list.
        if (listMicroblogInfoExt == null || listMicroblogInfoExt.isEmpty()) {
            result = listMicroblogInfoExt;
        }
        else {
            result = new ArrayList<MicroblogInfoExt>();
            for (MicroblogInfoExt microblogInfoExt : listMicroblogInfoExt) {
                if (microblogInfoExt.getArticle().contains(mTopic)) {
                    result.add(microblogInfoExt);
                }
            }
        }
        return result;
    }

    @Override
    protected void onSetTaskParam(ListTaskParam taskParam) {
        // Only the keyword is set on the task parameters.
        taskParam.extObj = mTopic;
    }

    @Override
    public MicroblogScope getMicroblogScope(){
        // When the square menu yields a school scope, the base scope is used, but one with
        // scopeType "0" is swapped for the public scope. With no school scope, the base scope is
        // returned as is.
        MicroblogScope microblogScope = MicroblogScopeHelper.getMySchoolScope(SquareMenuManager.INSTANCE.getSquareItemList());
        if (microblogScope != null) {
            microblogScope = super.getMicroblogScope();
            if (microblogScope != null && "0".equals(microblogScope.scopeType)) {
                microblogScope = MicroblogScopeHelper.getPublicScope();
            }
        }
        else {
            microblogScope = super.getMicroblogScope();
        }
        return microblogScope;
    }

    public interface Callback {
        /**
         * Called after each finished list load, whether from pull refresh or load more.
         */
        void onTaskFinish ();
        void onSendMicroblogResult (boolean sendMicroblogResult);
        void onDelLocalMicroblogFinish ();
    }
}
