package unnamed

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder

/**
 * Glide's request builder of drawables, under the name the album screen uses.
 */
typealias GlideRequestBuilder = RequestBuilder<Drawable>
