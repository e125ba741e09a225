package cz.evravan.android.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * {@link ViewPager} which can scroll to the next page automatically every few seconds.
 *
 * <p> Overrides touch event so that auto scrolling is stopped when user touches the pager.
 */
public class WrapContentHeightViewPager extends ViewPager {
    /**
     * Posts to the looper of the thread that constructs the view.
     */
    public final Handler autoScrollHandler = new Handler();
    public boolean autoScrolling = false;
    public final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (autoScrolling && getAdapter() != null && getCurrentItem() + 1 < getAdapter().getCount()) {
                setCurrentItem(getCurrentItem() + 1, true);
                // Reschedules itself every 5000 ms, so the chain runs until autoScrolling is false,
                // the last page is reached or the queue is cleared.
                autoScrollHandler.postDelayed(autoScrollRunnable, 5000);
            }
        }
    };

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch stops scrolling. An already posted run still fires once, sees the flag is
        // false and ends the chain.
        autoScrolling = false;
        return super.dispatchTouchEvent(ev);
    }

    public void startAutoScroll() {
        // Needs at least two pages.
        if (getAdapter() != null && getAdapter().getCount() > 1) {
            autoScrolling = true;
            // Without clearing, repeated starts would run several chains at once and scroll
            // faster.
            autoScrollHandler.removeCallbacksAndMessages(null); // before possible next run(s)
            autoScrollHandler.postDelayed(autoScrollRunnable, 5000);
        }
    }

    /**
     * Clears both the flag and the queue, so no pending run fires afterwards.
     */
    public void stopAutoScroll() {
        autoScrolling = false;
        autoScrollHandler.removeCallbacksAndMessages(null);
    }
}
