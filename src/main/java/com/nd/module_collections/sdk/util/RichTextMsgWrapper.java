package com.nd.module_collections.sdk.util;

/** Wraps a rich text (an HTML fragment) as the HTML document that a rich text message carries. */
public class RichTextMsgWrapper {

    public static String wrap(String richText) {
        return richText == null ? null : "<html>" + richText + "</html>";
    }
}
