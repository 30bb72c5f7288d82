/*
 * Fetches the thanks text setting from the vote service and splits the returned text into lines
 * for display; getResourceUri supplies the base URL the request is built on.
 */
package com.nd.android.votesdk.dao;

import com.nd.android.votesdk.VoteRequireUrl;
import com.nd.android.votesdk.bean.ThanksConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 点赞模块配置项Dao.
 */
public class ConfigDao extends RestDao<String> {

    public ConfigDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return VoteRequireUrl.getBaseUrl();
    }

    /**
     * 点赞模块感谢文本显示
     *
     * @return
     * @throws DaoException
     */
    public ThanksConfig getThanksConfig() throws DaoException {
        StringBuilder urlBuilder = new StringBuilder(getResourceUri());
        urlBuilder.append("/votes/thanks/text");

        String url = urlBuilder.toString();
        ThanksConfig thanksConfig = get(url, null, ThanksConfig.class);
        if (thanksConfig == null) {
            return null;
        }
        // Splits on newline, so "Thanks\nBye" gives two entries; String.split drops trailing empty
        // strings, so "Hi\n" gives one.
        String[] textArray = thanksConfig.getText().split("\n");
        thanksConfig.setTextArray(textArray);
        return thanksConfig;
    }

}
