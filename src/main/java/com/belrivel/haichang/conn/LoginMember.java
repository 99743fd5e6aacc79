/*
 * Parses a login reply into the token and uniqueId strings found under params, or returns null
 * when success is false. The reply's resultMsg is always copied into TOAST first.
 */
package com.belrivel.haichang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("request")
public class LoginMember extends BaseAsyPost<LoginMember.Info> {

    public LoginMember(String body, AsyCallBack<Info> back) {
        super(body, back);
    }


    public class Info {
        /**
         * Read with optString, so an absent token arrives as an empty string rather than null.
         */
        public String token;
        public String uniqueId;
    }
    @Override
    protected Info parser(JSONObject t) {
        Info info = null;
        TOAST = t.optString("resultMsg");
        JSONObject result = t.optJSONObject("params");
        boolean success = t.optBoolean("success");
        if (success) {
            info = new Info();
            info.token = result.optString("token");
            info.uniqueId = result.optString("uniqueId");
        }
        return info;
    }
}
