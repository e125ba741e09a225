/*
 * Search form screen: it builds one view per search parameter, all reading and writing the same
 * injected SearchPropertiesManager, which holds the search being prepared. onCreate inflates the
 * layout, binds the two buttons, sets their listeners and then creates and binds the views.
 * onResume has every view restore its values from the manager, and onPause saves the manager's
 * properties. The search button checks the location first, and the reset button clears the manager
 * and restores the views so they show the cleared state.
 */
package cz.evravan.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import app.common.ActivityUtils;
import app.common.TabletUtils;
import app.search.filter.AdditionalParameterView;
import app.search.filter.EnumSelectAllChoiceView;
import app.search.filter.RangeParameterView;
import app.search.filter.SearchFilterView;
import app.search.filter.option.BuildingTypeFilter;
import app.search.filter.option.CommercialKindFilter;
import app.search.filter.option.CottageFilter;
import app.search.filter.option.FlatOwnershipFilter;
import app.search.filter.option.HouseFilter;
import app.search.filter.option.LandFilter;
import app.search.filter.option.OtherFilter;
import app.search.filter.options.CommercialSpaceFilter;
import app.search.filter.options.FlatDispositionFilter;
import app.search.filter.options.FlatSpaceFilter;
import app.search.filter.options.HouseDispositionFilter;
import app.search.filter.options.HouseSpaceFilter;
import app.search.filter.options.LandSizeFilter;
import cz.evravan.android.managers.SearchPropertiesManager;
import cz.evravan.android.views.search.parameters.FulltextViewHolder;
import cz.evravan.android.views.search.parameters.KindViewHolder;
import cz.evravan.android.views.search.parameters.LimitationViewHolder;
import cz.evravan.android.views.search.parameters.LocationViewHolder;
import cz.evravan.android.views.search.parameters.PriceViewHolder;
import cz.ulikeit.reality.R;

/**
 * Activity with a set of parameters to prepare a search.
 * It contains a set of view holders that provide the UI for setting the parameters.
 */
public class SearchActivity extends BaseActivity {
    @Inject
    public SearchPropertiesManager mSearchPropertiesManager;

    /**
     * Filled by ButterKnife.bind in onCreate; null before that.
     */
    @BindView(R.id.button_search) public Button mButtonSearch;
    @BindView(R.id.button_reset) public Button mButtonReset;

    public LocationViewHolder locationViewHolder;
    /**
     * Holds all 19 views in a fixed order: the 14 filter views first, then location, kind, price,
     * limitation and full-text.
     */
    public SearchFilterView[] viewHolders;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView so tablet adjustments are in place when the layout is
        // inflated.
        TabletUtils.prepareActivity(this);
        setContentView(R.layout.search);
        // Must follow setContentView, since the bound buttons are looked up in the inflated
        // layout, and precede setupClickListeners, which uses them.
        ButterKnife.bind(this);

        // loads the AsyncTask class early
        try {
            // A missing class is ignored so the screen still opens.
            Class.forName("android.os.AsyncTask");
        } catch(ClassNotFoundException e) {
            // nop
        }

        setupClickListeners();

        // Marks the stored search as modified each time the screen is created, before the views
        // bind to it.
        mSearchPropertiesManager.setModified(true);
        setupViewHolders();
    }

    @Override public void onPause() {
        super.onPause();

        mSearchPropertiesManager.saveSearchProperties();
    }

    @Override public void onResume() {
        super.onResume();

        // Moves focus to the content view so no input field holds focus when the screen returns.
        getContentView().requestFocus();
        updateViewHolders();
    }

    /**
     * Clearing alone would leave stale values on screen; the restore pass makes every view show
     * the cleared manager state.
     */
    public void resetSearch() {
        mSearchPropertiesManager.clear();
        updateViewHolders();
    }

    /**
     * Seven choice views, one additional-parameter view and six range views each wrap a filter
     * over the shared manager, and the kind view receives this array of 14. ArrayUtils.addAll
     * returns one new array with the filters followed by the five other views, and each is bound
     * once here.
     */
    public final void setupViewHolders() {
        EnumSelectAllChoiceView enumSelectAllChoiceViewCottageHolder = new EnumSelectAllChoiceView(this, new CottageFilter(this, mSearchPropertiesManager));
        EnumSelectAllChoiceView enumSelectAllChoiceViewFlatOwnershipHolder = new EnumSelectAllChoiceView(this, new FlatOwnershipFilter(this, mSearchPropertiesManager));
        EnumSelectAllChoiceView enumSelectAllChoiceViewBuildingHolder = new EnumSelectAllChoiceView(this, new BuildingTypeFilter(this, mSearchPropertiesManager));
        EnumSelectAllChoiceView enumSelectAllChoiceViewHouseHolder = new EnumSelectAllChoiceView(this, new HouseFilter(this, mSearchPropertiesManager));
        EnumSelectAllChoiceView enumSelectAllChoiceViewLandHolder = new EnumSelectAllChoiceView(this, new LandFilter(this, mSearchPropertiesManager));
        EnumSelectAllChoiceView enumSelectAllChoiceViewCommercialHolder = new EnumSelectAllChoiceView(this, new CommercialKindFilter(this, mSearchPropertiesManager));
        EnumSelectAllChoiceView enumSelectAllChoiceViewOtherHolder = new EnumSelectAllChoiceView (this, new OtherFilter(this, mSearchPropertiesManager));
        AdditionalParameterView additionalParameterViewHolder = new AdditionalParameterView(this, mSearchPropertiesManager);
        RangeParameterView landSizeFilterViewHolder = new RangeParameterView(this, new LandSizeFilter(this, mSearchPropertiesManager));
        RangeParameterView houseSpaceRangeViewHolder = new RangeParameterView(this, new HouseSpaceFilter(this, mSearchPropertiesManager));
        RangeParameterView houseDispositionRangeViewHolder = new RangeParameterView(this, new HouseDispositionFilter(this, mSearchPropertiesManager));
        RangeParameterView flatSpaceRangeViewHolder = new RangeParameterView(this, new FlatSpaceFilter(this, mSearchPropertiesManager));
        RangeParameterView flatDispositionRangeViewHolder = new RangeParameterView(this, new FlatDispositionFilter(this, mSearchPropertiesManager));
        RangeParameterView commercialSpaceRangeViewHolder = new RangeParameterView(this, new CommercialSpaceFilter(this, mSearchPropertiesManager));

        SearchFilterView[] filterViewHolders = new SearchFilterView[] {
                enumSelectAllChoiceViewCottageHolder, enumSelectAllChoiceViewFlatOwnershipHolder, enumSelectAllChoiceViewBuildingHolder, enumSelectAllChoiceViewHouseHolder, enumSelectAllChoiceViewLandHolder, enumSelectAllChoiceViewCommercialHolder, enumSelectAllChoiceViewOtherHolder, additionalParameterViewHolder, landSizeFilterViewHolder, houseSpaceRangeViewHolder, houseDispositionRangeViewHolder, flatSpaceRangeViewHolder, flatDispositionRangeViewHolder, commercialSpaceRangeViewHolder };

        locationViewHolder = new LocationViewHolder(this, mSearchPropertiesManager);
        viewHolders = org.apache.commons.lang3.ArrayUtils.addAll(filterViewHolders,
                new SearchFilterView[] {
                        locationViewHolder,
                        new KindViewHolder(this, mSearchPropertiesManager, filterViewHolders),
                        new PriceViewHolder(this, mSearchPropertiesManager),
                        new LimitationViewHolder(this, mSearchPropertiesManager),
                        new FulltextViewHolder(this, mSearchPropertiesManager)
                }
        );

        // Bind runs once per view at creation; later changes to the manager reach the views only
        // through restore.
        for(SearchFilterView holder : viewHolders) {
            holder.bind();
        }
    }

    public final void setupClickListeners() {
        mButtonSearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Searching with no location shows an error dialog whose button puts focus back on
                // the location field, and no search is started.
                if(locationViewHolder.isLocationUnset()) {
                    errorDialogService.showDialogWithListener(getString(R.string.error_dialog_title_wrong_location), getString(R.string.error_dialog_body_wrong_location), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            locationViewHolder.requestLocationFocus();

                        }
                    });
                } else {
                    // The search is prepared before the results screen starts; the reorder flag
                    // brings an existing results activity in this task to the front instead of
                    // stacking a new one.
                    ActivityUtils.prepareSearch(SearchActivity.this);
                    Intent intent = new Intent(SearchActivity.this, SearchResultsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }

            }
        });

        mButtonReset.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                resetSearch();
            }
        });
    }


    /**
     * Needs setupViewHolders to have run; onResume relies on onCreate having done so.
     */
    public final void updateViewHolders() {
        for(SearchFilterView holder : viewHolders) {
            holder.restore();
        }
    }

    /**
     * This screen hides the search and notification menu entries; all others stay visible.
     */
    @Override public boolean isMenuEntryVisible(MenuEntry entry) {

        if(entry == BaseActivity.MenuEntry.SEARCH || entry == BaseActivity.MenuEntry.NOTICIFATION) {
            return false;
        }

        return true;
    }
}
