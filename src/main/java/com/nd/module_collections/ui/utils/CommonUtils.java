package com.nd.module_collections.ui.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_collections.sdk.http.CollectionsConfig;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Text helpers of the favourites. */
public class CommonUtils {

    private static final Pattern NUMBER = Pattern.compile("\\d+");

    /** The rich text (an HTML fragment) without the layout white space between its tags. */
    public static String formatRichText(String richText) {
        // Only white space between a '>' and a '<' goes, so "<p>\n  <b>x</b>" becomes
        // "<p><b>x</b>". White space inside the text stays.
        return richText == null ? null : richText.replaceAll(">\\s+<", "><").trim();
    }

    /** The text inside a tagged piece, such as "字" of "<font face=\"x\">字</font>". */
    public static String getTagContent(String tagged) {
        // Every tag is removed, nested ones too. A '<' with no closing '>' stays.
        return tagged == null ? null : tagged.replaceAll("<[^>]*>", "");
    }

    /** A favourite's text to show: its emotion codes drawn at the size, its numbers in the colour. */
    public static CharSequence formatContentText(Context context, String text, int emotionSize, int numberColor) {
        CharSequence decoded = EmotionManager.getInstance().decode(text == null ? "" : text, emotionSize, emotionSize);
        SpannableString formatted = new SpannableString(decoded);
        // The numbers are matched in the decoded text, so the span positions fit the text that is
        // shown. \d matches ASCII digits only.
        Matcher matcher = NUMBER.matcher(formatted);
        while (matcher.find()) {
            formatted.setSpan(new ForegroundColorSpan(numberColor), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return formatted;
    }

    /** The text with each place of the keyword (in any case) in the colour. */
    public static CharSequence highlightKeyword(CharSequence text, String keyword, int color) {
        SpannableString highlighted = new SpannableString(text == null ? "" : text);
        // An empty keyword would match at every position without moving on, so the text comes back
        // unmarked.
        if (TextUtils.isEmpty(keyword)) {
            return highlighted;
        }
        String lower = highlighted.toString().toLowerCase(Locale.getDefault());
        String wanted = keyword.toLowerCase(Locale.getDefault());
        // The search resumes after each match, so matches never overlap: "aaa" with "aa" marks
        // only the first two letters.
        for (int at = lower.indexOf(wanted); at >= 0; at = lower.indexOf(wanted, at + wanted.length())) {
            highlighted.setSpan(new ForegroundColorSpan(color), at, at + wanted.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return highlighted;
    }

    /** The items separated by commas, as the server takes several favourite ids. */
    public static String listToString(List<String> items) {
        // For example, ["a","b"] becomes "a,b", and an empty list gives "".
        return TextUtils.join(",", items);
    }

    /** A file size for people: 512 B, 1.5 KB, 2.0 MB, 1.2 GB. */
    public static String formatFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        // GB is the largest unit: 2 TB shows as "2048.0 GB". Locale.US keeps the decimal point a
        // dot.
        String[] units = {"KB", "MB", "GB"};
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", size, units[unit]);
    }

    /** A duration in seconds as minutes and seconds, such as 1:05. */
    public static String formatDuration(long seconds) {
        // There is no hours field: 65 gives "1:05" and 3725 gives "62:05".
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds positive values to the nearest pixel: 3dp at density 1.5 is 4.5, which
        // becomes 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Whether the text holds a rare Chinese character (CJK extension A, or beyond the basic plane), which fonts often lack. */
    public static boolean checkRareCharacters(String text) {
        // Stepping by code point reads a surrogate pair as one character. Null text gives false.
        for (int i = 0; text != null && i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            // Every code point beyond the basic plane counts, whatever its script.
            if (codePoint >= 0x3400 && codePoint <= 0x4DBF || codePoint > 0xFFFF) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    /** Whether favourites can be forwarded: the component's setting forward_enabled, true when not set. */
    public static boolean isForwardEnabled() {
        IConfigBean component = AppFactory.instance().getConfigManager()
                .getComponentConfigBean(CollectionsConfig.COMPONENT_ID);
        // With no component config, forwarding counts as enabled.
        return component == null || component.getPropertyBool("forward_enabled", true);
    }
}
