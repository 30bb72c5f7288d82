package com.nd.cloudatlas.data;

/**
 * The SDK's configuration as the config server gives it (a JSON object, kept as text).
 */
public class ServeConfig {

    private final String mJson;

    public ServeConfig(String json) {
        mJson = json;
    }

    @Override
    public String toString() {
        // The text exactly as given, null included; persistServeConfig stores this.
        return mJson;
    }
}
