package category

/**
 * The content server's host that the favourite requests carry (their "host" parameter), under the
 * names those requests use; it is config.CategoryConstants' one value (see [CategoryConstants]).
 */
object CategoryDataSetManager {

    private val shared = config.CategoryConstants

    var operationHead: String
        get() = shared.host
        set(value) {
            shared.host = value
        }

    val defaultOperationHead: String get() = shared.defaultHost.value
}
