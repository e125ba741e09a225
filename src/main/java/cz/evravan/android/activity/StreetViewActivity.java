/*
 * Shows a StreetViewFragment for the ParcelableLocation passed as the "location" extra. The
 * fragment is looked up by tag first, so after recreation the restored instance is reused instead
 * of a second one being added. The extra is needed only when no fragment is found, and a missing
 * intent or extra finishes the activity.
 */
package cz.evravan.android.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cz.evravan.android.client.web.ParcelableLocation;
import cz.evravan.android.fragments.StreetViewFragment;
import cz.ulikeit.reality.R;

public class StreetViewActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.simple_container);

        FragmentManager fragmentManager =
                getSupportFragmentManager();

        if (fragmentManager.findFragmentByTag(StreetViewFragment.TAG) == null) {
            Intent intent = getIntent();
            if (intent == null || !intent.hasExtra("location")) {
                finish();
                return;
            }

            ParcelableLocation location = getIntent().getParcelableExtra("location");

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.simple_container_content,
                    StreetViewFragment.newInstance(location), StreetViewFragment.TAG);
            transaction.commit();
        }
    }

    @Override
    public boolean hasCustomMenu() {
        return true;
    }
}
