package com.nd.smartcan.appfactory.script.common;

import android.content.Context;

import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;

import java.io.File;

/**
 * Where light components keep their files: a version downloaded to the app's data is in
 * files/light_component/TYPE/ID/CREATE_TIME; one in the assets, in light_component/TYPE/ID there.
 * Each component's own data is in files/light_data/ID.
 */
public class Path {

    public static final String LIGHT_COMPONENT_DIR = "light_component";

    /**
     * ASSET gives a path relative to the assets; DATA gives an absolute one under the files
     * folder, e.g. type 1, id news, createTime 1700 gives files/light_component/1/news/1700.
     * createTime counts only for DATA.
     */
    public static String getPath(Context context, String componentId, int type, LightComponent.Location location,
                                 long createTime) {
        String relative = LIGHT_COMPONENT_DIR + File.separator + type + File.separator + componentId;
        if (location == LightComponent.Location.ASSET) {
            return relative;
        }
        return new File(context.getFilesDir(), relative + File.separator + createTime).getPath();
    }

    /** The component's own data folder (made when missing); null for no component. */
    public static String getPrivateDataPath(Context context, LightComponent lightComponent) {
        // The folder is made on every call, so a caller may write to it at once.
        if (lightComponent == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "light_data" + File.separator + lightComponent.getId());
        dir.mkdirs();
        return dir.getPath();
    }
}
