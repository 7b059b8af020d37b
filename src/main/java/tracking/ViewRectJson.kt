package tracking

import org.json.JSONObject

/** A view's rectangle as the viewability reports write it: {"x", "y", "width", "height"}. */
object ViewRectJson {
    @JvmStatic
    fun create(x: Int, y: Int, width: Int, height: Int): JSONObject = JSONObject().apply {
        put("x", x)
        put("y", y)
        put("width", width)
        put("height", height)
    }
}
