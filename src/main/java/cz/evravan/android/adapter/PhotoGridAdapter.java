/*
 * Feeds a GridView one ImageView per entry of the shared photo list, which getCount and getItem
 * read live. A convertView passed in is reused, and only its layout height and image change. Each
 * cell's height is set to the grid's current column width, and Picasso fills the cell
 * asynchronously.
 */
package cz.evravan.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import app.common.PicassoProvider;
import cz.evravan.android.client.web.ParcelablePhoto;
import cz.evravan.client.images.ImageUrlBuilder;

import java.util.List;

/**
 * Square thumbnails of the gallery grid, one cell a column wide. Videos show their own thumbnail,
 * whose URL is the entry's name.
 */
public class PhotoGridAdapter extends BaseAdapter {

    public List<ParcelablePhoto> photos;
    public Context context;

    public PhotoGridAdapter(List<ParcelablePhoto> photos, Context context) {
        this.photos = photos;
        this.context = context;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public ParcelablePhoto getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list's order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast requires that the adapter is only attached to a GridView; any other parent
        // throws ClassCastException.
        int size = ((GridView) parent).getColumnWidth();
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
        ParcelablePhoto photo = getItem(position);
        // A null type builds a crop URL at cell size, e.g. a 240 px column asks for 240×240; any
        // non-null type loads the name as it stands.
        String url = photo.type == null ? ImageUrlBuilder.cropTo(photo.name, size, size) : photo.name;
        PicassoProvider.getPicasso(context).load(url).into(imageView);
        return imageView;
    }
}
