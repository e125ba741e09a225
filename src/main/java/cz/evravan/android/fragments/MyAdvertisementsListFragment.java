/*
 * Shows the active and outdated advertisements of a MyAdvertisements result in one list, and
 * animates rows out when they are unbookmarked. loadAdvertisements builds an AdvertisementsAdapter
 * over both lists, wraps it in an AnimateDismissAdapter, installs that on mListView and restores
 * the scroll state saved in onPause. The fragment is registered on the bus only between onResume
 * and onPause. While registered, a BookmarkEvent removes the matching entry from the stored list,
 * animates its row away and posts PlainFlags so that listening fragments can recount.
 */
package cz.evravan.android.fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Parcelable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.nhaarman.listviewanimations.itemmanipulation.AnimateDismissAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.OnDismissCallback;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import cz.evravan.android.core.ParentActivity;
import cz.evravan.android.managers.SearchPropertiesManager;
import cz.evravan.client.entities.BasicAdvertisement;
import cz.evravan.client.entities.MyAdvertisements;
import cz.evravan.client.entities.OutdatedAdvertisement;
import cz.evravan.client.entities.Search;
import cz.ulikeit.reality.R;

import app.android.common.adapters.AdvertisementsAdapter;
import app.common.ToastHelper;
import app.model.PlainFlags;
import app.ui.BookmarkController;
import app.ui.RemoveAdDialogLauncher;

import javax.inject.Inject;

import java.util.List;

public class MyAdvertisementsListFragment extends AdvertisementsListFragment
{
    public static final String LIST_TAG = MyAdvertisementsListFragment.class.getSimpleName();

	public AdvertisementsAdapter adapter;
	public AnimateDismissAdapter dismissAdapter;
	public List<BasicAdvertisement> advertisements;
	public List<OutdatedAdvertisement> outdatedAdvertisements;
	public ToastHelper toaster;
	/**
	 * Saved in onPause and reapplied at the end of each load, so a reload keeps the scroll
	 * position.
	 */
	public Parcelable listState;

	@Inject public Bus bus;
	@Inject public SearchPropertiesManager mSearchPropertiesManager;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void loadAdvertisements(Search search)
	{
        swipeContainer.setRefreshing(false);

		// The cast expects the search to be a MyAdvertisements; any other subtype throws
		// ClassCastException here.
		MyAdvertisements newAdvertisements = (MyAdvertisements) search;
		this.advertisements = newAdvertisements.advertisements;
		this.outdatedAdvertisements = newAdvertisements.outdatedAdvertisements;
		adapter = new AdvertisementsAdapter(getBaseActivity(), newAdvertisements.advertisements, newAdvertisements.outdatedAdvertisements, new RemoveAdDialogLauncher(getChildFragmentManager()));
		// Both this field and the base class field point to the same adapter, so base class code
		// that reads its own field sees the new data.
		super.adapter = adapter;

        dismissAdapter = new AnimateDismissAdapter(adapter, new OnDismissCallback() {
            @Override
            public void onDismiss(AbsListView listView, int[] reverseSortedPositions)
            {
                // The backing list has already lost the item in onBookmarkEvent, so this redraw
                // after the animation shows the shortened list.
                adapter.notifyDataSetChanged();
            }
        });

        dismissAdapter.setAbsListView(mListView);

        // AbsListView.setAdapter exists only from Honeycomb on, so older devices cast to the
        // concrete GridView or ListView. Any other AbsListView gets no adapter on those devices.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
        {
            if (mListView instanceof GridView)
                ((GridView)mListView).setAdapter(dismissAdapter);
            else if(mListView instanceof ListView)
                ((ListView)mListView).setAdapter(dismissAdapter);
        } else
            mListView.setAdapter(dismissAdapter);

		if (listState != null)
		{
			mListView.onRestoreInstanceState(listState);
		}
	}

	@Override
	public int getEmptyTextResId()
	{
		return R.string.no_saved_advertisements;
	}

	@Override
	public ParentActivity getParentActivity()
	{
		return ParentActivity.MyReality;
	}

	@Override
	public void onAttach(Context activity)
	{
		super.onAttach(activity);
		toaster = new ToastHelper(activity);
	}

	@Subscribe
	public void onBookmarkEvent(BookmarkController.BookmarkEvent event)
	{
		// Rows are searched in the adapter's own lists, so each index lines up with the adapter
		// position used for the dismiss animation.
		List<BasicAdvertisement> basicAdvertisements = adapter.getAdvertisements();

		// basic advertisements
		if (basicAdvertisements != null)
		{
			for (int i = 0; i < basicAdvertisements.size(); i++)
			{
				BasicAdvertisement advertisement = basicAdvertisements.get(i);

				if (advertisement.id != null && advertisement.id.equals(event.getAdvertisementId()) && !event.isBookmarked())
				{
					advertisements.remove(advertisement);
					dismissAdapter.animateDismiss(i);
					bus.post(new PlainFlags());
					// Returning at once leaves the loop right after the list changed, and only the
					// first matching row is removed.
					return;
				}
			}
		}

		// outdated advertisements
		List<OutdatedAdvertisement> outdatedAdvertisements = adapter.getOutdatedAdvertisements();
		if (outdatedAdvertisements != null)
		{
			for (int i = 0; i < outdatedAdvertisements.size(); i++)
			{
				OutdatedAdvertisement advertisement = outdatedAdvertisements.get(i);

				if (advertisement.id != null && advertisement.id.equals(event.getAdvertisementId()))
				{
					this.outdatedAdvertisements.remove(advertisement);
					// Outdated rows come after the active rows plus one extra position. With 3
					// active entries, the outdated entry at index 0 is dismissed at position 4;
					// with a null active list it is position 1.
					dismissAdapter.animateDismiss((basicAdvertisements == null ? 0 : basicAdvertisements.size())+1+i);
					bus.post(new PlainFlags());
					return;
				}
			}
		}
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		// onItemClick uses the toaster, so it is only available between onAttach and onDetach.
		toaster = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Active positions use the default handling. Inactive ones show their status text only
		// when not clickable; clickable inactive ones do nothing.
		if (!adapter.isInactivePosition(position))
		{
			super.onItemClick(parent, view, position, id);
		} else if (!adapter.isClickable(position))
		{
			toaster.show(adapter.getAdvertisement(position).statusText);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// The scroll state is captured before unregistering so that the next load can restore it.
		// Unregistering here pairs with the register call in onResume.
		listState = mListView.onSaveInstanceState();
		bus.unregister(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		bus.register(this);
	}
}
