package com.nd.module_collections.ui.activity;

import android.widget.ImageView;

import com.nd.app.factory.leadership.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.utils.CsUrlUtils;
import com.nd.module_collections.ui.utils.image.ImageUtils2;
import com.nd.module_collections.ui.widget.CollectionsDetailDialog;

/** The detail of a picture favourite: the picture, which a tap (or open) shows full screen; forward and delete. */
public class CollectionsImageDetailActivity extends CollectionsMultiMediaBaseDetailActivity {

    private ImageView mImageView;
    private Favorite mFavorite;

    @Override
    protected int getLayoutResId() {
        return R.layout.collections_detail_image;
    }

    @Override
    protected void setupViews() {
        mImageView = (ImageView) findViewById(R.id.iv_collections_detail_image);
        mImageView.setOnClickListener(v -> showFullScreen());
    }

    @Override
    protected void loadContent() {
        mFavorite = getIntent().getParcelableExtra("favorite");
        setHeaderInfo(mFavorite.icon, mFavorite.title, mFavorite.update_time);
        ImageUtils2.showImage(mImageView, CsUrlUtils.getImageUrl(mFavorite.content.image));
        bindFavorite(mFavorite, this);
    }

    @Override
    protected void showMoreDialog() {
        showActionsDialog(CollectionsDetailDialog.TYPE_PICTURE, mFavorite, this::showFullScreen);
    }

    private void showFullScreen() {
        CollectionShowImgActivity.start(this, mFavorite.content.image, mFavorite);
    }
}
