/*
 * Lets a document listener be written by overriding only the events it cares about. Any event it
 * leaves alone is dropped, because its method here has an empty body and none of them returns a
 * value.
 */
package com.nd.ele.android.live.teacher.base;

import com.gensee.callback.IDocCallBack;
import com.gensee.pdu.AbsAnno;
import com.gensee.pdu.PduDoc;
import com.gensee.pdu.PduPage;

/**
 * No-op implementation of every IDocCallBack method, so subclasses override only what they need.
 */
public class SimpleDocCallBack implements IDocCallBack {
    @Override
    public void onDocPageSize(int w, int h) {
    }

    @Override
    public void onDocUploadStatus(int i, int i1) {
    }

    @Override
    public void onDocJoinConfirm(boolean b) {
    }

    @Override
    public void onDocOpened(PduDoc pduDoc) {
    }

    @Override
    public void onDocClosed(int i) {
    }

    @Override
    public void onDocGotoPage(int i, int i1, int i2) {
    }

    @Override
    public void onDocGotoAnimation(int i, int i1, int i2) {
    }

    @Override
    public void onDocSavedOnServer(int i, boolean b, boolean b1) {
    }

    /**
     * The page data and its bytes are ignored unless a subclass overrides this.
     */
    @Override
    public void onDocPageReady(int i, PduPage pduPage, byte[] bytes) {
    }

    @Override
    public void onDocReceiveAnno(int i, int i1, AbsAnno absAnno) {
    }

    @Override
    public void onDocRemoveAnno(int i, int i1, long l) {
    }
}
