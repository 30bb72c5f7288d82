// Stand-in for the maker's social content helper (top-level utils package): the text of a
// microblog or comment as shown. Mentions are <m uid="N">@name</m> tags, topics #name#; both and
// web addresses become clickable spans that tell the listener. Emotion codes stay as text (the
// emotion packs are not here).
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import utils.wbAtUtils.WbAtView;
import utils.wbAtUtils.WbRegexUtils;

public final class ContentUtils {
    private static final Pattern TOPIC = Pattern.compile("#([^#\\s][^#]*)#");

    /** Told which mention, topic or address was tapped. */
    public interface IClickContentListener {
        void clickAt(Context context, long uid);

        void clickTag(Context context, String tag);

        void clickUrl(Context context, String url);
    }

    /** A link without an underline. */
    public static class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    /** The link of a picture in the text. */
    public static class URLImageClickSpan extends URLSpanNoUnderline {
        public URLImageClickSpan(String url) {
            super(url);
        }
    }

    /** A picture in the text that stands for an address. */
    public static class UrlImageSpan extends ImageSpan {
        private final String mUrl;

        public UrlImageSpan(Drawable drawable, String url) {
            super(drawable);
            mUrl = url;
        }

        public String getUrl() {
            return mUrl;
        }
    }

    /** A mention, topic or address that tells the listener when tapped. */
    private static class ContentSpan extends URLSpanNoUnderline {
        private final int mKind;
        private final String mValue;
        private final IClickContentListener mListener;

        ContentSpan(int kind, String value, IClickContentListener listener) {
            super(value);
            mKind = kind;
            mValue = value;
            mListener = listener;
        }

        @Override
        public void onClick(View widget) {
            if (mListener == null) {
                return;
            }
            if (mKind == 0) {
                mListener.clickAt(widget.getContext(), Long.parseLong(mValue));
            } else if (mKind == 1) {
                mListener.clickTag(widget.getContext(), mValue);
            } else {
                mListener.clickUrl(widget.getContext(), mValue);
            }
        }
    }

    private ContentUtils() {
    }

    /** The text with each mention tag replaced by its shown text. */
    public static String getOnlyAtContent(String content) {
        return WbAtView.getOnlyAtContent(content);
    }

    /** The view drawn as a picture (a mention's chip in a field). */
    public static Drawable getImageSpanDrawble(Context context, TextView view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return drawable;
    }

    /** The first max characters of a long text. */
    public static String processLongTweet(String content, int max) {
        return content == null || content.length() <= max ? content : content.substring(0, max);
    }

    /** How long the text counts (a Latin character half); [1]: how many characters fit in max. */
    public static float[] getWordCount(String s, boolean isAppend, int max) {
        float count = 0;
        int fit = 0;
        if (s != null) {
            for (int i = 0; i < s.length(); i++) {
                count += s.charAt(i) < 128 ? 0.5f : 1f;
                if (count <= max) {
                    fit = i + 1;
                }
            }
        }
        return new float[]{count, fit};
    }

    public static SpannableString resolveSmiley(Context context, String content) {
        return new SpannableString(content == null ? "" : content);
    }

    public static SpannableString resolveSmileyAtUrl(Context context, String content, IClickContentListener listener) {
        return resolve(content, listener, false);
    }

    public static SpannableString resolveAll(Context context, String content, int textSize, int lineCharNum,
                                             IClickContentListener listener) {
        return resolve(content, listener, true);
    }

    /** Marks the picture as pressed (dimmed) or not, and hands it back. */
    public static UrlImageSpan setUrlImageSpan(TextView widget, UrlImageSpan span, Spannable buffer, boolean selected,
                                               Object unused) {
        if (span != null) {
            span.getDrawable().setAlpha(selected ? 128 : 255);
            widget.invalidate();
        }
        return span;
    }

    private static SpannableString resolve(String content, IClickContentListener listener, boolean withTopics) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (content != null) {
            Matcher m = WbRegexUtils.AT_M_TAG_PATTERN.matcher(content);
            int last = 0;
            while (m.find()) {
                sb.append(content, last, m.start());
                int start = sb.length();
                sb.append(m.group(2));
                sb.setSpan(new ContentSpan(0, m.group(1), listener), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                last = m.end();
            }
            sb.append(content.substring(last));
        }
        String text = sb.toString();
        if (withTopics) {
            Matcher t = TOPIC.matcher(text);
            while (t.find()) {
                sb.setSpan(new ContentSpan(1, t.group(1), listener), t.start(), t.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        Matcher u = UrlUtils.WEB_URL.matcher(text);
        while (u.find()) {
            if (sb.getSpans(u.start(), u.end(), ContentSpan.class).length == 0) {
                sb.setSpan(new ContentSpan(2, u.group(), listener), u.start(), u.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return new SpannableString(sb);
    }
}
