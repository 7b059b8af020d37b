package com.transsion.fm.appplayer.vm

/** The answer of a radio data request (a scene, a schedule list ...), or its failure as "code:..,msg:..". */
interface SceneResultHandler {
    fun onSuccess(result: Any?)

    fun onFailed(message: String)
}
