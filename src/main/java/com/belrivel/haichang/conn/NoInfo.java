/*
 * Handles requests whose reply carries no payload worth keeping: it records resultMsg in TOAST and
 * returns a non-null object on success and null otherwise.
 */
package com.belrivel.haichang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("request")
public class NoInfo extends BaseAsyPost {

    public NoInfo(String body, AsyCallBack back) {
        super(body, back);
    }

    @Override
    protected Object parser(JSONObject t) {
        TOAST = t.optString("resultMsg");
        boolean success = t.optBoolean("success");
        return success ? "" : null;
    }
}
