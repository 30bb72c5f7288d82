/*
 * Lets the user pick a live category and hands it back to the caller. startThisActivityForResult
 * puts a LiveCategoryRspEntity into the Intent. initDataUponLoadXML reads it back and stops when
 * it is absent or has no items, and initComponent then fills the list with the entity's custom
 * items through LiveCategoryAdapter. The adapter finishes the activity with the chosen category,
 * which the caller reads with getLiveCategory.
 */
package com.nd.sdp.livepush.imp.liveinfo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;

import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.liveinfo.bean.LiveCategory;
import com.nd.sdp.livepush.core.liveinfo.dao.resp.LiveCategoryRspEntity;
import com.nd.sdp.livepush.imp.base.BaseFragmentActivity;
import com.nd.sdp.livepush.imp.liveinfo.adapter.LiveCategoryAdapter;
import com.nd.sdp.livepush.imp.liveinfo.weidgt.LiveCategorySpacesItemDecoration;

public class ChooseLiveCategoryActivity extends BaseFragmentActivity {

    public static final String INTENT_EXTRA = "INTENT_EXTRA";
    public static final String INTENT_CATEGORY = "INTENT_CATEGORY";
    private RecyclerView list;
    private LiveCategoryAdapter adapter;
    private LiveCategoryRspEntity entity;

    public ChooseLiveCategoryActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.sl_mpush_activity_edit_choose_category;
    }

    @Override
    public boolean initDataUponLoadXML(Bundle savedInstanceState) {
        if (getIntent().hasExtra(INTENT_EXTRA)) {
            entity = (LiveCategoryRspEntity) getIntent().getSerializableExtra(INTENT_EXTRA);
        }
        // Returning false here, without calling the base implementation, is how a missing entity
        // or an empty getItems() list is reported.
        if (entity == null || entity.getItems().size() == 0) {
            return false;
        }
        return super.initDataUponLoadXML(savedInstanceState);
    }

    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void initComponent(Bundle savedInstanceState) {

        initActionBar(R.string.sl_my_zone_live_info_category);

        list = (RecyclerView) findViewById(R.id.list);
        list.addItemDecoration(new LiveCategorySpacesItemDecoration(this));
        // The adapter gets the entity's custom item list, and a tap on a row sets the result and
        // finishes this activity.
        adapter = new LiveCategoryAdapter(this, entity.getCustomItems());
        list.setAdapter(adapter);
    }

    @Override
    public String getThisActivityName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public boolean hasInnerFragment() {
        return false;
    }

    public static void startThisActivityForResult(Activity act, LiveCategoryRspEntity entity, int requestCode) {
        Intent intent = new Intent(act, ChooseLiveCategoryActivity.class);
        // The entity travels as a Serializable extra, matching the getSerializableExtra read in
        // initDataUponLoadXML.
        intent.putExtra(INTENT_EXTRA, entity);
        act.startActivityForResult(intent, requestCode);
    }

    public static LiveCategory getLiveCategory(Intent data) {
        // Returns null when the result Intent has no category extra; data itself must not be null,
        // since hasExtra is called on it directly.
        if (data.hasExtra(INTENT_CATEGORY)) {
            return  (LiveCategory) data.getSerializableExtra(INTENT_CATEGORY);
        } else {
            return null;
        }
    }
}
