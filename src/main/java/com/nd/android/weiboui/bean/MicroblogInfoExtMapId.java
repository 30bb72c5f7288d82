package com.nd.android.weiboui.bean;

/** A microblog with the id it was asked for by. */
public class MicroblogInfoExtMapId {
    /**
     * Kept apart from micExtData so an answer can be matched to its request even when micExtData
     * is null.
     */
    private String micId;
    private MicroblogInfoExt micExtData;

    public String getMicId() { return micId; }
    public void setMicId(String micId) { this.micId = micId; }
    public MicroblogInfoExt getMicExtData() { return micExtData; }
    public void setMicExtData(MicroblogInfoExt micExtData) { this.micExtData = micExtData; }
}
