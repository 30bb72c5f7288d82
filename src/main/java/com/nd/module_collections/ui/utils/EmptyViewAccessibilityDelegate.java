package com.nd.module_collections.ui.utils;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets a screen reader read a panel (an empty view, a menu sheet) as one item: the texts of its
 * views, in order.
 */
public class EmptyViewAccessibilityDelegate extends View.AccessibilityDelegate {

    private final View mView;

    public EmptyViewAccessibilityDelegate(View view) {
        mView = view;
    }

    /**
     * The texts come from mView, not the host, and are read afresh each time the node is built.
     * They are joined with a full-width comma.
     */
    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        List<String> texts = new ArrayList<String>();
        EmptyViewHelper.collectTexts(mView, texts);
        info.setContentDescription(TextUtils.join("，", texts));
    }
}
