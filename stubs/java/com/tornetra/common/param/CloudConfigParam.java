package com.tornetra.common.param;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** Stand-in for the mediation SDK's cloud-config request: the JSON body that asks for the app's ad config. */
public final class CloudConfigParam {
    private CloudConfigParam() {
    }

    public static String getPostBody(String appId, boolean testDevice, String channel, List<String> codeSeatIds) {
        JSONObject body = new JSONObject();
        try {
            body.put("appId", appId);
            body.put("testDevice", testDevice);
            body.put("channel", channel);
            JSONArray ids = new JSONArray();
            if (codeSeatIds != null) {
                for (String id : codeSeatIds) {
                    ids.put(id);
                }
            }
            body.put("codeSeatIds", ids);
        } catch (JSONException e) {
            // put() only throws for non-finite numbers; none are written
        }
        return body.toString();
    }
}
