/*
 * Builds, once, a table from emoticon code to image resource, and turns message text into
 * spannable text with each code shown as a 20 dp image. initChatResource must run first. Before it
 * runs the table is empty, getDrawable returns null and toSpannable adds no images. The table is
 * static, and the init and the reads are synchronized on the class.
 */
package com.nd.ele.android.live.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.nd.app.factory.leadership.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat's emoticons: each has a code that the text carries and an image that stands for it.
 */
public final class ChatResource {

    /**
     * LinkedHashMap keeps the codes in the order of the string array, and getCodes hands that
     * order on.
     */
    private static final Map<String, Integer> sEmoticons = new LinkedHashMap<>();

    private ChatResource() {
    }

    public static synchronized void initChatResource(Context context) {
        // Only the first call fills the table; later calls change nothing, whatever context they
        // pass.
        if (sEmoticons.isEmpty()) {
            String[] codes = context.getResources().getStringArray(R.array.ele_live_emoticon_codes);
            int[] images = {R.drawable.ele_live_emoticon_smile, R.drawable.ele_live_emoticon_laugh,
                    R.drawable.ele_live_emoticon_sad, R.drawable.ele_live_emoticon_wow,
                    R.drawable.ele_live_emoticon_angry, R.drawable.ele_live_emoticon_heart};
            // Codes and images pair by index and stop at the shorter array: with eight codes and
            // these six images, the last two codes get no image.
            for (int i = 0; i < codes.length && i < images.length; i++) {
                sEmoticons.put(codes[i], images[i]);
            }
        }
    }

    public static synchronized List<String> getCodes() {
        // Returns a copy, so callers can iterate it outside the lock.
        return new ArrayList<>(sEmoticons.keySet());
    }

    public static synchronized Drawable getDrawable(Context context, String code) {
        Integer image = sEmoticons.get(code);
        if (image == null) {
            return null;
        }
        Drawable drawable = context.getResources().getDrawable(image);
        // 20 dp in pixels, truncated: at density 1.5 the image is 30 by 30 px, at 2.0 it is 40 by
        // 40.
        int size = (int) (context.getResources().getDisplayMetrics().density * 20);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }

    /** The text with each emoticon code drawn as its image. */
    public static SpannableStringBuilder toSpannable(Context context, String text) {
        String plain = text == null ? "" : text;
        SpannableStringBuilder spannable = new SpannableStringBuilder(plain);
        for (String code : getCodes()) {
            // Each search resumes after the previous match, so matches of one code never overlap:
            // a three-character code found at 5 is next sought from 8.
            for (int at = plain.indexOf(code); at >= 0; at = plain.indexOf(code, at + code.length())) {
                spannable.setSpan(new ImageSpan(getDrawable(context, code)), at, at + code.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
