package com.nd.sdp.android.mixgateway.gateway;

import com.nd.sdp.android.mixgateway.exeception.GatewayException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The gateway's answer to a batch: for each request, in order, its status and body.
 */
public class Result {

    private final JSONArray mResponses;

    private Result(JSONArray responses) {
        mResponses = responses;
    }

    /** Reads the gateway's answer, a JSON array of {"status": ..., "body": ...}. */
    public static Result loadFromString(String response) throws GatewayException {
        try {
            JSONArray responses = new JSONArray(response);
            // Checks up front that every entry is an object with an integer status, so getStatus
            // and getBody can later read without a JSONException.
            for (int i = 0; i < responses.length(); i++) {
                responses.getJSONObject(i).getInt("status");
            }
            return new Result(responses);
        } catch (JSONException | NullPointerException e) {
            throw new GatewayException("not a gateway answer: " + response, e);
        }
    }

    public int getCount() {
        return mResponses.length();
    }

    public int getStatus(int index) {
        return mResponses.optJSONObject(index).optInt("status");
    }

    public String getBody(int index) {
        JSONObject response = mResponses.optJSONObject(index);
        // A JSON null body reads as Java null rather than the text "null"; a missing body also
        // reads as null, since isNull counts an absent key.
        return response.isNull("body") ? null : response.optString("body");
    }
}
