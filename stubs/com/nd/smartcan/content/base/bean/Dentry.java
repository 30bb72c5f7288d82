// Stand-in for the Content Service's directory entry: a stored file's id, name and content node
// (its md5).
package com.nd.smartcan.content.base.bean;

import java.util.UUID;

public class Dentry {

    private UUID mDentryId;
    private String mName;
    private INode mINode = new INode(null);

    public UUID getDentryId() {
        return mDentryId;
    }

    public String getName() {
        return mName;
    }

    public INode getINode() {
        return mINode;
    }

    /** The stored content of a dentry. */
    public static class INode {

        private final String mMd5;

        public INode(String md5) {
            mMd5 = md5;
        }

        public String getMd5() {
            return mMd5;
        }
    }

    public static class DentryBuilder {

        private final Dentry mDentry = new Dentry();

        public DentryBuilder setDentryId(UUID dentryId) {
            mDentry.mDentryId = dentryId;
            return this;
        }

        public DentryBuilder setName(String name) {
            mDentry.mName = name;
            return this;
        }

        public DentryBuilder setINode(INode iNode) {
            mDentry.mINode = iNode;
            return this;
        }

        public Dentry build() {
            return mDentry;
        }
    }
}
