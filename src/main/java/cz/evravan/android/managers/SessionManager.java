/*
 * Holds the login state, meaning the session id and logged flag, read lazily once from the session
 * preferences, plus drawer counts that live only in memory. loadSession reads the stored values on
 * first use and initializes the profile preferences; the session id, logged-state and profile
 * getters call it first. login and logout write or wipe the preferences and the profile through a
 * single editor and report the user id and email to Crashlytics.
 */
package cz.evravan.android.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.crashlytics.android.Crashlytics;

import cz.evravan.android.common.annotations.KeepName;
import cz.evravan.client.core.SessionHandler;
import cz.evravan.client.entities.BasicProfile;
import cz.evravan.client.entities.Profile;

@KeepName
public class SessionManager extends SessionHandler {
    /**
     * Drawer counts kept in memory for the session; the drawer fills them from the server.
     */
    public static class NotificationCounts {
        public int changesCount;
        public int newsCount;
        public int advertisementsCount;
        public int searchesCount;

        public int getChangesCount() {
            return changesCount;
        }

        public void setChangesCount(int changesCount) {
            this.changesCount = changesCount;
        }

        public int getNewsCount() {
            return newsCount;
        }

        public void setNewsCount(int newsCount) {
            this.newsCount = newsCount;
        }

        public int getAdvertisementsCount() {
            return advertisementsCount;
        }

        public void setAdvertisementsCount(int advertisementsCount) {
            this.advertisementsCount = advertisementsCount;
        }

        public int getSearchesCount() {
            return searchesCount;
        }

        public void setSearchesCount(int searchesCount) {
            this.searchesCount = searchesCount;
        }
    }

    // region Fields
    public boolean loaded;
    /**
     * Mirrors the stored "logged" key once loadSession has run, and is updated directly by login
     * and logout.
     */
    public boolean logged;
    /**
     * Null when no session is stored or after logout.
     */
    public String sessionId;
    public SessionPreferencesManager sessionPreferences;
    public ProfileManager profileManager;
    /**
     * Replaced by a zeroed instance on logout; nothing here persists these counts.
     */
    public NotificationCounts notificationCounts = new NotificationCounts();
    // endregion Fields

    // region Properties
    public final SharedPreferences getPreferences() {
        // Delegates on every call, with no caching here.
        return sessionPreferences.getPreferences();
    }
    // endregion Properties

    // region Constructors

    public SessionManager(SessionPreferencesManager preferencesManager, ProfileManager profileManager) {
        this.sessionPreferences = preferencesManager;
        this.profileManager = profileManager;
    }
    // endregion Constructors

    // region Public Properties
    public ProfileManager.ProfilePreferences getProfile() {
        // Loads first so the profile preferences are initialized before they are returned.
        loadSession();
        return profileManager.getProfilePrefs();
    }

    public ProfileManager getProfileManager() {
        return profileManager;
    }

    public NotificationCounts getNotificationCounts() {
        return notificationCounts;
    }

    @Override
    public String getSessionId() {
        loadSession();
        return sessionId;
    }

    @Override
    public void setSessionId(String sessionId) {
        // A null id is ignored. getSessionId loads the stored value first, so an id equal to the
        // stored one causes no write and no Crashlytics update.
        if (sessionId != null && !sessionId.equals(getSessionId())) {
            Editor editor = getPreferences().edit();
            editor.putString("session_id", sessionId);
            editor.apply();

            this.sessionId = sessionId;
            Crashlytics.setUserIdentifier(sessionId);
        }
    }

    public boolean isLogged() {
        loadSession();
        return logged;
    }

    // endregion Public Properties

    // region Public Methods

    public void logout(final Context context) {
        final SharedPreferences prefs = getPreferences();
        final Editor ed = prefs.edit();

        // The profile is cleared through the same editor, so a single apply below commits
        // everything.
        profileManager.clearProfile(ed);
        profileManager.unregisterPush();

        // loaded stays true, so later getters return these reset values instead of rereading the
        // preferences.
        sessionId = null;
        logged = false;
        notificationCounts = new NotificationCounts();

        // Empties the whole session file on apply; by the Editor contract the clear is applied
        // before any puts made on this editor.
        ed.clear();
        ed.apply();

        Crashlytics.setUserIdentifier(null);
        Crashlytics.setUserEmail(null);
    }

    public void login(final String sessionId, final Profile profile, final Context context) {
        final SharedPreferences prefs = getPreferences();
        final Editor ed = prefs.edit();

        // The profile is written into the same editor, so the profile and session keys are
        // committed together by one apply.
        profileManager.createProfilePrefs(ed, profile);

        this.sessionId = sessionId;
        this.logged = true;

        ed.putString("session_id", sessionId);
        ed.putBoolean("logged", logged);
        ed.apply();

        Crashlytics.setUserIdentifier(sessionId);
        Crashlytics.setUserEmail(profile.email);
    }

    public void updateProfile(final BasicProfile profile) {
        profileManager.reloadIfCrcChanged(profile);
    }

    // endregion Public Methods

    // region Session Loading

    public final void loadSession() {
        // Reads only once per instance; afterwards login, logout and setSessionId keep the fields
        // current.
        if (!loaded) {
            final SharedPreferences prefs = getPreferences();

            // Must run before getProfilePrefs().getEmail() below.
            profileManager.initProfilePrefs();

            sessionId = prefs.getString("session_id", null);
            logged = prefs.getBoolean("logged", false);

            loaded = true;

            Crashlytics.setUserIdentifier(sessionId);
            Crashlytics.setUserEmail(profileManager.getProfilePrefs().getEmail());
        }
    }

    // endregion Session Loading
}
