/*
 * Wraps each photo once as a ParcelablePhoto and creates one SimpleImageFragment per pager
 * position. Each fragment gets the photo index, the advertisement's place, type and price, and the
 * whole photo list. As a FragmentStatePagerAdapter it keeps only the saved state of pages that
 * leave the window, not their fragments.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cz.evravan.android.client.web.ParcelablePhoto;
import cz.evravan.android.client.web.ParcelablePriceInformation;
import cz.evravan.android.ui.SimpleImageFragment;
import cz.evravan.client.entities.Advertisement;

import java.util.ArrayList;
import java.util.List;

/**
 * Looping pager of one advertisement's photos and videos, one SimpleImageFragment a page. Pager
 * positions run through the list 100 times, so callers can start in the middle and swipe both ways.
 */
public class PhotoPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Built once in the constructor; the same list object goes to every fragment.
     */
    public final ArrayList<ParcelablePhoto> photos = new ArrayList<>();
    public final Advertisement advertisement;

    public PhotoPagerAdapter(FragmentManager fragmentManager, List<Advertisement.Photo> photos, Advertisement advertisement) {
        super(fragmentManager);
        for (Advertisement.Photo photo : photos) {
            this.photos.add(new ParcelablePhoto(photo));
        }
        this.advertisement = advertisement;
    }

    @Override
    public Fragment getItem(int position) {
        // The looping position is reduced to a photo index: with 10 photos, position 253 shows
        // photo 3.
        return SimpleImageFragment.newInstance(position % photos.size(), advertisement.place, advertisement.type,
                new ParcelablePriceInformation(advertisement.price), photos);
    }

    @Override
    public int getCount() {
        // A hundred passes through the list; an empty list gives no pages, so getItem's modulo by
        // zero is not reached.
        return photos.size() * 100;
    }
}
