// Stand-in for the maker's user-info-view SDK: the users' display names as last found.
package com.nd.sdp.userinfoview.sdk.internal.name;

public interface INameCache {

    /** The name kept for the user; null when none is. */
    String getName(long uid);

    void putName(long uid, String name);

    void deleteName(long uid);
}
