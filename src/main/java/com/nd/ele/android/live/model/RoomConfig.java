/*
 * Carries the settings for joining one room: domain, number, password, id, nickname, k value,
 * recording flag, ratio, quality and provider code. The constructor sets every field, and each can
 * be replaced through its setter. Nothing is validated, so null strings or enums pass through
 * unchanged.
 */
package com.nd.ele.android.live.model;

import com.nd.sdp.imapp.fix.Hack;

public class RoomConfig {
    private String domain;//R域名
    private String roomNumber;//房间名
    private String roomPwd;//房间密码
    private String roomId;//房间Id
    private String nickName;//昵称
    private String kValue;//k值 这里的名字涉及到很多名字,我们把这个名字统一叫k值
    private boolean isRecord;//是否录制
    private Ratio ratio;//分辨率
    private Quality quality;//质量
    private String providerCode;//供应商Id

    /**
     * The argument order differs from the field order: roomId is third and roomPwd fourth, so
     * swapping them still compiles but stores the id as the password. Example: new RoomConfig(d,
     * "101", "id7", "pw", ...) gives getRoomId() "id7" and getRoomPwd() "pw".
     */
    public RoomConfig(String domain, String roomNumber, String roomId, String roomPwd, String nickName, String kValue, boolean isRecord, Ratio ratio, Quality quality, String providerCode) {
        this.domain = domain;
        this.roomNumber = roomNumber;
        this.roomPwd = roomPwd;
        this.roomId = roomId;
        this.nickName = nickName;
        this.kValue = kValue;
        this.isRecord = isRecord;
        this.ratio = ratio;
        this.quality = quality;
        this.providerCode = providerCode;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The boolean accessor pair is isRecord and setRecord, both working on the isRecord field.
     */
    public boolean isRecord() {
        return isRecord;
    }

    public void setRecord(boolean record) {
        isRecord = record;
    }

    public Ratio getRatio() {
        return ratio;
    }

    public void setRatio(Ratio ratio) {
        this.ratio = ratio;
    }

    public Quality getQuality() {
        return quality;
    }

    public void setQuality(Quality quality) {
        this.quality = quality;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public String getRoomPwd() {
        return roomPwd;
    }

    public void setRoomPwd(String roomPwd) {
        this.roomPwd = roomPwd;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Accessor names keep the lowercase k: getkValue and setkValue.
     */
    public String getkValue() {
        return kValue;
    }

    public void setkValue(String kValue) {
        this.kValue = kValue;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
