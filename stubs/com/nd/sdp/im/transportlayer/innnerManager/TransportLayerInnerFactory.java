// Stand-in for the IM SDK's transport internals. The IM server can't be had: the connection keeps
// the packets sent, in order, for whoever reads them (getSentPackets), and the messages sent wait
// in the pending pool until deleted.
package com.nd.sdp.im.transportlayer.innnerManager;

import com.nd.sdp.im.transportlayer.aidl.instream.IMessage;
import com.nd.sdp.im.transportlayer.packet.send.BaseSendPacket;
import com.nd.sdp.im.transportlayer.packet.send.SendConvMsgPacket;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TransportLayerInnerFactory {

    private static final TransportLayerInnerFactory sInstance = new TransportLayerInnerFactory();

    private final ConnectionOperator mConnectionOperator = new ConnectionOperator();
    private final PendingPacketPool mPendingPacketPool = new PendingPacketPool();

    public static TransportLayerInnerFactory getInstance() {
        return sInstance;
    }

    public ConnectionOperator getConnectionOperator() {
        return mConnectionOperator;
    }

    public PendingPacketPool getPendingPacketPool() {
        return mPendingPacketPool;
    }

    public class ConnectionOperator {

        private final List<BaseSendPacket> mSent = new ArrayList<BaseSendPacket>();

        public synchronized void sendPacket(BaseSendPacket packet) {
            mSent.add(packet);
            if (packet instanceof SendConvMsgPacket) {
                mPendingPacketPool.add((IMessage) packet.getArgs().get(0));
            }
        }

        /** The packets sent so far, oldest first. */
        public synchronized List<BaseSendPacket> getSentPackets() {
            return new ArrayList<BaseSendPacket>(mSent);
        }
    }

    public static class PendingPacketPool {

        private final Set<IMessage> mMessages = new LinkedHashSet<IMessage>();

        synchronized void add(IMessage message) {
            mMessages.add(message);
        }

        public synchronized void deleteMessage(IMessage message) {
            mMessages.remove(message);
        }

        public synchronized boolean contains(IMessage message) {
            return mMessages.contains(message);
        }
    }
}
