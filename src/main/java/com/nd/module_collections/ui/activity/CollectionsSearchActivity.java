/*
 * Runs the collection search screen: a CollectionsSearchView in the toolbar and a
 * CollectionsSearchFragment in rl_content. Each text change or submit calls fragment.search with
 * the view's keyword. When the text is empty, the fragment either shows its mask or clears,
 * depending on the static type and tag flags in FavoriteTagViewHelper. Type tags are mirrored both
 * ways: the fragment's type additions and removals update the search view, and removing a chip in
 * the view removes it from the fragment. The current query is saved in instance state and
 * submitted again after recreation.
 */
package com.nd.module_collections.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.nd.app.factory.leadership.R;
import com.nd.module_collections.ui.activity.basic.CollectionsAbstractActivity;
import com.nd.module_collections.ui.fragment.CollectionsSearchFragment;
import com.nd.module_collections.ui.utils.FavoriteTagViewHelper;
import com.nd.module_collections.ui.widget.searchView.CollectionsSearchView;
import com.nd.module_collections.ui.widget.searchView.SearchMaskContent;
import com.nd.module_collections.ui.widget.searchView.TagWrap;

/**
 * 收藏列表搜索页面
 */
public class CollectionsSearchActivity extends CollectionsAbstractActivity {

    private CollectionsSearchView searchView;

    private Toolbar toolbar;

    private CollectionsSearchFragment searchFragment;

    /**
     * 进入收藏列表搜索界面
     * @param activity
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CollectionsSearchActivity.class));
    }

    private void initPlaceholder() {

    }

    private void initSearchView(Bundle savedInstanceState) {

        searchView = (CollectionsSearchView) this.findViewById(R.id.search_view);

        // The field starts null on every new activity instance, so each onCreate replaces
        // rl_content with a fresh fragment.
        if (searchFragment == null) {
            searchFragment = new CollectionsSearchFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.rl_content, searchFragment).commit();
        }

        if (savedInstanceState != null) {
            final String keyword = savedInstanceState.getString("keyword");
            // The saved keyword is submitted later through a post rather than during onCreate;
            // passing true runs the submit listener below, which searches.
            toolbar.post(new Runnable() {
                @Override
                public void run() {
                    searchView.setQuery(keyword, true);
                }
            });
        }
        // The fragment's listeners are registered only after a 100 ms delay, not immediately.
        searchView.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchFragment.setOnTypeChangedListener(new SearchMaskContent.OnTypeChangedListener() {
                    @Override
                    public void onTypeAdd(TagWrap tagWrap) {
                        searchView.addType(tagWrap);
                    }

                    @Override
                    public void onTypeRemoved(TagWrap tagWrap) {
                        searchView.removeType(tagWrap, false);
                    }
                });
                searchFragment.setOnSearchListener(new SearchMaskContent.OnSearchListener() {
                    @Override
                    public void onSearch() {

                    }
                });


            }
        }, 100);
        searchView.addOnTagChangedListener(new CollectionsSearchView.OnTypeChangedListener() {
            @Override
            public void onTypeTagRemove(TagWrap mTagWrap) {
                searchFragment.removeType(mTagWrap);
            }
        });
        searchView.getSearchEditText().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Tapping the input reshows the mask while a type or tag is selected; returning
                // false lets the edit text handle the touch normally.
                if (FavoriteTagViewHelper.isTypeSelected || FavoriteTagViewHelper.isTagSelected) {
                    searchFragment.showMask(true);
                }
                return false;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchFragment.showMask(false);
                // Returning false leaves the SearchView's default submit handling in place.
                searchFragment.search(searchView.getKeyWord());
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // With empty text and a type or tag selected, the mask is shown; with neither
                // selected, the fragment clears its results.
                if (TextUtils.isEmpty(newText)) {
                    if (FavoriteTagViewHelper.isTypeSelected || FavoriteTagViewHelper.isTagSelected) {
                        searchFragment.showMask(true);
                    } else {
                        searchFragment.onQueryCleared();
                    }
                } else {
                    searchFragment.showMask(false);
                    // The keyword is taken from getKeyWord() on the view, not from newText.
                    searchFragment.search(searchView.getKeyWord());
                }

                return false;
            }
        });
        searchView.getCloseButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String searchKey = searchView.getSearchEditText().getText().toString();
                // With text present, the close button clears the results and the input; setting
                // the text to "" also triggers onQueryTextChange with empty text. With no text, it
                // closes the screen.
                if (!TextUtils.isEmpty(searchKey)) {
                    searchFragment.clearSearchResult();
                    searchView.reset();
                    searchView.getSearchEditText().setText("");/*清空搜索硬键盘*/
                } else {
                    finish();
                }
            }
        });


    }

    private void initToolbar() {
        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    protected void initTheme() {
        setTheme(R.style.CollectionsModuleTheme_Transparent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.collections_activity_collectionssearch);

        // Must run before initSearchView, whose restore path posts on the toolbar field.
        initToolbar();

        initSearchView(savedInstanceState);

        initPlaceholder();

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in initSearchView under the same "keyword" key.
        outState.putString("keyword", searchView.getQuery().toString());
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through the same path as the back key.
        onBackPressed();
        return true;
    }
}
