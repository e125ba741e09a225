/*
 * Shows toasts through one held Toast, cancelling the previous one before each new message so that
 * messages do not queue.
 */
package app.common;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

public class ToastHelper {

    public Toast toast;
    public Context context;

    public ToastHelper(Context context) {
        this.context = context;
    }

    public void show(String message) {
        showWithDuration(message, Toast.LENGTH_LONG);
    }

    public void showRes(int res) {
        show(context.getString(res));
    }

    public void showResWithDuration(int res, int duration) {
        if (context == null) return;
        String message = context.getString(res);
        showWithDuration(message, duration);
    }

    public void showWithDuration(String message, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        // Before API 11, an existing toast is reused with the new text and keeps its original
        // duration. Otherwise a new toast is made with the requested duration.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB && toast != null) {
            toast.setText(message);
        } else {
            toast = ToastFactory.makeToast(context, message, duration);
        }
        toast.show();
    }

    public void cancel() {
        if (toast != null) {
            toast.cancel();
        }
        // Clearing the reference makes the next show create a fresh toast.
        toast = null;
    }
}
