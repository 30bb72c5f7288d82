/*
 * Base for the module's screens that fixes the startup order: onCreate is final, sets the layout,
 * resolves the first-grade-page flag, then init runs the subclass hooks onPreInit, initIntent,
 * initViews, initListeners and initData, with the loading dialog and toolbar set up between them.
 * The flag comes from the saved Bundle on recreation or from a string intent extra on first
 * launch, and decides whether the toolbar shows an up arrow. onDestroy and onBackPressed are final
 * too; subclasses extend them through onDestroyed and handleBackEvent.
 */
package com.nd.android.voteui.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.nd.android.voteui.error.ErrorHelper;
import com.nd.android.voteui.utils.ToastUtils;
import com.nd.android.voteui.widget.dialog.VoteLoadDialog;
import com.nd.app.factory.leadership.R;
import com.nd.commonResource.activity.SocialBaseCompatActivity;

public abstract class BaseActivity extends SocialBaseCompatActivity {

    protected boolean mIsFirstGradePage = false;

    protected Context mContext;
    protected Context mAppContext;

    protected Toolbar mToolbar;

    protected VoteLoadDialog mDialog;

    private Bundle mSavedBundle;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // Kept so subclasses can read restored state through getSavedBundle; it is null on a first
        // launch.
        mSavedBundle = savedInstanceState;
        super.onCreate(savedInstanceState);
        // The layout must be in place before init, since initTitleView and initViews look up views
        // in it; a layout id of 0 skips setContentView.
        onSetContentView(getLayoutId());
        mContext = this;
        mAppContext = getApplicationContext();
        if (savedInstanceState != null) {
            // On recreation the saved boolean wins over the intent, keeping the value written in
            // onSaveInstanceState.
            mIsFirstGradePage = savedInstanceState.getBoolean("is_first_grade_page");
        } else {
            String isFirstGradePageValue = getIntent().getStringExtra("is_first_grade_page");
            // The extra is a string, not a boolean: the page is first-grade only when it equals
            // "is_first_grade_page" exactly; a missing or empty extra gives false.
            mIsFirstGradePage = !TextUtils.isEmpty(isFirstGradePageValue)
                    && isFirstGradePageValue.equals("is_first_grade_page");
        }
        // Runs after mContext and the flag are set, since initTitleView reads the flag.
        init();
    }

    private final void onSetContentView(int layoutId) {
        if (layoutId != 0) {
            setContentView(getLayoutId());
        }
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // The load dialog is dismissed before the subclass hook so it is not left showing once the
        // activity is destroyed.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        onDestroyed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("is_first_grade_page", mIsFirstGradePage);
    }

    public Bundle getSavedBundle() {
        return mSavedBundle;
    }

    private final void init() {
        // Order matters: the intent is read before views are built, and the dialog exists before
        // initViews and initData, so those can show progress.
        onPreInit();
        initIntent();
        initLoadDialog();
        initTitleView();
        initViews();
        initListeners();
        initData();
    }

    protected void onPreInit() {};

    protected void onDestroyed() {};

    private void initLoadDialog() {
        if (mDialog == null) {
            // Built only once; cancelling it dismisses it and then runs onBackPressed, leaving the
            // page.
            mDialog = new VoteLoadDialog.Builder().setCanceable(true)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            mDialog.dismiss();
                            onBackPressed();
                        }
                    }).build(this);
        }
    }

    private final void initTitleView() {
        // Toolbar setup is skipped when getToolBarId returns 0 or less, which a subclass without a
        // toolbar can do by overriding it.
        if (getToolBarId() > 0) {
            mToolbar = (Toolbar) findViewById(getToolBarId());
            setSupportActionBar(mToolbar);
            // The up arrow is hidden on first-grade pages and shown otherwise.
            getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);
            // setTitle ignores a null or empty title, and does nothing while mToolbar is null.
            this.setTitle(getPageTitle());
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleOnTitleBack();
                }
            });
        }
    }

    public int getToolBarId() {
        return R.id.toolbar;
    }

    protected final void setTitle(String title) {
        if (!TextUtils.isEmpty(title) && mToolbar != null) {
            this.getSupportActionBar().setTitle(title);
        }
    }

    /**
     * responsible for onBackPressed from title
     */
    public final void handleOnTitleBack() {
        // Toolbar navigation goes through onBackPressed, so handleBackEvent also runs for
        // title-bar back.
        this.onBackPressed();
    }

    @Override
    public final void onBackPressed() {
        // The subclass hook runs before the default back handling, which by default finishes the
        // activity.
        handleBackEvent();
        super.onBackPressed();
    }

    /**
     * for onBackPressed in extended Activity
     */
    protected void handleBackEvent() {

    }

    /**
     * @param e
     */
    protected void showError(final Throwable e) {
        // ErrorHelper turns the throwable into text, which showMsg displays as a toast.
        showMsg(ErrorHelper.getThrowableErrorMsg(e));
    }

    public void showMsg(final String msg) {
        ToastUtils.display(mContext, msg);
    }

    protected abstract String getPageTitle();

    protected abstract int getLayoutId();

    protected abstract void initIntent();
    protected abstract void initViews();
    protected abstract void initListeners();
    protected abstract void initData();
}
