/*
 * Drawer entry for the user's own offers. Activating it opens the offers screen when a session is
 * logged in and the login intro otherwise. It stays enabled and checkable whatever the login
 * state, never requests a rebuild, and offers its title and on/off icons with no custom view.
 */
package app.drawer;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cz.evravan.android.activity.IntroLoginActivity;
import cz.evravan.android.activity.MyOffersActivity;
import cz.evravan.android.managers.SearchPropertiesManager;
import cz.evravan.android.managers.SessionManager;
import cz.ulikeit.reality.R;

public class MyOffersItem implements DrawerMenuItem {

    public Context context;

    public SessionManager session;

    public MyOffersItem(Context context, SearchPropertiesManager searchManager, SessionManager session) {
        this.context = context;
        this.session = session;
    }

    @Override
    public boolean needsRebuild() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void activate() {
        // Login state is read at tap time, not at construction, so the same item routes correctly
        // after logging in or out.
        if (session.isLogged()) {
            Intent i = new Intent(context, MyOffersActivity.class);
            context.startActivity(i);
        } else {
            Intent i = new Intent(context, IntroLoginActivity.class);
            context.startActivity(i);
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.menu_my_offers;
    }

    @Override
    public View createView(ViewGroup parent) {
        return null;
    }

    @Override
    public boolean isCheckable() {
        return true;
    }

    @Override
    public int getIconOnRes() {
        return R.drawable.ic_myoffers_on;
    }

    @Override
    public int getIconOffRes() {
        return R.drawable.ic_myoffers_off;
    }
}
