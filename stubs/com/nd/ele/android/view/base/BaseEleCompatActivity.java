// Stand-in for the maker's ele view base library: the screens' base activity. It fills the
// @Restore fields from the extras, registers the screen on the hy event bus while it lives, sets
// the content in onBaseCreate, and calls afterCreate (then onReadyResume on each resume) once the
// page delegate says the page is ready.
package com.nd.ele.android.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import rx.Observable;

public abstract class BaseEleCompatActivity extends AppCompatActivity {

    protected RxPageDelegate mRxPageDelegate;
    private boolean mReady;
    private boolean mResumed;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        preCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        Restores.fill(this, getIntent().getExtras());
        mRxPageDelegate = generatePageDelegate();
        EventBus.register(this);
        onBaseCreate(savedInstanceState);
        mRxPageDelegate.whenReady(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                mReady = true;
                afterCreate(savedInstanceState);
                if (mResumed) {
                    onReadyResume();
                }
            }
        });
    }

    protected RxPageDelegate generatePageDelegate() {
        return new RxPageDelegate();
    }

    protected void preCreate(Bundle savedInstanceState) {
    }

    protected void onBaseCreate(Bundle savedInstanceState) {
    }

    protected void afterCreate(Bundle savedInstanceState) {
    }

    /** Each resume once the page is ready. */
    protected void onReadyResume() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumed = true;
        if (mReady) {
            onReadyResume();
        }
    }

    @Override
    protected void onPause() {
        mResumed = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.unregister(this);
        mRxPageDelegate.destroy();
        super.onDestroy();
    }

    protected <T> Observable.Transformer<T, T> applyIoSchedulers() {
        return mRxPageDelegate.applyIoSchedulers();
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T findFragmentById(int id) {
        return (T) getSupportFragmentManager().findFragmentById(id);
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T findFragmentByTag(String tag) {
        return (T) getSupportFragmentManager().findFragmentByTag(tag);
    }
}
