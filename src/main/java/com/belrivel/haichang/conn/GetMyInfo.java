/*
 * Parses a profile reply into an Info of four strings (name, contact, headImg, servletPath) taken
 * directly from params. Nothing is combined, so headImg is stored without the servletPath prefix
 * that some other parsers here add. When success is false the method returns null, with TOAST
 * still set from resultMsg.
 */
package com.belrivel.haichang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("request")
public class GetMyInfo extends BaseAsyPost<GetMyInfo.Info> {

    public GetMyInfo(String body, AsyCallBack<Info> back) {
        super(body, back);
    }

    public class Info {
        public String name;
        public String contact;
        public String headImg;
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
            info.name = result.optString("name");
            info.contact = result.optString("contact");
            info.headImg = result.optString("headImg");
            info.servletPath = result.optString("servletPath");
        }
        return info;
    }
}
