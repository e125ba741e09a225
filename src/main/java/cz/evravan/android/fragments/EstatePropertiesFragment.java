/*
 * Shows an advertisement's property list in a dialog titled with the details string. It fills a
 * ListView through a PropertyAdapter with the "information" extra and calls cancelWithResult when
 * that extra is missing.
 */
package cz.evravan.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cz.evravan.android.adapters.PropertyAdapter;
import cz.evravan.android.fragments.dialogs.BaseDialogFragment;
import cz.ulikeit.reality.R;

import java.util.ArrayList;

public class EstatePropertiesFragment extends BaseDialogFragment {
	@BindView(R.id.lvProperties)
	public ListView mListInformation;
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.estate_properties, container, false);
		// Binding must come before mListInformation is used, because the field stays null until
		// this call fills it from the inflated root.
		ButterKnife.bind(this, root);
		
		setTitle(R.string.detail_details);
		
		if(getExtras().containsKey("information")) {
			// Read as a raw list and passed unchanged to PropertyAdapter, so the element type
			// depends on whatever the caller put under "information".
			ArrayList informations = getExtras().getParcelableArrayList("information");
			PropertyAdapter adapter = new PropertyAdapter(getBaseActivity(), informations);
			mListInformation.setAdapter(adapter);
		}
		else {
			// Without property data the dialog is cancelled instead of showing an empty list.
			cancelWithResult();
		}
		
		return root;
	}
}
