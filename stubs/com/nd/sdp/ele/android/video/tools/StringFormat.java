// Stand-in for the maker's video SDK: formats "position / duration" with the position stressed.
package com.nd.sdp.ele.android.video.tools;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

public final class StringFormat {

    private StringFormat() {
    }

    public static SpannableStringBuilder formatTime(Context context, String position, String duration, String separator) {
        SpannableStringBuilder text = new SpannableStringBuilder(position);
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, position.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text.append(separator).append(duration);
    }
}
