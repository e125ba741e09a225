package app.core.android.ui;

/**
 * A fragment that handles the back press itself.
 */
public interface BackPressHandler {

    /**
     * Returns true when the back press was consumed, false to leave it to the activity.
     */
    boolean check();
}
