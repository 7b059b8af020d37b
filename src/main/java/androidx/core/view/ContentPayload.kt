package androidx.core.view

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo

/** The parts of a content payload (a drop or paste): the platform object, clip, source, flags, link and extras. */
interface ContentPayload {
    fun t(): ContentInfo?

    fun i(): ClipData?

    fun u(): Int

    fun k(): Int

    fun j(): Uri?

    fun getExtras(): Bundle?
}
