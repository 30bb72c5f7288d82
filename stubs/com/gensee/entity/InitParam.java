// Stand-in for the Gensee SDK: what a join (or a replay) needs: the site's domain, the room's
// number, the user and the certification value (passwords are not checked here).
package com.gensee.entity;

import com.gensee.common.ServiceType;

public class InitParam {

    private String mDomain;
    private String mNumber;
    private long mUserId;
    private String mNickName;
    private String mK;

    public void setDomain(String domain) {
        mDomain = domain;
    }

    public String getDomain() {
        return mDomain;
    }

    public void setNumber(String number) {
        mNumber = number;
    }

    public String getNumber() {
        return mNumber;
    }

    public void setUserId(long userId) {
        mUserId = userId;
    }

    public long getUserId() {
        return mUserId;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setJoinPwd(String joinPwd) {
    }

    public void setVodPwd(String vodPwd) {
    }

    public void setK(String k) {
        mK = k;
    }

    public String getK() {
        return mK;
    }

    /**
     * This stub ignores the service type, login and download settings; the Gensee SDK keeps them.
     */
    public void setServiceType(ServiceType serviceType) {
    }

    public void setLoginAccount(String account) {
    }

    public void setLoginPwd(String pwd) {
    }

    public void setDownload(boolean download) {
    }
}
