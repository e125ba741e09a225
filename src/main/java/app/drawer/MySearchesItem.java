/*
 * Drawer entry for saved searches that sends logged-in users to the searches screen and everyone
 * else to the login intro. Because it is always enabled, a logged-out user can tap it and be led
 * to log in first. It needs no rebuild and provides only its title and on/off icons.
 */
package app.drawer;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cz.evravan.android.activity.IntroLoginActivity;
import cz.evravan.android.activity.MySearchesActivity;
import cz.evravan.android.managers.SearchPropertiesManager;
import cz.evravan.android.managers.SessionManager;
import cz.ulikeit.reality.R;

public class MySearchesItem implements DrawerMenuItem {

    public Context context;

    public SessionManager session;

    public MySearchesItem(Context context, SearchPropertiesManager searchManager, SessionManager session) {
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
        // The session is checked on each activation, so a change of login state needs no rebuild
        // of this row.
        if (session.isLogged()) {
            Intent i = new Intent(context, MySearchesActivity.class);
            context.startActivity(i);
        } else {
            Intent i = new Intent(context, IntroLoginActivity.class);
            context.startActivity(i);
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.menu_my_searches;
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
        return R.drawable.ic_mysearch_on;
    }

    @Override
    public int getIconOffRes() {
        return R.drawable.ic_mysearch_off;
    }
}
