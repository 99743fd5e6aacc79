/*
 * Serves type tags to an AdapterView as a list that seems endless. getCount multiplies the list
 * size by NUMBER_OF_LOOPS, and getView and getItem take the position modulo the list size.
 * Recycled item views keep a ViewHolder in their tag. Each bind sets the name, and sets the
 * underline and text color from the item's isSelected flag.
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

public class TagAdatper2 extends BaseAdapter {
    private Context mContext;
    private List<GetIndex.Info.Types> mList;
    private LayoutInflater mInflater;
    /**
     * Repeat factor; 3 tags give 30,000 positions.
     */
    private static final int NUMBER_OF_LOOPS = 10000;

    public TagAdatper2(Context context, List<GetIndex.Info.Types> items) {
        mContext = context;
        mList = items;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as zero items, so getView and getItem are never asked for a position.
        return mList == null ? 0 : mList.size() * NUMBER_OF_LOOPS;
    }

    @Override
    public Object getItem(int position) {
        // positions repeat over the list, as in getView
        return mList.get(position % mList.size());
    }

    @Override
    public long getItemId(int position) {
        // The id is the raw looped position, so repeats of the same tag get different ids.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        // A new view is inflated and scaled only when there is none to recycle; a recycled view
        // brings its holder back through getTag.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tag, viewGroup, false);
            view = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) view);
            holder = new ViewHolder();

            holder.txtTag = (TextView) view.findViewById(R.id.item_tag_txt_tag);
            holder.viewLine = view.findViewById(R.id.item_tag_view_line);
            // Storing the holder in the tag lets later calls skip the findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // With 3 tags, position 7 shows index 1.
        final GetIndex.Info.Types data = mList.get(position % mList.size());
        holder.txtTag.setText(data.typeName);
        // Both branches set visibility and color so that a recycled view shows no stale selection.
        if (data.isSelected) {
            holder.viewLine.setVisibility(View.VISIBLE);
            holder.txtTag.setTextColor(mContext.getResources().getColor(R.color.colorBlueTitle));
        } else {
            holder.viewLine.setVisibility(View.INVISIBLE);
            holder.txtTag.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
        }

        return view;
    }

    public class ViewHolder {

        TextView txtTag;

        View viewLine;
    }
}
