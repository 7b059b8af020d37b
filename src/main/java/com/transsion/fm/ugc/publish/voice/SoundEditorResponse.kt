/*
 * Wraps a single soundId string; @Keep stops shrinking from removing or renaming it.
 */
package com.transsion.fm.ugc.publish.voice

import androidx.annotation.Keep

@Keep
data class SoundEditorResponse(val soundId: String)
