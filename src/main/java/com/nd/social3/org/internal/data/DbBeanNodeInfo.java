/*
 * Maps one node record between three forms: a JSON object read and written by Jackson, a row of
 * the ORMLite table node, and a plain Java object for callers. Jackson binds only the private
 * fields marked @JsonProperty, since getter and setter detection is turned off, and unknown JSON
 * keys are dropped. ORMLite stores only the fields marked @DatabaseField, so is_deleted travels in
 * JSON but has no column and stays 0 on a bean loaded from the database. The ext_info map lives in
 * one text column, converted to and from JSON by the persister nested in DbBeanUserInfo. Accessors
 * do no checks; updateExtInfo merges into the extension map while setExtInfo swaps it out.
 */
package com.nd.social3.org.internal.data;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * Node 数据-数据库Bean
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "node")
public class DbBeanNodeInfo {

    /********************************************************
     * 必须属性
     ********************************************************/

    //节点id
    @JsonProperty("node_id")
    @DatabaseField(columnName = "node_id", id = true, index = true)
    private long mNodeId;

    //节点所属实例id
    @JsonProperty("inst_id")
    @DatabaseField(columnName = "inst_id")
    private long mInstId;

    //父节点id
    @JsonProperty("parent_id")
    @DatabaseField(columnName = "parent_id")
    private long mParentId;

    //指向实体id
    @JsonProperty("obj_id")
    @DatabaseField(columnName = "obj_id")
    private long mObjId;

    //节点显示名称
    @JsonProperty("node_name")
    @DatabaseField(columnName = "node_name")
    private String mNodeName;

    //节点类型
    @JsonProperty("node_type")
    @DatabaseField(columnName = "node_type")
    private String mNodeType;
    /**
     * Kept as an int in both JSON and the table; the class gives its values no meaning and only
     * passes them through getIsOrg and setIsOrg.
     */
    @JsonProperty("is_org")
    @DatabaseField(columnName="is_org")
    private int isOrg;

    //节点名称别名
    @JsonProperty("node_alias")
    @DatabaseField(columnName = "node_alias")
    private String mNodeAlias;

    //名称简拼
    @JsonProperty("node_name_py")
    @DatabaseField(columnName = "node_name_py")
    private String mNodeNamePy;

    //名称全拼
    @JsonProperty("node_name_pinyin")
    @DatabaseField(columnName = "node_name_pinyin")
    private String mNodeNamePinyin;

    //节点同层序号
    @JsonProperty("seq")
    @DatabaseField(columnName = "seq")
    private String mSeq;

    //是否已经删除
    @JsonProperty("is_deleted")
    private int mIsDeleted;

    //更新时间
    @JsonProperty("update_time")
    @DatabaseField(columnName = "update_time")
    private long mUpdateTime;
    /**
     * Unlike most fields here it has a setter as well as a getter, so it can be filled in after
     * parsing; toString prints it, but not the fields below.
     */
    @JsonProperty("org_id")
    @DatabaseField(columnName="org_id")
    private long mOrgId;
    /**
     * child_user_update and child_node_update are plain int columns with a getter and setter each;
     * nothing in this class reads, checks or derives them.
     */
    @JsonProperty("child_user_update")
    @DatabaseField(columnName="child_user_update")
    private int childUserUpdate;
    @JsonProperty("child_node_update")
    @DatabaseField(columnName="child_node_update")
    private int childNodeUpdate;
    /**
     * Stored as a long column; no range is checked when it is set.
     */
    @JsonProperty("level")
    @DatabaseField(columnName="level")
    private long level;
    /********************************************************
     * 扩展属性
     ********************************************************/
    @JsonProperty("ext_info")
    @DatabaseField(columnName = "ext_info", persisterClass = DbBeanUserInfo.MapStringPersister.class)
    private Map<String, Object> extInfo = new HashMap<>();//节点扩展信息

    public DbBeanNodeInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getNodeId() {
        return mNodeId;
    }

    public long getInstId() {
        return mInstId;
    }

    public long getParentId() {
        return mParentId;
    }

    public long getObjId() {
        return mObjId;
    }

    public String getNodeName() {
        return mNodeName;
    }

    public String getNodeType() {
        return mNodeType;
    }

    public String getNodeAlias() {
        return mNodeAlias;
    }

    public String getNodeNamePy() {
        return mNodeNamePy;
    }

    public String getNodeNamePinyin() {
        return mNodeNamePinyin;
    }

    public String getSeq() {
        return mSeq;
    }

    public int getIsDeleted() {
        return mIsDeleted;
    }

    public long getUpdateTime() {
        return mUpdateTime;
    }

    public int getIsOrg(){return isOrg;}
    public long getOrgId() {
        return this.mOrgId;
    }
    public void setOrgId(long orgId){
        this.mOrgId = orgId;
    }
    public void setChildUserUpdate(int flag){
        this.childUserUpdate = flag;
    }
    public void setChildNodeUpdate(int flag){
        this.childNodeUpdate = flag;
    }
    public void setLevel(long level){
        this.level = level;
    }

    public int getChildUserUpdate() {
        return this.childUserUpdate;
    }

    public int getChildNodeUpdate() {
        return this.childNodeUpdate;
    }

    public long getLevel() {
        return this.level;
    }
    /********************************************************
     * 扩展属性
     ********************************************************/
    /**
     * 获取扩展属性
     *
     * @return
     */
    public Map<String, Object> getExtInfo() {
        // Returns the live map rather than a copy, so a caller that changes it changes what the
        // bean will persist. DbBeanUserInfo.getExtInfo goes through EntMapUtil instead.
        return extInfo;
    }

    /**
     * 更新扩展属性
     *
     * @param extInfo
     */
    public void updateExtInfo(Map<String, Object> extInfo) {
        // Null or empty input leaves the map as it is. Otherwise keys are merged and new values
        // win, e.g. {a=1, b=2} plus {b=3} gives {a=1, b=3}.
        if (extInfo == null || extInfo.isEmpty()) {
            return;
        }
        this.extInfo.putAll(extInfo);
    }

    /**
     * 设置节点ID
     *
     * @param nodeId
     */
    public void setNodeId(long nodeId) {
        // node_id is the table's primary key and is indexed, so changing it makes a later save
        // address a different row.
        mNodeId = nodeId;
    }

    /**
     * 设置InstId
     *
     * @param instId
     */
    public void setInstId(long instId) {
        mInstId = instId;
    }

    /**
     * 设置父节点ID
     *
     * @param parentId
     */
    public void setParentId(long parentId) {
        mParentId = parentId;
    }

    /**
     * 设置指向实体ID
     *
     * @param objId
     */
    public void setObjId(long objId) {
        mObjId = objId;
    }

    /**
     * 设置节点显示名称
     *
     * @param nodeName
     */
    public void setNodeName(String nodeName) {
        mNodeName = nodeName;
    }

    /**
     * 设置节点类型
     *
     * @param nodeType
     */
    public void setNodeType(String nodeType) {
        mNodeType = nodeType;
    }

    public void setIsOrg(int isOrg) {
        this.isOrg = isOrg;
    }

    /**
     * 设置节点名称别名
     *
     * @param nodeAlias
     */
    public void setNodeAlias(String nodeAlias) {
        mNodeAlias = nodeAlias;
    }

    /**
     * 设置名称简拼
     *
     * @param nodeNamePy
     */
    public void setNodeNamePy(String nodeNamePy) {
        mNodeNamePy = nodeNamePy;
    }

    /**
     * 设置名称全拼
     *
     * @param npdeNamePinyin
     */
    public void setNodeNamePinyin(String npdeNamePinyin) {
        mNodeNamePinyin = npdeNamePinyin;
    }

    /**
     * 设置节点同层序号
     *
     * @param seq
     */
    public void setSeq(String seq) {
        mSeq = seq;
    }

    /**
     * 设置扩展属性
     *
     * @param extInfo
     */
    public void setExtInfo(Map<String, Object> extInfo) {
        // Keeps the caller's map object itself, so later updateExtInfo calls write into that same
        // map.
        this.extInfo = extInfo;
    }

    /**
     * 设置更新时间
     *
     * @param updateTime
     */
    public void setUpdateTime(long updateTime) {
        mUpdateTime = updateTime;
    }

    @Override
    public String toString() {
        // Prints only the core fields; isOrg, the child update flags, level and extInfo are left
        // out, and the node type appears under the label mTypeCode.
        return "DbBeanNodeInfo{" +
                "mNodeId=" + mNodeId +
                ", mInstId=" + mInstId +
                ", mParentId=" + mParentId +
                ", mObjId=" + mObjId +
                ", mNodeName='" + mNodeName + '\'' +
                ", mNodeAlias='" + mNodeAlias + '\'' +
                ", mTypeCode='" + mNodeType + '\'' +
                ", mNodeNamePy='" + mNodeNamePy + '\'' +
                ", mNodeNamePinyin='" + mNodeNamePinyin + '\'' +
                ", mSeq='" + mSeq + '\'' +
                ", mIsDeleted=" + mIsDeleted +
                ", mUpdateTime='" + mUpdateTime + '\'' +
                ", mOrgId='" + mOrgId + '\'' +
                '}';
    }
}
