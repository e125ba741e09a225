/*
 * Adds nothing to PhotoPagerAdapter: the fragment manager, photos and advertisement go straight to
 * its constructor, so paging, the looping count and the fragments are all the parent's.
 */
package app.base.common.adapter;

import androidx.fragment.app.FragmentManager;

import app.adapter.PhotoPagerAdapter;
import cz.evravan.client.entities.Advertisement;

import java.util.List;

/**
 * Looping photo pager of the detail header (EstateDetailActivity), the same pager as the detail
 * fragment's: it starts at photos.size() * 50 and can be scrolled both ways.
 */
public class GalleryPagerAdapter extends PhotoPagerAdapter {

    public GalleryPagerAdapter(FragmentManager fm, List<Advertisement.Photo> photos, Advertisement advertisement) {
        super(fm, photos, advertisement);
    }
}
