package unnamed

import androidx.room.Dao
import androidx.room.Insert
import com.transsion.bean.LiveStreamInfo

/** The kept episodes (livestreaminfo_table): the download database copies finished downloads into it. */
@Dao
interface LiveStreamDao {
    @Insert
    fun insertAll(infos: List<LiveStreamInfo>)
}
