/*
 * Connects an audio download service to a shared download engine and a local database. init sets
 * up report logging and a report listener, and caps the engine at three concurrent tasks.
 * addDownloadTask queues an engine task labelled with subject fields, then stores the subject's
 * metadata as a database row on a background IO scope. Most reads load rows from the database and
 * attach the engine's current task to each one. Removal deletes from both the engine and the
 * database, then reports back on the main thread.
 */
package com.transsion.fm.download

import com.transsion.base.common.data.bean.Subject
import com.transsion.base.download.BaseDownloadManager
import com.transsion.base.download.constant.DownloadPriority
import com.transsion.base.download.constant.DownloadState
import com.transsion.base.download.constant.DownloadType
import com.transsion.base.download.db.DownloadTaskBean
import com.transsion.base.download.listener.DownloadTaskListener
import com.transsion.base.download.utils.getDownloadTaskId
import com.transsion.fm.download.db.JalvaRelDatabase
import com.transsion.fm.download.api.JalvaRelBean
import download.report.AppLog
import download.report.DownloadReportListener
import download.report.DownloadReports
import logging.DefaultLoggerProxy
import voiceapi.AudioService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JalvaRelManager : AudioService {
	private var initialized = false // 下载模块是否初始化
	private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
	/**
	 * Resolved and cast on first use, so a wrong type only fails at that moment.
	 */
	private val sceneDao by lazy { com.transsion.fm.appplayer.dialog.ServiceProvider(14).invoke() as app.jalvarel.room.SceneDao }

	override fun init() {
		// Repeated calls return without doing anything.
		if (initialized) return
		initialized = true
		// 基础日志
		AppLog.setLogger(DefaultLoggerProxy())
		DownloadReports.init()
		BaseDownloadManager.registerListener(DownloadReportListener())
		BaseDownloadManager.getTaskManager().apply {
			// No more than three downloads run at the same time.
			maxConcurrent = 3
			executeNext(false)
		}
	}

	override fun isInitialized(): Boolean {
		return initialized
	}

	override fun addDownloadTask(
		subject: Subject,
		url: String,
		path: String,
		listener: DownloadTaskListener?
	): String? {
		val subjectId = subject.subjectId
		// A null or empty subjectId returns null, and nothing is queued or stored.
		if (subjectId.isNullOrEmpty()) return null
		// These labels go to the engine as extraReport; a null ops becomes an empty string.
		val labels = hashMapOf(
			"subject_id" to subjectId,
			"subject_type" to subject.subjectType.toString(),
			"ops" to (subject.ops ?: ""),
		)
		// The task id comes from the url, not from the subject.
		val task = DownloadTaskBean(
			taskId = getDownloadTaskId(url),
			url = url,
			path = path,
			status = DownloadState.INIT,
			type = DownloadType.FILE,
			null,
			extraReport = labels,
		)
		// The listener is registered before the task is queued, so it is already attached when the
		// task is added.
		listener?.let {
			BaseDownloadManager.registerListener(it, task.taskId)
		}
		BaseDownloadManager.getTaskManager().addDownloadTask(task, DownloadPriority.NORMAL)
		val taskId = task.taskId
		// The insert runs asynchronously, so the id is returned before the row exists, and an
		// immediate lookup by task id can return null.
		scope.launch {
			//入本地数据库
			sceneDao.insertDownload(
				JalvaRelBean(
					subject.subjectId ?: "",
					taskId ?: "",
					System.currentTimeMillis(),
					subject.subjectType,
					subject.title ?: "",
					subject.cover?.url ?: "",
					subject.cover?.thumbnail ?: "",
					subject.genre ?: "",
					subject.ops ?: "",
					subject.belongToAlbum?.ep ?: 0,
					subject.duration ?: 0,
					subject.belongToAlbum?.albumId,
					subject.belongToAlbum?.title,
					subject.belongToAlbum?.cover?.url,
					subject.belongToAlbum?.soundNum ?: 0
				)
			)
		}
		return task.taskId
	}

	/**
	 * Only the engine task is removed; the database row is kept.
	 */
	override fun cancelTask(tasId: String) {
		BaseDownloadManager.getTaskManager().removeDownload(tasId)
	}

	override fun removeDownload(jalvaRelList: List<JalvaRelBean>, callback: ((Boolean) -> Unit)?) {
		scope.launch {
			jalvaRelList.forEach { bean ->
				val taskId = bean.downloadTaskId
				// A bean with an empty task id is skipped completely, and its database row is
				// kept.
				if (taskId.isNotEmpty()) {
					BaseDownloadManager.getTaskManager().removeDownload(taskId)
					sceneDao.removeDownload(bean)
				}
			}
			// The callback always gets true, on the main thread, once the loop has finished.
			withContext(Dispatchers.Main) {
				callback?.invoke(true)
			}
		}
	}

	override suspend fun getDownloadInfo(id: String): JalvaRelBean ?{
		val db = sceneDao
		// A missing row returns null; otherwise taskBean is filled from the engine's query.
		val downloadInfo = db.getDownloadInfo(id) ?: return null
		downloadInfo.taskBean = BaseDownloadManager.queryTask(downloadInfo.downloadTaskId)
		return downloadInfo
	}

	override suspend fun getDownloadInfoByTaskId(id: String): JalvaRelBean ?{
		val db = sceneDao
		val downloadInfo = db.getDownloadInfoByTaskId(id) ?: return null
		downloadInfo.taskBean = BaseDownloadManager.queryTask(downloadInfo.downloadTaskId)
		return downloadInfo
	}

	override suspend fun getAlbumDownloadInfo(albumId: String): List<JalvaRelBean>? {
		val db = sceneDao
		// A null result from the DAO is passed on as null.
		return db.getAlbumDownloadInfo(albumId)?.onEach {
			it.taskBean = BaseDownloadManager.queryTask(it.downloadTaskId)
		}
	}

	override suspend fun getAllDownloadList(): List<JalvaRelBean> {
		val db = sceneDao
		return db.getAllDownloadList().onEach {
			it.taskBean = BaseDownloadManager.queryTask(it.downloadTaskId)
		}
	}

	override suspend fun getAllDownloadBeans(): List<JalvaRelBean>? {
		// Unlike the other list reads, taskBean is not filled here.
		return sceneDao.getAllDownloadBeans()
	}

	override suspend fun getDownloadListBySubjectType(type: Int): List<JalvaRelBean> {
		val db = sceneDao
		return db.getDownloadListBySubjectType(type).onEach {
			it.taskBean = BaseDownloadManager.queryTask(it.downloadTaskId)
		}
	}

	override suspend fun updateDownloadProgress(albumId: String, ep: Int, playProgress: Long) {
		sceneDao.updateProgress(albumId, ep, playProgress)
	}
}
