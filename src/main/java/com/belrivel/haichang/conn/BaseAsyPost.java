/*
 * Base of the app's requests: posts the JSON body built by JsonBaseUtil to the park server (the
 * server_url setting) at the class's @HttpInlet path. Its own parser takes the reply's resultMsg
 * as TOAST and hands on the reply itself when success is true, null otherwise.
 */
package com.belrivel.haichang.conn;

import com.belrivel.haichang.MyApplication;
import com.belrivel.haichang.R;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyPost;

import org.json.JSONObject;

public class BaseAsyPost<T> extends AsyPost<T> {

    public String body;

    public BaseAsyPost(String body, AsyCallBack<T> back) {
        super(back);
        this.body = body;
    }

    @Override
    protected String server() {
        return MyApplication.applicationContext.getString(R.string.server_url);
    }

    @Override
    protected String body() {
        return body;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected T parser(JSONObject t) {
        TOAST = t.optString("resultMsg");
        return t.optBoolean("success") ? (T) t : null;
    }
}
