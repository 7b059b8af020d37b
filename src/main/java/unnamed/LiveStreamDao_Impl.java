/*
 * Inserts LiveStreamInfo rows. The column list is turned into one parameterised INSERT, then each
 * entity's values are read in the same order and bound by their runtime type. A whole list is
 * written in one write transaction on the database passed to the constructor.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.transsion.bean.LiveStreamInfo;

import java.util.List;

import kotlin.Unit;

/**
 * {@link LiveStreamDao} over the download database's livestreaminfo_table, as Room builds it: an
 * insert binds each of the entity's 74 columns (live_id is made by the table when it is 0; the
 * verses are kept as JSON).
 */
public final class LiveStreamDao_Impl implements LiveStreamDao {
    /**
     * The order here is the parameter order. Position i in this array must hold the same field as
     * position i in the values array in bind, or values land in the wrong columns.
     */
    private static final String[] COLUMNS = ("isShows,isRecorded,isFmRecorded,live_id,stationName,isLike,frequency,station,ps,"
            + "isPlaying,isLive,countryId,subTitle,pubDate,durationText,leaveProgress,playIngProgress,duration,serialNum,"
            + "resourceUrl,resourceImgUrl,albumItemId,albumId,title,description,createTime,playCount,size,collectFlag,albumUrl,"
            + "albumCount,updateCount,author,categoryId,multiItemType,dateStr,albumName,fmNo,id,categoryName,isLoading,"
            + "albumItemName,addType,stepNum,albumItemTitle,bookId,phrase,isBible,imgUrl,pubTime,my_verses,arTitle,hlsUrl,"
            + "bitRate,recommandDesc,dataFromType,countryName,isSelect,midHlsUrl,midBitRate,topTitle,playDate,onlineRadioId,"
            + "showFlag,offlineUrl,downloadstatus,downloadtype,isLiveUpdate,isFromAlarm,filePath,playType,notifyTitle,cacheUrl,"
            + "htmlUrl").split(",");

    private final RoomDatabase __db;

    private final EntityInsertAdapter<LiveStreamInfo> __insertAdapterOfLiveStreamInfo = new EntityInsertAdapter<LiveStreamInfo>() {
        @NonNull
        @Override
        protected String createQuery() {
            StringBuilder values = new StringBuilder();
            for (String column : COLUMNS) {
                // Builds the placeholder list. For live_id, nullif(?, 0) turns a bound 0 into NULL
                // (lid 0 gives NULL, lid 7 stays 7), so the table assigns the id.
                values.append(values.length() == 0 ? "" : ",").append(column.equals("live_id") ? "nullif(?, 0)" : "?");
            }
            // Column names are quoted with backticks. OR ABORT makes a constraint conflict fail
            // the statement and raise an error instead of replacing the row.
            return "INSERT OR ABORT INTO `livestreaminfo_table` (`" + String.join("`,`", COLUMNS) + "`) VALUES (" + values + ")";
        }

        @Override
        protected void bind(@NonNull SQLiteStatement statement, LiveStreamInfo e) {
            // Follows COLUMNS exactly; getLid is fourth, matching live_id. Verses are stored as a
            // JSON string from a fresh Gson; null verses stay NULL.
            Object[] values = {e.isShows(), e.isRecorded(), e.isFmRecorded(), e.getLid(), e.getStationName(), e.isLike(),
                    e.getFrequency(), e.getStation(), e.getPs(), e.isPlaying(), e.isLive(), e.getCountryId(), e.getSubTitle(),
                    e.getPubDate(), e.getDurationText(), e.getLeaveProgress(), e.getPlayIngProgress(), e.getDuration(),
                    e.getSerialNum(), e.getResourceUrl(), e.getResourceImgUrl(), e.getAlbumItemId(), e.getAlbumId(), e.getTitle(),
                    e.getDescription(), e.getCreateTime(), e.getPlayCount(), e.getSize(), e.isCollectFlag(), e.getAlbumUrl(),
                    e.getAlbumCount(), e.getUpdateCount(), e.getAuthor(), e.getCategoryId(), e.getMultiItemType(), e.getDateStr(),
                    e.getAlbumName(), e.getFmNo(), e.getId(), e.getCategoryName(), e.isLoading(), e.getAlbumItemName(),
                    e.getAddType(), e.getStepNum(), e.getAlbumItemTitle(), e.getBookId(), e.getPhrase(), e.isBible(),
                    e.getImgUrl(), e.getPubTime(), e.getVerses() == null ? null : new Gson().toJson(e.getVerses()),
                    e.getArTitle(), e.getHlsUrl(), e.getBitRate(), e.getRecommandDesc(), e.getDataFromType(),
                    e.getCountryName(), e.isSelect(), e.getMidHlsUrl(), e.getMidBitRate(), e.getTopTitle(), e.getPlayDate(),
                    e.getOnlineRadioId(), e.getShowFlag(), e.getOfflineUrl(), e.getDownloadstatus(), e.getDownloadtype(),
                    e.isLiveUpdate(), e.isFromAlarm(), e.getFilePath(), e.getPlayType(), e.getNotifyTitle(), e.getCacheUrl(),
                    e.getHtmlUrl()};
            // SQLite parameters are numbered from 1, so value i goes to parameter i + 1.
            for (int i = 0; i < values.length; i++) {
                Object value = values[i];
                if (value == null) {
                    statement.bindNull(i + 1);
                } else if (value instanceof Boolean) {
                    // Booleans are stored as 1 or 0.
                    statement.bindLong(i + 1, (Boolean) value ? 1L : 0L);
                } else if (value instanceof Float) {
                    // Float is tested before Number because a Float is also a Number and would
                    // otherwise be cut to a long.
                    statement.bindDouble(i + 1, (Float) value);
                } else if (value instanceof Number) {
                    statement.bindLong(i + 1, ((Number) value).longValue());
                } else {
                    // Any non-null value that isn't a Boolean or a Number is cast to String, so
                    // the remaining getters must return String.
                    statement.bindText(i + 1, (String) value);
                }
            }
        }
    };

    public LiveStreamDao_Impl(@NonNull RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public void insertAll(List<? extends LiveStreamInfo> infos) {
        // Runs on the calling thread as a write (not read-only) inside a transaction. If one row
        // fails, the rows already inserted from the list are rolled back with it.
        DBUtil.performBlocking(__db, false, true, _connection -> {
            __insertAdapterOfLiveStreamInfo.insert(_connection, infos);
            return Unit.INSTANCE;
        });
    }
}
