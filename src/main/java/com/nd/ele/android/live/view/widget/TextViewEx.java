/*
 * Builds the shown text in one pass. First comes the prefix, coloured with the stored colour when
 * one is set and the prefix is not empty. Then comes the rich text, turned by ChatResource into
 * spans. setPreStrColor must be called before setRichText to take effect.
 */
package com.nd.ele.android.live.view.widget;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nd.ele.android.live.chat.ChatResource;

/**
 * A chat line: a prefix (such as "name : ") in its own colour, then the rich text with its
 * emoticons drawn as images.
 */
public class TextViewEx extends TextView {

    /**
     * Boxed so that null can mean no colour was set; the prefix then keeps the view's own text
     * colour.
     */
    private Integer mPreStrColor;

    public TextViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPreStrColor(@ColorInt int color) {
        mPreStrColor = color;
    }

    public void setContentColor(@ColorRes int colorRes) {
        setTextColor(getResources().getColor(colorRes));
    }

    public void setRichText(String rich, String prefix) {
        ChatResource.initChatResource(getContext());
        SpannableStringBuilder text = new SpannableStringBuilder(prefix == null ? "" : prefix);
        if (mPreStrColor != null && text.length() > 0) {
            // The span covers only the prefix, because it is laid before the rich text is
            // appended.
            text.setSpan(new ForegroundColorSpan(mPreStrColor), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        text.append(ChatResource.toSpannable(getContext(), rich));
        setText(text);
    }
}
