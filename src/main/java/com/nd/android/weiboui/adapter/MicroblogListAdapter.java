/*
 * Backs a list of MicroblogInfoExt entries, building each row through MicroblogViewFactory and
 * reusing rows through the proxy stored in the view's tag. Callers replace, append or clear the
 * data with the data methods, then call notifyDataSetChanged. That override also hands the current
 * list to an optional INotifyDataSetChanged listener. refreshMicroblogInfo and updateRewardData
 * apply broadcast intents to entries in place and redraw. A non-null ViewConfig is required from
 * construction on.
 */
package com.nd.android.weiboui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.SecretUnlockManager;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.widget.weibo.MicroblogView;
import com.nd.android.weiboui.widget.weibo.MicroblogViewFactory;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class MicroblogListAdapter extends BaseAdapter {

    private static final String TAG = MicroblogListAdapter.class.getSimpleName();
    /**
     * Optional. When set, it receives the current list after every notifyDataSetChanged.
     */
    private INotifyDataSetChanged mNotifyDataSetChanged;

    public static interface INotifyDataSetChanged {
        void onNotifyChanged(List<MicroblogInfoExt> list);
    }

    protected LayoutInflater mInflater;
    /**
     * Starts empty. setMicroblogData ignores null and otherwise keeps a reference to the caller's
     * list, so later appends and clears change that list too.
     */
    private List<MicroblogInfoExt> mMicroblogList = new ArrayList<MicroblogInfoExt>();
    protected ViewConfig mViewConfig;
    protected Activity mActivity;

    public void setNotifyDataSetChanged(INotifyDataSetChanged notifyDataSetChanged) {
        this.mNotifyDataSetChanged = notifyDataSetChanged;
    }

    public MicroblogListAdapter(Activity context, ViewConfig ViewConfig) {
        this.mActivity = context;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setViewConfig(ViewConfig);
        // never runs; keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setViewConfig(ViewConfig viewConfig) {
        this.mViewConfig = viewConfig;
        // The field is assigned before the check, so a null argument leaves it null and then
        // throws. From the constructor, this aborts creation.
        if (mViewConfig == null) {
            throw new IllegalArgumentException("ViewConfig must be initial!");
        }
    }

    @Override
    public int getCount() {
        return mMicroblogList == null ? 0 : mMicroblogList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMicroblogList == null ? null : mMicroblogList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // ListView needs this value to lie between 0 and 11, matching getViewTypeCount.
        MicroblogInfoExt tweet = (MicroblogInfoExt) getItem(position);
        return MicroblogViewFactory.getMicroblogViewType(tweet);
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every view type the factory can return, or recycled rows would not match.
        return 12;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MicroblogInfoExt ti = (MicroblogInfoExt) getItem(position);
        MicroblogViewFactory.MicroblogViewProxy proxy;
        // A new row gets a factory proxy stored in its tag. A recycled row already has one, and
        // because it was created for the same view type it can be rebound to this entry.
        if (convertView == null) {
            proxy = MicroblogViewFactory.getMicroblogView(mActivity, ti, mViewConfig);
            if (proxy != null) {
                convertView = proxy.getView();
                if (null != convertView) {
                    // The tag is the only way a recycled row gets its proxy back. If getView
                    // returns null, nothing is tagged and null goes back to the list.
                    convertView.setTag(proxy);
                } else {
                    WeiboLogTool.d(TAG, "proxy.getView() null =" + ti);
                }

                // Only when this adapter is a BestSignListAdapter does the row get a select
                // callback, and the adapter itself serves as that callback.
                if (proxy instanceof MicroblogView && this instanceof BestSignListAdapter) {
                    // 最短距签到列表的CheckBox选中状态设定接口
                    ((MicroblogView) proxy).setOnClickSelect((BestSignListAdapter) this);
                }

            } else {
                WeiboLogTool.d(TAG, "MicroblogViewFactory.getMicroblogView null =" + ti);
            }
        } else {
            proxy = (MicroblogViewFactory.MicroblogViewProxy) convertView.getTag();
        }
        if (proxy != null) {
            // Binding runs for both new and recycled rows. The secret view is set up after binding
            // so that it works on this entry's data.
            proxy.setMicroblog(ti);
            if (proxy.getView() instanceof MicroblogView) {
                MicroblogView microblogView = ((MicroblogView) proxy.getView());
                // 若存在加密内容所要做的处理
                microblogView.initSecretView();
            }
        } else {
            WeiboLogTool.d(TAG, "getView null 微博信息为=" + ti);
        }
        return convertView;
    }

    public List<MicroblogInfoExt> getMicroblogData() {
        return mMicroblogList;
    }

    public void setMicroblogData(List<MicroblogInfoExt> list) {
        if (list != null) {
            mMicroblogList = list;
        }
    }

    public void addMicroblogList(List<MicroblogInfoExt> list) {
        if (mMicroblogList != null && list != null) {
            mMicroblogList.addAll(list);
        }
    }

    public void clearMicroblogData() {
        if (mMicroblogList != null) {
            mMicroblogList.clear();
        }
    }

    public MicroblogInfoExt getLastMicroblogItem() {
        // Returns null when the list is empty.
        return mMicroblogList.size() > 0 ? mMicroblogList.get(mMicroblogList.size() - 1) : null;
    }

    public void refreshMicroblogInfo(Intent intent) {
        // Entries are matched by comparing getId() with the intent's "tweet_id" extra, and the
        // first match wins through the break.
        String id = intent.getStringExtra("tweet_id");
        MicroblogInfoExt ti = null;
        // If no id matches, ti ends null and nothing is refreshed. An empty list leaves ti null
        // and nothing happens.
        for (int i = 0; i < mMicroblogList.size(); i++) {
            ti = mMicroblogList.get(i);
            if (ti != null) {
                if (ti.getId().equals(id)) {
                    break;
                }
            }
            ti = null;
        }

        if (ti != null) {
            // BroadcastHelper updates the matched entry from the intent and reports whether the
            // list needs redrawing.
            boolean needToRefresh = BroadcastHelper.recRefreshMicroblogBroadcast(ti, intent);
            if (needToRefresh) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 更新 岛上悬赏数据
     */
    public void updateRewardData(Intent intent) {
        // Every entry is passed with the same intent. The list is then redrawn once, whether or
        // not anything changed.
        for (MicroblogInfoExt microblogInfo : mMicroblogList) {
            SecretUnlockManager.handleMicroblogInfoWithIntent(microblogInfo, intent);
        }
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // The list views are notified first, then the listener receives the same list object this
        // adapter holds, not a copy.
        super.notifyDataSetChanged();
        if (mNotifyDataSetChanged != null) {
            mNotifyDataSetChanged.onNotifyChanged(this.mMicroblogList);
        }
    }
}
