// Stand-in for the maker's @-mention helper (top-level utils.wbAtUtils package): a mention is the
// tag <m uid="N">@name</m> in a post's text.
package utils.wbAtUtils;

import android.content.Context;
import android.text.Editable;

import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;

import java.util.List;
import java.util.regex.Matcher;

public final class WbAtView {
    private WbAtView() {
    }

    public static String getMTagString(String name, long uid) {
        return "<m uid=\"" + uid + "\">@" + name + "</m>";
    }

    /** The text with each mention tag replaced by its shown text. */
    public static String getOnlyAtContent(String content) {
        return content == null ? null : WbRegexUtils.AT_M_TAG_PATTERN.matcher(content).replaceAll("$2");
    }

    /**
     * Keeps the mentions of the listed users (keep) or of the others (not keep) as tags; the rest
     * become their shown text.
     */
    public static String getOnlyAtContent(String content, List<Long> uids, boolean keep) {
        if (content == null) {
            return null;
        }
        Matcher m = WbRegexUtils.AT_M_TAG_PATTERN.matcher(content);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            boolean listed = uids != null && uids.contains(Long.parseLong(m.group(1)));
            m.appendReplacement(sb, Matcher.quoteReplacement(listed == keep ? m.group() : m.group(2)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** Puts the mention at the field's cursor. */
    public static void insertAtName(Context context, String atName, EmotionAppcompatEditText editText) {
        Editable text = editText.getText();
        int at = Math.max(editText.getSelectionStart(), 0);
        text.insert(at, atName);
        editText.setSelection(at + atName.length());
    }
}
