// Stand-in for the Gensee SDK (a streaming service; no real video here): told of a room: joining, members, publishing and recording, notices.
package com.gensee.callback;

import android.content.Context;
import com.gensee.common.ServiceType;
import com.gensee.entity.LiveInfo;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;

public interface IRoomCallBack {
    void onInit(boolean b);

    void onJoin(boolean b);

    void onRoomJoin(int i, UserInfo userInfo, boolean b);

    void onRoomLeave(int i);

    void onRoomReconnecting();

    void onRoomLock(boolean b);

    void onRoomUserJoin(UserInfo userInfo);

    void onRoomUserUpdate(UserInfo userInfo);

    void onRoomUserLeave(UserInfo userInfo);

    Context onGetContext();

    ServiceType getServiceType();

    void onRoomPublish(State state);

    void onRoomRecord(State state);

    void onRoomData(String s, long l);

    void onRoomBroadcastMsg(String message);

    void onRoomRollcall(int i);

    void onRoomRollcallAck(long l);

    void onRoomHandup(long l, String s);

    void onRoomHanddown(long l);

    void OnUpgradeNotify(String s);

    void onChatMode(int i);

    void onFreeMode(boolean b);

    void onLottery(byte b, String s);

    void onSettingSet(String s, int i);

    void onSettingSet(String s, String s1);

    int onSettingQuery(String s, int i);

    String onSettingQuery(String s);

    void onNetworkReport(byte b);

    void onNetworkBandwidth(int i, int i1);

    void onRoomPhoneServiceStatus(boolean b);

    void onRoomPhoneCallingStatus(String s, int i, int i1);

    void onLiveInfo(LiveInfo liveInfo);
}
