/*
 * Fills the hooks of CollectionsMultiMediaBaseDetailActivity for an audio favorite.
 * createContentView reads the Favorite from the "favorite" extra and builds an AttachAudioView
 * through AttachViewFactory, createLayoutParams sizes that view, and loadContent fills it and the
 * header. loadContent relies on the favorite and audioView fields set by createContentView.
 * hasAudioContent guards both steps, so a favorite without an audio reference yields no view and a
 * no-network toast. The more-menu forward and delete actions, and onDestroy, each stop the shared
 * AudioManager2 player first.
 */
package com.nd.module_collections.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.app.factory.leadership.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.utils.AudioManager2;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.utils.ToastUtils2;
import com.nd.module_collections.ui.widget.CollectionsDetailDialog;
import com.nd.module_collections.ui.widget.attachView.AttachAudioView;
import com.nd.module_collections.ui.widget.attachView.AttachViewFactory;
import com.nd.module_popup.widget.toast.NDToastManager;

public class CollectionsAudioDetailActivity extends CollectionsMultiMediaBaseDetailActivity {


    /**
     * Assigned only in createContentView, and only when hasAudioContent is true; otherwise it
     * stays null.
     */
    private AttachAudioView audioView;
    private Favorite favorite;

    @Override
    protected void setupViews() {
    }

    @Override
    protected void loadContent() {
        // This guard also keeps audioView from being used when createContentView returned null for
        // the same condition.
        if (!hasAudioContent()) {
            ToastUtils2.show(R.string.collections_net_warn_no_network);
            return;
        }

        audioView.setAttachInfo(favorite);
        setHeaderInfo(favorite.icon, favorite.title, favorite.create_time);
        bindFavorite(favorite, CollectionsAudioDetailActivity.this);
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected View createContentView() {
        favorite = (Favorite) getIntent().getParcelableExtra("favorite");
        // Returns null when there is no audio, so no attach view is created for an empty favorite.
        return !hasAudioContent() ? null :
                (audioView = (AttachAudioView) AttachViewFactory.createAttachView(this,favorite,
                        attachListener));
    }

    @Override
    protected FrameLayout.LayoutParams createLayoutParams() {
        // Gives a 115 dp square with 10 dp margins on the left, top and right and none at the
        // bottom, each value converted to pixels with dip2px.
        int size =  CommonUtils.dip2px(this, 115);
        int margin = CommonUtils.dip2px(this, 10);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        lp.setMargins(margin, margin, margin, 0);
        return lp;
    }

    @Override
    protected void showMoreDialog() {
        super.showMoreDialog();
        // The TYPE_AUDIO dialog's listener acts only on forward and delete; open, refresh and copy
        // do nothing.
        final CollectionsDetailDialog dialog = new CollectionsDetailDialog(CollectionsAudioDetailActivity.this, R.style.CollectionsCustomDialog, CollectionsDetailDialog.TYPE_AUDIO);
        dialog.show();
        dialog.setOnItemClickLintener(new CollectionsDetailDialog.ItemClickLintener() {
            @Override
            public void forward() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Stops playback before forwarding, so audio does not keep playing while another
                // screen takes over.
                AudioManager2.getInstance().stop();
                if (favorite == null) {
                    NDToastManager.showToast(CollectionsAudioDetailActivity.this, getString(R.string.collections_tips_null));
                    return;
                }
                favoriteOperator.forward(CollectionsAudioDetailActivity.this, favorite);
            }

            @Override
            public void open() {

            }

            @Override
            public void refresh() {

            }

            @Override
            public void copy() {

            }

            @Override
            public void delete() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Playback is stopped before the favorite is deleted.
                AudioManager2.getInstance().stop();
                if (favorite == null) {
                    NDToastManager.showToast(CollectionsAudioDetailActivity.this, getString(R.string.collections_tips_null));
                    return;
                }
                favoriteOperator.delete(favorite);
            }
        });
    }

    /**
     * True only when the favorite, its content and a non-empty audio string are all present, e.g.
     * false for content.audio == "".
     */
    public boolean hasAudioContent() {

        return favorite != null
                && favorite.content != null
                && !TextUtils.isEmpty(favorite.content.audio);
    }

    /**
     * Returns false for every attach item click.
     */
    private AttachViewFactory.onAttachActionListener attachListener = new AttachViewFactory.onAttachActionListener() {

        @Override
        public boolean onAttachItemClick(View v, Favorite favorite) {

            return false;
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the shared player before the base teardown, so audio does not outlive this screen.
        AudioManager2.getInstance().stop();
        super.onDestroy();
    }

}
