/*
 * Turns a paged list reply into an Info, with page counters from params.page and one Data entry
 * per element of params.data, in array order. resultMsg is copied into TOAST before success is
 * checked, so it is set on failures too. When success is false, the method returns null and parses
 * nothing.
 */
package com.belrivel.haichang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("request")
public class GetMessageData extends BaseAsyPost<GetMessageData.Info> {

    public GetMessageData(String body, AsyCallBack<Info> back) {
        super(body, back);
    }


    public static class Info {
        public int maxPage;//最大页码
        public int nextPage;//下一页下标
        public int page;
        public int rows;// 每页显示条数
        public int total;
        /**
         * Starts empty and stays empty when params.data is absent or has no elements, so callers
         * can iterate without a null check.
         */
        public List<Data> datas = new ArrayList<>();

        public static class Data {
            public String id;
            public String aboutId;
            public String cd;
            public String imgPath;
            public String title;
            public String type;
            public String desc;
            public String url;
        }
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
            // optInt yields 0 for a missing key, so a reply without maxPage reads as 0 rather than
            // failing.
            info.maxPage = page.optInt("maxPage");
            info.nextPage = page.optInt("nextPage");
            info.page = page.optInt("page");
            info.rows = page.optInt("rows");
            info.total = page.optInt("total");

            JSONArray array = result.optJSONArray("data");
            if (null != array && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);

                    // Every field is read with optString, so a missing key becomes an empty
                    // string, not null.
                    Info.Data data = new Info.Data();
                    data.id = obj.optString("id");
                    data.aboutId = obj.optString("aboutId");
                    data.cd = obj.optString("cd");
                    data.imgPath = obj.optString("imgPath");
                    data.title = obj.optString("title");
                    data.type = obj.optString("type");
                    data.desc = obj.optString("desc");
                    data.url = obj.optString("url");
                    info.datas.add(data);
                }
            }
        }
        return info;
    }
}
