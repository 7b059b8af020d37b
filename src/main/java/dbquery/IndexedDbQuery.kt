package dbquery

import androidx.sqlite.SQLiteConnection as DbConnection
import app.registry3.HistoryRecord
import app.scene.VoicePlayQuery

/**
 * History query picked by id. Id 8 reads the whole play history: the newest row of each album
 * plus every row without an album, newest first (the rows that the history count counts).
 * It runs the mixed history query with no page bound (a negative LIMIT has no upper bound in SQLite).
 */
class IndexedDbQuery(private val queryId: Int) : (DbConnection) -> List<HistoryRecord> {

    override fun invoke(connection: DbConnection): List<HistoryRecord> = when (queryId) {
        8 -> VoicePlayQuery(-1, 0, 3).invoke(connection)
        else -> emptyList()
    }
}
