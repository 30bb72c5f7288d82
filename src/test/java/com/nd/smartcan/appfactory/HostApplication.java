package com.nd.smartcan.appfactory;

import android.content.Intent;
import android.os.BatteryManager;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.nd.ele.android.live.ELiveComponent;

import org.robolectric.util.ReflectionHelpers;

/**
 * The app as Robolectric (its host here) runs it (robolectric.properties): Android 15's SDK
 * sandbox check, which Robolectric's package manager can't answer, is turned off, so that the tab
 * page's child activities (LocalActivityManager) start as they do on a device. As on a device, the
 * battery's sticky broadcast is there. Each test starts the app anew, but Robolectric keeps static
 * fields between tests, so the live component's once-a-process flag is cleared as a new process has it.
 */
public class HostApplication extends AppFactoryApplication {

    @Override
    public void onCreate() {
        // The real flags are wrapped, so only the sandbox flag is overridden.
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
        // This goes before super.onCreate, so code that reads the battery at start finds a level
        // of 80.
        sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80));
        // This is cleared before super.onCreate, so the live component initialises again in each
        // test.
        ReflectionHelpers.setStaticField(ELiveComponent.class, "sHasInit", false);
        super.onCreate();
    }
}
