package com.dj.zfwx.client.activity.live_new;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

/**
 * Started by the alarm that LiveAdapter books for a live course: shows the reminder text
 * ("test") as a notification with the course id ("id") as its id; tapping it opens the live
 * list. The service then stops.
 */
public class MyClockService extends Service {

    private static final String CHANNEL_ID = "live_tips";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getStringExtra("test") != null) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "直播提醒",
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
            PendingIntent open = PendingIntent.getActivity(this, 0,
                    new Intent(this, LiveMainActivity.class), PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(getApplicationInfo().icon)
                    .setContentTitle("直播提醒")
                    .setContentText(intent.getStringExtra("test"))
                    .setContentIntent(open)
                    .setAutoCancel(true);
            manager.notify(intent.getIntExtra("id", 0), builder.build());
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
