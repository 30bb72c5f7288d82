package com.nd.ele.android.live.chat;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Base of the chat stores: the lock that guards a store's messages.
 */
public abstract class AbstractChatManager {

    /**
     * Final and per instance, so each store has one lock that stays the same for its lifetime.
     */
    protected final ReadWriteLock mLock = new ReentrantReadWriteLock();
}
