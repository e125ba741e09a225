/*
 * Butter Knife binding for SearchResultsListFragment. The constructor looks up each required view
 * in the inflated layout, stores it in the fragment's fields and wires the go-to-search button to
 * goToSearch(). unbind() nulls those fields and detaches the click listener. unbind() may run
 * once; a second call throws.
 */
package cz.evravan.android.fragments;

import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cz.ulikeit.reality.R;

public class SearchResultsListFragment_ViewBinding implements Unbinder {

  public SearchResultsListFragment target;

  /**
   * Kept so unbind() can remove the click listener from the button.
   */
  public View goToSearchView;

  public SearchResultsListFragment_ViewBinding(final SearchResultsListFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws when the view is missing or of another type, and the quoted text names the field in
    // the error message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.advertisements_list, "field 'mListView'", AbsListView.class);
    target.mProgressBarText = Utils.findRequiredViewAsType(source, R.id.progress_bar_text, "field 'mProgressBarText'", TextView.class);
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'mPbLoading'", LinearLayout.class);
    target.mContainerNoResults = Utils.findRequiredViewAsType(source, R.id.container_no_results, "field 'mContainerNoResults'", LinearLayout.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.button_go_to_search, "method 'goToSearch'");
    goToSearchView = view;
    // DebouncingOnClickListener ignores a second click arriving right after the first, so
    // goToSearch() runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goToSearch();
      }
    });
  }

  @Override
  public void unbind() {
    SearchResultsListFragment target = this.target;
    // A null target means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mProgressBarText = null;
    target.mPbLoading = null;
    target.mContainerNoResults = null;
    target.swipeContainer = null;

    goToSearchView.setOnClickListener(null);
    goToSearchView = null;
  }
}
