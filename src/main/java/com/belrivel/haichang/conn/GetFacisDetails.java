/*
 * Parses one facility's details (Parkinfo/faciInfo, sent with faciId): its texts, times, map
 * point, images joined with servletPath and its option groups. mapImgUrl stays relative; the
 * caller joins it with servletPath. When success is false the method returns null after TOAST is
 * set from resultMsg.
 */
package com.belrivel.haichang.conn;

import com.belrivel.haichang.bean.OptionBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the reply's success flag and, only when it is true, fills a new Info from params. Each
 * text field is kept as a string, each image is made into a full address, and the option groups
 * come from GetFaciOption.options. TOAST is assigned before the check, so the caller has the
 * server's message whether or not an Info comes back.
 */
@HttpInlet("request")
public class GetFacisDetails extends BaseAsyPost<GetFacisDetails.Info> {

    public GetFacisDetails(String body, AsyCallBack<Info> back) {
        super(body, back);
    }

    public static class Info {
        public String typeName;
        public String title;
        public String waitTime;     //"0" 为无需等待
        public String info;
        public String delFlag;      //"0" 为禁止
        public String faciInfos;    //HTML 介绍
        public String openTime;
        public String closeTime;
        public String content;
        public String mapLat;
        public String mapLng;
        public String servletPath;
        public String mapImgUrl;
        public List<String> imgs = new ArrayList<>();
        public List<OptionBean> optionBeens = new ArrayList<>();
    }

    @Override
    protected Info parser(JSONObject t) {
        Info info = null;
        TOAST = t.optString("resultMsg");
        JSONObject result = t.optJSONObject("params");
        // optBoolean gives false for an absent flag, so a reply without success also leaves info
        // null.
        if (t.optBoolean("success")) {
            info = new Info();
            // optString gives an empty string for a missing key, so absent fields arrive as ""
            // rather than null.
            info.typeName = result.optString("typeName");
            info.title = result.optString("title");
            info.waitTime = result.optString("waitTime");
            info.info = result.optString("info");
            info.delFlag = result.optString("delFlag");
            info.faciInfos = result.optString("faciInfos");
            info.openTime = result.optString("openTime");
            info.closeTime = result.optString("closeTime");
            info.content = result.optString("content");
            // Coordinates stay strings exactly as sent; no number parsing happens here.
            info.mapLat = result.optString("mapLat");
            info.mapLng = result.optString("mapLng");
            // Read before the image loop because each image path is prefixed with it.
            info.servletPath = result.optString("servletPath");
            info.mapImgUrl = result.optString("mapImgUrl");
            JSONArray imgs = result.optJSONArray("imgs");
            for (int j = 0; imgs != null && j < imgs.length(); j++) {
                // With servletPath "/files/" and entry "a.jpg" this gives "/files/a.jpg"; no
                // separator is added, so one of the two values must carry it.
                info.imgs.add(info.servletPath + imgs.optString(j));
            }
            // Uses the same group parser as the option list reply, so the groups arrive unticked
            // and an absent array gives an empty list.
            info.optionBeens = GetFaciOption.options(result.optJSONArray("options"));
        }
        return info;
    }
}
