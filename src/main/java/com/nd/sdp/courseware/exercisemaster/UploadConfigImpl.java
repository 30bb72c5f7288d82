package com.nd.sdp.courseware.exercisemaster;

import com.nd.sdp.courseware.exercisemaster.inf.IUploadConfig;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.content.base.authorize.IGetSession;

/**
 * Where answer resources go when the host names no place: the Content Service and folder of the
 * exercise player's settings ("cs_service_name", default "courseware"; "cs_path", default
 * "/exercise/answers"), in the service's own session.
 */
public class UploadConfigImpl implements IUploadConfig {

    private String setting(String key, String defaultValue) {
        // Read on every call, so a settings change applies to the next upload; with no component
        // config, the defaults are used.
        IConfigBean config = AppFactory.instance().getConfigManager().getComponentConfigBean(ExerciseMasterComponent.ID);
        return config == null ? defaultValue : config.getProperty(key, defaultValue);
    }

    @Override
    public String getServiceName() {
        return setting("cs_service_name", "courseware");
    }

    @Override
    public String getRemotePath() {
        return setting("cs_path", "/exercise/answers");
    }

    @Override
    public IGetSession getSession() {
        // No session is given here.
        return null;
    }
}
