/*
 * Gives every room event an empty handler, so a subclass overrides only the ones it needs. The few
 * methods that must return something answer with fixed defaults: no context, the training service
 * type, and 0 or null for setting queries. A subclass that has a context or stored settings to
 * give overrides those.
 */
package com.nd.ele.android.live.teacher.base;

import android.content.Context;
import com.gensee.callback.IRoomCallBack;
import com.gensee.common.ServiceType;
import com.gensee.entity.LiveInfo;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;

/**
 * No-op implementation of every IRoomCallBack method, so subclasses override only what they need.
 */
public class SimpleRoomCallBack implements IRoomCallBack {
    @Override
    public void onInit(boolean b) {
    }

    @Override
    public void onJoin(boolean b) {
    }

    @Override
    public void onRoomJoin(int i, UserInfo userInfo, boolean b) {
    }

    @Override
    public void onRoomLeave(int i) {
    }

    @Override
    public void onRoomReconnecting() {
    }

    @Override
    public void onRoomLock(boolean b) {
    }

    @Override
    public void onRoomUserJoin(UserInfo userInfo) {
    }

    @Override
    public void onRoomUserUpdate(UserInfo userInfo) {
    }

    @Override
    public void onRoomUserLeave(UserInfo userInfo) {
    }

    @Override
    public Context onGetContext() {
        // Returns null, so no context is supplied unless a subclass overrides this.
        return null;
    }

    @Override
    public ServiceType getServiceType() {
        // The one default here that is not empty or zero: the room reports the training service
        // type.
        return ServiceType.TRAINING;
    }

    @Override
    public void onRoomPublish(State state) {
    }

    @Override
    public void onRoomRecord(State state) {
    }

    @Override
    public void onRoomData(String s, long l) {
    }

    @Override
    public void onRoomBroadcastMsg(String message) {
    }

    @Override
    public void onRoomRollcall(int i) {
    }

    @Override
    public void onRoomRollcallAck(long l) {
    }

    @Override
    public void onRoomHandup(long l, String s) {
    }

    @Override
    public void onRoomHanddown(long l) {
    }

    @Override
    public void OnUpgradeNotify(String s) {
    }

    @Override
    public void onChatMode(int i) {
    }

    @Override
    public void onFreeMode(boolean b) {
    }

    @Override
    public void onLottery(byte b, String s) {
    }

    @Override
    public void onSettingSet(String s, int i) {
    }

    @Override
    public void onSettingSet(String s, String s1) {
    }

    @Override
    public int onSettingQuery(String s, int i) {
        // Every integer setting reads as 0 here, whatever the key or the second argument.
        return 0;
    }

    @Override
    public String onSettingQuery(String s) {
        // Every string setting reads as null here.
        return null;
    }

    @Override
    public void onNetworkReport(byte b) {
    }

    @Override
    public void onNetworkBandwidth(int i, int i1) {
    }

    @Override
    public void onRoomPhoneServiceStatus(boolean b) {
    }

    @Override
    public void onRoomPhoneCallingStatus(String s, int i, int i1) {
    }

    @Override
    public void onLiveInfo(LiveInfo liveInfo) {
    }
}
