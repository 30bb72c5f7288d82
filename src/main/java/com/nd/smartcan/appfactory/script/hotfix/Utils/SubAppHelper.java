package com.nd.smartcan.appfactory.script.hotfix.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;

import com.nd.smartcan.appfactory.script.hotfix.service.LightUpdateService;

/**
 * Asks for the sub app (light component) that holds a page which is not on the device.
 */
public class SubAppHelper {

    /**
     * Binds the update service to download the sub app of the page's address; the connection gets
     * the service, which tells its callback how the download went. False when it could not be
     * asked.
     */
    public static boolean querySubApp(Context context, String protocolUrl, ServiceConnection connection, int type) {
        // The address goes in as the intent's data, where onBind reads it. The type defaults there
        // to 1.
        Intent intent = new Intent(context, LightUpdateService.class).setData(Uri.parse(protocolUrl))
                .putExtra(LightUpdateService.EXTRA_TYPE, type);
        // BIND_AUTO_CREATE starts the service if needed. False means the system could not bind it.
        return context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }
}
