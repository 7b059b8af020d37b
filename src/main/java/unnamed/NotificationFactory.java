package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.daldalia.xradio.R;
import com.daldalia.xradio.play.MusicService;
import com.transsion.bean.LiveStreamInfo;

/**
 * The player notification of MusicService: its channel and builder (tapping it opens the app),
 * and its views, whose buttons send MusicService its actions (play/pause; for shows 15 s back and
 * forward, else the previous and next item).
 */
public final class NotificationFactory {

    static final String PLAYER_CHANNEL = "xradio_player";

    private NotificationFactory() {
    }

    /** A silent, ongoing notification on the player channel, made once. */
    public static Notification.Builder createBuilder(NotificationManager manager, Context context,
                                                     LiveStreamInfo info) {
        if (manager != null && manager.getNotificationChannel(PLAYER_CHANNEL) == null) {
            manager.createNotificationChannel(new NotificationChannel(PLAYER_CHANNEL,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        return new Notification.Builder(context, PLAYER_CHANNEL)
                .setContentIntent(NotificationHelper.launchIntent(context))
                .setOngoing(true)
                .setOnlyAlertOnce(true);
    }

    /** The expanded view: cover, title, content, time and the three buttons. */
    public static RemoteViews createView(Context context, boolean isShows) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_new_playing);
        views.setOnClickPendingIntent(R.id.new_playing_notification_play,
                action(context, "xradio.pause", 1));
        views.setOnClickPendingIntent(R.id.new_playing_notification_seek_previous,
                action(context, isShows ? "xradio.fast.back" : "xradio.seek.previous", 2));
        views.setOnClickPendingIntent(R.id.new_playing_notification_seek_next,
                action(context, isShows ? "xradio.fast.forward" : "xradio.seek.next", 3));
        return views;
    }

    /** The collapsed view of API 31 and later: cover, title, content and play/pause. */
    public static RemoteViews createDecoratedView(Context context, boolean isShows) {
        RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.notification_new_playing_decorated);
        views.setOnClickPendingIntent(R.id.new_playing_notification_play,
                action(context, "xradio.pause", 1));
        return views;
    }

    private static PendingIntent action(Context context, String action, int requestCode) {
        Intent intent = new Intent(context, MusicService.class).setAction(action);
        return PendingIntent.getService(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
