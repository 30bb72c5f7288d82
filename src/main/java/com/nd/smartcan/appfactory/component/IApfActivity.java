package com.nd.smartcan.appfactory.component;

import android.content.Context;

/**
 * A page host that takes a page's result itself.
 */
public interface IApfActivity {

    Context getContext();
}
