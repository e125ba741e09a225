/*
 * Looks up the description fragment's two text views by id and assigns them to its fields, and
 * clears them on unbind, which throws if called a second time.
 */
package cz.evravan.android.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cz.ulikeit.reality.R;

public class EstateDescriptionFragment_ViewBinding implements Unbinder {
  public EstateDescriptionFragment target;

  public EstateDescriptionFragment_ViewBinding(EstateDescriptionFragment target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or is not a TextView.
    target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'mDescriptionTextView'", TextView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.description_title, "field 'mTitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    EstateDescriptionFragment target = this.target;
    // Clearing target first marks the binding as used, so any later unbind call takes this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDescriptionTextView = null;
    target.mTitleTextView = null;
  }
}
