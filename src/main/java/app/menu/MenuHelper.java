/*
 * Gives callers one popup-menu API. create returns the platform PopupMenu wrapper on API 14 and
 * later and CompatMenuHelper on older versions; both expose the menu to fill, show, dismiss and an
 * item-click listener.
 */
package app.menu;

import android.content.Context;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public abstract class MenuHelper {
    public static MenuHelper create(Context context, View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new PopupMenuHelper(context, anchor);
        } else {
            return new CompatMenuHelper(context, anchor);
        }
    }

    public abstract Menu getMenu();
    public abstract void setOnMenuItemClickListener(MenuItemClickListener listener);
    public abstract void show();
    public abstract void dismiss();

    public interface MenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    public interface DismissListener {
        /**
         * Receives the helper itself, not the underlying menu.
         */
        void onDismiss(MenuHelper menuHelper);
    }
}
