/*
 * Queues uploads of locally persisted collected data onto one background HandlerThread and sends
 * them through an INetwork in pages of at most 100 records. init must run first: it creates the
 * thread, the UploadHandler and a default LegacyNetworkImpl, and until then the upload and config
 * entry points post nothing. uploadRightNow and the interval chain post messages that
 * UploadHandler turns into sendData calls, so uploads run one at a time on that thread. Records
 * are read from CollectedDataPersister and deleted there only after a page is sent successfully.
 */
package com.nd.cloudatlas;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.nd.cloudatlas.data.CollectedData;
import com.nd.cloudatlas.data.DeviceInfo;
import com.nd.cloudatlas.data.Event;
import com.nd.cloudatlas.data.ServeConfig;
import com.nd.cloudatlas.data.SessionStatus;
import com.nd.cloudatlas.debug.DebugHelper;
import com.nd.cloudatlas.log.LogProxy;
import com.nd.cloudatlas.network.INetwork;
import com.nd.cloudatlas.network.LegacyNetworkImpl;
import com.nd.cloudatlas.utils.ExceptionReporter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;

/**
 * 采集数据上传器，负责处理数据上传的各种操作。
 */
public final class CollectedDataUploader {

    //每次上传数据时候标识上传数据的页大小（即每一页最多包含的数据条数）
    private static final int PAGE_SIZE = 100;

    //触发立即上传数据的标识
    private static final int MSG_UPLOAD_RIGHT_NOW = 1;
    //触发延时上传数据的标识
    private static final int MSG_UPLOAD_BY_INTERVAL = 2;

    //标识当前模块是否已经初始化
    private static boolean sHasInit = false;
    //网络请求模块引用
    private static INetwork sNetwork;

    //负责处理上传数据的Handler引用
    private static UploadHandler sUploadHelper;

    //默认的上传策略是初始化后上传数据
    private static UploadStrategy sCurrentUploadStrategy = UploadStrategy.UPLOAD_ON_START;

    /**
     * 禁止外部调用
     */
    private CollectedDataUploader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化采集器上传模块
     */
    public static void init() {
        // A second call only warns; it keeps the existing thread and network rather than starting
        // another looper.
        if (sHasInit) {
            LogProxy.w("CollectedDataUploader has initialized before, don't init again");
        } else {
            HandlerThread handlerThread = new HandlerThread("ca_collected_data_uploader");
            handlerThread.start();
            sUploadHelper = new UploadHandler(handlerThread.getLooper());
            // Overwrites any network passed to setNetwork earlier, so a custom implementation has
            // to be set after init.
            sNetwork = new LegacyNetworkImpl();
            sHasInit = true;
            LogProxy.d("CollectedDataUploader init success");
        }
    }

    /**
     * 设置网络请求实现
     *
     * @param network 接口实现
     */
    public static void setNetwork(INetwork network) {
        // Takes effect for the next upload or config request that runs on the background thread.
        sNetwork = network;
    }

    /**
     * 设置数据上传策略，详细参照UploadStrategy定义
     *
     * @param uploadStrategy 数据上传策略
     */
    public static void setUploadStrategy(UploadStrategy uploadStrategy) {
        // Null is ignored, so the strategy is never null and stays UPLOAD_ON_START unless changed.
        if (uploadStrategy != null) {
            sCurrentUploadStrategy = uploadStrategy;
        }
    }

    /**
     * 请求服务器配置
     */
    public static void requestServeConfig() {
        if (sHasInit) {
            // The request runs on the upload thread, so it is serialized with uploads and does not
            // block the caller.
            sUploadHelper.post(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    ServeConfig serveConfig = sNetwork.getServeConfig();
                    // A null result keeps whatever config the persister already holds;
                    // persistServeConfig takes no argument, so the new config is set first and
                    // then persisted.
                    if (serveConfig != null) {
                        //更新数据持久化模块的ServerConfig
                        CollectedDataPersister.setServeConfig(serveConfig);
                        //持久化ServerConfig数据
                        CollectedDataPersister.persistServeConfig();
                    }
                }
            });
        }
    }

    /**
     * 模块初始化完成后立即调用，执行调用后开始按照设置的上传策略执行上传任务
     *
     * @param uploadIntervalMillis 每隔多少毫秒上传一次数据，实际使用过程中根据配置的uploadStrategy进行数据上传，此参数在选择
     *                             uploadStrategy=UPLOAD_BY_INTERVAL模式时有效
     */
    public static void uploadByStrategyAfterInit(int uploadIntervalMillis) {

        LogProxy.d("\u521d\u59cb\u5316\u5b8c\u6210\u540e\u6839\u636e\u4e0a\u4f20\u7b56\u7565\u4e0a\u4f20\u4e00\u6b21\u6570\u636e," +
                "sCurrentUploadStrategy = " + sCurrentUploadStrategy
                + ", intervalMillis = " + uploadIntervalMillis + "ms");

        //首先上传一次数据
        uploadRightNow();

        //如果选择延时上传策略，则从此次数据上传上传开始计时，并周期性上传
        if (sCurrentUploadStrategy == UploadStrategy.UPLOAD_BY_INTERVAL) {
            // Only UPLOAD_BY_INTERVAL starts the periodic chain; any other strategy gets just the
            // single immediate upload. With 60000 the uploads happen now, then about every 60 s
            // after this call.
            uploadByInterval(uploadIntervalMillis);
        }
    }

    /**
     * 间隔指定时间上传数据
     *
     * @param delayMillis 延迟多少ms上传数据
     */
    private static void uploadByInterval(int delayMillis) {
        // Before init nothing is scheduled.
        if (sHasInit) {

            //先移除原有的延时上传消息
            if (sUploadHelper.hasMessages(MSG_UPLOAD_BY_INTERVAL)) {
                // Removing any pending interval message keeps a single periodic chain, so calling
                // this again does not double the upload rate.
                sUploadHelper.removeMessages(MSG_UPLOAD_BY_INTERVAL);
            }

            Message delayMessage = Message.obtain();
            delayMessage.what = MSG_UPLOAD_BY_INTERVAL;
            // arg1 carries the period so handleMessage can reschedule with the same value.
            delayMessage.arg1 = delayMillis; //将延时传参进去

            sUploadHelper.sendMessageDelayed(delayMessage, delayMillis);
        }
    }

    /**
     * 立即上传数据
     */
    public static void uploadRightNow() {
        if (sHasInit) {
            Message message = Message.obtain();
            message.what = MSG_UPLOAD_RIGHT_NOW;

            // sendData runs later on the upload thread, not on the caller's thread.
            sUploadHelper.sendMessage(message);
        }
    }

    /**
     * 将本地存储的数据发送到服务器，发送之前首先查询本地存储的数据实体。发送成功后删除本地存储的数据，发送失败将下次再次发送
     */
    private synchronized static void sendData() {

        try {
            CollectedData dataToSend = CollectedDataPersister.queryCollectedData();
            // With nothing queried, nothing is sent and nothing is deleted.
            if (dataToSend == null) {
                LogProxy.w("dataToSend == null\uff0c\u4e0d\u4e0a\u4f20\u6570\u636e");
                return;
            }

            int totalSize = dataToSend.size();
            if (totalSize <= 0) {
                LogProxy.w("dataToSend \u6570\u636e\u4e3a\u7a7a\uff0c\u4e0d\u4e0a\u4f20\u6570\u636e");
                return;
            }

            int curIndex;

            LogProxy.d("\u8981\u4e0a\u4f20\u7684\u6570\u636e\u6761\u6570\u4e3a:" + totalSize);
            // Totals below 100 go in one request; from 100 up the lists are drained into pages in
            // the fixed order sessions, events, errors, devices, with curIndex counting records in
            // the current page across lists. Example: 250 sessions and 30 events send two pages of
            // 100 sessions, then one page of 50 sessions plus 30 events.
            if (totalSize >= PAGE_SIZE) {
                //总数超过页上限值了，需要拆分成多页上传
                CollectedData pageCollectedData = new CollectedData();
                curIndex = 0;

                // Fewer than 100 sessions can never fill a page, so they are moved in bulk instead
                // of one by one.
                if (dataToSend.getSessionList().size() >= PAGE_SIZE) {
                    //定义一个while迭代器来控制循环
                    Iterator<SessionStatus> iterator = dataToSend.getSessionList().listIterator();
                    SessionStatus sessionStatus;
                    while (iterator.hasNext()) {

                        sessionStatus = iterator.next();
                        pageCollectedData.getSessionList().add(sessionStatus);

                        //移除标识已经处理掉了
                        iterator.remove();

                        // Each record is removed from dataToSend as it is copied, so the source
                        // lists end up empty.
                        ++curIndex;
                        if (curIndex >= PAGE_SIZE) {
                            //当前页已满，发送数据，并重置curIndex
                            realSendCollectedData(pageCollectedData);

                            //重新创建新的pageCollectedData来遍历
                            pageCollectedData = new CollectedData();
                            // A new page object is started so records already sent are not sent
                            // again with the next page.
                            curIndex = 0;
                        }
                    }
                } else {
                    curIndex = dataToSend.getSessionList().size();
                    pageCollectedData.getSessionList().addAll(dataToSend.getSessionList());
                    dataToSend.getSessionList().clear();
                }

                //处理事件List
                if (dataToSend.getEventList().size() + curIndex >= PAGE_SIZE) {
                    Iterator<Event> iterator = dataToSend.getEventList().listIterator();
                    Event event;
                    while (iterator.hasNext()) {
                        event = iterator.next();
                        pageCollectedData.getEventList().add(event);

                        iterator.remove();
                        ++curIndex;

                        if (curIndex >= PAGE_SIZE) {
                            realSendCollectedData(pageCollectedData);
                            pageCollectedData = new CollectedData();
                            curIndex = 0;
                        }
                    }
                } else {
                    curIndex += dataToSend.getEventList().size();
                    pageCollectedData.getEventList().addAll(dataToSend.getEventList());
                    dataToSend.getEventList().clear();
                }

                //处理错误List
                if (dataToSend.getErrorList().size() + curIndex >= PAGE_SIZE) {
                    Iterator<com.nd.cloudatlas.data.Error> iterator = dataToSend.getErrorList().listIterator();
                    com.nd.cloudatlas.data.Error error;
                    while (iterator.hasNext()) {
                        error = iterator.next();
                        pageCollectedData.getErrorList().add(error);
                        iterator.remove();

                        ++curIndex;
                        if (curIndex >= PAGE_SIZE) {
                            realSendCollectedData(pageCollectedData);
                            pageCollectedData = new CollectedData();
                            curIndex = 0;
                        }
                    }
                } else {
                    curIndex += dataToSend.getErrorList().size();
                    pageCollectedData.getErrorList().addAll(dataToSend.getErrorList());
                    dataToSend.getErrorList().clear();
                }

                //处理设备信息List
                if (dataToSend.getDeviceList().size() + curIndex >= PAGE_SIZE) {
                    Iterator<DeviceInfo> iterator = dataToSend.getDeviceList().listIterator();
                    DeviceInfo deviceInfo;
                    while (iterator.hasNext()) {
                        deviceInfo = iterator.next();
                        pageCollectedData.getDeviceList().add(deviceInfo);
                        iterator.remove();

                        ++curIndex;
                        if (curIndex >= PAGE_SIZE) {
                            realSendCollectedData(pageCollectedData);
                            pageCollectedData = new CollectedData();
                            curIndex = 0;
                        }
                    }
                } else {
                    curIndex += dataToSend.getDeviceList().size();
                    pageCollectedData.getDeviceList().addAll(dataToSend.getDeviceList());
                    dataToSend.getDeviceList().clear();
                }

                // Bulk moves never reach 100, so curIndex ends as the record count modulo 100;
                // when the lists together hold a multiple of 100 it is 0 and no empty page is
                // sent.
                if (curIndex > 0) {
                    //如果还剩余一些了，需要上传最后一次数据
                    realSendCollectedData(pageCollectedData);
                }

            } else {
                //总数并没有超过页上限直接发送数据
                realSendCollectedData(dataToSend);
            }
        } catch (Exception e) {
            // Pages sent before the exception stay deleted and the rest are not deleted here; in
            // debug mode the exception propagates out of handleMessage on the upload thread.
            LogProxy.e("\u4e0a\u4f20\u6570\u636e\u5f02\u5e38:" + e.getMessage(), e);
            ExceptionReporter.onSdkException(15);

            //debug模式直接抛出异常
            if (DebugHelper.isDebugMode()) {
                throw e;
            }
        }
    }

    /**
     * 根据网络是否发送成功来执行成功后的持久化数据更新
     *
     * @param collectedData 要发送的数据实体
     */
    private static void realSendCollectedData(@NonNull CollectedData collectedData) {

        // A failed page is not deleted, so it stays with the persister; later pages in the same
        // run are still attempted.
        boolean sendSuccess = sNetwork.sendCollectedData(collectedData);
        if (sendSuccess) {
            CollectedDataPersister.deleteCollectedData(collectedData);
        }
    }

    /**
     * 负责处理数据上传的Handler帮助类，只进行消息分发，不进行具体上传操作
     */
    private static class UploadHandler extends Handler {

        private UploadHandler(Looper looper) {
            super(looper);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Both cases run on the single HandlerThread, so sendData calls from here never
            // overlap; unknown codes are ignored.
            switch (msg.what) {
                case MSG_UPLOAD_RIGHT_NOW:
                    sendData();
                    break;
                case MSG_UPLOAD_BY_INTERVAL:
                    //先执行间隔上传数据指令，然后再执行上传数据操作
                    uploadByInterval(msg.arg1);
                    // The next interval message is queued before uploading, so the period is
                    // measured from when this message is handled, not from when the upload ends.
                    sendData();
                    break;
                default:
                    break;
            }
        }
    }
}
