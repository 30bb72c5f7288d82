// Stand-in for the Gensee SDK: a chat message (plain and rich text) with its sender, as the room
// carries it; a replayed one also has its time in the recording.
package com.gensee.entity;

public class ChatMsg {

    private final String mContent;
    private final String mRichText;
    private final int mChatMsgType;
    private final String mId;
    private String mSender;
    private long mSenderId;
    private int mSenderRole;
    private long mTimeStamp;

    public ChatMsg(String content, String richText, int chatMsgType, String id) {
        mContent = content;
        mRichText = richText;
        mChatMsgType = chatMsgType;
        mId = id;
    }

    /** The room sets who sent it. */
    public ChatMsg from(long senderId, String sender, int senderRole) {
        mSenderId = senderId;
        mSender = sender;
        mSenderRole = senderRole;
        return this;
    }

    public String getContent() {
        return mContent;
    }

    public String getRichText() {
        return mRichText;
    }

    public int getChatMsgType() {
        return mChatMsgType;
    }

    public String getId() {
        return mId;
    }

    public String getSender() {
        return mSender;
    }

    public long getSenderId() {
        return mSenderId;
    }

    public int getSenderRole() {
        return mSenderRole;
    }

    /** Milliseconds into the recording. */
    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
    }

    @Override
    public String toString() {
        return mSender + ": " + mContent;
    }
}
