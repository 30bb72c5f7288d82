/*
 * Shows one catalog's replays as a single list: every banner comes first, followed by the replays
 * loaded so far. The presenter fills the list with setListData on the first load and appends later
 * pages with addListData. Each call hides or shows the "load more" button by its hasMore flag. The
 * loading text is shown while the presenter refreshes and hidden when it reports the refresh
 * complete.
 */
package com.nd.sdp.live.impl.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.leadership.R;
import com.nd.sdp.live.core.list.presenter.IReplayListPresenter;
import com.nd.sdp.live.core.list.presenter.imp.ReplayListPresenterImpl;
import com.nd.sdp.live.core.play.entity.BannerEntity;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.impl.list.viewholder.ReplayViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The replay list: the banners, then the replays page by page ("load more" below while there are
 * more); a replay plays when tapped.
 */
public class ReplayListActivity extends Activity implements IReplayListPresenter.View {

    private static final String EXTRA_CATALOG_ID = "catalog_id";
    /**
     * The two row kinds; getItemViewType picks between them by position.
     */
    private static final int TYPE_BANNER = 0;
    private static final int TYPE_REPLAY = 1;

    private final List<BannerEntity> mBanners = new ArrayList<>();
    private final List<ReplayEntity> mReplays = new ArrayList<>();
    private int mCatalogId;
    private TextView mLoading;
    private View mMore;
    private IReplayListPresenter mPresenter;
    private final Adapter mAdapter = new Adapter();

    /**
     * The catalog to list travels as an int extra read back in onCreate.
     */
    public static void start(Context context, int catalogId) {
        Intent intent = new Intent(context, ReplayListActivity.class).putExtra(EXTRA_CATALOG_ID, catalogId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_replay_list);
        setTitle(R.string.live_replay_list_title);
        mLoading = (TextView) findViewById(R.id.tv_live_loading);
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_live_replays);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        // Without the extra the catalog id is -1, and it is passed on to the presenter as is.
        mCatalogId = getIntent().getIntExtra(EXTRA_CATALOG_ID, -1);
        mMore = findViewById(R.id.btn_live_more);
        // The page asked for is the number of whole pages already held, found by integer division.
        // For example, with a page size of 10 and 20 replays loaded, page 2 is requested. The
        // presenter is assigned below, before any tap can run this listener.
        mMore.setOnClickListener(v -> mPresenter.getMoreReplayList(mReplays.size() / ReplayListPresenterImpl.PAGE_SIZE,
                null, mCatalogId));
        mPresenter = new ReplayListPresenterImpl(this);
        // The first load passes null for the second argument, the same as "load more".
        mPresenter.getReplayList(null, mCatalogId);
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void setListData(@NonNull List<BannerEntity> bannerEntityList, @NonNull List<ReplayEntity> replayList, boolean hasMore) {
        // Replaces both lists rather than appending, so a refresh drops everything loaded before.
        mBanners.clear();
        mBanners.addAll(bannerEntityList);
        mReplays.clear();
        mReplays.addAll(replayList);
        mMore.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Appends a page after the replays already held and leaves the banners untouched.
     */
    @Override
    public void addListData(List<ReplayEntity> replayList, boolean hasMore) {
        mReplays.addAll(replayList);
        mMore.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void error(Throwable ex) {
        Toast.makeText(this, R.string.live_remind_load_fail_load_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void refreshComplete() {
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void setRefreshing() {
        mLoading.setVisibility(View.VISIBLE);
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Positions below the banner count are banners; every later position is a replay.
            return position < mBanners.size() ? TYPE_BANNER : TYPE_REPLAY;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REPLAY) {
                return new ReplayViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.live_item_replay_in_list, parent, false));
            }
            // A banner row is a bare text view with 24-pixel padding, showing only the banner's
            // name.
            TextView text = new TextView(parent.getContext());
            text.setPadding(24, 24, 24, 24);
            return new RecyclerView.ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            // Replay rows are shifted by the banner count. For example, with 2 banners, position 5
            // shows replay 3.
            if (type == TYPE_REPLAY) {
                ((ReplayViewHolder) holder).bindData(mReplays.get(position - mBanners.size()));
            } else {
                ((TextView) holder.itemView).setText(mBanners.get(position).getName());
            }
        }

        @Override
        public int getItemCount() {
            // The banners and replays together, so an empty list of each gives an empty list.
            return mBanners.size() + mReplays.size();
        }
    }
}
