package com.nd.module_collections.sdk.token;

import com.nd.module_collections.sdk.http.CollectionsConfig;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.frame.dao.RestDao;

/** Asks the favourites server for a Content Service token to upload a favourite's file. */
public class GetUploadTokenDao extends RestDao<TokenInfo> {

    @Override
    protected String getResourceUri() {
        return CollectionsConfig.INSTANCE.getHost() + "/cs_tokens/upload";
    }
}
