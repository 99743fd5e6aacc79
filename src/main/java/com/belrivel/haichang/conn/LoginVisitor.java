/*
 * Parses the reply to a visitor login the same way LoginMember does: token and uniqueId from
 * params on success, null otherwise, and TOAST from resultMsg in both cases.
 */
package com.belrivel.haichang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("request")
public class LoginVisitor extends BaseAsyPost<LoginVisitor.Info> {

    public LoginVisitor(String body, AsyCallBack<Info> back) {
        super(body, back);
    }


    public class Info {
        /**
         * An absent key comes back as an empty string through optString.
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
