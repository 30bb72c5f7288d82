package com.nd.smartcan.appfactory.businessInterface;

/**
 * An activity that holds pages as tabs; a page inside it that asks for another of its tabs gets
 * that tab switched to.
 */
public interface IContainInterface {

    /**
     * Whether pageUrl is one of this container's tabs, which goTabPage switches to.
     */
    boolean hasTabPage(String pageUrl);

    void goTabPage(String pageUrl);
}
