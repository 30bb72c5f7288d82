package com.nd.sdp.android.module.cloudatlas.activity;

import android.app.Activity;
import android.os.Bundle;

import com.nd.app.factory.leadership.R;
import com.nd.cloudatlas.CollectedDataUploader;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The CloudAtlas component's test page (test_ca_activity): sends a test event the way the other
 * components do (the "appfactory_data_analytics_event" event), and has what was collected sent now.
 */
public class TestCaActivity extends Activity {

    private static final String TEST_EVENT_ID = "test_ca_event";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudatlas_test_ca);
        findViewById(R.id.cloudatlas_send_event).setOnClickListener(v -> sendEvent());
        // Lets the tester see collected data go out without waiting.
        findViewById(R.id.cloudatlas_upload_now).setOnClickListener(v -> CollectedDataUploader.uploadRightNow());
    }

    private void sendEvent() {
        // The same operate_name and operate_param map that other components send, so the test
        // event follows the path of a real one.
        MapScriptable<String, Object> param = new MapScriptable<String, Object>();
        param.put("operate_name", "onevent");
        param.put("operate_param", TEST_EVENT_ID);
        AppFactory.instance().triggerEvent(this, "appfactory_data_analytics_event", param);
    }
}
