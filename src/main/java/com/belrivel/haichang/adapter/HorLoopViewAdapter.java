/*
 * Adapts a list of GetIndex.Info.Types to a horizontal looping view from the LoopViewAdapter
 * library. The constructor stores the context, the starting index and the list. The base adapter
 * asks for the child count, the fixed child width and the center index. It then gets a fresh
 * styled TextView from getView and fills it through setData.
 */
package com.belrivel.haichang.adapter;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aohanyao.loop.widget.adapter.LoopViewAdapter;
import com.aohanyao.loop.widget.util.DensityUtils;
import com.belrivel.haichang.R;
import com.belrivel.haichang.conn.GetIndex;

import java.util.List;

public class HorLoopViewAdapter extends LoopViewAdapter<TextView> {
    /**
     * Index reported to the base adapter as the center item; it is set once in the constructor and
     * never changed here.
     */
    private int selectedPosition = 0;
    private Context context;
    private List<GetIndex.Info.Types> mItems;

    public HorLoopViewAdapter(Context context, int selectedPosition, List<GetIndex.Info.Types> mItems) {
        this.selectedPosition = selectedPosition;
        this.mItems = mItems;
        this.context = context;
    }

    @Override
    protected int setCenterIndex() {
        // Returns the index passed to the constructor, so the initially centered item is whatever
        // the caller chose (0 by default).
        return selectedPosition;
    }

    @Override
    public int getChildWidth() {
        // Every child is 80 dp wide, converted to pixels for the current screen; at a density of
        // 2.0 that is 160 px. getView also uses this width.
        return DensityUtils.dp2px(context, 80.0F);
    }

    @Override
    public void onSelect(TextView selectView, int selecPosition) {

    }

    @Override
    public int getItemCount() {
        // The list must not be null; an empty list reports zero children.
        return mItems.size();
    }

    @Override
    public TextView getView(int position, boolean isCenter) {

        // A new TextView is built on every call, with no view reuse.
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = getChildWidth();
        textView.setLayoutParams(params);
        // The selected state drives the select_text_text_color state list set below, so the
        // centered item gets its selected text color.
        textView.setSelected(isCenter);
        textView.setBackgroundResource(R.color.white);
        textView.setTextColor(context.getResources().getColorStateList(R.color.select_text_text_color));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        return textView;
    }

    @Override
    public void setData(TextView textView, int contentPosition) {
        // Leaves the text unset when the list is empty; otherwise contentPosition must be a valid
        // index into mItems.
        if (mItems.size() > 0) textView.setText(mItems.get(contentPosition).typeName);
    }

}
