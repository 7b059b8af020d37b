package com.transsion.json

/** How deep the JSON serializer walks: SHALLOW writes an object's own values, not its collections' contents. */
enum class SerializationType {
    SHALLOW
}
