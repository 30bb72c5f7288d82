// Stand-in for the maker's module bridge library: told when a courseware player's pages have loaded.
package com.nd.sdp.module.bridge.player;

import com.nd.smartcan.frame.js.INativeContext;

import org.json.JSONObject;

public interface IPlayerListener {

    void onMainLoaded(INativeContext context, JSONObject param);

    void onPageLoaded(INativeContext context, JSONObject param);
}
