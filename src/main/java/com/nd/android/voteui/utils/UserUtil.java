/*
 * Wraps UCManager to get the current user's id, guest state and third-party login state, and reads
 * the name of the selected organization node.
 */
package com.nd.android.voteui.utils;

import android.support.annotation.WorkerThread;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.Org;

public class UserUtil {

    public UserUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public static long getCurrentUserId() {
        return UCManager.getInstance().getCurrentUserId();
    }

    public static boolean isGuest() {
        return UCManager.getInstance().isGuest();
    }

    public static boolean isLoginThirdPlatform() {
        return UCManager.getInstance().isloginThirdPlatform();
    }

    @WorkerThread
    public static String getUserOrgName() throws Exception {
        // Returns an empty string for a guest or when no organization node is selected. Exceptions
        // from the organization manager propagate to the caller.
        String orgName = "";
        if (!UCManager.getInstance().isGuest()) {
            NodeInfo nodeInfo = Org.getIOrgManager().getSelectedOrgTypeNode();
            if (nodeInfo != null) {
                orgName = nodeInfo.getNodeName();
            }
        }
        return orgName;
    }
}
