package app.common;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * Provides access to Picasso instance.
 */
public class PicassoProvider {

    /**
     * Picasso.with returns one shared instance for the app.
     */
    public static Picasso getPicasso(Context context) {
        return Picasso.with(context);
    }
}
