/*
 * Holds the chat messages of a live session behind the inherited read-write lock and tells
 * registered listeners about each new message on the main thread. Readers get copies, so the
 * stored list itself is never handed out.
 */
package com.nd.ele.android.live.chat;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ChatManager extends AbstractChatManager {
    private List<AbsChatMessage> chatMsgList = new ArrayList<>();//聊天消息列表

    private List<IChatMessageCallBack> mCallBacks = new ArrayList<>();  //新消息到达时通知外部

    public ChatManager() {
        // 保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface IChatMessageCallBack {
        void onPublicMsgAdd(AbsChatMessage msg);
    }

    public void addMsg(AbsChatMessage msg) {
        mLock.writeLock().lock();
        try {
            chatMsgList.add(msg);
        } finally {
            mLock.writeLock().unlock();
        }
        // The write lock is released before notifying, so listeners never run while it is held;
        // observeOn moves the loop to the main thread even when addMsg is called from another
        // thread.
        Observable.just(msg).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<AbsChatMessage>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(AbsChatMessage absChatMessage) {
                if (mCallBacks != null) {
                    for (IChatMessageCallBack pollCallBack : mCallBacks) {
                        pollCallBack.onPublicMsgAdd(msg);
                    }
                }
            }
        });
    }


    /**
     * Copies under the read lock, so callers can iterate over or change the result without
     * locking, and concurrent readers don't block each other.
     */
    public List<AbsChatMessage> getMsgList() {
        mLock.readLock().lock();
        List<AbsChatMessage> returnList;
        try {
            returnList = new ArrayList<>(chatMsgList);
        } finally {
            mLock.readLock().unlock();
        }
        return returnList;
    }

    /**
     * Clears only the messages; registered callbacks stay until clearCallBack is called.
     */
    public void clearAll() {
        mLock.writeLock().lock();
        try {
            chatMsgList.clear();
        } finally {
            mLock.writeLock().unlock();
        }

    }

    public void clearCallBack() {
        if (mCallBacks != null) {
            mCallBacks.clear();
        }
    }


    /**
     * A listener that is already present by equals is not added again, so each message reaches it
     * once.
     */
    public void addChatMessageCallBack(IChatMessageCallBack chatMessageCallBack) {
        if (!mCallBacks.contains(chatMessageCallBack)) {
            mCallBacks.add(chatMessageCallBack);
        }
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    public void removeChatMessageCallBack(IChatMessageCallBack chatMessageCallBack) {
        if (mCallBacks.contains(chatMessageCallBack)) {
            mCallBacks.remove(chatMessageCallBack);
        }
    }
}
