/*
 * Parses the server reply for a request bound through HttpInlet into an Info holding a map address
 * and a longitude/latitude pair, all kept as strings. The reply's resultMsg always goes into
 * TOAST, and the fields are filled only when success is true.
 */
package com.belrivel.haichang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("request")
public class GetLineTile extends BaseAsyPost<GetLineTile.Info> {

    public GetLineTile(String body, AsyCallBack<Info> back) {
        super(body, back);
    }


    public class Info {
        public String mapUrl;
        public String lng;
        public String lat;
    }

    @Override
    protected Info parser(JSONObject t) {
        // Stays null unless the reply reports success, so a null result means failure.
        Info info = null;
        TOAST = t.optString("resultMsg");
        JSONObject result = t.optJSONObject("params");
        boolean success = t.optBoolean("success");
        if (success) {
            info = new Info();
            info.mapUrl = result.optString("mapUrl");
            info.lng = result.optString("lng");
            info.lat = result.optString("lat");
        }
        return info;
    }
}
