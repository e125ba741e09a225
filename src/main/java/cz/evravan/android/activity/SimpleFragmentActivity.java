/*
 * Hosts any fragment whose class is passed in the serializable "target_framgent" intent extra.
 * Without that extra, the activity shows a toast and finishes. Otherwise it inflates a plain
 * container and, on first creation only, builds the fragment by reflection and adds it. Reflection
 * failures are logged and close the activity.
 */
package cz.evravan.android.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cz.ulikeit.reality.R;

import timber.log.Timber;

public class SimpleFragmentActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().getSerializableExtra("target_framgent") == null) {
            Toast.makeText(this, "No target fragment", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        setContentView(R.layout.simple_container);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the fragment itself.
        if (fragmentManager != null && savedInstanceState == null) {
            try {
                @SuppressWarnings("unchecked")
                Fragment fragment = ((Class<? extends Fragment>) getIntent().getSerializableExtra(
                        "target_framgent")).newInstance();

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.simple_container_content, fragment);
                transaction.commit();
            } catch (InstantiationException | IllegalAccessException | NullPointerException ex) {
                Timber.e(ex, "Cannot instantiate contained fragment");
                finish();
            }
        }
    }

    @Override
    public boolean hasCustomMenu() {
        return true;
    }
}
