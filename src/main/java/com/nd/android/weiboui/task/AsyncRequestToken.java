/*
 * A mutable holder of public fields that tags an asynchronous request with its time, origin,
 * refresh flag and object type; it has no behaviour.
 */
package com.nd.android.weiboui.task;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 请求标识
 *
 */
public class AsyncRequestToken {
    /** 时间标识 */
    public long timeToken;
    /** 请求发起源 */
    public int requestFrom;
    public Object obj;
    /** 是否是下拉刷新 */
    public boolean arg3;
    public int arg1;
    public int arg2;
    /** 业务对象类型 */
    public String objectType;

    public AsyncRequestToken() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
