/*
 * Shows a link favorite as a list row and opens it on tap. setData fills an optional preview image
 * and the emotion-decoded, query-highlighted text. setClickListener dispatches on the link's
 * scheme to a web opener, an app event, an app page or a log entry, and the cmp branch also tells
 * CollectionsRefresher which screen opened the item.
 */
package com.nd.module_collections.ui.widget.RvItem;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.app.factory.leadership.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsListActivity;
import com.nd.module_collections.ui.activity.CollectionsSearchActivity;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.utils.CollectionsRefresher;
import com.nd.module_collections.ui.utils.CsUrlUtils;
import com.nd.module_collections.ui.utils.EventLinkParser;
import com.nd.module_collections.ui.utils.LinkOpener;
import com.nd.module_collections.ui.utils.image.ImageUtils2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

public class RvItemLink extends RvItemBase {

    /**
     * These scheme prefixes are checked against content.link on tap and against content.image when
     * binding. PRE_EVENT, PRE_CMP and PRE_REACT apply to the link only.
     */
    public static final String PRE_HTTP = "http://";
    public static final String PRE_HTTPS = "https://";
    public static final String PRE_EVENT = "event://";
    public static final String PRE_CMP = "cmp://";
    public static final String PRE_REACT = "react://";

    public ImageView ivLinkImage;
    public TextView tvContent;

    public RvItemLink(Context ctx, View itemView) {
        super(ctx, itemView);
        initView();
        // Initialized here because setData decodes emotion codes through this manager.
        EmotionManager.getInstance().init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void initView() {
        ivLinkImage = ((ImageView) mConvertView.findViewById(R.id.iv_collections_item_linkimage));
        tvContent = ((TextView) mConvertView.findViewById(R.id.tv_collections_item_content));
    }

    @Override
    public void setClickListener(View view){
        super.setClickListener(view);
        Favorite favorite = getData();
        // Returns when nothing is bound yet or the content is missing, so a tap on such a row does
        // nothing.
        if (favorite == null || favorite.content == null) {
            return;
        }

        if (favorite.content.link.startsWith(PRE_HTTP) || favorite.content.link.startsWith(PRE_HTTPS)) {
            LinkOpener.openLink(mContext, favorite.content.link);
        } else if (favorite.content.link.startsWith(PRE_EVENT)) {
            // The link is split into an event name and a string map of parameters, which are
            // copied into a MapScriptable for AppFactory.
            String event = EventLinkParser.getEventName(favorite.content.link);
            Map<String, String> param = EventLinkParser.getEventParams(favorite.content.link);
            MapScriptable data = new MapScriptable();
            data.putAll(param);
            AppFactory.instance().triggerEvent(mContext, event, data);
        } else if (favorite.content.link.startsWith(PRE_CMP)) {
            AppFactory.instance().goPage(mContext, favorite.content.link);
            // After the page opens, the host screen decides which refresher callback runs; any
            // other context gets none.
            if(mContext != null) {
                if (mContext instanceof CollectionsListActivity) {
                    CollectionsRefresher.getInstance().onListItemOpened(favorite);
                } else if(mContext instanceof CollectionsSearchActivity) {
                    CollectionsRefresher.getInstance().onSearchItemOpened(favorite);
                }
            }
        } else if(favorite.content.link.startsWith(PRE_REACT)){
            // React links open the same way as cmp links but notify no refresher.
            AppFactory.instance().goPage(mContext, favorite.content.link);
        }else {
            // Links with any other scheme are only logged.
            Log.e("collectionLog", "unknown href data:" + favorite.content.link);
        }
    }

    @Override
    public void setData(Favorite favorite, String query) {
        if (favorite == null) {
            return;
        }

        super.setData(favorite, query);
        if (favorite.content == null) {
            tvContent.setText("");
            ivLinkImage.setVisibility(View.GONE);
            return;
        }
        if (!TextUtils.isEmpty(favorite.content.image)) {
            ivLinkImage.setVisibility(View.VISIBLE);
            // Full URLs load directly; anything else is treated as a stored id and turned into a
            // 480-sized thumbnail URL.
            if (favorite.content.image.startsWith(PRE_HTTP) || favorite.content.image.startsWith(PRE_HTTPS)) {
                ImageUtils2.displayImage(ivLinkImage, favorite.content.image);
            } else {
                String imgUrl = CsUrlUtils.getThumbnailUrl(favorite.content.image, 480);
                ImageUtils2.displayImage(ivLinkImage, imgUrl);
            }
        } else {
            ivLinkImage.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(favorite.content.text)) {
            int color = mContext.getResources().getColor(R.color.color3);
            // Emotion images are sized to the text size for both width and height, and then query
            // matches are colored color3.
            CharSequence spannable = EmotionManager.getInstance().decode(favorite.content.text, (int) tvContent.getTextSize(), (int) tvContent.getTextSize());
            tvContent.setText(CommonUtils.highlightKeyword(spannable, query, color));
        } else {
            tvContent.setText("");
        }
    }
}
