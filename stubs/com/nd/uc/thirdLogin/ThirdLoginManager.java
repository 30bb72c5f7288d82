// Stand-in for the UC SDK's third-party sign-in manager: keeps the platforms' factories that the
// sign-in components register, in the order they came, for the login page's buttons.
package com.nd.uc.thirdLogin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ThirdLoginManager {

    private static final ThirdLoginManager sInstance = new ThirdLoginManager();

    private final Map<String, IThirdPlatformAuthFactory> mFactories = new LinkedHashMap<String, IThirdPlatformAuthFactory>();

    public static ThirdLoginManager getInstance() {
        return sInstance;
    }

    /** Registers the platform's factory, replacing an earlier one of the same platform. */
    public synchronized void setFactory(String platformType, IThirdPlatformAuthFactory factory) {
        mFactories.put(platformType, factory);
    }

    public synchronized List<IThirdPlatformAuthFactory> getFactories() {
        return new ArrayList<IThirdPlatformAuthFactory>(mFactories.values());
    }
}
