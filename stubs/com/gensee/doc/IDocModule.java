// Stand-in for the Gensee SDK: the documents a host shares in a room.
package com.gensee.doc;

import android.graphics.Bitmap;

import com.gensee.pdu.PduDoc;
import com.gensee.pdu.PduPage;
import com.gensee.taskret.OnTaskRet;

import java.util.List;

public interface IDocModule {
    void openDoc(String fileName, Bitmap firstPage);

    void gotoPage(PduPage page, boolean sync, OnTaskRet ret);

    void docClose(int docId, boolean sync, OnTaskRet ret);

    List<PduDoc> getDocs();

    PduDoc getCurrentDoc();
}
