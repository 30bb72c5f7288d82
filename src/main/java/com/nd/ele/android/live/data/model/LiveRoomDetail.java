/*
 * This is a read-only detail of one live room, decoded by Jackson from JSON. Each private field is
 * bound by its @JsonProperty key because there are no setters. It carries most of LecturerRoom's
 * keys plus tenant_id, but lacks source_name and project_id, so neither class holds every value of
 * the other. Absent keys leave primitives at 0 or false and references null.
 */
package com.nd.ele.android.live.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

public class LiveRoomDetail {


    @JsonProperty(value = "id")
    private String id;
    @JsonProperty(value = "provider_code")
    private String providerCode;
    /**
     * An absent status key leaves 0; this class declares no named status values of its own.
     */
    @JsonProperty(value = "status")
    private int status;
    @JsonProperty(value = "name")
    private String name;
    /**
     * Times stay as raw JSON text, unparsed.
     */
    @JsonProperty(value = "start_time")
    private String startTime;
    @JsonProperty(value = "end_time")
    private String endTime;
    /**
     * An absent provide_record key leaves 0.
     */
    @JsonProperty(value = "provide_record")
    private int provideRecord;
    @JsonProperty(value = "cover_url")
    private String converUrl;
    @JsonProperty(value = "custom_type")
    private String customType;
    @JsonProperty(value = "custom_id")
    private String customId;
    /**
     * Both config maps hold Jackson's untyped decoding of nested JSON, so values may be maps,
     * lists, strings, numbers or booleans.
     */
    @JsonProperty(value = "record_config")
    private Map<String, Object> recordConfig;
    @JsonProperty(value = "provider_extend_config")
    private Map<String, Object> providerExtendConfig;
    @JsonProperty(value = "create_time")
    private String createTime;
    /**
     * A long here, while update_user_id is kept as a String.
     */
    @JsonProperty(value = "create_user_id")
    private long createUserId;
    @JsonProperty(value = "update_time")
    private String updateTime;
    @JsonProperty(value = "update_user_id")
    private String updateUserId;
    @JsonProperty(value = "tenant_id")
    private String tenantId;
    @JsonProperty(value = "cover_id")
    private String coverId;
    @JsonProperty(value = "enabled")
    private boolean enabled;
    @JsonProperty(value = "context_id")
    private String contextId;

    public LiveRoomDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the stored map itself, so changes made by a caller show up in this object.
     */
    public Map<String, Object> getRecordConfig() {
        return recordConfig;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getConverUrl() {
        return converUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getTenantId() {
        return tenantId;
    }

    public long getCreateUserId() {
        return createUserId;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public int getProvideRecord() {
        return provideRecord;
    }

    public String getCustomId() {
        return customId;
    }

    public String getId() {
        return id;
    }

    public String getCustomType() {
        return customType;
    }

    public String getContextId() {
        return contextId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getName() {
        return name;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getCoverId() {
        return coverId;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public Map<String, Object> getProviderExtendConfig() {
        return providerExtendConfig;
    }
}
