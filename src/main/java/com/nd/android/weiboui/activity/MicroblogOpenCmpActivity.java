/*
 * Shows a public microblog list for a scope passed in the launching intent. onCreate finishes
 * unless the scope is present with a non-empty name. When MicroblogScopeHelper says the current
 * user's org id is needed, a progress dialog is shown while OrgHelper resolves the id on an io
 * thread; the id is written into scopeId, and only on completion are the toolbar and list fragment
 * built. If that lookup fails, the activity shows a toast and finishes. String extras toggle list
 * features and menu items, and the scope is published to SquareMenuManager while resumed and
 * cleared on destroy.
 */
package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.constant.WeiboConstant;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.fragment.microblogList.OpenCmpMicroblogListFragment;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.UiHelper;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.cq.commonres.org.OrgHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.rbac.aspect.annotation.RbacUpdate;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.EventAspect;
import utils.SocialCommonToastUtil;

/**
 * 公共微博列表页面
 */
public class MicroblogOpenCmpActivity extends WeiboBaseActivity implements OpenCmpMicroblogListFragment.Callback{
    /**
     * Feature flags read as string extras: a missing extra or "1" enables the feature, and any
     * other value disables it.
     */
    public final static String POSTENABLE = "post";
    public final static String REPOSTENABLE = "repost";
    public final static String SHAREENABLE = "share";
    public final static String CALLPRAISEENABLE = "callpraise";
    public final static String HOTRANKENABLE = "hotrank";
    /**
     * Unlike the other flags, this one must be exactly "1"; a missing extra hides the entry.
     */
    public final static String SHOWBSENTRANCE = "showBSEntrance";
    private MicroblogScope mScope;
    /**
     * Menu item ids used to find and dispatch items in onPrepareOptionsMenu and
     * onOptionsItemSelected.
     */
    private static final int BESTSIGNMENUID = 1;
    private static final int HOTRANKMENUID = 2;
    private static final int POSTMENUID = 3;
    private ProgressDialog mDialog;
    /**
     * Kept so onDestroy can unsubscribe and stop an org id lookup that is still pending.
     */
    private Subscription mOrgIdSubscription;

    @Override
    @RbacUpdate(componentIds = {"com.nd.social.weibo"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_microblog_open_cmp);
        // An invalid scope ends the activity before any org lookup, toolbar or fragment setup.
        if (!initScope()) {
            finish();
            return;
        }
        initOrgId(savedInstanceState);
        EventAspect.statisticsEvent(this, "social_weibo_page_microblog_open_cmp_list",null);
    }

    private void initOrgId(final Bundle savedInstanceState){
        if (MicroblogScopeHelper.isNeedGetCurUserOrgId(mScope)){
            mDialog = WeiboUtil.getProgressDialog(this);
            // Any exception from show is swallowed and the lookup still proceeds.
            try {
                mDialog.show();
            }catch (Exception e){
            }

            // The work runs on an io thread and results are observed on the main thread, so the
            // callbacks can touch views and finish.
            mOrgIdSubscription = OrgHelper.getOrgIdObservable(GlobalSetting.getUid())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<Long>() {
                @Override
                public void onCompleted() {
                    // Completion relies on onNext having already written scopeId before the
                    // toolbar and fragment use the scope.
                    dismissDialog();
                    initToolbar();
                    initFragment(savedInstanceState);
                }

                @Override
                public void onError(Throwable e) {
                    // On failure the list is never built: the dialog closes, a toast is shown and
                    // the activity finishes.
                    dismissDialog();
                    SocialCommonToastUtil.display(MicroblogOpenCmpActivity.this, getResources().getString(R.string.weibo_org_id_get_error));
                    finish();
                }

                @Override
                public void onNext(Long orgid) {
                    // The Long id is stored as text; for example, 1024 becomes "1024".
                    mScope.scopeId = orgid + "";
                }
            });
        }
        else {
            initToolbar();
            initFragment(savedInstanceState);
        }
    }

    private boolean initScope() {
        mScope = (MicroblogScope) getIntent().getSerializableExtra("microblogScope");
        // Requires both a non-null scope and a non-empty scopeName, which initToolbar then uses as
        // the title.
        return mScope != null && (!TextUtils.isEmpty(mScope.scopeName));
    }

    private void initToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(mScope.scopeName);
    }

    private void initFragment(Bundle savedInstanceState) {
        FragmentManager manager = getSupportFragmentManager();
        OpenCmpMicroblogListFragment mFragment = null;
        // After recreation, the fragment restored by the framework is looked up by container id,
        // so a second copy is not added.
        if (savedInstanceState != null) {
            mFragment = (OpenCmpMicroblogListFragment) manager.findFragmentById(R.id.flContainer);
        }

        if (mFragment == null) {
            FragmentTransaction transaction = manager.beginTransaction();
            // Each boolean follows the flag rule; for example, repost="0" gives false and no
            // repost extra gives true. The arguments are repost, share, call-praise and post,
            // followed by bizContextId, and this activity is passed as the callback.
            mFragment = OpenCmpMicroblogListFragment.getInstance(mScope, this, !getIntent().hasExtra(REPOSTENABLE) ||
                    "1".equals(getIntent().getStringExtra(REPOSTENABLE)),(!getIntent().hasExtra(SHAREENABLE)) ||
                    "1".equals(getIntent().getStringExtra(SHAREENABLE)),(!getIntent().hasExtra(CALLPRAISEENABLE)) ||
                    "1".equals(getIntent().getStringExtra(CALLPRAISEENABLE)), !getIntent().hasExtra(POSTENABLE) ||
                            "1".equals(getIntent().getStringExtra(POSTENABLE)), getIntent().getStringExtra("bizContextId"));
            transaction.add(R.id.flContainer, mFragment).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume so the shared manager sees this page's scope while it is in front.
        SquareMenuManager.INSTANCE.mCurOrgWeiboGoPageScope = mScope;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from a stopped state invalidates the menu, so onPrepareOptionsMenu recomputes
        // the post permission.
        updateMenu();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if ("1".equals(getIntent().getStringExtra(SHOWBSENTRANCE))){
            MenuItem bestMenuItem = menu.add(Menu.NONE, BESTSIGNMENUID, 100, R.string.weibo_setting_best_sign);
            bestMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            setMenuIconFromSkin(bestMenuItem, R.drawable.general_top_icon_best);
        }
        // Hot ranking and post follow the usual flag rule, so they are shown when their extra is
        // missing.
        if (!getIntent().hasExtra(HOTRANKENABLE) || "1".equals(getIntent().getStringExtra(HOTRANKENABLE))) {
            MenuItem hotMenuItem = menu.add(Menu.NONE, HOTRANKMENUID, 100, R.string.weibo_hot_weibo);
            hotMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            setMenuIconFromSkin(hotMenuItem, R.drawable.general_weibo_top_icon_hot);
        }
        if (!getIntent().hasExtra(POSTENABLE) || "1".equals(getIntent().getStringExtra(POSTENABLE))) {
            MenuItem postMenuItem = menu.add(Menu.NONE, POSTMENUID, 100, R.string.weibo_post_new_tweet);
            postMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            setMenuIconFromSkin(postMenuItem, R.drawable.general_top_icon_publish);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem postItem = menu.findItem(POSTMENUID);
        if (null != postItem) {
            // A global WeiboComponent property hides the compose button outright. Otherwise the
            // button stays visible, is enabled according to the post permission, and its icon is
            // dimmed when disabled.
            if (WeiboComponent.PROPERTY_COMPOSE_WEIBO_BUTTON_HIDE) {
                postItem.setVisible(false);
            }else {
                postItem.setVisible(true);
                boolean isEnable = WeiboUtil.isHavePostWeiboPermission();
                postItem.setEnabled(isEnable);
                // The current icon drawable is adjusted in place and set back on the item.
                Drawable drawable = postItem.getIcon();
                UiHelper.setDrawableEnable(drawable, isEnable);
                postItem.setIcon(drawable);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isOk = false;
        if (item.getItemId() == POSTMENUID) {
            // A PARAM_EDIT_URL extra sends posting to that page through AppFactory; without one,
            // the built-in compose screen opens with an empty string argument, this scope and
            // bizContextId.
            String jumpUrl = getIntent().getStringExtra("PARAM_EDIT_URL");
            if (TextUtils.isEmpty(jumpUrl)) {
                WeiboActivityUtils.toMicroblogComposeActivity(MicroblogOpenCmpActivity.this, "", mScope, getIntent().getStringExtra("bizContextId"));
            }
            else {
                AppFactory.instance().getIApfPage().goPage(this, jumpUrl);
            }
            isOk = true;
        } else if (item.getItemId() == HOTRANKMENUID) {
            // Hot ranking and best sign both use the scope's type and id, which may be the org id
            // resolved earlier.
            WeiboActivityUtils.toHotWeiboActivity(MicroblogOpenCmpActivity.this, null, 0, mScope.scopeType, mScope.scopeId, getIntent().getStringExtra("bizContextId"));
            isOk = true;
        }else if (item.getItemId() == BESTSIGNMENUID) {
                BestSignActivity.start(this, mScope.scopeType, mScope.scopeId, 1);
                isOk = true;
        }
        else {
            isOk = super.onOptionsItemSelected(item);
        }
        return isOk;
    }

    private void updateMenu(){
        getSupportActionBar().invalidateOptionsMenu();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //打赏有修改时刷新
        if (requestCode == WeiboConstant.REQUEST_CODE_DO_REWARD && resultCode == Activity.RESULT_OK && data != null) {
            BroadcastHelper.sendRefreshMicroblogRewardBraodcast(this,
                    RewardManager.INSTANCE.getMicIdFromRewardResult(data));
            BroadcastHelper.sendRewardChangedBroadcast(this, data);
        }
    }
    @Override
    public void onTaskFinish() {
        // The list fragment's task-finished callback refreshes the menu in the same way as
        // onRestart.
        updateMenu();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
        // Unsubscribing stops a pending org lookup from calling back into a destroyed activity.
        if (mOrgIdSubscription != null) {
            mOrgIdSubscription.unsubscribe();
        }

        // Clears the scope published in onResume.
        SquareMenuManager.INSTANCE.mCurOrgWeiboGoPageScope = null;
    }
    private void dismissDialog(){
        // The reference is cleared only when the dialog is showing, so repeated calls are
        // harmless.
        if (mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
            mDialog = null;
        }
    }

}
