// Stand-in for the Gensee SDK: a room member's roles, as bit flags.
package com.gensee.common;

public final class RoleType {

    public static final int ROLE_HOST = 1;
    public static final int ROLE_PANELIST = 4;
    public static final int ROLE_ATTENDEE = 8;

    private RoleType() {
    }

    public static boolean isHost(int role) {
        return (role & ROLE_HOST) != 0;
    }

    public static boolean isPanelist(int role) {
        return (role & ROLE_PANELIST) != 0;
    }
}
