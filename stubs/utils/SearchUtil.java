// Stand-in for the maker's social search helper (top-level utils package): a search result's text
// cut to about the room there is around the first match of the keyword, with the keyword marked
// (HTML).
package utils;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

public final class SearchUtil {

    private SearchUtil() {
    }

    public static String getFilterRichText(TextView textView, int room, String content, String keyword) {
        if (content == null) {
            return "";
        }
        int charWidth = Math.max(1, (int) textView.getTextSize());
        int maxChars = Math.max(1, room / charWidth);
        int at = TextUtils.isEmpty(keyword) ? -1 : content.indexOf(keyword);
        int start = at > maxChars / 2 ? at - maxChars / 4 : 0;
        String text = content.substring(start, Math.min(content.length(), start + maxChars));
        String escaped = Html.escapeHtml(text);
        if (!TextUtils.isEmpty(keyword)) {
            escaped = escaped.replace(Html.escapeHtml(keyword), "<font color=\"#ff7a00\">" + Html.escapeHtml(keyword) + "</font>");
        }
        return (start > 0 ? "…" : "") + escaped;
    }
}
