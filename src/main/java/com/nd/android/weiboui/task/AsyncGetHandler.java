/*
 * A Handler that turns requests for user info, counter lists and favorite counter lists into
 * queued messages, then runs each one as a background task. Each send method returns false and
 * sends nothing when its id list is null or empty. Otherwise it wraps the list in an
 * AsyncRequestInfo, using requestType 0, 1 or 2 as both the request tag and the message's what.
 * handleMessage later runs on this handler's looper and starts a new ListAsyncGetInfoTask with the
 * shared callback and biz context id.
 */
package com.nd.android.weiboui.task;

import android.os.Handler;
import android.os.Message;

import com.nd.android.weiboui.business.serviceExt.ObjectExtOption;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 异步获取信息的Hander
 *
 */
public class AsyncGetHandler extends Handler {

    /**
     * Callback handed to every task this handler creates. The constructor guarantees it is
     * non-null.
     */
    private ListAsyncGetInfoTask.IGetInfoResult mGetUserCallback;

    /**
     * Biz context id passed to each task. It is an empty string when the one-argument constructor
     * is used.
     */
    private String mBizContextId;

    /**
     * Fails fast with NullPointerException on a null callback, so handleMessage never builds a
     * task without one.
     */
    public AsyncGetHandler(ListAsyncGetInfoTask.IGetInfoResult getUserCallback, String bizContextId) {
        mGetUserCallback = getUserCallback;
        if (mGetUserCallback == null) {
            throw new NullPointerException("IGetUserCallback is nullpointer! must be initial!");
        }
        mBizContextId = bizContextId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Delegates with an empty biz context id.
     */
    public AsyncGetHandler(ListAsyncGetInfoTask.IGetInfoResult getUserCallback) {
        this(getUserCallback, "");
    }

    @Override
    public void handleMessage(Message msg) {
        // Only AsyncRequestInfo payloads start a task. Any other obj, including null, is just
        // logged and dropped.
        if (msg.obj != null && msg.obj instanceof AsyncRequestInfo) {
            // A fresh task is built for every message, and the single request is wrapped in a
            // one-element array for the executor.
            ListAsyncGetInfoTask asyncGetTask = new ListAsyncGetInfoTask<>(mGetUserCallback, mBizContextId);
            WbAsyncTask.executeOnExecutor(asyncGetTask, new AsyncRequestInfo[]{(AsyncRequestInfo) msg.obj});
        } else {
            WeiboLogTool.d("AsyncGetHandler", "handleMessage msg.obj=" + msg.obj);
        }
    }

    /**
     * 发送延迟获取用户信息的消息
     *
     * @param requestToken
     *            : 请求消息实体
     * @param uidList
     *            ：请求的id列表
     * @return true:已发送，否则，未发送，因为uidList无意义（null或空)
     */
    public boolean sendMessageToGetUser(AsyncRequestToken requestToken, List<Long> uidList) {
        if (uidList == null || uidList.size() == 0) {
            return false;
        }

        // 延迟发送拉取用户信息的消息
        AsyncRequestInfo asyncObject = new AsyncRequestInfo();
        asyncObject.requestToken = requestToken;
        // Type 0 marks a user-info request.
        asyncObject.requestType = 0;
        asyncObject.paramObject = uidList;

        // obtainMessage takes a pooled Message with what set to requestType and obj set to the
        // request. sendToTarget queues it on this handler, so the task starts later in
        // handleMessage, not in this call.
        Message message = obtainMessage(asyncObject.requestType, asyncObject);
        message.sendToTarget();
        return true;

    }
    /**
     * objectExtOption must be non-null. Its user id list goes through the same empty check, so an
     * empty list still returns false.
     */
    public boolean sendMessageToGetUser(AsyncRequestToken requestToken, ObjectExtOption objectExtOption) {
        return sendMessageToGetUser(requestToken, objectExtOption.getUserIdList());

    }

    /**
     * 发送延迟获取微博的消息
     *
     * @param requestToken
     *            : 请求消息实体
     * @param MicroblogIdList
     *            ：请求的id列表
     * @return true:已发送，否则，未发送，因为MicroblogIdList无意义（null或空)
     */
    public boolean sendMessageToGetCounterList(AsyncRequestToken requestToken, List<String> MicroblogIdList) {
        if (MicroblogIdList == null || MicroblogIdList.size() == 0) {
            return false;
        }

        AsyncRequestInfo asyncObject = new AsyncRequestInfo();
        asyncObject.requestToken = requestToken;
        // Type 1 marks a counter-list request.
        asyncObject.requestType = 1;
        asyncObject.paramObject = MicroblogIdList;
        // objectType is copied only when a token is given; otherwise it stays null.
        if (requestToken != null) {
            asyncObject.objectType = requestToken.objectType;
        }

        Message message = obtainMessage(asyncObject.requestType, asyncObject);
        message.sendToTarget();
        return true;

    }
    public boolean sendMessageToGetCounterList(AsyncRequestToken requestToken, ObjectExtOption objectExtOption) {
        // objectExtOption must be non-null; its microblog id list is forwarded unchanged.
        return sendMessageToGetCounterList(requestToken, objectExtOption.getMicroblogIdList());

    }

    /**
     * 发送延迟获取用户收藏列表的消息
     *
     * @param requestToken
     *            : 请求消息实体
     * @param MicroblogIdList
     *            ：List<String> 微博id列表
     * @return true:已发送，否则，未发送，因为MicroblogIdList无意义（null或空)
     */
    public boolean sendMessageToGetFavCounterList(AsyncRequestToken requestToken, List<String> MicroblogIdList) {
        if (MicroblogIdList == null || MicroblogIdList.size() == 0) {
            return false;
        }

        AsyncRequestInfo asyncObject = new AsyncRequestInfo();
        asyncObject.requestToken = requestToken;
        // Type 2 marks a favorite-counter request. Unlike type 1, objectType is not copied from
        // the token here.
        asyncObject.requestType = 2;
        asyncObject.paramObject = MicroblogIdList;
        Message message = obtainMessage(asyncObject.requestType, asyncObject);
        message.sendToTarget();
        return true;

    }
    public boolean sendMessageToGetFavCounterList(AsyncRequestToken requestToken, ObjectExtOption objectExtOption) {
        // objectExtOption must be non-null; its microblog id list is forwarded unchanged.
        return sendMessageToGetFavCounterList(requestToken, objectExtOption.getMicroblogIdList());

    }

    /**
     * 异步请求信息
     *
     */
    public static class AsyncRequestInfo {
        /** 请求标识de标识 */
        public AsyncRequestToken requestToken;
        /** 请求的类型 */
        public int requestType;
        /** 请求的参数对象 */
        public Object paramObject;
        /** 业务类型 */
        public String objectType;

        public AsyncRequestInfo() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
