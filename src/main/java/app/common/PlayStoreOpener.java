/*
 * Static helper that opens the store listing for this package; openPlayStore is just another name
 * for open.
 */
package app.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this app's page in the Play Store app, or in the browser when no store app is installed.
 */
public class PlayStoreOpener {

    public static void open(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // Reached when no app handles the market scheme. The web address with the same package
            // id goes to whatever handles https.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

    public static void openPlayStore(Activity activity) {
        open(activity);
    }
}
