/*
 * Preference category enabled only while the SessionManager from the application's object graph
 * reports a login. The check runs once per constructor call.
 */
package cz.evravan.android.core.preferences;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;

import cz.evravan.android.RealityApplication;
import cz.evravan.android.managers.SessionManager;

public class MyRealityPreferenceCategory extends PreferenceCategory {

    public MyRealityPreferenceCategory(Context context) {
        super(context);
        updateEnabled(context);
    }

    public MyRealityPreferenceCategory(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        updateEnabled(context);
    }

    public MyRealityPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateEnabled(context);
    }

    /**
     * Reads the login state once and does not follow later changes unless called again.
     */
    public void updateEnabled(Context context) {
        Context app = context.getApplicationContext();
        // Any other application class leaves the category disabled.
        if (app instanceof RealityApplication) {
            setEnabled(((RealityApplication) app)
                    .getObjectGraph().get(SessionManager.class)
                    .isLogged());
        } else {
            setEnabled(false);
        }
    }
}
