package com.nd.ele.android.live.chat;

/**
 * A chat message as the live screens show it: its plain and rich text (emoticons as their codes),
 * the sender's name, whether the sender organises the room, whether it is the user's own, and when
 * it came.
 */
public abstract class AbsChatMessage {

    /**
     * Both texts carry emoticons as their codes. ChatResource.toSpannable can turn those codes
     * into images.
     */
    private String mText;
    private String mRich;
    private String mSendUserName;
    private boolean mIsOrganizer;
    /**
     * Set by whoever builds the message. Nothing here derives it from the sender.
     */
    private boolean mIsMe;
    /**
     * No unit is enforced here.
     */
    private long mTime;

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public String getRich() {
        return mRich;
    }

    public void setRich(String rich) {
        mRich = rich;
    }

    public String getSendUserName() {
        return mSendUserName;
    }

    public void setSendUserName(String sendUserName) {
        mSendUserName = sendUserName;
    }

    public boolean isOrganizer() {
        return mIsOrganizer;
    }

    public void setIsOrganizer(boolean isOrganizer) {
        mIsOrganizer = isOrganizer;
    }

    public boolean isMe() {
        return mIsMe;
    }

    public void setMe(boolean isMe) {
        mIsMe = isMe;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }
}
