/*
 * Drives the teacher's courseware view by forwarding document and annotation actions to the live
 * manager and pushing its events back to the view. start registers a document callback, the
 * time-count listener and the public-chat callback; stop removes all three, so it needs the
 * callback instance that start created. Document events are re-posted to the Android main thread
 * before they touch the view. openDoc compresses the picked image and keeps its path in
 * mCurrentPath, which the opened-document callback then records against the new doc id.
 */
package com.nd.ele.android.live.teacher.live.doc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gensee.common.RoleType;
import com.gensee.doc.DrawMode;
import com.gensee.doc.IDocModule;
import com.gensee.doc.LINE_SIZE;
import com.gensee.pdu.PduDoc;
import com.nd.ele.android.live.chat.AbsChatMessage;
import com.nd.ele.android.live.chat.ChatManager;
import com.nd.ele.android.live.data.store.LiveDocStore;
import com.nd.ele.android.live.teacher.base.SimpleDocCallBack;
import com.nd.ele.android.live.teacher.live.GenseeTeacherLiveManager;
import com.nd.ele.android.live.util.CompressImageHelper;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 课件相关处理
 */

public class TeacherLiveDocPresenter implements TeacherLiveDocContract.Presenter, GenseeTeacherLiveManager.ITimeCountListener, ChatManager.IChatMessageCallBack {

    /**
     * 3 * 1000 * 1024 = 3,072,000, passed as the size limit to CompressImageHelper.compressImage.
     */
    private static final int DOC_MAX_SIZE = 3 * 1000 * 1024;

    private TeacherLiveDocContract.View mView;
    private GenseeTeacherLiveManager mGenseeTeacherLiveManager;
    private SimpleDocCallBack mSimpleDocCallBack;
    private Context mContext;
    /**
     * Written by openDoc and read later in onDocOpened, once the manager reports the document as
     * open.
     */
    private String mCurrentPath;//存放当前文件的地址

    public TeacherLiveDocPresenter(Context context, TeacherLiveDocContract.View view, GenseeTeacherLiveManager genseeTeacherLiveManager) {
        this.mContext = context;
        this.mView = view;
        this.mGenseeTeacherLiveManager = genseeTeacherLiveManager;

    }

    @Override
    public void start() {
        mSimpleDocCallBack = new SimpleDocCallBack() {

            @Override
            public void onDocOpened(final PduDoc pduDoc) {
                // Observable.just(true) only serves to carry the work onto the main thread; the
                // value itself is ignored.
                Observable.just(true)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                // Stores the compressed file path under the new doc id in the
                                // room's store, refreshes the picker, then switches the display to
                                // the opened document.
                                LiveDocStore.instance(mGenseeTeacherLiveManager.getRoomId()).putPagePath(pduDoc.getDocId(), mCurrentPath);
                                mView.refreshDocSelector(mGenseeTeacherLiveManager.getDocs());
                                showDoc(pduDoc);
                            }
                        });
            }

            @Override
            public void onDocClosed(int i) {
                Observable.just(true)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                List<PduDoc> pduDocs = mGenseeTeacherLiveManager.getDocs();
                                mView.refreshDocSelector(pduDocs);
                                // With no documents left after a close, the view falls back to its
                                // empty state.
                                if (pduDocs == null || pduDocs.isEmpty()) {
                                    mView.showEmpty();
                                }
                            }
                        });
            }

            @Override
            public void onDocGotoPage(final int docId, final int pageId, final int aniStep) {
                Observable.just(true)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                // A page change marks the shown doc id in the picker and leaves
                                // the empty or loading state.
                                mView.refreshDocSelector(docId);
                                mView.showContent();
                            }
                        });
            }
        };

        mGenseeTeacherLiveManager.addDocCallback(mSimpleDocCallBack);
        mGenseeTeacherLiveManager.addTimeCountListener(this);
        mGenseeTeacherLiveManager.addPublicChatCallback(this);

        // The initial state comes from whether a document is already current when the presenter
        // starts.
        PduDoc pduDoc = mGenseeTeacherLiveManager.getCurrentPduDoc();
        if (pduDoc == null) {
            mView.showEmpty();
        } else {
            mView.showContent();
        }
        mView.showTimeCount(mGenseeTeacherLiveManager.getLiveTimeCount());
        mView.refreshDanmuStatus(mGenseeTeacherLiveManager.isDanmuEnabled());
    }

    private boolean isStudentRole(int liveRole) {
        return !RoleType.isHost(liveRole) && !RoleType.isPanelist(liveRole);
    }

    @Override
    public void stop() {
        // Removes the same callback instance that start created; calling stop before start passes
        // null here.
        mGenseeTeacherLiveManager.removeDocCallback(mSimpleDocCallBack);
        mGenseeTeacherLiveManager.removeTimeCountListener(this);
        mGenseeTeacherLiveManager.removePublicChatCallback(this);
    }


    @Override
    public void onChangeDocClick() {
        IDocModule docModule = mGenseeTeacherLiveManager.getRtSdk().getDocModule();
        // Reads the list and the current doc straight from the SDK's doc module; when there is no
        // current doc the picker receives -1 as the id.
        List<PduDoc> pduDocs = docModule.getDocs();
        int docIndex = -1;
        PduDoc pduDoc = docModule.getCurrentDoc();
        if (pduDoc != null) {
            docIndex = pduDoc.getDocId();
        }
        mView.showDocSelector(pduDocs, docIndex,mGenseeTeacherLiveManager.getRoomId());
    }


    @Override
    public void onAnnoBtnClick() {
        mGenseeTeacherLiveManager.startAnno();
        mView.showAnnoPanel(mGenseeTeacherLiveManager.getPaintConfig());
    }

    @Override
    public void closeDoc(PduDoc pduDoc) {
        List<PduDoc> pduDocs = mGenseeTeacherLiveManager.getDocs();
        PduDoc currentDoc = mGenseeTeacherLiveManager.getCurrentPduDoc();
        // A neighbour is chosen only when the document being closed is the one on screen and at
        // least one other remains; otherwise it is simply closed.
        if (currentDoc == null || currentDoc.getDocId() != pduDoc.getDocId()
                || pduDocs.size() <= 1) {
            mGenseeTeacherLiveManager.closeDoc(pduDoc.getDocId());
            return;
        }
        int currentIndex = pduDocs.indexOf(pduDoc);
        // The neighbour is shown before closing. With docs [A, B, C]: closing C (index 2, size 3)
        // shows B, and closing A (index 0) also shows B, the next one.
        if (pduDocs.size() == currentIndex + 1) {//删除的是列表中最后一个文档
            //要显示的文档
            PduDoc nextPdudoc = pduDocs.get(currentIndex - 1);
            showDoc(nextPdudoc);
        } else {
            PduDoc nextPdudoc = pduDocs.get(currentIndex + 1);
            showDoc(nextPdudoc);
        }
        mGenseeTeacherLiveManager.closeDoc(pduDoc.getDocId());
    }

    @Override
    public void showDoc(PduDoc pduDoc) {
        mGenseeTeacherLiveManager.showDoc(pduDoc);
    }

    @Override
    public void openDoc(String filePath) {
        // The compressed copy's path is decoded to a bitmap and opened under its file name, but
        // only if that file exists.
        mCurrentPath = CompressImageHelper.compressImage(mContext,filePath,DOC_MAX_SIZE);
        Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPath);
        File file = new File(mCurrentPath);
        if (file.exists()) {
            mGenseeTeacherLiveManager.openDoc(file.getName(), bitmap);
        }
    }

    @Override
    public void onDanmuBtnClick() {
        // After toggling, the view is refreshed from the state the manager reports, not from an
        // assumed flip.
        mGenseeTeacherLiveManager.switchDanmuStatus();
        mView.refreshDanmuStatus(mGenseeTeacherLiveManager.isDanmuEnabled());
    }

    //画笔
    @Override
    public void startAnno() {
        mGenseeTeacherLiveManager.startAnno();
    }

    @Override
    public void stopAnno() {
        mGenseeTeacherLiveManager.stopAnno();
    }

    @Override
    public void setPaintColor(int color) {
        mGenseeTeacherLiveManager.setDocPaintColor(color);
    }

    @Override
    public void setDrawMode(DrawMode drawMode) {
        mGenseeTeacherLiveManager.setAnnoMakeType(drawMode);
    }

    @Override
    public void setStrokeWidth(LINE_SIZE lineSize) {
        mGenseeTeacherLiveManager.setStrokeWidth(lineSize);
    }

    @Override
    public void annoUndo(){
        mGenseeTeacherLiveManager.annoUndo();
    }

    @Override
    public void onTimeCount(Long aLong) {
        mView.showTimeCount(aLong);
    }

    @Override
    public void onPublicMsgAdd(AbsChatMessage message) {
        // Every public chat message is forwarded to the view as a danmu; the presenter does not
        // check the danmu switch here.
        mView.showDanmu(message);
    }

}
