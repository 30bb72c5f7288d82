// Stand-in for the microblog data library (com.nd.android.weibo): the DAO of the microblog service's
// configuration entries. The local store holds no service configuration, so there are no entries.
package com.nd.android.weibo.dao.config;

import com.nd.android.weibo.bean.config.MicroblogConfigInfo;
import com.nd.android.weibo.bean.config.MicroblogConfigInfos;

import java.util.ArrayList;

public class MicroblogConfigCacheDao {

    private int mSize;

    public void setSize(int size) {
        mSize = size;
    }

    public MicroblogConfigInfos get(boolean forceNet) {
        MicroblogConfigInfos infos = new MicroblogConfigInfos();
        infos.setConfigInfos(new ArrayList<MicroblogConfigInfo>(mSize));
        return infos;
    }
}
