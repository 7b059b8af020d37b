/*
 * Runs one write of argument through one of owner's three DAOs on the given connection, chosen by
 * kind.
 */
package app.scene

import androidx.sqlite.SQLiteConnection
import app.registry3.HistoryRecord

class SceneTxAction(
    val owner: SceneStore,
    val argument: HistoryRecord,
    val kind: Int,
) : Function1<SQLiteConnection, Unit> {
    override fun invoke(p1: SQLiteConnection) {
        when (this.kind) {
            0 -> {
                owner.adSceneDao.e(p1, this.argument)
            }

            1 -> {
                owner.sceneDao.g(p1, this.argument)
            }

            else -> {
                owner.logSceneDao.e(p1, this.argument)
            }
        }
    }
}
