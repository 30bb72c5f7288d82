/*
 * Reads string settings for the Weibo login from the app-factory component configuration. It tries
 * this component's own config first, then a shared third-login component. It also holds the
 * platform key and property names used by the Weibo factory and by SinaWeiboLoginAuth.
 */
package com.nd.sdp.thirdlogin;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

public final class ThirdLoginUtilSinawb {
    private static final String KEY_MY_COMPONENT = "com.nd.sdp.component.thirdloginweibo";

    public static final String PLATFORM_TYPE_SINAWB = "sinawb";

    public static final String PROPERTY_WEIBO_APP_KEY           = "weibo_app_key_android";
    public static final String PROPERTY_WEIBO_REDIRECT_URL      = "weibo_redirect_url_android";

    public ThirdLoginUtilSinawb() {
        // 永不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns an empty string, never null, when the component has no config bean or lacks the key,
     * so callers only need an emptiness check.
     */
    private static String getProperty(String componentName, String key) {

        String value = "";
        IConfigBean bean = AppFactory.instance().getConfigManager().getComponentConfigBean(componentName);
        if (bean != null) {
            value = bean.getProperty(key, "");
        }
        return value;
    }

    /**
     * 获取配置文件中的属性，本组件未配置时从公共组件 com.nd.sdp.thirdlogincom 中读取
     *
     * @param key 属性key
     * @return 属性值
     */
    public static String getProperty(String key) {
        String value = getProperty(KEY_MY_COMPONENT, key);
        // An empty value, whether missing or configured as "", falls through to the shared
        // component. If both are empty, the caller still gets "".
        if (TextUtils.isEmpty(value)) {
            value = getProperty("com.nd.sdp.thirdlogincom", key);
        }
        return value;
    }
}
