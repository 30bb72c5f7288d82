package com.nd.module_collections.sdk.token;

import com.nd.module_collections.sdk.http.CollectionsConfig;
import com.nd.smartcan.frame.dao.RestDao;

/** Asks the favourites server for the Content Service folder of the favourites' files. */
public class GetCsPathDao extends RestDao<CsPath> {

    @Override
    protected String getResourceUri() {
        return CollectionsConfig.INSTANCE.getHost() + "/cs_path";
    }
}
