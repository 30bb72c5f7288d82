package com.nd.module_collections.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * A one-line file name that ends in its type: a name without it gets ".type" added, and a long
 * name is shortened in the middle, so that the end with the type stays in sight.
 */
public class MimeEllipsizeTextView extends AppCompatTextView {

    private String mEndMime;

    public MimeEllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Middle ellipsizing needs a single line.
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MIDDLE);
    }

    /** The file's type, such as "pdf"; set before the name. */
    public void setEndMime(String mime) {
        mEndMime = mime;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The check ignores case. With type "PDF", "Report" becomes "Report.pdf", while
        // "report.Pdf" stays as it is.
        String end = TextUtils.isEmpty(mEndMime) ? null : "." + mEndMime.toLowerCase(Locale.US);
        // This also runs from the TextView constructor, before any type is set; the text is then
        // left as it is.
        if (end != null && text != null && !text.toString().toLowerCase(Locale.US).endsWith(end)) {
            text = text + end;
        }
        super.setText(text, type);
    }
}
