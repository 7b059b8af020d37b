package mapping

/** Maps one value of a request chain to the next step (e.g. a request body to the call that sends it). */
interface RequestMapper {
    fun apply(it: Any?): Any?
}
