package mock

import unnamed.AppContext

/**
 * Reads a debug list from the app's assets (e.g. "mock/enable_mock_methods.kt"): one method name a
 * line, blank lines and // comments skipped. A missing asset gives an empty list.
 */
object MockConfigLoader {
    @JvmStatic
    fun load(assetPath: String): List<String> {
        val context = AppContext.getContext() ?: return emptyList()
        return try {
            context.assets.open(assetPath).bufferedReader().useLines { lines ->
                lines.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("//") }.toList()
            }
        } catch (e: java.io.IOException) {
            emptyList()
        }
    }
}
