package com.nd.sdp.android.common.search_widget.service;

import java.util.List;

/**
 * A portal that a component offers: its code and the codes of the sources it searches.
 */
public interface ISearchPortalService {

    String getPortalCode();

    List<String> getProvidersCodeList();
}
