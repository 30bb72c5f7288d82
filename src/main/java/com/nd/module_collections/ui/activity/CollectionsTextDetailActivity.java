/*
 * Fills the shared detail layout through the base class's hooks. initView makes the text
 * selectable, and initData reads the favourite from the intent, sets the header and the formatted
 * text, and binds the favourite. The more button offers the text actions.
 */
package com.nd.module_collections.ui.activity;

import android.widget.TextView;

import com.nd.app.factory.leadership.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.widget.CollectionsDetailDialog;

/** The detail of a text favourite: the text, which can be selected and copied; forward and delete. */
public class CollectionsTextDetailActivity extends CollectionsBaseDetailActivity {

    private TextView mContentView;
    private Favorite mFavorite;

    @Override
    protected int getLayoutId() {
        return R.layout.collections_activity_rich_text_detail;
    }

    @Override
    protected void initView() {
        mContentView = findView(R.id.tv_content);
        mContentView.setTextIsSelectable(true);
        setToolbarTitle(getString(R.string.collections_detail));
    }

    @Override
    protected void initData() {
        mFavorite = getIntent().getParcelableExtra("favorite");
        setHeaderInfo(mFavorite.icon, mFavorite.title, mFavorite.update_time);
        // A favourite without content leaves the text empty. The text is formatted at the view's
        // own text size, with links in the link colour.
        if (mFavorite.content != null) {
            mContentView.setText(CommonUtils.formatContentText(this, mFavorite.content.text,
                    (int) mContentView.getTextSize(), getResources().getColor(R.color.collections_link_num_color)));
        }
        bindFavorite(mFavorite, this);
    }

    @Override
    protected void showMoreDialog() {
        // The null means text has no extra action, unlike video, which passes play.
        showActionsDialog(CollectionsDetailDialog.TYPE_TEXT, mFavorite, null);
    }
}
