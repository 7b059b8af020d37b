package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One piece of a file being uploaded in chunks (a row of upload_file_info_table): its id
 * (fileId_index), index, start offset and length in the file, its state (0 new, 1 waiting after a
 * failure or pause, 2 uploading, 3 done), the url the server gave and the upload fraction.
 */
@Entity(tableName = "upload_file_info_table")
data class ChunkInfo(
    @PrimaryKey @ColumnInfo(name = "file_id") var id: String,
    @ColumnInfo(name = "chunk") var index: Long,
    @ColumnInfo(name = "start_position") var start: Long,
    @ColumnInfo(name = "size") var length: Long,
    @ColumnInfo(name = "upload_state") var state: Int = 0,
    @ColumnInfo(name = "file_url") var fileUrl: String = "",
    @ColumnInfo(name = "upload_progress") var progress: Float = 0f,
)
