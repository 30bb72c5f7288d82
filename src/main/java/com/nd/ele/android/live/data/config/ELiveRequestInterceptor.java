/*
 * Adds an X-Gaea-Authorization header to every Retrofit request, valued GAEA id="<app key>", with
 * the app key read as each request is sent.
 */
package com.nd.ele.android.live.data.config;

import com.nd.hy.android.frame.ElearningConfigs;

import retrofit.RequestInterceptor;

/**
 * 直播网络请求拦截器
 */
public class ELiveRequestInterceptor implements RequestInterceptor {

    public ELiveRequestInterceptor() {

    }

    @Override
    public void intercept(RequestFacade request) {
        StringBuilder strb = new StringBuilder("GAEA id=");
        strb.append("\"" + ElearningConfigs.getSyncAppKey() + "\"");
        request.addHeader("X-Gaea-Authorization", strb.toString());
    }
}
