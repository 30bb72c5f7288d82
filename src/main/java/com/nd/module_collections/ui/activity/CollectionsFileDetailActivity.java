package com.nd.module_collections.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nd.app.factory.leadership.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.utils.CsUrlUtils;
import com.nd.module_collections.ui.utils.FavoriteFileLoader;
import com.nd.module_collections.ui.widget.CollectionsDetailDialog;
import com.nd.module_collections.ui.widget.MimeEllipsizeTextView;

import java.io.File;

/** The detail of a file favourite: its icon, name and size, and a download to this device. Forward and delete. */
public class CollectionsFileDetailActivity extends CollectionsMultiMediaBaseDetailActivity {

    private TextView mDownload;
    private Favorite mFavorite;

    @Override
    protected int getLayoutResId() {
        return R.layout.collections_detail_file;
    }

    @Override
    protected void setupViews() {
        mDownload = (TextView) findViewById(R.id.tv_collections_detail_download);
        mDownload.setOnClickListener(v -> download());
    }

    @Override
    protected void loadContent() {
        mFavorite = getIntent().getParcelableExtra("favorite");
        setHeaderInfo(mFavorite.icon, mFavorite.title, mFavorite.update_time);
        MimeEllipsizeTextView name = (MimeEllipsizeTextView) findViewById(R.id.tv_collections_detail_file_name);
        name.setEndMime(mFavorite.content.mime);
        name.setText(mFavorite.content.title);
        ((TextView) findViewById(R.id.tv_collections_detail_file_size))
                .setText(CommonUtils.formatFileSize(mFavorite.content.size));
        FileIconManager.INSTANCE.setFileIcon(this, false,
                CsUrlUtils.getThumbnailUrl(Favorite.getDentryIdString(mFavorite), 160), mFavorite.content.title,
                (ImageView) findViewById(R.id.iv_collections_detail_file_icon), null, null);
        bindFavorite(mFavorite, this);
    }

    @Override
    protected void showMoreDialog() {
        showActionsDialog(CollectionsDetailDialog.TYPE_FILE, mFavorite, null);
    }

    private void download() {
        mDownload.setText(R.string.collections_file_loading);
        FavoriteFileLoader.load(this, mFavorite, new FavoriteFileLoader.Callback() {
            @Override
            public void onLoaded(File file) {
                mDownload.setText(getString(R.string.collections_file_downloaded, file.getPath()));
            }

            @Override
            public void onFailed(Exception e) {
                mDownload.setText(R.string.collections_file_load_failed);
            }
        });
    }
}
