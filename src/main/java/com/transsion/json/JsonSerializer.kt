package com.transsion.json

import com.transsion.json.transformer.Transformer

/**
 * The serializer's settings: the include/exclude rules in the order they were added, and the
 * writers registered per property path and per type, handed to the [JsonContext] that writes.
 */
class JsonSerializer {
    val pathExpressions: MutableList<PathExpression> = ArrayList()
    val transformers: MutableMap<String, Transformer> = HashMap()
    val typeTransformers: MutableMap<Class<*>, Transformer> = HashMap()
}
