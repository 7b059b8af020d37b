/*
 * Room write block that saves one download bean, either as a new row or as an update of an
 * existing row.
 */
package app.jalvarel.room

import androidx.sqlite.SQLiteConnection as DbConnection
import com.transsion.fm.download.api.JalvaRelBean

class JalvaRelWriteAction(val dao: SceneDao,
                               val download: JalvaRelBean,
                               val operation: Int,
) : (DbConnection) -> Unit {
    override fun invoke(connection: DbConnection) {
        // Operation 0 inserts the bean, and every other value updates it.
        when (operation) {
            0 -> dao.__insertAdapterOfJalvaRelBean.insert(connection, download)
            else -> dao.__updateAdapterOfJalvaRelBean.update(connection, download)
        }
    }
}
