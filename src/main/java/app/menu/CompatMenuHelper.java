package app.menu;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.view.menu.MenuPresenter;

/**
 * Used by MenuHelper.create below API 14. The constructor registers this object as callback for
 * both MenuBuilder and MenuPopupHelper.
 */
public class CompatMenuHelper extends MenuHelper implements MenuBuilder.Callback, MenuPresenter.Callback {
    public MenuBuilder menu;
    public MenuPopupHelper menuHelper;

    public MenuItemClickListener listener;
    public DismissListener dismissListener;

    public Context context;
    public View anchor;

    public CompatMenuHelper(Context context, View anchor) {
        this.context = context;
        menu = new MenuBuilder(context);
        menu.setCallback(this);
        this.anchor = anchor;
        menuHelper = new MenuPopupHelper(context, menu, anchor);
        menuHelper.setPresenterCallback(this);
    }

    @Override
    public void dismiss() {
        menuHelper.dismiss();
    }

    @Override
    public Menu getMenu() {
        return menu;
    }

    @Override
    public void show() {
        menuHelper.show();
    }

    @Override
    public void setOnMenuItemClickListener(MenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // Without a listener the click is reported as not handled.
        return listener != null && listener.onMenuItemClick(item);
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder menu) {
        // A null menu returns false. A menu with no visible items returns true and builds nothing.
        // Otherwise a new MenuPopupHelper is built for it on the same anchor.
        if (menu == null) return false;
        if (!menu.hasVisibleItems()) return true;

        new MenuPopupHelper(context, menu, anchor).show();
        return true;
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {

    }
}
