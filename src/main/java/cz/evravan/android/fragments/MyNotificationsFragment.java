/*
 * Lists advertisement notifications fetched through mUserService.myNotificationsAdvertisements,
 * with counter labels for new and inactive entries. When the fetch succeeds, success first asks
 * mUserService to mark these notifications read, then runs the base success and stores the lists.
 * The mark-read callbacks reload the activity's notifications whether the call succeeds or fails.
 * onResume also reloads through loadIfReady when mTemporaryStateManager reports that it is active.
 * PlainFlags events from the shared list and map fragments trigger recounts while the fragment is
 * added.
 */
package cz.evravan.android.fragments;

import android.view.View;

import com.squareup.otto.Subscribe;

import cz.evravan.android.activity.NavigationDrawerActivity;
import cz.evravan.android.core.OnBookmarkClickListener;
import cz.evravan.android.core.ParentActivity;
import cz.evravan.client.core.Callback;
import cz.evravan.client.core.ClientError;
import cz.evravan.client.entities.BasicAdvertisement;
import cz.evravan.client.entities.MyAdvertisements;
import cz.evravan.client.entities.OutdatedAdvertisement;
import cz.ulikeit.reality.R;

import app.model.PlainFlags;
import app.ui.BookmarkController;
import app.common.PluralUtils;
import app.ui.RemoveAdDialogLauncher;

import java.util.List;

public class MyNotificationsFragment extends AdvertisementsListingFragment<MyAdvertisements> implements OnBookmarkClickListener
{
	public List<BasicAdvertisement> advertisements;
	public List<OutdatedAdvertisement> outdatedAdvertisements;

	@Override
	public AdvertisementsListFragment createListFragment()
	{
		return new MyAdvertisementsListFragment();
	}

	@Override
	public String getListFragmentTag()
	{
		return MyAdvertisementsListFragment.LIST_TAG;
	}

	@Override
	public AdvertisementsMapFragment createMapFragment()
	{
		return new MyAdvertisementsMapFragment();
	}

	@Override
	public String getMapFragmentTag()
	{
		return MyAdvertisementsMapFragment.MAP_TAG;
	}

	@Override
	public OnBookmarkClickListener getOnBookmarkClickListener()
	{
		return new RemoveAdDialogLauncher(getChildFragmentManager());
	}

	@Override
	public ParentActivity getParentActivity()
	{
		return ParentActivity.MyReality;
	}

	@Override
	public void loadAdvertisements()
	{
		// The labels are hidden until the new response is counted.
		countActiveAdvertisements.setVisibility(View.GONE);
		countInactiveAdvertisements.setVisibility(View.GONE);

		mUserService.myNotificationsAdvertisements(this);
	}

	public void refreshCounters()
	{
		int active = advertisements != null ? advertisements.size() : 0;
		int inactive = outdatedAdvertisements != null ? outdatedAdvertisements.size() : 0;

		setCounterLabels(active, inactive);
	}

	@Subscribe
	public void onBookmarkEvent(PlainFlags event)
	{
		if (isAdded())
		{
			refreshCounters();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
        // The reload is requested only while the temporary state manager is active; otherwise
        // resuming asks for no data here.
        if (mTemporaryStateManager.isActive())
        {
            loadIfReady();
        }
	}

	@Override
	public void success(MyAdvertisements myAdvertisements)
	{
        mUserService.setNotificationsAdvertisementsRead(new Callback<MyAdvertisements>() {
            @Override
            public void success(MyAdvertisements response)
            {
                // This assignment compiles only because AdvertisementsParentActivity is a
                // NavigationDrawerActivity that offers loadNotifications. A null activity after
                // detach skips the reload.
                NavigationDrawerActivity activity = (AdvertisementsParentActivity) getActivity();
                if (activity != null)
                {
                    activity.loadNotifications(true);
                }
            }

            @Override
            public void failure(ClientError clientError)
            {
                NavigationDrawerActivity activity = (AdvertisementsParentActivity) getActivity();
                if (activity != null)
                {
                    activity.loadNotifications(true);
                }
            }
        });

		// The lists are stored after the base handling, so the refreshCounters call below counts
		// this response.
		super.success(myAdvertisements);

		this.advertisements = myAdvertisements.advertisements;
		this.outdatedAdvertisements = myAdvertisements.outdatedAdvertisements;

		// Counters are refreshed only while the fragment is added, because getString needs a
		// context.
		if (isAdded())
		{
			refreshCounters();
		}
	}

	@SuppressWarnings("UnusedDeclaration")
	@Subscribe
	public void onBookmarkEvent(BookmarkController.BookmarkEvent event)
	{
		if (!event.isBookmarked())
		{
			mapHelper.check();
		}
	}

	public void setCounterLabels(int active, int inactive)
	{
		// For example, 2 active entries show the news phrase for 2, and 0 active entries hide the
		// label.
		if (active > 0)
		{
			countActiveAdvertisements.setVisibility(View.VISIBLE);
			countActiveAdvertisements.setText(
					PluralUtils.pluralize(active,
							getString(R.string.news_items_singular, active),
							getString(R.string.news_items_plural_small, active),
							getString(R.string.news_items_plural, active)
					)
			);
		} else
		{
			countActiveAdvertisements.setVisibility(View.GONE);
		}
		if(inactive > 0)
		{
			countInactiveAdvertisements.setVisibility(View.VISIBLE);
			countInactiveAdvertisements.setText(
					((active > 0) ? getString(R.string.plus) + " " : "") +
					PluralUtils.pluralize(inactive,
							getString(R.string.inactive_items_singular, inactive),
							getString(R.string.inactive_items_plural_small, inactive),
							getString(R.string.inactive_items_plural, inactive)
					)
			);
		} else
		{
			countInactiveAdvertisements.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBookmarkClick(String advertisementId)
	{
		// Delegates to mOnBookmarkClickListener, which the base class holds.
		mOnBookmarkClickListener.onBookmarkClick(advertisementId);
	}
}
