/*
 * Wires a property row's key and value text views into the holder, looking each up by id and
 * requiring it to exist as a TextView, and nulls both on unbind.
 */
package cz.evravan.android.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cz.ulikeit.reality.R;

public class PropertyAdapter$PropertyHolder_ViewBinding implements Unbinder {
    public PropertyAdapter.PropertyHolder target;

    public PropertyAdapter$PropertyHolder_ViewBinding(PropertyAdapter.PropertyHolder target, View source) {
        this.target = target;
        target.key = Utils.findRequiredViewAsType(source, R.id.text_key, "field 'key'", TextView.class);
        target.value = Utils.findRequiredViewAsType(source, R.id.text_value, "field 'value'", TextView.class);
    }

    @Override
    public void unbind() {
        PropertyAdapter.PropertyHolder target = this.target;
        // The first unbind clears target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.key = null;
        target.value = null;
    }
}
