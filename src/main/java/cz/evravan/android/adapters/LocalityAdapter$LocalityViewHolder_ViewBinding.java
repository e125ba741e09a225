/*
 * Wires a locality row's city and region text views into its holder, looking each up by id and
 * requiring it to exist as a TextView, and nulls both fields again on unbind.
 */
package cz.evravan.android.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cz.ulikeit.reality.R;

public class LocalityAdapter$LocalityViewHolder_ViewBinding implements Unbinder {
    public LocalityAdapter.LocalityViewHolder target;

    public LocalityAdapter$LocalityViewHolder_ViewBinding(LocalityAdapter.LocalityViewHolder target, View source) {
        this.target = target;
        target.city = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'city'", TextView.class);
        target.region = Utils.findRequiredViewAsType(source, R.id.tvRegion, "field 'region'", TextView.class);
    }

    @Override
    public void unbind() {
        LocalityAdapter.LocalityViewHolder target = this.target;
        // The first unbind clears target, so calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.city = null;
        target.region = null;
    }
}
