/*
 * Parses a verification-code reply: on success the code is read as a string from params.verCode
 * into Info, otherwise null is returned. resultMsg goes into TOAST whether or not the request
 * succeeded.
 */
package com.belrivel.haichang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("request")
public class GetVerCode extends BaseAsyPost<GetVerCode.Info> {

    public GetVerCode(String body, AsyCallBack<Info> back) {
        super(body, back);
    }


    public class Info {
        public String verCode;
    }
    @Override
    protected Info parser(JSONObject t) {
        Info info = null;
        TOAST = t.optString("resultMsg");
        JSONObject result = t.optJSONObject("params");
        boolean success = t.optBoolean("success");
        if (success) {
            info = new Info();
            info.verCode = result.optString("verCode");
        }
        return info;
    }
}
