// Stand-in for the Monet image loader: why a load failed.
package com.zen.android.monet.core;

public class LoadException extends Exception {

    public LoadException(Throwable cause) {
        super(cause);
    }
}
