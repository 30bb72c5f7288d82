// Stand-in for the maker's enterprise utility library: the log that its components are handed.
package com.nd.ent;

public interface ILog {

    void d(String tag, String message);

    void i(String tag, String message);

    void w(String tag, String message);

    void e(String tag, String message);

    void e(String tag, Throwable throwable);
}
