/*
 * Fills KindViewHolder's type label from a source view by id and clears it on unbind.
 */
package cz.evravan.android.views.search.parameters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cz.ulikeit.reality.R;

public class KindViewHolder_ViewBinding implements Unbinder {
    public KindViewHolder target;

    public KindViewHolder_ViewBinding(KindViewHolder target, View source) {
        this.target = target;

        // Throws if tvTypeSection is absent or not a TextView.
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.tvTypeSection, "field 'mTvType'", TextView.class);
    }

    @Override
    public void unbind() {
        KindViewHolder target = this.target;
        // Unbinding twice throws, since the target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvType = null;
    }
}
