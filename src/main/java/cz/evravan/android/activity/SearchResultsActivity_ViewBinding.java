/*
 * Fills a SearchResultsActivity's text, layout and button fields from the given view, and routes
 * clicks on the map-list and save-search buttons to the activity's methods. Each required lookup
 * fails if the view is absent or of the wrong type. unbind, allowed once, nulls the fields and
 * removes the two click listeners.
 */
package cz.evravan.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cz.ulikeit.reality.R;

public class SearchResultsActivity_ViewBinding implements Unbinder {
  public SearchResultsActivity target;

  /**
   * Kept so unbind can detach the click listeners from the same views.
   */
  public View mapListButtonView;
  public View saveSearchButtonView;

  public SearchResultsActivity_ViewBinding(final SearchResultsActivity target, View source) {
    this.target = target;

    target.mSearchItems = Utils.findRequiredViewAsType(source, R.id.tv_search_items, "field 'mSearchItems'", TextView.class);
    target.mSearchDescription = Utils.findRequiredViewAsType(source, R.id.tv_search_description, "field 'mSearchDescription'", TextView.class);
    target.resultTitleContainer = Utils.findRequiredViewAsType(source, R.id.result_title_container, "field 'resultTitleContainer'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_map_list, "field 'mButtonMapList' and method 'buttonMapListClicked'");
    target.mButtonMapList = Utils.castView(view, R.id.button_map_list, "field 'mButtonMapList'", Button.class);
    mapListButtonView = view;
    // Clicks pass through a debouncing listener, so rapid repeated taps do not call the handler
    // several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.buttonMapListClicked();
      }
    });
    target.mSearchResultsLayout = Utils.findRequiredViewAsType(source, R.id.search_results_layout, "field 'mSearchResultsLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.button_save_search, "field 'mSaveSearch' and method 'saveSearchOnClick'");
    target.mSaveSearch = Utils.castView(view, R.id.button_save_search, "field 'mSaveSearch'", Button.class);
    saveSearchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.saveSearchOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    SearchResultsActivity target = this.target;
    // A second unbind throws, as the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchItems = null;
    target.mSearchDescription = null;
    target.resultTitleContainer = null;
    target.mButtonMapList = null;
    target.mSearchResultsLayout = null;
    target.mSaveSearch = null;

    // Removing the listeners drops their reference to the activity, which each listener holds
    // through target.
    mapListButtonView.setOnClickListener(null);
    mapListButtonView = null;
    saveSearchButtonView.setOnClickListener(null);
    saveSearchButtonView = null;
  }
}
