// Stand-in for the smartcan virtual-organisation library: the virtual organisation the app works
// in. This app is not set up in one, so it has no name and id 0.
package com.nd.android.smartcan.vorg;

public final class VORGManager {
    private static final VORGManager INSTANCE = new VORGManager();

    public static VORGManager getInstance() {
        return INSTANCE;
    }

    public String getVORGName() {
        return "";
    }

    public long getVOrganizationId() {
        return 0;
    }
}
