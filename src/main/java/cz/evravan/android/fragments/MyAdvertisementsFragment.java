/*
 * Lists the user's own advertisements, fetched through mUserService.myAdvertisements, and keeps
 * two counter labels, one for active and one for outdated entries, in step with them.
 * loadAdvertisements hides both labels and passes this fragment as the callback. success then
 * stores the returned active and outdated lists and recounts them. Showing the list, the map and
 * bookmark clicks is handed to MyAdvertisementsListFragment, MyAdvertisementsMapFragment and
 * RemoveAdDialogLauncher. PlainFlags events, which those child fragments post after removing an
 * entry, trigger a recount, but only while this fragment is added.
 */
package cz.evravan.android.fragments;

import android.view.View;

import com.squareup.otto.Subscribe;

import cz.evravan.android.core.OnBookmarkClickListener;
import cz.evravan.android.core.ParentActivity;
import cz.evravan.client.entities.BasicAdvertisement;
import cz.evravan.client.entities.MyAdvertisements;
import cz.evravan.client.entities.OutdatedAdvertisement;
import cz.ulikeit.reality.R;

import app.model.PlainFlags;
import app.ui.BookmarkController;
import app.ui.RemoveAdDialogLauncher;
import app.common.PluralUtils;

import java.util.List;

public class MyAdvertisementsFragment extends AdvertisementsListingFragment<MyAdvertisements> implements OnBookmarkClickListener
{
	/**
	 * Active entries from the last successful load. They are null until then, and refreshCounters
	 * treats null as zero.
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
		// A new launcher is built on each call and bound to this fragment's child fragment
		// manager.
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
		// Both labels stay hidden while the request runs. They reappear only when setCounterLabels
		// gets a count above zero.
		countActiveAdvertisements.setVisibility(View.GONE);
		countInactiveAdvertisements.setVisibility(View.GONE);

		mUserService.myAdvertisements(this);
	}

	public void markAllRead()
	{
		// Before the first load the list is null, so nothing is marked.
		if (advertisements != null)
		{
			for (BasicAdvertisement advertisement: advertisements)
			{
				advertisement.unread = false;
			}
		}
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
		// getString needs an attached fragment, so events that arrive after detach are ignored.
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

		this.advertisements = myAdvertisements.advertisements;
		this.outdatedAdvertisements = myAdvertisements.outdatedAdvertisements;

		// The response may come back after the fragment has left its activity; in that case the
		// lists are kept but the labels are not touched.
		if (isAdded())
		{
			refreshCounters();
		}
	}

	@SuppressWarnings("UnusedDeclaration")
	@Subscribe
	public void onBookmarkEvent(BookmarkController.BookmarkEvent event)
	{
		// Only an unbookmark event asks the map helper to recheck; bookmarking leaves the map
		// alone.
		if (!event.isBookmarked())
		{
			mapHelper.check();
		}
	}

	public void setCounterLabels(int active, int inactive)
	{
		// A zero count hides its label instead of showing a zero phrase.
		if (active > 0)
		{
			countActiveAdvertisements.setVisibility(View.VISIBLE);
			countActiveAdvertisements.setText(
					PluralUtils.pluralize(active,
							getString(R.string.saved_items_singular, active),
							getString(R.string.saved_items_plural_small, active),
							getString(R.string.saved_items_plural, active)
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
