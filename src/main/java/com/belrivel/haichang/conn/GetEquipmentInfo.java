/*
 * Parses one facility's settings for the park worker (workerinfo/faciInfo): the wait time, the
 * text shown to visitors and the on/off flag ("1" on), as strings. A JSON null wait time comes
 * through optString as "null", which the screen treats as 0. Returns null when success is false.
 */
package com.belrivel.haichang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("request")
public class GetEquipmentInfo extends BaseAsyPost<GetEquipmentInfo.Info> {

    public GetEquipmentInfo(String body, AsyCallBack<Info> back) {
        super(body, back);
    }

    public class Info {
        public String waitTime;
        public String showInfo;
        public String delFlag;
    }

    @Override
    protected Info parser(JSONObject t) {
        Info info = null;
        TOAST = t.optString("resultMsg");
        JSONObject result = t.optJSONObject("params");
        boolean success = t.optBoolean("success");
        if (success) {
            info = new Info();
            info.waitTime = result.optString("waitTime");
            info.showInfo = result.optString("showInfo");
            info.delFlag = result.optString("delFlag");
        }
        return info;
    }
}
