/*
 * Shows the advertisement map as a titled dialog by placing an EstateMapFragment, built from the
 * "location" extra, inside a simple container layout; if that extra is missing, it calls
 * cancelWithResult instead.
 */
package cz.evravan.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cz.evravan.android.client.web.ParcelableLocation;
import cz.evravan.android.fragments.dialogs.BaseDialogFragment;
import cz.ulikeit.reality.R;

public class EstateDetailMapFragment extends BaseDialogFragment {
	/**
	 * {@inheritDoc}
	 */
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.simple_container, container, false);
		
		setTitle(R.string.map_and_nearby);
		
		FragmentManager fm = getChildFragmentManager();
		// Checks the child fragment manager by tag so that a map fragment restored after
		// recreation is not added a second time.
		if(fm.findFragmentByTag(EstateMapFragment.TAG) == null) {
			if(getExtras().containsKey("location")) {
				ParcelableLocation location = getExtras().getParcelable("location");
				FragmentTransaction ft = fm.beginTransaction();
				ft.add(R.id.simple_container_content, EstateMapFragment.newInstance(location), EstateMapFragment.TAG);
				ft.commit();
			}
			else {
				// Without a location there is nothing to show, so the dialog is cancelled instead
				// of staying empty.
				cancelWithResult();
			}
		}
		
		return root;
	}
}
