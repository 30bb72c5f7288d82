/*
 * Holds the vote service's request path templates, which use numbered placeholders such as {0} and
 * {1}. It also resolves the service host from the app factory's config entry for
 * "com.nd.social.vote" and keeps it in a static field that is shared by all callers. setBaseUrl
 * can replace that field.
 */
package com.nd.android.votesdk;

import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * 投票请求url
 */
public class VoteRequireUrl {

    public static final String DO_VOTE_API = "/votes/{0}";
    /**
     * {0} fills the path segment and {1} fills the vote_id query parameter.
     */
    public static final String GET_VOTE_ITEM_DETAIL = "/votes/items_info/{0}?vote_id={1}";
    // 打赏信息
    public static final String GET_REWARD_CHARGE = "/reward/{0}/{1}";
    public static final String GET_REWARD_RESULT = "/reward/order/query/{0}";
    // 用户的可打赏信息
    public static final String GET_REWARD_REMAIN = "/votes/user_votes/{0}/{1}";
    // 感谢语配置
    public static final String GET_THANKS_CONFIG = "/votes/thanks/text";

    private static final String PROPERTY_KEY_SERVICE_HOST = "vote_service_host";

    public VoteRequireUrl() {
    }

    /**
     * Cached host. An empty or null value means the host is not resolved yet, so the next
     * getBaseUrl call looks it up again.
     */
    private static String BASE_URL = "";

    public static String getBaseUrl() {
        if (TextUtils.isEmpty(BASE_URL)) {
            IConfigManager configManager = AppFactory.instance().getConfigManager();

            // If there is no config manager or no service bean, the method returns an empty string
            // and leaves the cache unchanged, so the next call retries.
            if (configManager == null) {
                return "";
            }

            IConfigBean configBean = configManager.getServiceBean("com.nd.social.vote");
            if (configBean == null) {
                return "";
            }

            // If the property is missing, the null stored here still counts as empty to
            // TextUtils.isEmpty, so a miss is never cached.
            BASE_URL = configBean.getProperty(PROPERTY_KEY_SERVICE_HOST, null);
        }

        return BASE_URL;
    }

    @VisibleForTesting()
    public static void setBaseUrl(String testHost) {
        BASE_URL = testHost;

    }
}
