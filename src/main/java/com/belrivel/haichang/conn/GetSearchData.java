/*
 * Parses a paged search reply whose results reuse GetIndex.Info.Facis rather than a class of their
 * own. Page counters come from params.page, and one Facis is built per element of params.data, in
 * order. When success is false the method returns null after TOAST is set from resultMsg.
 */
package com.belrivel.haichang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("request")
public class GetSearchData extends BaseAsyPost<GetSearchData.Info> {

    public GetSearchData(String body, AsyCallBack<Info> back) {
        super(body, back);
    }


    public static class Info {
        /**
         * The element type is shared with GetIndex, so a change to the fields of Facis affects
         * both parsers.
         */
        public List<GetIndex.Info.Facis> facis = new ArrayList<>();
        public int maxPage;//最大页码
        public int nextPage;//下一页下标
        public int page;
        public int rows;// 每页显示条数
        public int total;
    }

    @Override
    protected Info parser(JSONObject t) {
        Info info = null;
        TOAST = t.optString("resultMsg");
        JSONObject result = t.optJSONObject("params");
        boolean success = t.optBoolean("success");
        if (success) {
            info = new Info();
            JSONObject page = result.optJSONObject("page");
            info.maxPage = page.optInt("maxPage");
            info.nextPage = page.optInt("nextPage");
            info.page = page.optInt("page");
            info.rows = page.optInt("rows");
            info.total = page.optInt("total");

            JSONArray data = result.optJSONArray("data");
            if (null != data && data.length() > 0) {
                // Each element becomes one Facis, and optString turns any absent key into an empty
                // string.
                for (int j = 0; j < data.length(); j++) {
                    JSONObject datas = data.optJSONObject(j);
                    GetIndex.Info.Facis facis = new GetIndex.Info.Facis();
                    // Only covertImg is joined with servletPath. servletPath is also stored raw,
                    // and every other field, including lat/lng and mapLat/mapLng, is copied as a
                    // plain string.
                    facis.covertImg = datas.optString("servletPath") + datas.optString("covertImg");
                    facis.servletPath = datas.optString("servletPath");
                    facis.delFlag = datas.optString("delFlag");
                    facis.id = datas.optString("id");
                    facis.info = datas.optString("info");
                    facis.lat = datas.optString("lat");
                    facis.lng = datas.optString("lng");
                    facis.range = datas.optString("range");
                    facis.title = datas.optString("title");
                    facis.typeId = datas.optString("typeId");
                    facis.typeName = datas.optString("typeName");
                    facis.waitTime = datas.optString("waitTime");
                    facis.mapLng = datas.optString("mapLng");
                    facis.mapLat = datas.optString("mapLat");
                    facis.isPlush = datas.optString("isPlush");
                    info.facis.add(facis);
                }
            }
        }

        return info;
    }
}
