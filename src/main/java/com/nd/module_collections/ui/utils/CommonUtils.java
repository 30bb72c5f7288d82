package com.nd.module_collections.ui.utils;

/** Text helpers of the favourites. */
public class CommonUtils {

    /** The rich text (an HTML fragment) without the layout white space between its tags. */
    public static String formatRichText(String richText) {
        return richText == null ? null : richText.replaceAll(">\\s+<", "><").trim();
    }

    /** The text inside a tagged piece, such as "字" of "<font face=\"x\">字</font>". */
    public static String getTagContent(String tagged) {
        return tagged == null ? null : tagged.replaceAll("<[^>]*>", "");
    }
}
