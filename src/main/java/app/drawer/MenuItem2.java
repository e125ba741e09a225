package app.drawer;

import android.view.View;
import android.view.ViewGroup;

/**
 * Drawer entry contract; createView may return null, as several entries do.
 */
public interface MenuItem2 {
    boolean isExpanded();
    boolean isCheckable();
    boolean isEnabled();
    void activate();
    int getTitleRes();
    int getIconOnRes();
    int getIconOffRes();
    View createView(ViewGroup parent);
}
