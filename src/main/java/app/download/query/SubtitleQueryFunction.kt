/*
 * Wraps a key and a stream type in a Function1 whose argument changes meaning with kind. With kind
 * 0 the argument is a database connection, and invoke reads the st_download_table row matching
 * both the key and the stream type into a SubtitleDownloadTable, or yields null when none matches.
 * With any other kind the argument is a BitmapDrawable, which invoke stores in ImagePreloader's
 * image cache under a key built from the stream type and the key. The caller must pass the
 * argument type that matches kind, or the unchecked cast throws ClassCastException.
 */
package app.download.query

import android.graphics.drawable.BitmapDrawable
import androidx.room.util.getColumnIndexOrThrow
import app.imageloader.ImagePreloader
import com.transsion.subtitle_download.db.SubtitleDownloadTable
import core.UnitValue
import database.DbConnection
import kotlin.jvm.functions.Function1
import java.lang.ref.SoftReference

// kind 0 looks up one subtitle download record; otherwise caches a loaded drawable under its key
class SubtitleQueryFunction(private val key: String?, private val streamType: Int, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(resource: Any?): Any? {
        val source = this
        val id = source.key
        val resourceStreamType = source.streamType
        return when (source.kind) {
            0 -> {
                val connection = resource as DbConnection
                val sql = "SELECT * FROM st_download_table WHERE id = ? AND resourceStreamType = ?"
                val statement = connection.prepare(sql)
                return try {
                    // Binding SQL NULL for a null key makes the condition id = NULL, which SQLite
                    // never treats as true, so a null key finds no row and the lookup yields null.
                    if (id == null) statement.bindNull(1) else statement.bindText(1, id)
                    statement.bindLong(2, resourceStreamType.toLong())
                    // Column positions are resolved by name before stepping, so the mapping does
                    // not depend on the column order of SELECT *, and a missing column makes
                    // getColumnIndexOrThrow throw before any row is read.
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
                    // Only the first matching row is read. The stream type, type, ep, se,
                    // resolution, status and failCount columns are read without isNull checks,
                    // while every other column maps SQL NULL to Kotlin null. Long values narrowed
                    // with toInt keep only their low 32 bits, so 4294967297 would become 1.
                    if (statement.step()) {
                        SubtitleDownloadTable(if (statement.isNull(columnIndexOf)) null else statement.getText(columnIndexOf), statement.getLong(columnIndexOf2).toInt(), if (statement.isNull(columnIndexOf3)) null else statement.getText(columnIndexOf3), if (statement.isNull(columnIndexOf4)) null else statement.getText(columnIndexOf4), if (statement.isNull(columnIndexOf5)) null else statement.getText(columnIndexOf5), if (statement.isNull(columnIndexOf6)) null else statement.getText(columnIndexOf6), if (statement.isNull(columnIndexOf7)) null else statement.getLong(columnIndexOf7), if (statement.isNull(columnIndexOf8)) null else statement.getLong(columnIndexOf8), if (statement.isNull(columnIndexOf9)) null else statement.getLong(columnIndexOf9).toInt(), statement.getLong(columnIndexOf10).toInt(), if (statement.isNull(columnIndexOf11)) null else statement.getText(columnIndexOf11), if (statement.isNull(columnIndexOf12)) null else statement.getText(columnIndexOf12), if (statement.isNull(columnIndexOf13)) null else statement.getText(columnIndexOf13), statement.getLong(columnIndexOf14).toInt(), statement.getLong(columnIndexOf15).toInt(), statement.getLong(columnIndexOf16).toInt(), if (statement.isNull(columnIndexOf17)) null else statement.getText(columnIndexOf17), statement.getLong(columnIndexOf18).toInt(), if (statement.isNull(columnIndexOf19)) null else statement.getText(columnIndexOf19), if (statement.isNull(columnIndexOf20)) null else statement.getText(columnIndexOf20), if (statement.isNull(columnIndexOf21)) null else statement.getText(columnIndexOf21), if (statement.isNull(columnIndexOf22)) null else statement.getText(columnIndexOf22), statement.getLong(columnIndexOf23).toInt(), if (statement.isNull(columnIndexOf24)) null else statement.getText(columnIndexOf24), if (statement.isNull(columnIndexOf25)) null else statement.getText(columnIndexOf25), if (statement.isNull(columnIndexOf26)) null else statement.getText(columnIndexOf26))
                    } else null
                } finally {
                    // Closing in finally releases the statement whether a record is built, no row
                    // is found or a read throws.
                    statement.close()
                }
            }
            else -> {
                val drawable = resource as BitmapDrawable
                // With a null key nothing is cached or removed, yet the branch still returns the
                // same value.
                id?.let {
                    // Stream types below 1 are clamped to 1: a streamType of 0 or -2 gives
                    // buildKey(1, key), while 3 gives buildKey(3, key).
                    val cacheKey = ImagePreloader.buildKey(if (resourceStreamType >= 1) resourceStreamType else 1, it)
                    // The SoftReference lets the garbage collector reclaim the bitmap under memory
                    // pressure, so a later lookup of this key can find an empty reference.
                    ImagePreloader.imageCache[cacheKey] = SoftReference(drawable)
                    // The key leaves pendingKeys only after imageCache already holds its entry.
                    ImagePreloader.pendingKeys.remove(cacheKey)
                }
                // This branch yields UnitValue.INSTANCE rather than a record, whether or not
                // anything was cached.
                UnitValue.INSTANCE
            }
        }
    }

}
