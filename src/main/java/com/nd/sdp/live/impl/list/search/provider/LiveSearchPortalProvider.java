/*
 * Registers a search portal with the service loader. Its code is this class's simple name, and its
 * only provider code is LiveSearchProvider.SOURCE_CODE, which links the portal to the live search
 * provider.
 */
package com.nd.sdp.live.impl.list.search.provider;

import android.support.annotation.Keep;

import com.nd.sdp.android.common.search_widget.service.ISearchPortalService;
import com.nd.sdp.android.serviceloader.annotation.Service;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索融合直播数据
 */
@Service(ISearchPortalService.class)
@Keep
public class LiveSearchPortalProvider implements ISearchPortalService{

    @Override
    public String getPortalCode() {
        return LiveSearchPortalProvider.class.getSimpleName();
    }

    @Override
    public List<String> getProvidersCodeList() {
        ArrayList<String> strings = new ArrayList<>();
        strings.add(LiveSearchProvider.SOURCE_CODE);
        return strings;
    }

}
