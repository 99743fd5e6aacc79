/*
 * Serves type tags to an AdapterView as a repeating list; each position maps onto the list by a
 * modulo, and views are recycled through a ViewHolder kept in the tag. Unlike the underlined
 * variant, it always hides the underline and marks the isSelected item only by a blue text color.
 */
package com.belrivel.haichang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrivel.haichang.R;
import com.belrivel.haichang.conn.GetIndex;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class TagAdatper3 extends BaseAdapter {
    private Context mContext;
    private List<GetIndex.Info.Types> mList;
    private LayoutInflater mInflater;
    /**
     * Repeat factor; the count is the list size times 10,000.
     */
    private static final int NUMBER_OF_LOOPS = 10000;

    public TagAdatper3(Context context, List<GetIndex.Info.Types> items) {
        mContext = context;
        mList = items;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list gives a count of 0, so no position is ever reduced by a zero size.
        return mList == null ? 0 : mList.size() * NUMBER_OF_LOOPS;
    }

    @Override
    public Object getItem(int position) {
        // positions repeat over the list, as in getView
        return mList.get(position % mList.size());
    }

    @Override
    public long getItemId(int position) {
        // Returns the raw looped position, not the list index.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tag, viewGroup, false);
            // New views are scaled through ScaleScreenHelperFactory before the holder looks them
            // up.
            view = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) view);
            holder = new ViewHolder();

            holder.txtTag = (TextView) view.findViewById(R.id.item_tag_txt_tag);
            holder.viewLine = view.findViewById(R.id.item_tag_view_line);
            // The holder kept in the tag is fetched again when the view is recycled.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // With 4 tags, position 10 shows index 2.
        final GetIndex.Info.Types data = mList.get(position % mList.size());
        holder.txtTag.setText(data.typeName);
        // The underline is hidden on every bind, whatever the selection.
        holder.viewLine.setVisibility(View.INVISIBLE);

        // Both branches set a color, so recycled views lose the previous item's color.
        if (data.isSelected) {
            holder.txtTag.setTextColor(mContext.getResources().getColor(R.color.colorBlueTitle));
        } else {
            holder.txtTag.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
        }

        return view;
    }

    public class ViewHolder {

        TextView txtTag;

        View viewLine;
    }
}
