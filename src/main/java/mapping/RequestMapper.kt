package mapping

import io.reactivex.rxjava3.functions.Function

/** Maps one value of a request chain to the next step (an Rx mapper, e.g. a request body to the call that sends it). */
interface RequestMapper : Function<Any, Any>
