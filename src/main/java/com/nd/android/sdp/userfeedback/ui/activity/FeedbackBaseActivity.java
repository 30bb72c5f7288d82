/*
 * Base for user-feedback screens: onCreate pulls the shared feedback component from
 * Dagger.instance, injects this activity's fields, then passes the component to the subclass
 * through setComponent, while the theme and error hints come from the feedback module.
 */
package com.nd.android.sdp.userfeedback.ui.activity;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.StyleRes;

import com.nd.android.sdp.userfeedback.di.Dagger;
import com.nd.android.sdp.userfeedback.di.component.UserFeedbackCmp;
import com.nd.app.factory.leadership.R;
import com.nd.ent.BaseActivity;
import com.nd.ent.error.IError;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

public abstract class FeedbackBaseActivity extends BaseActivity {

    /**
     * Null until onCreate calls inject, so getErrorHint must not run before then.
     */
    @Inject
    protected IError mIError;

    public FeedbackBaseActivity() {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserFeedbackCmp userFeedbackCmp = Dagger.instance.userFeedbackCmp();
        // Injection happens before setComponent, so subclasses can already use injected fields
        // there.
        userFeedbackCmp.inject(this);
        setComponent(userFeedbackCmp);
    }

    @Override
    @StyleRes
    protected int initThemeRes() {
        return R.style.UserFeedbackTheme;
    }

    @Override
    protected String getErrorHint(Throwable pThrowable) {
        return mIError.getErrorHint(pThrowable);
    }

    /**
     * Called once per onCreate, after injection, with the component that filled this activity's
     * fields.
     */
    protected abstract void setComponent(UserFeedbackCmp component);
}
