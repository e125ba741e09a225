/*
 * Fills LimitationViewHolder's text and container fields from a source view by id, and clears both
 * on unbind.
 */
package cz.evravan.android.views.search.parameters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cz.ulikeit.reality.R;

public class LimitationViewHolder_ViewBinding implements Unbinder {
    public LimitationViewHolder target;

    public LimitationViewHolder_ViewBinding(LimitationViewHolder target, View source) {
        this.target = target;

        // Each lookup throws when its id is missing or the view has another type, and names the
        // field in the message.
        target.limitationsText = Utils.findRequiredViewAsType(source, R.id.limitations_text, "field 'limitationsText'", TextView.class);
        target.limitationsContainer = Utils.findRequiredViewAsType(source, R.id.limitations_container, "field 'limitationsContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LimitationViewHolder target = this.target;
        // A second unbind throws, since the target was dropped the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.limitationsText = null;
        target.limitationsContainer = null;
    }
}
