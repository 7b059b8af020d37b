package com.transsion.base.download.db

/**
 * The download database's queries; the database returns it from getDownloadDao
 * ([DownloadTaskDao] is the one implementation).
 */
interface DownloadDao {

    /** The stored task with [taskId], or null. */
    suspend fun findTaskById(taskId: String?): DownloadTaskBean?

    /** The tasks that were waiting, running or stopped by an error when the app last left them. */
    suspend fun findUnfinishedList(): List<DownloadTaskBean>?

    /** Stores [task], replacing a stored task with the same taskId. */
    suspend fun insertTask(task: DownloadTaskBean)

    /** Deletes the task row with [taskId]. */
    suspend fun deleteTaskById(taskId: String?)

    /** Called once a single-file task is complete: its byte ranges are no longer needed. */
    suspend fun updateState(taskId: String?)

    /** The byte ranges stored for [taskId]. */
    suspend fun queryRangeBean(taskId: String?): List<DownloadRangeBean>?

    /** Stores [range] and returns its new rangeId. */
    suspend fun insert(range: DownloadRangeBean): Long

    /** The range stored under [rangeId]. */
    suspend fun queryRangeById(rangeId: Long): DownloadRangeBean

    /** The child files of the file-list task [taskId]. */
    suspend fun findChildFiles(taskId: String?): List<DownloadChildFileBean>?

    suspend fun deleteTasksInRange(flags: Long, maxDownload: Long): Any?

    /** Called once a file-list task is complete: its child file rows are no longer needed. */
    suspend fun finishChildRecords(taskId: String?)
}
