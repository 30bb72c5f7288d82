// Stand-in for the smartcan frame's native call context: what a JS module's method gets from the web
// container for one call from the page, to reach the hosting activity and answer the page.
package com.nd.smartcan.frame.js;

import android.content.Context;

public interface INativeContext {

    /** The activity that hosts the page. */
    Context getContext();

    /** Answers the call with a result (JSON text). */
    void success(String result);

    /** Answers the call with a failure (JSON text). */
    void fail(String error);
}
