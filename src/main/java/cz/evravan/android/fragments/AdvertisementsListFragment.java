/*
 * Abstract base fragment for advertisement lists. It binds the list, loading panel and
 * swipe-to-refresh views, and reacts to Otto bus events posted while it is resumed. A loading
 * event swaps the list for the loading panel and back, a successful search-result event is passed
 * to the subclass's loadAdvertisements, and tapping an item marks it read and opens it. Subclasses
 * supply the empty-list text, the loading logic and the parent activity.
 */
package cz.evravan.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import cz.evravan.android.activity.MyNotificationsActivity;
import cz.evravan.android.activity.MyOffersActivity;
import cz.evravan.android.activity.MyOffersUnreadActivity;
import cz.evravan.android.adapters.AdvertisementsAdapter;
import cz.evravan.android.core.AdvertisementHelper;
import cz.evravan.android.core.ParentActivity;
import cz.evravan.android.managers.SessionManager;
import cz.evravan.client.entities.BasicAdvertisement;
import cz.evravan.client.entities.Search;
import cz.ulikeit.reality.R;

import app.model.SearchHolder;
import app.model.ToggleHolder;

import javax.inject.Inject;

public abstract class AdvertisementsListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    public AdvertisementsAdapter adapter;

    @BindView(R.id.advertisements_list)
    public AbsListView mListView;

    @BindView(R.id.progress_bar_text)
    public TextView mProgressBarText;

    @BindView(R.id.pbLoading)
    public LinearLayout mLoadingContainer;

    @BindView(R.id.swipeContainer)
    public SwipeRefreshLayout swipeContainer;

    @Inject
    public Bus bus;

    @Inject
    public AdvertisementHelper advertisementHelper;

    @Inject
    public SessionManager sessionManager;


    /**
     * Created lazily in onResume and then kept, so the same instance is registered and later
     * unregistered.
     */
    public BusListener busListener;

    public AdvertisementsListFragment() {

    }

    public abstract int getEmptyTextResId();

    public abstract void loadAdvertisements(final Search search);

    public void showLoadingText() {
        if (mProgressBarText != null)
            mProgressBarText.setText(getString(R.string.loading));
    }

    public abstract ParentActivity getParentActivity();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View inflated = inflater.inflate(R.layout.fragment_advertisements_list, container, false);
        // Binding must happen before the listeners below are set, as the view fields are null
        // until then.
        ButterKnife.bind(this, inflated);
        mListView.setOnItemClickListener(this);

        final FragmentActivity activity = getActivity();
        // Pull-to-refresh is turned off in the notification and unread-offers screens; elsewhere
        // only MyOffersActivity reacts to a pull.
        if (activity instanceof MyNotificationsActivity
                || activity instanceof MyOffersUnreadActivity) {
            swipeContainer.setEnabled(false);
        } else {
            swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The activity is looked up on each pull rather than captured, so the
                    // fragment's current host is checked.
                    FragmentActivity currentActivity = getActivity();
                    if (currentActivity instanceof MyOffersActivity) {
                        ((MyOffersActivity) currentActivity).reloadAdvertisements();
                    }
                }
            });
        }
        // The loading panel starts hidden; a loading event shows it.
        mLoadingContainer.setVisibility(View.GONE);
        showLoadingText();

        return inflated;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        final BasicAdvertisement advertisement = adapter.getItem(position);
        // Only an unread item lowers the profile's unread count, by one; the flag is cleared right
        // after, so tapping the same item again leaves the count alone.
        if (advertisement.unread) {
            // one unread advertisement fewer
            sessionManager.getProfileManager().setAdvertisementsNot(sessionManager.getProfile().getAdvertisementsNot() - 1);
        }
        advertisement.unread = false;
        advertisementHelper.openAdvertisement(advertisement.id, getParentActivity());

    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering in onPause pairs with registering in onResume, so events reach the
        // fragment only while it is resumed.
        bus.unregister(busListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (busListener == null) {
            busListener = new BusListener();
        }
        bus.register(busListener);
    }

    public class BusListener {
        public BusListener() {
        }

        @Subscribe
        public void onAdvertisementsLoadedEvent(SearchHolder advs) {
            // Unsuccessful results are ignored and leave the list as it was.
            if (advs.isSuccessful()) {
                loadAdvertisements(advs.getSearch());
            }
        }

        @Subscribe
        public void onAdvertisementsLoadingEvent(ToggleHolder loading) {
            if (loading.isLoading()) {
                mLoadingContainer.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            } else {
                mListView.setVisibility(View.VISIBLE);
                mLoadingContainer.setVisibility(View.GONE);

                // The empty view is set only once loading ends and only while the fragment still
                // has a view, so an empty result shows the subclass's text instead of a blank
                // list.
                if (getView() != null) {
                    final TextView emptyView = getView().findViewById(android.R.id.empty);
                    emptyView.setText(getEmptyTextResId());
                    mListView.setEmptyView(emptyView);
                }
            }
        }
    }
}
