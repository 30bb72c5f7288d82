/*
 * Turns a React protocol URL into the launch extras that ReactContainActivity needs. The URL is
 * kept both as a java.net.URI, for its path, and as a PageUri, for the plugin id, page sequence
 * and query parameters. getBundleUri joins the installed component's base path to the URL's
 * directory to find main.bundle, on disk or in APK assets. getBundle packs that path, the URL, the
 * component id, a debug flag and PageParamCreator's page map into a Bundle.
 */
package com.nd.smartcan.appfactory.script.react;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReactUri {

    /**
     * These intent keys are shared with ReactContainActivity, which reads the same extras back.
     */
    public static final String INTENT_KEY_PROTOCOL_URL = "__APP_FACTORY_PROTOCOL_KEY";
    public static final String INTENT_KEY_COMPONENT_ID = "__APP_FACTORY_COMPONENT_ID";
    public static final String INTENT_KEY_JS_SDK_NAME_LIST = "__APP_FACTORY_JS_SDK_NAME_LIST";
    final static String TAG = ReactUri.class.getSimpleName();

    private URI mUri;

    private PageUri mPageUri;

    /**
     * If new URI throws, mPageUri is never assigned and stays null; the getters check only mUri.
     */
    public ReactUri(String protocolUrl) {
        try {
            mUri = new URI(protocolUrl);
            mPageUri = new PageUri(protocolUrl);
        } catch (URISyntaxException e) {
            Logger.e(TAG, "传入的protocolUrl无法转成URI : " + protocolUrl);
            mUri = null;
        } catch (NullPointerException e) {
            Logger.e(TAG, "传入的protocolUrl无法转成URI : protocolUrl is null");
            mUri = null;
        }
    }

    public ReactUri(PageUri pageUri) {
        mUri = pageUri.getURI();
        mPageUri = pageUri;
    }

    /**
     * 获取js文件的名称
     *
     * @return js文件名称
     */
    public String getPageName() {
        if (mUri == null) {
            return null;
        }

        // For example, the path "/a/b/page" gives "page"; an empty path or one without a slash
        // gives null.
        String path = mUri.getPath();
        if (TextUtils.isEmpty(path) || path.lastIndexOf("/") == -1) {
            Logger.e(getClass(), mUri.toString() + " is a invalid uri");
            return null;
        }

        if (path.lastIndexOf("/") != -1) {
            path = path.substring(path.lastIndexOf("/") + 1);
        }
        return path;
    }

    /**
     * 获取跳转的bundle信息
     */
    public Bundle getBundle(Context context) {
        // The plugin part of the URL serves as the component id for both the extras and the page
        // map.
        String componentId = mPageUri.getPlugin();
        Bundle props = new Bundle();
        props.putString(INTENT_KEY_PROTOCOL_URL, mUri.toString());
        props.putString(INTENT_KEY_COMPONENT_ID, componentId);
        String bundleName = getBundleUri(context);
        ArrayList<String> bundleNames = new ArrayList<String>();
        // A bundle that cannot be found leaves the list empty instead of holding a null entry.
        if (!TextUtils.isEmpty(bundleName)) {
            bundleNames.add(bundleName);
        }
        props.putStringArrayList("bundle_name", bundleNames);
        // is_debug is true on every build that ConfigUtils does not report as a release build.
        props.putBoolean("is_debug", !ConfigUtils.isRelease(context));

        PageParamCreator pageParamCreator = new PageParamCreator();
        HashMap<String, Object> pageParam = pageParamCreator.create(componentId, bundleName);
        props.putSerializable("page_param", pageParam);

        return props;
    }

    /**
     * 获取bundle文件路径
     */
    public String getBundleUri(Context context) {
        if (mUri == null) {
            return null;
        }

        // 获取本地的LightComponent信息
        String componentId = mPageUri.getPlugin();
        String bundlePath = "";
        LightComponent localLightComponent = null;
        try {
            // Any NullPointerException during the lookup or path building is logged and handled
            // like a component that is not installed.
            localLightComponent = LightAppFactory.getInstance().getLightComponentList().getItem(componentId, 1);
            if (localLightComponent != null) {
                bundlePath = Path.getPath(context, componentId, localLightComponent.getType(),
                        localLightComponent.getLocation(), localLightComponent.getCreateTime());
            }
        } catch (NullPointerException e) {
            Logger.e(TAG, "" + e.getMessage());
        }
        if (TextUtils.isEmpty(bundlePath) || null == localLightComponent) {
            Logger.e(getClass(), mUri.toString() + " is not exist");
            return null;
        }

        String path = mUri.getPath();
        if (TextUtils.isEmpty(path) || path.lastIndexOf("/") == -1) {
            Logger.e(getClass(), mUri.toString() + " is a invalid uri");
            return null;
        }

        String directory;
        directory = path.substring(0, path.lastIndexOf("/"));
        String bundleName = "";
        if (localLightComponent.getLocation() == LightComponent.Location.DATA) {
            bundleName = bundlePath + File.separator + "main" +
                    directory + File.separator + "main.bundle";
        } else if (localLightComponent.getLocation() == LightComponent.Location.ASSET) {
            bundleName = "assets://" + bundlePath + File.separator +
                    "main" + directory + File.separator + "main.bundle";
        }else {
            bundleName = bundlePath + directory + File.separator + "main.bundle";
        }

        // A bundle file that is not found gives null, so callers can treat it as a page that is
        // not installed locally.
        if (!isFileExists(context, bundleName)) {
            bundleName = null;
        }

        return bundleName;
    }

    private boolean isFileExists(Context context, String fileName) {
        if (isAssetFile(fileName)) {
            // strip the "assets://" prefix
            String bundleFullName = fileName.substring(9);
            try {
                // Opening and closing the asset stream is the existence test; an IOException falls
                // through to false.
                context.getAssets().open(bundleFullName).close();
                return true;
            } catch (IOException e) {
            }
        } else {
            File file = new File(fileName);
            return file.exists();
        }
        return false;
    }

    private boolean isAssetFile(String fileName) {
        if (fileName.startsWith("assets:")) {
            return true;
        }

        return false;
    }

    /**
     * Builds the serializable "page_param" map under "_maf_" keys. The page sequence is added only
     * when it is non-empty, and null URL parameters become an empty map, so the parameter key is
     * always present.
     */
    private class PageParamCreator {
        private static final String KEY_MAF_COMPONENT_ID = "_maf_component_id";
        private static final String KEY_MAF_PAGE_NAME = "_maf_page_name";
        private static final String KEY_MAF_BUNDLE_URI = "_maf_bundle_uri";
        private static final String KEY_MAF_PAGE_URI = "_maf_page_uri";
        private static final String KEY_MAF_PAGE_SEQ = "_maf_page_seq";
        private static final String KEY_MAF_PAGE_PARAM = "_maf_page_param";

        public HashMap<String, Object> create(String componentId, String bundleUri) {
            HashMap<String, Object> pageParam = new HashMap<>();
            pageParam.put(KEY_MAF_COMPONENT_ID, componentId);
            pageParam.put(KEY_MAF_PAGE_NAME, getPageName());
            pageParam.put(KEY_MAF_BUNDLE_URI, bundleUri);
            pageParam.put(KEY_MAF_PAGE_URI, mUri.toString());

            String pageSeq = mPageUri.getPageSeq();
            if (!TextUtils.isEmpty(pageSeq)) {
                pageParam.put(KEY_MAF_PAGE_SEQ, pageSeq);
            }

            Map<String, String> urlParam = mPageUri.getParam();
            if (urlParam == null) {
                urlParam = new HashMap<>();
            }
            pageParam.put(KEY_MAF_PAGE_PARAM, urlParam);
            return pageParam;
        }
    }

}
