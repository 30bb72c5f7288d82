/*
 * Calls each operation of SDPMessageTransportOperator once and checks, from the packets the
 * factory's connection operator records, which packet class each produced and with what arguments.
 * Recorded packets are counted from a baseline taken before the calls. The test waits for exactly
 * 20 new packets, renders each as its class name plus argument list, and sorts the renderings so
 * the order in which they were sent does not matter. It then checks that the sent message is held
 * in the pending packet pool until deleteSendingMessage removes it.
 */
package com.nd.sdp.im.transportlayer;

import com.nd.sdp.Looping;
import com.nd.sdp.im.transportlayer.aidl.instream.ConvMsgInfo;
import com.nd.sdp.im.transportlayer.aidl.instream.IMessage;
import com.nd.sdp.im.transportlayer.aidl.instream.PartnerInfo;
import com.nd.sdp.im.transportlayer.aidl.instream.ReceiptInfo;
import com.nd.sdp.im.transportlayer.innnerManager.TransportLayerInnerFactory;
import com.nd.sdp.im.transportlayer.packet.send.BaseSendPacket;
import com.nd.uc.ucsdkadapter.UCManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SDPMessageTransportOperatorTest {

    @Test
    public void eachOperationSendsItsPacketThroughTheTransport() throws Exception {
        // User 7 signs in; the expected AckMessagePacket carries 7 as its first argument, so the
        // signed-in id goes into acks.
        UCManager.getInstance().login(7);
        TransportLayerInnerFactory.ConnectionOperator connection = TransportLayerInnerFactory.getInstance().getConnectionOperator();
        // Packets already recorded before this test's calls are skipped by slicing from this
        // index.
        int before = connection.getSentPackets().size();
        // toString returns "m", which is how the message shows up in every rendered argument list.
        IMessage message = new IMessage() {
            @Override
            public String toString() {
                return "m";
            }
        };
        // These three lists are later matched by identity (==) and rendered as "receipts",
        // "delivered" and "partners", so the expected strings do not depend on how the entries
        // print.
        List<ReceiptInfo> receipts = Collections.singletonList(new ReceiptInfo());
        List<ConvMsgInfo> delivered = Collections.singletonList(new ConvMsgInfo());
        List<PartnerInfo> partners = Collections.singletonList(new PartnerInfo());
        IMessageTransportOperator operator = new SDPMessageTransportOperator();
        // Twenty operations follow, one call each, and each is expected to produce exactly one
        // packet.
        operator.sendMessage(message);
        operator.sendMessage(message, receipts, true);
        operator.queryUserOnlineInfo(Arrays.asList("u1", "u2"));
        operator.sendLogoutMessage();
        operator.ackMessage(message);
        operator.markReadConvMessage(message);
        operator.getMaxReadConvMessageID(message);
        operator.getConvHistoryMessage("c", 5, 20, 1);
        operator.getConvReadCursorBatch(Collections.singletonList("c"));
        operator.getInboxMessage(9, 30);
        operator.recallMessage(message);
        operator.updateMessageFlag(message, 4);
        operator.markDeliveredConvMessage("c", delivered);
        operator.getConvMsgReceiptSummary("c", new long[]{1, 2});
        operator.getPartnerReadCursorBatch(partners);
        operator.querySelfLoginDetail();
        operator.burnMessage(message);
        operator.loginChatRoomConv("room");
        operator.logoutChatRoomConv("room");
        operator.subscribeConvOnlineStatus("c");
        // The condition uses ==, so it holds only when the new packets number exactly 20, one per
        // call above.
        Looping.until(() -> connection.getSentPackets().size() - before == 20);

        List<String> sent = new ArrayList<String>();
        for (BaseSendPacket packet : connection.getSentPackets().subList(before, before + 20)) {
            List<Object> args = new ArrayList<Object>(packet.getArgs());
            // A long[] is rendered with Arrays.toString, so GetConvMsgReceiptSummaryPacket with
            // arguments "c" and {1, 2} becomes "GetConvMsgReceiptSummaryPacket[c, [1, 2]]".
            args.replaceAll(arg -> arg instanceof long[] ? Arrays.toString((long[]) arg)
                    : arg == receipts ? "receipts" : arg == delivered ? "delivered" : arg == partners ? "partners" : arg);
            // A list prints as "[a, b]", so a packet with no arguments renders as, for example,
            // "LogoutPacket[]".
            sent.add(packet.getClass().getSimpleName() + args);
        }
        // Plain string order is used: "SendConvMsgPacket[m, receipts, true]" sorts before
        // "SendConvMsgPacket[m]" because ',' (0x2C) comes before ']' (0x5D).
        Collections.sort(sent);
        assertEquals(Arrays.asList("AckMessagePacket[7, m]", "BurnAfterReadPacket[m]",
                "GetConvMsgPacket[c, 5, 20, 1]", "GetConvMsgReceiptSummaryPacket[c, [1, 2]]",
                "GetConvReadCursorBatchPacket[[c]]", "GetInboxMsgPacket[9, 30]", "GetMaxReadConvMsgIDPacket[m]",
                "GetPartnerReadCursorBatchPacket[partners]", "LoginConvPacket[room]", "LogoutConvPacket[room]",
                "LogoutPacket[]", "MarkConvMsgDeliveredPacket[c, delivered]", "MarkReadConvMsgPacket[m]",
                "QuerySelfLoginDetailPacket[]", "QueryUserOnlineInfoPacket[[u1, u2]]", "RecallMsgPacket[m]",
                "SendConvMsgPacket[m, receipts, true]", "SendConvMsgPacket[m]", "SubscribeConvOnlineStatusPacket[c]",
                "UpdateMessageFlagPacket[m, 4]"), sent);

        TransportLayerInnerFactory.PendingPacketPool pending = TransportLayerInnerFactory.getInstance().getPendingPacketPool();
        // The message sent at the start must still be held in the pool at this point.
        assertTrue(pending.contains(message));
        operator.deleteSendingMessage(message);
        // Removal is waited for rather than expected at once, and the next line confirms it.
        Looping.until(() -> !pending.contains(message));
        assertFalse(pending.contains(message));
    }
}
