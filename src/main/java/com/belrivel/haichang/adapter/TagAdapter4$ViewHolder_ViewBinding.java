/*
 * Fills TagAdapter4.ViewHolder's two view fields from the item layout and clears them again on
 * unbind. The constructor looks up each id in the source view, and unbind nulls the fields. unbind
 * may be called only once per binding.
 */
package com.belrivel.haichang.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.haichang.R;

public class TagAdapter4$ViewHolder_ViewBinding implements Unbinder {
    private TagAdapter4.ViewHolder target;

    @UiThread
    public TagAdapter4$ViewHolder_ViewBinding(TagAdapter4.ViewHolder target, View source) {
        this.target = target;

        // Looks up the text view by id, checks that it is a TextView, and reports the field name
        // if the view is missing.
        target.txtTag = Utils.findRequiredViewAsType(source, R.id.item_tag_txt_tag, "field 'txtTag'", TextView.class);
        // The underline view is only required to exist, so no type check is made.
        target.viewLine = Utils.findRequiredView(source, R.id.item_tag_view_line, "field 'viewLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        TagAdapter4.ViewHolder target = this.target;
        // A second unbind throws, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTag = null;
        // Nulling the fields drops the holder's view references.
        target.viewLine = null;
    }
}
