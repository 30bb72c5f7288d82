/*
 * Maps a node to and from JSON through its fields alone. Getter, is-getter and setter detection
 * are off, so the @JsonProperty names on the fields are the whole JSON form; unknown properties
 * are skipped when reading. The getters serve Java callers only. toString hands the node to
 * Util.toJsonString, so it prints that JSON form.
 */
package com.nd.social3.org.internal.bean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.internal.utils.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * A node as the org server and the local database hold it; JSON names as in DbBeanNodeInfo, so
 * that DbUtil carries every field across.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class NodeInfoInternal implements NodeInfo {

    @JsonProperty("node_id")
    private long mNodeId;

    @JsonProperty("inst_id")
    private long mInstId;

    @JsonProperty("parent_id")
    private long mParentId;

    @JsonProperty("obj_id")
    private long mObjId;

    @JsonProperty("node_name")
    private String mNodeName;

    @JsonProperty("node_type")
    private String mNodeType;

    @JsonProperty("is_org")
    private int mIsOrg;

    @JsonProperty("node_alias")
    private String mNodeAlias;

    @JsonProperty("node_name_py")
    private String mNodeNamePy;

    @JsonProperty("node_name_pinyin")
    private String mNodeNamePinyin;

    @JsonProperty("seq")
    private String mSeq;

    @JsonProperty("is_deleted")
    private int mIsDeleted;

    @JsonProperty("update_time")
    private long mUpdateTime;

    @JsonProperty("org_id")
    private long mOrgId;

    @JsonProperty("level")
    private long mLevel;

    /**
     * The field starts as an empty map, but JSON whose ext_info is null sets it to null, a case
     * getExtInfo passes on as is.
     */
    @JsonProperty("ext_info")
    private Map<String, Object> mExtInfo = new HashMap<>();

    @Override
    public long getNodeId() {
        return mNodeId;
    }

    @Override
    public String getNodeName() {
        return mNodeName;
    }

    public int getIsOrg() {
        return mIsOrg;
    }

    public long getOrgId() {
        return mOrgId;
    }

    public void setOrgId(long orgId) {
        mOrgId = orgId;
    }

    public void setLevel(long level) {
        mLevel = level;
    }

    /**
     * The live map is returned, not a copy, so a caller's changes show up in this node and its
     * JSON.
     */
    public Map<String, Object> getExtInfo() {
        return mExtInfo;
    }

    /** Merges the entries in, replacing those of the same key. */
    public void updateExtInfo(Map<String, Object> extInfo) {
        // A null argument leaves the map as it is.
        if (extInfo != null) {
            // The map is recreated when reading JSON left it null, so the merge cannot fail; for
            // example, {a:1} merged with {a:2, b:3} becomes {a:2, b:3}.
            if (mExtInfo == null) {
                mExtInfo = new HashMap<>();
            }
            mExtInfo.putAll(extInfo);
        }
    }

    @Override
    public String toString() {
        return Util.toJsonString(this);
    }
}
