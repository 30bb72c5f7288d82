// Stand-in for the maker's skin library: marks a screen that takes the app's skin (one skin here:
// the app's own resources).
package com.nd.android.skin;

public interface ISkinDelegate {
}
