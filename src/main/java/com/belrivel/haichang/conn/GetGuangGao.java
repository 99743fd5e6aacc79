/*
 * Parses the ad reply (Parkinfo/ad) into the ad image's full URL, params.ads prefixed with
 * params.servletPath. A reply without an image, like one with success false, gives null, so no ad
 * is shown.
 */
package com.belrivel.haichang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("request")
public class GetGuangGao extends BaseAsyPost<GetGuangGao.Info> {

    public GetGuangGao(String body, AsyCallBack<Info> back) {
        super(body, back);
    }

    public class Info {
        public String ads;
    }

    @Override
    protected Info parser(JSONObject t) {
        Info info = null;
        TOAST = t.optString("resultMsg");
        JSONObject result = t.optJSONObject("params");
        if (t.optBoolean("success") && !result.optString("ads").isEmpty()) {
            info = new Info();
            info.ads = result.optString("servletPath") + result.optString("ads");
        }
        return info;
    }
}
