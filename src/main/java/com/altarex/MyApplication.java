/*
 * Keeps the application context in a static field, creates the notification channel used by the
 * alarm notifications on Android 8.0 and later, and registers a OneSignal handler for opened
 * notifications.
 */
package com.altarex;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import com.onesignal.OneSignal;

public class MyApplication extends Application {
    private static Context context;

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();

        //Android verisya 8.0 bo'lsa, Notification Channel create bo'ladi. Agar yo'q bo'lsa, Notification uchun hech nima qilmaydi
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
        OneSignal.setNotificationOpenedHandler(new MyNotificationOpenedHandler());
    }

    private void createNotificationChannel() {
        // The channel id "Ramazon" must match setChannelId in MyBroadcastReceiver. Once a channel
        // exists, the platform keeps its first sound and importance, so changing them here does
        // not affect devices that already created it.
        Uri defaultSound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification_sound);
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        CharSequence name = "Ramazon";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        final String CHANNEL_ID = "Ramazon";
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
        channel.enableLights(true);
        channel.enableVibration(true);
        channel.setSound(defaultSound, audioAttributes);
        mNotificationManager.createNotificationChannel(channel);

    }
}
