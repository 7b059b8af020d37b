/*
 * Reads one page of playback history from the voice_play table and turns each row into a
 * HistoryRecord, using one of five SQL queries chosen by the queryType given at construction. The
 * class is itself a function of a database connection, so a caller can pass an instance wherever a
 * connection-to-list function is expected and gets back a newly built list. Every branch runs the
 * same steps in order: prepare the statement, bind limit then offset, look up each column index by
 * name once, step through the rows copying each column into a local, build the record, and close
 * the statement in a finally block. Types 0 and 1 return only rows with no album, type 2 and every
 * unmatched type return the newest row of each album, and type 3 merges both kinds across all
 * subject types. The connection belongs to the caller; only the prepared statement is opened and
 * closed here.
 */
package app.scene

import androidx.room.util.getColumnIndexOrThrow
import app.registry3.HistoryRecord
import androidx.sqlite.SQLiteConnection as DbConnection

/**
 * The three constructor values are immutable, so one instance can be invoked any number of times
 * and each call prepares and closes its own statement. limit and offset go unchanged into the
 * LIMIT and OFFSET placeholders of whichever query queryType selects; no range check is applied to
 * either one.
 */
class VoicePlayQuery(
    private val limit: Int,
    private val offset: Int,
    private val queryType: Int
) : (DbConnection) -> ArrayList<HistoryRecord> {
    /**
     * The when copies queryType into a local of the same name and dispatches on it. 0 and 1 take
     * ungrouped rows for subjectType 1 and 2, 2 takes the newest row per album for subjectType 1,
     * 3 delegates to queryCombinedResults, and every other value, negatives included, falls to the
     * grouped query for subjectType 7. The value of the chosen branch is the return value of
     * invoke.
     */
    override fun invoke(connection: DbConnection): ArrayList<HistoryRecord> = when (val queryType = queryType) {
        // Only rows whose albumId is NULL qualify here; IS NULL is needed because an equality test
        // against NULL never matches in SQL. Sorting by timeStamp descending puts the most recent
        // row first, so offset 0 always starts from the newest entry.
        0 -> {
            // 分页查询
            val _stmt = connection.prepare(
                """
        SELECT * FROM voice_play 
        WHERE albumId IS NULL
        AND subjectType = 1
        ORDER BY timeStamp DESC
        LIMIT ? OFFSET ?
    """
            )
            // The try begins right after prepare, so the finally closes the statement even when
            // binding, a column lookup or a row read throws; the exception still reaches the
            // caller after the close.
            try {
                // SQLite numbers placeholders from 1 in the order they appear in the text, so
                // index 1 is the LIMIT value and index 2 the OFFSET value; swapping them would
                // return the wrong slice. With limit 20 and offset 40 the statement yields at most
                // rows 41 through 60 of the ordered result.
                var _argIndex = 1
                // Int widens to Long without loss. In SQLite a negative LIMIT removes the upper
                // bound, so limit -1 would return every matching row after the offset.
                _stmt.bindLong(_argIndex, limit.toLong())
                _argIndex = 2
                // An offset equal to or greater than the number of matching rows produces no rows
                // at all, which ends in an empty list below.
                _stmt.bindLong(_argIndex, offset.toLong())
                // Column positions are looked up by name once, before the first step, and reused
                // for every row. getColumnIndexOrThrow raises an exception when a named column is
                // absent from the result, so a renamed or dropped column fails here before any row
                // is mapped, and SELECT * can be used no matter how the table orders its columns.
                val _columnIndexOfSubjectId =
                    (getColumnIndexOrThrow(_stmt, "subjectId"))
                val _columnIndexOfEp = (getColumnIndexOrThrow(_stmt, "ep"))
                val _columnIndexOfSubjectType =
                    (getColumnIndexOrThrow(_stmt, "subjectType"))
                val _columnIndexOfProgress =
                    (getColumnIndexOrThrow(_stmt, "progress"))
                val _columnIndexOfTotalDuration =
                    (getColumnIndexOrThrow(_stmt, "totalDuration"))
                val _columnIndexOfResourceUrl =
                    (getColumnIndexOrThrow(_stmt, "resourceUrl"))
                val _columnIndexOfTitle = (getColumnIndexOrThrow(_stmt, "title"))
                val _columnIndexOfCoverUrl =
                    (getColumnIndexOrThrow(_stmt, "coverUrl"))
                val _columnIndexOfThumbnail =
                    (getColumnIndexOrThrow(_stmt, "thumbnail"))
                val _columnIndexOfAverageHueLight =
                    (getColumnIndexOrThrow(_stmt, "averageHueLight"))
                val _columnIndexOfGenre = (getColumnIndexOrThrow(_stmt, "genre"))
                val _columnIndexOfOps = (getColumnIndexOrThrow(_stmt, "ops"))
                val _columnIndexOfAlbumId =
                    (getColumnIndexOrThrow(_stmt, "albumId"))
                val _columnIndexOfAlbumTitle =
                    (getColumnIndexOrThrow(_stmt, "albumTitle"))
                val _columnIndexOfAlbumCover =
                    (getColumnIndexOrThrow(_stmt, "albumCover"))
                val _columnIndexOfAlbumCount =
                    (getColumnIndexOrThrow(_stmt, "albumCount"))
                val _columnIndexOfTimeStamp =
                    (getColumnIndexOrThrow(_stmt, "timeStamp"))
                val _columnIndexOfSe = (getColumnIndexOrThrow(_stmt, "se"))
                val _columnIndexOfSyvaNixDescription =
                    (getColumnIndexOrThrow(_stmt, "syvaNixDescription"))
                val _columnIndexOfSyvaNixVideoId =
                    (getColumnIndexOrThrow(_stmt, "syvaNixVideoId"))
                val _columnIndexOfSyvaNixSubtitleSelectId =
                    (getColumnIndexOrThrow(_stmt, "syvaNixSubtitleSelectId"))
                // The list starts empty, so a page past the end of the data, or a table with no
                // matching rows, returns an empty list rather than null.
                val _result = arrayListOf<HistoryRecord>()
                // step advances to the next result row and returns false once the rows are used
                // up, which ends the loop; each pass reads only the current row.
                while (_stmt.step()) {
                    // _item and every _tmp local are vals declared without a value and assigned
                    // exactly once on each path, which the compiler enforces, so each row starts
                    // from fresh values and nothing carries over from the previous row.
                    val _item: HistoryRecord
                    val _tmpSubjectId: String
                    // subjectId, ep, progress, albumCount and timeStamp are read without an isNull
                    // check, so this mapping relies on those columns holding a value in every row.
                    _tmpSubjectId = _stmt.getText(_columnIndexOfSubjectId)
                    val _tmpEp: Int
                    // toInt keeps only the low 32 bits of the stored Long; 4294967297 becomes 1,
                    // while any value that fits in an Int passes through unchanged.
                    _tmpEp = _stmt.getLong(_columnIndexOfEp).toInt()
                    // Nullable columns are tested with isNull before reading, because getLong has
                    // no way to return null; SQLite's integer conversion would report a NULL
                    // subjectType as 0, which the record could not tell apart from a stored 0.
                    val _tmpSubjectType: Int?
                    if (_stmt.isNull(_columnIndexOfSubjectType)) {
                        _tmpSubjectType = null
                    } else {
                        _tmpSubjectType =
                            _stmt.getLong(_columnIndexOfSubjectType).toInt()
                    }
                    // progress and timeStamp keep the full 64-bit value, whereas ep, albumCount,
                    // subjectType and se are narrowed to Int by toInt.
                    val _tmpProgress: Long
                    _tmpProgress = _stmt.getLong(_columnIndexOfProgress)
                    // A NULL totalDuration stays null on the record, keeping it distinct from a
                    // stored duration of 0.
                    val _tmpTotalDuration: Long?
                    if (_stmt.isNull(_columnIndexOfTotalDuration)) {
                        _tmpTotalDuration = null
                    } else {
                        _tmpTotalDuration = _stmt.getLong(_columnIndexOfTotalDuration)
                    }
                    // Each text column from here on uses the same check-then-read pattern: NULL
                    // becomes Kotlin null, and any stored string, including an empty one, is
                    // copied as it is.
                    val _tmpResourceUrl: String?
                    if (_stmt.isNull(_columnIndexOfResourceUrl)) {
                        _tmpResourceUrl = null
                    } else {
                        _tmpResourceUrl = _stmt.getText(_columnIndexOfResourceUrl)
                    }
                    val _tmpTitle: String?
                    if (_stmt.isNull(_columnIndexOfTitle)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    }
                    val _tmpCoverUrl: String?
                    if (_stmt.isNull(_columnIndexOfCoverUrl)) {
                        _tmpCoverUrl = null
                    } else {
                        _tmpCoverUrl = _stmt.getText(_columnIndexOfCoverUrl)
                    }
                    val _tmpThumbnail: String?
                    if (_stmt.isNull(_columnIndexOfThumbnail)) {
                        _tmpThumbnail = null
                    } else {
                        _tmpThumbnail = _stmt.getText(_columnIndexOfThumbnail)
                    }
                    // averageHueLight is stored and returned as text like the other String?
                    // columns; no parsing or conversion is applied in this mapper.
                    val _tmpAverageHueLight: String?
                    if (_stmt.isNull(_columnIndexOfAverageHueLight)) {
                        _tmpAverageHueLight = null
                    } else {
                        _tmpAverageHueLight = _stmt.getText(_columnIndexOfAverageHueLight)
                    }
                    val _tmpGenre: String?
                    if (_stmt.isNull(_columnIndexOfGenre)) {
                        _tmpGenre = null
                    } else {
                        _tmpGenre = _stmt.getText(_columnIndexOfGenre)
                    }
                    // getText values are taken exactly as stored; this mapper does no trimming,
                    // splitting or validation of any column.
                    val _tmpOps: String?
                    if (_stmt.isNull(_columnIndexOfOps)) {
                        _tmpOps = null
                    } else {
                        _tmpOps = _stmt.getText(_columnIndexOfOps)
                    }
                    // In this branch the WHERE clause already requires a NULL albumId, so this
                    // check yields null for every returned row, yet the read stays generic like in
                    // the grouped branches.
                    val _tmpAlbumId: String?
                    if (_stmt.isNull(_columnIndexOfAlbumId)) {
                        _tmpAlbumId = null
                    } else {
                        _tmpAlbumId = _stmt.getText(_columnIndexOfAlbumId)
                    }
                    val _tmpAlbumTitle: String?
                    if (_stmt.isNull(_columnIndexOfAlbumTitle)) {
                        _tmpAlbumTitle = null
                    } else {
                        _tmpAlbumTitle = _stmt.getText(_columnIndexOfAlbumTitle)
                    }
                    val _tmpAlbumCover: String?
                    if (_stmt.isNull(_columnIndexOfAlbumCover)) {
                        _tmpAlbumCover = null
                    } else {
                        _tmpAlbumCover = _stmt.getText(_columnIndexOfAlbumCover)
                    }
                    // albumCount gets no isNull check, so it is read as a plain number and then
                    // narrowed to Int like ep.
                    val _tmpAlbumCount: Int
                    _tmpAlbumCount = _stmt.getLong(_columnIndexOfAlbumCount).toInt()
                    val _tmpTimeStamp: Long
                    // The same timeStamp that drives the ORDER BY is stored on the record, so a
                    // caller can see the value each row was sorted by.
                    _tmpTimeStamp = _stmt.getLong(_columnIndexOfTimeStamp)
                    val _tmpSe: Int?
                    if (_stmt.isNull(_columnIndexOfSe)) {
                        _tmpSe = null
                    } else {
                        _tmpSe = _stmt.getLong(_columnIndexOfSe).toInt()
                    }
                    // The three remaining text columns follow the same NULL-to-null mapping and
                    // are the last values needed before the record can be built.
                    val _tmpSyvaNixDescription: String?
                    if (_stmt.isNull(_columnIndexOfSyvaNixDescription)) {
                        _tmpSyvaNixDescription = null
                    } else {
                        _tmpSyvaNixDescription =
                            _stmt.getText(_columnIndexOfSyvaNixDescription)
                    }
                    val _tmpSyvaNixVideoId: String?
                    if (_stmt.isNull(_columnIndexOfSyvaNixVideoId)) {
                        _tmpSyvaNixVideoId = null
                    } else {
                        _tmpSyvaNixVideoId = _stmt.getText(_columnIndexOfSyvaNixVideoId)
                    }
                    val _tmpSyvaNixSubtitleSelectId: String?
                    if (_stmt.isNull(_columnIndexOfSyvaNixSubtitleSelectId)) {
                        _tmpSyvaNixSubtitleSelectId = null
                    } else {
                        _tmpSyvaNixSubtitleSelectId =
                            _stmt.getText(_columnIndexOfSyvaNixSubtitleSelectId)
                    }
                    // Named arguments tie each local to its constructor parameter by name, so a
                    // change in the parameter order of HistoryRecord cannot silently swap values
                    // of the same type, such as the many String? fields.
                    _item = HistoryRecord(
                        subjectId = _tmpSubjectId, ep = _tmpEp, subjectType = _tmpSubjectType, progress = _tmpProgress,
                        totalDuration = _tmpTotalDuration, resourceUrl = _tmpResourceUrl, title = _tmpTitle, coverUrl = _tmpCoverUrl,
                        thumbnail = _tmpThumbnail, averageHueLight = _tmpAverageHueLight, genre = _tmpGenre, ops = _tmpOps,
                        albumId = _tmpAlbumId, albumTitle = _tmpAlbumTitle, albumCover = _tmpAlbumCover, albumCount = _tmpAlbumCount,
                        timeStamp = _tmpTimeStamp, se = _tmpSe, syvaNixDescription = _tmpSyvaNixDescription, syvaNixVideoId = _tmpSyvaNixVideoId,
                        syvaNixSubtitleSelectId = _tmpSyvaNixSubtitleSelectId
                    )
                    // Rows are appended in the order step returns them, so the list keeps the
                    // newest-first order set by the query.
                    _result.add(_item)
                }
                // The list is the value of the try block and so of the whole branch; the finally
                // still runs before it reaches the caller.
                _result
            } finally {
                // Closing releases the prepared statement; the connection itself stays open and
                // remains the caller's to manage.
                _stmt.close()
            }
        }

        // This branch matches branch 0 except that subjectType must equal 2, so the two branches
        // page through disjoint sets of rows that have no album.
        1 -> {
            // 分页查询
            val _stmt = connection.prepare(
                """
        SELECT * FROM voice_play 
        WHERE albumId IS NULL
        AND subjectType = 2
        ORDER BY timeStamp DESC
        LIMIT ? OFFSET ?
    """
            )
            // The same cleanup rule holds here: the statement is closed whether the rows are read
            // to the end or an exception leaves the loop midway.
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, limit.toLong())
                _argIndex = 2
                _stmt.bindLong(_argIndex, offset.toLong())
                // These name lookups are repeated in all five queries, so a rename of any
                // voice_play column has to be made in every copy or the affected query throws at
                // this point.
                val _columnIndexOfSubjectId =
                    (getColumnIndexOrThrow(_stmt, "subjectId"))
                val _columnIndexOfEp = (getColumnIndexOrThrow(_stmt, "ep"))
                val _columnIndexOfSubjectType =
                    (getColumnIndexOrThrow(_stmt, "subjectType"))
                val _columnIndexOfProgress =
                    (getColumnIndexOrThrow(_stmt, "progress"))
                val _columnIndexOfTotalDuration =
                    (getColumnIndexOrThrow(_stmt, "totalDuration"))
                val _columnIndexOfResourceUrl =
                    (getColumnIndexOrThrow(_stmt, "resourceUrl"))
                val _columnIndexOfTitle = (getColumnIndexOrThrow(_stmt, "title"))
                val _columnIndexOfCoverUrl =
                    (getColumnIndexOrThrow(_stmt, "coverUrl"))
                val _columnIndexOfThumbnail =
                    (getColumnIndexOrThrow(_stmt, "thumbnail"))
                val _columnIndexOfAverageHueLight =
                    (getColumnIndexOrThrow(_stmt, "averageHueLight"))
                val _columnIndexOfGenre = (getColumnIndexOrThrow(_stmt, "genre"))
                val _columnIndexOfOps = (getColumnIndexOrThrow(_stmt, "ops"))
                val _columnIndexOfAlbumId =
                    (getColumnIndexOrThrow(_stmt, "albumId"))
                val _columnIndexOfAlbumTitle =
                    (getColumnIndexOrThrow(_stmt, "albumTitle"))
                val _columnIndexOfAlbumCover =
                    (getColumnIndexOrThrow(_stmt, "albumCover"))
                val _columnIndexOfAlbumCount =
                    (getColumnIndexOrThrow(_stmt, "albumCount"))
                val _columnIndexOfTimeStamp =
                    (getColumnIndexOrThrow(_stmt, "timeStamp"))
                val _columnIndexOfSe = (getColumnIndexOrThrow(_stmt, "se"))
                val _columnIndexOfSyvaNixDescription =
                    (getColumnIndexOrThrow(_stmt, "syvaNixDescription"))
                val _columnIndexOfSyvaNixVideoId =
                    (getColumnIndexOrThrow(_stmt, "syvaNixVideoId"))
                val _columnIndexOfSyvaNixSubtitleSelectId =
                    (getColumnIndexOrThrow(_stmt, "syvaNixSubtitleSelectId"))
                val _result = arrayListOf<HistoryRecord>()
                while (_stmt.step()) {
                    val _item: HistoryRecord
                    val _tmpSubjectId: String
                    _tmpSubjectId = _stmt.getText(_columnIndexOfSubjectId)
                    val _tmpEp: Int
                    _tmpEp = _stmt.getLong(_columnIndexOfEp).toInt()
                    // WHERE subjectType = 2 excludes NULL, so for this branch the isNull test is
                    // false for every row and the value read is always 2.
                    val _tmpSubjectType: Int?
                    if (_stmt.isNull(_columnIndexOfSubjectType)) {
                        _tmpSubjectType = null
                    } else {
                        _tmpSubjectType =
                            _stmt.getLong(_columnIndexOfSubjectType).toInt()
                    }
                    val _tmpProgress: Long
                    _tmpProgress = _stmt.getLong(_columnIndexOfProgress)
                    val _tmpTotalDuration: Long?
                    if (_stmt.isNull(_columnIndexOfTotalDuration)) {
                        _tmpTotalDuration = null
                    } else {
                        _tmpTotalDuration = _stmt.getLong(_columnIndexOfTotalDuration)
                    }
                    val _tmpResourceUrl: String?
                    if (_stmt.isNull(_columnIndexOfResourceUrl)) {
                        _tmpResourceUrl = null
                    } else {
                        _tmpResourceUrl = _stmt.getText(_columnIndexOfResourceUrl)
                    }
                    val _tmpTitle: String?
                    if (_stmt.isNull(_columnIndexOfTitle)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    }
                    val _tmpCoverUrl: String?
                    if (_stmt.isNull(_columnIndexOfCoverUrl)) {
                        _tmpCoverUrl = null
                    } else {
                        _tmpCoverUrl = _stmt.getText(_columnIndexOfCoverUrl)
                    }
                    val _tmpThumbnail: String?
                    if (_stmt.isNull(_columnIndexOfThumbnail)) {
                        _tmpThumbnail = null
                    } else {
                        _tmpThumbnail = _stmt.getText(_columnIndexOfThumbnail)
                    }
                    val _tmpAverageHueLight: String?
                    if (_stmt.isNull(_columnIndexOfAverageHueLight)) {
                        _tmpAverageHueLight = null
                    } else {
                        _tmpAverageHueLight = _stmt.getText(_columnIndexOfAverageHueLight)
                    }
                    val _tmpGenre: String?
                    if (_stmt.isNull(_columnIndexOfGenre)) {
                        _tmpGenre = null
                    } else {
                        _tmpGenre = _stmt.getText(_columnIndexOfGenre)
                    }
                    val _tmpOps: String?
                    if (_stmt.isNull(_columnIndexOfOps)) {
                        _tmpOps = null
                    } else {
                        _tmpOps = _stmt.getText(_columnIndexOfOps)
                    }
                    val _tmpAlbumId: String?
                    if (_stmt.isNull(_columnIndexOfAlbumId)) {
                        _tmpAlbumId = null
                    } else {
                        // As in branch 0, the query only admits a NULL albumId, so this always
                        // resolves to null here.
                        _tmpAlbumId = _stmt.getText(_columnIndexOfAlbumId)
                    }
                    val _tmpAlbumTitle: String?
                    if (_stmt.isNull(_columnIndexOfAlbumTitle)) {
                        _tmpAlbumTitle = null
                    } else {
                        _tmpAlbumTitle = _stmt.getText(_columnIndexOfAlbumTitle)
                    }
                    val _tmpAlbumCover: String?
                    if (_stmt.isNull(_columnIndexOfAlbumCover)) {
                        _tmpAlbumCover = null
                    } else {
                        _tmpAlbumCover = _stmt.getText(_columnIndexOfAlbumCover)
                    }
                    val _tmpAlbumCount: Int
                    _tmpAlbumCount = _stmt.getLong(_columnIndexOfAlbumCount).toInt()
                    val _tmpTimeStamp: Long
                    _tmpTimeStamp = _stmt.getLong(_columnIndexOfTimeStamp)
                    val _tmpSe: Int?
                    if (_stmt.isNull(_columnIndexOfSe)) {
                        _tmpSe = null
                    } else {
                        _tmpSe = _stmt.getLong(_columnIndexOfSe).toInt()
                    }
                    val _tmpSyvaNixDescription: String?
                    if (_stmt.isNull(_columnIndexOfSyvaNixDescription)) {
                        _tmpSyvaNixDescription = null
                    } else {
                        _tmpSyvaNixDescription =
                            _stmt.getText(_columnIndexOfSyvaNixDescription)
                    }
                    val _tmpSyvaNixVideoId: String?
                    if (_stmt.isNull(_columnIndexOfSyvaNixVideoId)) {
                        _tmpSyvaNixVideoId = null
                    } else {
                        _tmpSyvaNixVideoId = _stmt.getText(_columnIndexOfSyvaNixVideoId)
                    }
                    val _tmpSyvaNixSubtitleSelectId: String?
                    if (_stmt.isNull(_columnIndexOfSyvaNixSubtitleSelectId)) {
                        _tmpSyvaNixSubtitleSelectId = null
                    } else {
                        _tmpSyvaNixSubtitleSelectId =
                            _stmt.getText(_columnIndexOfSyvaNixSubtitleSelectId)
                    }
                    _item = HistoryRecord(
                        subjectId = _tmpSubjectId, ep = _tmpEp, subjectType = _tmpSubjectType, progress = _tmpProgress,
                        totalDuration = _tmpTotalDuration, resourceUrl = _tmpResourceUrl, title = _tmpTitle, coverUrl = _tmpCoverUrl,
                        thumbnail = _tmpThumbnail, averageHueLight = _tmpAverageHueLight, genre = _tmpGenre, ops = _tmpOps,
                        albumId = _tmpAlbumId, albumTitle = _tmpAlbumTitle, albumCover = _tmpAlbumCover, albumCount = _tmpAlbumCount,
                        timeStamp = _tmpTimeStamp, se = _tmpSe, syvaNixDescription = _tmpSyvaNixDescription, syvaNixVideoId = _tmpSyvaNixVideoId,
                        syvaNixSubtitleSelectId = _tmpSyvaNixSubtitleSelectId
                    )
                    _result.add(_item)
                }
                // The returned list may hold fewer than limit records when the last page is
                // reached, or none when offset already lies past the end.
                _result
            } finally {
                _stmt.close()
            }
        }

        // The inner query groups the rows of subjectType 1 that have an album by albumId and takes
        // the largest timeStamp in each group; the outer query then keeps each row whose albumId
        // and timeStamp pair appears in that set. For an album with rows stamped 100, 250 and 180,
        // only the 250 row survives; if two rows of one album share that largest stamp, both match
        // and both are returned.
        2 -> {
            // 分页查询
            // 每个albumId保留最新的一条，albumId不为null的记录
            val _stmt = connection.prepare(
                """
        SELECT * FROM voice_play 
        WHERE (albumId, timeStamp) IN (
            SELECT albumId, MAX(timeStamp) 
            FROM voice_play 
            WHERE albumId IS NOT NULL 
            AND subjectType = 1
            GROUP BY albumId
        )
        ORDER BY timeStamp DESC
        LIMIT ? OFFSET ?
    """
            )
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, limit.toLong())
                _argIndex = 2
                // Grouping happens before paging, so offset counts result rows that are usually
                // one per album; offset 10 skips the ten albums with the most recent plays when no
                // stamps tie.
                _stmt.bindLong(_argIndex, offset.toLong())
                val _columnIndexOfSubjectId =
                    (getColumnIndexOrThrow(_stmt, "subjectId"))
                val _columnIndexOfEp = (getColumnIndexOrThrow(_stmt, "ep"))
                val _columnIndexOfSubjectType =
                    (getColumnIndexOrThrow(_stmt, "subjectType"))
                val _columnIndexOfProgress =
                    (getColumnIndexOrThrow(_stmt, "progress"))
                val _columnIndexOfTotalDuration =
                    (getColumnIndexOrThrow(_stmt, "totalDuration"))
                val _columnIndexOfResourceUrl =
                    (getColumnIndexOrThrow(_stmt, "resourceUrl"))
                val _columnIndexOfTitle = (getColumnIndexOrThrow(_stmt, "title"))
                val _columnIndexOfCoverUrl =
                    (getColumnIndexOrThrow(_stmt, "coverUrl"))
                val _columnIndexOfThumbnail =
                    (getColumnIndexOrThrow(_stmt, "thumbnail"))
                val _columnIndexOfAverageHueLight =
                    (getColumnIndexOrThrow(_stmt, "averageHueLight"))
                val _columnIndexOfGenre = (getColumnIndexOrThrow(_stmt, "genre"))
                val _columnIndexOfOps = (getColumnIndexOrThrow(_stmt, "ops"))
                val _columnIndexOfAlbumId =
                    (getColumnIndexOrThrow(_stmt, "albumId"))
                val _columnIndexOfAlbumTitle =
                    (getColumnIndexOrThrow(_stmt, "albumTitle"))
                val _columnIndexOfAlbumCover =
                    (getColumnIndexOrThrow(_stmt, "albumCover"))
                val _columnIndexOfAlbumCount =
                    (getColumnIndexOrThrow(_stmt, "albumCount"))
                val _columnIndexOfTimeStamp =
                    (getColumnIndexOrThrow(_stmt, "timeStamp"))
                val _columnIndexOfSe = (getColumnIndexOrThrow(_stmt, "se"))
                val _columnIndexOfSyvaNixDescription =
                    (getColumnIndexOrThrow(_stmt, "syvaNixDescription"))
                val _columnIndexOfSyvaNixVideoId =
                    (getColumnIndexOrThrow(_stmt, "syvaNixVideoId"))
                val _columnIndexOfSyvaNixSubtitleSelectId =
                    (getColumnIndexOrThrow(_stmt, "syvaNixSubtitleSelectId"))
                val _result = arrayListOf<HistoryRecord>()
                while (_stmt.step()) {
                    val _item: HistoryRecord
                    val _tmpSubjectId: String
                    _tmpSubjectId = _stmt.getText(_columnIndexOfSubjectId)
                    val _tmpEp: Int
                    _tmpEp = _stmt.getLong(_columnIndexOfEp).toInt()
                    val _tmpSubjectType: Int?
                    if (_stmt.isNull(_columnIndexOfSubjectType)) {
                        _tmpSubjectType = null
                    } else {
                        _tmpSubjectType =
                            _stmt.getLong(_columnIndexOfSubjectType).toInt()
                    }
                    val _tmpProgress: Long
                    _tmpProgress = _stmt.getLong(_columnIndexOfProgress)
                    val _tmpTotalDuration: Long?
                    if (_stmt.isNull(_columnIndexOfTotalDuration)) {
                        _tmpTotalDuration = null
                    } else {
                        _tmpTotalDuration = _stmt.getLong(_columnIndexOfTotalDuration)
                    }
                    val _tmpResourceUrl: String?
                    if (_stmt.isNull(_columnIndexOfResourceUrl)) {
                        _tmpResourceUrl = null
                    } else {
                        _tmpResourceUrl = _stmt.getText(_columnIndexOfResourceUrl)
                    }
                    val _tmpTitle: String?
                    if (_stmt.isNull(_columnIndexOfTitle)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    }
                    val _tmpCoverUrl: String?
                    if (_stmt.isNull(_columnIndexOfCoverUrl)) {
                        _tmpCoverUrl = null
                    } else {
                        _tmpCoverUrl = _stmt.getText(_columnIndexOfCoverUrl)
                    }
                    val _tmpThumbnail: String?
                    if (_stmt.isNull(_columnIndexOfThumbnail)) {
                        _tmpThumbnail = null
                    } else {
                        _tmpThumbnail = _stmt.getText(_columnIndexOfThumbnail)
                    }
                    val _tmpAverageHueLight: String?
                    if (_stmt.isNull(_columnIndexOfAverageHueLight)) {
                        _tmpAverageHueLight = null
                    } else {
                        _tmpAverageHueLight = _stmt.getText(_columnIndexOfAverageHueLight)
                    }
                    val _tmpGenre: String?
                    if (_stmt.isNull(_columnIndexOfGenre)) {
                        _tmpGenre = null
                    } else {
                        _tmpGenre = _stmt.getText(_columnIndexOfGenre)
                    }
                    val _tmpOps: String?
                    if (_stmt.isNull(_columnIndexOfOps)) {
                        _tmpOps = null
                    } else {
                        _tmpOps = _stmt.getText(_columnIndexOfOps)
                    }
                    // albumId is non-null for every row returned here, because a NULL albumId
                    // never compares equal in the row-value IN test, so the null branch of this
                    // check is not reached by this query.
                    val _tmpAlbumId: String?
                    if (_stmt.isNull(_columnIndexOfAlbumId)) {
                        _tmpAlbumId = null
                    } else {
                        _tmpAlbumId = _stmt.getText(_columnIndexOfAlbumId)
                    }
                    // albumTitle, albumCover and albumCount come from the single newest row of the
                    // album that SELECT * returned, not from any aggregate over the group.
                    val _tmpAlbumTitle: String?
                    if (_stmt.isNull(_columnIndexOfAlbumTitle)) {
                        _tmpAlbumTitle = null
                    } else {
                        _tmpAlbumTitle = _stmt.getText(_columnIndexOfAlbumTitle)
                    }
                    val _tmpAlbumCover: String?
                    if (_stmt.isNull(_columnIndexOfAlbumCover)) {
                        _tmpAlbumCover = null
                    } else {
                        _tmpAlbumCover = _stmt.getText(_columnIndexOfAlbumCover)
                    }
                    val _tmpAlbumCount: Int
                    _tmpAlbumCount = _stmt.getLong(_columnIndexOfAlbumCount).toInt()
                    val _tmpTimeStamp: Long
                    _tmpTimeStamp = _stmt.getLong(_columnIndexOfTimeStamp)
                    val _tmpSe: Int?
                    if (_stmt.isNull(_columnIndexOfSe)) {
                        _tmpSe = null
                    } else {
                        _tmpSe = _stmt.getLong(_columnIndexOfSe).toInt()
                    }
                    val _tmpSyvaNixDescription: String?
                    if (_stmt.isNull(_columnIndexOfSyvaNixDescription)) {
                        _tmpSyvaNixDescription = null
                    } else {
                        _tmpSyvaNixDescription =
                            _stmt.getText(_columnIndexOfSyvaNixDescription)
                    }
                    val _tmpSyvaNixVideoId: String?
                    if (_stmt.isNull(_columnIndexOfSyvaNixVideoId)) {
                        _tmpSyvaNixVideoId = null
                    } else {
                        _tmpSyvaNixVideoId = _stmt.getText(_columnIndexOfSyvaNixVideoId)
                    }
                    val _tmpSyvaNixSubtitleSelectId: String?
                    if (_stmt.isNull(_columnIndexOfSyvaNixSubtitleSelectId)) {
                        _tmpSyvaNixSubtitleSelectId = null
                    } else {
                        _tmpSyvaNixSubtitleSelectId =
                            _stmt.getText(_columnIndexOfSyvaNixSubtitleSelectId)
                    }
                    _item = HistoryRecord(
                        subjectId = _tmpSubjectId, ep = _tmpEp, subjectType = _tmpSubjectType, progress = _tmpProgress,
                        totalDuration = _tmpTotalDuration, resourceUrl = _tmpResourceUrl, title = _tmpTitle, coverUrl = _tmpCoverUrl,
                        thumbnail = _tmpThumbnail, averageHueLight = _tmpAverageHueLight, genre = _tmpGenre, ops = _tmpOps,
                        albumId = _tmpAlbumId, albumTitle = _tmpAlbumTitle, albumCover = _tmpAlbumCover, albumCount = _tmpAlbumCount,
                        timeStamp = _tmpTimeStamp, se = _tmpSe, syvaNixDescription = _tmpSyvaNixDescription, syvaNixVideoId = _tmpSyvaNixVideoId,
                        syvaNixSubtitleSelectId = _tmpSyvaNixSubtitleSelectId
                    )
                    _result.add(_item)
                }
                // Each record in this list stands for the latest play of a distinct album, apart
                // from rows that share a group's largest timeStamp.
                _result
            } finally {
                _stmt.close()
            }
        }

        // Type 3 is handled by a separate method whose query has no subjectType filter and merges
        // grouped album rows with ungrouped ones.
        3 -> queryCombinedResults(connection)

        else -> {
            // 分页查询
            // 每个albumId保留最新的一条，albumId不为null的记录
            val _stmt = connection.prepare(
                """
        SELECT * FROM voice_play 
        WHERE (albumId, timeStamp) IN (
            SELECT albumId, MAX(timeStamp) 
            FROM voice_play 
            WHERE albumId IS NOT NULL 
            AND subjectType = 7
            GROUP BY albumId
        )
        ORDER BY timeStamp DESC
        LIMIT ? OFFSET ?
    """
            )
            // Reached for every queryType other than 0 through 3; the query has the same shape as
            // type 2 but groups only rows whose subjectType is 7, so an unknown type still gives a
            // valid, possibly empty, page instead of an error.
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, limit.toLong())
                _argIndex = 2
                // limit and offset bind the same way as in every other branch, so paging behaves
                // the same whichever grouped subject type is chosen.
                _stmt.bindLong(_argIndex, offset.toLong())
                val _columnIndexOfSubjectId =
                    (getColumnIndexOrThrow(_stmt, "subjectId"))
                val _columnIndexOfEp = (getColumnIndexOrThrow(_stmt, "ep"))
                val _columnIndexOfSubjectType =
                    (getColumnIndexOrThrow(_stmt, "subjectType"))
                val _columnIndexOfProgress =
                    (getColumnIndexOrThrow(_stmt, "progress"))
                val _columnIndexOfTotalDuration =
                    (getColumnIndexOrThrow(_stmt, "totalDuration"))
                val _columnIndexOfResourceUrl =
                    (getColumnIndexOrThrow(_stmt, "resourceUrl"))
                val _columnIndexOfTitle = (getColumnIndexOrThrow(_stmt, "title"))
                val _columnIndexOfCoverUrl =
                    (getColumnIndexOrThrow(_stmt, "coverUrl"))
                val _columnIndexOfThumbnail =
                    (getColumnIndexOrThrow(_stmt, "thumbnail"))
                val _columnIndexOfAverageHueLight =
                    (getColumnIndexOrThrow(_stmt, "averageHueLight"))
                val _columnIndexOfGenre = (getColumnIndexOrThrow(_stmt, "genre"))
                val _columnIndexOfOps = (getColumnIndexOrThrow(_stmt, "ops"))
                val _columnIndexOfAlbumId =
                    (getColumnIndexOrThrow(_stmt, "albumId"))
                val _columnIndexOfAlbumTitle =
                    (getColumnIndexOrThrow(_stmt, "albumTitle"))
                val _columnIndexOfAlbumCover =
                    (getColumnIndexOrThrow(_stmt, "albumCover"))
                val _columnIndexOfAlbumCount =
                    (getColumnIndexOrThrow(_stmt, "albumCount"))
                val _columnIndexOfTimeStamp =
                    (getColumnIndexOrThrow(_stmt, "timeStamp"))
                val _columnIndexOfSe = (getColumnIndexOrThrow(_stmt, "se"))
                val _columnIndexOfSyvaNixDescription =
                    (getColumnIndexOrThrow(_stmt, "syvaNixDescription"))
                val _columnIndexOfSyvaNixVideoId =
                    (getColumnIndexOrThrow(_stmt, "syvaNixVideoId"))
                val _columnIndexOfSyvaNixSubtitleSelectId =
                    (getColumnIndexOrThrow(_stmt, "syvaNixSubtitleSelectId"))
                val _result = arrayListOf<HistoryRecord>()
                // Each step yields one row whose albumId and timeStamp matched the grouped
                // subquery, again in newest-first order.
                while (_stmt.step()) {
                    val _item: HistoryRecord
                    val _tmpSubjectId: String
                    _tmpSubjectId = _stmt.getText(_columnIndexOfSubjectId)
                    val _tmpEp: Int
                    _tmpEp = _stmt.getLong(_columnIndexOfEp).toInt()
                    val _tmpSubjectType: Int?
                    if (_stmt.isNull(_columnIndexOfSubjectType)) {
                        _tmpSubjectType = null
                    } else {
                        _tmpSubjectType =
                            _stmt.getLong(_columnIndexOfSubjectType).toInt()
                    }
                    val _tmpProgress: Long
                    _tmpProgress = _stmt.getLong(_columnIndexOfProgress)
                    val _tmpTotalDuration: Long?
                    if (_stmt.isNull(_columnIndexOfTotalDuration)) {
                        _tmpTotalDuration = null
                    } else {
                        _tmpTotalDuration = _stmt.getLong(_columnIndexOfTotalDuration)
                    }
                    val _tmpResourceUrl: String?
                    if (_stmt.isNull(_columnIndexOfResourceUrl)) {
                        _tmpResourceUrl = null
                    } else {
                        _tmpResourceUrl = _stmt.getText(_columnIndexOfResourceUrl)
                    }
                    val _tmpTitle: String?
                    if (_stmt.isNull(_columnIndexOfTitle)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    }
                    val _tmpCoverUrl: String?
                    if (_stmt.isNull(_columnIndexOfCoverUrl)) {
                        _tmpCoverUrl = null
                    } else {
                        _tmpCoverUrl = _stmt.getText(_columnIndexOfCoverUrl)
                    }
                    val _tmpThumbnail: String?
                    if (_stmt.isNull(_columnIndexOfThumbnail)) {
                        _tmpThumbnail = null
                    } else {
                        _tmpThumbnail = _stmt.getText(_columnIndexOfThumbnail)
                    }
                    val _tmpAverageHueLight: String?
                    if (_stmt.isNull(_columnIndexOfAverageHueLight)) {
                        _tmpAverageHueLight = null
                    } else {
                        _tmpAverageHueLight = _stmt.getText(_columnIndexOfAverageHueLight)
                    }
                    val _tmpGenre: String?
                    if (_stmt.isNull(_columnIndexOfGenre)) {
                        _tmpGenre = null
                    } else {
                        _tmpGenre = _stmt.getText(_columnIndexOfGenre)
                    }
                    val _tmpOps: String?
                    if (_stmt.isNull(_columnIndexOfOps)) {
                        _tmpOps = null
                    } else {
                        _tmpOps = _stmt.getText(_columnIndexOfOps)
                    }
                    // As in type 2, a row can only match the IN test with a non-null albumId, so
                    // this value is always present for this query.
                    val _tmpAlbumId: String?
                    if (_stmt.isNull(_columnIndexOfAlbumId)) {
                        _tmpAlbumId = null
                    } else {
                        _tmpAlbumId = _stmt.getText(_columnIndexOfAlbumId)
                    }
                    val _tmpAlbumTitle: String?
                    if (_stmt.isNull(_columnIndexOfAlbumTitle)) {
                        _tmpAlbumTitle = null
                    } else {
                        _tmpAlbumTitle = _stmt.getText(_columnIndexOfAlbumTitle)
                    }
                    val _tmpAlbumCover: String?
                    if (_stmt.isNull(_columnIndexOfAlbumCover)) {
                        _tmpAlbumCover = null
                    } else {
                        _tmpAlbumCover = _stmt.getText(_columnIndexOfAlbumCover)
                    }
                    val _tmpAlbumCount: Int
                    _tmpAlbumCount = _stmt.getLong(_columnIndexOfAlbumCount).toInt()
                    val _tmpTimeStamp: Long
                    _tmpTimeStamp = _stmt.getLong(_columnIndexOfTimeStamp)
                    val _tmpSe: Int?
                    if (_stmt.isNull(_columnIndexOfSe)) {
                        _tmpSe = null
                    } else {
                        _tmpSe = _stmt.getLong(_columnIndexOfSe).toInt()
                    }
                    val _tmpSyvaNixDescription: String?
                    if (_stmt.isNull(_columnIndexOfSyvaNixDescription)) {
                        _tmpSyvaNixDescription = null
                    } else {
                        _tmpSyvaNixDescription =
                            _stmt.getText(_columnIndexOfSyvaNixDescription)
                    }
                    val _tmpSyvaNixVideoId: String?
                    if (_stmt.isNull(_columnIndexOfSyvaNixVideoId)) {
                        _tmpSyvaNixVideoId = null
                    } else {
                        _tmpSyvaNixVideoId = _stmt.getText(_columnIndexOfSyvaNixVideoId)
                    }
                    val _tmpSyvaNixSubtitleSelectId: String?
                    if (_stmt.isNull(_columnIndexOfSyvaNixSubtitleSelectId)) {
                        _tmpSyvaNixSubtitleSelectId = null
                    } else {
                        _tmpSyvaNixSubtitleSelectId =
                            _stmt.getText(_columnIndexOfSyvaNixSubtitleSelectId)
                    }
                    _item = HistoryRecord(
                        subjectId = _tmpSubjectId, ep = _tmpEp, subjectType = _tmpSubjectType, progress = _tmpProgress,
                        totalDuration = _tmpTotalDuration, resourceUrl = _tmpResourceUrl, title = _tmpTitle, coverUrl = _tmpCoverUrl,
                        thumbnail = _tmpThumbnail, averageHueLight = _tmpAverageHueLight, genre = _tmpGenre, ops = _tmpOps,
                        albumId = _tmpAlbumId, albumTitle = _tmpAlbumTitle, albumCover = _tmpAlbumCover, albumCount = _tmpAlbumCount,
                        timeStamp = _tmpTimeStamp, se = _tmpSe, syvaNixDescription = _tmpSyvaNixDescription, syvaNixVideoId = _tmpSyvaNixVideoId,
                        syvaNixSubtitleSelectId = _tmpSyvaNixSubtitleSelectId
                    )
                    _result.add(_item)
                }
                // An empty list comes back when no row of subjectType 7 has an album or when
                // offset passes the last group.
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Builds one page across all subject types from two kinds of row: the newest row of each
     * album, and every row with no album. The merged set is sorted by timeStamp and then cut by
     * limit and offset. Rows are mapped exactly as in the branches of invoke, the statement is
     * closed in the same finally, and the list leaves through an explicit return inside the try.
     */
    private fun queryCombinedResults(connection: DbConnection): ArrayList<HistoryRecord> {
        // The two UNION ALL halves cannot overlap, because the first needs a non-null albumId to
        // pass the row-value IN and the second needs a NULL one, so UNION ALL gives no duplicates
        // without the de-duplication cost of UNION. In SQLite an ORDER BY after the last SELECT of
        // a compound sorts the whole compound, so rows from both halves are interleaved by
        // timeStamp. For an album with rows at 300 and 120 plus album-less rows at 200 and 90, the
        // merged order is 300, 200, 90, and limit 2 with offset 0 returns the 300 and 200 rows.
        // The double-dash parts of the text are SQL line comments that SQLite skips while parsing.
        val _sql = """
        SELECT * FROM (
            -- 原混合查询逻辑（非 null 分组最新记录 + 所有 null 记录）
            SELECT * FROM voice_play 
            WHERE (albumId, timeStamp) IN (
                SELECT albumId, MAX(timeStamp) 
                FROM voice_play 
                WHERE albumId IS NOT NULL 
                GROUP BY albumId
            )
            UNION ALL
            SELECT * FROM voice_play 
            WHERE albumId IS NULL
            ORDER BY timeStamp DESC  -- 统一排序（确保分页一致性）
        ) AS combined_results
        LIMIT ? OFFSET ?  -- 分页参数
    """
        // prepare sits outside the try, so a statement that fails to compile throws before there
        // is anything to close; the same holds in every branch of invoke.
        val _stmt = connection.prepare(_sql)
        // From here on every exit path, normal or exceptional, passes through the finally that
        // closes the statement.
        try {
            var _argIndex = 1
            _stmt.bindLong(_argIndex, limit.toLong())
            _argIndex = 2
            // Index 2 is the OFFSET placeholder at the end of the outer SELECT, so the offset
            // applies to the merged and sorted rows and not to either half on its own.
            _stmt.bindLong(_argIndex, offset.toLong())
            // The derived table combined_results takes its column names from the first SELECT of
            // the compound, and both halves select * from the same table, so the same name lookups
            // used in invoke resolve here.
            val _columnIndexOfSubjectId = (getColumnIndexOrThrow(_stmt, "subjectId"))
            val _columnIndexOfEp = (getColumnIndexOrThrow(_stmt, "ep"))
            val _columnIndexOfSubjectType = (getColumnIndexOrThrow(_stmt, "subjectType"))
            val _columnIndexOfProgress = (getColumnIndexOrThrow(_stmt, "progress"))
            val _columnIndexOfTotalDuration = (getColumnIndexOrThrow(_stmt, "totalDuration"))
            val _columnIndexOfResourceUrl = (getColumnIndexOrThrow(_stmt, "resourceUrl"))
            val _columnIndexOfTitle = (getColumnIndexOrThrow(_stmt, "title"))
            val _columnIndexOfCoverUrl = (getColumnIndexOrThrow(_stmt, "coverUrl"))
            val _columnIndexOfThumbnail = (getColumnIndexOrThrow(_stmt, "thumbnail"))
            val _columnIndexOfAverageHueLight = (getColumnIndexOrThrow(_stmt, "averageHueLight"))
            val _columnIndexOfGenre = (getColumnIndexOrThrow(_stmt, "genre"))
            val _columnIndexOfOps = (getColumnIndexOrThrow(_stmt, "ops"))
            val _columnIndexOfAlbumId = (getColumnIndexOrThrow(_stmt, "albumId"))
            val _columnIndexOfAlbumTitle = (getColumnIndexOrThrow(_stmt, "albumTitle"))
            val _columnIndexOfAlbumCover = (getColumnIndexOrThrow(_stmt, "albumCover"))
            val _columnIndexOfAlbumCount = (getColumnIndexOrThrow(_stmt, "albumCount"))
            val _columnIndexOfTimeStamp = (getColumnIndexOrThrow(_stmt, "timeStamp"))
            val _columnIndexOfSe = (getColumnIndexOrThrow(_stmt, "se"))
            val _columnIndexOfSyvaNixDescription = (getColumnIndexOrThrow(_stmt, "syvaNixDescription"))
            val _columnIndexOfSyvaNixVideoId = (getColumnIndexOrThrow(_stmt, "syvaNixVideoId"))
            val _columnIndexOfSyvaNixSubtitleSelectId = (getColumnIndexOrThrow(_stmt, "syvaNixSubtitleSelectId"))
            // A freshly created list on every call, so callers can change the returned list
            // without affecting later queries.
            val _result = arrayListOf<HistoryRecord>()
            // Rows from both halves arrive already merged by the compound's ORDER BY, so the loop
            // needs no sorting or merging of its own.
            while (_stmt.step()) {
                val _item: HistoryRecord
                val _tmpSubjectId: String
                // subjectId is read without a null check here too, so every row in both halves is
                // expected to carry one.
                _tmpSubjectId = _stmt.getText(_columnIndexOfSubjectId)
                val _tmpEp: Int
                _tmpEp = _stmt.getLong(_columnIndexOfEp).toInt()
                val _tmpSubjectType: Int?
                if (_stmt.isNull(_columnIndexOfSubjectType)) {
                    _tmpSubjectType = null
                } else {
                    _tmpSubjectType = _stmt.getLong(_columnIndexOfSubjectType).toInt()
                }
                val _tmpProgress: Long
                _tmpProgress = _stmt.getLong(_columnIndexOfProgress)
                val _tmpTotalDuration: Long?
                if (_stmt.isNull(_columnIndexOfTotalDuration)) {
                    _tmpTotalDuration = null
                } else {
                    _tmpTotalDuration = _stmt.getLong(_columnIndexOfTotalDuration)
                }
                val _tmpResourceUrl: String?
                if (_stmt.isNull(_columnIndexOfResourceUrl)) {
                    _tmpResourceUrl = null
                } else {
                    _tmpResourceUrl = _stmt.getText(_columnIndexOfResourceUrl)
                }
                val _tmpTitle: String?
                if (_stmt.isNull(_columnIndexOfTitle)) {
                    _tmpTitle = null
                } else {
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                }
                val _tmpCoverUrl: String?
                if (_stmt.isNull(_columnIndexOfCoverUrl)) {
                    _tmpCoverUrl = null
                } else {
                    _tmpCoverUrl = _stmt.getText(_columnIndexOfCoverUrl)
                }
                val _tmpThumbnail: String?
                if (_stmt.isNull(_columnIndexOfThumbnail)) {
                    _tmpThumbnail = null
                } else {
                    _tmpThumbnail = _stmt.getText(_columnIndexOfThumbnail)
                }
                val _tmpAverageHueLight: String?
                if (_stmt.isNull(_columnIndexOfAverageHueLight)) {
                    _tmpAverageHueLight = null
                } else {
                    _tmpAverageHueLight = _stmt.getText(_columnIndexOfAverageHueLight)
                }
                val _tmpGenre: String?
                if (_stmt.isNull(_columnIndexOfGenre)) {
                    _tmpGenre = null
                } else {
                    _tmpGenre = _stmt.getText(_columnIndexOfGenre)
                }
                val _tmpOps: String?
                if (_stmt.isNull(_columnIndexOfOps)) {
                    _tmpOps = null
                } else {
                    _tmpOps = _stmt.getText(_columnIndexOfOps)
                }
                val _tmpAlbumId: String?
                if (_stmt.isNull(_columnIndexOfAlbumId)) {
                    _tmpAlbumId = null
                } else {
                    // Here albumId tells the two halves apart: a non-null value marks an album's
                    // newest row, and null marks a row from the ungrouped half.
                    _tmpAlbumId = _stmt.getText(_columnIndexOfAlbumId)
                }
                val _tmpAlbumTitle: String?
                if (_stmt.isNull(_columnIndexOfAlbumTitle)) {
                    _tmpAlbumTitle = null
                } else {
                    _tmpAlbumTitle = _stmt.getText(_columnIndexOfAlbumTitle)
                }
                val _tmpAlbumCover: String?
                if (_stmt.isNull(_columnIndexOfAlbumCover)) {
                    _tmpAlbumCover = null
                } else {
                    _tmpAlbumCover = _stmt.getText(_columnIndexOfAlbumCover)
                }
                val _tmpAlbumCount: Int
                // albumCount is read as a plain number for both halves; for album-less rows it is
                // whatever that column stores, with no special case here.
                _tmpAlbumCount = _stmt.getLong(_columnIndexOfAlbumCount).toInt()
                val _tmpTimeStamp: Long
                _tmpTimeStamp = _stmt.getLong(_columnIndexOfTimeStamp)
                val _tmpSe: Int?
                if (_stmt.isNull(_columnIndexOfSe)) {
                    _tmpSe = null
                } else {
                    _tmpSe = _stmt.getLong(_columnIndexOfSe).toInt()
                }
                val _tmpSyvaNixDescription: String?
                if (_stmt.isNull(_columnIndexOfSyvaNixDescription)) {
                    _tmpSyvaNixDescription = null
                } else {
                    _tmpSyvaNixDescription = _stmt.getText(_columnIndexOfSyvaNixDescription)
                }
                val _tmpSyvaNixVideoId: String?
                if (_stmt.isNull(_columnIndexOfSyvaNixVideoId)) {
                    _tmpSyvaNixVideoId = null
                } else {
                    _tmpSyvaNixVideoId = _stmt.getText(_columnIndexOfSyvaNixVideoId)
                }
                val _tmpSyvaNixSubtitleSelectId: String?
                if (_stmt.isNull(_columnIndexOfSyvaNixSubtitleSelectId)) {
                    _tmpSyvaNixSubtitleSelectId = null
                } else {
                    _tmpSyvaNixSubtitleSelectId = _stmt.getText(_columnIndexOfSyvaNixSubtitleSelectId)
                }
                // The record layout is the same as in invoke, so a page from this method can be
                // shown alongside pages from any other query type.
                _item = HistoryRecord(
                    subjectId = _tmpSubjectId, ep = _tmpEp, subjectType = _tmpSubjectType,
                    progress = _tmpProgress, totalDuration = _tmpTotalDuration, resourceUrl = _tmpResourceUrl,
                    title = _tmpTitle, coverUrl = _tmpCoverUrl, thumbnail = _tmpThumbnail,
                    averageHueLight = _tmpAverageHueLight, genre = _tmpGenre, ops = _tmpOps,
                    albumId = _tmpAlbumId, albumTitle = _tmpAlbumTitle, albumCover = _tmpAlbumCover,
                    albumCount = _tmpAlbumCount, timeStamp = _tmpTimeStamp, se = _tmpSe,
                    syvaNixDescription = _tmpSyvaNixDescription, syvaNixVideoId = _tmpSyvaNixVideoId,
                    syvaNixSubtitleSelectId = _tmpSyvaNixSubtitleSelectId
                )
                // Appending keeps the timeStamp order produced by the query, newest first.
                _result.add(_item)
            }
            // The return is evaluated first and the finally then closes the statement before
            // control reaches the caller.
            return _result
        } finally {
            // Only the statement is closed; the connection passed in remains open for whatever the
            // caller does next.
            _stmt.close()
        }
    }
}
