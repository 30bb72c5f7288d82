/*
 * A spinner widget that adds no behavior of its own to AppCompatSpinner. Each constructor passes
 * its arguments unchanged to the matching superclass constructor, so mode, style attribute and
 * popup theme are handled entirely by the support-library spinner.
 */
package com.nd.sdp.android.common.ui.drop;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;

import com.nd.sdp.imapp.fix.Hack;

public class NdDropWindow extends AppCompatSpinner {
    public NdDropWindow(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * mode selects dialog or drop-down presentation, using the values defined by the framework
     * Spinner.
     */
    public NdDropWindow(Context context, int mode) {
        super(context, mode);
    }

    public NdDropWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NdDropWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NdDropWindow(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr, mode);
    }

    public NdDropWindow(Context context, AttributeSet attrs, int defStyleAttr, int mode, Resources.Theme popupTheme) {
        super(context, attrs, defStyleAttr, mode, popupTheme);
    }

}
