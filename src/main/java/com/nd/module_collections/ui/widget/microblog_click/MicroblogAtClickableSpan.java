package com.nd.module_collections.ui.widget.microblog_click;

import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.smartcan.appfactory.AppFactory;

/** A mention (@name) in a favourite's text: a tap opens the page of its address. */
public class MicroblogAtClickableSpan extends ClickableSpan {

    private final String mUrl;

    public MicroblogAtClickableSpan(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public void onClick(View widget) {
        // The address goes to the app factory's page router as it is; the span never reads or
        // parses it.
        AppFactory.instance().goPage(widget.getContext(), mUrl);
    }
}
