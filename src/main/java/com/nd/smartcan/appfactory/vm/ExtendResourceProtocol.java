package com.nd.smartcan.appfactory.vm;

import com.nd.smartcan.appfactory.component.IApfActivity;

import java.util.Map;

/**
 * A protocol that can also deliver a page's result to an IApfActivity.
 */
public interface ExtendResourceProtocol extends IResourceProtocol {

    /**
     * Returns null when the page opened, else a result map, as IResourceProtocol's page-opening
     * methods do.
     */
    Map<String, String> goPageForResult(PageUri pageUri, IApfActivity apfActivity);
}
