/*
 * Binds the AsyncPreferences base class to the file named common; the static getter exposes that
 * same name to code that has no instance.
 */
package cz.evravan.android.managers;

import android.content.Context;

import cz.evravan.android.common.annotations.KeepName;

import app.prefs.AsyncPreferences;

@KeepName
public class SharedPreferencesManager extends AsyncPreferences {

    public SharedPreferencesManager(Context context) {
        super(context);
    }

    @Override
    public String getPreferencesName() {
        return getCommonPreferencesName();
    }

    public static String getCommonPreferencesName() {
        return "common";
    }

}
