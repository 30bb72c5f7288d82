// Stand-in for the maker's document reader library: one page of a document, its number and the
// address of its picture (relative to the document's address for an online document).
package com.nd.sdp.ele.android.reader.core.model;

public class Page {

    private int mNumber;
    private String mPageUrl;

    public int getNumber() {
        return mNumber;
    }

    public void setNumber(int number) {
        mNumber = number;
    }

    public String getPageUrl() {
        return mPageUrl;
    }

    public void setPageUrl(String pageUrl) {
        mPageUrl = pageUrl;
    }
}
