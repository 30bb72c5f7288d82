// Stand-in for the smartcan data command: fetches data and tells the listener (of the cached and
// of the server's data).
package com.nd.smartcan.frame.command;

import java.util.Map;

public abstract class RetrieveDataCommand<L> {

    public abstract void retrieveData(L listener, Map<String, Object> args, boolean notifyMode);
}
