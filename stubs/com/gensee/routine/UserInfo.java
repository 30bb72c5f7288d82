// Stand-in for the Gensee SDK: a room member.
package com.gensee.routine;

public class UserInfo {

    private final long mId;
    private final String mName;
    private final int mRole;

    public UserInfo(long id, String name, int role) {
        mId = id;
        mName = name;
        mRole = role;
    }

    public long getId() {
        return mId;
    }

    public long getUserId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public int getRole() {
        return mRole;
    }
}
