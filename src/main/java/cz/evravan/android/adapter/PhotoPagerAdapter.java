/*
 * Serves a ViewPager that is, in practice, endless over a fixed number of photos by folding every
 * position onto an index with a modulo. Each page is inflated fresh, tagged and added to the
 * container. GalleryActivity.loadPhoto is then asked to fill it. destroyItem only detaches the
 * view, and pages are matched to their objects by identity.
 */
package cz.evravan.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import cz.evravan.android.activity.GalleryActivity;
import cz.ulikeit.reality.R;

/**
 * Endless pager of the full-screen gallery. Each page is tagged with its photo index, and the
 * activity loads the photo into the page with that tag.
 */
public class PhotoPagerAdapter extends PagerAdapter {

    public GalleryActivity activity;
    public int photoCount;

    public PhotoPagerAdapter(GalleryActivity activity, int photoCount) {
        this.activity = activity;
        this.photoCount = photoCount;
    }

    /**
     * Maps a pager position to the index of its photo, e.g. with 4 photos position 201 is photo 1.
     */
    public int getPhotoIndex(int position) {
        // photoCount must be above zero, because a count of 0 makes the modulo throw
        // ArithmeticException.
        return position % photoCount;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int index = getPhotoIndex(position);
        View page = LayoutInflater.from(activity).inflate(R.layout.gallery_photo_page, container, false);
        page.setTag(index);
        container.addView(page);
        // The page is already in the container when loadPhoto runs, so the activity can find it by
        // its tag.
        activity.loadPhoto(index);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
