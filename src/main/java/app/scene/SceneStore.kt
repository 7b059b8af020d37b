package app.scene

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.registry3.HistoryRecord
import com.transsion.ad.db.scene.DbQueryTask
import com.transsion.ad.db.scene.SceneChangeAdapter
import com.transsion.ad.db.scene.SceneInsertAdapter

class SceneStore constructor(
    val database: RoomDatabase
) {
    val sceneDao: SceneInsertAdapter = SceneInsertAdapter(8)
    val adSceneDao: SceneChangeAdapter = SceneChangeAdapter(8)
    val logSceneDao: SceneChangeAdapter = SceneChangeAdapter(9)

    suspend fun querySceneById(id: String): Any? {
        // This is a read-only query that runs outside a transaction.
        return performSuspending(this.database, true, false, DbQueryTask(id, 20))
    }

    suspend fun runInTransaction(entity: HistoryRecord) {
        // This write runs inside a transaction; kind 2 sends the record to logSceneDao.
        performSuspending(this.database, false, true, SceneTxAction(this, entity, 2))
    }
}
