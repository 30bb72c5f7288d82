package com.nd.smartcan.appfactory.vm;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * A page address of the form protocol://plugin/pageName?k=v, for example
 * cmp://com.nd.social.weibo/weiboSquareList. The parameters of the query string are read into the
 * parameter map; setParam adds more, a later value replacing an earlier one under the same key.
 */
public class PageUri {

    private final String mPageUrl;
    private String mProtocol;
    private String mPlugin;
    private String mPageName;
    private final Map<String, String> mParam = new HashMap<String, String>();

    public PageUri(String pageUrl) {
        mPageUrl = pageUrl;
        if (pageUrl == null) {
            return;
        }
        int schemeEnd = pageUrl.indexOf("://");
        if (schemeEnd <= 0) {
            return;
        }
        mProtocol = pageUrl.substring(0, schemeEnd);
        String rest = pageUrl.substring(schemeEnd + 3);
        int query = rest.indexOf('?');
        if (query >= 0) {
            rest = rest.substring(0, query);
        }
        int slash = rest.indexOf('/');
        mPlugin = slash >= 0 ? rest.substring(0, slash) : rest;
        mPageName = slash >= 0 ? rest.substring(slash + 1) : "";
        mParam.putAll(ProtocolUtils.parseParam(pageUrl));
    }

    public String getPageUrl() {
        return mPageUrl;
    }

    public String getProtocol() {
        return mProtocol;
    }

    public String getPlugin() {
        return mPlugin;
    }

    public String getPageName() {
        return mPageName;
    }

    public Map<String, String> getParam() {
        return mParam;
    }

    /** The parameter's value, URL-decoded; null when it is absent. */
    public String getParamHaveURLDecoder(String key) {
        String value = mParam.get(key);
        try {
            return value == null ? null : URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds the parameters; a value that is not text (a caller's MapScriptable) is added as its text. */
    public void setParam(Map<String, ?> param) {
        if (param != null) {
            for (Map.Entry<String, ?> entry : param.entrySet()) {
                mParam.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
    }

    /** A valid address names both a protocol and a plugin. */
    public boolean isValid() {
        return !TextUtils.isEmpty(mProtocol) && !TextUtils.isEmpty(mPlugin);
    }

    @Override
    public String toString() {
        return mPageUrl;
    }
}
