// Stand-in for the Gensee SDK (a streaming service; no real video here): told of the room's video and the local camera.
package com.gensee.callback;

import com.gensee.routine.UserInfo;

public interface IVideoCallBack {
    void onVideoJoinConfirm(boolean b);

    void onVideoCameraAvailiable(boolean b);

    void onVideoCameraOpened();

    void onVideoCameraClosed();

    void onVideoJoin(UserInfo userInfo);

    void onVideoLeave(long l);

    void onVideoActived(UserInfo userInfo, boolean b);

    void onVideoDisplay(UserInfo userInfo);

    void onVideoUndisplay(long l);

    void onVideoDataRender(long l, int i, int i1, int i2, float v, byte[] bytes);
}
