/*
 * Lists the facilities the logged-in park worker looks after (workerinfo/facis, through
 * GetMemberFaci, whose reply comes back whole), each with its wait time or closed state. A tap
 * opens EquipmentModifyActivity with the facility's faciId and faciName; when that screen saves
 * (RESULT_OK) the list is loaded again.
 */
package com.belrivel.haichang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrivel.haichang.BaseActivity;
import com.belrivel.haichang.MyApplication;
import com.belrivel.haichang.R;
import com.belrivel.haichang.conn.GetMemberFaci;
import com.belrivel.haichang.util.JsonBaseUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class EquipmentManagementActivity extends BaseActivity {

    /**
     * Tags the edit screen's result so that onActivityResult reloads only for that request.
     */
    private static final int REQUEST_MODIFY = 1;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rcyl_equipment)
    RecyclerView rcylEquipment;

    /**
     * Filled by the request callback in reply order and read by the adapter; positions in the
     * RecyclerView are indexes into this list.
     */
    private final List<JSONObject> list = new ArrayList<>();
    private EquipmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_management);
    }

    @Override
    public void findView() {
        // BaseActivity calls findView first, so these fields are bound before initView sets the
        // title and adapter.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        tvTitle.setText("设备管理");
        adapter = new EquipmentAdapter();
        rcylEquipment.setLayoutManager(new LinearLayoutManager(this));
        rcylEquipment.setAdapter(adapter);
    }

    @Override
    public void setOnClick() {
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void initData() {
        // The body names the workerinfo/facis call and carries the uid saved in preferences, so
        // the list is that worker's facilities.
        String body = JsonBaseUtil.getBodys("workerinfo", "facis", MyApplication.myPreferences.getUid(), null);
        new GetMemberFaci(body, new AsyCallBack() {
            @Override
            public void onSuccess(String toast, int type, Object o, Object reply) throws Exception {
                super.onSuccess(toast, type, o, reply);
                // The facilities sit in the reply's params.data array; when data is absent the
                // loop below adds nothing and the list ends up empty.
                JSONArray data = ((JSONObject) reply).optJSONObject("params").optJSONArray("data");
                // Clearing first makes a reload replace the rows instead of appending a second
                // copy.
                list.clear();
                for (int i = 0; data != null && i < data.length(); i++) {
                    list.add(data.optJSONObject(i));
                }
                // Redraws every row, since the whole list may have changed.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // On failure the previous rows stay on screen and only the server's message is
                // shown.
                UtilToast.show(EquipmentManagementActivity.this, toast);
            }
        }).execute(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MODIFY && resultCode == RESULT_OK) {
            // Only a save (RESULT_OK) reloads; backing out of the edit screen leaves the list as
            // it was.
            initData();
        }
    }

    class EquipmentAdapter extends RecyclerView.Adapter<EquipmentAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_equipment, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Holders are recycled, so the click listener is set again on every bind and captures
            // the facility for this position.
            final JSONObject faci = list.get(position);
            holder.txtTitle.setText(faci.optString("title"));
            // delFlag "0" is a closed facility; an open one shows its wait in minutes.
            if (faci.optString("delFlag").equals("0")) {
                holder.txtState.setText("已关闭");
            } else {
                // optString gives "" for a missing waitTime, so such a row reads "等待分钟"; with
                // waitTime "5" it reads "等待5分钟".
                holder.txtState.setText("等待" + faci.optString("waitTime") + "分钟");
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(EquipmentManagementActivity.this, EquipmentModifyActivity.class);
                    // The edit screen gets the facility's id field as faciId and its title as
                    // faciName.
                    intent.putExtra("faciId", faci.optString("id"));
                    intent.putExtra("faciName", faci.optString("title"));
                    startActivityForResult(intent, REQUEST_MODIFY);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView txtTitle;
            final TextView txtState;

            Holder(View view) {
                super(view);
                // The two text views are looked up once per holder and reused across binds.
                txtTitle = view.findViewById(R.id.item_equipment_txt_title);
                txtState = view.findViewById(R.id.item_equipment_txt_state);
            }
        }
    }
}
