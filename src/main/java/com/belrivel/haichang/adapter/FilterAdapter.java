/*
 * The filter panel's rows: one per option group, with the group's name and a chip per choice. A
 * tap on a chip flips the choice's isSelect and the chip's look; several choices may be ticked.
 */
package com.belrivel.haichang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrivel.haichang.R;
import com.belrivel.haichang.bean.OptionBean;

import java.util.List;

/**
 * Binds each OptionBean group of the caller's list to an item_filter row and rebuilds that row's
 * chips on every bind. Ticks are written straight into the OptionBean.Option objects of that same
 * list, so whoever holds the list reads the selection from the beans rather than from the views. A
 * row rebound after scrolling shows earlier ticks again, because each chip's selected state is set
 * from isSelect.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {

    private Context context;
    private List<OptionBean> list;

    public FilterAdapter(Context context, List<OptionBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OptionBean group = list.get(position);
        holder.txtName.setText(group.name);
        // A recycled holder still carries the chips of the group it showed before; without
        // clearing them, this group's chips would be added after the old ones.
        holder.llytOptions.removeAllViews();
        // option is final so the click listener can capture it, and each chip's listener then
        // changes only its own choice.
        for (final OptionBean.Option option : group.option) {
            // Inflating with llytOptions as parent but attachToRoot false gives the chip that
            // layout's params; it is added by hand below.
            TextView chip = (TextView) LayoutInflater.from(context).inflate(R.layout.item_filter_option, holder.llytOptions, false);
            chip.setText(option.name);
            chip.setSelected(option.isSelect);
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    option.isSelect = !option.isSelect;
                    // The tapped view is updated directly and no notify call is made, so the row
                    // is not rebound on a tap.
                    view.setSelected(option.isSelect);
                }
            });
            holder.llytOptions.addView(chip);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_filter_txt_name)
        TextView txtName;
        @BindView(R.id.item_filter_llyt_options)
        LinearLayout llytOptions;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
