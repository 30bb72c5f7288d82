// Stand-in for the Gensee service itself (a streaming service that can't be had; no real video):
// the site's rooms (webcasts) and recordings, in memory. The live server stand-in provisions them,
// as the live platform does on the real site. A room holds its members (players and hosts) and
// carries chat, notices, the publishing state, the host's video state and the shared page between
// them; members hear of it on the main thread.
package com.gensee.room;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gensee.common.GenseeConfig;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public final class RoomService {

    /** check() found the room and let the user in. */
    public static final int OK = Integer.MAX_VALUE;
    public static final int ERR_DOMAIN = -100;
    public static final int ERR_CERTIFICATION = -108;
    public static final int ERR_NO_ROOM = 0;
    public static final int ERR_NO_RECORDING = 15;

    /** What a room tells its members. */
    public interface Member {
        UserInfo self();

        void onMemberJoin(UserInfo user);

        void onMemberLeave(UserInfo user);

        void onChat(ChatMsg msg);

        void onBroadcast(long fromId, String text);

        void onPublish(State state);

        void onVideo(boolean active);

        void onPage(Bitmap page);

        void onClosed();
    }

    /** A webcast, with its members while it is open. */
    public static final class Room {
        final String mK;
        final List<Member> mMembers = new ArrayList<>();
        final List<String> mTold = new ArrayList<>();
        State mState = State.S_STOPPED;
        boolean mVideo;
        Bitmap mPage;
        String mHostName;

        Room(String k) {
            mK = k;
        }

        public synchronized List<UserInfo> users() {
            List<UserInfo> users = new ArrayList<>();
            for (Member member : mMembers) {
                users.add(member.self());
            }
            return users;
        }

        /** What the host told the room, in order (publish, record, camera, mic, line, close). */
        public synchronized List<String> told() {
            return new ArrayList<>(mTold);
        }

        /** Keeps what the host told the room, and prints it as the start command shows it. */
        synchronized void tell(String what) {
            mTold.add(what);
            System.out.println("== gensee: the host told the room: " + what);
        }

        public synchronized boolean isVideoActive() {
            return mVideo;
        }

        public synchronized State getState() {
            return mState;
        }

        /** The nick name the host signed in with. */
        public synchronized String getHostName() {
            return mHostName;
        }

        public synchronized void setHostName(String hostName) {
            mHostName = hostName;
        }

        public synchronized Bitmap getPage() {
            return mPage;
        }

        /** Tells each member but the one left out (null: none), on the main thread. */
        private void each(Member except, final Consumer<Member> told) {
            for (final Member member : new ArrayList<>(mMembers)) {
                if (member != except) {
                    post(() -> told.accept(member));
                }
            }
        }

        /** Adds the member; the others hear of it, and it hears of each one there. */
        public synchronized void join(final Member joining) {
            each(null, member -> member.onMemberJoin(joining.self()));
            mMembers.add(joining);
            for (final Member member : new ArrayList<>(mMembers)) {
                post(() -> joining.onMemberJoin(member.self()));
            }
        }

        public synchronized void leave(final Member leaving) {
            if (mMembers.remove(leaving)) {
                each(null, member -> member.onMemberLeave(leaving.self()));
            }
        }

        /** A public chat message to each other member (when chat messages are on). */
        public synchronized void chat(Member sender, final ChatMsg msg) {
            UserInfo from = sender.self();
            msg.from(from.getUserId(), from.getName(), from.getRole());
            if (!GenseeConfig.isNeedChatMsg) {
                return;
            }
            each(sender, member -> member.onChat(msg));
        }

        public synchronized void broadcast(final Member sender, final String text) {
            each(null, member -> member.onBroadcast(sender.self().getUserId(), text));
        }

        public synchronized void publish(final State state) {
            mState = state;
            each(null, member -> member.onPublish(state));
        }

        public synchronized void video(final boolean active) {
            mVideo = active;
            each(null, member -> member.onVideo(active));
        }

        public synchronized void page(final Bitmap page) {
            mPage = page;
            each(null, member -> member.onPage(page));
        }

        /** The host closed the webcast: everyone else is let go. */
        public synchronized void close(Member host) {
            mState = State.S_STOPPED;
            mVideo = false;
            mPage = null;
            each(host, Member::onClosed);
        }
    }

    /** A recording: its length and the chat sent during it (each with its time in it). */
    public static final class Recording {
        final String mK;
        public final int duration;
        public final long startTime;
        public final List<ChatMsg> chat;

        Recording(String k, int duration, long startTime, List<ChatMsg> chat) {
            mK = k;
            this.duration = duration;
            this.startTime = startTime;
            this.chat = chat;
        }
    }

    private static final Map<String, Room> sRooms = new HashMap<>();
    private static final Map<String, Recording> sRecordings = new HashMap<>();
    private static long sNextUserId = 1;

    private RoomService() {
    }

    public static String key(String domain, String number) {
        return domain + "/" + number;
    }

    public static synchronized void reset() {
        sRooms.clear();
        sRecordings.clear();
    }

    /** Opens a webcast on the site; k, when not null, is the certification value it asks for. */
    public static synchronized void provisionWebcast(String domain, String number, String k) {
        sRooms.put(key(domain, number), new Room(k));
    }

    public static synchronized void provisionRecording(String domain, String number, String k, int duration, long startTime, List<ChatMsg> chat) {
        sRecordings.put(key(domain, number), new Recording(k, duration, startTime, chat));
    }

    /** OK, or why the join is refused; a host needs no certification value. */
    public static synchronized int check(InitParam param, boolean host) {
        if (TextUtils.isEmpty(param.getDomain())) {
            return ERR_DOMAIN;
        }
        Room room = sRooms.get(key(param.getDomain(), param.getNumber()));
        if (room == null) {
            return ERR_NO_ROOM;
        }
        return host || certified(room.mK, param) ? OK : ERR_CERTIFICATION;
    }

    /** OK, or why the replay is refused. */
    public static synchronized int checkRecording(InitParam param) {
        if (TextUtils.isEmpty(param.getDomain())) {
            return ERR_DOMAIN;
        }
        Recording recording = sRecordings.get(key(param.getDomain(), param.getNumber()));
        if (recording == null) {
            return ERR_NO_RECORDING;
        }
        return certified(recording.mK, param) ? OK : ERR_CERTIFICATION;
    }

    private static boolean certified(String k, InitParam param) {
        return k == null || GenseeConfig.thirdCertificationAuth && k.equals(param.getK());
    }

    public static synchronized Room room(String key) {
        return sRooms.get(key);
    }

    public static synchronized Recording recording(String key) {
        return sRecordings.get(key);
    }

    /** An id for a member that brings none. */
    public static synchronized long newUserId() {
        return sNextUserId++;
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
