// Stand-in for the maker's IM emotion library. Its emotion packs (the pictures that codes such as
// [sys:1001] stand for) are not shipped, so decoding leaves the codes as the text they are.
package com.nd.android.sdp.im.common.emotion.library;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public final class EmotionManager {

    private static final EmotionManager sInstance = new EmotionManager();

    private EmotionManager() {
    }

    public static EmotionManager getInstance() {
        return sInstance;
    }

    /** Loads the emotion packs of the app; there are none to load. */
    public void initData(Context context) {
    }

    /** Makes the loaded packs ready for decoding; there are none. */
    public void init() {
    }

    /** The text with its emotion codes drawn at this size; without packs, the text as it is. */
    public CharSequence decode(CharSequence text, int width, int height) {
        if (text instanceof Spannable) {
            return text;
        }
        return new SpannableString(text == null ? "" : text);
    }
}
