// Stand-in for the maker's skin library: its set-up state. There is one skin, the app's own
// resources, so it is ready from the start.
package com.nd.android.skin;

public final class Skin {

    public enum InitStatus {
        INIT, FINISH
    }

    public static InitStatus sInitStatus = InitStatus.FINISH;

    private Skin() {
    }
}
