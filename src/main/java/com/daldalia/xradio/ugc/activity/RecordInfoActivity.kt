/*
 * initView reads the caller's extras and wires the four clickable views; initData checks the file,
 * shows its name, length and size, then observes the view model. Its album list feeds the pick
 * popup, its cover URL is sent along with the episode, and its stream info opens the success
 * screen. save checks the title, sign-in and album, in that order, before upload, which binds one
 * UploadTask to one UploadDialog: the dialog's retry restarts that same task, and dismissing the
 * dialog cancels it unless the file upload has already succeeded.
 */
package com.daldalia.xradio.ugc.activity

import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.text.format.Formatter
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.daldalia.xradio.R
import com.daldalia.xradio.activity.BasePermissionActivity
import com.daldalia.xradio.home.bean.ShareDetailBean
import com.daldalia.xradio.ugc.bean.UserAlbumInfo
import com.daldalia.xradio.ugc.dialog.AlbumSelectPopup
import com.daldalia.xradio.ugc.dialog.UploadDialog
import com.daldalia.xradio.ugc.upload.UploadTask
import com.daldalia.xradio.ugc.viewmodel.RecordInfoActivityViewModel
import com.transsion.bean.LiveStreamInfo
import unnamed.AccountManager
import unnamed.AnimAssetCopier
import unnamed.PopupBuilder
import unnamed.ToastUtils
import unnamed.UploadExecutor
import unnamed.UploadListener
import unnamed.UploadRecordManager
import java.io.File

/**
 * Publishes one recording as its caller hands it over: the audio file from "content_audio_path"
 * (name, length, size) goes into an album of the user's, the one from "album_id"/"album_title"/
 * "album_url" or one picked with AlbumSelectPopup, with a title, a description and, if the user
 * adds one, a cover. Save signs a signed-out user in first, uploads the file (UploadTask, its
 * progress in UploadDialog), adds it to the album as an episode (the view model's addRecord) and
 * opens RecordUploadSuccessActivity with the published item.
 */
class RecordInfoActivity : BasePermissionActivity(), View.OnClickListener {

    private var audioPath: String? = null
    private var fromFileManager = false
    /**
     * -1 means no album; hasAlbum also needs a non-empty albumTitle.
     */
    private var albumId = -1
    private var albumTitle: String? = null
    private var albumUrl: String? = null
    /**
     * Milliseconds read from the file's metadata, 0 when it can't be read; it is sent as text with
     * the episode.
     */
    private var duration = 0L
    /**
     * Empty until the view model reports an uploaded cover, so a save before that sends an empty
     * cover URL.
     */
    private var coverUrl = ""
    /**
     * Empty until the view model's albums arrive; the pick popup gets whatever list is here when
     * it opens.
     */
    private var albums: List<UserAlbumInfo> = ArrayList()
    private lateinit var viewModel: RecordInfoActivityViewModel
    private var uploadDialog: UploadDialog? = null
    /**
     * Set when the file upload succeeds, so the dismiss that follows does not cancel the task.
     */
    private var published = false

    override fun getLayoutId(): Int = R.layout.activity_record_info_layout

    override fun initView() {
        audioPath = intent?.getStringExtra("content_audio_path")
        fromFileManager = intent?.getBooleanExtra("from_file_manager", false) ?: false
        // -1 when the caller gives no album, matching the no-album value of albumId.
        albumId = intent?.getIntExtra("album_id", -1) ?: -1
        albumTitle = intent?.getStringExtra("album_title")
        albumUrl = intent?.getStringExtra("album_url")
        for (id in intArrayOf(R.id.iv_page_back, R.id.tv_record_album, R.id.iv_record_cover, R.id.tv_record_save)) {
            // The nullable lookup skips any of these ids the layout lacks.
            findViewById<View?>(id)?.setOnClickListener(this)
        }
    }

    override fun initData() {
        val path = audioPath
        val file = if (path != null) File(path) else null
        // A missing path or file closes the screen before the view model is set up.
        if (file == null || !file.exists()) {
            finish()
            return
        }
        duration = readDuration(file)
        findViewById<TextView>(R.id.tv_record_name).text = file.name
        findViewById<TextView>(R.id.tv_record_duration).text = formatDuration(duration)
        findViewById<TextView>(R.id.tv_record_size).text = Formatter.formatFileSize(this, file.length())
        showAlbum()
        viewModel = ViewModelProvider(this)[RecordInfoActivityViewModel::class.java]
        viewModel.albums.observe(this) { albums = it.albums }
        viewModel.coverUrl.observe(this) { coverUrl = it }
        viewModel.streamInfo.observe(this) { openPublished(it) }
        viewModel.loadAlbums(1)
    }

    /**
     * Both parts must hold: id 5 with an empty title is still no album, and so is id -1 with a
     * title.
     */
    private fun hasAlbum() = albumId != -1 && !albumTitle.isNullOrEmpty()

    private fun showAlbum() {
        findViewById<TextView>(R.id.tv_record_album).text = if (hasAlbum()) albumTitle else ""
    }

    /**
     * A RuntimeException from setDataSource or extraction gives 0, as do missing or non-numeric
     * metadata; the retriever is released in every case.
     */
    private fun readDuration(file: File): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(file.absolutePath)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (e: RuntimeException) {
            0L
        } finally {
            retriever.release()
        }
    }

    /** mm:ss, so 83,456 ms gives "01:23". */
    private fun formatDuration(timeMs: Long): String {
        // Integer division drops the leftover milliseconds, and minutes are not wrapped into
        // hours, so 3,725,000 ms gives "62:05".
        val totalSeconds = timeMs / 1000
        return String.format("%02d:%02d", totalSeconds / 60, totalSeconds % 60)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_page_back -> finish()
            R.id.tv_record_album -> PopupBuilder.Builder(this).asCustom(AlbumSelectPopup(this, albums) { album ->
                albumId = album.albumId
                albumTitle = album.title
                albumUrl = album.albumUrl
                showAlbum()
            }).show()
            // Any image type from the system picker; the result comes back to onActivityResult
            // under REQUEST_COVER.
            R.id.iv_record_cover -> startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_COVER)
            R.id.tv_record_save -> save()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode == REQUEST_COVER && resultCode == Activity.RESULT_OK && uri != null) {
            // If the picked content can't be turned into a file, nothing on screen or in the view
            // model changes.
            val cover = AnimAssetCopier.uriToFile(this, uri) ?: return
            findViewById<ImageView>(R.id.iv_record_cover).setImageURI(Uri.fromFile(cover))
            // The uploaded cover's URL comes back through viewModel.coverUrl into coverUrl.
            viewModel.uploadCover(cover)
        }
    }

    /**
     * Refuses a recording with no title, or, once the user is signed in, with no album; a
     * signed-out user signs in first and then has the user's albums to pick from.
     */
    private fun save() {
        val title = findViewById<EditText>(R.id.et_record_title).text.toString().trim()
        if (title.isEmpty()) {
            ToastUtils.show(R.string.record_title_empty)
            return
        }
        // After sign-in the albums are reloaded and save runs again with the same form, so every
        // check repeats.
        if (!AccountManager.isLoggedIn()) {
            AccountManager.login(this) {
                viewModel.loadAlbums(1)
                save()
            }
            return
        }
        if (!hasAlbum()) {
            ToastUtils.show(R.string.record_album_empty)
            return
        }
        // An upload whose dialog is still up blocks a second one.
        if (uploadDialog?.isShowing == true) {
            return
        }
        // initData has already closed the screen when audioPath is null, so the path is set by
        // this point.
        upload(File(audioPath!!), title, findViewById<EditText>(R.id.et_record_description).text.toString().trim())
    }

    /** Uploads the file under its MD5; once it is up, adds it to the album. Closing the dialog while it goes cancels it. */
    private fun upload(file: File, title: String, description: String) {
        // The file's MD5 is the upload id and is recorded with UploadRecordManager before the task
        // is built.
        val fileId = AnimAssetCopier.getMd5(file)
        UploadRecordManager.instance.add(fileId)
        val task = UploadTask(fileId, file, UploadExecutor())
        val listener = object : UploadListener {
            // Each callback goes through runOnUiThread before it touches the dialog or the view
            // model.
            override fun onProgress(progress: Int) = runOnUiThread { uploadDialog?.setProgress(progress) }

            override fun onSuccess(fileUrl: String) = runOnUiThread {
                // Set before dismiss, so the dismiss listener leaves the finished task alone.
                published = true
                uploadDialog?.dismiss()
                // Size and duration go as strings, in bytes and milliseconds.
                viewModel.addRecord(albumId, title, description, fileUrl, file.length().toString(), duration.toString(), coverUrl)
            }

            // Code 2 is a network or server failure, which may be retried.
            override fun onError(code: Int, message: String) = runOnUiThread {
                uploadDialog?.updateState(if (code == 2) UploadDialog.BtnType.RESTART else UploadDialog.BtnType.KNOW)
            }

            override fun onCancel(uploadedCount: Int) {
            }
        }
        val dialog = UploadDialog(this, object : UploadDialog.RetryListener {
            override fun onRetry() {
                // Retry restores the dialog's cancel state and restarts the same task, with the
                // same listener and upload id.
                uploadDialog?.updateState(UploadDialog.BtnType.CANCEL)
                task.setUploadListener(listener)
                task.start()
            }
        })
        // Any dismissal before onSuccess cancels the task; after it, the task is left alone.
        dialog.setOnDismissListener {
            if (!published) {
                task.cancel()
            }
        }
        uploadDialog = dialog
        dialog.show()
        task.setUploadListener(listener)
        task.start()
    }

    /**
     * Combines the album chosen here with the item the view model returns, then replaces this
     * screen with the success screen.
     */
    private fun openPublished(item: LiveStreamInfo) {
        val info = ShareDetailBean()
        info.albumId = albumId
        info.albumTitle = albumTitle
        info.albumUrl = albumUrl
        info.albumItemId = item.albumItemId
        info.albumItemTitle = item.title
        info.albumItemImgUrl = item.resourceImgUrl
        info.onlineResourceUrl = item.resourceUrl
        startActivity(Intent(this, RecordUploadSuccessActivity::class.java).putExtra("ALBUM_INFO", info))
        finish()
    }

    companion object {
        private const val REQUEST_COVER = 101
    }
}
