package app.jalvarel.room

import androidx.room.RoomDatabase
import com.transsion.ad.db.scene.SceneInsertAdapter
import com.transsion.ad.db.scene.SceneUpdateAdapter

class SceneDao(val database: RoomDatabase) {
    /**
     * Both adapters are made once per dao and shared by every write action that uses it.
     */
    val __insertAdapterOfJalvaRelBean = SceneInsertAdapter(7)

    val __updateAdapterOfJalvaRelBean = SceneUpdateAdapter(7)
}
