/*
 * Parses a yes/no check reply: on success the boolean params.checked goes into Info, otherwise
 * null is returned.
 */
package com.belrivel.haichang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("request")
public class IsCorrect extends BaseAsyPost<IsCorrect.Info> {

    public IsCorrect(String body, AsyCallBack<Info> back) {
        super(body, back);
    }

    public class Info {
        public boolean checked;
    }
    @Override
    protected Info parser(JSONObject t) {
        Info info = null;
        TOAST = t.optString("resultMsg");
        JSONObject result = t.optJSONObject("params");
        boolean success = t.optBoolean("success");
        if (success) {
            info = new Info();
            // optBoolean gives false when checked is absent, so a successful reply without that
            // key reads as false.
            info.checked = result.optBoolean("checked");
        }
        return info;
    }
}
