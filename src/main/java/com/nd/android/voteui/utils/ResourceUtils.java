/*
 * Looks up a string resource through the AppFactory application context.
 */
package com.nd.android.voteui.utils;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public class ResourceUtils {
    public static String getString(int resId) {
        // Any failure, such as a null context or an unknown id, returns null instead of throwing.
        try {
            Context context = AppFactory.instance().getApplicationContext();
            return context.getString(resId);
        }catch (Exception e){
            return null;
        }
    }
    public ResourceUtils(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
