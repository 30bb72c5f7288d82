package com.nd.sdp.android.uc.client;

import com.nd.uc.ucsdkadapter.UCManager;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit.client.Request;
import retrofit.client.UrlConnectionClient;

/**
 * The Retrofit 1 client of the services that know the app's users: each request carries the
 * signed-in user in its MAC authorization header (the account stand-in holds no token, so the
 * user id stands in its place).
 */
public class UcClient extends UrlConnectionClient {

    @Override
    protected HttpURLConnection openConnection(Request request) throws IOException {
        // The connection comes from the base client, and the header is set on it before anything
        // is sent.
        HttpURLConnection connection = super.openConnection(request);
        long uid = UCManager.getInstance().getCurrentUserId();
        // A user id of zero means nobody is signed in, and then no Authorization header is set.
        if (uid != 0) {
            connection.setRequestProperty("Authorization", "MAC id=\"" + uid + "\"");
        }
        return connection;
    }
}
