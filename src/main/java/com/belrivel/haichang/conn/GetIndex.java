/*
 * Parses the park's index reply (Parkinfo/index): the facility types, whose images are joined
 * with their servletPath, and every facility. Facis is also the row type of the facility lists and
 * searches, so facis(...) builds one from a reply element for the other parsers too. When success
 * is false the method returns null after TOAST is set from resultMsg.
 */
package com.belrivel.haichang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("request")
public class GetIndex extends BaseAsyPost<GetIndex.Info> {

    public GetIndex(String body, AsyCallBack<Info> back) {
        super(body, back);
    }

    public static class Info {
        public List<Types> types = new ArrayList<>();
        public List<Facis> facis = new ArrayList<>();

        public static class Types implements Serializable {
            public String id;
            public String typeName;
            public String typeImg;          //选中的图标
            public String typeNoCheckImg;   //未选中的图标
            public String mapImg;           //地图上的图标
            public boolean isSelected;
        }

        public static class Facis implements Serializable {
            public String covertImg;
            public String servletPath;
            public String delFlag;          //"0" 为禁止
            public String id;
            public String info;
            public String lat;
            public String lng;
            public String range;
            public String title;
            public String typeId;
            public String typeName;
            public String waitTime;
            public String mapLng;
            public String mapLat;
            public String isPlush;
            public String url;
            /** True until the facility has been pushed or its map window shown once. */
            public boolean isfirst = true;
        }
    }

    @Override
    protected Info parser(JSONObject t) {
        Info info = null;
        TOAST = t.optString("resultMsg");
        JSONObject result = t.optJSONObject("params");
        if (t.optBoolean("success")) {
            info = new Info();
            JSONArray types = result.optJSONArray("types");
            for (int i = 0; types != null && i < types.length(); i++) {
                JSONObject obj = types.optJSONObject(i);
                String servletPath = obj.optString("servletPath");
                Info.Types type = new Info.Types();
                type.id = obj.optString("id");
                type.typeName = obj.optString("typeName");
                type.typeImg = servletPath + obj.optString("typeImg");
                type.typeNoCheckImg = servletPath + obj.optString("typeNoCheckImg");
                type.mapImg = servletPath + obj.optString("mapImg");
                info.types.add(type);
            }
            info.facis = facisList(result.optJSONArray("facis"));
        }
        return info;
    }

    /** The facilities of a reply array, in order; an absent array gives an empty list. */
    static List<Info.Facis> facisList(JSONArray data) {
        List<Info.Facis> list = new ArrayList<>();
        for (int j = 0; data != null && j < data.length(); j++) {
            JSONObject datas = data.optJSONObject(j);
            Info.Facis facis = new Info.Facis();
            // The same keys as the search reply; the cover and the page address are joined with
            // servletPath.
            facis.servletPath = datas.optString("servletPath");
            facis.covertImg = facis.servletPath + datas.optString("covertImg");
            facis.url = datas.optString("url").isEmpty() ? "" : facis.servletPath + datas.optString("url");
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
            list.add(facis);
        }
        return list;
    }
}
