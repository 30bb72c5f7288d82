/*
 * A text view that shows the note for the current Style over the replay's player, and keeps that
 * style so the presenter can read it back.
 */
package com.nd.sdp.live.impl.play.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;

/**
 * The note over the replay's player: loading, a failure, no network and the like, or nothing.
 */
public class ReplayRemindLayout extends TextView {

    public enum Style {
        NONE(0), LOADING(R.string.live_remind_loading), LOAD_FAIL(R.string.live_remind_load_fail_load_fail),
        SWITCH_VIDEO(R.string.live_remind_switch_video), SWITCH_LINE(R.string.live_remind_switch_line),
        NO_NETWORK(R.string.live_remind_net_is_off_line), NET_IS_MOBILE(R.string.live_remind_net_is_mobile),
        FINISH(R.string.live_remind_finish);

        private final int mText;

        /**
         * Each style keeps the string resource it shows; 0 means the style shows nothing.
         */
        Style(int text) {
            mText = text;
        }
    }

    private Style mStyle = Style.NONE;

    public ReplayRemindLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Style getStyle() {
        return mStyle;
    }

    public void setStyle(Style style) {
        // The style is recorded even when it hides the view, so getStyle reports NONE after a
        // hide.
        mStyle = style;
        // Only NONE has no text, and it hides the view instead of showing empty text.
        if (style.mText == 0) {
            setVisibility(View.GONE);
        } else {
            setText(style.mText);
            setVisibility(View.VISIBLE);
        }
    }
}
