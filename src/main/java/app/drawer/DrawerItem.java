/*
 * What the drawer asks of an entry: two states, one action and a notification flag.
 */
package app.drawer;

/**
 * A drawer entry as the drawer activity uses it.
 */
public interface DrawerItem {
    boolean isEnabled();
    boolean isCheckable();
    void perform();
    boolean hasNotification();
}
