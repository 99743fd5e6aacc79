/*
 * The details screen's option rows: each group's name and the facility's choices in it.
 */
package com.belrivel.haichang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrivel.haichang.R;
import com.belrivel.haichang.bean.OptionBean;

import java.util.List;

/**
 * Turns each OptionBean group into a read-only item_type row of label and value. Unlike
 * FilterAdapter it ignores isSelect and lists every choice the group holds. It builds each row's
 * text at bind time and keeps no state beyond the caller's list.
 */
public class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.ViewHolder> {

    private Context context;
    private List<OptionBean> list;

    public TypeAdapter(Context context, List<OptionBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_type, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OptionBean group = list.get(position);
        StringBuilder values = new StringBuilder();
        for (OptionBean.Option option : group.option) {
            // Puts "、" only before the second and later names: ["A","B","C"] gives "A、B、C", one
            // name gives "A", and a group with no choices leaves the value empty.
            values.append(values.length() == 0 ? "" : "、").append(option.name);
        }
        // The full-width colon follows the group name, so "适合人群" shows as "适合人群：".
        holder.txtName.setText(group.name + "：");
        holder.txtValue.setText(values);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_type_txt_name)
        TextView txtName;
        @BindView(R.id.item_type_txt_value)
        TextView txtValue;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
