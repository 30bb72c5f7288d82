// Stand-in for the Gensee SDK (a streaming service; no real video here): the base of its players
// and what a replay tells its listener.
package com.gensee.media;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;

import java.util.List;

public abstract class GSOLPlayer {

    public interface OnOLPlayListener {
        /** errCode 0 when ready; duration in milliseconds. */
        void onInit(int errCode, boolean hasVideo, int duration, List<DocInfo> docInfos);

        void onPlayStop();

        void onPlayPause();

        void onPlayResume();

        /** The position in milliseconds. */
        void onPosition(int position);

        void onVideoSize(int position, int videoWidth, int videoHeight);

        void onPageSize(int position, int width, int height);

        void onSeek(int position);

        void onAudioLevel(int level);

        void onCaching(boolean caching);

        void onVideoStart();

        void onChat(List<ChatMsg> chatMsgs);

        void onDocInfo(List<DocInfo> docInfos);

        void onChatCensor(String speaker, String content);

        void onError(int errCode);
    }
}
