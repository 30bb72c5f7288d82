// Stand-in for the maker's video SDK: the kinds of network connection.
package com.nd.sdp.ele.android.video.plugins.network.core;

public enum NetworkType {
    TypeNone, TypeWifi, TypeMobile
}
