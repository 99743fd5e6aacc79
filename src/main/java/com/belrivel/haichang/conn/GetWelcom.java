/*
 * Parses a startup reply into an Info with an isShow flag, kept as the raw string, and the startMv
 * path, or returns null when success is false.
 */
package com.belrivel.haichang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("request")
public class GetWelcom extends BaseAsyPost<GetWelcom.Info> {

    public GetWelcom(String body, AsyCallBack<Info> back) {
        super(body, back);
    }

    public class Info {
        public String isShow;
        public String startMv;
    }

    @Override
    protected Info parser(JSONObject t) {
        Info info = null;
        TOAST = t.optString("resultMsg");
        JSONObject result = t.optJSONObject("params");
        boolean success = t.optBoolean("success");
        if (success) {
            info = new Info();
            info.isShow = result.optString("isShow");
            // startMv is returned already joined to servletPath, so servletPath "m/" and startMv
            // "s" give "m/s"; no video leaves it empty.
            info.startMv = result.optString("startMv").isEmpty() ? "" : result.optString("servletPath") + result.optString("startMv");
        }
        return info;
    }
}
