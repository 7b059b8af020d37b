package com.transsion.subtitle_download.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

/**
 * The subtitle rows (st_download_table). Plain blocking calls: the subtitle tasks call them from IO
 * coroutines, and the database allows main-thread queries.
 */
@Dao
interface SubtitleDownloadDao {

    /** The row of one subtitle id and stream type, or null. */
    @Query("SELECT * FROM st_download_table WHERE id = :id AND resourceStreamType = :resourceStreamType LIMIT 1")
    fun getSubtitleDownloadInfo(id: String?, resourceStreamType: Int): SubtitleDownloadTable?

    /** Every row stored for a resource, of any stream type. */
    @Query("SELECT * FROM st_download_table WHERE resourceId = :resourceId")
    fun queryByResourceId(resourceId: String): List<SubtitleDownloadTable>?

    /** Stores a row; a row with the same id and stream type is replaced. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSubtitleDownloadInfo(table: SubtitleDownloadTable)

    @Update
    fun update(table: SubtitleDownloadTable)

    @Delete
    fun delete(table: SubtitleDownloadTable)
}
