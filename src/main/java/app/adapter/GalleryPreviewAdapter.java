/*
 * Shows a ViewPager strip of square thumbnails, four to a screen, for one advertisement's photos
 * and videos. Page positions run through the photo list a hundred times, and position % size picks
 * the photo. Each page is a plain ImageView loaded through Picasso and returned as the page key,
 * so isViewFromObject compares identity and destroyItem just removes the view.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import cz.evravan.client.entities.Advertisement;
import cz.evravan.client.images.ImageUrlBuilder;
import cz.ulikeit.reality.R;

import app.common.DensityUtils;
import app.common.PicassoProvider;

import java.util.List;

/**
 * Strip of photo thumbnails under the gallery. Its positions match PhotoPagerAdapter's looping
 * positions, and a tap on a thumbnail reports its position to the listener.
 */
public class GalleryPreviewAdapter extends PagerAdapter {

    public interface OnPreviewSelectedListener {
        void onPreviewSelected(int index);
    }

    public final OnPreviewSelectedListener listener;
    public final Context context;
    public final List<Advertisement.Photo> photos;

    public GalleryPreviewAdapter(OnPreviewSelectedListener listener, Context context, List<Advertisement.Photo> photos) {
        this.listener = listener;
        this.context = context;
        this.photos = photos;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Photos go through the crop builder; videos carry their thumbnail URL as the name.
        Advertisement.Photo photo = photos.get(position % photos.size());
        // Square thumbnail: the one size is used for both crop sides, so the fetched image matches
        // the square view.
        int size = DensityUtils.dpToPx(80);
        String url = photo.type == null ? ImageUrlBuilder.cropTo(photo.name, size, size) : photo.name;
        PicassoProvider.getPicasso(context).load(url).placeholder(R.drawable.placeholder).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the raw looping position, not the photo index. For example,
                // with 10 photos, tapping position 23 reports 23, not 3. That position means the
                // same photo in PhotoPagerAdapter, whose count is also photos.size() * 100.
                listener.onPreviewSelected(position);
            }
        });
        container.addView(imageView);
        return imageView;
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
        // A hundred copies of the list, so 10 photos give positions 0 to 999. An empty list gives
        // no pages, so instantiateItem does not reach the modulo by zero.
        return photos.size() * 100;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes a quarter of the pager width, so four thumbnails show at once.
        return 0.25f;
    }
}
