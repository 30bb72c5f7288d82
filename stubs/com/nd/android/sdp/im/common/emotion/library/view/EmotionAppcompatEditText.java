// Stand-in for the IM emotion library's edit field: a text field (no emotion packs here, so
// emotion codes stay as text).
package com.nd.android.sdp.im.common.emotion.library.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class EmotionAppcompatEditText extends AppCompatEditText {

    public EmotionAppcompatEditText(Context context) {
        super(context);
    }

    public EmotionAppcompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
