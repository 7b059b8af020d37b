package insets

import android.view.WindowInsets

/** Builds window insets (API 29+): a new, empty [WindowInsets.Builder]. */
object InsetsCompat {
    @JvmStatic
    fun newBuilder(): WindowInsets.Builder = WindowInsets.Builder()
}
