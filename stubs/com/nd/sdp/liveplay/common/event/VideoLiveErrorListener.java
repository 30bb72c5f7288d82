// Stand-in for the maker's video live play kit: told of a player's failure.
package com.nd.sdp.liveplay.common.event;

import com.nd.sdp.liveplay.common.exception.BaseVideoLiveError;

public interface VideoLiveErrorListener {

    void onError(BaseVideoLiveError error, Object player);
}
