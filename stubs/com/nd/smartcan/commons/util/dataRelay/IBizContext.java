// Stand-in for the smartcan business-context relay: a business context, values kept by key.
package com.nd.smartcan.commons.util.dataRelay;

public interface IBizContext {
    String getId();

    String getValue(String key);

    void putValue(String key, String value, BizConstant.BizFlag flag);
}
