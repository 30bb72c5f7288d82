package com.nd.ele.android.live.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The answer of the authority service's K-value lookup; no field of it is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveKInfo {
}
