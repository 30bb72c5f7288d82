package com.nd.smartcan.appfactory.script.hotfix;

import com.nd.smartcan.appfactory.script.react.ComponentType;

import java.util.ArrayList;

/**
 * A page of a light component that can be run anew with another bundle of it.
 */
public interface ILightAppUpdate {

    /** The bundle the page's view runs. */
    String getWantLoadLightUrl();

    /** The bundle the page stands for. */
    String getCurrentLightUrl();

    /**
     * LightUpdateHelper calls this with getCurrentLightUrl() whenever that differs from
     * getWantLoadLightUrl().
     */
    void reload(String bundleName);

    void reload(ArrayList<String> bundleNames, boolean force);

    ComponentType getComponentType();

    String getComponentId();
}
