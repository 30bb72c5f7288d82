package com.nd.sdp.livepush.core.liveinfo.dao;

import com.nd.sdp.livepush.core.base.dao.RbacFactory;
import com.nd.sdp.livepush.core.liveinfo.dao.resp.LiveCategoryRspEntity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.frame.dao.RestDao;

import rx.Observable;

/**
 * The live catalogs, from the live server that the service setting "live_host" of
 * com.nd.sdp.component.videolivepush names.
 */
public class LiveCategoryDao extends RestDao<LiveCategoryRspEntity> {

    @Override
    protected String getResourceUri() {
        IConfigBean service = AppFactory.instance().getConfigManager().getServiceBean(RbacFactory.COMPONENT_ID);
        // Without the service bean or the "live_host" setting, the URI is only "/api/catalogs",
        // with no host.
        return (service == null ? "" : service.getProperty("live_host", "")) + "/api/catalogs";
    }

    /** Reads the catalogs when subscribed to. */
    public Observable<LiveCategoryRspEntity> getObservable() {
        // get runs on the subscriber's thread, and an exception it throws reaches onError.
        return Observable.fromCallable(() -> get(null));
    }
}
