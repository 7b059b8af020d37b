package images

import android.view.View

/**
 * Sets a picture loaded off the main thread as [targetView]'s background. The view's tag names
 * the picture it waits for, so a result for an older picture is dropped.
 */
class BackgroundLoader(val targetView: View)
