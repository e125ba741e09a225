/*
 * Fills FulltextViewHolder's two view fields from a source view by id and clears them again on
 * unbind.
 */
package cz.evravan.android.views.search.parameters;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cz.ulikeit.reality.R;

public class FulltextViewHolder_ViewBinding implements Unbinder {
    public FulltextViewHolder target;

    public FulltextViewHolder_ViewBinding(FulltextViewHolder target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another type, and names the
        // field in the message.
        target.fulltextEdit = Utils.findRequiredViewAsType(source, R.id.fulltext_edit, "field 'fulltextEdit'", EditText.class);
        target.fulltextContainer = Utils.findRequiredViewAsType(source, R.id.fulltext_container, "field 'fulltextContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FulltextViewHolder target = this.target;
        // A second unbind throws instead of passing quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fulltextEdit = null;
        target.fulltextContainer = null;
    }
}
