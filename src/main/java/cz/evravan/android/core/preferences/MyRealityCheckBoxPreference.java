/*
 * Checkbox preference that is not persisted and reports itself enabled once bound, even when it is
 * really disabled. onClick checks the real enabled state, so it either toggles normally or shows a
 * login notice.
 */
package cz.evravan.android.core.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import app.common.ToastFactory;
import cz.ulikeit.reality.R;

/**
 * Checkbox preference that stays clickable while disabled and then tells the user to log in.
 */
public class MyRealityCheckBoxPreference extends CheckBoxPreference {

    public Context context;
    public boolean enabledOverride;
    public boolean checked;

    public MyRealityCheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Not persisted, so the checked state lives only in this object and in the checked field.
        this.setPersistent(false);
    }

    public MyRealityCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setPersistent(false);
    }

    @Override
    public boolean isEnabled() {
        // Returns false until onBindView first runs, because the field starts false.
        return enabledOverride;
    }

    @Override
    public void onBindView(View view) {
        // Override the user declared value
        enabledOverride = super.isEnabled();
        super.onBindView(view);

        // This is set after the super bind, so the row is drawn with the real state while
        // isEnabled reports true from then on.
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
    public Object onGetDefaultValue(TypedArray a, int index) {
        // The default is the last setChecked value, not the attribute read from a at index.
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Mirrored here so that onGetDefaultValue can return it.
        this.checked = checked;
    }
}
