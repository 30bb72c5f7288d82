// Stand-in for the Content Service's session source: the caller's upload session.
package com.nd.smartcan.content.base.authorize;

import java.util.UUID;

public interface IGetSession {

    UUID getSession();
}
