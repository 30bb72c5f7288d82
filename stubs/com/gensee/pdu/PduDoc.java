// Stand-in for the Gensee SDK: a shared document (one page per image opened here).
package com.gensee.pdu;

public class PduDoc {

    private final int mDocId;
    private final String mDocName;
    private final PduPage mCurPage;

    public PduDoc(int docId, String docName) {
        mDocId = docId;
        mDocName = docName;
        mCurPage = new PduPage(docId, 1);
    }

    public int getDocId() {
        return mDocId;
    }

    public String getDocName() {
        return mDocName;
    }

    public PduPage getCurPage() {
        return mCurPage;
    }
}
