package com.nd.sdp.courseware.exerciseupload.inf;

import com.nd.smartcan.content.base.authorize.IGetSession;

/**
 * Where answer resources go in the Content Service: the service, the folder and the session.
 */
public interface ICSConfig {

    /**
     * The Content Service the files go to and the download addresses come from.
     */
    String getServiceName();

    /**
     * The folder in that service that the files are put in.
     */
    String getRemotePath();

    /** The upload session; null for the service's own. */
    IGetSession getSession();
}
