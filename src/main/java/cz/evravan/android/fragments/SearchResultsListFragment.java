/*
 * Shows search results from the injected AdvertisementsHolder as a list or a grid, with
 * swipe-to-refresh, paging and live bookmark updates. Its state is driven by Otto bus events, and
 * the bus is registered only between onResume and onPause. A FlagPair marks loading starting or
 * ending, and a CountHolder reports loaded results and sets the no-results panel, the loading
 * footer, the adapter and a one-time scroll to the top. The host context, when it implements
 * MapDataListener, receives end-of-list and go-to-search requests. setLoadingState() and
 * onSearchResultsLoaded() share the scrollToTopPending flag.
 */
package cz.evravan.android.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import cz.evravan.android.activity.BaseActivity;
import cz.evravan.android.activity.SearchResultsActivity;
import cz.evravan.android.adapters.AdvertisementsAdapter;
import cz.evravan.android.core.AdvertisementHelper;
import cz.evravan.android.core.AdvertisementsHolder;
import cz.evravan.android.core.OnBookmarkClickListener;
import cz.evravan.android.core.ParentActivity;
import cz.evravan.android.managers.SettingsManager;
import cz.evravan.client.entities.BasicAdvertisement;
import cz.ulikeit.reality.R;

import app.common.ListViewUtils;
import app.common.TabletUtils;
import app.model.CountHolder;
import app.model.FlagPair;
import app.model.ItemListHolder;
import app.ui.BookmarkEvent;
import app.ui.MapDataListener;

import javax.inject.Inject;

public class SearchResultsListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    public static final String TAG = SearchResultsListFragment.class.getSimpleName();
    /**
     * Set in onAttach only when the host context implements MapDataListener.
     */
    public MapDataListener listener;
    public AdvertisementsAdapter adapter;
    /**
     * Starts true so the first results scroll to the top. setLoadingState() sets it to true for a
     * new search and false for a next page, and it is cleared once the scroll is posted.
     */
    public boolean scrollToTopPending = true;
    /**
     * Kept so onSearchResultsLoaded can remove this exact footer view from the ListView.
     */
    public View footerView;

    @Inject public AdvertisementsHolder mAdvertisementsHolder;
    @Inject public SettingsManager mSettingsManager;
    @Inject public Bus bus;
    @Inject public AdvertisementHelper mAdvertisementHelper;
    @Inject public OnBookmarkClickListener mBookmarkClickListener;

    @BindView(R.id.advertisements_list) public AbsListView mListView;
    @BindView(R.id.progress_bar_text) public TextView mProgressBarText;
    @BindView(R.id.pbLoading) public LinearLayout mPbLoading;
    @BindView(R.id.container_no_results) public LinearLayout mContainerNoResults;
    @BindView(R.id.swipeContainer) public SwipeRefreshLayout swipeContainer;

    public SearchResultsListFragment() {
        // Required empty public constructor
    }

    /**
     * Redraws a single row by its position instead of notifying the whole adapter.
     */
    public void refreshItem(int listItemPosition) {
        ListViewUtils.refreshItem(mListView, listItemPosition);
    }

    public void addLoadingFooter() {

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The list is passed as parent only for layout params, and attachToRoot is false, so the
        // footer is not added here.
        footerView = inflater.inflate(R.layout.loading_item, mListView, false);

        // Only a ListView supports footers, so in grid mode the footer is inflated but never
        // shown.
        if (mListView instanceof ListView) {
            ((ListView) mListView).addFooterView(footerView, null, false);
        }
    }

    /**
     * The adapter is created once, while an activity is attached, and reused; each call then
     * attaches it to the current list view, whichever subclass it is.
     */
    public final void setupAdapter() {

        FragmentActivity activity = getActivity();

        if (adapter == null && activity != null) {
            adapter = new AdvertisementsAdapter(activity, mAdvertisementsHolder.getAdvertisements(), mBookmarkClickListener, false);
        }

        if (mListView instanceof ListView) {
            ((ListView) mListView).setAdapter(adapter);
        } else if (mListView instanceof GridView) {
            ((GridView) mListView).setAdapter(adapter);
        }
    }

    public void showList() {

        if (mListView != null) {
            mListView.setVisibility(View.VISIBLE);
        }
        if (mPbLoading != null) {
            mPbLoading.setVisibility(View.GONE);
        }
    }

    public void hideList() {

        if (mListView != null) {
            mListView.setVisibility(View.INVISIBLE);
        }
        if (mPbLoading != null) {
            mPbLoading.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.button_go_to_search)
    public void goToSearch() {
        listener.goToSearch();
    }

    /**
     * When the adapter exists and is already attached, it is notified; otherwise, as on the first
     * load or after the view has been rebuilt, it is set up and attached.
     */
    public void refreshAdapter() {

        if (adapter != null && mListView.getAdapter() != null) {
            adapter.notifyDataSetChanged();
        } else {
            setupAdapter();
        }
    }

    public void setupListeners() {

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                FragmentActivity activity = getActivity();
                // Only a SearchResultsActivity host can rerun the search; for other hosts the
                // spinner stays until a CountHolder event stops it.
                if (activity instanceof SearchResultsActivity) {
                    ((SearchResultsActivity) activity).refreshSearch();
                }
            }
        });

        mListView.setOnItemClickListener(this);

        //pagination
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Skips the callbacks that come while the list is empty or not yet laid out.
                if (visibleItemCount > 1) {

                    // The next page is requested when three or fewer rows remain below the visible
                    // ones. For example, with 20 rows, the first visible at 15 and 3 visible, 20 -
                    // 18 = 2, so it fires. onScroll repeats while this holds, so the listener must
                    // tolerate repeated calls.
                    if ((totalItemCount - (firstVisibleItem + visibleItemCount)) <= 3) {
                        listener.onListEndReached();
                    }
                }
            }
        });
    }

    public void showSearchingText() {
        if (mProgressBarText != null) {
            mProgressBarText.setText(getString(R.string.searching));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MapDataListener) {
            listener = (MapDataListener) context;
        }
    }

    /**
     * Finds the first advertisement whose non-null id matches the event. It updates that
     * advertisement's bookmarked flag and redraws only that row.
     */
    @Subscribe
    public void onBookmarkEvent(BookmarkEvent bookmarkEvent) {

        //bookmark state changed, refresh the list item
        for (int i = 0; i < mAdvertisementsHolder.size(); i++) {
            BasicAdvertisement advertisement = mAdvertisementsHolder.get(i);
            if (advertisement.id != null && advertisement.id.equals(bookmarkEvent.getAdvertisementId())) {
                advertisement.bookmarked = bookmarkEvent.isBookmarked();
                refreshItem(i);
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.search_results_list, container, false);
        // Views must be bound before setupListeners() and showSearchingText() use them.
        ButterKnife.bind(this, view);
        setupListeners();
        showSearchingText();

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int itemPosition, long rowId) {

        // Guards against an empty holder before looking up the clicked advertisement's id.
        if (mAdvertisementsHolder.size() > 0 && itemPosition <= mAdvertisementsHolder.size()) {

            String advId = mAdvertisementsHolder.get(itemPosition).id;
            // On a tablet, in list mode (the preference defaults to true) and inside a
            // BaseActivity, the id is broadcast for another part of the screen to show. In every
            // other case the advertisement is opened through AdvertisementHelper.
            if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("persist_view_is_currently_list", true) && getActivity() instanceof BaseActivity && TabletUtils.isTablet(getActivity())) {
                Intent intent = new Intent("broadcast_item_selected");
                intent.putExtra("advertisement_id", advId);
                getActivity().sendBroadcast(intent);
            } else {
                mAdvertisementHelper.openAdvertisement(advId, true, ParentActivity.SearchResults);
            }
        }
    }

    /**
     * Replaces the adapter's marked set with the items from the map event, and does nothing before
     * the adapter exists.
     */
    @Subscribe
    public void onMapHighlightEvent(ItemListHolder itemListHolder) {

        if (adapter != null) {
            adapter.clearBookmarked();
            adapter.addBookmarked(itemListHolder.getItems());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with the register() in onResume, so bus events reach the
        // fragment only while it is resumed.
        bus.unregister(this);
    }

    @Override
    public void onResume() {

        super.onResume();
        bus.register(this);

        if (adapter != null) {
            // Redraws the rows, since bookmark and result events are missed while unregistered.
            adapter.notifyDataSetChanged();
        }

        //grid mode uses three columns
        if (mListView != null && mListView instanceof GridView) {
            // Three columns are set only when the saved preference says the grid view is active.
            boolean isList = PreferenceManager.getDefaultSharedPreferences(getBaseActivity()).getBoolean("persist_view_is_currently_list", true);
            if (!isList) {
                ((GridView) mListView).setNumColumns(3);
            }
        }
    }

    @Subscribe
    public void onSearchResultsLoaded(CountHolder countHolder) {

        // The refresh spinner is stopped before the enabled check, so even a disabled result ends
        // a pull-to-refresh.
        swipeContainer.setRefreshing(false);

        if (!countHolder.isEnabled()) {
            return;
        }

        if (mAdvertisementsHolder.size() == 0) {
            mContainerNoResults.setVisibility(View.VISIBLE);
        } else {
            mContainerNoResults.setVisibility(View.GONE);
        }

        // Footers exist only on a ListView, so a grid never counts as having one.
        ListView listView = mListView instanceof ListView ? (ListView) mListView : null;
        boolean isFooterAdded = listView != null && listView.getFooterViewsCount() > 0;

        // With a limit of 100 and a count of 100 while the footer is shown, everything has loaded,
        // so the footer is removed. With a count of 40, results present and no footer, a footer is
        // added for the next page. Any other case just refreshes the rows.
        if (countHolder.getCount() >= countHolder.getLimit() && isFooterAdded) {

            //removing bottom footer, all loaded
            refreshAdapter();
            listView.removeFooterView(footerView);
        } else if (mAdvertisementsHolder.getAdvertisements().size() > 0 && !isFooterAdded && countHolder.getCount() < countHolder.getLimit()) {

            //bottom footer, load more
            addLoadingFooter();
            // setupAdapter() runs after the footer is added, which older ListView versions needed
            // so the footer shows.
            setupAdapter();
        } else {
            refreshAdapter();
        }

        // The scroll runs only when the count equals the take count from settings. With a take
        // count of 20, a count of 20 scrolls, while a count of 40 does not.
        if (scrollToTopPending && countHolder.getCount() == mSettingsManager.readTakeCount()) {

            //scroll to the top, posted to run after the list has been updated
            mListView.post(new Runnable() {

                @Override
                public void run() {

                    // Select the first row so that list scrolls up to the very top
                    mListView.smoothScrollToPosition(0);
                    mListView.setSelection(0);
                    View v = mListView.getChildAt(0);
                    if (v != null) {
                        v.requestFocus();
                    }
                }
            });

            // Cleared so later pages stay at the reader's scroll position.
            scrollToTopPending = false;
        }
    }

    @Subscribe
    public void onSearchResultsLoading(FlagPair flagPair) {

        // When first is true, loading has started and second says whether it is a next page; when
        // first is false, the list is shown.
        if (flagPair.getFirst()) {

            setLoadingState(flagPair.getSecond());
        } else {
            showList();
        }
    }

    public void setLoadingState(boolean isNextPage) {

        scrollToTopPending = !isNextPage;

        // A new search hides the no-results panel and the old rows and shows the spinner. A next
        // page leaves the screen as it is, and the footer shows the progress.
        if (!isNextPage) {

            //remove no results screen
            if (mContainerNoResults != null) {
                mContainerNoResults.setVisibility(View.GONE);
            }
            if (mListView != null) {
                mListView.setVisibility(View.INVISIBLE);
            }
            if (mPbLoading != null) {
                mPbLoading.setVisibility(View.VISIBLE);
            }
        }
    }
}
