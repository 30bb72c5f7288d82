package com.nd.smartcan.appfactory;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import org.robolectric.util.ReflectionHelpers;

/**
 * The app as Robolectric (its host here) runs it (robolectric.properties): Android 15's SDK
 * sandbox check, which Robolectric's package manager can't answer, is turned off, so that the tab
 * page's child activities (LocalActivityManager) start as they do on a device.
 */
public class HostApplication extends AppFactoryApplication {

    @Override
    public void onCreate() {
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
        super.onCreate();
    }
}
