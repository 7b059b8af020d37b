package com.transsion.json.transformer;

/**
 * A field's own JSON writer. {@link app.json.annotation.JsonField#transformer()} names this type
 * itself when a field keeps the serializer's default writing.
 */
public interface Transformer {
}
