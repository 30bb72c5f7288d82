package com.nd.android.sdp.userfeedback.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The vertical list layout that LinearLayoutCustom measures the feedback list with: it measures to
 * its rows' height when the height is only capped.
 */
public class LinearLayoutManagerCustom extends LinearLayoutManager {

    public LinearLayoutManagerCustom(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }
}
