/*
 * Builds a RICHTEXT favorite from a source string. The formatted source goes into
 * content.rich_text, a wrapped copy of it goes into content.text, and the extra data map is stored
 * as given.
 */
package com.nd.module_collections.sdk.bean;

import com.nd.module_collections.sdk.util.RichTextMsgWrapper;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

public class RichTextFavorite extends Favorite {

    private RichTextFavorite(String imgRichText, String Src, Map extraData) {
        this.content_type = "RICHTEXT";
        // content is always null at this point because the Favorite constructor leaves it unset,
        // so a fresh Content is created.
        if (null == this.content) {
            this.content = new Content();
        }
        this.content.text = imgRichText;
        this.content.rich_text = Src;
        this.content.extra_data = extraData;
    }

    public RichTextFavorite(String Src, Map extraData) {
        this(RichTextMsgWrapper.wrap(CommonUtils.formatRichText(Src)), CommonUtils.formatRichText(Src), extraData);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
