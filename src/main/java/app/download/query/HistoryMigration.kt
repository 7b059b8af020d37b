package app.download.query

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.transsion.ad.db.scene.SceneRows

/**
 * Brings an older table of the voice databases up to its current columns: [kind] 22 the voice
 * downloads (voice_download_task), any other kind the play history (voice_play). Every column the
 * table lacks is added (nullable ones empty, NOT NULL ones 0), so stored rows are kept.
 */
class HistoryMigration(startVersion: Int, endVersion: Int, private val kind: Int) :
    Migration(startVersion, endVersion) {

    override fun migrate(db: SupportSQLiteDatabase) {
        val table = if (kind == 22) "voice_download_task" else "voice_play"
        val columns = if (kind == 22) SceneRows.VOICE_DOWNLOAD_TABLE else SceneRows.VOICE_PLAY_TABLE
        val present = HashSet<String>()
        db.query("PRAGMA table_info(`$table`)").use { cursor ->
            val nameIndex = cursor.getColumnIndex("name")
            while (cursor.moveToNext()) present.add(cursor.getString(nameIndex))
        }
        for ((name, type, notNull) in columns) {
            if (name in present) continue
            val definition = if (notNull) "$type NOT NULL DEFAULT 0" else type
            db.execSQL("ALTER TABLE `$table` ADD COLUMN `$name` $definition")
        }
    }
}
