/*
 * This is a read-only view of one lecturer live room, decoded by Jackson from a JSON object. Each
 * private field is bound by its @JsonProperty key because the class has no setters. Absent keys
 * leave primitives at 0 or false and references at null. Two source-only marker annotations sit
 * beside int constants for status and recording.
 */
package com.nd.ele.android.live.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

public class LecturerRoom {
    @JsonProperty("id")
    private String id;

    @JsonProperty("source_name")
    private String sourceName;

    @JsonProperty("provider_code")
    private String providerCode;

    /**
     * An absent status key leaves 0, the same value as STATUS_NOT_STARTED.
     */
    @JsonProperty("status")
    private int status;

    @JsonProperty("name")
    private String name;

    @JsonProperty("context_id")
    private String contextId;

    /**
     * Times stay as the raw JSON text, unparsed, so callers interpret the format themselves.
     */
    @JsonProperty("start_time")
    private String startTime;

    @JsonProperty("end_time")
    private String endTime;

    @JsonProperty("provide_record")
    private int provideRecord;

    @JsonProperty("cover_url")
    private String converUrl;

    @JsonProperty("custom_type")
    private String customType;

    @JsonProperty("custom_id")
    private String customId;

    /**
     * Nested JSON inside this value decodes through Jackson's untyped mapping, so values may be
     * maps, lists, strings, numbers or booleans, and callers must cast them.
     */
    @JsonProperty("record_config")
    private Map<String, Object> recordConfig;

    @JsonProperty("create_time")
    private String createTime;

    /**
     * The creator id is a long while updateUserId is a String, so the two ids cannot be compared
     * directly.
     */
    @JsonProperty("create_user_id")
    private long createUserId;

    @JsonProperty("update_time")
    private String updateTime;

    @JsonProperty("update_user_id")
    private String updateUserId;

    @JsonProperty("cover_id")
    private String coverId;

    @JsonProperty("enabled")
    private boolean enabled;

    @JsonProperty("project_id")
    private long projectId;

    @JsonProperty("provider_extend_config")
    private Map<String, Object> providerExtendConfig;

    public LecturerRoom() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getCreateUserId() {
        return createUserId;
    }


    public String getConverUrl() {
        return converUrl;
    }

    public String getCreateTime() {
        return createTime;
    }


    public String getCustomType() {
        return customType;
    }

    public String getCustomId() {
        return customId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCoverId() {
        return coverId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public int getProvideRecord() {
        return provideRecord;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getName() {
        return name;
    }

    public String getContextId() {
        return contextId;
    }

    public String getId() {
        return id;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public String getSourceName() {
        return sourceName;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns the stored map itself, so changes made by a caller show up in this room.
     */
    public Map<String, Object> getRecordConfig() {
        return recordConfig;
    }

    public Map<String, Object> getProviderExtendConfig() {
        return providerExtendConfig;
    }

    /**
     * Source retention means the compiler drops this annotation, so it only documents intent and
     * costs nothing at runtime; it has no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface STATUS {
    }

    public static final int STATUS_NOT_STARTED = 0;
    public static final int STATUS_LIVING = 1;
    public static final int STATUS_ENDED = 2;


    @Retention(RetentionPolicy.SOURCE)
    public @interface Record {
    }

    /**
     * An absent provide_record key leaves provideRecord at 0, equal to RECORD_NO.
     */
    public static final int RECORD_NO = 0;
    public static final int RECORD_PREPARE = 1;
    public static final int RECORD_READY = 2;
}
