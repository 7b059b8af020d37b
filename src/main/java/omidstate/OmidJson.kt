package omidstate

import org.json.JSONObject
import tracking.ViewRectJson

/** The viewability report's JSON parts. */
object OmidJson {
    /** A rectangle {"x", "y", "width", "height"}, the same as ViewRectJson.create. */
    @JvmStatic
    fun buildBounds(x: Int, y: Int, width: Int, height: Int): JSONObject = ViewRectJson.create(x, y, width, height)
}
