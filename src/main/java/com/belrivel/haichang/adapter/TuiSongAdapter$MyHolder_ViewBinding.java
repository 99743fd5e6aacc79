/*
 * Fills the three view fields of TuiSongAdapter.MyHolder from the item_tuisong layout and clears
 * them on unbind. The constructor looks up each id in the source view and checks its type, so a
 * missing or wrongly typed view fails at bind time. unbind nulls the fields and may be called only
 * once.
 */
package com.belrivel.haichang.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.haichang.R;

public class TuiSongAdapter$MyHolder_ViewBinding implements Unbinder {
    private TuiSongAdapter.MyHolder target;

    @UiThread
    public TuiSongAdapter$MyHolder_ViewBinding(TuiSongAdapter.MyHolder target, View source) {
        this.target = target;

        // Each lookup takes the view id, an error label naming the field and the expected class; a
        // missing or wrongly typed view fails here, before any row is shown.
        target.tvTuisong01 = Utils.findRequiredViewAsType(source, R.id.tv_tuisong_01, "field 'tvTuisong01'", TextView.class);
        // The delete icon must be an ImageView; its click listener is attached later, in
        // onBindViewHolder.
        target.ivTuisong01 = Utils.findRequiredViewAsType(source, R.id.iv_tuisong_01, "field 'ivTuisong01'", ImageView.class);
        // The second text view holds the entry's info line.
        target.tvTuisong02 = Utils.findRequiredViewAsType(source, R.id.tv_tuisong_02, "field 'tvTuisong02'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TuiSongAdapter.MyHolder target = this.target;
        // Nulling target makes a repeat call throw instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing all three fields lets the holder drop its references to the views.
        target.tvTuisong01 = null;
        target.ivTuisong01 = null;
        target.tvTuisong02 = null;
    }
}
