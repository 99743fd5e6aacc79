/*
 * Parses a zone-detail reply into opening and closing times, descriptive text, a base path and a
 * list of image paths. Each image path from params.imgs is prefixed with params.servletPath. When
 * success is false the method returns null, with TOAST still taken from resultMsg.
 */
package com.belrivel.haichang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("request")
public class GetZoneInfo extends BaseAsyPost<GetZoneInfo.Info> {

    public GetZoneInfo(String body, AsyCallBack<Info> back) {
        super(body, back);
    }

    public class Info {
        public String openTime;
        public String closeTime;
        public String info;
        public String servletPath;
        /**
         * Holds full image paths, and stays empty when imgs is missing or has no elements.
         */
        public List<String> imgs = new ArrayList<>();
        public String masInfo;
    }

    @Override
    protected Info parser(JSONObject t) {
        Info info = null;
        TOAST = t.optString("resultMsg");
        JSONObject result = t.optJSONObject("params");
        boolean success = t.optBoolean("success");
        if (success) {
            info = new Info();
            info.openTime = result.optString("openTime");
            info.closeTime = result.optString("closeTime");
            info.info = result.optString("info");
            info.servletPath = result.optString("servletPath");
            info.masInfo = result.optString("masInfo");
            JSONArray imgs = result.optJSONArray("imgs");
            if (null != imgs && imgs.length() > 0) {
                for (int j = 0; j < imgs.length(); j++) {
                    // Relies on info.servletPath having been set above; if that assignment came
                    // after the loop, each path would start with the text "null".
                    info.imgs.add(info.servletPath + imgs.optString(j));
                }
            }
        }
        return info;
    }
}
