/*
 * Room write block that sets the play progress on every download task row that matches an album
 * and episode.
 */
package app.jalvarel.room

import androidx.sqlite.SQLiteConnection as DbConnection

class UpdatePlayProgressAction(val progress: Long,
                               val albumId: String,
                               val episode: Int,
) : (DbConnection) -> Unit {
    override fun invoke(connection: DbConnection) {
        val stmt = connection.prepare("UPDATE voice_download_task SET syvaNixPlayProgress = ? WHERE albumId = ? AND ep = ?")
        try {
            stmt.bindLong(1, progress)
            stmt.bindText(2, albumId)
            // The episode is widened to Long because bindLong is the only integer binder.
            stmt.bindLong(3, episode.toLong())
            // A single step runs the update. If no row matches, nothing changes and no error is
            // raised.
            stmt.step()
        } finally {
            stmt.close()
        }
    }
}
