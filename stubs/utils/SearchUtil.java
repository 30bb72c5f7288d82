// Stand-in for the maker's social search helper (top-level utils package): a search result's text,
// its rich-text tags (mentions) taken out, cut to about the room there is around the first match of
// the keyword; the caller marks the keyword.
package utils;

import android.text.TextUtils;
import android.widget.TextView;

public final class SearchUtil {

    private SearchUtil() {
    }

    public static String getFilterRichText(TextView textView, int room, String content, String keyword) {
        if (content == null) {
            return "";
        }
        String plain = content.replaceAll("<[^>]*>", "");
        int charWidth = Math.max(1, (int) textView.getTextSize());
        int maxChars = Math.max(1, room / charWidth);
        int at = TextUtils.isEmpty(keyword) ? -1 : plain.indexOf(keyword);
        int start = at > maxChars / 2 ? at - maxChars / 4 : 0;
        String text = plain.substring(start, Math.min(plain.length(), start + maxChars));
        return (start > 0 ? "…" : "") + text;
    }
}
