package com.nd.android.weiboui.widget.recorder;

import com.nd.android.weiboui.utils.recorder.RecordPlayerManager;

import java.lang.ref.WeakReference;

/**
 * Keeps the playing animation with the audio played: the view of the audio now playing; when
 * another starts or the audio ends, the earlier view's animation ends.
 */
public class AudioAnimationAsyncManager implements RecordPlayerManager.IOnAudioEnd {
    private static final AudioAnimationAsyncManager INSTANCE = new AudioAnimationAsyncManager();
    /**
     * Weak, so a view that is gone can still be collected.
     */
    private WeakReference<CirculateBackgroundView> mRelatedView;

    public static AudioAnimationAsyncManager getInstance() {
        return INSTANCE;
    }

    public void setRelatedView(CirculateBackgroundView view) {
        CirculateBackgroundView old = mRelatedView == null ? null : mRelatedView.get();
        // Setting the same view again does not stop its animation.
        if (old != null && old != view) {
            old.endAnimation();
        }
        mRelatedView = new WeakReference<>(view);
        RecordPlayerManager.getInstance().setOnAudioEnd(this);
    }

    @Override
    public void onAudioEnd(String recordPath) {
        // Ends the last view set, whichever recording ended.
        CirculateBackgroundView view = mRelatedView == null ? null : mRelatedView.get();
        if (view != null) {
            view.endAnimation();
        }
    }
}
