// Stand-in for the Monet image loader: a finished load (shown in its view; callers read nothing
// from it).
package com.zen.android.monet.core;

public class LoadResult {
}
