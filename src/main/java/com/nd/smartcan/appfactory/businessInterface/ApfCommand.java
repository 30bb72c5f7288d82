package com.nd.smartcan.appfactory.businessInterface;

/**
 * Work kept for later, such as a page request that waits for the user to sign in.
 */
public interface ApfCommand {

    /**
     * The result is a boxed Boolean, so an implementation may return null as well.
     */
    Boolean execute() throws Exception;
}
