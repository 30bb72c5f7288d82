/*
 * Holds one authorization string that Jackson reads from a JSON authorization key into the private
 * field, since no setter exists.
 */
package com.nd.ele.android.live.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class AuthorizationInfo {
    @JsonProperty(value = "authorization")
    private String authorization;

    public AuthorizationInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAuthorization() {
        return authorization;
    }
}
