// Stand-in for the Gensee SDK: a page of a shared document.
package com.gensee.pdu;

public class PduPage {

    private final int mDocId;
    private final int mPageId;

    public PduPage(int docId, int pageId) {
        mDocId = docId;
        mPageId = pageId;
    }

    public int getDocId() {
        return mDocId;
    }

    public int getPageId() {
        return mPageId;
    }
}
