/*
 * Parses the reply after a wait-time update: on success the server's waitTime is read from params
 * as a string into Info, otherwise null is returned.
 */
package com.belrivel.haichang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("request")
public class SetWaitTime extends BaseAsyPost<SetWaitTime.Info> {

    public SetWaitTime(String body, AsyCallBack<Info> back) {
        super(body, back);
    }

    public class Info {
        public String waitTime;
    }

    @Override
    protected SetWaitTime.Info parser(JSONObject t) {
        SetWaitTime.Info info = null;
        // TOAST is set before the success check, so a failure message is still available when info
        // stays null.
        TOAST = t.optString("resultMsg");
        JSONObject result = t.optJSONObject("params");
        boolean success = t.optBoolean("success");
        if (success) {
            info = new SetWaitTime.Info();
            info.waitTime = result.optString("waitTime");
        }
        return info;
    }
}
