// Stand-in for the Gensee SDK: the chat input; an emoticon goes in as its code, which the rich text
// keeps.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ChatEditText extends EditText {

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getChatText() {
        return getText().toString();
    }

    public String getRichText() {
        return getText().toString().trim();
    }

    /** Inserts the emoticon's code at the cursor. */
    public void insertAvatar(String code, int start) {
        int at = Math.max(getSelectionStart(), 0);
        getText().insert(at, code);
    }
}
