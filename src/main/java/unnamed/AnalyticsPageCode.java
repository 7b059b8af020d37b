package unnamed;

import com.daldalia.xradio.analytics.AnalyticsInfo;
import com.transsion.bean.LiveStreamInfo;

/**
 * Builds the {@link AnalyticsInfo} that goes with a play or a page: the page code ("003" FM card,
 * "008" play page, "017" bible album ...) as its source, the root source, and the item's station,
 * album and episode. The last one built is kept, for the player's next/previous which have no
 * page of their own.
 */
public final class AnalyticsPageCode {
    private static AnalyticsInfo last;

    private AnalyticsPageCode() {
    }

    private static AnalyticsInfo remember(AnalyticsInfo info) {
        synchronized (AnalyticsPageCode.class) {
            last = info;
        }
        return info;
    }

    /** An info with only a page code, used as both source and root source. */
    public static AnalyticsInfo fromCode(String code) {
        AnalyticsInfo info = new AnalyticsInfo();
        info.from = code;
        info.rootFrom = code;
        return remember(info);
    }

    public static AnalyticsInfo of(String code) {
        return fromCode(code);
    }

    public static AnalyticsInfo build(String code) {
        return fromCode(code);
    }

    public static AnalyticsInfo createSimpleInfo(String code) {
        return fromCode(code);
    }

    public static AnalyticsInfo createAnalyticsInfo(String code) {
        return fromCode(code);
    }

    /** An info for an item, with its page code and root source. */
    public static AnalyticsInfo create(LiveStreamInfo item, String from, String rootFrom) {
        AnalyticsInfo info = new AnalyticsInfo();
        fill(info, item);
        info.from = from;
        info.rootFrom = rootFrom;
        return remember(info);
    }

    /** An info for an item played from the page with this code, which is also its root source. */
    public static AnalyticsInfo create(LiveStreamInfo item, String code) {
        return create(item, code, code);
    }

    public static AnalyticsInfo buildPlaySource(LiveStreamInfo item, String code) {
        return create(item, code);
    }

    public static AnalyticsInfo createInfo(LiveStreamInfo item, String from, String rootFrom) {
        return create(item, from, rootFrom);
    }

    public static AnalyticsInfo build(LiveStreamInfo item, String rootFrom, String from) {
        return create(item, from, rootFrom);
    }

    public static AnalyticsInfo withSource(LiveStreamInfo item, String rootFrom, String from) {
        return create(item, from, rootFrom);
    }

    public static AnalyticsInfo buildAnalyticsInfo(LiveStreamInfo item, String from, String rootFrom,
                                                   String albumName, boolean isShows, int albumId) {
        AnalyticsInfo info = create(item, from, rootFrom);
        info.albumName = albumName;
        info.isShows = isShows;
        info.albumId = albumId;
        return info;
    }

    public static AnalyticsInfo createAnalyticsInfo(LiveStreamInfo item, String from, String rootFrom,
                                                    String albumName, boolean isShows, int albumId) {
        return buildAnalyticsInfo(item, from, rootFrom, albumName, isShows, albumId);
    }

    /** A new info for the item, keeping the page code of the old one; its root source is left for the caller. */
    public static AnalyticsInfo resetPageCode(LiveStreamInfo item, AnalyticsInfo old) {
        return create(item, old != null ? old.from : null, null);
    }

    /** A copy of the info with the item's station, album and episode. */
    public static AnalyticsInfo createFrom(LiveStreamInfo item, AnalyticsInfo old) {
        AnalyticsInfo info = new AnalyticsInfo();
        if (old != null) {
            info.from = old.from;
            info.rootFrom = old.rootFrom;
            info.isShuYue = old.isShuYue;
            info.addType = old.addType;
            info.isPlayAll = old.isPlayAll;
        }
        fill(info, item);
        return remember(info);
    }

    /** Analytics for playing the item from the page with this code; the item is marked as started there. */
    public static AnalyticsInfo withPageCode(LiveStreamInfo item, String code) {
        if (item != null) {
            item.setStartPageName(code);
        }
        return create(item, code);
    }

    /** The info of what plays now (the last one built): the notification's actions have no page. */
    public static AnalyticsInfo create() {
        return current();
    }

    /** An info with only a page code (as fromCode). */
    public static AnalyticsInfo create(String code) {
        return fromCode(code);
    }

    /** The last info built, or an empty one. */
    public static synchronized AnalyticsInfo current() {
        return last != null ? last : new AnalyticsInfo();
    }

    private static void fill(AnalyticsInfo info, LiveStreamInfo item) {
        if (item == null) {
            return;
        }
        info.station = item.getFrequency();
        info.stationName = item.getTitle();
        info.albumName = item.getAlbumName();
        info.albumId = item.getAlbumId();
        info.albumItemId = item.getAlbumItemId();
        info.isShows = item.isShows();
        info.recordTime = System.currentTimeMillis();
    }
}
