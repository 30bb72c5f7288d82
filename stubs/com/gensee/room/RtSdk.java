// Stand-in for the Gensee SDK's host side (a streaming service; no real video or camera here):
// joins a room of the site as its host with the token RtComp gave, publishes, turns its video,
// microphone and camera on and off, shares documents, sends notices and chat, and hears the room.
// The room keeps what the host told it (publish, record, camera, mic, line, close).
// Callbacks come on the main thread.
package com.gensee.room;

import android.graphics.Bitmap;

import com.gensee.callback.IAudioCallBack;
import com.gensee.callback.IChatCallBack;
import com.gensee.callback.IDocCallBack;
import com.gensee.callback.IRoomCallBack;
import com.gensee.callback.IVideoCallBack;
import com.gensee.common.RoleType;
import com.gensee.doc.IDocModule;
import com.gensee.entity.ChatMsg;
import com.gensee.pdu.PduDoc;
import com.gensee.pdu.PduPage;
import com.gensee.routine.IDCInfo;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.ILocalVideoView;
import com.gensee.view.beauty.GSLocalVideoView;

import java.util.ArrayList;
import java.util.List;

public class RtSdk {

    private static final IDCInfo[] IDCS = {new IDCInfo("auto", "Auto"), new IDCInfo("line1", "Line 1"), new IDCInfo("line2", "Line 2")};

    private IRoomCallBack mRoomCallBack;
    private IVideoCallBack mVideoCallBack;
    private IAudioCallBack mAudioCallBack;
    private IChatCallBack mChatCallBack;
    private IDocCallBack mDocCallBack;
    private GSDocViewGx mDocView;
    private ILocalVideoView mLocalVideoView;
    private RoomService.Room mRoom;
    private Host mSelf;
    private String mCurIdc = IDCS[0].getId();
    private final DocModule mDocModule = new DocModule();

    /** onInit(true) when the token names a room of the site. */
    public void initWithParam(String url, String token, IRoomCallBack callBack) {
        mRoomCallBack = callBack;
        mRoom = RoomService.room(token);
        final boolean ok = mRoom != null;
        RoomService.post(new Runnable() {
            @Override
            public void run() {
                mRoomCallBack.onInit(ok);
            }
        });
    }

    public void setVideoCallBack(IVideoCallBack callBack) {
        mVideoCallBack = callBack;
    }

    public void setAudioCallback(IAudioCallBack callBack) {
        mAudioCallBack = callBack;
    }

    public void setChatCallback(IChatCallBack callBack) {
        mChatCallBack = callBack;
    }

    public void setDocCallback(IDocCallBack callBack) {
        mDocCallBack = callBack;
    }

    public void setGSDocViewGx(GSDocViewGx docView) {
        mDocView = docView;
        PduDoc current = mDocModule.getCurrentDoc();
        if (docView != null && current != null) {
            docView.showPage(mDocModule.pageOf(current));
        }
    }

    public void setLocalVideoView(ILocalVideoView videoView) {
        mLocalVideoView = videoView;
    }

    private void tell(String what) {
        if (mRoom != null) {
            mRoom.tell(what);
        }
    }

    public boolean join(final OnTaskRet ret) {
        if (mRoom == null) {
            return false;
        }
        mSelf = new Host(new UserInfo(RoomService.newUserId(), mRoom.getHostName(), RoleType.ROLE_HOST));
        RoomService.post(new Runnable() {
            @Override
            public void run() {
                mRoomCallBack.onJoin(true);
                mRoomCallBack.onRoomJoin(0, mSelf.self(), false);
                if (mVideoCallBack != null) {
                    mVideoCallBack.onVideoJoinConfirm(true);
                }
                if (mAudioCallBack != null) {
                    mAudioCallBack.onAudioJoinConfirm(true);
                }
                if (mChatCallBack != null) {
                    mChatCallBack.onChatJoinConfirm(true);
                }
                if (mDocCallBack != null) {
                    mDocCallBack.onDocJoinConfirm(true);
                }
                if (ret != null) {
                    ret.onTaskRet(true, 0, "");
                }
            }
        });
        mRoom.join(mSelf);
        return true;
    }

    /** Leaves the room; isClose also closes the webcast for everyone. */
    public void leave(boolean isClose, final OnTaskRet ret) {
        if (mRoom != null && mSelf != null) {
            if (isClose) {
                mRoom.tell("close");
                mRoom.close(mSelf);
            }
            mRoom.leave(mSelf);
        }
        RoomService.post(new Runnable() {
            @Override
            public void run() {
                if (mRoomCallBack != null) {
                    mRoomCallBack.onRoomLeave(0);
                }
                done(ret, true);
            }
        });
    }

    public void release(OnTaskRet ret) {
        mRoom = null;
        done(ret, true);
    }

    public void roomPublish(int state, OnTaskRet ret) {
        tell("publish " + State.valueOf(state));
        if (mRoom != null) {
            mRoom.publish(State.valueOf(state));
        }
        done(ret, mRoom != null);
    }

    public void roomRecord(final int state, OnTaskRet ret) {
        tell("record " + State.valueOf(state));
        RoomService.post(new Runnable() {
            @Override
            public void run() {
                mRoomCallBack.onRoomRecord(State.valueOf(state));
            }
        });
        done(ret, true);
    }

    public void roomNotifyBroadcastMsg(String msg, boolean toAll, OnTaskRet ret) {
        if (mRoom != null && mSelf != null) {
            mRoom.broadcast(mSelf, msg);
        }
        done(ret, mRoom != null);
    }

    public boolean chatWithPublic(ChatMsg msg, OnTaskRet ret) {
        boolean sent = mRoom != null && mSelf != null;
        if (sent) {
            mRoom.chat(mSelf, msg);
        }
        done(ret, sent);
        return sent;
    }

    public void videoOpenCamera(OnTaskRet ret) {
        String size = mLocalVideoView instanceof GSLocalVideoView ? ((GSLocalVideoView) mLocalVideoView).getVideoSize() : null;
        tell(size == null ? "camera on" : "camera on " + size);
        RoomService.post(new Runnable() {
            @Override
            public void run() {
                if (mVideoCallBack != null) {
                    mVideoCallBack.onVideoCameraOpened();
                }
            }
        });
        done(ret, true);
    }

    public void videoCloseCamera(OnTaskRet ret) {
        tell("camera off");
        RoomService.post(new Runnable() {
            @Override
            public void run() {
                if (mVideoCallBack != null) {
                    mVideoCallBack.onVideoCameraClosed();
                }
            }
        });
        done(ret, true);
    }

    /** Shows (or stops showing) the user's video to the room. */
    public void videoActive(long userId, final boolean active, OnTaskRet ret) {
        if (mRoom != null) {
            mRoom.video(active);
        }
        final UserInfo self = mSelf == null ? null : mSelf.self();
        RoomService.post(new Runnable() {
            @Override
            public void run() {
                if (mVideoCallBack != null) {
                    mVideoCallBack.onVideoActived(self, active);
                }
            }
        });
        done(ret, mRoom != null);
    }

    public void audioOpenMic(OnTaskRet ret) {
        tell("mic on");
        RoomService.post(new Runnable() {
            @Override
            public void run() {
                if (mAudioCallBack != null) {
                    mAudioCallBack.onAudioMicOpened();
                }
            }
        });
        done(ret, true);
    }

    public void audioCloseMic(OnTaskRet ret) {
        tell("mic off");
        RoomService.post(new Runnable() {
            @Override
            public void run() {
                if (mAudioCallBack != null) {
                    mAudioCallBack.onAudioMicClosed();
                }
            }
        });
        done(ret, true);
    }

    public List<UserInfo> getAllUsers() {
        return mRoom == null ? new ArrayList<UserInfo>() : mRoom.users();
    }

    public IDCInfo[] getIDCs() {
        return IDCS.clone();
    }

    public String getCurIDC() {
        return mCurIdc;
    }

    public void setCurIDC(String id, OnTaskRet ret) {
        mCurIdc = id;
        tell("line " + id);
        done(ret, true);
    }

    public IDocModule getDocModule() {
        return mDocModule;
    }

    private static void done(final OnTaskRet ret, final boolean ok) {
        if (ret != null) {
            RoomService.post(new Runnable() {
                @Override
                public void run() {
                    ret.onTaskRet(ok, 0, "");
                }
            });
        }
    }

    /** The host's documents: each opened image is a one-page document shown to the room. */
    private class DocModule implements IDocModule {

        private final List<PduDoc> mDocs = new ArrayList<>();
        private final List<Bitmap> mPages = new ArrayList<>();
        private PduDoc mCurrent;
        private int mNextId = 1;

        Bitmap pageOf(PduDoc doc) {
            return mPages.get(mDocs.indexOf(doc));
        }

        @Override
        public void openDoc(String fileName, Bitmap firstPage) {
            final PduDoc doc = new PduDoc(mNextId++, fileName);
            mDocs.add(doc);
            mPages.add(firstPage);
            RoomService.post(new Runnable() {
                @Override
                public void run() {
                    if (mDocCallBack != null) {
                        mDocCallBack.onDocOpened(doc);
                    }
                }
            });
        }

        @Override
        public void gotoPage(PduPage page, boolean sync, OnTaskRet ret) {
            for (final PduDoc doc : mDocs) {
                if (doc.getDocId() == page.getDocId()) {
                    mCurrent = doc;
                    show(pageOf(doc));
                    RoomService.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mDocCallBack != null) {
                                mDocCallBack.onDocGotoPage(doc.getDocId(), doc.getCurPage().getPageId(), 0);
                            }
                        }
                    });
                    done(ret, true);
                    return;
                }
            }
            done(ret, false);
        }

        @Override
        public void docClose(final int docId, boolean sync, OnTaskRet ret) {
            for (int i = 0; i < mDocs.size(); i++) {
                if (mDocs.get(i).getDocId() == docId) {
                    if (mDocs.get(i) == mCurrent) {
                        mCurrent = null;
                        show(null);
                    }
                    mDocs.remove(i);
                    mPages.remove(i);
                    break;
                }
            }
            RoomService.post(new Runnable() {
                @Override
                public void run() {
                    if (mDocCallBack != null) {
                        mDocCallBack.onDocClosed(docId);
                    }
                }
            });
            done(ret, true);
        }

        private void show(Bitmap page) {
            if (mDocView != null) {
                mDocView.showPage(page);
            }
            if (mRoom != null) {
                mRoom.page(page);
            }
        }

        @Override
        public List<PduDoc> getDocs() {
            return new ArrayList<>(mDocs);
        }

        @Override
        public PduDoc getCurrentDoc() {
            return mCurrent;
        }
    }

    private class Host implements RoomService.Member {

        private final UserInfo mUser;

        Host(UserInfo user) {
            mUser = user;
        }

        @Override
        public UserInfo self() {
            return mUser;
        }

        @Override
        public void onMemberJoin(UserInfo user) {
            mRoomCallBack.onRoomUserJoin(user);
        }

        @Override
        public void onMemberLeave(UserInfo user) {
            mRoomCallBack.onRoomUserLeave(user);
        }

        @Override
        public void onChat(ChatMsg msg) {
            if (mChatCallBack != null) {
                mChatCallBack.onChatMessage(msg);
            }
        }

        @Override
        public void onBroadcast(long fromId, String text) {
            mRoomCallBack.onRoomBroadcastMsg(text);
        }

        @Override
        public void onPublish(State state) {
            mRoomCallBack.onRoomPublish(state);
        }

        @Override
        public void onVideo(boolean active) {
        }

        @Override
        public void onPage(Bitmap page) {
        }

        @Override
        public void onClosed() {
        }
    }
}
