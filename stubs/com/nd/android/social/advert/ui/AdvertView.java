// Stand-in for the maker's advert library: the advert banner of a page. The advert service is not
// rebuilt here, so the banner never has adverts: it stays hidden and its listeners are never told.
package com.nd.android.social.advert.ui;

import android.content.Context;
import android.view.View;

import com.nd.android.pagesdk.bean.AdItem;

import utils.urlParam.UrlMacroparameterUtils;

public class AdvertView extends View {

    public interface OnAdvertItemClickedListener {
        void onClicked(AdItem item, String url);
    }

    public interface OnAdvertItemDefaultClickedListener {
        void onBeforeClicked(AdItem item, String form);

        void onAfterClicked(AdItem item, String showPos);
    }

    public interface OnAdvertViewClosedListener {
        void onClosed();
    }

    public AdvertView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void setOnAdvertItemClickedListener(OnAdvertItemClickedListener listener) {
    }

    public void setOnAdvertItemDefaultClickedListener(OnAdvertItemDefaultClickedListener listener) {
    }

    public void setOnAdvertViewClosedListener(OnAdvertViewClosedListener listener) {
    }

    /** Asks for the adverts of a position: there are none. */
    public void refreshAsync(String component, String position, boolean showMore, String scopeType, String scopeId) {
    }

    public void setUrlParamValue(UrlMacroparameterUtils.UrlParamValue value) {
    }

    public void startPlayAdvert() {
    }

    public void stopPlayAdvert() {
    }
}
