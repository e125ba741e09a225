/*
 * Thin static wrappers around Toast.makeText. makeToast only calls makeText, and neither shows the
 * toast, so callers must call show().
 */
package app.common;

import android.content.Context;
import android.widget.Toast;

public class ToastFactory {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeToast(Context context, CharSequence text, int duration) {
        return makeText(context, text, duration);
    }
}
