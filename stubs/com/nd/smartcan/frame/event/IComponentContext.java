// Stand-in for the smartcan frame's component context: a page that takes menus from its scripts and
// tells them of its place (extend parameters such as "_maf_top_page").
package com.nd.smartcan.frame.event;

import java.util.Map;

public interface IComponentContext {

    Map<String, Object> getExtendParam();

    /** Adds the menu items (id to title); false when the page shows no menu. */
    boolean registerMenu(Map<String, String> menu);

    boolean unRegisterMenu(String id);
}
