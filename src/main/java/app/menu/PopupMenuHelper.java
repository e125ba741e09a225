/*
 * Adapts the platform PopupMenu to MenuHelper and forwards item clicks and dismissal to listeners
 * stored on this object.
 */
package app.menu;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class PopupMenuHelper extends MenuHelper {
    public final PopupMenu popup;
    public MenuItemClickListener listener;

    public DismissListener dismissListener;

    public PopupMenuHelper(Context context, View anchor) {
        super();
        popup = new PopupMenu(context, anchor);
        // The listener field is read at click time, so it may be set after construction. With no
        // listener set, the click is reported as not handled.
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return (listener != null) && listener.onMenuItemClick(item);
            }
        });
        // dismissListener is assigned through its public field. The callback passes this wrapper
        // rather than the PopupMenu.
        popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
                if (dismissListener == null) return;

                dismissListener.onDismiss(PopupMenuHelper.this);
            }
        });
    }

    @Override
    public void show() {
        popup.show();
    }

    @Override
    public void dismiss() {
        popup.dismiss();
    }

    @Override
    public Menu getMenu() {
        // Returns the PopupMenu's own menu, so items added to it appear when show is called.
        return popup.getMenu();
    }

    @Override
    public void setOnMenuItemClickListener(MenuItemClickListener listener) {
        this.listener = listener;
    }
}
