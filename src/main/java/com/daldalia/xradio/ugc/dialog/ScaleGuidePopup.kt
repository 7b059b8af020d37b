/*
 * Plays a bundled guide video full screen in a loop until the user taps the OK view. On creation
 * the asset is copied into the app cache directory and the AnimView is set to fit-center. The
 * popup registers itself as the listener, and playback starts. Each completion callback starts the
 * same file again, and the other player callbacks only log.
 */
package com.daldalia.xradio.ugc.dialog

import android.content.Context
import android.util.Log
import android.view.View
import com.daldalia.xradio.R
import com.lxj.xpopup.impl.FullScreenPopupView
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.util.ScaleType
import unnamed.AnimAssetCopier
import unnamed.AnimConfig
import unnamed.AnimPlayerListener
import java.io.File

class ScaleGuidePopup(context: Context) : FullScreenPopupView(context), AnimPlayerListener {
    private var videoPath: String? = null
    private var animView: AnimView? = null

    companion object {}

    override fun onCreate() {
        super.onCreate()
        animView = findViewById(R.id.player)
        findViewById<View>(R.id.tv_ok)!!.setOnClickListener {
            dismiss()
        }

        // Every opening reuses the same fixed cache path. createNewFile runs only when that file
        // does not exist yet, before the asset is copied into it.
        val dir = context.cacheDir.absolutePath
        videoPath = "$dir/scale_guide.mp4"
        val f = File(videoPath!!)
        if (!f.exists()) {
            f.createNewFile()
        }
        AnimAssetCopier.copyAssetFile(context, "scale_guide.mp4", videoPath)
        animView!!.setScaleType(ScaleType.FIT_CENTER)
        animView!!.setAnimListener(this)
        playVideo(videoPath!!)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_scale_guide
    }

    private fun playVideo(path: String) {
        val f = File(path)
        animView!!.startPlay(f)
    }

    /**
     * Restarting from here is what makes the guide loop for as long as the popup is shown.
     */
    override fun onVideoComplete() {
        playVideo(videoPath!!)
        Log.i("animView--->", "onVideoComplete")
    }

    override fun onVideoDestroy() {
        Log.i("animView--->", "onVideoDestroy")
    }

    override fun onFailed(errorType: Int, errorMsg: String?) {
        Log.i("animView--->", "onFailed")
    }

    override fun onVideoStart() {
        Log.i("animView--->", "onVideoStart")
    }

    override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
        Log.i("animView--->", "onVideoRender")
    }
}
