/*
 * Carries the fields of a token request and is serialized by Jackson. Its JSON names are "params",
 * "path", "scope", "dentry_id", "token_type" and "id". An instance is filled either through the
 * no-argument constructor and setters, which is the form Jackson needs, or through the nested
 * Builder, whose fluent setters collect values until build copies them into a new body.
 */
package com.nd.module_collections.sdk.token;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RequestTokenBody {

    @JsonProperty("params")
    private String params;

    @JsonProperty("path")
    private String path;

    @JsonProperty("scope")
    private String scope;

    @JsonProperty("dentry_id")
    private String dentryId;

    @JsonProperty("token_type")
    private String tokenType;

    @JsonProperty("id")
    private String id;


    /**
     * Jackson's default binding needs this no-argument constructor. All fields start as null.
     */
    public RequestTokenBody() {
    }

    /**
     * Copies all six builder fields once, so changing the builder afterwards does not alter a body
     * that was already built. Fields never set on the builder stay null.
     */
    public RequestTokenBody(Builder builder) {
        this.scope = builder.scope;
        this.tokenType = builder.tokenType;
        this.path = builder.path;
        this.dentryId = builder.dentryId;
        this.params = builder.params;
        this.id = builder.id;
    }

    public String getDentryId() {
        return dentryId;
    }

    public String getId() {
        return id;
    }

    public String getParams() {
        return params;
    }

    public String getPath() {
        return path;
    }

    public String getScope() {
        return scope;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    /**
     * The fields are package-private so the RequestTokenBody constructor can read them directly.
     * Each setter returns this for chaining, for example new
     * Builder().dentryId(d).tokenType(t).build().
     */
    public static class Builder {
        String path;
        String dentryId;
        String params;
        String tokenType;
        String scope;
        String id;

        public Builder() {
        }

        /**
         * Each call makes a separate body, so one builder can produce several bodies with the same
         * values.
         */
        public RequestTokenBody build() {
            return new RequestTokenBody(this);
        }

        public Builder dentryId(String dentryId) {
            this.dentryId = dentryId;
            return this;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder params(String params) {
            this.params = params;
            return this;
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder scope(String scope) {
            this.scope = scope;
            return this;
        }

        public Builder tokenType(String tokenType) {
            this.tokenType = tokenType;
            return this;
        }
    }
}
