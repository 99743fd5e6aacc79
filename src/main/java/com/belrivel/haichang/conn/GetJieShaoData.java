/*
 * Parses the park intro reply (Parkinfo/info, the reply GetZoneInfo reads) into the opening and
 * closing times, the intro text and the banner images, each image path prefixed with
 * params.servletPath. When success is false the method returns null, with TOAST still taken from
 * resultMsg.
 */
package com.belrivel.haichang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("request")
public class GetJieShaoData extends BaseAsyPost<GetJieShaoData.Info> {

    public GetJieShaoData(String paserK, AsyCallBack<Info> back) {
        super(paserK, back);
    }

    public class Info {
        public String openTime;
        public String closeTime;
        public String info;
        public List<String> imgs = new ArrayList<>();
    }

    @Override
    protected Info parser(JSONObject t) {
        Info info = null;
        TOAST = t.optString("resultMsg");
        JSONObject result = t.optJSONObject("params");
        if (t.optBoolean("success")) {
            info = new Info();
            info.openTime = result.optString("openTime");
            info.closeTime = result.optString("closeTime");
            info.info = result.optString("info");
            String servletPath = result.optString("servletPath");
            JSONArray imgs = result.optJSONArray("imgs");
            for (int j = 0; imgs != null && j < imgs.length(); j++) {
                info.imgs.add(servletPath + imgs.optString(j));
            }
        }
        return info;
    }
}
