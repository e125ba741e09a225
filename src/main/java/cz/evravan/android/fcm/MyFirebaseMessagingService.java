/*
 * Handles incoming Firebase data messages. Each message first triggers an app-wide broadcast, then
 * either sets the launcher badge count or, when no badge is given, posts a notification that opens
 * the advertisement in MainActivity. showNotification reads id, title and body from the data map,
 * builds a tap intent keyed by the id, and posts on the "offers" channel, which it creates first
 * on Android 8 and later.
 */
package cz.evravan.android.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import cz.evravan.android.activity.MainActivity;
import cz.ulikeit.reality.R;

import androidx.core.app.NotificationCompat;

import app.ids.IdGenerator;
import app.common.BadgeUpdater;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // The broadcast goes out before the badge check, so listeners hear of every message,
        // including badge-only ones.
        sendBroadcast(new Intent("cz.evravan.android.NEW_NOTIF"));
        String badge = message.getData().get("badge");
        // a message carrying a badge only updates the launcher badge silently
        if (!TextUtils.isEmpty(badge)) {
            // A badge value that is not a whole number makes parseInt throw NumberFormatException,
            // and no notification is shown.
            BadgeUpdater.updateBadgeCount(Integer.parseInt(badge), this);
        } else {
            showNotification(message);
        }
    }

    public final void showNotification(RemoteMessage message) {

        Map<String, String> data = message.getData();
        String id = data.get("id");
        // A message without an id posts nothing, since the tap target is built from the id.
        if (TextUtils.isEmpty(id))
            return;
        String title = data.get("title");
        String body = data.get("body");

        Intent intent = new Intent(this, MainActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        // Each id yields a distinct data URI, so pending intents for different ids differ; the
        // same id reuses one pending intent and FLAG_UPDATE_CURRENT refreshes it.
        intent.setData(Uri.parse("http://www.listings.example/" + id + "/"));
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "offers")
                .setSmallIcon(getNotificationIcon())
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 on a notification is shown only on a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id must match the "offers" id given to the builder; creating a channel
            // that already exists again does no harm.
            notificationManager.createNotificationChannel(new NotificationChannel("offers", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }

        notificationManager.notify(IdGenerator.nextId(), notificationBuilder.build());
    }

    public final int getNotificationIcon() {
        boolean useWhiteIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        return useWhiteIcon ? R.drawable.ic_stat_rcz_ico_notif_app : R.mipmap.ic_launcher;
    }
}
