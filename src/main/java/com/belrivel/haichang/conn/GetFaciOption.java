/*
 * Parses the facility option groups (Parkinfo/faciOption): each group's name and its choices'
 * names and values, none ticked. options(...) reads the same shape for the details reply. When
 * success is false the method returns null after TOAST is set from resultMsg.
 */
package com.belrivel.haichang.conn;

import com.belrivel.haichang.bean.OptionBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("request")
public class GetFaciOption extends BaseAsyPost<GetFaciOption.Info> {

    public GetFaciOption(String body, AsyCallBack<Info> back) {
        super(body, back);
    }

    public static class Info {
        public List<OptionBean> options = new ArrayList<>();
    }

    @Override
    protected Info parser(JSONObject t) {
        Info info = null;
        TOAST = t.optString("resultMsg");
        JSONObject result = t.optJSONObject("params");
        if (t.optBoolean("success")) {
            info = new Info();
            info.options = options(result.optJSONArray("options"));
        }
        return info;
    }

    /** Groups of {name, option:[{name, value}]}; an absent array gives an empty list. */
    static List<OptionBean> options(JSONArray groups) {
        List<OptionBean> list = new ArrayList<>();
        for (int i = 0; groups != null && i < groups.length(); i++) {
            JSONObject group = groups.optJSONObject(i);
            OptionBean bean = new OptionBean();
            bean.name = group.optString("name");
            JSONArray options = group.optJSONArray("option");
            for (int j = 0; options != null && j < options.length(); j++) {
                OptionBean.Option option = new OptionBean.Option();
                option.name = options.optJSONObject(j).optString("name");
                option.value = options.optJSONObject(j).optString("value");
                bean.option.add(option);
            }
            list.add(bean);
        }
        return list;
    }
}
