package com.daldalia.xradio;

import android.net.Uri;
import android.provider.BaseColumns;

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
}
