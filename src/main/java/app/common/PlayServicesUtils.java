/*
 * Checks whether Google Play services are usable, and returns true only when the check reports
 * success.
 */
package app.common;

import android.app.Activity;
import android.app.Dialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class PlayServicesUtils {

    public static boolean checkAvailable(Activity activity, boolean requestDialog, int requestCode) {
        int playServicesResponse = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        if (playServicesResponse != ConnectionResult.SUCCESS) {
            if (requestDialog) {
                // The library's error dialog reports its outcome to the activity under
                // requestCode. When getErrorDialog returns null, no dialog appears and false is
                // still returned.
                Dialog playServicesDialog = GooglePlayServicesUtil.getErrorDialog(playServicesResponse,
                        activity, requestCode);
                if (playServicesDialog != null) {
                    playServicesDialog.show();
                }
            }
            return false;
        }
        return true;
    }
}
