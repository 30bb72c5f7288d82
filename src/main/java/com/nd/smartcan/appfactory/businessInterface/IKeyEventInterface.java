package com.nd.smartcan.appfactory.businessInterface;

import android.view.KeyEvent;

/**
 * A page that a container hands its key events to.
 */
public interface IKeyEventInterface {

    /**
     * As with dispatchKeyEvent, true when the page has consumed the event.
     */
    boolean ndDispatchKeyEvent(KeyEvent keyEvent);
}
