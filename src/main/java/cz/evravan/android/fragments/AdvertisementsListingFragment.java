/*
 * Screen that shows one search's advertisements as either a list or a map, each in a child
 * fragment of the same container, and starts the load whose result both child views consume. The
 * subclass supplies the child fragments, their tags and the request through the abstract methods.
 * The request's Callback runs success or failure. Both post ToggleHolder and SearchHolder events
 * on the Otto bus and keep the last ones, so the producers in ListingBusSubscriber can replay them
 * to views that subscribe later. Loading waits until onActivityCreated has run; loadWhenReady
 * records a request made earlier. A small history stack of view types lets check() undo list/map
 * switches before the host handles back.
 */
package cz.evravan.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Bus;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;

import cz.evravan.android.activity.BaseActivity;
import cz.evravan.android.core.AdvertisementHelper;
import cz.evravan.android.core.FragmentType;
import cz.evravan.android.core.OnBookmarkClickListener;
import cz.evravan.android.core.ParentActivity;
import cz.evravan.android.managers.TemporaryStateManager;
import cz.evravan.android.util.ErrorDialogService;
import cz.evravan.android.util.HistoryStack;
import cz.evravan.client.core.Callback;
import cz.evravan.client.core.ClientError;
import cz.evravan.client.entities.BasicAdvertisement;
import cz.evravan.client.entities.Search;
import cz.evravan.client.services.UserService;
import cz.ulikeit.reality.R;

import javax.inject.Inject;

import app.advert.list.AdvertisementListController;
import app.shared.base.ui.Checkable;
import app.ui.BookmarkEvent;
import app.model.AdListHolder;
import app.model.EmptyState;
import app.model.SearchHolder;
import app.model.ToggleHolder;
import app.common.TabletUtils;

/**
 * T is the search result type that the subclass's loadAdvertisements request hands back to
 * success.
 */
public abstract class AdvertisementsListingFragment<T extends Search> extends BaseFragment
        implements Callback<T>, Checkable, AdvertisementListController.AdvertisementClickListener {

    @Inject public Bus bus;
    @BindView(R.id.count_active_advertisements) public TextView countActiveAdvertisements;
    @BindView(R.id.count_inactive_advertisements) public TextView countInactiveAdvertisements;

    /**
     * Holds the view type the user left on each switch, so check() can go back to it; it is
     * rebuilt empty in every onCreateView.
     */
    public HistoryStack<FragmentType> history;
    public FragmentType selectedFragment;
    public AdvertisementsListFragment listFragment;
    public AdvertisementsMapFragment mapFragment;
    public AdvertisementListController mapHelper;
    public SearchHolder advertisementsLoadedEvent;
    public ToggleHolder advertisementsLoadingEvent;
    public ListingBusSubscriber busSubscriber;
    /**
     * loading blocks overlapping loads; loadPending remembers that loadWhenReady was called before
     * the activity existed; activityCreated turns true in onActivityCreated and is never reset in
     * this class.
     */
    public boolean loading;
    public boolean loadPending;
    public boolean activityCreated;

    @Inject public AdvertisementHelper mAdvertisementHelper;
    @Inject public ErrorDialogService mErrorDialogService;
    @Inject public OnBookmarkClickListener mOnBookmarkClickListener;
    @Inject public TemporaryStateManager mTemporaryStateManager;
    @Inject public UserService mUserService;

    @Override
    public boolean check() {
        // Returning false on an empty history lets the caller handle back in the usual way,
        // because no view switch is left to undo.
        if (history.empty()) {
            return false;
        }
        FragmentType fragment = history.pop();
        // Passing false keeps the reverse switch from pushing a new entry, so repeated back
        // presses empty the stack instead of flipping between the views forever.
        switchFragment(fragment, false);
        return true;
    }

    @Override
    public void failure(ClientError error) {
        loading = false;
        advertisementsLoadingEvent = new ToggleHolder(false);
        bus.post(advertisementsLoadingEvent);
        mErrorDialogService.showError(error);
    }

    public final void showFragment(FragmentType type) {
        switchFragment(type, true);
    }

    public final void switchFragment(final FragmentType type, boolean storeInHistory) {
        FragmentManager fragmentManager = getChildFragmentManager();
        // Children are looked up by tag on every call, so after the system recreates the fragment
        // the existing children are found again instead of added twice.
        listFragment = (AdvertisementsListFragment) fragmentManager.findFragmentByTag(getListFragmentTag());
        mapFragment = (AdvertisementsMapFragment) fragmentManager.findFragmentByTag(getMapFragmentTag());
        if (type == FragmentType.List) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (listFragment == null) {
                listFragment = createListFragment();
                transaction.add(R.id.container_fragment, listFragment, getListFragmentTag());
            } else {
                transaction.show(listFragment);
            }
            if (mapFragment != null) {
                transaction.hide(mapFragment);
                // remember the view being left so that back returns to it
                if (storeInHistory) {
                    history.remove(FragmentType.List);
                    history.push(FragmentType.Map);
                }
            }
            // The children are swapped outside the fragment back stack; check() and history handle
            // back instead.
            transaction.disallowAddToBackStack();
            transaction.commit();
        } else if (type == FragmentType.Map) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (mapFragment == null) {
                mapFragment = createMapFragment();
                transaction.add(R.id.container_fragment, mapFragment, getMapFragmentTag());
            } else {
                transaction.show(mapFragment);
            }
            if (listFragment != null) {
                transaction.hide(listFragment);
                if (storeInHistory) {
                    history.remove(FragmentType.Map);
                    history.push(FragmentType.List);
                }
            }
            transaction.disallowAddToBackStack();
            transaction.commit();
        }
        // Assigned after the transaction so that onSaveInstanceState and the toggle button see the
        // view now shown.
        selectedFragment = type;
    }

    @Override
    public void success(T restObject) {
        // Clearing loading before posting lets a subscriber of these events start the next load at
        // once. The loading event is posted before the result, so the progress indicator hides
        // before the map draws.
        loading = false;
        advertisementsLoadingEvent = new ToggleHolder(false);
        bus.post(advertisementsLoadingEvent);
        advertisementsLoadedEvent = new SearchHolder(restObject);
        bus.post(advertisementsLoadedEvent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Built here rather than in onCreateView because it needs the activity and the fragment's
        // finished view. The tablet flag is true only when the host is a BaseActivity and
        // TabletUtils reports a tablet.
        mapHelper = new AdvertisementListController(getActivity(),
                getActivity() instanceof BaseActivity && TabletUtils.isTablet(getActivity()), (ViewGroup) getView(),
                getOnBookmarkClickListener(), this);
        activityCreated = true;
        // A loadWhenReady call made before the activity existed is carried out here. loadPending
        // is never cleared, so each later onActivityCreated loads again.
        if (loadPending) {
            startLoading();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_advertisement_listing, container, false);
        ButterKnife.bind(this, view);
        history = new HistoryStack<>();
        if (savedInstanceState != null) {
            // Any saved value other than 0 restores the map view. Without a saved state the list
            // is shown first.
            selectedFragment = (savedInstanceState.getInt("selected_fragment", 0) == 0) ?
                    FragmentType.List :
                    FragmentType.Map;
        } else {
            selectedFragment = FragmentType.List;
        }
        showFragment(selectedFragment);
        // On the first creation activityCreated is still false, so nothing loads here; the load
        // waits for onActivityCreated or loadWhenReady.
        loadIfReady();
        return view;
    }

    @OnClick(R.id.button_map_list)
    public void onMapListButtonClicked(Button button) {
        // The button text names the view it will switch to: it reads list while the map is shown,
        // and map while the list is shown.
        if (selectedFragment == FragmentType.List) {
            button.setText(R.string.button_list);
            showFragment(FragmentType.Map);
        } else {
            button.setText(R.string.button_map);
            showFragment(FragmentType.List);
        }
    }

    @Override
    public void onAdvertisementClick(BasicAdvertisement advertisement) {
        mAdvertisementHelper.openAdvertisement(advertisement.id, getParentActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering on pause and registering again on resume keep paused fragments from
        // receiving events; on each registration Otto calls the @Produce methods again, so
        // subscribers receive the cached state.
        bus.unregister(busSubscriber);
        bus.unregister(this);
    }

    /**
     * Guarded by loading, so requests made while one is in flight do not start a second load. The
     * flag is cleared in success and in failure.
     */
    public void startLoading() {
        if (!loading) {
            loading = true;
            advertisementsLoadingEvent = new ToggleHolder(true);
            bus.post(advertisementsLoadingEvent);
            loadAdvertisements();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (busSubscriber == null) {
            // Created once and reused, so the object passed to unregister in onPause is the same
            // one registered here.
            busSubscriber = new ListingBusSubscriber();
        }
        bus.register(busSubscriber);
        bus.register(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (selectedFragment != null) {
            // Stores the value that onCreateView turns back into a view type.
            outState.putInt("selected_fragment", selectedFragment.getValue());
        }
    }

    public abstract AdvertisementsListFragment createListFragment();

    public abstract AdvertisementsMapFragment createMapFragment();

    public abstract String getListFragmentTag();

    public abstract String getMapFragmentTag();

    public abstract void loadAdvertisements();

    public abstract ParentActivity getParentActivity();

    public OnBookmarkClickListener getOnBookmarkClickListener() {
        return mOnBookmarkClickListener;
    }

    /**
     * Unlike loadIfReady, this leaves a pending flag, so a call made before the activity is
     * created still loads once onActivityCreated runs.
     */
    public void loadWhenReady() {
        loadPending = true;
        if (activityCreated) {
            startLoading();
        }
    }

    /**
     * Does nothing until the activity is created and records no pending request.
     */
    public void loadIfReady() {
        if (activityCreated) {
            startLoading();
        }
    }

    /**
     * Subscribers and producers sit in an inner class that shares the fragment's fields, so all of
     * them are registered and unregistered together in onResume and onPause.
     */
    public final class ListingBusSubscriber {

        @Subscribe public void onBookmarkEvent(BookmarkEvent bookmarkEvent) {
            mapHelper.updateBookmark(bookmarkEvent.getAdvertisementId(), bookmarkEvent.isBookmarked());
        }

        @Subscribe public void onHideCalloutEvent(EmptyState hideListEvent) {
            // Fired by the map's EmptyState events on a map tap or on each marker update; it hides
            // the list of advertisements shown by the controller.
            mapHelper.hideList();
        }

        /**
         * Fired when the map selects a marker; it shows that marker's advertisement through the
         * controller.
         */
        @Subscribe public void onShowCalloutEvent(AdListHolder showListEvent) {
            mapHelper.showAdvertisements(showListEvent.getAds());
        }

        @Produce public SearchHolder produceAdvertisementsLoadedEvent() {
            // Before any result exists a SearchHolder built from false is returned. The map's
            // subscriber acts only when getFlag() is true, so this placeholder causes no drawing.
            if (advertisementsLoadedEvent == null) {
                return new SearchHolder(false);
            } else {
                advertisementsLoadedEvent.setActive(true);
                return advertisementsLoadedEvent;
            }
        }

        @Produce public ToggleHolder produceAdvertisementsLoadingEvent() {
            if (advertisementsLoadingEvent == null) {
                // Before any request has run, subscribers are told that loading is in progress, so
                // the map shows its progress indicator until success or failure posts false.
                return new ToggleHolder(true);
            } else {
                advertisementsLoadingEvent.setActive(true);
                return advertisementsLoadingEvent;
            }
        }
    }
}
