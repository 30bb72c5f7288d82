package com.nd.social3.org.internal.http_dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Asks the org server for a snapshot of an org's database: the server files one and names it.
 */
public class GetFullDataDao {

    private final HttpDao mHttpDao;

    GetFullDataDao(HttpDao httpDao) {
        mHttpDao = httpDao;
    }

    Result get(long instId, long nodeId) throws DaoException {
        // Ids 3 and 7 give "/v1.0/instances/3/nodes/7/full_data".
        return HttpDao.pojo(mHttpDao.get("/v1.0/instances/" + instId + "/nodes/" + nodeId + "/full_data"),
                Result.class);
    }

    /** The filed snapshot: its id and the session that may download it. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Result {

        /**
         * Jackson sets these fields directly. A field missing from the answer stays null, and
         * other fields are ignored.
         */
        @JsonProperty("dentry_id")
        private String mDentryId;

        @JsonProperty("session")
        private String mSession;

        public String getDentryId() {
            return mDentryId;
        }

        public String getSession() {
            return mSession;
        }
    }
}
