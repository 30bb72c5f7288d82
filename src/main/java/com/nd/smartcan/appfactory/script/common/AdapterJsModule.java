package com.nd.smartcan.appfactory.script.common;

import com.nd.smartcan.frame.js.IJsModule;

/**
 * A JS module that stands for another object: the web containers offer that object to pages under
 * this module's entry name.
 */
public class AdapterJsModule implements IJsModule {

    private final String mEntryName;
    private final Object mModule;

    public AdapterJsModule(String entryName, Object module) {
        mEntryName = entryName;
        mModule = module;
    }

    @Override
    public String getEntryName() {
        return mEntryName;
    }

    /**
     * The object offered under getEntryName(). It need not be an IJsModule itself.
     */
    public Object getWantRegisterModule() {
        return mModule;
    }
}
