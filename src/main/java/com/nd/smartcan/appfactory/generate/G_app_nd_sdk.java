/*
 * Builds a new nested configuration map on each createMap call. The top-level LinkedHashMap has
 * eight keys, and each key holds a small LinkedHashMap of string entries written by one private
 * fill method. Every inner map gets a "version" string and one or two class-name strings under
 * "react-class" and/or "js-class". createMap stores each inner map in the root before filling it,
 * and the fill method writes into that same instance in place. There are no fields, so separate
 * calls share no state.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

public class G_app_nd_sdk implements IJsonMapCreator {

    /**
     * Does no work at runtime because Boolean.FALSE unboxes to false, so one instance can serve
     * any number of createMap calls.
     */
    public G_app_nd_sdk() {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Map<String, Object> createMap() {
        // The stack tracks which map is being written. The root stays at the bottom, and each
        // inner map is pushed while it is filled and then popped, so peek() gives the root again
        // before the next key is put.
        final Stack<Object> stack = new Stack<>();
        // The capacity of 8 equals the number of top-level keys. It only sizes the table, so
        // adding a key here stays correct without changing it.
        final Map<String, Object> map = new LinkedHashMap<>(8);
        stack.push(map);
        ((Map<String, Object>)stack.peek()).put("imAppSettingFontSize", new LinkedHashMap<String,Object>(2));
        // get returns the inner map just put, so the fill call below writes into the instance
        // already stored in the root. Putting the same key twice would replace the earlier inner
        // map.
        stack.push(((Map<String, Object>)stack.peek()).get("imAppSettingFontSize"));
        this.fillImAppSettingFontSize((Map<String, Object>) stack.peek());
        // Without this pop, the next put would land inside the inner map instead of the root.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("ele-rn-common", new LinkedHashMap<String,Object>(2));
        stack.push(((Map<String, Object>)stack.peek()).get("ele-rn-common"));
        this.fillEleRnCommon((Map<String, Object>) stack.peek());
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("rn-common", new LinkedHashMap<String,Object>(3));
        stack.push(((Map<String, Object>)stack.peek()).get("rn-common"));
        this.fillRnCommon((Map<String, Object>) stack.peek());
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("org-jssdk", new LinkedHashMap<String,Object>(2));
        stack.push(((Map<String, Object>)stack.peek()).get("org-jssdk"));
        this.fillOrgJssdk((Map<String, Object>) stack.peek());
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("imJsModuleProvider", new LinkedHashMap<String,Object>(2));
        stack.push(((Map<String, Object>)stack.peek()).get("imJsModuleProvider"));
        this.fillImJsModuleProvider((Map<String, Object>) stack.peek());
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("cs-jssdk", new LinkedHashMap<String,Object>(3));
        stack.push(((Map<String, Object>)stack.peek()).get("cs-jssdk"));
        this.fillCsJssdk((Map<String, Object>) stack.peek());
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("uc-jssdk", new LinkedHashMap<String,Object>(2));
        stack.push(((Map<String, Object>)stack.peek()).get("uc-jssdk"));
        this.fillUcJssdk((Map<String, Object>) stack.peek());
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("downloader-jssdk", new LinkedHashMap<String,Object>(2));
        stack.push(((Map<String, Object>)stack.peek()).get("downloader-jssdk"));
        this.fillDownloaderJssdk((Map<String, Object>) stack.peek());
        stack.pop();
        // After eight push/pop pairs only the root is left, so peek returns the map created at the
        // start.
        return (Map<String, Object>)stack.peek();
    }

    /**
     * The version is stored as the String "1.0", not as a number.
     */
    private void fillImAppSettingFontSize(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        // The passed map is never popped. The local stack is dropped on return, and the entries
        // stay in the caller's map.
        stack.push(map);
        ((Map<String, Object>)stack.peek()).put("version", "1.0");
        ((Map<String, Object>)stack.peek()).put("js-class", "com.nd.appfont.component.im.js_module.GetCurFontInfosProvider");
    }

    private void fillEleRnCommon(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map<String, Object>)stack.peek()).put("version", "1.0");
        ((Map<String, Object>)stack.peek()).put("react-class", "com.nd.sdp.android.ele.rncommon.react.EleRnCommonProvider");
    }

    private void fillRnCommon(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map<String, Object>)stack.peek()).put("version", "1.0");
        ((Map<String, Object>)stack.peek()).put("react-class", "com.nd.sdp.android.rncommon.RnCommonProvider");
        ((Map<String, Object>)stack.peek()).put("js-class", "com.nd.sdp.android.rncommon.RnCommonJsSdkProvider");
    }

    private void fillOrgJssdk(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map<String, Object>)stack.peek()).put("version", "1.0");
        ((Map<String, Object>)stack.peek()).put("js-class", "com.nd.social3.org.internal.js.OrgJsInjectorProvider");
    }

    private void fillImJsModuleProvider(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map<String, Object>)stack.peek()).put("version", "1.0");
        ((Map<String, Object>)stack.peek()).put("js-class", "com.nd.module_im.appFactoryComponent.js_module.ImJsModuleProvider");
    }

    /**
     * Puts the same class name under both react-class and js-class.
     */
    private void fillCsJssdk(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map<String, Object>)stack.peek()).put("version", "1.0");
        ((Map<String, Object>)stack.peek()).put("react-class", "com.nd.sdp.cs.js.CsCommonJsInjectorProvider");
        ((Map<String, Object>)stack.peek()).put("js-class", "com.nd.sdp.cs.js.CsCommonJsInjectorProvider");
    }

    private void fillUcJssdk(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map<String, Object>)stack.peek()).put("version", "1.0");
        ((Map<String, Object>)stack.peek()).put("js-class", "com.nd.sdp.uc.js.UcJsInjectorProvider");
    }

    /**
     * This is the only inner map with version "0.1"; every other fill method here writes "1.0".
     */
    private void fillDownloaderJssdk(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        ((Map<String, Object>)stack.peek()).put("version", "0.1");
        ((Map<String, Object>)stack.peek()).put("js-class", "com.nd.sdp.android.common.downloader.jswrapper.DownloaderJsInjectorProvider");
    }
}
