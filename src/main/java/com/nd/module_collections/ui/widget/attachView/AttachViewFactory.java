package com.nd.module_collections.ui.widget.attachView;

import android.content.Context;
import android.view.View;

import com.nd.module_collections.sdk.bean.ContentType;
import com.nd.module_collections.sdk.bean.Favorite;

/** Makes the view that shows a favourite's attachment (its audio) on a detail screen. */
public class AttachViewFactory {

    /** Told of a tap on the attachment; true when the caller has handled it, false for the view's own action. */
    public interface onAttachActionListener {
        boolean onAttachItemClick(View v, Favorite favorite);
    }

    /** The attachment view of the favourite; null for a type that has none. */
    public static View createAttachView(Context context, Favorite favorite, onAttachActionListener listener) {
        // Only AUDIO content has an attachment view. Every other type gives null, so callers must
        // check before adding it.
        if (ContentType.getTypeByString(favorite.content_type) == ContentType.AUDIO) {
            return new AttachAudioView(context, listener);
        }
        return null;
    }
}
