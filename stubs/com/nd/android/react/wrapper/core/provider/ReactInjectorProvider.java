// Stand-in for the maker's React Native wrapper: what a JS SDK injects into a React page (its native
// modules). No SDK of this app has one in this build.
package com.nd.android.react.wrapper.core.provider;

public interface ReactInjectorProvider {
}
