/*
 * Parses the facility list of one type and option selection (Parkinfo/facis, sent with typeId and
 * the ";"-joined option values) into GetIndex.Info.Facis rows, in reply order. When success is
 * false the method returns null after TOAST is set from resultMsg.
 */
package com.belrivel.haichang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@HttpInlet("request")
public class GetFilterData extends BaseAsyPost<GetFilterData.Info> {

    public GetFilterData(String body, AsyCallBack<Info> back) {
        super(body, back);
    }

    public static class Info {
        public List<GetIndex.Info.Facis> facis = new ArrayList<>();
    }

    @Override
    protected Info parser(JSONObject t) {
        Info info = null;
        TOAST = t.optString("resultMsg");
        JSONObject result = t.optJSONObject("params");
        if (t.optBoolean("success")) {
            info = new Info();
            info.facis = GetIndex.facisList(result.optJSONArray("facis"));
        }
        return info;
    }
}
