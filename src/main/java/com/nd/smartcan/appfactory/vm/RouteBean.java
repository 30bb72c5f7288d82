package com.nd.smartcan.appfactory.vm;

/**
 * One entry of the route map: pages asked for under the map's key are opened at this target
 * address instead.
 */
public class RouteBean {

    /**
     * The address opened in place of the asked one. It is set once.
     */
    private final String mTarget;

    public RouteBean(String target) {
        mTarget = target;
    }

    public String getTarget() {
        return mTarget;
    }
}
