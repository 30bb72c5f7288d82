// Stand-in for the Gensee SDK (a streaming service; no real video here): told of the documents shared in the room.
package com.gensee.callback;

import com.gensee.pdu.AbsAnno;
import com.gensee.pdu.PduDoc;
import com.gensee.pdu.PduPage;

public interface IDocCallBack {
    void onDocPageSize(int w, int h);

    void onDocUploadStatus(int i, int i1);

    void onDocJoinConfirm(boolean b);

    void onDocOpened(PduDoc pduDoc);

    void onDocClosed(int i);

    void onDocGotoPage(int i, int i1, int i2);

    void onDocGotoAnimation(int i, int i1, int i2);

    void onDocSavedOnServer(int i, boolean b, boolean b1);

    void onDocPageReady(int i, PduPage pduPage, byte[] bytes);

    void onDocReceiveAnno(int i, int i1, AbsAnno absAnno);

    void onDocRemoveAnno(int i, int i1, long l);
}
