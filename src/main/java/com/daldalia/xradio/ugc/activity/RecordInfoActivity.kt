package com.daldalia.xradio.ugc.activity

import android.media.MediaMetadataRetriever
import android.text.format.Formatter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.daldalia.xradio.R
import com.daldalia.xradio.activity.BasePermissionActivity
import java.io.File

/**
 * Shows one recording as its caller hands it over: the audio file from "content_audio_path"
 * (name, length, size) and, when given, the album from "album_title".
 */
class RecordInfoActivity : BasePermissionActivity(), View.OnClickListener {

    private var audioPath: String? = null
    private var fromFileManager = false
    private var albumId = -1
    private var albumTitle: String? = null
    private var albumUrl: String? = null

    override fun getLayoutId(): Int = R.layout.activity_record_info_layout

    override fun initView() {
        audioPath = intent?.getStringExtra("content_audio_path")
        fromFileManager = intent?.getBooleanExtra("from_file_manager", false) ?: false
        albumId = intent?.getIntExtra("album_id", -1) ?: -1
        albumTitle = intent?.getStringExtra("album_title")
        albumUrl = intent?.getStringExtra("album_url")
        findViewById<ImageView?>(R.id.iv_page_back)?.setOnClickListener(this)
    }

    override fun initData() {
        val path = audioPath
        val file = if (path != null) File(path) else null
        if (file == null || !file.exists()) {
            finish()
            return
        }
        findViewById<TextView>(R.id.tv_record_name).text = file.name
        findViewById<TextView>(R.id.tv_record_duration).text = formatDuration(readDuration(file))
        findViewById<TextView>(R.id.tv_record_size).text = Formatter.formatFileSize(this, file.length())
        val album = findViewById<TextView>(R.id.tv_record_album)
        if (albumId != -1 && !albumTitle.isNullOrEmpty()) {
            album.text = albumTitle
            album.visibility = View.VISIBLE
        } else {
            album.visibility = View.GONE
        }
    }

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
        val totalSeconds = timeMs / 1000
        return String.format("%02d:%02d", totalSeconds / 60, totalSeconds % 60)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.iv_page_back) {
            finish()
        }
    }
}
