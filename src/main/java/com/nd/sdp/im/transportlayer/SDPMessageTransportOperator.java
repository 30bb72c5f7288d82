/*
 * Turns each transport request into a packet and hands it to the connection operator taken from
 * TransportLayerInnerFactory. Every method returns at once and builds and sends its packet on the
 * executor, so callers never block on the network and get no value back. deleteSendingMessage is
 * the one method that sends nothing; instead it removes a message from the pending packet pool.
 */
package com.nd.sdp.im.transportlayer;

import com.nd.sdp.im.transportlayer.aidl.instream.ConvMsgInfo;
import com.nd.sdp.im.transportlayer.aidl.instream.IMessage;
import com.nd.sdp.im.transportlayer.aidl.instream.PartnerInfo;
import com.nd.sdp.im.transportlayer.aidl.instream.ReceiptInfo;
import com.nd.sdp.im.transportlayer.innnerManager.TransportLayerInnerFactory;
import com.nd.sdp.im.transportlayer.packet.send.AckMessagePacket;
import com.nd.sdp.im.transportlayer.packet.send.BurnAfterReadPacket;
import com.nd.sdp.im.transportlayer.packet.send.GetConvMsgPacket;
import com.nd.sdp.im.transportlayer.packet.send.GetConvMsgReceiptSummaryPacket;
import com.nd.sdp.im.transportlayer.packet.send.GetConvReadCursorBatchPacket;
import com.nd.sdp.im.transportlayer.packet.send.GetInboxMsgPacket;
import com.nd.sdp.im.transportlayer.packet.send.GetMaxReadConvMsgIDPacket;
import com.nd.sdp.im.transportlayer.packet.send.GetPartnerReadCursorBatchPacket;
import com.nd.sdp.im.transportlayer.packet.send.LoginConvPacket;
import com.nd.sdp.im.transportlayer.packet.send.LogoutConvPacket;
import com.nd.sdp.im.transportlayer.packet.send.LogoutPacket;
import com.nd.sdp.im.transportlayer.packet.send.MarkConvMsgDeliveredPacket;
import com.nd.sdp.im.transportlayer.packet.send.MarkReadConvMsgPacket;
import com.nd.sdp.im.transportlayer.packet.send.QuerySelfLoginDetailPacket;
import com.nd.sdp.im.transportlayer.packet.send.QueryUserOnlineInfoPacket;
import com.nd.sdp.im.transportlayer.packet.send.RecallMsgPacket;
import com.nd.sdp.im.transportlayer.packet.send.SendConvMsgPacket;
import com.nd.sdp.im.transportlayer.packet.send.SubscribeConvOnlineStatusPacket;
import com.nd.sdp.im.transportlayer.packet.send.UpdateMessageFlagPacket;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 发送机制
 * 所有报文在同一个缓存线程池中发送
 */
public class SDPMessageTransportOperator implements IMessageTransportOperator {

	/**
	 * A cached pool runs each task on an idle or new thread, so two calls made one after another
	 * may send their packets in either order.
	 */
	private ExecutorService executor;

	public SDPMessageTransportOperator() {
		this.executor = Executors.newCachedThreadPool();
	}
	
	/**
	 * Builds the send packet from the message alone; the overload below also carries receipt
	 * targets and the receipt flag.
	 */
	@Override
	public void sendMessage(final IMessage message) {
		
		executor.execute(new Runnable() {
			@Override
			public void run() {
				//发送Chat_Send_Message报文
				SendConvMsgPacket sendConvMsgPacket = new SendConvMsgPacket(message);
				TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(sendConvMsgPacket);
			}
		});
	}

	/**
	 * The task holds the caller's receipt list itself, not a copy, until it builds the packet.
	 */
	@Override
	public void sendMessage(final IMessage message, final List<ReceiptInfo> receipts, final boolean needReceipt) {

		executor.execute(new Runnable() {
			@Override
			public void run() {
				//发送Chat_Send_Message报文
				SendConvMsgPacket sendConvMsgPacket = new SendConvMsgPacket(message,receipts,needReceipt);
				TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(sendConvMsgPacket);
			}
		});
	}

	/**
	 * Asks about every given uid in one packet rather than one packet per user.
	 */
	@Override
	public void queryUserOnlineInfo(final List<String> uids) {

		executor.execute(new Runnable() {
			@Override
			public void run() {
                QueryUserOnlineInfoPacket queryUserOnlineInfoPacket = new QueryUserOnlineInfoPacket(uids);
                TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(queryUserOnlineInfoPacket);
			}
		});
	}

	/**
	 * The logout packet carries no fields of its own.
	 */
	@Override
	public void sendLogoutMessage() {
		
		executor.execute(new Runnable() {
			@Override
			public void run() {
				LogoutPacket logoutPacket = new LogoutPacket();
				TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(logoutPacket);
			}
		});
	}

	@Override
	public void ackMessage(final IMessage message) {
		
		
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// The current URI comes from the public TransportLayerFactory, not the inner
				// factory, and must parse as a number. A null or non-numeric string makes
				// parseLong throw inside the task, so no ack is sent.
				String strCurrentURI = TransportLayerFactory.getInstance().getTransportManager().getCurrentURI(); 
				long uri = Long.parseLong(strCurrentURI);
				// A URI of zero or less skips the ack. For example, "123" parses to 123 and the
				// ack is sent, while "0" sends nothing.
				if (uri > 0) {
					AckMessagePacket ackMsgPacket = new AckMessagePacket(uri, message);
					TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(ackMsgPacket);
				}
			}
		});
		
	}

	@Override
	public void markReadConvMessage(final IMessage message) {
		
		executor.execute(new Runnable() {
			@Override
			public void run() {
				MarkReadConvMsgPacket markReadPacket = new MarkReadConvMsgPacket(message);
				TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(markReadPacket);
			}
		});
		
	}

	
	@Override
	public void getMaxReadConvMessageID(final IMessage message) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				GetMaxReadConvMsgIDPacket packet = new GetMaxReadConvMsgIDPacket(message);
				TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
			}
		});
	}

	/**
	 * convId, firstMsgID, count and sortType are passed unchanged to the packet; this method
	 * neither checks nor limits the count.
	 */
	@Override
	public void getConvHistoryMessage(final String convId, final long firstMsgID, final int count, final int sortType) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				GetConvMsgPacket packet = new GetConvMsgPacket(convId, firstMsgID,count,sortType);
				TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
			}
		});
	}
	
	/**
	 * Requests read cursors for all listed conversations in one batch packet.
	 */
	@Override
	public void getConvReadCursorBatch(final List<String> convIds) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				//发送Get_Conv_Read_Cursor_Batch报文
				GetConvReadCursorBatchPacket packet = new GetConvReadCursorBatchPacket(convIds);
				TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
			}
		});
	}

	/**
	 * Pages the inbox starting from startMsgId and asking for count messages, both passed
	 * unchanged.
	 */
	@Override
	public void getInboxMessage(final long startMsgId, final int count) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				GetInboxMsgPacket packet = new GetInboxMsgPacket(startMsgId, count);
				TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
			}
		});
	}
	
	@Override
	public void recallMessage(final IMessage message) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				RecallMsgPacket packet = new RecallMsgPacket(message);
				TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
			}
		});
	}
	
	@Override
	public void updateMessageFlag(final IMessage msg, final int flag) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				UpdateMessageFlagPacket packet = new UpdateMessageFlagPacket(msg, flag);
				TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
			}
		});
	}
	
	/**
	 * Marks all listed messages of one conversation as delivered in a single packet.
	 */
	@Override
	public void markDeliveredConvMessage(final String convId, final List<ConvMsgInfo> list) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				MarkConvMsgDeliveredPacket packet = new MarkConvMsgDeliveredPacket(convId, list);
				TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
			}
		});
	}
	
	/**
	 * Asks for receipt summaries of every ID in the array within one conversation.
	 */
	@Override
	public void getConvMsgReceiptSummary(final String convId, final long[] arrMsgId) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				GetConvMsgReceiptSummaryPacket packet = new GetConvMsgReceiptSummaryPacket(convId,arrMsgId);
				TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
			}
		});
	}
	
	@Override
	public void getPartnerReadCursorBatch(final List<PartnerInfo> partnerInfos) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				GetPartnerReadCursorBatchPacket packet = new GetPartnerReadCursorBatchPacket(partnerInfos);
				TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
			}
		});
	}

	@Override
	public void querySelfLoginDetail() {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				QuerySelfLoginDetailPacket packet = new QuerySelfLoginDetailPacket();
				TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
			}
		});
	}

	@Override
	public void burnMessage(final IMessage message) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				BurnAfterReadPacket packet = new BurnAfterReadPacket(message);
				TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
			}
		});
	}
	
	/**
	 * Sends no packet; it only removes the message from the pending pool. Because this also runs
	 * on the pool, it may run before or after a send task queued earlier.
	 */
	@Override
	public void deleteSendingMessage(final IMessage message) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				TransportLayerInnerFactory.getInstance().getPendingPacketPool().deleteMessage(message);
			}
		});
	}

	/**
	 * Joins a chat-room conversation by sending a login packet for that convId.
	 */
	@Override
	public void loginChatRoomConv(final String convId) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				LoginConvPacket loginConvPacket = new LoginConvPacket(convId);
				TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(loginConvPacket);
			}
		});
	}
	
	/**
	 * Leaves the chat-room conversation with the matching logout packet.
	 */
	@Override
	public void logoutChatRoomConv(final String convId) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				LogoutConvPacket logoutConvPacket = new LogoutConvPacket(convId);
				TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(logoutConvPacket);
			}
		});
	}
	
	/**
	 * Subscribes to online-status updates for one conversation.
	 */
	@Override
	public void subscribeConvOnlineStatus(final String convId) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				SubscribeConvOnlineStatusPacket packet = new SubscribeConvOnlineStatusPacket(convId);
				TransportLayerInnerFactory.getInstance().getConnectionOperator().sendPacket(packet);
			}
		});
	}
	
}
