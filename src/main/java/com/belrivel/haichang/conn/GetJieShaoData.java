/*
 * The park intro request (Parkinfo/info): the same reply GetZoneInfo reads, so it is parsed there,
 * into the opening and closing times, the intro text and the banner images.
 */
package com.belrivel.haichang.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

@HttpInlet("request")
public class GetJieShaoData extends GetZoneInfo {

    public GetJieShaoData(String body, AsyCallBack<Info> back) {
        super(body, back);
    }
}
