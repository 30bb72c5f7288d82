package com.nd.module_collections.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.nd.app.factory.leadership.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.operator.FavoriteForwardOperator;
import com.nd.module_collections.sdk.operator.FavoriteOperator;
import com.nd.module_collections.ui.activity.basic.CollectionsAbstractActivity;
import com.nd.module_collections.ui.adapter.FavoriteListAdapter;
import com.nd.module_collections.ui.utils.CollectionsErrorHandler;
import com.nd.module_collections.ui.utils.RxUtils;
import com.nd.smartcan.commons.util.language.Json2Std;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;

import static com.nd.module_collections.sdk.operator.abs.AbstractFavoriteOperator.RESULT_COLLECTION_SELECTED;

/**
 * Picks a favourite for the page that asked (the send and catalog dialog pages): a tap answers
 * RESULT_OK with its fav_id, source_id, its content as the forwarding fields (content_type, text,
 * dentryId, ...) and the whole favourite as JSON under selected_collection.
 */
public class CollectionsSelectActivity extends CollectionsAbstractActivity {

    private final List<Favorite> mFavorites = new ArrayList<Favorite>();
    private Subscription mLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collections_activity_select);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.collections_select);
        final FavoriteListAdapter adapter = new FavoriteListAdapter(this, mFavorites);
        ListView list = (ListView) findViewById(R.id.lv_collections_select);
        list.setEmptyView(findViewById(R.id.tv_collections_select_empty));
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> select(adapter.getFavorite(position)));
        mLoad = Observable.fromCallable(() -> FavoriteOperator.getFavoriteList(""))
                .compose(RxUtils.<List<Favorite>>applySchedulers())
                .subscribe(favorites -> {
                    mFavorites.addAll(favorites);
                    adapter.notifyDataSetChanged();
                }, e -> CollectionsErrorHandler.handleError(this, e));
    }

    @Override
    protected void onDestroy() {
        RxUtils.unsubscribe(mLoad);
        super.onDestroy();
    }

    private void select(Favorite favorite) {
        Intent data = new Intent();
        for (Map.Entry<String, Object> field : FavoriteForwardOperator.buildForwardingInfo(this, favorite).entrySet()) {
            if (field.getValue() != null) {
                data.putExtra(field.getKey(), String.valueOf(field.getValue()));
            }
        }
        data.putExtra("fav_id", favorite.getFavId());
        data.putExtra("source_id", favorite.getSourceId());
        try {
            data.putExtra(RESULT_COLLECTION_SELECTED, Json2Std.getObectMapper().writeValueAsString(favorite));
        } catch (Exception e) {
            CollectionsErrorHandler.handleError(this, e);
            return;
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
