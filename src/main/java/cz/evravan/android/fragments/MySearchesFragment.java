/*
 * Fragment that lists the user's saved searches, fetched asynchronously through UserService, and
 * lets each one be opened or deleted. Loading waits for onActivityCreated: requestLoad called
 * before then only sets loadPending, and searchesLoaded keeps a finished load from repeating until
 * invalidateSearches clears it. success wraps a MySearchesAdapter in an AnimateDismissAdapter. A
 * row click or the options menu parses the item's URL into SearchPropertiesManager and opens
 * SearchResultsActivity. onIndexChanged deletes a search by id on the server and sets the
 * TemporaryStateManager loading flag, which onResume reads to force a reload.
 */
package cz.evravan.android.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nhaarman.listviewanimations.itemmanipulation.AnimateDismissAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.OnDismissCallback;

import cz.evravan.android.activity.MyNotificationsActivity;
import cz.evravan.android.activity.MySearchesActivity;
import cz.evravan.android.activity.SearchResultsActivity;
import cz.evravan.android.adapters.MySearchesAdapter;
import cz.evravan.android.fragments.dialogs.SearchRemoveDialogFragment;
import cz.evravan.android.managers.SearchPropertiesManager;
import cz.evravan.android.managers.SessionManager;
import cz.evravan.android.managers.TemporaryStateManager;
import cz.evravan.android.util.ErrorDialogService;
import cz.evravan.client.core.Callback;
import cz.evravan.client.core.ClientError;
import cz.evravan.client.entities.MySearchItem;
import cz.evravan.client.entities.MySearches;
import cz.evravan.client.entities.SearchCommon;
import cz.evravan.client.search.ISearchProperties;
import cz.evravan.client.search.SearchUrlParser;
import cz.evravan.client.services.UserService;
import cz.ulikeit.reality.R;

import androidx.appcompat.app.AlertDialog;

import app.ui.BackPressCheckable;
import app.ui.IndexListener;
import app.ui.SearchItemClickListener;
import app.common.ToastFactory;
import app.common.ToastHelper;
import app.menu.MenuHelper;

import javax.inject.Inject;

import timber.log.Timber;

public class MySearchesFragment extends BaseFragment implements BackPressCheckable, AdapterView.OnItemClickListener, Callback<MySearches>, SearchItemClickListener, IndexListener {

    @Inject
    public SearchPropertiesManager mSearchPropertiesManager;

    @Inject
    public SessionManager mSessionManager;
    @Inject
    public UserService mUserService;
    @Inject
    public ErrorDialogService mErrorDialogService;
    public MySearchesAdapter mAdapter;
    @Inject
    public TemporaryStateManager mTemporaryStateManager;

    /**
     * Set by requestLoad and never cleared here, so each onActivityCreated after the first request
     * calls loadSearches, which the searchesLoaded guard may turn into a no-op.
     */
    public boolean loadPending;

    @BindView(R.id.searches_list_view)
    public ListView mListView;

    @BindView(R.id.progress_bar_text)
    public TextView mProgressBarText;

    public AnimateDismissAdapter mAnimateDismissAdapter;

    @BindView(R.id.pbLoading)
    public LinearLayout mLoadingContainer;

    /**
     * Created in onAttach and nulled in onDetach, so callbacks that arrive while the fragment is
     * detached must check it for null.
     */
    public ToastHelper toaster;

    /**
     * Holds back loading until the host activity exists; set in onActivityCreated and never reset
     * here.
     */
    public boolean activityCreated;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
        if (loadPending) {
            loadSearches();
        }
        // Runs on every onActivityCreated, so the prompt reappears each time while the profile's
        // pending count stays above zero.
        showNotificationsDialog();
    }

    public final void showNotificationsDialog() {
        if (mSessionManager.getProfile().getSearchesNot() > 0) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setTitle(R.string.menu_my_notifications);
            dialog.setMessage(getString(R.string.my_notification_text));
            dialog.setPositiveButton("Ano", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mSessionManager.getProfileManager().setSearchesNot(0);
                    getActivity().startActivity(new Intent(getActivity(), MyNotificationsActivity.class));
                }
            });
            dialog.setNegativeButton("Ne", null);
            dialog.show();
        }
    }

    public void loadSearches() {
        // Once a load has succeeded this returns at once; a failed load leaves the flag false, so
        // the next request retries.
        if (searchesLoaded) {
            return;
        }
        mListView.setVisibility(View.GONE);
        mLoadingContainer.setVisibility(View.VISIBLE);
        requestSearches();
    }

    public boolean searchesLoaded;

    @Override
    public void failure(ClientError error) {
        // The list stays hidden and the spinner visible, as loadSearches left them; no retry is
        // scheduled here.
        mErrorDialogService.showError(error);
    }

    public void requestLoad() {
        loadPending = true;
        if (activityCreated) {
            loadSearches();
        }
    }

    public void invalidateSearches() {
        // Forces the next loadSearches to fetch again without touching loadPending, so before
        // onActivityCreated the reload only happens if requestLoad was also called.
        searchesLoaded = false;
        if (activityCreated) {
            loadSearches();
        }
    }

    public void showLoadingText() {
        if (mProgressBarText != null)
            mProgressBarText.setText(getString(R.string.loading));
    }

    public void requestSearches() {
        mUserService.mySearches(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_search_listing, container, false);
        ButterKnife.bind(this, view);
        // The spinner starts hidden; only loadSearches shows it.
        mLoadingContainer.setVisibility(View.GONE);
        showLoadingText();

        return view;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        toaster = new ToastHelper(activity);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        toaster = null;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        openSearchResults(mAdapter.getItem(position));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set in onIndexChanged after a delete, so resuming afterwards refetches the
        // list; nothing in this class clears it.
        if (mTemporaryStateManager.isLoading())
            invalidateSearches();
    }

    @Override
    public void success(MySearches mySearches) {
        //View už nemusí existovat, když odpověď dorazí.
        if (getView() == null) return;

        searchesLoaded = true;
        mLoadingContainer.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        mListView.setOnItemClickListener(this);

        TextView empty = getView().findViewById(android.R.id.empty);
        empty.setText(getEmptyTextResId());
        mListView.setEmptyView(empty);

        bindSearches(mySearches);
    }

    public final void openSearchResults(MySearchItem item) {
        try {
            SearchUrlParser searchUrlParser = new SearchUrlParser(item.url);
            ISearchProperties searchProperties = searchUrlParser.parse();
            // Properties are stored before the error check, so a partially parsed search is still
            // opened, only with a warning toast.
            mSearchPropertiesManager.setSearchProperties(searchProperties);

            if (searchUrlParser.getErrors().size() > 0) {
                ToastFactory.makeToast(getBaseActivity(), getString(R.string.some_parameters_from_search_was_not_loaded), Toast.LENGTH_SHORT).show();
                for (SearchUrlParser.ParserError err : searchUrlParser.getErrors()) {
                    Timber.w("Session: " + mSessionManager.getSessionId());
                    Timber.e(err.getError(), "Search containers an error.");
                }
            }

            Intent i = new Intent(getBaseActivity(), SearchResultsActivity.class);
            // REORDER_TO_FRONT brings an existing SearchResultsActivity forward instead of
            // stacking a new one.
            i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(i);
        } catch (Exception e) {
            ToastFactory.makeToast(getBaseActivity(), getString(R.string.search_could_not_be_loaded), Toast.LENGTH_SHORT).show();
            Timber.w("Session: " + mSessionManager.getSessionId());
            Timber.e(e, "Search couldn't be parsed.");
        }
    }

    @Override
    public boolean check() {
        return false;
    }

    @Override
    public void onOptionsClick(View view, final MySearchItem item) {
        final MenuHelper menuHelper = MenuHelper.create(getBaseActivity(), view);
        // Item ids 1 and 2 are matched in the click listener below; the third argument puts show
        // before delete.
        menuHelper.getMenu().add(0, 1, 0, R.string.popup_menu_show);
        menuHelper.getMenu().add(0, 2, 1, R.string.popup_menu_delete);

        menuHelper.setOnMenuItemClickListener(new MenuHelper.MenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == 1) {
                    openSearchResults(item);
                } else if (menuItem.getItemId() == 2) {
                    // The dialog is attached to the child fragment manager and receives only the
                    // search id.
                    SearchRemoveDialogFragment.newInstance(item.id).show(getChildFragmentManager(), SearchRemoveDialogFragment.TAG);
                }

                menuHelper.dismiss();

                return true;
            }
        });

        menuHelper.show();
    }

    @Override
    public void onIndexChanged(final int id) {
        mUserService.deleteSearch(id, new Callback<SearchCommon>() {
            @Override
            public void success(SearchCommon searchCommon) {

                String msg = searchCommon.getMessage();

                // A non-empty message counts as success and animates the row out by its id;
                // otherwise the error text becomes the toast and the row stays. For example, an
                // empty message with an error set gives no dismissal and a toast of the error.
                if (TextUtils.isEmpty(msg)) {
                    msg = searchCommon.getError();
                } else {
                    int position = mAdapter.getPositionById(id);
                    mAnimateDismissAdapter.animateDismiss(position);
                }

                //Invalidujme hlavní vyhledávání
                mTemporaryStateManager.setLoading(true);

                // toaster is null after onDetach, so a response arriving late skips the
                // toast.
                if (toaster != null)
                    toaster.showWithDuration(msg, Toast.LENGTH_SHORT);

                // The cast assumes the host is MySearchesActivity; any other host would throw
                // ClassCastException.
                if (getActivity() != null)
                    ((MySearchesActivity) getActivity()).setSearchesChanged(true);
            }

            @Override
            public void failure(ClientError error) {
                mErrorDialogService.showError(error);
            }
        });
    }


    public void bindSearches(MySearches mySearches) {
        // A new adapter is built on every load and replaces any earlier one, so both adapter
        // fields refer to the latest list.
        mAdapter = new MySearchesAdapter(getBaseActivity(), mySearches.searchList, this);
        mAnimateDismissAdapter = new AnimateDismissAdapter(mAdapter, new OnDismissCallback() {
            @Override
            public void onDismiss(AbsListView absListView, int[] reverseSortedPositions) {
                // Positions arrive in descending order, so removing one does not shift those still
                // to come: for [5, 2], row 5 goes first and row 2 keeps its index.
                for (int position : reverseSortedPositions) {
                    mAdapter.removeItem(position);
                }

                mAdapter.notifyDataSetChanged();
            }
        });
        // The dismiss adapter needs the list view to animate rows, and animateDismiss in
        // onIndexChanged relies on it.
        mAnimateDismissAdapter.setAbsListView(mListView);
        mListView.setAdapter(mAnimateDismissAdapter);
    }

    /**
     * Non-final, so a subclass can change the empty-list text; success reads it on each load.
     */
    public int getEmptyTextResId() {
        return R.string.no_saved_searches;
    }
}
