/*
 * Looks up the fragment's four views in a layout, assigns them to its fields, and clears them
 * again on unbind.
 */
package cz.evravan.android.fragments;

import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cz.ulikeit.reality.R;

public class AdvertisementsListFragment_ViewBinding implements Unbinder {
  public AdvertisementsListFragment target;

  public AdvertisementsListFragment_ViewBinding(AdvertisementsListFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the view is missing or of another type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.advertisements_list, "field 'mListView'", AbsListView.class);
    target.mProgressBarText = Utils.findRequiredViewAsType(source, R.id.progress_bar_text, "field 'mProgressBarText'", TextView.class);
    target.mLoadingContainer = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'mLoadingContainer'", LinearLayout.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AdvertisementsListFragment target = this.target;
    // unbind works only once: a second call throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are nulled, which releases this binding's reference
    // to the fragment.
    this.target = null;

    target.mListView = null;
    target.mProgressBarText = null;
    target.mLoadingContainer = null;
    target.swipeContainer = null;
  }
}
