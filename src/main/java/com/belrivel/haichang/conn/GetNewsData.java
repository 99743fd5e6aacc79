/*
 * Parses a paged news reply into three parts: page counters from params.page, a list of bare ids
 * from params.allnews, and full News items from params.news. Both lists keep the order of their
 * source arrays and stay empty when the array is missing. When success is false the method returns
 * null, and TOAST carries resultMsg either way.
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
public class GetNewsData extends BaseAsyPost<GetNewsData.Info> {

    public GetNewsData(String body, AsyCallBack<Info> back) {
        super(body, back);
    }

    public static class Info {
        /**
         * Filled from the news array, where each entry's image and link are already joined with
         * that entry's own servletPath.
         */
        public List<News> newses = new ArrayList<>();
        /**
         * Filled from allnews, reading only the id of each element.
         */
        public List<AllNews> allNews = new ArrayList<>();
        public int maxPage;//最大页码
        public int nextPage;//下一页下标
        public int page;
        public int rows;// 每页显示条数
        public int total;

        public static class News {
            public String id;
            public String covertImg;
            public String intro;
            public String cd;
            public String title;
            public String url;

        }

        /**
         * Implements Serializable, unlike News, so lists of these id holders can go through Java
         * serialization.
         */
        public static class AllNews implements Serializable {
            public String id;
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
            info.maxPage = page.optInt("maxPage");
            info.nextPage = page.optInt("nextPage");
            info.page = page.optInt("page");
            info.rows = page.optInt("rows");
            info.total = page.optInt("total");

            JSONArray array1 = result.optJSONArray("allnews");
            if (null != array1 && array1.length() > 0) {
                for (int i = 0; i < array1.length(); i++) {
                    JSONObject obj = array1.optJSONObject(i);
                    Info.AllNews tt = new Info.AllNews();
                    tt.id = obj.optString("id");
                    info.allNews.add(tt);
                }
            }

            JSONArray array = result.optJSONArray("news");
            if (null != array && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    Info.News news = new Info.News();
                    news.id = obj.optString("id");
                    // Each element carries its own servletPath, which is prepended here. With
                    // servletPath "img/" and covertImg "a.jpg" the stored value is "img/a.jpg",
                    // and a missing servletPath leaves just the bare file name.
                    news.covertImg = obj.optString("servletPath") + obj.optString("covertImg");
                    news.intro = obj.optString("intro");
                    news.cd = obj.optString("cd");
                    news.title = obj.optString("title");
                    // Follows the same prefix rule as covertImg, and servletPath itself is not
                    // stored on News.
                    news.url = obj.optString("servletPath") + obj.optString("url");
                    info.newses.add(news);
                }
            }
        }
        return info;
    }
}
