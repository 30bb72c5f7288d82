// Stand-in for the maker's social content-service (CS) helper: where an upload goes, the CS
// service and the path in it.
package com.nd.social3.cshelper;

public interface IGetProperty {

    String getServiceName();

    String getPath();
}
