package com.nd.smartcan.appfactory.keying;

/**
 * Values that components and the shell exchange.
 */
public class ProtocolConstant {

    /** The kind of a tab badge. */
    public enum TYPE_BADGET {
        /** The page has news: a dot, or the badge's text. */
        HAVE_MSG
    }
}
