package androidx.core.view.inputmethod

import android.content.ClipDescription
import android.net.Uri

/**
 * Rich content from the keyboard (an image or file): a() the platform's content info object, b()
 * the content's URI, j() its optional link URI, its description; c() asks for and d() gives back
 * the read permission on the content.
 */
interface RichInputContent {
    fun a(): Any?

    fun b(): Uri?

    fun c()

    fun d()

    fun getDescription(): ClipDescription?

    fun j(): Uri?
}
