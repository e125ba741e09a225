package app.menu;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import e.b.p.j.g_2;
import e.b.p.j.l_2;
import e.b.p.j.m_2;

/**
 * Used by MenuHelper.create below API 14. The constructor registers this object as callback for
 * both g_2 and l_2.
 */
public class CompatMenuHelper extends MenuHelper implements g_2.a, m_2.a {
    public g_2 menu;
    public l_2 menuHelper;

    public MenuItemClickListener listener;
    public DismissListener dismissListener;

    public Context context;
    public View anchor;

    public CompatMenuHelper(Context context, View anchor) {
        this.context = context;
        menu = new g_2(context);
        menu.a(this);
        this.anchor = anchor;
        menuHelper = new l_2(context, menu, anchor);
        menuHelper.a(this);
    }

    @Override
    public void dismiss() {
        menuHelper.b();
    }

    @Override
    public Menu getMenu() {
        return menu;
    }

    @Override
    public void show() {
        menuHelper.f();
    }

    @Override
    public void setOnMenuItemClickListener(MenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean a(g_2 menu, MenuItem item) {
        // Without a listener the click is reported as not handled.
        return listener != null && listener.onMenuItemClick(item);
    }

    @Override
    public void a(g_2 menu, boolean allMenusAreClosing) {
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }
    }

    @Override
    public boolean a(g_2 menu) {
        // A null menu returns false. A menu with no visible items returns true and builds nothing.
        // Otherwise a new l_2 is built for it on the same anchor.
        if (menu == null) return false;
        if (!menu.hasVisibleItems()) return true;

        new l_2(context, menu, anchor).f();
        return true;
    }

    @Override
    public void b(g_2 menu) {

    }
}
