/*
 * Lists microblogs for a group. getInstance builds a public scope tagged with branch 14 and
 * "groupId:<id>", replacing its scope type and id only when both are given. Requests run in one of
 * two modes. With a scope type and id, they use offset paging in steps of 20; otherwise the group
 * id alone is passed as extObj. During the background load, it also fetches the unread counter for
 * "MICROBLOG" and publishes progress state 4. On the UI thread, that state hands the counter to
 * the registered Callback.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.cmtirt.bean.counter.CmtIrtUnreadCounter;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.task.GetMicroblogListTask;
import com.nd.android.weiboui.task.TaskProgressObserver;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

/**
 * 群组微博列表Fragment
 */
public class GroupMicroblogListFragment extends BaseMicroblogListFragment {
    private static final String TAG = "GroupMicroblogListFragment";

    /**
     * Used both as page size and as the offset step in scope mode.
     */
    private static final int mLimit = 20;

    /**
     * Advanced only after a successful network fetch, and reset to 0 on pull refresh.
     */
    private int mOffset;

    private String mGroupId;
    private String mScopeType;
    private String mScopeId;

    private View mFootView;

    /**
     * Written in onDoInBackgroundExt and read in onProgressUpdateExt. A failed fetch keeps the
     * previous value, which is null at first.
     */
    private CmtIrtUnreadCounter unreadMsgCount = null;
    private Callback mCallback = null;

    public GroupMicroblogListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static GroupMicroblogListFragment getInstance(String groupId, String scopeType, String scopeId) {
        GroupMicroblogListFragment fragment = new GroupMicroblogListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupid", groupId);
        bundle.putString("scope_type", scopeType);
        bundle.putString("scope_id", scopeId);

        MicroblogScope scope = MicroblogScopeHelper.getPublicScope();
        scope.branch = 14;
        scope.scopeExtend = "groupId:" + groupId;
        // Both values must be non-empty; otherwise the public scope's own type and id stay.
        if (!TextUtils.isEmpty(scopeType) && !TextUtils.isEmpty(scopeId)) {
            scope.scopeType = scopeType;
            scope.scopeId = scopeId;
        }

        ViewConfig vc = ViewConfig.createSNSListConfig();
        vc.isShowBarrage = false;
        vc.forceCloseSelectCircle = true;

        bundle.putSerializable("ListFragmentParam", ListFragmentParam.createMainParam(scope,
                vc));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * May be left null; onProgressUpdateExt checks before calling it.
     */
    public void setCallBack(Callback callBack) {
        mCallback = callBack;
    }

    @Override
    protected void onInitConfig(Bundle savedInstanceState) {
        super.onInitConfig(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mGroupId = bundle.getString("groupid");
            mScopeType = bundle.getString("scope_type");
            mScopeId = bundle.getString("scope_id");
            if (!TextUtils.isEmpty(mGroupId)) {
                WeiboLogTool.d(TAG, "群组为空：" + mGroupId);
            }
        }
    }

    @Override
    protected void onAddFooterView(LayoutInflater inflater, PullToRefreshListView listView) {
        mFootView = inflater.inflate(R.layout.weibo_list_footer, null);
        mListView.getRefreshableView().addFooterView(mFootView, null, false);
    }

    @Override
    protected void onLoadMoreBegin() {
        mFootView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPullRefreshBegin() {
        mOffset = 0;
    }

    @Override
    protected void onTaskFinish(boolean isPullRefresh, GetMicroblogListTask task) {
        super.onTaskFinish(isPullRefresh, task);
        if (!isPullRefresh) {
            mFootView.setVisibility(View.GONE);
        }
        if (task.isNetRequestSuccess()) {
            mOffset += mLimit;
        }
    }

    @Override
    protected void onSetTaskParam(ListTaskParam taskParam) {
        // Scope mode sets extendParam, pageSize and page; group mode sets only extObj and leaves
        // paging fields as they were.
        if (!TextUtils.isEmpty(mScopeType) && !TextUtils.isEmpty(mScopeId)) {
            taskParam.extendParam = new ArrayMap<>(2);
            taskParam.extendParam.put("scope_type", mScopeType);
            taskParam.extendParam.put("scope_id", mScopeId);

            taskParam.pageSize = mLimit;
            taskParam.page = mOffset;
        } else {
            taskParam.extObj = mGroupId;
        }

    }

    @Override
    protected void onDoInBackgroundExt(TaskProgressObserver taskProgressObserver) {
        super.onDoInBackgroundExt(taskProgressObserver);
        // Skipped in guest mode or when the message box button is hidden, so state 4 is not
        // published and the callback never runs.
        if (!GlobalSetting.isGuestMode() && !WeiboComponent.PROPERTY_MESSAGE_BOX_BUTTON_HIDE) {
            try {
                long orgId = GlobalSetting.getVirtualOrgId();
                long virtualOrgId = GlobalSetting.getVirtualVOrgId();
                unreadMsgCount = CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService().getObjectUnreadCounter("MICROBLOG", orgId, virtualOrgId);
            } catch (DaoException e) {
                e.printStackTrace();
            }
            // Published even after a DaoException, so the callback may receive the old or null
            // counter.
            taskProgressObserver.onPublishProgress(4);
        }
    }

    @Override
    protected void onProgressUpdateExt(int state, GetMicroblogListTask task) {
        super.onProgressUpdateExt(state, task);
        switch (state) {
            // Runs on the UI thread after the background step published 4.
            case 4:
                if (mCallback != null) {
                    mCallback.onGetUnreadMsg(unreadMsgCount);
                }
                break;
            default:
                break;
        }
    }

    public interface Callback {
        void onGetUnreadMsg(CmtIrtUnreadCounter counter);
    }
}
