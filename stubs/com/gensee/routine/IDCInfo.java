// Stand-in for the Gensee SDK: a network line (data centre) the room can go through.
package com.gensee.routine;

public class IDCInfo {

    private final String mId;
    private final String mName;

    public IDCInfo(String id, String name) {
        mId = id;
        mName = name;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
