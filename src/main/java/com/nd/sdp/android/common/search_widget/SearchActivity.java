/*
 * Runs an aggregated search screen that loads a search portal, picks result fragments for it and
 * relaunches itself with narrower providers when a fragment asks for one. The launch Intent
 * carries the portal code, the keyword, the provider codes and the Class of an
 * ISearchPortalGetter. initData instantiates that getter by reflection. onCreate uses it to load a
 * SearchPortal off the main thread, then doAfterGotPortal routes to a DefaultFragment,
 * SearchMoreFragment or SectionSearchFragment. SearchView typing and submits are pushed into the
 * instant and fire subjects. The fragments reach back through the implemented callback interfaces.
 * onCreate only proceeds when initData has already set mProviderCodesGetter.
 */
package com.nd.sdp.android.common.search_widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.android.common.search_widget.fragment.DefaultFragment;
import com.nd.sdp.android.common.search_widget.fragment.SearchMoreFragment;
import com.nd.sdp.android.common.search_widget.fragment.SectionSearchFragment;
import com.nd.sdp.android.common.search_widget.provider.IPageSectionProvider;
import com.nd.sdp.android.common.search_widget.provider.ISearchPortalGetter;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.provider.InnerSearchPortalGetter;
import com.nd.sdp.android.common.search_widget.provider.ServerSearchPortalGetter;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistory;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistorys;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.android.common.search_widget.util.RxUtil;
import com.nd.sdp.android.common.search_widget.util.SearchWidgetUtil;
import com.nd.sdp.android.common.search_widget.view.ISearchHandler;
import com.nd.sdp.im.common.utils.ParamUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 聚合搜索 Activity
 */
public class SearchActivity extends BaseSearchActivity
        implements SectionSearchFragment.ISectionSearchFragmentCallback, SearchMoreFragment.ISearchMoreFragmentCallback, ISearchHandler, DefaultFragment.IDefaultFragmentCallback {
    private static final String TAG = "SearchActivity";

    /**
     * 启动参数：获取搜索入口的 Getter 类
     */
    private static final String PARAM_PROVIDER_CODES_GETTER = "PARAM_PROVIDER_CODES_GETTER";

    /**
     * Tag under which the DefaultFragment is added; removeSection looks the fragment up by this
     * tag to remove a page section from it.
     */
    private static final String TAG_DEFAULT_FRAGMENT = "TAG_DEFAULT_FRAGMENT";

    /**
     * 获取搜索入口（模块集合）的 Getter
     */
    private ISearchPortalGetter mProviderCodesGetter;

    /**
     * Null until onCreateOptionsMenu calls initSearchView; getSearchViewQueryString reads a null
     * view as an empty query.
     */
    private SearchView mSearchView;
    /**
     * Read from the Intent in initData and copied into Intents built by the private innerStart, so
     * relaunched screens keep the same portal code.
     */
    private String mSearchPortalCode;


    /**
     * 搜索框获取焦点监听
     */
    private PublishSubject<Boolean> mSearchFocusObservable = PublishSubject.create();

    /**
     * Query listener: a submit saves history and fires a search, while each text change feeds the
     * instant-search subject. Both methods return false, so the SearchView also performs its own
     * default handling.
     */
    private SearchView.OnQueryTextListener mOnQueryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Trimming means "  news " is saved and fired as "news", and a whitespace-only submit
            // takes the empty branch.
            String trimmedQuery = query.trim();
            if (TextUtils.isEmpty(trimmedQuery)) {
                // An empty submit does not fire a search; it may fill in the portal's default
                // keyword instead.
                doDefaultSearch();

            } else {
                saveQueryTextSubmit(trimmedQuery);
                mFireSearchStringObservable.onNext(trimmedQuery);
                // Takes focus off the SearchView after a real submit, so focus listeners receive
                // false through mSearchFocusObservable.
                mSearchView.clearFocus();
            }

            return false;
        }

        @Override
        public boolean onQueryTextChange(String query) {
            String trimmedQuery = query.trim();
            // Emitted on every change, including empty text; registerDefaultFragmentSwitcher
            // relies on the empty string to switch back to the DefaultFragment.
            mInstantSearchStringObservable.onNext(trimmedQuery);
            return false;
        }
    };

    /**
     * SearchView 焦点变化监听
     */
    private View.OnFocusChangeListener mOnQueryTextFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Forwards each focus change to the subject returned by getSearchViewFocus.
            mSearchFocusObservable.onNext(hasFocus);
        }
    };

    public SearchActivity() {
    }

    /**
     * @param context           Activity 实例
     * @param searchPortalCode  搜索界面的唯一码
     * @param defaultProviders  在聚合搜索界面首次进入时默认显示的搜索 Provider 的 code
     * @param keyword           初始化时在 SearchView 中显示的搜索关键字
     */
    public static void start(Context context, String searchPortalCode, List<String> defaultProviders,
                             String keyword) {
        // Passing null extras means no PARAM_SEARCH_EXTRA_PARAMS entry is written.
        start(context, searchPortalCode, defaultProviders, keyword, null);
    }

    /**
     * @param context           Activity 实例
     * @param searchPortalCode  搜索界面的唯一码
     * @param defaultProviders  在聚合搜索界面首次进入时默认显示的搜索 Provider 的 code
     * @param keyword           初始化时在 SearchView 中显示的搜索关键字
     * @param extraParams       其他启动参数
     */
    public static void start(Context context, String searchPortalCode, List<String> defaultProviders,
                             String keyword, Bundle extraParams) {
        Intent starter = new Intent(context, SearchActivity.class);

        starter.putExtra("PARAM_SEARCH_PORTAL_CODE", searchPortalCode);
        // Only an ArrayList can be put as a string-array-list extra, so a list of another List
        // type is left out of the Intent.
        if (defaultProviders instanceof ArrayList) {
            starter.putStringArrayListExtra("PARAM_DEFAULT_PROVIDER_CODES", ((ArrayList) defaultProviders));
        }
        starter.putExtra("PARAM_SEARCH_KEYWORD", keyword);
        // The Class object travels as a Serializable extra and is instantiated by
        // initProviderGetter; public starts always use the server-backed getter.
        starter.putExtra(PARAM_PROVIDER_CODES_GETTER, ServerSearchPortalGetter.class);
        if (extraParams != null) {
            starter.putExtra("PARAM_SEARCH_EXTRA_PARAMS", extraParams);
        }

        context.startActivity(starter);
    }

    /**
     * Launches a search limited to the given providers, using the inner getter and no portal code;
     * it does nothing when the provider list is null or empty or the keyword is empty.
     */
    public static void innerStart(Context context, List<String> providers, String keyword) {
        if (providers == null || providers.isEmpty() || TextUtils.isEmpty(keyword)) {
            return;
        }

        Intent starter = new Intent(context, SearchActivity.class);
        starter.putExtra("PARAM_SEARCH_KEYWORD", keyword);
        if (providers instanceof ArrayList) {
            starter.putStringArrayListExtra("PARAM_PASSED_PROVIDER_CODES", ((ArrayList) providers));
        }
        starter.putExtra(PARAM_PROVIDER_CODES_GETTER, InnerSearchPortalGetter.class);

        context.startActivity(starter);
    }

    /**
     * Variant for fragment callbacks: like the public innerStart, but also passes the current
     * portal code and the requested SearchMode. The new screen is started on top of this one.
     */
    private void innerStart(Context context, List<String> providers, SearchMode searchMode, String keyword) {
        if (providers == null || providers.isEmpty() || TextUtils.isEmpty(keyword)) {
            return;
        }

        Intent starter = new Intent(context, SearchActivity.class);
        starter.putExtra("PARAM_SEARCH_KEYWORD", keyword);
        starter.putExtra("PARAM_SEARCH_PORTAL_CODE", mSearchPortalCode);
        starter.putExtra("PARAM_SEARCH_MODE", searchMode);
        if (providers instanceof ArrayList) {
            starter.putStringArrayListExtra("PARAM_PASSED_PROVIDER_CODES", ((ArrayList) providers));
        }
        starter.putExtra(PARAM_PROVIDER_CODES_GETTER, InnerSearchPortalGetter.class);

        context.startActivity(starter);
    }

    /**
     * Uses the same conditions as initSearchViewHint: the portal must be loaded, its keyword
     * status non-zero and its description non-empty. Only then is the default keyword, if
     * non-empty, put into the SearchView.
     */
    private void doDefaultSearch() {
        if (mSearchPortal == null
                || mSearchPortal.getKeywordStatus() == 0
                || TextUtils.isEmpty(mSearchPortal.getKeywordDesc())) {
            return;
        }

        String defaultKeyword = mSearchPortal.getKeywordDefault();
        if (!TextUtils.isEmpty(defaultKeyword)) {
            setSearchViewQueryText(defaultKeyword);
            mSearchView.clearFocus();
        }
    }

    /**
     * setQuery is called with submit false, so onQueryTextSubmit does not run and no history is
     * saved; the text is then handed to passSearchKeyword.
     */
    private void setSearchViewQueryText(String queryText) {
        mSearchView.setQuery(queryText, false);
        passSearchKeyword(queryText);
    }

    /**
     * Appends the keyword with the current time to the portal's history. Nothing happens for empty
     * text or before the portal has loaded. The subscription lives in mCompositeSubscription, and
     * a failure is only logged.
     */
    private void saveQueryTextSubmit(String submitText) {
        if (TextUtils.isEmpty(submitText) || mSearchPortal == null) {
            return;
        }

        SearchHistory history = new SearchHistory();
        history.setTime(System.currentTimeMillis());
        history.setKeyword(submitText);

        mCompositeSubscription.add(
                mSearchPortal.appendHistoryObservable(this, SearchWidgetUtil.getSearchWidgetUri(), history)
                        .compose(RxUtil.applySchedulers())
                        .subscribe(
                                new Action1<SearchHistorys>() {
                                    @Override
                                    public void call(SearchHistorys searchHistorys) {

                                    }
                                },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        Log.w(TAG, "append search history failed.", throwable);
                                    }
                                },
                                new Action0() {
                                    @Override
                                    public void call() {
                                        Log.d(TAG, "history updated");
                                    }
                                }));
    }

    /**
     * Runs before onCreate's check: it reads the portal code and creates mProviderCodesGetter from
     * the Intent.
     */
    @Override
    protected void initData() {
        super.initData();

        mSearchPortalCode = getIntent().getStringExtra("PARAM_SEARCH_PORTAL_CODE");
        initProviderGetter();
    }

    /**
     * Stops early if no getter could be created or the Intent has no extras. Otherwise it loads
     * the portal once and keeps the subscription in mCompositeSubscription.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (mProviderCodesGetter == null) {
            Log.w(TAG, "mProviderCodesGetter == null");
            return;

        } else {
            Bundle extras = getIntent().getExtras();
            if (extras == null || extras.isEmpty()) {
                Log.w(TAG, "开启搜索界面需要传参，请使用 SearchActivity#start 的方式启动聚合搜索");
                return;
            }

            // The getter works on an io thread and the result arrives on the main thread. A null
            // portal is ignored, and errors are only printed, so the screen stays without
            // fragments.
            Subscription subscribe = mProviderCodesGetter.getSearchPortal(extras)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<SearchPortal>() {
                        @Override
                        public void call(SearchPortal portal) {
                            if (portal != null) {
                                mSearchPortal = portal;

                                doAfterGotPortal();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ThrowableExtension.printStackTrace(throwable);
                        }
                    });
            mCompositeSubscription.add(subscribe);
        }
    }

    /**
     * The extra must hold a Class whose public no-argument constructor yields an
     * ISearchPortalGetter. If instantiation fails, the getter stays null and onCreate returns
     * early.
     */
    private void initProviderGetter() {
        Serializable serializable = getIntent().getSerializableExtra(PARAM_PROVIDER_CODES_GETTER);
        if (serializable != null) {
            Class getterClass = (Class) serializable;
            try {
                mProviderCodesGetter = (ISearchPortalGetter) getterClass.newInstance();
            } catch (InstantiationException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (IllegalAccessException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * The keyword-driven fragment switching is only wired up for the server getter. The hint is
     * set in a Runnable posted to the toolbar, and it is skipped if the activity is finishing by
     * the time it runs.
     */
    private void doAfterGotPortal() {
        if (mProviderCodesGetter instanceof ServerSearchPortalGetter) {
            registerDefaultFragmentSwitcher();
        }

        routeFragments(mSearchPortal.getSourceItems(), mSearchMode, mExtraParams);

        mToolbar.post(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }

                initSearchViewHint();
            }
        });
    }

    /**
     * A one-element list serves as a mutable flag that the anonymous subscriber can change. It
     * records whether the last seen keyword was empty and starts as true. For instance, the
     * sequence "", "a", "ab", "" reroutes only on "a" and on the final "". Each reroute calls
     * routeFragments, which itself decides between the DefaultFragment and the result fragments
     * from the current SearchView text.
     */
    private void registerDefaultFragmentSwitcher() {
        final List<Boolean> lastKeywordEmpty = new ArrayList<>();
        lastKeywordEmpty.add(0, true);

        // 实现如下功能：
        // 1 搜索关键字由空变为非空时，重新路由到搜索结果 Fragment
        // 2 搜索关键字由非空变为空时，重新路由到 DefaultFragment
        mCompositeSubscription.add(getInstantSearchString()
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String keyword) {
                        // The first branch sets the flag to false only when the keyword is
                        // non-empty, so the second check cannot also fire in the same call.
                        if (lastKeywordEmpty.get(0) && !TextUtils.isEmpty(keyword)) {
                            routeFragments(mSearchPortal.getSourceItems(), mSearchMode, mExtraParams);
                            lastKeywordEmpty.set(0, false);
                        }

                        if (!lastKeywordEmpty.get(0) && TextUtils.isEmpty(keyword)) {
                            routeFragments(mSearchPortal.getSourceItems(), mSearchMode, mExtraParams);
                            lastKeywordEmpty.set(0, true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.w(TAG, "get instant search string failed.", throwable);
                    }
                }));
    }

    /**
     * Shows the prefix string followed by the portal's keyword description as the hint. A keyword
     * status of 0 or an empty description leaves the existing hint unchanged.
     */
    private void initSearchViewHint() {
        String defaultKeywordHint = mSearchPortal.getKeywordDesc();
        if (mSearchPortal.getKeywordStatus() == 0 || TextUtils.isEmpty(defaultKeywordHint)) {
            return;
        }

        String hint = getString(R.string.search_widget_search_hint_prefix) + defaultKeywordHint;
        mSearchView.setQueryHint(hint);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu has to be inflated before initSearchView can find the action_search item.
        getMenuInflater().inflate(R.menu.search_widget_search_activity_menu, menu);
        initSearchView(menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Expands the search action view at once, attaches the listeners, and shows the launch keyword
     * with focus removed. Expanding happens before the expand listener is attached, so the
     * listener's false return does not block this first expansion.
     */
    private void initSearchView(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.action_search);

        // Expand 默认存在的 SearchView，进入搜索界面已经可以输入关键字了
        MenuItemCompat.expandActionView(menuItem);

        // SearchView 展开和折叠的监听
        MenuItemCompat.setOnActionExpandListener(menuItem, mSearchViewOnActionExpandListener);

        mSearchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        mSearchView.setOnQueryTextListener(mOnQueryTextListener);
        mSearchView.setOnQueryTextFocusChangeListener(mOnQueryTextFocusChangeListener);

        // 将从启动页面传过来的关键字显示在聚合搜索的 SearchView 中
        if (!TextUtils.isEmpty(mKeyword)) {
            setSearchViewQueryText(mKeyword);
            mSearchView.clearFocus();
        }
    }

    /**
     * Collapsing the search view closes the whole screen. Returning false asks the menu not to
     * collapse, but finish is called regardless.
     */
    private MenuItemCompat.OnActionExpandListener mSearchViewOnActionExpandListener = new MenuItemCompat.OnActionExpandListener() {
        @Override
        public boolean onMenuItemActionExpand(MenuItem item) {
            Log.d(TAG, "search view expand");
            return false;
        }

        @Override
        public boolean onMenuItemActionCollapse(MenuItem item) {
            Log.d(TAG, "search view collapse");
            finish();
            return false;
        }
    };

    /**
     * Maps each provider code through the SearchManager registry and silently drops codes with no
     * registered class. With codes [a, b, x], where x is unknown, two classes remain and the
     * section fragment is used. If none remain, only a toast is shown. With the server getter and
     * empty SearchView text, an empty keyword is fired and the DefaultFragment is shown. Otherwise
     * exactly one provider gives SearchMoreFragment, and two or more give SectionSearchFragment.
     */
    private void routeFragments(List<String> providerCodes, SearchMode searchMode, Bundle extraParams) {
        List<Class<? extends ISearchProvider>> providerClassList = new ArrayList<>();

        // 根据模块的 code 从 SearchManager 中得到模块的 class 列表
        if (providerCodes != null) {
            for (String providerCode : providerCodes) {
                Class<? extends ISearchProvider> item = SearchManager.INSTANCE.getSearchProviderMap().get(providerCode);
                if (item != null) {
                    providerClassList.add(item);
                }
            }
        }

        if (ParamUtils.isListEmpty(providerClassList)) {
            Toast.makeText(this, R.string.search_widget_no_providers, Toast.LENGTH_SHORT).show();

        } else {
            String currentKeyword = getSearchViewQueryString();
            if (mProviderCodesGetter instanceof ServerSearchPortalGetter && TextUtils.isEmpty(currentKeyword)) {
                mFireSearchStringObservable.onNext("");

                routeFragment(DefaultFragment.newInstance(mSearchPortal), TAG_DEFAULT_FRAGMENT);

            } else {
                if (providerClassList.size() == 1) {
                    // 模块数量为 1 展示 SearchMoreFragment
                    routeFragment(SearchMoreFragment.newInstance(providerClassList.get(0), searchMode, extraParams), "TAG_MORE_FRAGMENT");

                } else {
                    // 模块数量不为 1 展示 SectionSearchFragment
                    routeFragment(SectionSearchFragment.newInstance(providerClassList, searchMode, extraParams), "TAG_SECTION_FRAGMENT");
                }
            }
        }
    }

    @NonNull
    private String getSearchViewQueryString() {
        // Never returns null: a missing view or a null query both yield "".
        return mSearchView == null ? "" : (mSearchView.getQuery() == null ? "" : mSearchView.getQuery().toString());
    }

    @Override
    public Observable<Boolean> getSearchViewFocus() {
        // Returns the subject itself; being a PublishSubject, it gives late subscribers only focus
        // changes made after they subscribe.
        return mSearchFocusObservable;
    }

    @Override
    public void onSectionSearchNetSearchItemClicked(List<String> providers) {
        // Relaunches in NET mode with the current SearchView text; innerStart does nothing if that
        // text is empty.
        innerStart(SearchActivity.this, providers, SearchMode.NET, mSearchView.getQuery().toString());
    }

    @Override
    public void onSectionSearchFooterItemClicked(String provider, SearchMode searchMode) {
        // Wraps the single provider in a list, because innerStart only accepts lists.
        List<String> providers = new ArrayList<>();
        providers.add(provider);
        innerStart(SearchActivity.this, providers, searchMode, mSearchView.getQuery().toString());
    }

    @Override
    public void onSearchMoreFooterItemClicked(String provider, SearchMode searchMode) {
        // Same single-provider relaunch as onSectionSearchFooterItemClicked, but triggered from
        // SearchMoreFragment.
        List<String> providers = new ArrayList<>();
        providers.add(provider);
        innerStart(SearchActivity.this, providers, searchMode, mSearchView.getQuery().toString());
    }

    @Override
    public void onSearchMoreNetSearchItemClicked(List<String> providers) {
        // Same NET-mode relaunch as onSectionSearchNetSearchItemClicked, but triggered from
        // SearchMoreFragment.
        innerStart(SearchActivity.this, providers, SearchMode.NET, mSearchView.getQuery().toString());
    }

    @Override
    public void onSearchViewFocusClear() {
        mSearchView.clearFocus();
    }

    @Override
    public void goSearch(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            setSearchViewQueryText(keyword);
            mSearchView.clearFocus();
        }
    }

    @Override
    public void removeSection(@NonNull Class<? extends IPageSectionProvider> clazz) {
        // If no DefaultFragment is currently registered under its tag, for example while results
        // are shown, the request has no effect.
        ParamUtils.checkNotNull(clazz, "clazz == null");

        DefaultFragment defaultFragment = (DefaultFragment) getSupportFragmentManager().findFragmentByTag(TAG_DEFAULT_FRAGMENT);
        if (defaultFragment != null) {
            defaultFragment.removePageSection(clazz);
        }
    }

    @Override
    public SearchPortal getSearchPortal() {
        // Hands callers the result of clone instead of the field itself.
        return mSearchPortal.clone();
    }

    @Override
    public void clearSearchViewFocus() {
        mSearchView.clearFocus();
    }

}
