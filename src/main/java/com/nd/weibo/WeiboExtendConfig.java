/*
 * Wires the module's startup configuration by storing the application context in GlobalSetting,
 * registering the microblog and comment/interaction config implementations with their managers,
 * and loading emotion data.
 */
package com.nd.weibo;

import android.content.Context;

import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.weibo.IMicroblogConfigInterface;
import com.nd.android.weibo.MicroblogConfigManager;
import com.nd.sdp.imapp.fix.Hack;

public class WeiboExtendConfig {

    public WeiboExtendConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void initConfig(final Context applicationContext
            , IMicroblogConfigInterface microblogConfig
            , ICmtIrtConfigInterface cmtirt) {
        // Set first, so later code reading GlobalSetting.applicationContext finds it once
        // initConfig has run.
        GlobalSetting.applicationContext = applicationContext;
        MicroblogConfigManager.INSTANCE.setMicroblogConfig( microblogConfig);
        CmtIrtConfigManager.INSTANCE.setCmtIrtConfig(cmtirt);
        EmotionManager.getInstance().initData(applicationContext);
    }
}
