/*
 * Builds a request body for the park server: the module, the method, the caller's login token
 * (uid) and the parameters, as one JSON object.
 */
package com.belrivel.haichang.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class JsonBaseUtil {

    public static String getBodys(String module, String method, String uid, Map<String, String> params) {
        try {
            JSONObject body = new JSONObject();
            body.put("module", module);
            body.put("method", method);
            body.put("uid", uid == null ? "" : uid);
            body.put("params", new JSONObject(params == null ? new java.util.HashMap<>() : params));
            return body.toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
