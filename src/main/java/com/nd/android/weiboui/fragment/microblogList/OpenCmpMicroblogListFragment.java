/*
 * Hosts a scoped microblog list for outside callers, with forward, share, praise and post switched
 * by the factory's flags. getInstance builds the view config, tags it with a business context id,
 * and wraps it with the scope in the arguments. The caller's Callback is set straight on the
 * instance. Each finished load notifies the callback, and the footer is hidden when a load-more
 * finishes.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.task.GetMicroblogListTask;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;

public class OpenCmpMicroblogListFragment extends BaseMicroblogListFragment {
    private View mFootView;
    /**
     * Held only in this field, not in the arguments, so it may be null and is checked before each
     * use.
     */
    private Callback mCallback = null;

    public OpenCmpMicroblogListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	public static OpenCmpMicroblogListFragment getInstance (MicroblogScope microblogScope,
			 Callback callback, boolean isNeedForward, boolean isNeedShare,
			 boolean isNeedCallPraise, boolean isNeedPost, String bizContextId){
		OpenCmpMicroblogListFragment fg = new OpenCmpMicroblogListFragment();
        ViewConfig viewConfig = ViewConfig.createScopeWeiboListConfig(isNeedForward, isNeedShare, isNeedCallPraise, isNeedPost);		
        viewConfig.bizContextId = bizContextId;        
        ListFragmentParam param = ListFragmentParam.createMainParam(microblogScope, viewConfig);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ListFragmentParam", param);
        fg.setArguments(bundle);
        fg.setCallback(callback);
		return fg;
	}

    public void setCallback (Callback callback) {
        mCallback = callback;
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
        // Runs after the base handling, for both pull refresh and load more, whether or not the
        // request succeeded.
        if (mCallback != null) {
            mCallback.onTaskFinish();
        }
        // Only load more shows the footer, so only its finish hides it.
        if(!isPullRefresh) {
            mFootView.setVisibility(View.GONE);
        }
    }

    /**
     * 回调类    供外部使用 
     */
    public interface Callback {
        /**
         * Called after each finished list load.
         */
        public void onTaskFinish ();
    }
}
