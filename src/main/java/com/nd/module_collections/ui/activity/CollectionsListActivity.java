/*
 * Hosts the collection list screen. onCreate reads an optional "tag" string list from the
 * launching intent and passes it to both the shared CollectionsRefresher and a new
 * CollectionsListFragment placed in rl_content. It then sets up the toolbar and the empty
 * placeholder. setEmptyVisible swaps between that placeholder and the fragment container. The back
 * key and the toolbar home button both first leave the fragment's multi-select mode, and only
 * close the screen when it is not active.
 */
package com.nd.module_collections.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.app.factory.leadership.R;
import com.nd.module_collections.ui.activity.basic.CollectionsAbstractActivity;
import com.nd.module_collections.ui.fragment.CollectionsListFragment;
import com.nd.module_collections.ui.utils.CollectionsRefresher;
import com.nd.module_collections.ui.utils.EmptyViewAccessibilityDelegate;
import com.nd.module_collections.ui.utils.EmptyViewHelper;
import com.nd.module_collections.ui.utils.MenuIconHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏列表页面
 */
public class CollectionsListActivity extends CollectionsAbstractActivity {

    /**
     * Back and up navigation read this fragment's multi-select state, so it must already be set by
     * onCreate before those handlers run.
     */
    private CollectionsListFragment fragment;

    private LinearLayout emptyView;

    /**
     * Null when the caller passed no tags, because start only writes the "tag" extra for a
     * non-null list.
     */
    private List<String> tags;

    private void initEmptyView() {
        emptyView = (LinearLayout) findViewById(R.id.ll_collections_none);
        // Must run after setContentView, since the view is looked up in the inflated layout.
        emptyView.setAccessibilityDelegate(new EmptyViewAccessibilityDelegate(emptyView));
    }

    /**
     * 显示页面入口
     *
     * @param context 上下文
     * @param tags    标签序列
     */
    public static void start(Context context, List<String> tags) {
        Intent intent = new Intent(context, CollectionsListActivity.class);
        if (tags != null) {
            // The cast requires the caller's list to really be an ArrayList; any other List
            // implementation throws ClassCastException here.
            intent.putStringArrayListExtra("tag", (ArrayList<String>) tags);
        }
        context.startActivity(intent);
    }

    private void initPlaceholder() {

    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle(R.string.collections_list);
        setTitle(toolbar.getTitle());
    }

    /**
     * 设置空页面的显示和隐藏
     *
     * @param isEmpty true则显示空页面，false则不显示
     */
    public void setEmptyVisible(boolean isEmpty) {
        if (isEmpty) {
            emptyView.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the fragment container's space in the layout while the placeholder
            // covers it.
            this.findViewById(R.id.rl_content).setVisibility(View.INVISIBLE);
            EmptyViewHelper.onShown(emptyView);
        } else {
            emptyView.setVisibility(View.GONE);
            this.findViewById(R.id.rl_content).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (fragment != null) {
            // The fragment was added in code, so results are handed to it explicitly before the
            // default handling.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (fragment.multiSelectHelper != null
                && fragment.multiSelectHelper.isMultiSelect) {//判断是否处于多选状态，是，则点击返回键时取消多选操作
            fragment.multiSelectHelper.cancelMultiSelect();
            fragment.onMultiSelectCancelled();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collections_activity_collectionslist);
        if (getIntent() != null) {
            tags = getIntent().getStringArrayListExtra("tag");
            // The refresher and the fragment are given the same list, which may be null.
            CollectionsRefresher.getInstance().setTags(tags);
        }

        fragment = new CollectionsListFragment();
        fragment.setTags(tags);
        getSupportFragmentManager().beginTransaction().replace(R.id.rl_content, fragment).commit();

        // Toolbar and empty view setup must follow setContentView, because both look up views by
        // id.
        initToolbar();
        initEmptyView();
        initPlaceholder();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.collections_list_activity_menu, menu);
        MenuItem mAdd = menu.findItem(R.id.action_search);
        MenuIconHelper.setIcon(mAdd, R.drawable.general_top_icon_search_android);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            if (fragment.multiSelectHelper != null
                    && fragment.multiSelectHelper.isMultiSelect) {//判断是否是多选状态
                fragment.multiSelectHelper.cancelMultiSelect();
                fragment.onMultiSelectCancelled();
            } else {
                finish();
            }
        } else if (id == R.id.action_search) {
            CollectionsSearchActivity.start(this);
        }
        // Returns true for every item, so unhandled ids are also reported as consumed.
        return true;
    }
}
