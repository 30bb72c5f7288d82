// Stand-in for the maker's pad module library: whether its module presenters are looked for in the
// app's assets only. No module presenter is looked for here.
package com.nd.pad.module.presenter;

public class PresenterManager {

    private static volatile boolean sScanAssetsOnly;

    public static void setScanAssetsOnly(boolean scanAssetsOnly) {
        sScanAssetsOnly = scanAssetsOnly;
    }

    public static boolean isScanAssetsOnly() {
        return sScanAssetsOnly;
    }
}
