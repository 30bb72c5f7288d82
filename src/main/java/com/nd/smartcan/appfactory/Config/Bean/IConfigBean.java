package com.nd.smartcan.appfactory.Config.Bean;

import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * One component's or service's settings: plain properties, and groups, each a list of items
 * with properties of their own. A property that is absent gives the caller's default.
 */
public interface IConfigBean {

    /**
     * The property as text; the default when it is absent or not a plain value.
     */
    String getProperty(String key, String defaultValue);

    /** "true" or "false", in any case; anything else gives the default. */
    boolean getPropertyBool(String key, boolean defaultValue);

    /** A whole number; anything else gives the default. */
    int getPropertyInt(String key, int defaultValue);

    /** A page address; the default when it is absent. */
    PageUri getPropertyPageUri(String key, PageUri defaultValue);

    /** The number of items in the group; 0 when there is no such group. */
    int getGroupItemCount(String group);

    /** The property of the group's item at the index; null when either is absent. */
    String getProperty(String group, int index, String key);
}
