/*
 * Adds no parsing of its own: the JSON reply goes straight to BaseAsyPost's parser, and that
 * result is returned unchanged.
 */
package com.belrivel.haichang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("request")
public class GetMemberFaci extends BaseAsyPost {

    public GetMemberFaci(String body, AsyCallBack back) {
        super(body, back);
    }

    @Override
    protected Object parser(JSONObject t) {
        return super.parser(t);
    }
}
