package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.daldalia.xradio.MediaUtils;
import com.daldalia.xradio.R;
import com.transsion.bean.LiveStreamInfo;

import java.util.List;

/**
 * Posts the app's reminder notifications on their own channel; a tap opens the app's launch screen.
 */
public class NotifyHelper {
    public static final String CHANNEL_ID = "xradio_remind";
    public static final int NOTIFY_ID = 1001;
    /** The daily reminders of NotificationWork post under this id plus their kind (1 to 5). */
    public static final int DAILY_NOTIFY_ID = 1100;
    /** How many recently played streams a daily reminder names. */
    public static final int STREAM_COUNT = 3;

    /**
     * Set until the first online daily check of the process has run: that check posts nothing,
     * so a fresh start is not greeted by a reminder.
     */
    public static boolean firstCheck = true;

    public final Context context;
    public final NotificationManager manager;

    public NotifyHelper(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void show(String title, String content) {
        post(NOTIFY_ID, title, content);
    }

    private void post(int id, String title, String content) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.pray_title), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_notification_logo)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(id, builder.build());
    }

    /** The most recently played streams (the local play history), newest first; empty when none. */
    public List<LiveStreamInfo> getStreamInfos() {
        try {
            return HistoryRepository.query(context, STREAM_COUNT, 1);
        } catch (RuntimeException e) {
            return new java.util.ArrayList<>();
        }
    }

    /** True when the user has favourite stations to call up (FM or online). */
    public boolean hasCallInfo() {
        return count(MediaUtils.StationList.CONTENT_URI, "is_favorite=1") > 0
                || count(MediaUtils.LiveStationList.CONTENT_URI, "is_favorite=1") > 0;
    }

    /** True when the app holds no station and no play history yet. */
    public boolean hasNoData() {
        return count(MediaUtils.StationList.CONTENT_URI, null) == 0
                && count(MediaUtils.LiveStationList.CONTENT_URI, null) == 0
                && count(MediaUtils.PlayInfoList.CONTENT_URI, null) == 0;
    }

    /**
     * Posts a daily reminder of the given kind (1 recent streams, 2 general, 3 on Wi-Fi, 4 no data,
     * 5 favourites). Kind 1 names the first of the streams after the message.
     */
    public void showNotification(int kind, List<LiveStreamInfo> streams, String message) {
        String content = message;
        if (kind == 1 && streams != null && !streams.isEmpty()) {
            LiveStreamInfo first = streams.get(0);
            String name = !TextUtils.isEmpty(first.getTitle()) ? first.getTitle() : first.getStationName();
            if (!TextUtils.isEmpty(name)) {
                content = message + " " + name;
            }
        }
        post(DAILY_NOTIFY_ID + kind, context.getApplicationInfo().loadLabel(context.getPackageManager()).toString(), content);
    }

    private int count(Uri uri, String selection) {
        try (Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null)) {
            return cursor == null ? 0 : cursor.getCount();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
