/*
 * List preference with the same clickable-while-disabled behaviour. It is not persisted, and it
 * shows the chosen entry as its summary. Values must be numeric strings that count entries from 1.
 */
package cz.evravan.android.core.preferences;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import app.common.ToastFactory;
import cz.ulikeit.reality.R;

/**
 * List preference that stays clickable while disabled and then tells the user to log in.
 */
public class MyRealityListPreference extends ListPreference {

    public boolean enabledOverride;
    public Context context;

    public MyRealityListPreference(Context context) {
        super(context);
        initialize(context);
    }

    public MyRealityListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public void initialize(Context context) {
        this.context = context;
        this.setPersistent(false);
    }

    @Override
    public boolean isEnabled() {
        // Returns false until the first bind, because the field starts false.
        return enabledOverride;
    }

    @Override
    public void onBindView(View view) {
        // Override the user declared value
        enabledOverride = super.isEnabled();
        super.onBindView(view);

        // Set after the super bind, so the row is drawn with the real state and later isEnabled
        // calls report true.
        if (!super.isEnabled())
            enabledOverride = true;
    }

    @Override
    public void onClick() {
        if (super.isEnabled())
            super.onClick();
        else {

            String warning = context.getString(R.string.for_settings_you_must_be_logged_in);
            ToastFactory.makeText(context, warning, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void setValue(String value) {

        // Value 2 shows getEntries()[1], the second entry. 0 or a number past the entry count
        // throws ArrayIndexOutOfBoundsException, and a non-numeric value throws
        // NumberFormatException.
        int position = Integer.parseInt(value);

        // Show the selected entry as the summary
        setSummary(getEntries()[position - 1]);

        // Runs only after the summary is set, so an exception above leaves the stored value
        // unchanged.
        super.setValue(value);
    }
}
