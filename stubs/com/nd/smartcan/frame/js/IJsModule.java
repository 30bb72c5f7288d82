// Stand-in for the smartcan frame's JS module interface: a native object that a web page's scripts
// reach under its entry name.
package com.nd.smartcan.frame.js;

public interface IJsModule {

    String getEntryName();
}
