package com.nd.smartcan.appfactory.script.hotfix;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;

import java.io.File;

/**
 * The light components on the device: those downloaded to the app's data (the newest version of
 * each).
 */
public class LightAppFactory {

    private static final LightAppFactory sInstance = new LightAppFactory();

    public static LightAppFactory getInstance() {
        return sInstance;
    }

    /** The light components as they are now. */
    public LightComponentList getLightComponentList() {
        return new LightComponentList(AppFactory.instance().getApplicationContext());
    }

    /** The light components of the app's data. */
    public static class LightComponentList {

        private final Context mContext;

        LightComponentList(Context context) {
            mContext = context;
        }

        /** The newest version of the component of that type; null when there is none. */
        public LightComponent getItem(String componentId, int type) {
            if (componentId == null) {
                return null;
            }
            File dir = new File(mContext.getFilesDir(), Path.LIGHT_COMPONENT_DIR + File.separator + type
                    + File.separator + componentId);
            // Version folders are named by create time, so the largest number is the newest. For
            // folders 1500, 1700 and tmp, 1700 wins and tmp is skipped.
            long newest = -1;
            String[] versions = dir.list();
            // list() is null when the folder is missing; that counts as no version.
            for (String version : versions == null ? new String[0] : versions) {
                try {
                    newest = Math.max(newest, Long.parseLong(version));
                } catch (NumberFormatException e) {
                    // not a version folder
                }
            }
            // Only DATA components are found here; asset ones never are.
            return newest < 0 ? null : new LightComponent(componentId, type, LightComponent.Location.DATA, newest);
        }
    }
}
