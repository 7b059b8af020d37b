package holder

import android.content.Context
import app.security.ImageHelper
import pool.ByteArrayPool

/**
 * What a page factory hands out for one page: the page's context with the image helper and the
 * marker it was built with (kind 16 of both: the web page).
 */
class ActivityHolder(
    @JvmField val context: Context,
    @JvmField val imageHelper: ImageHelper,
    @JvmField val marker: ByteArrayPool,
)
