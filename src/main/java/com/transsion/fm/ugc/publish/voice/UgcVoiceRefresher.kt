package com.transsion.fm.ugc.publish.voice

/**
 * The loading dialog's timeout on the voice creation screen: posted when loading is shown, it
 * hides the dialog if nothing dismissed it within the delay.
 */
class UgcVoiceRefresher(private val fragment: UgcCreateVoiceFragment) : Runnable {
    override fun run() {
        fragment.dismissLoading()
    }
}
