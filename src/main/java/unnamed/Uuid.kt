package unnamed

import java.util.UUID

/**
 * A fresh random id, sent with a request so its response and reports can be matched to it.
 */
fun uuid(): String = UUID.randomUUID().toString()
