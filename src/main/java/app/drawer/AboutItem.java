/*
 * Drawer entry that opens the about screen when activated. It never asks for a rebuild, is always
 * enabled and checkable, and supplies its title and on/off icon resources while returning no
 * custom view.
 */
package app.drawer;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cz.evravan.android.activity.AboutActivity;
import cz.ulikeit.reality.R;

public class AboutItem implements DrawerMenuItem {

    public Context context;

    public AboutItem(Context context) {
        this.context = context;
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
        // The context must be an Activity, because this intent carries no FLAG_ACTIVITY_NEW_TASK.
        Intent i = new Intent(context, AboutActivity.class);
        context.startActivity(i);
    }

    @Override
    public int getTitleRes() {
        return R.string.menu_about;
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
        return R.drawable.ic_onas_on;
    }

    @Override
    public int getIconOffRes() {
        return R.drawable.ic_onas_off;
    }
}
