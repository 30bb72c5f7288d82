package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import android.os.AsyncTask;

import com.nd.android.exception.ExceptionReporter;
import com.nd.android.exception.ExceptionUploader;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * AppFactory's start-up of the exception reporter, the one caller that the reporter lets set its
 * host and its uploads off Wi-Fi. Settings: service "com.nd.android.exception", "host" (the report
 * server; the reporter is on when it is set) and "enable_no_wifi".
 */
public class ApfInitializeImp {

    private static final String EXCEPTION_SERVICE = "com.nd.android.exception";

    public void initExceptionReporter() {
        IConfigBean service = AppFactory.instance().getConfigManager().getServiceBean(EXCEPTION_SERVICE);
        String host = service == null ? null : service.getProperty("host", null);
        // A missing or empty host turns the reporter off. setHost and setEnableNoWifi still run,
        // with null and false when the service has no settings.
        ExceptionReporter.setEnabled(host != null && !host.isEmpty());
        ExceptionReporter.setHost(this, host);
        ExceptionReporter.setEnableNoWifi(this, service != null && service.getPropertyBool("enable_no_wifi", false));
        // Uploads run one at a time on AsyncTask's serial executor.
        ExceptionUploader.startUploadService(AsyncTask.SERIAL_EXECUTOR);
    }
}
