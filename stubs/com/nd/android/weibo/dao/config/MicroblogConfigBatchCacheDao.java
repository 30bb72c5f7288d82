// Stand-in for the microblog data library (com.nd.android.weibo): the DAO of the configuration
// entries of one type. The local store holds no service configuration, so there are no entries.
package com.nd.android.weibo.dao.config;

import com.nd.android.weibo.bean.config.MicroblogConfigInfo;
import com.nd.android.weibo.bean.config.MicroblogConfigInfos;

import java.util.ArrayList;

public class MicroblogConfigBatchCacheDao {

    private String mType;
    private int mExpireTime;

    public void setType(String type) {
        mType = type;
    }

    public void setExpireTime(int expireTime) {
        mExpireTime = expireTime;
    }

    public MicroblogConfigInfos get(boolean forceNet) {
        MicroblogConfigInfos infos = new MicroblogConfigInfos();
        infos.setConfigInfos(new ArrayList<MicroblogConfigInfo>());
        return infos;
    }
}
