/*
 * Shows a rich-text favorite as a list row whose content is parsed asynchronously. setData clears
 * the text, image and source, and then RichTextParser delivers plain text and image entries. The
 * first image's URL is resolved in an Rx stream and then displayed. onViewRecycled cancels the
 * latest parser and unsubscribes pending image loads, so late results do not land in a reused row.
 */
package com.nd.module_collections.ui.widget.RvItem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;
import com.nd.module_collections.sdk.bean.Content;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.extend.faq.FAQExtraDataKeys;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.utils.CsUrlUtils;
import com.nd.module_collections.ui.utils.RichTextParser;
import com.nd.module_collections.ui.utils.RxUtils;
import com.nd.module_collections.ui.utils.image.ImageUtils2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RvItemRichText extends RvItemBase implements FAQExtraDataKeys {

    public ImageView ivLinkImage;
    private RichTextParser mXmlParse;
    public TextView tvContent;
    public TextView tvSrc;
    /**
     * Created lazily by loadImage and set to null on recycle, this holds the image-load
     * subscriptions of the current binding.
     */
    private CompositeSubscription mSubscriptions;
    private TextView mTvExtra;

    public RvItemRichText(Context ctx, View itemView) {
        super(ctx, itemView);
        initView(ctx);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * An overload with different parameters, not an override of setClickListener(View), so a tap
     * on this row reaches the empty base method.
     */
    public void setClickListener(Fragment fragment, int type) {

    }

    private void loadImage(final String url){
        Subscription subscription = Observable.create(new Observable.OnSubscribe<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super String> subscriber) {
                // The resolved URL is emitted once and then the stream completes. The threading
                // comes from RxUtils.applySchedulers.
                String res = CsUrlUtils.getImageUrl(url);
                subscriber.onNext(res);
                subscriber.onCompleted();
            }
        }).compose(RxUtils.<String>applySchedulers()).subscribe(new Subscriber<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // A failure while resolving shows the error placeholder.
                ivLinkImage.setImageResource(R.drawable.general_picture_place_error);
            }

            @Override
            public void onNext(String url) {
                displayImage(url);
            }
        });
        // Null on the first load or after a recycle.
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }
        mSubscriptions.add(subscription);
    }

    private void displayImage(final String url){
        ImageUtils2.displayImage(ivLinkImage, url);
    }

    public void initView(Context ctx) {
        ivLinkImage = (ImageView) mConvertView.findViewById(R.id.iv_collections_item_linkimage);
        tvContent = (TextView) mConvertView.findViewById(R.id.tv_collections_item_content);
        tvSrc = (TextView) mConvertView.findViewById(R.id.tv_collections_item_src);
        mTvExtra = (TextView) mConvertView.findViewById(R.id.tv_collections_extra);
    }

    @Override
    public void onViewRecycled(){
        super.onViewRecycled();
        if (mXmlParse != null){
            mXmlParse.cancel();
        }
        RxUtils.unsubscribe(mSubscriptions);
        // Cleared because an unsubscribed CompositeSubscription immediately unsubscribes anything
        // added later, so the next loadImage must build a new one.
        mSubscriptions = null;
    }

    @Override
    public void setData(final Favorite data, String query) {
        super.setData(data, query);
        // Cleared before parsing, so a recycled row shows none of its earlier content while the
        // parser works, and the row stays empty when content is missing.
        tvContent.setText("");
        ivLinkImage.setVisibility(View.GONE);
        tvSrc.setText("");

        if(data.content == null){
            return;
        }

        // A new parser is created for every bind, and onViewRecycled cancels only the one stored
        // last.
        mXmlParse = new RichTextParser(mContext);
        // With empty rich text, the image, text and source stay cleared.
        if (!TextUtils.isEmpty(data.content.rich_text)) {
            mXmlParse.parseAsync(data.content.rich_text, true, new RichTextParser.ParseCallback() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onParsed(@NonNull final String text, @NonNull final List<Content> imagePathList) {

                    // Only the first image entry is shown; the others are ignored.
                    if (!imagePathList.isEmpty()) {
                        Content img = imagePathList.get(0);
                        ivLinkImage.setVisibility(View.VISIBLE);
                        loadImage(img.image);
                    } else {
                        ivLinkImage.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(text)) {
                        int emotionSize = (int) tvContent.getTextSize();
                        // Unlike the other rows, no query highlight is applied here. The text goes
                        // through formatContentText with the text size and
                        // collections_link_num_color.
                        int emotionColor = mContext.getResources().getColor(R.color.collections_link_num_color);
                        tvContent.setText(CommonUtils.formatContentText(mContext, text, emotionSize, emotionColor));
                    } else {
                        tvContent.setText("");
                    }

                    // The source appears only after a successful parse.
                    tvSrc.setText(data.source);
                }

                @Override
                public void onError2(@NonNull Throwable throwable) {
                    // On a parse error only a warning is logged, so the cleared text, hidden image
                    // and empty source remain.
                    Log.w("ListItemRichText", "xmlParse.decode onError", throwable);
                }
            });
        }
    }

}
