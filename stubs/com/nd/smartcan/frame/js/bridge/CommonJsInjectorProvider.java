// Stand-in for the smartcan frame's JS SDK injector: what a JS SDK injects into a script page. No SDK
// of this app has one in this build.
package com.nd.smartcan.frame.js.bridge;

public interface CommonJsInjectorProvider {
}
