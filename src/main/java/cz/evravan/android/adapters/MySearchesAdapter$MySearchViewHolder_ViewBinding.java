/*
 * Wires a saved-search row's five text views and its options image into the holder's fields. Each
 * is looked up by id and must exist with the given type. All six fields are nulled on unbind.
 */
package cz.evravan.android.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cz.ulikeit.reality.R;

public class MySearchesAdapter$MySearchViewHolder_ViewBinding implements Unbinder {
    public MySearchesAdapter.MySearchViewHolder target;

    public MySearchesAdapter$MySearchViewHolder_ViewBinding(MySearchesAdapter.MySearchViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the view is missing, and the message names the field, so a layout
        // lacking one of these ids fails when the row is bound rather than on first use.
        target.kind = Utils.findRequiredViewAsType(source, R.id.kind, "field 'kind'", TextView.class);
        target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
        target.locality = Utils.findRequiredViewAsType(source, R.id.locality, "field 'locality'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.other = Utils.findRequiredViewAsType(source, R.id.other, "field 'other'", TextView.class);
        target.options = Utils.findRequiredViewAsType(source, R.id.options, "field 'options'", ImageView.class);
    }

    @Override
    public void unbind() {
        MySearchesAdapter.MySearchViewHolder target = this.target;
        // The first unbind clears target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.kind = null;
        target.count = null;
        target.locality = null;
        target.price = null;
        target.other = null;
        target.options = null;
    }
}
