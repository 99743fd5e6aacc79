/*
 * Parses the reply for a single news item, read from params.news, into its full link and the base
 * path used to build it.
 */
package com.belrivel.haichang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("request")
public class GetNewsIdData extends BaseAsyPost<GetNewsIdData.Info> {

    public GetNewsIdData(String body, AsyCallBack<Info> back) {
        super(body, back);
    }

    public static class Info {
        public String url;
        public String servletPath;
    }

    @Override
    protected Info parser(JSONObject t) {
        Info info = null;
        TOAST = t.optString("resultMsg");
        JSONObject result = t.optJSONObject("params");
        boolean success = t.optBoolean("success");
        if (success) {
            info = new Info();
            JSONObject news = result.optJSONObject("news");
            // The link is servletPath plus url, so "p/" and "n.html" give "p/n.html", while
            // servletPath is also kept unjoined.
            info.url = news.optString("servletPath") + news.optString("url");
            info.servletPath = news.optString("servletPath");
        }
        return info;
    }
}
