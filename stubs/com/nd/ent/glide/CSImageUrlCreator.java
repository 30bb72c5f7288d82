// Stand-in for the maker's enterprise Glide helpers: the address of a Content Service image (a dentry)
// at a size, on the CS host that CSHelper names; null when no CS host is set.
package com.nd.ent.glide;

import com.nd.social3.cshelper.CSHelper;

public class CSImageUrlCreator {

    private final String mDentryId;
    private final int mSize;

    public CSImageUrlCreator(String dentryId, int size) {
        mDentryId = dentryId;
        mSize = size;
    }

    public String getUrl() {
        CSHelper.CS_IMAGE_SIZE size = mSize > CSHelper.CS_IMAGE_SIZE.SIZE_120.getSize()
                ? CSHelper.CS_IMAGE_SIZE.SIZE_640 : CSHelper.CS_IMAGE_SIZE.SIZE_120;
        return CSHelper.getUrlByDentryId(null, mDentryId, size);
    }
}
