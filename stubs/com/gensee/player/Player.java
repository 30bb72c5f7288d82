// Stand-in for the Gensee SDK's player (a streaming service; no real video here): joins a room of
// the site as an attendee, hears the room's chat, notices, publishing, video and shared page, and
// sends public chat. Results and events come on the main thread.
package com.gensee.player;

import android.content.Context;
import android.graphics.Bitmap;

import com.gensee.common.RoleType;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.room.RoomService;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

public class Player {

    private static final int JOIN_OK = 6;
    private static final int LEAVE_CLOSED = 4;
    private static final int MIC_OPENED = 1;
    private static final int MIC_CLOSED = 2;

    private GSVideoView mVideoView;
    private GSDocViewGx mDocView;
    private OnChatListener mChatListener;
    private OnPlayListener mPlayListener;
    private boolean mVideoOff;
    private RoomService.Room mRoom;
    private Attendee mSelf;

    public void setGSVideoView(GSVideoView videoView) {
        mVideoView = videoView;
    }

    public void setGSDocViewGx(GSDocViewGx docView) {
        mDocView = docView;
    }

    public void setOnChatListener(OnChatListener listener) {
        mChatListener = listener;
    }

    /** True turns the room's video off for this player. */
    public void videoSet(boolean off) {
        mVideoOff = off;
        if (!off && mRoom != null && mRoom.isVideoActive() && mPlayListener != null) {
            mPlayListener.onVideoBegin();
        }
    }

    /** True mutes the room's sound. */
    public void audioSet(boolean mute) {
    }

    /** onJoin(6) once in, else onErr: -100 no domain, 0 no such room, -108 certification refused. */
    public void join(Context context, final InitParam param, final OnPlayListener listener) {
        mPlayListener = listener;
        final int error = RoomService.check(param, false);
        if (error != RoomService.OK) {
            RoomService.post(new Runnable() {
                @Override
                public void run() {
                    listener.onErr(error);
                }
            });
            return;
        }
        mSelf = new Attendee(new UserInfo(param.getUserId(), param.getNickName(), RoleType.ROLE_ATTENDEE));
        mRoom = RoomService.room(RoomService.key(param.getDomain(), param.getNumber()));
        mRoom.join(mSelf);
        final State state = mRoom.getState();
        final boolean video = mRoom.isVideoActive();
        final Bitmap page = mRoom.getPage();
        RoomService.post(new Runnable() {
            @Override
            public void run() {
                listener.onJoin(JOIN_OK);
                mSelf.onPublish(state);
                mSelf.onVideo(video);
                if (page != null) {
                    mSelf.onPage(page);
                }
            }
        });
    }

    public UserInfo getSelfInfo() {
        return mSelf == null ? null : mSelf.self();
    }

    public boolean chatToPublic(ChatMsg msg, final OnTaskRet ret) {
        final boolean sent = mRoom != null;
        if (sent) {
            mRoom.chat(mSelf, msg);
        }
        if (ret != null) {
            RoomService.post(new Runnable() {
                @Override
                public void run() {
                    ret.onTaskRet(sent, 0, sent ? "" : "not in a room");
                }
            });
        }
        return sent;
    }

    /** Answers the host's invitation (the host is not told here). */
    public void inviteAck(int type, boolean accept, OnTaskRet ret) {
        if (ret != null) {
            ret.onTaskRet(true, 0, "");
        }
    }

    public void openMic(Context context, final boolean open, OnTaskRet ret) {
        RoomService.post(new Runnable() {
            @Override
            public void run() {
                if (mPlayListener != null) {
                    mPlayListener.onMicNotify(open ? MIC_OPENED : MIC_CLOSED);
                }
            }
        });
        if (ret != null) {
            ret.onTaskRet(true, 0, "");
        }
    }

    public void leave() {
        if (mRoom != null) {
            mRoom.leave(mSelf);
            mRoom = null;
        }
    }

    public void release(Context context) {
        mPlayListener = null;
        mChatListener = null;
    }

    private class Attendee implements RoomService.Member {

        private final UserInfo mUser;

        Attendee(UserInfo user) {
            mUser = user;
        }

        @Override
        public UserInfo self() {
            return mUser;
        }

        @Override
        public void onMemberJoin(UserInfo user) {
            if (mPlayListener != null) {
                mPlayListener.onUserJoin(user);
            }
        }

        @Override
        public void onMemberLeave(UserInfo user) {
            if (mPlayListener != null) {
                mPlayListener.onUserLeave(user);
            }
        }

        @Override
        public void onChat(ChatMsg msg) {
            if (mChatListener != null) {
                mChatListener.onChatWithPublic(msg);
            }
        }

        @Override
        public void onBroadcast(long fromId, String text) {
            if (mPlayListener != null) {
                mPlayListener.onPublicMsg(fromId, text);
            }
        }

        @Override
        public void onPublish(State state) {
            if (mChatListener != null) {
                mChatListener.onPublish(state == State.S_RUNNING);
            }
        }

        @Override
        public void onVideo(boolean active) {
            if (mPlayListener != null && !mVideoOff) {
                if (active) {
                    mPlayListener.onVideoBegin();
                } else {
                    mPlayListener.onVideoEnd();
                }
            }
        }

        @Override
        public void onPage(Bitmap page) {
            if (mDocView != null) {
                mDocView.showPage(page);
            }
        }

        @Override
        public void onClosed() {
            if (mPlayListener != null) {
                mPlayListener.onLeave(LEAVE_CLOSED);
            }
        }
    }
}
