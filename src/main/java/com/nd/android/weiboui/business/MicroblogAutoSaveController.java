/*
 * Saves the editor's draft on a fixed timer and once more on stop, asking the listener for the
 * current MicroblogState each time. Serialization, the change check and the database write run on
 * the IO scheduler. lastInfo is updated on the main thread with the last content actually written.
 * When the listener returns no state, the stored draft for id is deleted instead. start runs the
 * timer only when auto-save is on, and destroy detaches the listener so later ticks do nothing.
 */
package com.nd.android.weiboui.business;

import android.text.TextUtils;

import com.nd.android.weiboui.bean.MicroblogAutoSaveInfo;
import com.nd.android.weiboui.bean.MicroblogState;
import com.nd.smartcan.commons.util.logger.Logger;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description :
 * <p/>
 *  微博编辑类自动保存控制器
 */
public class MicroblogAutoSaveController {
    public interface AutoSaveListener {
        MicroblogState getMicroblogState();
    }

    /**
     * Tick interval handed to AutoSaveTimer; each tick runs saveMicroblogInfo.
     */
    private final long POLL_TIME = 10000l;
    private final String id;
    private boolean isAutoSave;
    private AutoSaveListener autoSaveListener;
    private AutoSaveTimer mAutoSaveTimer;
    /**
     * Last info this controller wrote, compared against to skip saves whose JSON content has not
     * changed.
     */
    private MicroblogAutoSaveInfo lastInfo;
    /**
     * Set after a deletion so repeated null states do not delete again until something has been
     * saved.
     */
    private boolean draftDeleted;

    public MicroblogAutoSaveController(boolean isAutoSave, String id, AutoSaveListener listener) {
        this.id = id;
        this.isAutoSave = isAutoSave;
        autoSaveListener = listener;
        mAutoSaveTimer = new AutoSaveTimer(POLL_TIME) {
            @Override
            public void onTick() {
                saveMicroblogInfo();
            }
        };
    }

    public void setAutoSave(boolean autoSave) {
        isAutoSave = autoSave;
    }

    /**
     * Cancels the timer first, then does one last save when auto-save is on so edits made since
     * the final tick are kept.
     */
    public void stop() {
        mAutoSaveTimer.cancel();
        if (isAutoSave) {
            saveMicroblogInfo();
        }
    }

    public void start () {
        if (isAutoSave) {
            mAutoSaveTimer.start();
        }
    }

    public void destroy() {
        autoSaveListener = null;
    }

    private void saveMicroblogInfo() {
        if (autoSaveListener == null) {
            return;
        }
        // A null state means there is nothing to keep: the draft is deleted once and lastInfo
        // cleared.
        final MicroblogState state = autoSaveListener.getMicroblogState();
        if (state == null) {
            if (lastInfo != null || !draftDeleted) {
                MicroblogAutoSaveManager.getInstance().delMicroblogInfo(id);
                lastInfo = null;
                draftDeleted = true;
            }
            return;
        }
        Single.create(new Single.OnSubscribe<MicroblogAutoSaveInfo>() {
            @Override
            public void call(SingleSubscriber<? super MicroblogAutoSaveInfo> singleSubscriber) {
                MicroblogAutoSaveInfo currentInfo = MicroblogAutoSaveManager.getInstance().createMicroblogAutoSaveInfo(id, state);
                // The state is recycled right after it is serialized, so it must not be read after
                // this line.
                state.recycleUnchecked();
                if(checkMicroblogChange(currentInfo, lastInfo)) {
                    MicroblogAutoSaveManager.getInstance().saveMicroblogInfo(currentInfo);
                    Logger.d(MicroblogAutoSaveManager.class, "doSaveMicroblogInfo: " + currentInfo.getContent());
                    singleSubscriber.onSuccess(currentInfo);
                } else {
                    singleSubscriber.onSuccess(null);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<MicroblogAutoSaveInfo>() {
            @Override
            public void onSuccess(MicroblogAutoSaveInfo value) {
                if(value != null) {
                    lastInfo = value;
                }
            }

            @Override
            public void onError(Throwable error) {
                Logger.e(MicroblogAutoSaveController.class, error.getMessage());
            }
        });
    }

    /**
     * True when the content is non-empty and either lastInfo is null or its content differs; empty
     * content never triggers a save. For example, a last content of {"a":1} and a current content
     * of {"a":1} gives false. A null currentInfo also gives true.
     */
    private boolean checkMicroblogChange(MicroblogAutoSaveInfo currentInfo, MicroblogAutoSaveInfo lastInfo) {
        return currentInfo == null || !TextUtils.isEmpty(currentInfo.getContent()) && (lastInfo == null || !currentInfo.getContent().equals(lastInfo.getContent()));
    }
}
