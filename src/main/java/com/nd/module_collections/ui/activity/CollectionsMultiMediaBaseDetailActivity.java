package com.nd.module_collections.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.app.factory.leadership.R;

/**
 * The base of the detail of a picture, audio, video or file favourite: its content goes under the
 * header, from the layout of getLayoutResId or, when that is 0, from createContentView.
 */
public abstract class CollectionsMultiMediaBaseDetailActivity extends CollectionsBaseDetailActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.collections_activity_media_detail;
    }

    @Override
    protected void initView() {
        FrameLayout container = (FrameLayout) findViewById(R.id.fl_collections_detail_content);
        View content = getLayoutResId() != 0 ? getLayoutInflater().inflate(getLayoutResId(), container, false)
                : createContentView();
        if (content != null) {
            container.addView(content, getLayoutResId() != 0 ? content.getLayoutParams() : createLayoutParams());
        }
        setToolbarTitle(getString(R.string.collections_detail));
        setupViews();
    }

    @Override
    protected void initData() {
        loadContent();
    }

    /** The content's layout; 0 when createContentView makes the content. */
    protected abstract int getLayoutResId();

    protected View createContentView() {
        return null;
    }

    protected FrameLayout.LayoutParams createLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Finds the content's views. */
    protected abstract void setupViews();

    /** Shows the favourite. */
    protected abstract void loadContent();
}
