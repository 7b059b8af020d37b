/*
 * Runs one of three read-only queries against the connection passed to invoke, choosing the table
 * by kind and binding queryArg as the only parameter. Each branch follows the same order: prepare
 * the SQL, bind the argument, resolve every column position by name, step through rows, map each
 * into an entity, and close the statement in finally. Kind 0 returns every st_download_table row
 * with the given status, kind 1 returns the ps_link_ad plan with that id or null, and any other
 * kind returns voice_download_task rows of that voice type, newest first. Both list results are
 * empty, never null, when nothing matches.
 */
package app.download.query

import androidx.room.util.getColumnIndexOrThrow
import com.transsion.ad.db.pslink.PsLinkAdPlan
import com.transsion.fm.download.api.JalvaRelBean
import com.transsion.subtitle_download.db.SubtitleDownloadTable
import androidx.sqlite.SQLiteConnection as DbConnection
import kotlin.Function1

// kind selects the query: 0 subtitle downloads by status, 1 ad plan by id, otherwise voice downloads by voice type
class VoiceQueryFunction(private val queryArg: Int, private val kind: Int) : Function1<Any?, Any?> {
    /**
     * The argument is cast to a connection up front for every kind, so passing anything else
     * throws ClassCastException before any SQL is prepared; the return inside each try leaves
     * invoke directly from its branch.
     */
    override fun invoke(resource: Any?): Any? {
        val source = this
        val connection = resource as DbConnection
        return when (source.kind) {
            0 -> {
                // Here queryArg is a status value; the other branches read it as a row id or a
                // voice type.
                val index = source.queryArg
                val sql = "SELECT * FROM st_download_table WHERE status = ?"
                val statement = connection.prepare(sql)
                return try {
                    val value = index
                    // Widening the Int to Long never changes its value: a status of 3 is bound as
                    // 3L.
                    statement.bindLong(1, value.toLong())
                    // Indexes are looked up once before the loop and reused for every row; a
                    // missing column throws from getColumnIndexOrThrow before any row is read.
                    val columnIndexOf = getColumnIndexOrThrow(statement, "id")
                    val columnIndexOf2 = getColumnIndexOrThrow(statement, "resourceStreamType")
                    val columnIndexOf3 = getColumnIndexOrThrow(statement, "resourceId")
                    val columnIndexOf4 = getColumnIndexOrThrow(statement, "lan")
                    val columnIndexOf5 = getColumnIndexOrThrow(statement, "lanName")
                    val columnIndexOf6 = getColumnIndexOrThrow(statement, "url")
                    val columnIndexOf7 = getColumnIndexOrThrow(statement, "size")
                    val columnIndexOf8 = getColumnIndexOrThrow(statement, "delay")
                    val columnIndexOf9 = getColumnIndexOrThrow(statement, "downloads")
                    val columnIndexOf10 = getColumnIndexOrThrow(statement, "type")
                    val columnIndexOf11 = getColumnIndexOrThrow(statement, "postId")
                    val columnIndexOf12 = getColumnIndexOrThrow(statement, "subtitleName")
                    val columnIndexOf13 = getColumnIndexOrThrow(statement, "subjectId")
                    val columnIndexOf14 = getColumnIndexOrThrow(statement, "ep")
                    val columnIndexOf15 = getColumnIndexOrThrow(statement, "se")
                    val columnIndexOf16 = getColumnIndexOrThrow(statement, "resolution")
                    val columnIndexOf17 = getColumnIndexOrThrow(statement, "subjectName")
                    val columnIndexOf18 = getColumnIndexOrThrow(statement, "status")
                    val columnIndexOf19 = getColumnIndexOrThrow(statement, "fileCharsetName")
                    val columnIndexOf20 = getColumnIndexOrThrow(statement, "path")
                    val columnIndexOf21 = getColumnIndexOrThrow(statement, "zipPath")
                    val columnIndexOf22 = getColumnIndexOrThrow(statement, "taskId")
                    val columnIndexOf23 = getColumnIndexOrThrow(statement, "failCount")
                    val columnIndexOf24 = getColumnIndexOrThrow(statement, "ugcVideoId")
                    val columnIndexOf25 = getColumnIndexOrThrow(statement, "ugcVideoCollectionId")
                    val columnIndexOf26 = getColumnIndexOrThrow(statement, "ops")
                    // The list starts empty and is returned even if no row has the requested
                    // status, so callers get an empty list rather than null.
                    val destination = ArrayList<SubtitleDownloadTable>()
                    while (statement.step()) {
                        // Each row becomes one SubtitleDownloadTable appended in step order; the
                        // SQL has no ORDER BY, so SQL guarantees no particular order. The mapping
                        // matches the single-record lookup for the same table: stream type, type,
                        // ep, se, resolution, status and failCount are read without isNull checks,
                        // and Long columns narrowed by toInt keep only their low 32 bits.
                        destination.add(SubtitleDownloadTable(if (statement.isNull(columnIndexOf)) null else statement.getText(columnIndexOf), statement.getLong(columnIndexOf2).toInt(), if (statement.isNull(columnIndexOf3)) null else statement.getText(columnIndexOf3), if (statement.isNull(columnIndexOf4)) null else statement.getText(columnIndexOf4), if (statement.isNull(columnIndexOf5)) null else statement.getText(columnIndexOf5), if (statement.isNull(columnIndexOf6)) null else statement.getText(columnIndexOf6), if (statement.isNull(columnIndexOf7)) null else statement.getLong(columnIndexOf7), if (statement.isNull(columnIndexOf8)) null else statement.getLong(columnIndexOf8), if (statement.isNull(columnIndexOf9)) null else statement.getLong(columnIndexOf9).toInt(), statement.getLong(columnIndexOf10).toInt(), if (statement.isNull(columnIndexOf11)) null else statement.getText(columnIndexOf11), if (statement.isNull(columnIndexOf12)) null else statement.getText(columnIndexOf12), if (statement.isNull(columnIndexOf13)) null else statement.getText(columnIndexOf13), statement.getLong(columnIndexOf14).toInt(), statement.getLong(columnIndexOf15).toInt(), statement.getLong(columnIndexOf16).toInt(), if (statement.isNull(columnIndexOf17)) null else statement.getText(columnIndexOf17), statement.getLong(columnIndexOf18).toInt(), if (statement.isNull(columnIndexOf19)) null else statement.getText(columnIndexOf19), if (statement.isNull(columnIndexOf20)) null else statement.getText(columnIndexOf20), if (statement.isNull(columnIndexOf21)) null else statement.getText(columnIndexOf21), if (statement.isNull(columnIndexOf22)) null else statement.getText(columnIndexOf22), statement.getLong(columnIndexOf23).toInt(), if (statement.isNull(columnIndexOf24)) null else statement.getText(columnIndexOf24), if (statement.isNull(columnIndexOf25)) null else statement.getText(columnIndexOf25), if (statement.isNull(columnIndexOf26)) null else statement.getText(columnIndexOf26)))
                    }
                    destination
                } finally {
                    // The statement is closed even if a row fails to map, in which case the partly
                    // built list is dropped and the exception propagates.
                    statement.close()
                }
            }
            1 -> {
                val index = source.queryArg
                // Unlike the other two branches, this one matches rows by id and yields at most
                // one PsLinkAdPlan.
                val sql = "SELECT * FROM ps_link_ad WHERE id =?"
                val statement = connection.prepare(sql)
                return try {
                    val value = index
                    // The id is bound as a Long and read back with getLong(...).toInt(), so the
                    // round trip preserves any Int id.
                    statement.bindLong(1, value.toLong())
                    val columnIndexOf = getColumnIndexOrThrow(statement, "id")
                    val columnIndexOf2 = getColumnIndexOrThrow(statement, "nonId")
                    val columnIndexOf3 = getColumnIndexOrThrow(statement, "adSource")
                    val columnIndexOf4 = getColumnIndexOrThrow(statement, "extAdSlot")
                    val columnIndexOf5 = getColumnIndexOrThrow(statement, "rank")
                    val columnIndexOf6 = getColumnIndexOrThrow(statement, "psPlanId")
                    val columnIndexOf7 = getColumnIndexOrThrow(statement, "psLinkAdInfoStr")
                    val columnIndexOf8 = getColumnIndexOrThrow(statement, "psInfoJson")
                    val columnIndexOf9 = getColumnIndexOrThrow(statement, "updateTimestamp")
                    val columnIndexOf10 = getColumnIndexOrThrow(statement, "showMax")
                    val columnIndexOf11 = getColumnIndexOrThrow(statement, "clickMax")
                    val columnIndexOf12 = getColumnIndexOrThrow(statement, "showHours")
                    val columnIndexOf13 = getColumnIndexOrThrow(statement, "showedTimes")
                    val columnIndexOf14 = getColumnIndexOrThrow(statement, "clickedTimes")
                    val columnIndexOf15 = getColumnIndexOrThrow(statement, "showDate")
                    // Only the first row is read, and with no row the branch returns null.
                    // updateTimestamp stays a nullable Long and showMax and clickMax become
                    // nullable Ints, while id, rank, showedTimes and clickedTimes are read without
                    // isNull checks and narrowed to Int.
                    if (statement.step()) {
                        PsLinkAdPlan(statement.getLong(columnIndexOf).toInt(), if (statement.isNull(columnIndexOf2)) null else statement.getText(columnIndexOf2), if (statement.isNull(columnIndexOf3)) null else statement.getText(columnIndexOf3), if (statement.isNull(columnIndexOf4)) null else statement.getText(columnIndexOf4), statement.getLong(columnIndexOf5).toInt(), if (statement.isNull(columnIndexOf6)) null else statement.getText(columnIndexOf6), if (statement.isNull(columnIndexOf7)) null else statement.getText(columnIndexOf7), if (statement.isNull(columnIndexOf8)) null else statement.getText(columnIndexOf8), if (statement.isNull(columnIndexOf9)) null else statement.getLong(columnIndexOf9), if (statement.isNull(columnIndexOf10)) null else statement.getLong(columnIndexOf10).toInt(), if (statement.isNull(columnIndexOf11)) null else statement.getLong(columnIndexOf11).toInt(), if (statement.isNull(columnIndexOf12)) null else statement.getText(columnIndexOf12), statement.getLong(columnIndexOf13).toInt(), statement.getLong(columnIndexOf14).toInt(), if (statement.isNull(columnIndexOf15)) null else statement.getText(columnIndexOf15))
                    } else null
                } finally {
                    // Closing in finally covers the found, not-found and throwing paths alike.
                    statement.close()
                }
            }
            else -> {
                val index = source.queryArg
                // ORDER BY createTime DESC puts the newest task first: rows created at 300 and 100
                // come back as 300, then 100.
                val sql = "SELECT * FROM voice_download_task WHERE voiceType = ? ORDER BY createTime DESC"
                val statement = connection.prepare(sql)
                return try {
                    val value = index
                    // queryArg is the voice type here; although voiceType is nullable in the row
                    // mapping, a bound Int never equals a NULL voiceType, so such rows are never
                    // returned by this query.
                    statement.bindLong(1, value.toLong())
                    val columnIndexOf = getColumnIndexOrThrow(statement, "subjectId")
                    val columnIndexOf2 = getColumnIndexOrThrow(statement, "downloadTaskId")
                    val columnIndexOf3 = getColumnIndexOrThrow(statement, "createTime")
                    val columnIndexOf4 = getColumnIndexOrThrow(statement, "voiceType")
                    val columnIndexOf5 = getColumnIndexOrThrow(statement, "title")
                    val columnIndexOf6 = getColumnIndexOrThrow(statement, "coverUrl")
                    val columnIndexOf7 = getColumnIndexOrThrow(statement, "thumbnail")
                    val columnIndexOf8 = getColumnIndexOrThrow(statement, "genres")
                    val columnIndexOf9 = getColumnIndexOrThrow(statement, "ops")
                    val columnIndexOf10 = getColumnIndexOrThrow(statement, "ep")
                    val columnIndexOf11 = getColumnIndexOrThrow(statement, "duration")
                    val columnIndexOf12 = getColumnIndexOrThrow(statement, "albumId")
                    val columnIndexOf13 = getColumnIndexOrThrow(statement, "albumTitle")
                    val columnIndexOf14 = getColumnIndexOrThrow(statement, "albumCover")
                    val columnIndexOf15 = getColumnIndexOrThrow(statement, "albumCount")
                    val columnIndexOf16 = getColumnIndexOrThrow(statement, "se")
                    val columnIndexOf17 = getColumnIndexOrThrow(statement, "syvaNixSubtitleSelectId")
                    val columnIndexOf18 = getColumnIndexOrThrow(statement, "syvaNixPlayProgress")
                    // As with the status query, this list is returned empty rather than null when
                    // no task has the voice type.
                    val destination = ArrayList<JalvaRelBean>()
                    while (statement.step()) {
                        // subjectId, downloadTaskId, title, coverUrl, thumbnail, genres and ops
                        // are read with getText and no isNull check, so the code treats them as
                        // always present, whereas albumId, albumTitle, albumCover and
                        // syvaNixSubtitleSelectId map SQL NULL to null.
                        val item = statement.getText(columnIndexOf)
                        val item2 = statement.getText(columnIndexOf2)
                        val item3 = statement.getLong(columnIndexOf3)
                        // voiceType is the only numeric column in this mapping that becomes a
                        // nullable Int.
                        val item4 = if (statement.isNull(columnIndexOf4)) null else statement.getLong(columnIndexOf4).toInt()
                        val item5 = statement.getText(columnIndexOf5)
                        val item6 = statement.getText(columnIndexOf6)
                        val item7 = statement.getText(columnIndexOf7)
                        val item8 = statement.getText(columnIndexOf8)
                        val item9 = statement.getText(columnIndexOf9)
                        val item10 = statement.getLong(columnIndexOf10).toInt()
                        // duration keeps its Long value, as createTime does above.
                        val item11 = statement.getLong(columnIndexOf11)
                        val item12 = if (statement.isNull(columnIndexOf12)) null else statement.getText(columnIndexOf12)
                        val item13 = if (statement.isNull(columnIndexOf13)) null else statement.getText(columnIndexOf13)
                        val item14 = if (statement.isNull(columnIndexOf14)) null else statement.getText(columnIndexOf14)
                        val item15 = statement.getLong(columnIndexOf15).toInt()
                        val item16 = statement.getLong(columnIndexOf16).toInt()
                        val item17 = if (statement.isNull(columnIndexOf17)) null else statement.getText(columnIndexOf17)
                        // syvaNixPlayProgress keeps the full Long, unlike ep, albumCount and se,
                        // which are narrowed to Int.
                        val item18 = statement.getLong(columnIndexOf18)
                        // The eighteen values are passed by position, so their order must match
                        // the JalvaRelBean constructor. Reordering item locals here would
                        // silently swap fields of the same type.
                        destination.add(JalvaRelBean(item, item2, item3, item4, item5, item6, item7, item8, item9, item10, item11, item12, item13, item14, item15, item16, item17, item18))
                    }
                    // Rows are appended in step order, so the list keeps the newest-first
                    // createTime order of the query.
                    destination
                } finally {
                    // Closing here releases the statement for all three outcomes: a filled list,
                    // an empty list, or an exception while mapping.
                    statement.close()
                }
            }
        }
    }

}
