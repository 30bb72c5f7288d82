// Stand-in for the maker's React Native wrapper: what a page gets injected, its JS SDKs by name.
package com.nd.android.react.wrapper;

import java.util.List;

public interface IInfoProvider {

    List<String> getJsSdkNames();
}
