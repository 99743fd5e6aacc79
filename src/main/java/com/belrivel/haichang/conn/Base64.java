/*
 * Parses the reply to an avatar upload (common/updateImg): the stored file's path (fileUrl) and
 * the server prefix it lives under (servletPath), both kept as sent. On failure it returns null
 * with TOAST set from resultMsg. The name is the app's own; callers write it fully qualified
 * beside android.util.Base64.
 */
package com.belrivel.haichang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("request")
public class Base64 extends BaseAsyPost<Base64.Info> {

    public Base64(String body, AsyCallBack<Info> back) {
        super(body, back);
    }

    public class Info {
        public String fileUrl;
        public String servletPath;
    }

    @Override
    protected Info parser(JSONObject t) {
        Info info = null;
        TOAST = t.optString("resultMsg");
        JSONObject result = t.optJSONObject("params");
        boolean success = t.optBoolean("success");
        if (success) {
            info = new Info();
            info.fileUrl = result.optString("fileUrl");
            info.servletPath = result.optString("servletPath");
        }
        return info;
    }
}
