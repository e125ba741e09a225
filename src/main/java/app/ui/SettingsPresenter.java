/*
 * Drives the settings screen. It inflates the preference layout through SettingsView and binds
 * three preferences to the logged-in user's profile. User edits are pushed through ProfileManager
 * only when the new value differs from the profile, and each such edit posts VisibleFlag(true) on
 * the bus. When ProfileManager reports completion, onComplete posts VisibleFlag(false) and rebinds
 * the preferences from the profile. Separately, registerListener and unregisterListener attach and
 * detach a shared-preference listener that refreshes one summary.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.squareup.otto.Bus;

import cz.evravan.android.managers.ProfileManager;
import cz.evravan.android.managers.SessionManager;
import cz.ulikeit.reality.R;

import app.model.VisibleFlag;

import org.apache.commons.lang3.StringUtils;

public class SettingsPresenter implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceChangeListener, ProfileManager.CompletionListener {

    private SessionManager sessionManager;

    private Context context;

    private SettingsView view;

    private Bus bus;

    public SettingsPresenter(Context context, SettingsView view, SessionManager sessionManager, Bus bus) {
        // The application context is kept, so the presenter does not hold an activity-scoped
        // context.
        this.context = context.getApplicationContext();
        this.view = view;
        this.sessionManager = sessionManager;
        this.bus = bus;
    }

    /**
     * Hook method to actually load the preferences from the xml.
     */
    public void loadPreferences() {
        // The preferences must be added before initPreferences, which looks them up by key. When
        // no user is logged in, they stay unbound to the profile.
        view.addPreferencesFromResource(R.xml.preferences);

        if (sessionManager.isLogged()) {
            initPreferences();
        }
    }

    /**
     * Registers this presenter for shared preference changes.
     */
    public void registerListener() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.registerOnSharedPreferenceChangeListener(this);

    }

    /**
     * Unregisters this presenter from shared preference changes.
     */
    public void unregisterListener() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    private String getString(int id) {
        return context.getString(id);
    }

    private String getFormattedString(int id, Object... formatArgs) {
        return context.getString(id, formatArgs);
    }

    private void updateSummary(SharedPreferences sp, String key, int template) {
        // A missing key passes null into the summary template.
        String value = sp.getString(key, null);
        Preference pref = view.findPreference(key);
        pref.setSummary(getFormattedString(template, value));
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        if (key.equals(getString(R.string.init_take_key))) {
            updateSummary(sp, key, R.string.init_take_pref_summary);
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (getString(R.string.period_key).equals(preference.getKey())) {
            // The list stores period ids one higher than the profile's period value, so a selected
            // entry of "3" is compared and sent as "2".
            String newValStr = String.valueOf(Integer.parseInt((String) newValue) - 1);

            if (!StringUtils.equals(String.valueOf(sessionManager.getProfile().getPeriod().getValue()), newValStr)) {
                sessionManager.getProfileManager().updateProfile(preference.getKey(), newValStr, this);

                postPreferenceChangedPending();
            }

        } else if (getString(R.string.ads_delete_after_key).equals(preference.getKey())) {
            String newValStr = (String) newValue;

            if (!StringUtils.equals(String.valueOf(sessionManager.getProfile().getAdsDeleteAfter()), newValStr)) {
                sessionManager.getProfileManager().updateProfile(preference.getKey(), newValStr, this);

                postPreferenceChangedPending();
            }

        } else if (getString(R.string.push_notification_key).equals(preference.getKey())) {
            boolean checked = (Boolean) newValue;

            if (sessionManager.getProfile().isPush() != checked) {
                // Push is sent as "1" when checked and as an empty string when unchecked.
                sessionManager.getProfileManager().updateProfile(preference.getKey(), checked ? "1" : "", this);

                postPreferenceChangedPending();
            }
        }

        // Returning true always lets the preference keep the new value locally, even before the
        // profile update completes.
        return true;
    }

    /**
     * Call this method to initialize preferences when user is logged in.
     */
    public void initPreferences() {
        initPeriodPreference();
        initDeleteAfterPreference();
        initPushNotificationPreference();
    }

    public void initDeleteAfterPreference() {
        ListPreference listPreference = (ListPreference) view.findPreference(getString(R.string.ads_delete_after_key));
        listPreference.setOnPreferenceChangeListener(this);

        int deleteAfterVal = sessionManager.getProfile().getAdsDeleteAfter();
        // Values outside 1 to 3 fall back to 1; for example, a stored 0 or 5 shows entry "1".
        if (deleteAfterVal > 3 || deleteAfterVal < 1)
            deleteAfterVal = 1;

        listPreference.setValue(String.valueOf(deleteAfterVal));
    }

    public void initPeriodPreference() {
        ListPreference listPreference = (ListPreference) view.findPreference(getString(R.string.period_key));
        listPreference.setOnPreferenceChangeListener(this);

        // The profile period is converted to the list's one-based id; for example, a period value
        // of 2 shows entry "3". Results outside 1 to 4 fall back to 1.
        int periodIdValue = sessionManager.getProfile().getPeriod().getValue() + 1;
        if (periodIdValue > 4 || periodIdValue < 1)
            periodIdValue = 1;

        listPreference.setValue(String.valueOf(periodIdValue));
    }

    private void initPushNotificationPreference() {
        Preference pushPreference = view.findPreference(getString(R.string.push_notification_key));
        // The push preference is cast to CheckBoxPreference, so the layout must declare it as a
        // checkbox.
        pushPreference.setOnPreferenceChangeListener(this);
        ((CheckBoxPreference) pushPreference).setChecked(sessionManager.getProfile().isPush());
    }

    public void postPreferenceChanged() {
        bus.post(new VisibleFlag(false));
    }

    public void postPreferenceChangedPending() {
        bus.post(new VisibleFlag(true));
    }

    @Override
    public void onComplete() {
        postPreferenceChanged();

        // The preferences are rebound from the profile so the controls show its values after the
        // update.
        initPreferences();
    }

    /**
     * Implemented by the hosting preference screen so the presenter can inflate and look up
     * preferences without depending on it directly.
     */
    public interface SettingsView {

        Preference findPreference(CharSequence key);

        void addPreferencesFromResource(int prefResId);
    }
}
