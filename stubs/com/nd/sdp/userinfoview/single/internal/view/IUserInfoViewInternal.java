// Stand-in for the maker's single user-info-view library: what a single view shows.
package com.nd.sdp.userinfoview.single.internal.view;

import com.nd.sdp.userinfoview.sdk.InfoKey;

public interface IUserInfoViewInternal {

    InfoKey getInfoKey();
}
