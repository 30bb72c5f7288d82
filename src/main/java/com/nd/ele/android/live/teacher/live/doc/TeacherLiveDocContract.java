/*
 * Defines the contract between the teacher's courseware screen and its presenter. The View side
 * shows content, loading and empty states, the elapsed time, a document picker, danmu messages and
 * the annotation panel. The Presenter side takes the user's actions: switching, opening, closing
 * and showing documents, toggling danmu, and controlling the annotation pen.
 */
package com.nd.ele.android.live.teacher.live.doc;

import com.gensee.doc.DrawMode;
import com.gensee.doc.LINE_SIZE;
import com.gensee.pdu.PduDoc;
import com.nd.ele.android.live.base.BasePresenter;
import com.nd.ele.android.live.chat.AbsChatMessage;
import com.nd.ele.android.live.model.PaintConfig;

import java.util.List;

public interface TeacherLiveDocContract {

    interface View {
        void showContent();

        void showLoading();

        void showEmpty();

        void showTimeCount(long l);

        void showDocSelector(List<PduDoc> docs, int currentDocId, String roomId);

        void refreshDocSelector(List<PduDoc> docs);

        /**
         * The presenter calls this overload with a doc id after a page change, and the list
         * overload after a document opens or closes.
         */
        void refreshDocSelector(int docId);

        void showDanmu(AbsChatMessage message);

        void refreshDanmuStatus(boolean on);

        void showAnnoPanel(PaintConfig paintConfig);
    }

    interface Presenter extends BasePresenter {
        void onChangeDocClick();

        void onAnnoBtnClick();

        void closeDoc(PduDoc pduDoc);

        void showDoc(PduDoc pduDoc);

        void openDoc(String filePath);

        void onDanmuBtnClick();

        //画笔相关
        void startAnno();

        void stopAnno();

        void setPaintColor(int color);

        void setDrawMode(DrawMode drawMode);

        void setStrokeWidth(LINE_SIZE lineSize);

        void annoUndo();
    }
}
