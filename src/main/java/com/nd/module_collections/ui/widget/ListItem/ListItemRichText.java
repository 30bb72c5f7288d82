/*
 * Shows a rich-text favorite in a list row by parsing content.rich_text asynchronously. The parse
 * result fills a preview image from the first parsed content, the formatted text and the source.
 * Both setData and onDetachedFromWindow cancel the pending parse and unsubscribe any image loads
 * before anything else happens. Image URLs are resolved on the schedulers from RxUtils and tracked
 * in a CompositeSubscription that is recreated whenever it is needed. A click opens the rich-text
 * detail screen through its createIntent, started for a result with request code 1000.
 */
package com.nd.module_collections.ui.widget.ListItem;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.app.factory.leadership.R;
import com.nd.module_collections.sdk.bean.Content;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.extend.faq.FAQExtraDataKeys;
import com.nd.module_collections.ui.activity.CollectionsRichTextDetailActivity;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.utils.CsUrlUtils;
import com.nd.module_collections.ui.utils.RichTextParser;
import com.nd.module_collections.ui.utils.RxUtils;
import com.nd.module_collections.ui.utils.image.ImageUtils2;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ListItemRichText extends ListItemBase implements FAQExtraDataKeys{
    public ImageView ivLinkImage;
    public TextView tvContent;
    public TextView tvSrc;
    private TextView mTvExtra;

    /**
     * Holds the parser for the current bind, and it is replaced on each setData that has content.
     */
    private RichTextParser mXmlParse;
    /**
     * This field is set to null after each unsubscribe and rebuilt lazily by loadImage.
     */
    private CompositeSubscription mCompositeSubscription = RxUtils.newIfUnsubscribed(null);

    public ListItemRichText(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        LayoutInflater mInflater = getLayoutInflater(context);
        mInflater.inflate(R.layout.listitem_collections_rich_text, this, true);
        ivLinkImage = (ImageView) findViewById(R.id.iv_collections_item_linkimage);
        tvContent = (TextView) findViewById(R.id.tv_collections_item_content);
        tvSrc = (TextView) findViewById(R.id.tv_collections_item_src);
        mTvExtra = (TextView)findViewById(R.id.tv_collections_extra);
        super.initView(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(mXmlParse != null) {
            mXmlParse.cancel();
        }
        // The field is nulled because an unsubscribed CompositeSubscription immediately
        // unsubscribes anything added later, so loadImage must create a fresh one.
        RxUtils.unsubscribe(mCompositeSubscription);
        mCompositeSubscription = null;
    }

    @Override
    public void setClickListener(Fragment fragment, int position) {
        Favorite data = getData();
        Intent intent = CollectionsRichTextDetailActivity.createIntent(getContext(), position, data);
        fragment.startActivityForResult(intent, 1000);
    }

    @Override
    public void setData(final Favorite data, boolean isInEditMode, boolean isItemChecked) {
        super.setData(data, isInEditMode, isItemChecked);
        if (mXmlParse != null) {
            mXmlParse.cancel();
        }
        RxUtils.unsubscribe(mCompositeSubscription);
        mCompositeSubscription = null;
        tvContent.setText("");
        ivLinkImage.setVisibility(View.GONE);
        // Views start cleared, and the parse callback fills them in only after it finishes.
        tvSrc.setVisibility(GONE);
        // With null content the method stops here, and mXmlParse still refers to the cancelled
        // parser from the previous bind.
        if (data.content == null) {
            return;
        }
        // A new parser is created on every bind; the previous parse is cancelled above so that its
        // callback cannot overwrite this row.
        mXmlParse = new RichTextParser(getContext());
        if (!TextUtils.isEmpty(data.content.rich_text)) {
            // An empty rich_text leaves the views in the cleared state set above.
            mXmlParse.parseAsync(data.content.rich_text, true, new RichTextParser.ParseCallback() {
                @Override
                public void onParsed(@NonNull String text, @NonNull List<Content> contents) {
                    // Only the first parsed content supplies the preview image, and any later
                    // contents are ignored.
                    if (!contents.isEmpty()) {
                        Content content = contents.get(0);
                        ivLinkImage.setVisibility(View.VISIBLE);
                        loadImage(content.image);
                    } else {
                        ivLinkImage.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(text)) {
                        int color = getResources().getColor(R.color.collections_link_num_color);
                        tvContent.setText(CommonUtils.formatContentText(getContext(), text, (int) tvContent.getTextSize(), color));
                    } else {
                        tvContent.setText("");
                    }

                    // The source is shown only when it is non-empty.
                    if (TextUtils.isEmpty(data.source)) {
                        tvSrc.setVisibility(GONE);
                    } else {
                        tvSrc.setVisibility(VISIBLE);
                        tvSrc.setText(data.source);
                    }
                }

                @Override
                public void onError2(@NonNull Throwable e) {
                    // A parse failure is only logged, so the row keeps the cleared state.
                    Log.w("ListItemRichText", "xmlParse.decode onError", e);
                }
            });
        }
    }

    /**
     * Resolves url through CsUrlUtils.getImageUrl inside an Observable and runs it on the
     * schedulers from RxUtils.applySchedulers. It then shows the resolved URI, or shows the error
     * placeholder if resolution fails.
     */
    private void loadImage(final String url) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onNext(CsUrlUtils.getImageUrl(url));
                subscriber.onCompleted();
            }
        }).compose(RxUtils.<String>applySchedulers()).subscribe(new Subscriber<String>() {

            private void showLoadedImage(String uri) {
                ImageUtils2.showImage(ivLinkImage, uri);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ThrowableExtension.printStackTrace(e);
                ivLinkImage.setImageResource(R.drawable.general_picture_place_error);
            }

            @Override
            public void onNext(String uri) {
                showLoadedImage(uri);
            }
        });

        // The composite is recreated here, so loads started after a reset are still tracked and
        // can be cancelled.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }

        mCompositeSubscription.add(subscription);
    }
}
