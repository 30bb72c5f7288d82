package com.nd.sdp.android.common.search_widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.app.factory.leadership.R;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * The search page's frame: a toolbar holding the search box above the fragment that shows the
 * results. The keywords typed (instant) and submitted (fired) are published; the fragments search
 * the latest of them.
 */
public abstract class BaseSearchActivity extends AppCompatActivity {

    protected Toolbar mToolbar;
    protected final CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    protected final PublishSubject<String> mFireSearchStringObservable = PublishSubject.create();
    protected final PublishSubject<String> mInstantSearchStringObservable = PublishSubject.create();
    private final BehaviorSubject<String> mSearchString = BehaviorSubject.create();

    protected SearchPortal mSearchPortal;
    protected SearchMode mSearchMode;
    protected Bundle mExtraParams;
    /** The keyword the page was started with. */
    protected String mKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_widget_activity_search);
        mToolbar = (Toolbar) findViewById(R.id.search_widget_toolbar);
        setSupportActionBar(mToolbar);
        // Both streams feed one BehaviorSubject, so a fragment that subscribes late still gets the
        // latest keyword at once.
        mCompositeSubscription.add(Observable.merge(mFireSearchStringObservable, mInstantSearchStringObservable)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String keyword) {
                        mSearchString.onNext(keyword);
                    }
                }));
        // initData runs after the toolbar and the keyword subscription are set up, so a subclass
        // may use both there.
        initData();
    }

    /** Reads the start parameters; runs inside onCreate. */
    protected void initData() {
        // These intent keys are what the start code must write. An extra that is absent reads back
        // as null.
        mKeyword = getIntent().getStringExtra("PARAM_SEARCH_KEYWORD");
        mSearchMode = (SearchMode) getIntent().getSerializableExtra("PARAM_SEARCH_MODE");
        mExtraParams = getIntent().getBundleExtra("PARAM_SEARCH_EXTRA_PARAMS");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search box gets its submit button, for a keyboard without a search key.
        MenuItem item = menu.findItem(R.id.action_search);
        if (item != null && MenuItemCompat.getActionView(item) instanceof SearchView) {
            ((SearchView) MenuItemCompat.getActionView(item)).setSubmitButtonEnabled(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /** The keywords as they are typed. */
    protected Observable<String> getInstantSearchString() {
        return mInstantSearchStringObservable;
    }

    /** The latest keyword, typed or submitted, and each one after it. */
    public Observable<String> getSearchString() {
        // distinctUntilChanged means a keyword typed and then submitted unchanged reaches
        // subscribers only once.
        return mSearchString.distinctUntilChanged();
    }

    /** Searches a keyword that was put in the search box. */
    protected void passSearchKeyword(String keyword) {
        // This goes through the same merge as typed keywords, so fragments cannot tell the two
        // apart.
        mFireSearchStringObservable.onNext(keyword);
    }

    /** Shows the fragment in place of the one shown. */
    protected void routeFragment(Fragment fragment, String tag) {
        // commitAllowingStateLoss lets the replace go through even after the state is saved; it
        // may then be missing when the page is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.search_widget_container, fragment, tag)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        // This ends the merge subscription only; the subjects themselves are never completed.
        mCompositeSubscription.unsubscribe();
        super.onDestroy();
    }
}
