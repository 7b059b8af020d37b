package com.daldalia.xradio;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Pair;

import com.transsion.bean.LiveStreamInfo;

/**
 * Names the tables that FmProvider serves. The authority is the package name, which
 * FmProvider.initUriMatcher stores before any content uri is built.
 */
public class MediaUtils {

    public static String authority = "com.daldalia.xradio";

    public static final class StationList implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + authority + "/station");
    }

    public static final class LiveStationList implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + authority + "/live_station");
    }

    public static final class PodcastStationList implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + authority + "/podcast_station");
    }

    public static final class PlayInfoList implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + authority + "/play_info_station");
    }

    /** The stored live station with the given id, or null when there is none. */
    public static LiveStreamInfo findLiveStreamInfo(Context context, int id) {
        Uri uri = ContentUris.withAppendedId(LiveStationList.CONTENT_URI, id);
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            LiveStreamInfo info = new LiveStreamInfo();
            info.setFrequency(cursor.getInt(cursor.getColumnIndexOrThrow("frequency")));
            info.setStationName(cursor.getString(cursor.getColumnIndexOrThrow("station_name")));
            info.setResourceUrl(cursor.getString(cursor.getColumnIndexOrThrow("play_url")));
            info.setAlbumUrl(cursor.getString(cursor.getColumnIndexOrThrow("icon_path")));
            info.setLike(cursor.getInt(cursor.getColumnIndexOrThrow("is_favorite")) == 1);
            info.setLive(true);
            return info;
        }
    }

    /**
     * The saved playing progress and play state of the audio at playUrl in the play history;
     * (0, 0) when it has none.
     */
    public static Pair<Long, Integer> getPlayInfo(Context context, String playUrl) {
        long progress = 0L;
        int state = 0;
        if (playUrl != null) {
            try (Cursor cursor = context.getContentResolver().query(PlayInfoList.CONTENT_URI,
                    new String[]{"playing_progress", "play_state"}, "play_url=?", new String[]{playUrl}, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    progress = cursor.getLong(0);
                    String stateText = cursor.getString(1);
                    if (stateText != null && !stateText.isEmpty() && android.text.TextUtils.isDigitsOnly(stateText)) {
                        state = Integer.parseInt(stateText);
                    }
                }
            }
        }
        return new Pair<>(progress, state);
    }

    /** The play-history row of the audio at playUrl (a cursor the caller closes), or null. */
    public static Cursor queryPlayRecord(Context context, String playUrl) {
        if (playUrl == null) {
            return null;
        }
        return context.getContentResolver().query(PlayInfoList.CONTENT_URI, null,
                "play_url=?", new String[]{playUrl}, null);
    }

    /**
     * Marks the FM station at this frequency as a favourite, adding it to the station list when it
     * isn't there; 1 when it is a favourite now, 0 when that failed.
     */
    public static int addFavouriteFrequency(Context context, int frequency) {
        ContentValues values = new ContentValues();
        values.put("is_favorite", 1);
        int updated = context.getContentResolver().update(StationList.CONTENT_URI, values,
                "frequency=?", new String[]{String.valueOf(frequency)});
        if (updated > 0) {
            return 1;
        }
        values.put("frequency", frequency);
        Uri inserted = context.getContentResolver().insert(StationList.CONTENT_URI, values);
        return inserted != null && ContentUris.parseId(inserted) > 0 ? 1 : 0;
    }

    /** Unmarks the FM station at this frequency as a favourite; 1 when it was one, else 0. */
    public static int removeFavouriteFrequency(Context context, int frequency) {
        ContentValues values = new ContentValues();
        values.put("is_favorite", 0);
        int updated = context.getContentResolver().update(StationList.CONTENT_URI, values,
                "frequency=? AND is_favorite=1", new String[]{String.valueOf(frequency)});
        return updated > 0 ? 1 : 0;
    }
}
