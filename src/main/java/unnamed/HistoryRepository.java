/*
 * Reads and deletes the listening history in two ways. For a signed-in user it sends paged POST
 * requests to the server's history endpoints. For a signed-out user it works directly on the
 * provider's play-info table, on the caller's thread, and reports through a Consumer; a runtime
 * failure becomes an empty list or a false flag. query pages through rows sorted by play_date
 * descending, and toInfo maps each row onto a LiveStreamInfo.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.core.util.Consumer;

import com.daldalia.xradio.MediaUtils;
import com.daldalia.xradio.api.ApiCallback;
import com.daldalia.xradio.api.ResponseData;
import com.daldalia.xradio.bean.HistoryInfo;
import com.transsion.bean.LiveStreamInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The local play history (the play-info table of the app's station provider), newest first.
 */
public class HistoryRepository {

    public static final String HISTORY_LIST = ApiUrls.BASE_URL + "/user/history/list";
    public static final String HISTORY_DELETE = ApiUrls.BASE_URL + "/user/history/delete";
    /** Signed-in history pages hold this many entries. */
    public static final int PAGE_SIZE = 20;

    /** One page (from 1) of the signed-in user's history from the server. */
    public void loadHistory(int pageNo, ApiCallback<ResponseData<List<HistoryInfo>>> callback) {
        HttpClient.<ResponseData<List<HistoryInfo>>>post(HISTORY_LIST)
                .params("pageNo", pageNo)
                .params("pageSize", PAGE_SIZE)
                .execute(callback);
    }

    /** Deletes the given entries (by their ids) from the signed-in user's history. */
    public void deleteHistory(List<LiveStreamInfo> items, ApiCallback<ResponseData<String>> callback) {
        // Ids are joined with commas and no trailing separator: ids 3, 7 and 9 give "3,7,9", and
        // an empty list sends an empty string.
        StringBuilder ids = new StringBuilder();
        for (LiveStreamInfo item : items) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(item.getId());
        }
        HttpClient.<ResponseData<String>>post(HISTORY_DELETE)
                .params("ids", ids.toString())
                .execute(callback);
    }

    /** The whole local history (signed out), newest first, handed over on the calling thread. */
    public void loadNotLoginHistory(Context context, Consumer<List<LiveStreamInfo>> callback) {
        List<LiveStreamInfo> list;
        try {
            // A page size of Integer.MAX_VALUE on page 1 gives offset 0, so every row is read.
            list = query(context, Integer.MAX_VALUE, 1);
        } catch (RuntimeException e) {
            // If the query fails, the callback still runs once, with an empty list.
            list = new ArrayList<>();
        }
        callback.accept(list);
    }

    /** Deletes the given entries (by play address) from the local history; true when all went. */
    public void deleteNotLoginHistory(Context context, List<LiveStreamInfo> items, Consumer<Boolean> callback) {
        // A failed delete sets the result to false, but the remaining entries are still tried.
        boolean ok = true;
        for (LiveStreamInfo item : items) {
            try {
                // Deletes every row with the entry's play address; a null address is matched as an
                // empty string.
                context.getContentResolver().delete(MediaUtils.PlayInfoList.CONTENT_URI,
                        "play_url=?", new String[]{item.getResourceUrl() == null ? "" : item.getResourceUrl()});
            } catch (RuntimeException e) {
                ok = false;
            }
        }
        callback.accept(ok);
    }

    /**
     * One page of the history: at most pageSize entries of page pageNo (from 1), newest first.
     */
    public static List<LiveStreamInfo> query(Context context, int pageSize, int pageNo) {
        List<LiveStreamInfo> list = new ArrayList<>();
        // Offset of the page's first row: page 3 of 20 starts at row 40, and a page number of 0 or
        // less is treated as page 1.
        int offset = Math.max(0, pageNo - 1) * pageSize;
        // Try-with-resources closes the cursor on every path and accepts a null cursor.
        try (Cursor cursor = context.getContentResolver().query(
                MediaUtils.PlayInfoList.CONTENT_URI, null, null, null, "play_date DESC")) {
            // moveToPosition fails when the offset is past the last row, so a page beyond the end
            // comes back empty.
            if (cursor == null || !cursor.moveToPosition(offset)) {
                return list;
            }
            // A do-while loop, because the cursor already sits on the first wanted row; with 45
            // rows, page 3 of 20 yields rows 40 to 44, which is 5 entries.
            do {
                list.add(toInfo(cursor));
            } while (list.size() < pageSize && cursor.moveToNext());
        }
        return list;
    }

    private static LiveStreamInfo toInfo(Cursor c) {
        LiveStreamInfo info = new LiveStreamInfo();
        info.setStationName(string(c, "station_name"));
        info.setResourceUrl(string(c, "play_url"));
        info.setHlsUrl(string(c, "play_hls_url"));
        info.setMidHlsUrl(string(c, "play_mid_hls_url"));
        info.setImgUrl(string(c, "icon_path"));
        info.setLeaveProgress(string(c, "leave_progress"));
        info.setPlayIngProgress(number(c, "playing_progress"));
        info.setAlbumName(string(c, "album_title"));
        String frequency = string(c, "frequency");
        // The frequency is set only when the stored text is all digits; otherwise it keeps the
        // object's default.
        if (!TextUtils.isEmpty(frequency) && TextUtils.isDigitsOnly(frequency)) {
            info.setFrequency(Integer.parseInt(frequency));
        }
        // The single play_date value serves as both the play date and the creation time.
        long playDate = number(c, "play_date");
        info.setPlayDate(playDate);
        info.setCreateTime(playDate);
        // The flags are stored as 1 for true; 0, null or any other value reads as false.
        info.setShows(number(c, "is_shows") == 1);
        info.setLive(number(c, "is_live") == 1);
        info.setId(number(c, "play_id"));
        info.setAlbumId((int) number(c, "album_id"));
        info.setAlbumItemId((int) number(c, "albumItemId"));
        info.setDuration(number(c, "duration"));
        info.setSize(number(c, "size"));
        info.setHtmlUrl(string(c, "html_url"));
        return info;
    }

    private static String string(Cursor c, String column) {
        // getColumnIndex returns -1 for an absent column, so an absent column and a SQL NULL both
        // give null here.
        int index = c.getColumnIndex(column);
        return index < 0 || c.isNull(index) ? null : c.getString(index);
    }

    private static long number(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        // Absent or null numeric columns read as 0, which the flag and id setters above then
        // receive.
        return index < 0 || c.isNull(index) ? 0L : c.getLong(index);
    }
}
