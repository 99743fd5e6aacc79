/*
 * Parses the reply to saving a facility's settings (workerinfo/faciSet). Nothing in it is read, so
 * success gives an empty Info and failure null, with TOAST set from resultMsg either way.
 */
package com.belrivel.haichang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("request")
public class EquipmentModify extends BaseAsyPost<EquipmentModify.Info> {

    public EquipmentModify(String body, AsyCallBack<Info> back) {
        super(body, back);
    }

    public class Info {
    }

    @Override
    protected Info parser(JSONObject t) {
        TOAST = t.optString("resultMsg");
        return t.optBoolean("success") ? new Info() : null;
    }
}
