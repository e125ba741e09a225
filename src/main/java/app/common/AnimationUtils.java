/*
 * Shows or hides a view by fading its alpha on API 13 and later, and switches its visibility at
 * once on older versions.
 */
package app.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;

public class AnimationUtils {

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static void setVisibleAnimated(final boolean visible, final View view, int duration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            // The view is made visible before the fade-in starts, because a GONE view would not be
            // seen while its alpha rises.
            if (visible) view.setVisibility(View.VISIBLE);
            view.animate().setDuration(duration).alpha(visible ? 1f : 0f).
                setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Runs after the fade ends, so a fade-out finishes as GONE and gives up
                        // the view's layout space.
                        view.setVisibility(visible ? View.VISIBLE : View.GONE);
                    }
                });

        } else {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void setVisibleWithShortAnim(Context context, boolean visible, View view) {
        int duration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
        setVisibleAnimated(visible, view, duration);
    }

    public static void setVisible(boolean visible, View view) {
        setVisibleAnimated(visible, view, 200);
    }
}
