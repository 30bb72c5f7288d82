package com.nd.sdp.courseware.exercisemaster.model;

/**
 * Where the exercise player's page comes from: env -1 is the online page at the host (with the
 * params as its query); any other env, the page in the app's assets (8: with page debugging off).
 */
public class ExerciseMasterEnvironment {

    private final int env;
    private final String host;
    private final String params;

    /**
     * Values are kept as given; nothing checks that a host is set when env is -1.
     */
    public ExerciseMasterEnvironment(int env, String host, String params) {
        this.env = env;
        this.host = host;
        this.params = params;
    }

    public int getEnv() {
        return env;
    }

    public String getHost() {
        return host;
    }

    public String getParams() {
        return params;
    }
}
