// Stand-in for the Gensee SDK (a streaming service; no real video here): a host's first step,
// which checks the room on the site and hands back the token that RtSdk joins with.
package com.gensee.net;

import android.content.Context;

import com.gensee.entity.InitParam;
import com.gensee.room.RoomService;

public class RtComp {

    public interface Callback {
        void onInited(String token);

        void onErr(int code);
    }

    private final Callback mCallback;

    public RtComp(Context context, Callback callback) {
        mCallback = callback;
    }

    /** onInited with the room's token, or onErr: -100 no domain, 0 no such room. */
    public void initWithGensee(final InitParam param) {
        final int error = RoomService.check(param, true);
        RoomService.post(new Runnable() {
            @Override
            public void run() {
                if (error == RoomService.OK) {
                    RoomService.room(RoomService.key(param.getDomain(), param.getNumber())).setHostName(param.getNickName());
                    mCallback.onInited(RoomService.key(param.getDomain(), param.getNumber()));
                } else {
                    mCallback.onErr(error);
                }
            }
        });
    }
}
