// Stand-in for the smartcan REST layer's log handler: hands warnings to the commons logger.
package com.nd.smartcan.core.restful;

import com.nd.smartcan.commons.util.logger.Logger;

public class LogHandler {

    public static void w(String tag, String msg) {
        Logger.w(tag, msg);
    }
}
