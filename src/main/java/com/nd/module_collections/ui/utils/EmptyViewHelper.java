package com.nd.module_collections.ui.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import java.util.List;

/** Brings a panel that has just appeared to a screen reader's attention. */
public class EmptyViewHelper {

    /** The empty view is shown: a screen reader reads it out. */
    public static void onShown(View view) {
        // A focus event makes a screen reader announce the view.
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    /** Moves a screen reader's focus to the view, when there is one. */
    public static void requestAccessibilityFocus(View view) {
        if (view != null) {
            view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        }
    }

    /**
     * Depth-first walk in layout order. A view that is not VISIBLE hides its whole subtree.
     */
    static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their texts are read as well. Empty texts
        // are left out.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
