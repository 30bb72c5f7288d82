package com.nd.social3.org.internal.data;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A user's membership of a node (the user's "node_items"), one row per user and node.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "node_user")
public class DbBeanNodeUser {

    /** Read and written through getId/setId: a new membership is keyed by its user and node. */
    @DatabaseField(columnName = "id", id = true, useGetSet = true)
    private String id;

    @JsonProperty("node_id")
    @DatabaseField(columnName = "node_id", index = true)
    private long mNodeId;

    @JsonProperty("user_id")
    @DatabaseField(columnName = "user_id", index = true)
    private long mUid;

    @JsonProperty("user_seq")
    @DatabaseField(columnName = "user_seq")
    private long mUserSeq;

    /**
     * ORMLite reads the key through this getter. Until an id is set, user 7 in node 42 is keyed
     * "7_42". The id is not in the JSON, since it lacks JsonProperty.
     */
    public String getId() {
        return id != null ? id : mUid + "_" + mNodeId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getNodeId() {
        return mNodeId;
    }

    public long getUid() {
        return mUid;
    }

    public void setUid(long uid) {
        // Also changes the derived key while no id has been set.
        mUid = uid;
    }
}
