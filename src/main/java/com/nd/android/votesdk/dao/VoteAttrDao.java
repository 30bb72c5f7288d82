/*
 * Cached lookup of a vote's item attributes. The constructor fixes the attribute id, optional
 * name, optional cache-extra key, count flag and expiry; getDefaultDetailDefine builds a URL
 * template with ${...} placeholders and bindParam supplies their values. Both apply the same
 * emptiness checks, so each placeholder added to the URL has a bound value.
 */
package com.nd.android.votesdk.dao;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.votesdk.VoteRequireUrl;
import com.nd.android.votesdk.bean.VoteAttrInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datalayer.interfaces.IDataLayer;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

/**
 * 投票属性Dao.
 */
public class VoteAttrDao extends CacheDao<VoteAttrInfo> {

    private String mAttrId;
    private String mAttrName;
    private boolean mNeedCount;
    /**
     * Set only by the five-argument constructor; it stays null otherwise, so the cacheExtraKey
     * parameter is left out.
     */
    private String mCacheExtra;
    private int mExpireTime;

    @Override
    protected String getResourceUri() {
        return VoteRequireUrl.getBaseUrl();
    }

    /**
     * @param attrId     拼票ID
     * @param attrName   请求查询的某属性名, 有值时以['属性名']格式显示
     * @param needCount  是否需要返回count总数
     * @param expireTime 缓存过期时间
     */
    public VoteAttrDao(String attrId, String attrName, boolean needCount, int expireTime) {
        mAttrId = attrId;
        mAttrName = attrName;
        mNeedCount = needCount;
        mExpireTime = expireTime;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param attrId     拼票ID
     * @param attrName   请求查询的某属性名, 有值时以['属性名']格式显示
     * @param needCount  是否需要返回count总数
     * @param expireTime 缓存过期时间
     */
    public VoteAttrDao(String attrId, String attrName, String cacheExtra, boolean needCount, int expireTime) {
        mAttrId = attrId;
        mAttrName = attrName;
        mCacheExtra = cacheExtra;
        mNeedCount = needCount;
        mExpireTime = expireTime;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        StringBuffer sb = new StringBuffer(getResourceUri());
        sb.append("/votes/items_attr/").append(mAttrId);
        sb.append("?$count=${count}");
        // A null or empty name leaves &name= out of the URL entirely.
        if (!TextUtils.isEmpty(mAttrName)) {
            sb.append("&name=${name}");
        }
        if (!TextUtils.isEmpty(mCacheExtra)) {
            sb.append("&cacheExtraKey=${cacheExtraKey}");
        }
        String url = sb.toString();
        // The built URL and the expiry given at construction are attached to the default define
        // from CacheDao.
        return super.getDefaultDetailDefine().withApi(url).withExpire(mExpireTime);
    }

    @Override
    protected void bindParam(IDataLayer dl) {
        // Bound every time, since the template always contains $count=${count}.
        dl.bindParam("count", mNeedCount);
        if (!TextUtils.isEmpty(mAttrName)) {
            // Name and cache key are URL-encoded before binding, e.g. "a b" becomes "a%20b".
            dl.bindParam("name", Uri.encode(mAttrName));
        }
        if (!TextUtils.isEmpty(mCacheExtra)) {
            dl.bindParam("cacheExtraKey", Uri.encode(mCacheExtra));
        }
    }
}
