/*
 * Serves a ViewPager of similar advertisements. Each page inflates estate_item_large and lets
 * AdvertisementsAdapter.EstateViewHolder bind it at full screen width, with the final flag false.
 * The page view is also the key object, so destroyItem only removes it. getContentHeight measures
 * a separate, unbound card of the same layout.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import cz.evravan.android.RealityApplication;
import cz.evravan.android.adapters.AdvertisementsAdapter;
import cz.evravan.client.entities.BasicAdvertisement;
import cz.ulikeit.reality.R;

import java.util.List;

/**
 * Pages of similar advertisements, each an estate_item_large card without bookmark icon.
 */
public class SimilarAdapter extends PagerAdapter {

    public final Context context;
    public final List<BasicAdvertisement> advertisements;
    /**
     * Read when a page is built, so it must be set before the pager creates pages; pages built
     * earlier keep the old listener or none. Every page gets the same listener, which tells them
     * apart by the clicked view.
     */
    public View.OnClickListener onItemClickListener;

    public SimilarAdapter(Context context, List<BasicAdvertisement> advertisements) {
        this.context = context;
        this.advertisements = advertisements;
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.estate_item_large, container, false);
        int width = RealityApplication.getScreenWidth();
        // Image height is width / 16 * 10 in integer steps: the division comes first, so a 1080 px
        // screen gives 67 * 10 = 670, not 675.
        new AdvertisementsAdapter.EstateViewHolder(view, R.layout.estate_item_large)
                .bindAdvertisement(context, advertisements.get(position), width, width / 16 * 10, R.drawable.placeholder, false);
        view.setOnClickListener(onItemClickListener);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return advertisements.size();
    }

    /**
     * Height of one card laid out at the screen width.
     */
    public int getContentHeight() {
        // Inflated without a parent, so the layout's root parameters are dropped. It is then
        // measured at exactly the screen width with unbounded height, which yields the card's
        // natural height.
        View view = LayoutInflater.from(context).inflate(R.layout.estate_item_large, null);
        view.measure(View.MeasureSpec.makeMeasureSpec(RealityApplication.getScreenWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }
}
