/*
 * Turns ClientError values and plain title and message pairs into AlertDialogs shown on the held
 * activity. Every path ends in showDialogWithButtons, which builds the dialog and uses the
 * dialogShowing flag to drop any request made while a dialog is up. The dialog's dismiss listener
 * clears the flag again.
 */
package cz.evravan.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cz.evravan.android.common.annotations.KeepName;
import cz.evravan.client.core.ClientError;
import cz.ulikeit.reality.R;

import org.apache.commons.lang3.StringUtils;

@KeepName
public class ErrorDialogService {

    public Activity activity;
    /**
     * True from the moment a dialog is shown until it is dismissed; read and written only in
     * showDialogWithButtons and its dismiss listener.
     */
    public boolean dialogShowing;

    public ErrorDialogService(Activity activity) {
        this.activity = activity;
    }

    public void showError(ClientError error) {
        showErrorWithListener(error, null);
    }

    public void showErrorWithListener(ClientError error, DialogInterface.OnClickListener listener) {
        // With no activity there is nothing to show on, and the string lookups below would fail.
        if (activity == null) {
            return;
        }

        // Custom errors carry their own title and body; Unknown and ConnectionUnavailable share
        // the connection texts; a type without a case here shows no dialog.
        switch (error.getErrorType()) {
            case Custom:
                showDialogWithListener(error.getTitle(), error.getBody(), listener);
                break;
            case Unknown:
            case ConnectionUnavailable:
                showDialogWithListener(activity.getString(R.string.con_err_title),
                        activity.getString(R.string.con_err_message), listener);
                break;
            case SslConnectionUntrusted:
                showDialogWithListener(activity.getString(R.string.ssl_err_title),
                        activity.getString(R.string.ssl_err_message), listener);
                break;
            case JsonParsing:
                showDialogWithListener(activity.getString(R.string.server_err_title),
                        activity.getString(R.string.server_err_message), listener);
                break;
        }
    }

    public void showDialog(String title, String message) {
        showDialogWithListener(title, message, null);
    }

    public void showDialogWithButtons(String title, String message, String positiveButton, final DialogInterface.OnClickListener positiveListener,
                                      String negativeButton, final DialogInterface.OnClickListener negativeListener, boolean cancelable) {
        // Only one dialog at a time
        if (activity != null && !activity.isFinishing() && dialogShowing) {
            return;
        }
        // A request made while a dialog is up was turned away above, not queued; from here on the
        // activity is present and still running.
        if (activity != null && !activity.isFinishing()) {
            dialogShowing = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(title);
            builder.setMessage(message);

            // A button is added only when its label is not empty. The wrapper lets a null
            // listener still give a button, which just closes the dialog.
            if (!StringUtils.isEmpty(positiveButton)) {
                builder.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (positiveListener != null) {
                            positiveListener.onClick(dialogInterface, which);
                        }
                    }
                });
            }

            if (!StringUtils.isEmpty(negativeButton)) {
                builder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (negativeListener != null) {
                            negativeListener.onClick(dialogInterface, which);
                        }
                    }
                });
            }

            // With cancelable false, the back key cannot close the dialog, so only its buttons
            // can.
            builder.setCancelable(cancelable);

            AlertDialog dialog = builder.create();
            // Dismissal by a button, the back key or code clears the flag, so the next request can
            // show.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    dialogShowing = false;
                }
            });
            dialog.show();
        } else {
            // With no activity, or a finishing one, nothing is shown, and the flag is cleared so
            // it does not stay set.
            dialogShowing = false;
        }
    }

    public void showDialogWithListener(String title, String message, DialogInterface.OnClickListener listener) {
        // One OK button, no negative button, cancelable; with a null activity the label is null,
        // and showDialogWithButtons shows nothing anyway.
        showDialogWithButtons(title, message,
                activity == null ? null : activity.getString(R.string.dialog_positive_button_ok), listener,
                null, null, true);
    }
}
