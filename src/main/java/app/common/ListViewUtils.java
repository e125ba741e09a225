package app.common;

import android.view.View;
import android.widget.AbsListView;

public class ListViewUtils {

    /**
     * position is an adapter position. Only a visible row is rebound, by passing its
     * current child view to getView.
     */
    public static void refreshItem(AbsListView absListView, int position) {
        if ((absListView == null) || (absListView.getAdapter() == null)) return;
        int firstVisibleIndex = absListView.getFirstVisiblePosition();
        int lastVisibleIndex = absListView.getLastVisiblePosition();
        for (int i = firstVisibleIndex; i <= lastVisibleIndex; i++) {
            if (position == i) {
                View childView = absListView.getChildAt(i - firstVisibleIndex);
                absListView.getAdapter().getView(i, childView, absListView);
                break;
            }
        }
    }
}
