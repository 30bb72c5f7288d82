package com.nd.sdp.userinfoview.group;

import android.view.View;

/**
 * A view of a user's information, as a template lays it out, with the caller's view inserted.
 */
public interface IUserInfoGroupView {

    /**
     * The root to add to a layout, with the inserted view inside it.
     */
    View getView();
}
