// Stand-in for the Gensee SDK (a streaming service; no real video here): told of a watched room:
// the join's result (6 joined, 7 connecting, 8 failed, 11 too early, ...), leaving (2 ejected,
// 3 timed out, 4 closed), errors, video, documents, notices and invitations.
package com.gensee.player;

import com.gensee.entity.LiveInfo;
import com.gensee.entity.PayInfo;
import com.gensee.entity.PingEntity;
import com.gensee.entity.RewardResult;
import com.gensee.routine.UserInfo;

import java.util.List;

public interface OnPlayListener {
    void onJoin(int result);

    void onUserJoin(UserInfo userInfo);

    void onUserLeave(UserInfo userInfo);

    void onUserUpdate(UserInfo userInfo);

    void onRosterTotal(int total);

    void onReconnecting();

    void onLeave(int reason);

    void onCaching(boolean caching);

    void onErr(int errCode);

    void onDocSwitch(int docType, String docName);

    void onVideoBegin();

    void onVideoEnd();

    void onVideoSize(int width, int height, boolean picture);

    void onAudioLevel(int level);

    void onSubject(String subject);

    void onPageSize(int position, int width, int height);

    void onVideoDataNotify();

    void onPublicMsg(long userId, String data);

    void onLiveText(String language, String text);

    void onRollcall(int timeout);

    void onLottery(int cmd, String info);

    void onFileShare(int cmd, String fileName, String fileUrl);

    void onFileShareDl(int ret, String fileUrl, String fileSaveDir);

    void onInvite(int type, boolean isOpen);

    void onMicNotify(int notify);

    void onCameraNotify(int notify);

    void onScreenStatus(boolean isSharing);

    void onModuleFocus(int focus);

    void onIdcList(List<PingEntity> list);

    void onThirdVote(String url);

    void onRewordEnable(boolean enable, boolean enable2);

    void onRedBagTip(RewardResult rewardResult);

    void onGotoPay(PayInfo payInfo);

    void onGetUserInfo(UserInfo[] userInfos);

    void onLiveInfo(LiveInfo liveInfo);
}
