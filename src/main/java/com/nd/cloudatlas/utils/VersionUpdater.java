/*
 * Keeps the SDK version in persistent storage. Whenever the stored version differs from
 * Constant.SDK_VER, it reports a ca_sdk_version event and saves the new version.
 */
package com.nd.cloudatlas.utils;

import com.nd.cloudatlas.CloudAtlasImpl;
import com.nd.cloudatlas.persist.IPersist;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class VersionUpdater {
    public VersionUpdater() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void updateIfNeeded(IPersist persist) {
        String dataVer = persist.querySdkVersion();
        if (!Constant.SDK_VER.equals(dataVer)) { // not the same version
            // Data is wiped only when no version was ever saved; an older saved version keeps
            // existing data.
            if (dataVer == null) {
                // clear old data
                persist.reset();
            }

            Map<String, String> map = new HashMap<String, String>();
            map.put(Constant.EVENT_ID_CA_SDK_VERSION, Constant.SDK_VER);
            CloudAtlasImpl.onEvent(Constant.EVENT_ID_CA_SDK_VERSION, map);

            // Saved last, so the event fires again on the next call if anything above throws.
            persist.saveSdkVersion(Constant.SDK_VER);
        }
    }
}
