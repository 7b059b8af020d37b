/*
 * Notifications here use two channels, and each channel is created on first use if it is missing.
 * The recording builder goes back to the caller, who posts it and updates it. A reminder is posted
 * here at once under one fixed id. Both kinds open the app's launch screen through launchIntent,
 * which NotificationFactory uses too.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.daldalia.xradio.R;

import java.util.Locale;

/**
 * Notifications of the app's own jobs: the ongoing FM recording (its text updated by the
 * caller with the elapsed time) and the prayer-time reminders.
 */
public class NotificationHelper {

    private static final String RECORD_CHANNEL = "fm_record";
    private static final String REMINDER_CHANNEL = "pray_reminder";
    /**
     * Every reminder uses this id, so a new one replaces the reminder still shown.
     */
    private static final int REMINDER_ID = 0x5052;

    private final Context context;

    public NotificationHelper(Context context) {
        // The application context is kept so the helper never holds an Activity.
        this.context = context.getApplicationContext();
    }

    /** An ongoing, silent notification of the recording of the station at freq (in 10 kHz). */
    public static Notification.Builder createRecordBuilder(NotificationManager manager, Context context, int freq) {
        // The manager must be non-null here. Unlike showNotification, this method does not check
        // it.
        if (manager.getNotificationChannel(RECORD_CHANNEL) == null) {
            manager.createNotificationChannel(new NotificationChannel(RECORD_CHANNEL,
                    context.getString(R.string.continue_recording), NotificationManager.IMPORTANCE_LOW));
        }
        return new Notification.Builder(context, RECORD_CHANNEL)
                .setSmallIcon(R.drawable.push_logo_wowfm)
                .setContentText(String.format(Locale.US, "FM %.1f", freq / 100f))
                .setContentIntent(launchIntent(context))
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setShowWhen(false);
    }

    /** A reminder that opens the app when tapped. */
    public void showNotification(String title, String content) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (manager.getNotificationChannel(REMINDER_CHANNEL) == null) {
            // The channel takes its name from the first reminder's title. Later titles never
            // rename it, because creation is skipped once the channel exists.
            manager.createNotificationChannel(new NotificationChannel(REMINDER_CHANNEL, title,
                    NotificationManager.IMPORTANCE_HIGH));
        }
        Notification notification = new Notification.Builder(context, REMINDER_CHANNEL)
                .setSmallIcon(R.drawable.push_logo_wowfm)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(launchIntent(context))
                .setAutoCancel(true)
                .build();
        manager.notify(REMINDER_ID, notification);
    }

    static PendingIntent launchIntent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // A package without a launcher activity gives null. An empty Intent keeps the
        // PendingIntent buildable.
        if (intent == null) {
            intent = new Intent();
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes every caller share one PendingIntent,
        // which each call updates.
        return PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
