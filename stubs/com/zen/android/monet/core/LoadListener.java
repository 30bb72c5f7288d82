// Stand-in for the Monet image loader: told how a load ends (the Glide loader it hands on to
// reports no progress, so onProgress is not called).
package com.zen.android.monet.core;

public interface LoadListener {

    void onException(LoadException e);

    void onFinish(LoadResult result);

    void onProgress(long total, long current);
}
