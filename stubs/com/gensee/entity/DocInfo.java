// Stand-in for the Gensee SDK: a document of a recording.
package com.gensee.entity;

public class DocInfo {

    private final String mName;

    public DocInfo(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        return mName;
    }
}
