/*
 * Shows and edits one member list of the privacy settings: either the people whose posts are
 * hidden from the user, or the people barred from viewing the user, chosen by an integer intent
 * extra. onCreate attaches the presenter before initIntent stores the page type in it, and
 * initView and initData then read that type to set the title and seed the grid from
 * PrivacyManager's cached config. New members come from a person picker page through
 * onActivityResult, and picked groups are expanded by the presenter, which answers with
 * onGroupUserGeted. Any add or delete sets the presenter's changed flag and enables the save item.
 * Saving sends the adapter's uid list to the presenter, which answers with onSaveDataComplete or
 * onError.
 */
package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.nd.android.weiboui.activity.presenter.PrivacyMemberManagerPresenter;
import com.nd.android.weiboui.activity.viewInterface.IPrivacyMemberManager;
import com.nd.android.weiboui.adapter.PrivacyFriendsManagerAdapter;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.widget.NoDoubleMenuClickListener;
import com.nd.app.factory.leadership.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import utils.EventAspect;

/**
 * 微博隐私设置成员管理页
 * 包括屏蔽他人动态和禁止他人访问的人员设置
 */
public class MicroblogPrivacyMemberManagerActivity extends WeiboBaseActivity implements IPrivacyMemberManager {

    /**
     * Passed to the picker through iCallBackListener and checked in onActivityResult, so results
     * carrying any other request code are ignored.
     */
    private static final int REQUEST_CODE_TO_SELECT_PEOPLE = 1;

    /**
     * Serves only as a loading spinner, because pull-to-refresh is disabled in initView.
     */
    SwipeRefreshLayout swipeRefreshLayout;

    RecyclerView mRecyclerview;
    PrivacyFriendsManagerAdapter mAdapter;

    TextView mDescriptionTv;
    /**
     * Created in onCreateOptionsMenu, disabled at first, and enabled by each path that changes the
     * member list.
     */
    MenuItem saveMenu;

    PrivacyMemberManagerPresenter mPresenter;

    //表示本页面设置的类型，为true表示“禁止他人访问”的人员设置（notLetBrowse）
    //为false表示“屏蔽他人动态”的人员设置（notBrowse）
    boolean mIsNotLetBrowse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist and be attached before initIntent, because the page type is
        // stored in it and read back by initView and initData.
        mPresenter = new PrivacyMemberManagerPresenter();
        mPresenter.attach(this);
        setContentView(R.layout.weibo_activity_privacy_manager);
        initIntent();
        initView();
        initData();

        EventAspect.statisticsEvent(this, "social_weibo_page_microblog_privacy_member_manager", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view that onCreate attached to the presenter.
        mPresenter.detach();
    }

    /**
     * 处理在此页面需要处理的Intent数据
     */
    private void initIntent() {
        if (getIntent() != null) {
            // Defaults to -1 when the extra is absent; a value matching neither type constant
            // leaves the title, the description and the member list unset.
            mPresenter.setPageType(getIntent().getIntExtra("param_friends_privacy_manager_type", -1));
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mDescriptionTv = (TextView) findViewById(R.id.tv_page_description);

        //设置页面的标题和说明
        if (mPresenter.getPageType() == PrivacyManager.FORBIT_OTHERS_MOMENT) {
            mIsNotLetBrowse = false;
            getSupportActionBar().setTitle(R.string.weibo_privacy_forbid_others_moments);
            mDescriptionTv.setText(getString(R.string.weibo_privacy_forbid_others_moments_description));
            EventAspect.statisticsEvent(this, "social_weibo_firends_privacy_not_browse", null);
        } else if (mPresenter.getPageType() == PrivacyManager.FORBIT_OTHERS_VISIT) {
            mIsNotLetBrowse = true;
            getSupportActionBar().setTitle(R.string.weibo_privacy_forbid_others_visit);
            mDescriptionTv.setText(getString(R.string.weibo_privacy_forid_others_visit_description));
            EventAspect.statisticsEvent(this, "social_weibo_friends_privacy_not_let_browse", null);
        }

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setEnabled(false);

        mAdapter = new PrivacyFriendsManagerAdapter(this);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mRecyclerview = (RecyclerView) findViewById(R.id.member_group_grid);
        mRecyclerview.setAdapter(mAdapter);
        // Members are laid out in four columns.
        mRecyclerview.setLayoutManager(new GridLayoutManager(this, 4));
    }

    private void initData() {
        //获取隐私设置对象，按页面类型取出对应的成员列表
        if (PrivacyManager.getPrivacyConfig() != null) {
            if (mPresenter.getPageType() == PrivacyManager.FORBIT_OTHERS_MOMENT) {
                mAdapter.onGroupUserListGeted(PrivacyManager.getPrivacyConfig().getForbidFrom());
            } else if (mPresenter.getPageType() == PrivacyManager.FORBIT_OTHERS_VISIT) {
                mAdapter.onGroupUserListGeted(PrivacyManager.getPrivacyConfig().getForbidTo());
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Group 0, item id 1, order 100; the title is set on the next lines from a string
        // resource.
        saveMenu = menu.add(0, 1, 100, null);
        saveMenu.setShowAsAction(MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        saveMenu.setTitle(getResources().getString(R.string.weibo_privacy_member_manager_save));
        saveMenu.setOnMenuItemClickListener(menuItemClickListener);
        // It is enabled again from onItemClick, onGroupUserGeted and onActivityResult once the
        // list changes.
        saveMenu.setEnabled(false);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 获取该页面的事件类型，在上报事件时使用
     */
    private Map getType() {
        Map paramMap = new MapScriptable();
        if (mIsNotLetBrowse) {
            paramMap.put("type", "notLetBrowse");
        } else {
            paramMap.put("type", "notBrowse");
        }
        return paramMap;
    }

    private NoDoubleMenuClickListener menuItemClickListener = new NoDoubleMenuClickListener() {
        @Override
        protected boolean onNoDoubleClick(MenuItem item) {
            EventAspect.statisticsEvent(MicroblogPrivacyMemberManagerActivity.this, "social_weibo_friends_privacy_save", getType());
            //判断成员数据是否有用户的设置行为，若无用户操作，直接关闭此页面
            if (!mPresenter.isUserDataChanged()) {
                finish();
            } else {
                startLoading();
                mPresenter.saveUserConfigData((ArrayList) mAdapter.getUserListInfo());
            }
            return true;
        }
    };

    /**
     * Posting through the view queues the change on the UI thread, so it works from clicks and
     * from presenter callbacks alike.
     */
    private void startLoading() {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    private void stopLoading() {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onError(DaoException e) {
        // The spinner stops on every error and the page stays open so save can be tried again; a
        // null exception only skips the toast.
        stopLoading();
        if (e != null) {
            ToastUtils.display(this, ErrMsgHelper.getDaoExceptionErrMsg(this, e));
        }
    }

    @Override
    public void onSaveDataComplete() {
        // The page closes only after a successful save.
        stopLoading();
        finish();
    }

    PrivacyFriendsManagerAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = new PrivacyFriendsManagerAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, long data, int position) {
            int id = view.getId();
            // The add/delete function cells and each member's delete icon are told apart by the
            // clicked view's id.
            if (id == R.id.function_item_container) {
                //-1表示添加功能项，-2表示删除功能项
                if (data == -1L) {
                    EventAspect.statisticsEvent(MicroblogPrivacyMemberManagerActivity.this, "social_weibo_friends_privacy_add", getType());
                    // The picker result comes back through onActivityResult with
                    // REQUEST_CODE_TO_SELECT_PEOPLE, as iCallBackListener supplies.
                    AppFactory.instance().goPageForResult(generateSelectPersonUri(), iCallBackListener);
                } else if (data == -2L) {
                    EventAspect.statisticsEvent(MicroblogPrivacyMemberManagerActivity.this, "social_weibo_friends_privacy_delete", getType());
                    // Only tells the adapter that the delete cell was tapped; nothing counts as
                    // changed until a member's delete icon is pressed.
                    mAdapter.notifyDeleteFunctionInvoked();
                }
            } else if (id == R.id.iv_item_delete) {
                // Removing a member marks the data as changed and enables save before the adapter
                // drops the item at that position.
                mPresenter.setIsUserDataChanged(true);
                saveMenu.setEnabled(true);
                mAdapter.onDeleteMemberComplete(position);
            }
        }
    };

    /**
     * Links the picker page to this activity and to the request code that onActivityResult checks.
     */
    ICallBackListener iCallBackListener = new ICallBackListener() {
        @Override
        public int getRequestCode() {
            return REQUEST_CODE_TO_SELECT_PEOPLE;
        }

        @Override
        public Activity getActivityContext() {
            return MicroblogPrivacyMemberManagerActivity.this;
        }
    };

    @Override
    public void onGroupUserGeted(List<Long> list) {
        stopLoading();
        // A null or empty list leaves the changed flag and the save item as they were, but the
        // list is still handed to the adapter.
        if (list != null && list.size() > 0) {
            mPresenter.setIsUserDataChanged(true);
            saveMenu.setEnabled(true);
        }
        mAdapter.onGroupUserListGeted(list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked: any result carrying an intent is processed, and a result with
        // no intent is skipped.
        if (requestCode == REQUEST_CODE_TO_SELECT_PEOPLE && data != null) {
            ArrayList<String> uids = data.getStringArrayListExtra("uids");
            ArrayList<String> gids = data.getStringArrayListExtra("gids");
            ArrayList<Long> uidList = new ArrayList<>();
            if (uids != null && uids.size() > 0) {
                mPresenter.setIsUserDataChanged(true);
                saveMenu.setEnabled(true);

                // Non-numeric uids are logged and skipped, e.g. ["12", "x"] gives [12].
                for (String uid : uids) {
                    try {
                        uidList.add(Long.valueOf(uid));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The current user's own uid is dropped from the picked list; remove(Object)
                // removes only its first occurrence.
                uidList.remove(Long.valueOf(GlobalSetting.getUid()));
                mAdapter.onGroupUserListGeted(uidList);
            }

            //在返回的数据中取出group id列表
            //先将user list传入，获取user list和group id中所有uid拼合后的member list
            if (uidList.size() < PrivacyManager.MAX_PERSON_CHOOSE && gids != null && gids.size() > 0) {
                startLoading();
                mPresenter.getGroupListUser(uidList, gids);
            }
        }
    }

    private PageUri generateSelectPersonUri() {
        // The current members are appended as a comma-separated seluids parameter, e.g. [101, 202]
        // gives "&seluids=101,202"; with no members the parameter is left out.
        StringBuffer originalUri = new StringBuffer("cmp://com.nd.social.im/chose_person_groups?title={title}&limitSize=31&showVOrg=0");
        StringBuffer listStr = new StringBuffer();
        ArrayList<Long> list = (ArrayList<Long>) mAdapter.getUserListInfo();
        if (list.size() > 0) {
            for (Iterator<Long> it = list.iterator(); it.hasNext(); ) {
                listStr.append(String.valueOf(it.next()));
                if (it.hasNext()) {
                    listStr.append(",");
                }
            }
        }
        if (!TextUtils.isEmpty(listStr.toString())) {
            originalUri.append("&seluids=").append(listStr);
        }
        String result = originalUri.toString();
        // The {title} placeholder in the template is replaced last, with the localized picker
        // title.
        result = result.replace("{title}", getResources().getString(R.string.weibo_privacy_select_person_title));
        return new PageUri(result);
    }

}
