// Stand-in for the Gensee SDK (a streaming service; no real video here): its global switches.
package com.gensee.common;

public final class GenseeConfig {

    /** Whether chat messages are delivered. */
    public static boolean isNeedChatMsg;

    /** Whether joins carry a third-party certification value (the K). */
    public static boolean thirdCertificationAuth;

    private GenseeConfig() {
    }
}
