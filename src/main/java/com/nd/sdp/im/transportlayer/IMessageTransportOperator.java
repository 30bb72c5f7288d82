/*
 * Declares the requests the IM layer can hand to the transport. Every method returns void, so no
 * answer comes back through this interface. Callers pass messages, conversation ids or batches of
 * them and get nothing back from the call itself.
 */
package com.nd.sdp.im.transportlayer;

import com.nd.sdp.im.transportlayer.aidl.instream.ConvMsgInfo;
import com.nd.sdp.im.transportlayer.aidl.instream.IMessage;
import com.nd.sdp.im.transportlayer.aidl.instream.PartnerInfo;
import com.nd.sdp.im.transportlayer.aidl.instream.ReceiptInfo;

import java.util.List;

/**
 * What the IM layer asks of the transport: each call sends one kind of packet to the IM server
 * (deleteSendingMessage drops a message that waits to be sent instead).
 */
public interface IMessageTransportOperator {

    void sendMessage(IMessage message);

    /**
     * Unlike the one-argument form, this overload also carries receipt entries and a flag for
     * whether a receipt is wanted.
     */
    void sendMessage(IMessage message, List<ReceiptInfo> receipts, boolean needReceipt);

    void queryUserOnlineInfo(List<String> uids);

    void sendLogoutMessage();

    void ackMessage(IMessage message);

    void markReadConvMessage(IMessage message);

    void getMaxReadConvMessageID(IMessage message);

    /**
     * Reads a conversation's history by a starting message id, a count and a sort type, rather
     * than by whole message objects.
     */
    void getConvHistoryMessage(String convId, long firstMsgID, int count, int sortType);

    void getConvReadCursorBatch(List<String> convIds);

    /**
     * Reads the inbox by starting message id and count, not per conversation.
     */
    void getInboxMessage(long startMsgId, int count);

    void recallMessage(IMessage message);

    void updateMessageFlag(IMessage msg, int flag);

    void markDeliveredConvMessage(String convId, List<ConvMsgInfo> list);

    /**
     * Takes the message ids as a raw long array, unlike the batch calls here that take lists.
     */
    void getConvMsgReceiptSummary(String convId, long[] arrMsgId);

    void getPartnerReadCursorBatch(List<PartnerInfo> partnerInfos);

    void querySelfLoginDetail();

    void burnMessage(IMessage message);

    void deleteSendingMessage(IMessage message);

    void loginChatRoomConv(String convId);

    void logoutChatRoomConv(String convId);

    void subscribeConvOnlineStatus(String convId);
}
