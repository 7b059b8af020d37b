package com.transsion.json

/** Where the serializer writes its JSON text: [b], e.g. a StringBuilder. */
class OutputHandler(@JvmField val b: Appendable) {
    fun write(text: String): OutputHandler {
        b.append(text)
        return this
    }
}
