package com.nd.cloudatlas.log;

/**
 * Where LogProxy writes the SDK's log.
 */
public interface ILogInterface {

    /**
     * The levels mirror android.util.Log's d, w and e.
     */
    void d(String message);

    void w(String message);

    void e(String message);

    void e(String message, Throwable th);
}
