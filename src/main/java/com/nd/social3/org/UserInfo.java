package com.nd.social3.org;

import java.util.Map;

/**
 * A member of the org.
 */
public interface UserInfo {

    long getUid();

    String getRealName();

    String getNickName();

    /** 1: male, 2: female, 0: unknown. */
    int getGender();

    /**
     * In UserInfoInternal this is the live map, not a copy.
     */
    Map<String, Object> getExtInfo();
}
