/*
 * Binds the properties fragment's single ListView field from the source view, then clears it in
 * unbind(), which may be called only once.
 */
package cz.evravan.android.fragments;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cz.ulikeit.reality.R;

public class EstatePropertiesFragment_ViewBinding implements Unbinder {
  public EstatePropertiesFragment target;
  
  @UiThread
  public EstatePropertiesFragment_ViewBinding(EstatePropertiesFragment target, View source) {
    this.target = target;
    
    // The lookup throws if the layout lacks lvProperties or it is not a ListView.
    target.mListInformation = Utils.findRequiredViewAsType(source, R.id.lvProperties, "field 'mListInformation'", ListView.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    EstatePropertiesFragment target = this.target;
    // A second unbind() throws, since the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.mListInformation = null;
  }
}
