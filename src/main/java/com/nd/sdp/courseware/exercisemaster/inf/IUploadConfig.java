package com.nd.sdp.courseware.exercisemaster.inf;

import com.nd.sdp.courseware.exerciseupload.inf.ICSConfig;

/**
 * Where the host wants answer resources uploaded.
 */
public interface IUploadConfig extends ICSConfig {
}
