/*
 * The footer row at the end of a paged list (item_footer): one line telling whether more rows are
 * loading or there are no more.
 */
package com.belrivel.haichang.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrivel.haichang.R;

public class FooterHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_footer)
    TextView tvFooter;

    public FooterHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
