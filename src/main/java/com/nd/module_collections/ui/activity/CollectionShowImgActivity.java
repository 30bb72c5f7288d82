/*
 * Shows one collected image full screen in a zoomable PhotoView, opened through start(), which
 * packs the image URL and the Favorite into the intent. onCreate sets the layout, initViews finds
 * the views, and loadData reads the extras and resolves the URL through an Rx pipeline. Once the
 * URL is resolved, a long-press handler is installed and the image is loaded. The long-press
 * dialog's cancel, forward and save buttons, and the background tap, all go through the single
 * onClick. The URL subscription is kept in a CompositeSubscription and released in onDestroy.
 */
package com.nd.module_collections.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nd.app.factory.leadership.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.operator.FavoriteForwardOperator;
import com.nd.module_collections.ui.activity.basic.CollectionsAbstractActivity;
import com.nd.module_collections.ui.utils.CsUrlUtils;
import com.nd.module_collections.ui.utils.RxUtils;
import com.nd.module_collections.ui.utils.image.ImageUtils2;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class CollectionShowImgActivity extends CollectionsAbstractActivity implements View.OnClickListener {
    private PhotoView photoView;
    private String imageUrl;
    /**
     * Read from the "FAVORITE" extra; it may be null, so forwarding checks it before use.
     */
    private Favorite favorite;
    private ImageView imageView;
    /**
     * Holds the most recently built operate dialog so onClick can dismiss it; stays null until the
     * first long press.
     */
    private Dialog dialog;
    /**
     * Collects the URL-resolving subscription so onDestroy can cancel it while it is still
     * pending.
     */
    private CompositeSubscription subscriptions;

    /**
     * Must run after setContentView, because loadData uses photoView and would fail on a null view
     * otherwise.
     */
    private void initViews() {
        imageView = (ImageView) findViewById(R.id.img);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        findViewById(R.id.rl_main).setOnClickListener(this);
        photoView = (PhotoView) findViewById(R.id.photoview);
    }

    /**
     * The extra keys "IMG_URL" and "FAVORITE" must match the keys that loadData reads back.
     */
    public static void start(Context context, String imageUrl, Favorite favorite) {
        Intent intent = new Intent(context, CollectionShowImgActivity.class);
        intent.putExtra("IMG_URL", imageUrl);
        intent.putExtra("FAVORITE", favorite);
        context.startActivity(intent);
    }

    private void loadData() {
        imageUrl = getIntent().getStringExtra("IMG_URL");
        favorite = getIntent().getParcelableExtra("FAVORITE");
        // Tapping the image closes the screen, the same as tapping rl_main.
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float v, float v1) {
                finish();
            }
        });
        // CsUrlUtils.getImageUrl turns the raw extra into the URL actually loaded; onNext then
        // overwrites imageUrl, so a later save uses the resolved value.
        Subscription subscription = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onNext(CsUrlUtils.getImageUrl(imageUrl));
                subscriber.onCompleted();
            }
        }).compose(RxUtils.<String>applySchedulers()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(final String s) {
                imageUrl = s;
                // The long-press menu is attached only after the URL resolves, so save and forward
                // are never offered for an image with no loaded URL.
                photoView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        showOperateDialog(CollectionShowImgActivity.this);
                        return false;
                    }
                });
                ImageUtils2.showImageWithoutPlaceholder(photoView, s);
            }
        });
        // The composite is obtained here, right before adding, so onDestroy always has the
        // subscription to cancel.
        subscriptions = RxUtils.newIfUnsubscribed(subscriptions);
        subscriptions.add(subscription);
    }

    /**
     * Inflates the operate sheet and routes its three buttons to this activity's onClick. The
     * window width is set to the display width so the sheet spans the screen, and the content view
     * is attached last. Each long press builds a new dialog and replaces the dialog field.
     */
    protected void showOperateDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.collections_pop_operate_image, null);
        dialog = new Dialog(context, R.style.CollectionsCustomDialog);
        dialog.show();
        view.findViewById(R.id.tv_cancle).setOnClickListener(this);
        view.findViewById(R.id.tv_forward).setOnClickListener(this);
        view.findViewById(R.id.tv_save_image).setOnClickListener(this);
        Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = display.getWidth();
        dialog.getWindow().setAttributes(params);
        dialog.setContentView(view);
    }

    /**
     * Every dialog action dismisses the dialog first. Forward is skipped when no Favorite was
     * passed. Save uses imageUrl, which loadData has already replaced with the resolved URL by the
     * time the dialog can open.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.tv_forward:
                if (dialog != null) {
                    dialog.dismiss();
                }
                //转发收藏
                if (favorite != null) {
                    FavoriteForwardOperator.forward(this, favorite);
                }
                break;
            case R.id.tv_save_image:
                if (dialog != null) {
                    dialog.dismiss();
                }
                ImageUtils2.saveImage(imageUrl, favorite, this);
                break;
            case R.id.rl_main:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collections_activity_show_img);
        initViews();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels URL resolution if it is still running, so onNext does not touch the views of a
        // destroyed activity.
        RxUtils.unsubscribe(subscriptions);
    }

}
