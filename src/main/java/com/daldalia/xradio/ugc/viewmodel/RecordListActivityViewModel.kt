/*
 * Backs a recording-list screen. loadRecordList scans a directory on an IO thread, turns each
 * non-empty file into a RecordInfoBean and posts the list to records for observers. resolveFile
 * maps a document Uri to a File inside a Single. deleteRecords removes the files behind selected
 * beans on the caller's thread. showMoreMenu opens a popup and forwards the chosen action to the
 * caller's callback.
 */
package com.daldalia.xradio.ugc.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.format.Formatter
import android.view.View
import android.widget.PopupMenu
import com.daldalia.xradio.R
import com.daldalia.xradio.core.MainApp
import com.daldalia.xradio.ugc.bean.RecordInfoBean
import java.io.File
import java.util.Optional
import unnamed.DateFormatter
import androidx.documentfile.provider.DocumentFile as DocumentFileHelper
import unnamed.FileUtils
import unnamed.LogUtils2
import unnamed.RecordActionHelper
import unnamed.RecordRepository
import io.reactivex.schedulers.Schedulers
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import androidx.lifecycle.MutableLiveData

class RecordListActivityViewModel : ViewModel() {

    private val repository by lazy { RecordRepository() }

    val records = MutableLiveData<List<RecordInfoBean>>()

    /**
     * 解析 Uri，获取对应的文件
     *
     * 以 "/tree/" 开头的 Uri 按目录树 Uri 解析文件名，其余按单个文档 Uri 解析
     *
     * @param uri 文件的 Uri
     * @return 解析得到的文件，无法解析时为空
     */
    fun resolveFile(uri: Uri): Single<Optional<File>> = Single.create { emitter ->
        val name = when {
            // A Uri with a null path fails this check and is treated as a single document.
            uri.path?.startsWith("/tree/") == true -> {
                DocumentFileHelper.fromTreeUri(MainApp.getInstance(), uri)?.name
            }
            else -> {
                DocumentFileHelper.fromSingleUri(MainApp.getInstance(), uri)?.name
            }
        }
        // name is null when no DocumentFile could be built, and is passed on as is.
        val file = FileUtils.getFileFromUri(MainApp.getInstance(), uri, name)
        // An unresolved Uri is emitted as a successful Optional.empty(), not as an error.
        if (file == null) {
            emitter.onSuccess(Optional.empty())
        } else {
            emitter.onSuccess(Optional.of(file))
        }
    }

    /**
     * Beans with a null path, missing files and directories are skipped, and the result of delete
     * is ignored. records is not changed here.
     */
    fun deleteRecords(selectList: List<RecordInfoBean>) {
        selectList.forEach {
            it.path?.let { path ->
                val file = File(path)
                if (file.exists() && file.isFile) {
                    file.delete()
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    fun loadRecordList(dir: String, context: Context) {
        Single.create<List<RecordInfoBean>> { emitter ->
            val outPath = File(dir)
            // listFiles returns null when dir is not a readable directory, and an empty list is
            // then emitted.
            val files = outPath.listFiles()
            val list = arrayListOf<RecordInfoBean>()
            if (files != null) {
                with(files.iterator()) {
                    while (hasNext()) {
                        val file = next()
                        // Zero-length files are left out of the list.
                        if (file.length() == 0L) {
                            continue
                        }
                        val recordInfoBean = RecordInfoBean()
                        recordInfoBean.path = file.absolutePath
                        recordInfoBean.recordTime = file.lastModified()
                        recordInfoBean.title = file.name
                        val duration = FileUtils.getDuration(file.absolutePath)
                        recordInfoBean.duration = DateFormatter.formatDuration(duration)
                        // formatFileSize turns the byte count into a short, locale-aware text such
                        // as "1.5 MB".
                        recordInfoBean.size = Formatter.formatFileSize(context, FileUtils.getFileSize(file))
                        list.add(recordInfoBean)
                    }
                }
            }
            // The order follows listFiles, which gives no guaranteed order.
            emitter.onSuccess(list)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                records.postValue(list)
            }, { throwable ->
                LogUtils2.e("getAllRecordList failed->", throwable.message)
            })
    }

    fun showMoreMenu(view: View?, recordItem: RecordInfoBean?, context: Context, listener: RecordActionHelper.ActionCallback) {
        val popupMenu = PopupMenu(context, view)
        val menuInflater = popupMenu.menuInflater
        menuInflater.inflate(R.menu.record_more, popupMenu.menu)
        popupMenu.show()
        popupMenu.setOnMenuItemClickListener {
            when (it.itemId) {
                // recordItem must be non-null for rename, or !! throws. Delete passes no item, so
                // the caller must know which record is meant.
                R.id.rename_file -> listener.onRename(recordItem!!)
                R.id.delete_file -> listener.onDelete()
            }
            popupMenu.dismiss()
            // Returning true marks the click as handled.
            true
        }
    }
}
