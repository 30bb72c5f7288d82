/*
 * Gives every video event an empty handler, so a subclass overrides only what it uses; none of
 * these methods returns a value.
 */
package com.nd.ele.android.live.teacher.base;

import com.gensee.callback.IVideoCallBack;
import com.gensee.routine.UserInfo;

/**
 * No-op implementation of every IVideoCallBack method, so subclasses override only what they need.
 */
public class SimpleVideoCallBack implements IVideoCallBack {
    @Override
    public void onVideoJoinConfirm(boolean b) {
    }

    @Override
    public void onVideoCameraAvailiable(boolean b) {
    }

    @Override
    public void onVideoCameraOpened() {
    }

    @Override
    public void onVideoCameraClosed() {
    }

    @Override
    public void onVideoJoin(UserInfo userInfo) {
    }

    @Override
    public void onVideoLeave(long l) {
    }

    @Override
    public void onVideoActived(UserInfo userInfo, boolean b) {
    }

    @Override
    public void onVideoDisplay(UserInfo userInfo) {
    }

    @Override
    public void onVideoUndisplay(long l) {
    }

    /**
     * Frame data passed here is dropped unless a subclass overrides this method.
     */
    @Override
    public void onVideoDataRender(long l, int i, int i1, int i2, float v, byte[] bytes) {
    }
}
