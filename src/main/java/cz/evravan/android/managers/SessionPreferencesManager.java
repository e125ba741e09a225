/*
 * Names the AsyncPreferences file session_manager, which SessionManager reads and writes through
 * getPreferences.
 */
package cz.evravan.android.managers;

import android.content.Context;

import cz.evravan.android.common.annotations.KeepName;

import app.prefs.AsyncPreferences;

@KeepName
public class SessionPreferencesManager extends AsyncPreferences {

    public SessionPreferencesManager(Context context) {
        super(context);
    }

    @Override
    public String getPreferencesName() {
        return "session_manager";
    }

}
