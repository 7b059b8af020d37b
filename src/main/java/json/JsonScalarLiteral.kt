package json

import kotlinx.serialization.json.JsonPrimitive

/** A JSON literal: the text of a string (quoted when written) or a number. */
fun JsonScalarLiteral(body: Any, isString: Boolean): JsonPrimitive =
    if (isString) JsonPrimitive(body.toString()) else JsonPrimitive(body as Number)
