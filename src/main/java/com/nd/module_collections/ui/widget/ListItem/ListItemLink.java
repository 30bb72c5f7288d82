/*
 * Shows a link favorite in a list row: an optional preview image, its text or title, its source,
 * and an extra line used for FAQ questions and answers. setData calls handleFAQ to decide from
 * extra_data whether the item is a FAQ entry. That call also switches the layout, and it picks the
 * title for FAQ rows and the text for all others. The FAQ tip takes its nickname from the extra
 * data, from an asynchronous UserNameLoader lookup, or from an anonymous label. On click the
 * link's scheme decides the action: a web link opens through LinkOpener, an event link triggers an
 * AppFactory event, and cmp and react links navigate through AppFactory.goPage.
 */
package com.nd.module_collections.ui.widget.ListItem;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.extend.faq.FAQExtraDataKeys;
import com.nd.module_collections.ui.activity.CollectionsListActivity;
import com.nd.module_collections.ui.activity.CollectionsSearchActivity;
import com.nd.module_collections.ui.utils.CollectionsRefresher;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.utils.CsUrlUtils;
import com.nd.module_collections.ui.utils.EventLinkParser;
import com.nd.module_collections.ui.utils.LinkOpener;
import com.nd.module_collections.ui.utils.UserNameLoader;
import com.nd.module_collections.ui.utils.image.ImageUtils2;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

import rx.Subscriber;

public class ListItemLink extends ListItemBase implements FAQExtraDataKeys {
    public static final String PRE_HTTP = "http://";
    public static final String PRE_HTTPS = "https://";
    /**
     * Scheme prefixes are matched case-sensitively by setClickListener.
     */
    public static final String PRE_CMP = "cmp://";
    public static final String PRE_EVENT = "event://";
    public static final String PRE_REACT = "react://";
    public ImageView ivLinkImage;
    public TextView tvContent;
    public TextView tvSrc;
    /**
     * This extra line is visible only on FAQ rows, and handleFAQ hides it for every other item.
     */
    private TextView mTvExtra;

    public ListItemLink(Context context) {
        super(context);
    }

    /**
     * 显示FAQ附加信息，返回是否为FAQ内容
     */
    private boolean handleFAQ(Map data) {
        boolean retVal = false;
        // A map counts as FAQ only when its componentId equals "com.nd.biz.ifaq-app" (ignoring
        // case) and it has faq_type. Type 0 is a question. Type 1 counts only when
        // faq_answer_content is present. Any other type falls through as non-FAQ.
        if (data != null
                && data.containsKey("componentId")
                && "com.nd.biz.ifaq-app".equalsIgnoreCase((String) data.get("componentId"))
                && data.containsKey("faq_type")) {
            // The cast unboxes an Integer, so faq_type must be stored as an Integer and not be
            // null.
            int faqType = (int) data.get("faq_type");
            switch (faqType) {
                case 0:
                    handleFaqQuestion(data);
                    retVal = true;
                    break;
                case 1:
                    if (data.containsKey("faq_answer_content")) {
                        handleFaqAnswer(data);
                        retVal = true;
                    }
                    break;
            }
        }

        // A non-FAQ row goes back to three content lines with the source visible, which undoes any
        // FAQ layout left on a recycled view.
        if (retVal == false) {
            mTvExtra.setVisibility(View.GONE);
            tvContent.setMaxLines(3);
            tvSrc.setVisibility(View.VISIBLE);
        }
        return retVal;
    }

    /**
     * 处理FAQ问题的消息
     */
    private void handleFaqQuestion(final Map data) {
        // A non-empty faq_nick_name is used first. If it is missing, the name is looked up by
        // faq_user_id. If neither is present, the anonymous label is used.
        if (data.containsKey("faq_nick_name") && !TextUtils.isEmpty((CharSequence) data.get("faq_nick_name"))) {
            String faqNickName = (String) data.get("faq_nick_name");
            handleFAQCommon(getContext().getString(R.string.collections_faq_question_tip, faqNickName));
        } else if (data.containsKey("faq_user_id")) {
            String faqUserId = (String) data.get("faq_user_id");
            // The tip is set once the loader emits, and the emitted value is cast to String. An
            // error leaves the extra line visible but empty.
            UserNameLoader.loadNickName(faqUserId).subscribe( new Subscriber<Object>() {

                private void showFaqQuestionTip(String faqNickName) {
                    handleFAQCommon(getContext().getString(R.string.collections_faq_question_tip, faqNickName));
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    handleFAQErrorCommon();
                }

                @Override
                public void onNext(Object o) {
                    showFaqQuestionTip((String)o);
                }
            });
        } else {
            // This applies the same layout as handleFAQCommon, with the anonymous label as the
            // name.
            String faqNickName = getContext().getString(R.string.collections_anonymous);
            mTvExtra.setText(getContext().getString(R.string.collections_faq_question_tip, faqNickName));
            mTvExtra.setVisibility(View.VISIBLE);
            tvContent.setMaxLines(2);
            tvSrc.setVisibility(View.GONE);
        }
    }

    /**
     * 处理FAQ回答的消息
     */
    private void handleFaqAnswer(final Map data) {
        // The answer tip is formatted from the nickname and faq_answer_content, which handleFAQ
        // has already confirmed is present.
        if (data.containsKey("faq_nick_name") && !TextUtils.isEmpty((CharSequence) data.get("faq_nick_name"))) {
            String faqNickName = (String) data.get("faq_nick_name");
            String faqAnswerContent = (String) data.get("faq_answer_content");
            handleFAQCommon(getContext().getString(R.string.collections_faq_answer_tip, faqNickName, faqAnswerContent));
        } else if (data.containsKey("faq_user_id")) {
            String faqUserId = (String) data.get("faq_user_id");
            UserNameLoader.loadNickName(faqUserId).subscribe( new Subscriber<Object>() {

                private void showFaqAnswerTip(String faqNickName) {
                    // The answer text is read from the captured map when the nickname arrives.
                    String faqAnswerContent = (String) data.get("faq_answer_content");
                    handleFAQCommon(getContext().getString(R.string.collections_faq_answer_tip, faqNickName, faqAnswerContent));
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    handleFAQErrorCommon();
                }

                @Override
                public void onNext(Object o) {
                    showFaqAnswerTip((String)o);
                }
            });
        } else {
            String faqNickName = getContext().getString(R.string.collections_anonymous);
            String faqAnswerContent = (String) data.get("faq_answer_content");
            mTvExtra.setText(getContext().getString(R.string.collections_faq_answer_tip, faqNickName, faqAnswerContent));
            mTvExtra.setVisibility(View.VISIBLE);
            tvContent.setMaxLines(2);
            tvSrc.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the row into FAQ layout: the extra line is shown, the content is capped at two lines,
     * and the source is hidden.
     */
    private void handleFAQCommon(String text) {
        mTvExtra.setText(text);
        mTvExtra.setVisibility(View.VISIBLE);
        tvContent.setMaxLines(2);
        tvSrc.setVisibility(View.GONE);
    }

    /**
     * Used when the nickname lookup fails: the row keeps the FAQ layout, but the extra text is
     * empty.
     */
    private void handleFAQErrorCommon() {
        mTvExtra.setText("");
        mTvExtra.setVisibility(View.VISIBLE);
        tvContent.setMaxLines(2);
        tvSrc.setVisibility(View.GONE);
    }

    @Override
    public void initView(Context context) {
        LayoutInflater mInflater = getLayoutInflater(context);
        mInflater.inflate(R.layout.listitem_collections_link, this, true);
        ivLinkImage = (ImageView) findViewById(R.id.iv_collections_item_linkimage);
        tvContent = (TextView) findViewById(R.id.tv_collections_item_content);
        tvSrc = (TextView) findViewById(R.id.tv_collections_item_src);
        mTvExtra = (TextView)findViewById(R.id.tv_collections_extra);
        // Every child view is bound before the base initialisation runs.
        super.initView(context);
    }

    @Override
    public void setClickListener(Fragment fragment, int position) {

        Favorite data = getData();
        // With no favorite or no content, the click does nothing.
        if (data == null) {
            return;
        }

        if (data.content == null) {
            return;
        }

        // content.link must be non-null. Prefixes are tried in this order: http, https, event,
        // cmp, react.
        if (data.content.link.startsWith(PRE_HTTP)
                || data.content.link.startsWith(PRE_HTTPS)) {
            LinkOpener.openLink(getContext(), data.content.link);
        } else if (data.content.link.startsWith(PRE_EVENT)) {
            String eventName = EventLinkParser.getEventName(data.content.link);
            Map<String, String> eventParams = EventLinkParser.getEventParams(data.content.link);
            MapScriptable mapScriptable = new MapScriptable<>();
            mapScriptable.putAll(eventParams);
            AppFactory.instance()
                    .triggerEvent(getContext(), eventName, mapScriptable);
        } else if (data.content.link.startsWith(PRE_CMP)) {
            AppFactory.instance().goPage(getContext(), data.content.link);
            // Only cmp links notify CollectionsRefresher. The list or search callback is chosen by
            // which activity hosts the row, and any other host sends no notification.
            if( getContext() != null ) {
                if( getContext() instanceof CollectionsListActivity ){
                    CollectionsRefresher.getInstance().onListItemOpened(data);
                }else if( getContext() instanceof CollectionsSearchActivity ) {
                    CollectionsRefresher.getInstance().onSearchItemOpened(data);
                }
            }
        } else if (data.content.link.startsWith(PRE_REACT)) {
            AppFactory.instance().goPage(getContext(), data.content.link);
        } else{
            // Unrecognised schemes are only logged, so the click has no visible effect.
            Log.e("collectionLog", "unknown href data:" + data.content.link);
        }
    }

    @Override
    public void setData(Favorite data, boolean isInEditMode, boolean isItemChecked) {
        super.setData(data, isInEditMode, isItemChecked);

        if (data.content != null) {

            // An empty image hides the preview. A bare id or path becomes a 480 thumbnail URL, and
            // an http or https URL loads directly.
            if (!TextUtils.isEmpty(data.content.image)) {
                ivLinkImage.setVisibility(View.VISIBLE);
                if (!data.content.image.startsWith(PRE_HTTP)
                        && !data.content.image.startsWith(PRE_HTTPS)) {
                    String imageUrl = com.nd.module_collections.ui.utils.CsUrlUtils.getThumbnailUrl(data.content.image, 480);
                    ImageUtils2.showImage(ivLinkImage, imageUrl);
                }
                else {
                    ImageUtils2.showImage(ivLinkImage, data.content.image);
                }
            } else {
                ivLinkImage.setVisibility(View.GONE);
            }

            String contentString;
            // handleFAQ runs here for its layout changes as well as for its result. FAQ rows show
            // the title, and all others show the text.
            if (!handleFAQ(data.content.extra_data)) {
                contentString = data.content.text;
            } else {
                contentString = data.content.title;
            }

            // Non-empty content is formatted with the view's current text size and the link-number
            // color. Empty content clears any text left from a previous bind.
            if (!TextUtils.isEmpty(contentString)) {
                int color = getResources().getColor(R.color.collections_link_num_color);
                tvContent.setText(CommonUtils.formatContentText(getContext(), contentString,(int)tvContent.getTextSize(), color));
            } else {
                tvContent.setText("");
            }
            // The source is set on FAQ rows too, even though they keep it hidden.
            tvSrc.setText(data.source);
        } else {
            // Without content every field is cleared. The extra line and the line limit keep
            // whatever the last handleFAQ call set.
            ivLinkImage.setVisibility(View.GONE);
            tvContent.setText("");
            tvSrc.setText("");
        }
    }
}
