// Stand-in for the Content Service's token, as a token server answers it; the local store that
// stands in for the service reads nothing from it.
package com.nd.smartcan.content.base.authorize;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TokenInfo {
}
