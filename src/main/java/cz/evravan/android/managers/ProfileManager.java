/*
 * Keeps the signed-in user's profile in the session SharedPreferences and refreshes it from the
 * user service. ProfilePreferences maps each profile field to a stored preference and can load all
 * of them, write a Profile into them, or remove them. ProfileManager holds one instance in
 * profilePrefs, which stays null until initProfilePrefs, createProfilePrefs or a successful reload
 * or update sets it, and clearProfile sets it back to null. The setters and server callbacks write
 * through an editor of the session preferences and apply it asynchronously, and the user service
 * is looked up lazily from the application's object graph.
 */
package cz.evravan.android.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;

import cz.evravan.android.RealityApplication;
import cz.evravan.android.common.annotations.KeepName;
import cz.evravan.client.core.Callback;
import cz.evravan.client.core.ClientError;
import cz.evravan.client.entities.BaseProfile;
import cz.evravan.client.entities.BasicProfile;
import cz.evravan.client.entities.Profile;
import cz.evravan.client.services.UserService;
import cz.ulikeit.reality.R;

import app.common.ToastHelper;
import app.preference.IntPreference;
import app.preference.StoredPreference;
import app.preference.StringPreference;

import org.apache.commons.lang3.StringUtils;

import logging.util.Logger;

@KeepName
public class ProfileManager {

    /**
     * Each field pairs a preference key with an optional default, 1 for adsDeleteAfter and -1 for
     * advertisementsNot; the getters read the values the preference objects hold.
     */
    public static class ProfilePreferences {
        public IntPreference adsDeleteAfter = new IntPreference("profile_ads_delete_after", 1);
        public IntPreference advertiserShow = new IntPreference("profile_advertiser_show");
        public IntPreference advertiserType = new IntPreference("profile_advertiser_type");
        public IntPreference advertisements = new IntPreference("profile_advertisements");
        public IntPreference searches = new IntPreference("profile_searches");
        public IntPreference period = new IntPreference("profile_period");
        public StringPreference crc = new StringPreference("profile_crc");
        public StringPreference email = new StringPreference("profile_email");
        public StringPreference firstName = new StringPreference("profile_first_name");
        public StringPreference lastName = new StringPreference("profile_last_name");
        public StringPreference phone = new StringPreference("profile_phone");
        public StringPreference picture = new StringPreference("profile_picture");
        public StringPreference title1 = new StringPreference("profile_title1");
        public StringPreference title2 = new StringPreference("profile_title2");
        public StringPreference company = new StringPreference("profile_company");
        public StringPreference push = new StringPreference("profile_push_send");
        public IntPreference searchesNot = new IntPreference("profile_searches_not");
        public IntPreference advertisementsNot = new IntPreference("profile_advertisements_not", -1);

        /**
         * Loading and clearAll iterate only over this array, so a new field must be added here
         * too, or it is neither loaded nor removed. It is declared after the fields, so their
         * initializers have already run and no entry is null.
         */
        public StoredPreference[] prefs = new StoredPreference[] {
                adsDeleteAfter,
                advertiserShow,
                advertiserType,
                advertisements,
                searches,
                period,
                crc,
                email,
                firstName,
                lastName,
                phone,
                picture,
                title1,
                title2,
                company,
                push,
                searchesNot,
                advertisementsNot,
        };

        public ProfilePreferences() {}

        public ProfilePreferences(SharedPreferences sp) {
            this();

            for (StoredPreference pref : prefs) {
                pref.load(sp);
            }
        }

        public ProfilePreferences(SharedPreferences.Editor editor, Profile profile) {
            this();

            // The values go only into the editor; the caller must apply or commit it.
            writeProfile(editor, profile);
        }

        public int getAdsDeleteAfter() {
            return adsDeleteAfter.getValue();
        }

        public int getAdvertisements() {
            return advertisements.getValue();
        }

        public int getAdvertisementsNot() {
            return advertisementsNot.getValue();
        }

        public String getCrc() {
            return crc.getValue();
        }

        public String getEmail() {
            return email.getValue();
        }

        /**
         * Joins title1, the name and title2 with single spaces and skips empty titles; when one of
         * first or last name is empty, only the other is used.
         */
        public String getFullName() {
            String name;

            if (lastName.isEmpty()) {
                name = firstName.getValue();
            } else if (firstName.isEmpty()) {
                name = lastName.getValue();
            } else {
                name = firstName + " " + lastName;
            }

            if (!title1.isEmpty()) {
                name = title1 + " " + name;
            }

            if (!title2.isEmpty()) {
                name += " " + title2;
            }

            return name;
        }

        /**
         * writeProfile stores period.getValue() as an int, and fromInt turns it back into the
         * enum.
         */
        public Profile.Period getPeriod() {
            return Profile.Period.fromInt(period.getValue());
        }

        public String getPhone() {
            return phone.getValue();
        }

        public String getPicture() {
            return picture.getValue();
        }

        public int getSearches() {
            return searches.getValue();
        }

        public int getSearchesNot() {
            return searchesNot.getValue();
        }

        /**
         * The push flag is stored as a string; only "1", in any case, counts as enabled, so "0" or
         * null give false.
         */
        public boolean isPush() {
            return "1".equalsIgnoreCase(push.getValue());
        }

        /**
         * Removes every key in prefs through the editor, which the caller must apply.
         */
        public void clearAll(SharedPreferences.Editor editor) {
            for (StoredPreference pref : prefs) {
                pref.remove(editor);
            }
        }

        public void writeProfile(SharedPreferences.Editor editor, Profile profile) {
            adsDeleteAfter.write(editor, profile.adsDeleteAfter);
            advertiserShow.write(editor, profile.advertiserShow);
            advertiserType.write(editor, profile.advertiserType);
            advertisements.write(editor, profile.advertisements);
            searches.write(editor, profile.searches);
            // profile.period is dereferenced, so the profile passed in must carry a period.
            period.write(editor, profile.period.getValue());
            crc.write(editor, profile.crc);
            email.write(editor, profile.email);
            firstName.write(editor, profile.firstName);
            lastName.write(editor, profile.lastName);

            // Only the first phone number is stored; with a null or empty list, the stored phone
            // keeps its previous value instead of being cleared.
            if (profile.phones != null && !profile.phones.isEmpty()) {
                phone.write(editor, profile.phones.get(0));
            }

            picture.write(editor, profile.picture);
            title1.write(editor, profile.title1);
            title2.write(editor, profile.title2);
            company.write(editor, profile.company);
            push.write(editor, profile.push);
        }
    }

    /**
     * updateProfile calls onComplete exactly once, after either outcome.
     */
    public static interface CompletionListener {
        void onComplete();
    }

    public Context context;

    public ProfilePreferences profilePrefs;

    public SessionPreferencesManager sessionPreferences;

    public ToastHelper toastHelper;

    public UserService userService;

    /**
     * userService is not set here; getUserService fills it on first use.
     */
    public ProfileManager(Context context, SessionPreferencesManager sessionPrefs) {
        this.context = context;
        sessionPreferences = sessionPrefs;
        toastHelper = new ToastHelper(context);
    }

    /**
     * The removals sit in the caller's editor until it is applied, but profilePrefs becomes null
     * at once, so the setters write nothing until a new instance is created.
     */
    public void clearProfile(SharedPreferences.Editor editor) {
        if (profilePrefs != null) {
            profilePrefs.clearAll(editor);
        }

        profilePrefs = null;
    }

    public ProfilePreferences getProfilePrefs() {
        return profilePrefs;
    }

    /**
     * If the application context is not a RealityApplication, this returns null and the lookup is
     * tried again on the next call.
     */
    public UserService getUserService() {
        if (userService == null) {
            Context appContext = context.getApplicationContext();

            if (appContext instanceof RealityApplication) {
                userService = ((RealityApplication) appContext).getObjectGraph().get(UserService.class);
            }
        }

        return userService;
    }

    /**
     * Replaces any existing instance with values loaded from the session preferences.
     */
    public ProfilePreferences initProfilePrefs() {
        profilePrefs = new ProfilePreferences(sessionPreferences.getPreferences());

        return profilePrefs;
    }

    public void reloadProfile() {
        // The request is asynchronous; on failure it only logs, and the stored profile stays
        // unchanged.
        getUserService().profile(new Callback<BaseProfile>() {
            @Override
            public void failure(ClientError response) {
                Logger.log("Reloading profile failed.");
            }

            @Override
            public void success(BaseProfile response) {
                // A response without a profile leaves storage untouched.
                if (response.getProfile() == null) {
					return;
				}

                SharedPreferences.Editor editor = sessionPreferences.getPreferences().edit();

                // The existing instance is updated, or a new one is created, and the single apply
                // afterwards persists all fields together.
                if (profilePrefs != null) {
                    profilePrefs.writeProfile(editor, response.getProfile());
                } else {
                    profilePrefs = new ProfilePreferences(editor, response.getProfile());
                }

                editor.apply();
            }
        });
    }

    /**
     * A reload happens only when the given profile has a non-null crc that differs from the stored
     * one. StringUtils.equals treats a stored null as different from any value, so a stored null
     * against "abc" reloads. getProfilePrefs() is dereferenced, so profilePrefs must already
     * exist.
     */
    public void reloadIfCrcChanged(BasicProfile profile) {
        String crc;

        if (profile != null && (crc = profile.crc) != null && !StringUtils.equals(crc, getProfilePrefs().getCrc())) {
            reloadProfile();
        }
    }

    /**
     * Replaces profilePrefs and writes the profile into the caller's editor, which the caller must
     * apply.
     */
    public ProfilePreferences createProfilePrefs(SharedPreferences.Editor editor, Profile profile) {
        profilePrefs = new ProfilePreferences(editor, profile);

        return profilePrefs;
    }

    /**
     * With no profilePrefs, the editor is applied without changes and the value is dropped; the
     * same holds for the three setters below.
     */
    public void setAdvertisements(int value) {
        SharedPreferences.Editor editor = sessionPreferences.getPreferences().edit();

        if (profilePrefs != null) {
            profilePrefs.advertisements.write(editor, value);
        }

        editor.apply();
    }

    public void setAdvertisementsNot(int value) {
        SharedPreferences.Editor editor = sessionPreferences.getPreferences().edit();

        if (profilePrefs != null) {
            profilePrefs.advertisementsNot.write(editor, value);
        }

        editor.apply();
    }

    public void setSearches(int value) {
        SharedPreferences.Editor editor = sessionPreferences.getPreferences().edit();

        if (profilePrefs != null) {
            profilePrefs.searches.write(editor, value);
        }

        editor.apply();
    }

    public void setSearchesNot(int value) {
        SharedPreferences.Editor editor = sessionPreferences.getPreferences().edit();

        if (profilePrefs != null) {
            profilePrefs.searchesNot.write(editor, value);
        }

        editor.apply();
    }

    /**
     * Passes the current Firebase instance token to stopFCM without a callback, so the outcome is
     * not observed.
     */
    public void unregisterPush() {
        getUserService().stopFCM(null, FirebaseInstanceId.getInstance().getToken());
    }

    /**
     * Sends one field and value to the server. On failure a long toast appears. On success the
     * server's error is shown if there is one; otherwise the returned profile is stored and the
     * server message is shown briefly.
     */
    public void updateProfile(String field, String value, final CompletionListener completionListener) {
        getUserService().updateProfile(field, value, new Callback<BaseProfile>() {
            @Override
            public void failure(ClientError response) {
                toastHelper.showWithDuration(context.getString(R.string.value_could_not_be_set), Toast.LENGTH_LONG);
                completionListener.onComplete();
            }

            @Override
            public void success(BaseProfile response) {
                if (StringUtils.isNotEmpty(response.getError())) {
                    toastHelper.showWithDuration(response.getError(), Toast.LENGTH_LONG);
                } else {
                    SharedPreferences.Editor editor = sessionPreferences.getPreferences().edit();

                    // A success without a profile still applies an empty editor and shows the
                    // message.
                    if (response.getProfile() == null) {
                    } else if (profilePrefs != null) {
                        profilePrefs.writeProfile(editor, response.getProfile());
                    } else {
                        profilePrefs = new ProfilePreferences(editor, response.getProfile());
                    }

                    editor.apply();
                    toastHelper.showWithDuration(response.getMessage(), Toast.LENGTH_SHORT);
                }

                completionListener.onComplete();
            }
        });
    }
}
