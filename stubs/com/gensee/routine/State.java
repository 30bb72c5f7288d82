// Stand-in for the Gensee SDK: the publishing (or recording) state of a room.
package com.gensee.routine;

public enum State {
    S_STOPPED(0), S_RUNNING(1), S_PAUSED(2);

    private final byte mValue;

    State(int value) {
        mValue = (byte) value;
    }

    public byte getValue() {
        return mValue;
    }

    public static State valueOf(int value) {
        for (State state : values()) {
            if (state.mValue == value) {
                return state;
            }
        }
        return S_STOPPED;
    }
}
