/*
 * Handles Firebase Cloud Messaging callbacks. When a new registration token differs from the saved
 * one, it is stored in preferences and flagged for update. Every incoming message is logged and
 * passed to generateNotification. That method shows a notification only when the data payload has
 * a non-empty "Notice" value, and tapping the notification opens SplashActivity through a one-shot
 * PendingIntent. The PendingIntent request code and the notification ID are both counters kept in
 * preferences and raised by one per notification, so each notification gets its own ID and its own
 * PendingIntent.
 */
package com.oblalio.android.firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.oblalio.android.LocaleHelper;
import com.oblalio.android.PreferenceUtils;
import com.oblalio.android.R;
import com.oblalio.android.Utility;
import com.oblalio.android.activity.SplashActivity;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final String redirectType = "redirectType";
    public static final String redirectId = "redirectId";
    public static final int NOTIFICATION_ID_FOR_LOGOUT = 11;
    static final String TAG = "FBMessagingService";

    @Override
    public void onNewToken(String token) {
        Utility.Companion.Log(TAG, "new token: " +token);
        String oldToken = PreferenceUtils.Companion.getPushToken(this);
        // The comparison ignores case, so a token that differs only in letter case is treated as
        // unchanged and nothing is written.
        if (!oldToken.equalsIgnoreCase(token)) {
            PreferenceUtils.Companion.setPushToken(this, token);
            PreferenceUtils.Companion.setNeedUpdatePushToken(this, true);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Utility.Companion.Log(TAG, "From: " + remoteMessage.getFrom());

        if (remoteMessage.getData().size() > 0) {
            Utility.Companion.Log(TAG, "Message data payload: " + remoteMessage.getData());
        }

        if (remoteMessage.getNotification() != null) {

            String message = remoteMessage.getNotification().getBody();

            Utility.Companion.Log(TAG, "Message Notification Body: " + message);
        }
        // This runs for every message whether or not it has a notification payload; only the
        // "Notice" data key decides whether anything is shown.
        generateNotification(remoteMessage);
    }

    public void generateNotification(RemoteMessage message) {
        if (message == null) return;
        Map<String,String > data = message.getData();
        String notice = data.get("Notice");
        // A missing or empty "Notice" ends here, and the counters below stay unchanged.
        if (notice == null || notice.length() == 0) return;

        Intent dispatchIntent = new Intent(this, SplashActivity.class);
        dispatchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        Bundle extras = new Bundle();

        dispatchIntent.putExtras(extras);

        // The counter is raised and saved before use: a stored 5 gives this PendingIntent code 6,
        // and 6 is kept for the next call.
        int requestCode = PreferenceUtils.Companion.getPendingIntentRequestCode(this);
        requestCode++;
        PreferenceUtils.Companion.setPendingIntentRequestCode(this, requestCode);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode,
                dispatchIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // The context returned here resolves the colour and the title string, while the builder
        // itself is created with the service context.
        Context context = LocaleHelper.Companion.setLocale(getBaseContext());

        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // BigTextStyle lets the full notice show when the notification is expanded, and
        // auto-cancel removes the notification after it is tapped.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, Utility.NOTIFICATION_CHANNEL_ID)
                        .setColor(ContextCompat.getColor(context, R.color.color_selected_red))
                        .setLargeIcon(icon)
                        .setSmallIcon(R.drawable.small_icon)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setContentTitle(context.getString(R.string.app_name))
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentText(notice)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(notice))
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // This follows the same raise-then-save pattern as the request code, so each call passes a
        // new ID to notify instead of replacing the previous notification.
        int notificationID = PreferenceUtils.Companion.getNotificationID(this);
        notificationID++;
        PreferenceUtils.Companion.setNotificationID(this, notificationID);

        notificationManager.notify(notificationID, notificationBuilder.build());
    }
}
