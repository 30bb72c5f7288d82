// Stand-in for the Gensee SDK's replay site (a streaming service; no real video here): after
// init, finds a recording of the site by its domain and number and hands back its id and details.
package com.gensee.vod;

import android.content.Context;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.room.RoomService;
import com.gensee.taskret.OnTaskRet;

import java.util.List;

public class VodSite {

    private static final int ERR_INIT = 14;

    public interface OnVodListener {
        void onVodObject(String vodId);

        void onVodErr(int errCode);

        void onVodDetail(VodObject vodObject);

        void onChatHistory(String vodId, List<ChatMsg> list, int pageIndex, boolean more);

        void onQaHistory(String vodId, List<QAMsg> list, int pageIndex, boolean more);
    }

    private static boolean sInited;
    private OnVodListener mListener;

    public static void init(Context context, OnTaskRet ret) {
        sInited = true;
        if (ret != null) {
            ret.onTaskRet(true, 0, "");
        }
    }

    public static void release() {
        sInited = false;
    }

    public VodSite(Context context) {
    }

    public void setVodListener(OnVodListener listener) {
        mListener = listener;
    }

    /** onVodObject with the recording's id, or onVodErr: 14 not initialised, -100 no domain, 15 no such recording, -108 refused. */
    public void getVodObject(final InitParam param) {
        final int error = sInited ? RoomService.checkRecording(param) : ERR_INIT;
        RoomService.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (error == RoomService.OK) {
                    mListener.onVodObject(RoomService.key(param.getDomain(), param.getNumber()));
                } else {
                    mListener.onVodErr(error);
                }
            }
        });
    }

    public void getVodDetail(final String vodId) {
        final RoomService.Recording recording = RoomService.recording(vodId);
        RoomService.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null && recording != null) {
                    mListener.onVodDetail(new VodObject(recording.duration, recording.startTime));
                }
            }
        });
    }
}
