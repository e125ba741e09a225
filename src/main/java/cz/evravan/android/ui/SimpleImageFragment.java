/*
 * Shows one image or video thumbnail from a list of photos and opens the full gallery or a video
 * screen on tap. newInstance stores the position, place, type, price and photo list in the
 * arguments bundle. onCreateView and the click listener read them back under the same keys, so
 * those keys must stay in step. A photo whose type is null is handled as an image and any other
 * type as a video, both when loading and when clicked.
 */
package cz.evravan.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import cz.evravan.android.RealityApplication;
import cz.evravan.android.activity.GalleryActivity;
import cz.evravan.android.activity.YouTubeActivity;
import cz.evravan.android.client.web.ParcelablePhoto;
import cz.evravan.android.client.web.ParcelablePriceInformation;
import cz.evravan.client.images.ImageUrlBuilder;
import cz.ulikeit.reality.R;

import app.common.PicassoProvider;

import com.squareup.picasso.Callback;

import java.util.ArrayList;

public class SimpleImageFragment extends Fragment {

    /**
     * @param position      Start image position.
     * @param place         Place name passed to the gallery.
     * @param type          Type passed to the gallery.
     * @param price         Price info
     * @param photoList     Photos to show.
     * @return              Configured {@link SimpleImageFragment}.
     */
    public static SimpleImageFragment newInstance(int position, String place,
                                                  String type, ParcelablePriceInformation price,
                                                  ArrayList<ParcelablePhoto> photoList) {
        // The keys here are the only link to the readers below, and a renamed key silently yields
        // null or 0 there.
        Bundle bundle = new Bundle();
        bundle.putInt("arg_int_position", position);
        bundle.putString("arg_string_place", place);
        bundle.putString("arg_string_type", type);
        bundle.putParcelable("arg_parcelable_price", price);
        bundle.putParcelableArrayList("arg_parcelable_array_list_photos", photoList);
        SimpleImageFragment fragment = new SimpleImageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.simple_image_fragment, container, false);
        final ImageView imageView = rootView.findViewById(R.id.image);
        final ImageView ivYtThumb = rootView.findViewById(R.id.iv_yt_thumb);
        final View progressBar = rootView.findViewById(R.id.progressbar);

        ArrayList<ParcelablePhoto> photoArrayList = getArguments().getParcelableArrayList("arg_parcelable_array_list_photos");
        if (photoArrayList != null) {
            // Requests a square of the larger screen side, so one size serves both orientations:
            // for example, a 1080×1920 screen asks for 1920×1920.
            int bigger = Math.max(RealityApplication.getScreenHeight(), RealityApplication.getScreenWidth());
            // The stored position must lie inside the list, or ArrayList.get throws
            // IndexOutOfBoundsException.
            final ParcelablePhoto photo = photoArrayList.get(getArguments().getInt("arg_int_position"));
            String url = null;
            if (photo.type == null) {
                url = ImageUrlBuilder.cropTo(photo.name, bigger, bigger);
            } else {
                // For video entries the name is used unchanged as the URL instead of going through
                // ImageUrlBuilder.
                url = photo.name;
            }
            // A null URL skips loading and leaves the views at their layout visibility.
            if (url != null) {
                PicassoProvider.getPicasso(getActivity()).load(url)
                        .into(imageView, new Callback() {

							@Override
							public void onError() {
							}

                            @Override
                            public void onSuccess() {
                                // The image and the overlay are revealed only after a successful
                                // load, and the overlay shows only for video entries.
                                progressBar.setVisibility(View.GONE);
                                imageView.setVisibility(View.VISIBLE);
                                if (photo.type == null) {
                                    ivYtThumb.setVisibility(View.GONE);
                                } else {
                                    ivYtThumb.setVisibility(View.VISIBLE);
                                }
                            }
                        });
            }
        }

        // The listener is attached whether or not an image was loaded.
        imageView.setOnClickListener(clickListener);
        return rootView;
    }

    /**
     * Reads the arguments again at click time, so it acts on the bundle the fragment holds at that
     * moment.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            final ArrayList<ParcelablePhoto> photoArrayList = getArguments().getParcelableArrayList("arg_parcelable_array_list_photos");
            int position = getArguments().getInt("arg_int_position");
            ParcelablePhoto selectedPhoto = photoArrayList.get(position);

            if (selectedPhoto.type == null) {
                // photo
                Intent i = new Intent(getActivity(), GalleryActivity.class);
                i.putExtra("selected_photo_index", position);
                i.putExtra("place", getArguments().getString("arg_string_place"));
                i.putExtra("type", getArguments().getString("arg_string_type"));
                // The cast selects the Parcelable overload of putExtra for the generic
                // getParcelable result.
                i.putExtra("price",
                        (ParcelablePriceInformation) getArguments().getParcelable("arg_parcelable_price"));
                i.putParcelableArrayListExtra("photo", photoArrayList);
                startActivity(i);
            } else {
                // video
                openVideo(getContext(), selectedPhoto);
            }

        }
    };

    /**
     * Needs no fragment state, only a context that can start an activity.
     */
    public static void openVideo(Context context, ParcelablePhoto selectedPhoto) {
        final Intent intent = new Intent(context,
                YouTubeActivity.class);
        // The title is appended to the embed path, so a title of abc ends the URL in /embed/abc.
        intent.putExtra("url_arg", "http://www.youtube.com/embed/" + selectedPhoto.title);
        context.startActivity(intent);
    }
}
