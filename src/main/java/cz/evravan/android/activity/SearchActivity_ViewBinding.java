/*
 * Binds the search and reset buttons of a SearchActivity to their layout views, failing if either
 * is missing or of another type; unbind clears both fields once.
 */
package cz.evravan.android.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cz.ulikeit.reality.R;

public class SearchActivity_ViewBinding implements Unbinder {
  public SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.mButtonSearch = Utils.findRequiredViewAsType(source, R.id.button_search, "field 'mButtonSearch'", Button.class);
    target.mButtonReset = Utils.findRequiredViewAsType(source, R.id.button_reset, "field 'mButtonReset'", Button.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws, since the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonSearch = null;
    target.mButtonReset = null;
  }
}
