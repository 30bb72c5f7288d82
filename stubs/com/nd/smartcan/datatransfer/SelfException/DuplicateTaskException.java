// Stand-in for the smartcan data transfer's error for a transfer that is already running: the
// Content Service client refuses a second download of a file to the same place.
package com.nd.smartcan.datatransfer.SelfException;

public class DuplicateTaskException extends Exception {

    public DuplicateTaskException(String message) {
        super(message);
    }
}
