/*
 * Shows a list of advertisements as a ListView that is added to a container on first use, slides
 * it up into view, and later slides it back down out of view. showAdvertisements builds a new
 * adapter on each call and sizes the list from the measured height of its first row. It starts the
 * slide-in animation only when the list is hidden. hideList runs the slide-out and marks the
 * controller as awaiting results again. The shared animator is cancelled before either animation
 * starts. Row clicks and bookmark clicks go to the listeners passed to the constructor.
 */
package app.advert.list;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import app.common.ListViewUtils;
import cz.evravan.android.RealityApplication;
import cz.evravan.android.activity.SearchResultsActivity;
import cz.evravan.android.adapters.AdvertisementsAdapter;
import cz.evravan.android.core.OnBookmarkClickListener;
import cz.evravan.client.entities.BasicAdvertisement;
import cz.ulikeit.reality.R;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.List;

public class AdvertisementListController implements AdapterView.OnItemClickListener {

    public ListView listView;
    public Activity activity;
    public AdvertisementsAdapter adapter;
    public ViewGroup container;
    /**
     * Starts true, becomes false in showAdvertisements, and is set true again at the start of
     * hideList.
     */
    public boolean awaitingResults = true;
    /**
     * True from the start of the hide animation until its end, so repeated hideList calls in that
     * time do nothing.
     */
    public boolean hiding;
    public OnBookmarkClickListener favouriteListener;
    public AdvertisementClickListener clickListener;
    public boolean fullWidth;
    /**
     * The last show or hide animation; both paths cancel it if it is still running before starting
     * their own.
     */
    public Animator animator;

    public AdvertisementListController(Activity activity, boolean fullWidth, ViewGroup container, OnBookmarkClickListener favouriteListener, AdvertisementClickListener clickListener) {
        this.activity = activity;
        this.container = container;
        this.favouriteListener = favouriteListener;
        this.clickListener = clickListener;
        this.fullWidth = fullWidth;
    }

    public boolean isAwaitingResults() {
        return awaitingResults;
    }

    public void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (clickListener != null) {
            // The row object is looked up through the list's current adapter at the clicked
            // position.
            BasicAdvertisement ad = (BasicAdvertisement) listView.getAdapter().getItem(position);
            clickListener.onAdvertisementClick(ad);
        }
    }

    public void showAdvertisements(List<BasicAdvertisement> advertisements) {
        awaitingResults = false;

        if (activity instanceof SearchResultsActivity) {
            ((SearchResultsActivity) activity).showSelectedCount(advertisements.size());
        }

        // The list is created once and reused for every later call.
        if (listView == null) {
            listView = new ListView(activity);
            // With fullWidth the width is a third of the screen width (1080 px gives 360);
            // otherwise it fills the parent. The height is set further down once a row has been
            // measured.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(fullWidth ? RealityApplication.getScreenWidth() / 3 : RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            listView.setLayoutParams(layoutParams);
            container.addView(listView);

            // Starting as GONE lets the visibility check below run the slide-in animation on the
            // first show.
            listView.setVisibility(View.GONE);

            listView.setDivider(ContextCompat.getDrawable(activity, R.color.line_separator_color));
            listView.setDividerHeight(1);
            listView.setBackgroundColor(ContextCompat.getColor(activity, R.color.text_white));

            listView.setOnItemClickListener(this);
        }
        // A running show or hide animation is stopped so that two animations never move the list
        // at the same time.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        // Each call replaces the previous data with a fresh adapter instead of updating the old
        // one.
        adapter = new AdvertisementsAdapter(activity, advertisements, favouriteListener, true);
        listView.setAdapter(adapter);
        // The first row is measured with unspecified specs to get its natural height; 100 px is
        // used if no row view is returned.
        View listitem = adapter.getView(0, null, listView);
        int sizeForOne = 100;
        if (listitem != null) {
            listitem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            sizeForOne = listitem.getMeasuredHeight();
        }
        if (listView.getLayoutParams() != null) {
            // In fullWidth mode the list takes the height of the container_fragment view. One ad
            // gets one row of height. More ads get 1.3 rows, so a row of 200 px gives a 260 px
            // list that shows part of the second row.
            if (fullWidth) {
                listView.getLayoutParams().height = container.findViewById(R.id.container_fragment).getHeight();
            } else if (advertisements.size() == 1) {
                listView.getLayoutParams().height = sizeForOne;
            } else {
                listView.getLayoutParams().height = (int) (sizeForOne * 1.3);
            }
        }
        // When the list is already visible, the new adapter only replaces its content, with no
        // animation.
        if (listView.getVisibility() != View.VISIBLE) {
            listView.setVisibility(View.VISIBLE);
            // Slides up from sizeForOne px below its place to 0, or in fullWidth mode to minus the
            // bottom bar's height so it ends above that bar.
            animator = ObjectAnimator.ofFloat(listView, "translationY", sizeForOne, fullWidth ? -container.findViewById(R.id.search_results_layout_bottom_bar).getHeight() : 0.0F);
            animator.setDuration(500L);
            animator.start();
        }

    }

    /**
     * Marks the first advertisement with a matching id and redraws only that row. Nothing happens
     * when there is no adapter or no match.
     */
    public void updateBookmark(String id, boolean favourite) {
        if (adapter == null) {
            return;
        }
        List<BasicAdvertisement> advertisements = adapter.getAdvertisements();
        for (int i = 0; i < advertisements.size(); i++) {
            BasicAdvertisement advertisement = advertisements.get(i);
            if (advertisement.id.equals(id)) {
                advertisement.bookmarked = favourite;
                ListViewUtils.refreshItem(listView, i);
                break;
            }
        }
    }

    public void hideList() {
        // Returns early when the list was never created, is already sliding out, or is already
        // gone.
        if (listView == null || hiding || listView.getVisibility() == View.GONE) {
            return;
        }
        awaitingResults = true;
        hiding = true;

        if (activity instanceof SearchResultsActivity) {
            ((SearchResultsActivity) activity).updateSearchItemsText();
        }

        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        // Slides from its place down by its own current height. The list stays VISIBLE until the
        // listener below hides it.
        animator = ObjectAnimator.ofFloat(listView, "translationY", 0.0F, listView.getHeight());
        animator.setDuration(600L);

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only at the end is the list made GONE and hiding cleared, which lets the next
                // hideList or show animation run.
                listView.setVisibility(View.GONE);
                hiding = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Hides the list when it is shown. Returns true when it was shown.
     */
    public boolean check() {
        boolean shown = listView != null && listView.getVisibility() == View.VISIBLE;
        hideList();
        return shown;
    }

    /**
     * Receives the advertisement of a clicked row.
     */
    public interface AdvertisementClickListener {

        void onAdvertisementClick(BasicAdvertisement ad);

    }
}
