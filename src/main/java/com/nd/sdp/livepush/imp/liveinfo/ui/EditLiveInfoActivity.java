/*
 * Shows one broadcast's name and catalog, and lets the broadcaster pick another catalog. The
 * broadcast id comes in the intent; without it the base class closes the screen before any view is
 * set up. initComponent loads the broadcast and the catalog list together on an io thread and
 * fills both rows on the main thread. The catalog row passes the loaded list to
 * ChooseLiveCategoryActivity, and the catalog chosen there then names the row. onDestroy ends the
 * load's subscription.
 */
package com.nd.sdp.livepush.imp.liveinfo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.leadership.R;
import com.nd.sdp.live.core.play.dao.VideoLiveBroadcastQueryDao;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.livepush.core.liveinfo.bean.LiveCategory;
import com.nd.sdp.livepush.core.liveinfo.dao.LiveCategoryDao;
import com.nd.sdp.livepush.core.liveinfo.dao.resp.LiveCategoryRspEntity;
import com.nd.sdp.livepush.imp.base.BaseFragmentActivity;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A broadcast's information for its broadcaster: its name and catalog; the catalog row opens the
 * list of catalogs to choose another.
 */
public class EditLiveInfoActivity extends BaseFragmentActivity {

    /**
     * Extra key that startThisActivity writes and initDataUponLoadXML reads; both must use the
     * same text.
     */
    private static final String INTENT_BID = "bid";
    /**
     * Lets onActivityResult tell the catalog choice apart from other results.
     */
    private static final int REQUEST_CATEGORY = 1;

    private String mBid;
    /**
     * Null until the load succeeds, so the catalog row ignores clicks until then.
     */
    private LiveCategoryRspEntity mCategories;
    private TextView mName;
    private TextView mCategory;
    /**
     * Kept so that onDestroy can end a load that is still running, before it writes into the views
     * of a destroyed screen.
     */
    private Subscription mSubscription;

    public static void startThisActivity(Context context, String bid) {
        Intent intent = new Intent(context, EditLiveInfoActivity.class).putExtra(INTENT_BID, bid);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.sl_mpush_activity_edit_info;
    }

    @Override
    public boolean initDataUponLoadXML(Bundle savedInstanceState) {
        mBid = getIntent().getStringExtra(INTENT_BID);
        // A missing or empty id returns false, so BaseFragmentActivity.onCreate finishes the
        // screen and initComponent never runs.
        return !TextUtils.isEmpty(mBid) && super.initDataUponLoadXML(savedInstanceState);
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        initActionBar(R.string.sl_my_zone_live_info_edit);
        mName = (TextView) findViewById(R.id.tv_live_edit_name);
        mCategory = (TextView) findViewById(R.id.tv_live_edit_category);
        mCategory.setOnClickListener(v -> {
            if (mCategories != null) {
                ChooseLiveCategoryActivity.startThisActivityForResult(this, mCategories, REQUEST_CATEGORY);
            }
        });
        // zip waits for both reads and emits one pair. If either read fails, the other's result is
        // dropped and only the error toast shows.
        mSubscription = Observable.zip(new VideoLiveBroadcastQueryDao(mBid).getObservable(""),
                new LiveCategoryDao().getObservable(), Pair::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    VideoLiveBroadcast broadcast = pair.first;
                    mCategories = pair.second;
                    mName.setText(broadcast.getName());
                    // Searches all items, not only the custom ones, for the broadcast's catalog
                    // id. The loop does not stop at a match, so with duplicate ids the last
                    // match's name shows. With no match the row keeps its layout text.
                    for (LiveCategory category : mCategories.getItems()) {
                        if (category.getId() == broadcast.getCatalog_id()) {
                            mCategory.setText(category.getName());
                        }
                    }
                }, e -> Toast.makeText(this, R.string.live_remind_load_fail_load_fail, Toast.LENGTH_SHORT).show());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled choices, other request codes and results without data leave the row unchanged.
        if (requestCode == REQUEST_CATEGORY && resultCode == RESULT_OK && data != null) {
            LiveCategory category = ChooseLiveCategoryActivity.getLiveCategory(data);
            if (category != null) {
                mCategory.setText(category.getName());
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public String getThisActivityName() {
        return getClass().getSimpleName();
    }

    @Override
    public boolean hasInnerFragment() {
        return false;
    }
}
