package com.nd.android.voteui.module.collect;

/**
 * The resource whose favourite state is looked up: the service namespace and the resource's id.
 */
public class GetCollectRequest {

    private String namespace;
    private String uuid;

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
