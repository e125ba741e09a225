/*
 * Lists the user's unread offer notifications, fetched through mUserService.myNotificationsOffers,
 * with active and inactive counter labels that use unread wording. When the fetch succeeds, the
 * base success runs first, then setNotificationsOffersRead is requested. Whether that request
 * succeeds or fails, the hosting activity reloads its notifications if the fragment is still
 * attached. The returned lists are then stored and counted. List and map display reuse the
 * saved-advertisements child fragments, whose PlainFlags events trigger recounts while this
 * fragment is added.
 */
package cz.evravan.android.fragments;

import android.view.View;

import com.squareup.otto.Subscribe;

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

public class MyAdvertisementsUnreadFragment extends AdvertisementsListingFragment<MyAdvertisements> implements OnBookmarkClickListener
{
	/**
	 * Null until the first successful load; refreshCounters counts null as zero.
	 */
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
		// The labels stay hidden while the request runs and come back only through
		// setCounterLabels.
		countActiveAdvertisements.setVisibility(View.GONE);
		countInactiveAdvertisements.setVisibility(View.GONE);

		mUserService.myNotificationsOffers(this);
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
	}

	@Override
	public void success(MyAdvertisements myAdvertisements)
	{
		super.success(myAdvertisements);

        // The request starts before the lists below are stored. Its callbacks run later, so they
        // fetch the activity again and skip the reload when getActivity returns null after detach.
        mUserService.setNotificationsOffersRead(new Callback<MyAdvertisements>() {
            @Override
            public void success(MyAdvertisements response)
            {
                AdvertisementsParentActivity activity = (AdvertisementsParentActivity) getActivity();
                if (activity != null)
                {
                    activity.loadNotifications(true);
                }
            }

            @Override
            public void failure(ClientError clientError)
            {
                AdvertisementsParentActivity activity = (AdvertisementsParentActivity) getActivity();
                if (activity != null)
                {
                    // A failure also reloads notifications, so the activity's state is refreshed
                    // either way.
                    activity.loadNotifications(true);
                }
            }
        });


		this.advertisements = myAdvertisements.advertisements;
		this.outdatedAdvertisements = myAdvertisements.outdatedAdvertisements;

		// getString in setCounterLabels needs an attached fragment, so a late response only stores
		// the lists.
		if (isAdded())
		{
			refreshCounters();
		}
	}

	@SuppressWarnings("UnusedDeclaration")
	@Subscribe
	public void onBookmarkEvent(BookmarkController.BookmarkEvent event)
	{
		// Only unbookmark events make the map helper recheck.
		if (!event.isBookmarked())
		{
			mapHelper.check();
		}
	}

	public void setCounterLabels(int active, int inactive)
	{
		if (active > 0)
		{
			countActiveAdvertisements.setVisibility(View.VISIBLE);
			countActiveAdvertisements.setText(
					PluralUtils.pluralize(active,
							getString(R.string.saved_unread_items_singular, active),
							getString(R.string.saved_unread_items_plural_small, active),
							getString(R.string.saved_unread_items_plural, active)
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
