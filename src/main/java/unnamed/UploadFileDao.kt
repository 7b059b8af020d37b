package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

/**
 * The chunk rows of uploads. Every lookup takes a LIKE pattern ("fileId%") that matches all the
 * chunk ids of one file.
 */
@Dao
interface UploadFileDao {
    @Query("SELECT * FROM upload_file_info_table WHERE file_id LIKE :pattern ORDER BY chunk")
    fun findChunks(pattern: String): List<ChunkInfo>

    /** Any chunk of the file: null when the file has no chunk rows yet. */
    @Query("SELECT * FROM upload_file_info_table WHERE file_id LIKE :pattern LIMIT 1")
    fun findFirstChunk(pattern: String): ChunkInfo?

    /** The chunks of the file not uploaded yet. */
    @Query("SELECT * FROM upload_file_info_table WHERE file_id LIKE :pattern AND upload_state != 3 ORDER BY chunk")
    fun listChunks(pattern: String): List<ChunkInfo>

    /** The next chunk to upload: the first one neither uploading nor done. */
    @Query("SELECT * FROM upload_file_info_table WHERE file_id LIKE :pattern AND upload_state < 2 ORDER BY chunk LIMIT 1")
    fun findChunk(pattern: String): ChunkInfo?

    /** The url a finished chunk of the file got. */
    @Query("SELECT file_url FROM upload_file_info_table WHERE file_id LIKE :pattern AND upload_state = 3 AND file_url != '' LIMIT 1")
    fun getFileUrl(pattern: String): String?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertChunks(chunks: List<ChunkInfo>)

    @Update
    fun updateChunk(chunk: ChunkInfo)

    @Update
    fun updateChunks(chunks: List<ChunkInfo>)

    /** Deletes the file's chunk rows; the count deleted. */
    @Query("DELETE FROM upload_file_info_table WHERE file_id LIKE :pattern")
    fun deleteChunks(pattern: String): Int
}
