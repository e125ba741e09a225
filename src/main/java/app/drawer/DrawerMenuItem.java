/*
 * Adds resources, row building and rebuild state to DrawerItem. Its defaults map perform to
 * activate and hasNotification to needsRebuild, so implementers supply only the latter two.
 */
package app.drawer;

import android.view.View;
import android.view.ViewGroup;

/**
 * Drawer entry contract; createView may return null, as several entries do.
 */
public interface DrawerMenuItem extends DrawerItem {
    boolean needsRebuild();
    boolean isCheckable();
    boolean isEnabled();
    void activate();
    int getTitleRes();
    int getIconOnRes();
    int getIconOffRes();
    View createView(ViewGroup parent);

    default void perform() {
        activate();
    }

    // An entry whose row must be rebuilt, e.g. LoginItem after another user logged in.
    default boolean hasNotification() {
        return needsRebuild();
    }
}
