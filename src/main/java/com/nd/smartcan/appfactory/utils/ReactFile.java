/*
 * Reads the names of the JS SDKs that a page's sub app depends on. PageUri gives the plugin id,
 * and the light component list gives the installed component. Path builds the component's root
 * from its type, location and creation time. The file there is read from assets or disk and parsed
 * as a JSON array of names.
 */
package com.nd.smartcan.appfactory.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.vm.PageUri;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The files of React sub apps.
 */
public class ReactFile {

    /** The list of JS SDKs a sub app depends on, in its root. */
    public static final String SDK_DEPENDENCIES = "dependencies.json";

    /** The names of the JS SDKs that the sub app of the page depends on (its dependencies.json, a JSON array). */
    public static ArrayList<String> readSdkDependencies(Context context, String pageUrl) throws URISyntaxException, IOException {
        // The address is parsed only to check it: a malformed one throws URISyntaxException before
        // any lookup is made.
        new URI(pageUrl);
        String componentId = new PageUri(pageUrl).getPlugin();
        LightComponent component = LightAppFactory.getInstance().getLightComponentList().getItem(componentId, 1);
        if (component == null) {
            throw new IOException(componentId + " is not on the device");
        }
        String root = Path.getPath(context, componentId, component.getType(), component.getLocation(),
                component.getCreateTime());
        String path = root + File.separator + SDK_DEPENDENCIES;
        // Components at the ASSET location are opened through the app's AssetManager, and all
        // others as files at the same path; try-with-resources closes the stream on every exit,
        // parse failures included.
        try (InputStream in = component.getLocation() == LightComponent.Location.ASSET ? context.getAssets().open(path)
                : new FileInputStream(path)) {
            // The \\A delimiter makes the whole stream one token, so next() returns the entire
            // file; an empty file has no token, and next() throws NoSuchElementException.
            JSONArray names = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            ArrayList<String> sdkNames = new ArrayList<>();
            for (int i = 0; i < names.length(); i++) {
                sdkNames.add(names.getString(i));
            }
            return sdkNames;
        } catch (JSONException e) {
            // Bad JSON reaches the caller as an IOException that names the file and keeps the
            // JSONException as its cause.
            throw new IOException(path + " is not a list of names", e);
        }
    }
}
