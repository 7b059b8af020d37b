/*
 * Writes a value as JSON by recursion: serialize calls write with an empty path, and write picks
 * the form by runtime type, sending maps and objects to writeEntries and iterables and arrays to
 * writeItems, which call write again. Each property adds its name to the path, and isIncluded
 * checks that path against the rules through matches. The visits set is shared by the whole
 * recursion.
 */
package com.transsion.json

import com.transsion.json.transformer.Transformer
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.util.IdentityHashMap

/**
 * One serialization run on the current thread: writes a value as JSON to [outputHandler]. An
 * object is written with its public fields and getter properties; the first rule in
 * [pathExpressions] that matches a property's path decides whether it is written, and with no
 * matching rule a SHALLOW run leaves out collections, maps and arrays held by properties. An object
 * already being written is not written again inside itself (null instead).
 */
class JsonContext {
    /**
     * Must be set before serialize; reading an unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var outputHandler: OutputHandler
    var serializationType: SerializationType = SerializationType.SHALLOW
    var transformers: Map<String, Transformer> = emptyMap()
    var typeTransformers: Map<Class<*>, Transformer> = emptyMap()
    var pathExpressions: List<PathExpression> = emptyList()
    /**
     * Identity-keyed, so equal but distinct objects are each written; only the same instance still
     * open higher up counts as a revisit.
     */
    private val visits = IdentityHashMap<Any, Boolean>()

    fun serialize(value: Any?) {
        write(value, emptyList())
    }

    private fun write(value: Any?, path: List<String>) {
        val out = outputHandler
        when (value) {
            null -> out.write("null")
            is String, is Char -> out.write(quote(value.toString()))
            is Number, is Boolean -> out.write(value.toString())
            is Enum<*> -> out.write(quote(value.name))
            is Class<*> -> out.write(quote(value.name))
            is Map<*, *> -> writeEntries(value.entries.map { it.key.toString() to it.value }, path)
            is Iterable<*> -> writeItems(value.toList(), path)
            is Array<*> -> writeItems(value.toList(), path)
            else -> {
                // A non-null previous value means this instance is an ancestor: with a.child = b
                // and b.parent = a, writing a writes b, whose parent becomes null.
                if (visits.put(value, true) != null) {
                    out.write("null")
                    return
                }
                try {
                    writeEntries(properties(value), path)
                } finally {
                    // Removing it in finally lets the same object reached later by a sibling path
                    // be written in full, even after an exception.
                    visits.remove(value)
                }
            }
        }
    }

    private fun writeItems(items: List<Any?>, path: List<String>) {
        outputHandler.write("[")
        items.forEachIndexed { i, item ->
            if (i > 0) outputHandler.write(",")
            // Elements keep the container's path, so a rule "items.name" applies to the name of
            // each element of items.
            write(item, path)
        }
        outputHandler.write("]")
    }

    private fun writeEntries(entries: List<Pair<String, Any?>>, path: List<String>) {
        outputHandler.write("{")
        var first = true
        for ((name, value) in entries) {
            // Map keys become path segments too, so rules match them like property names.
            val propertyPath = path + name
            if (!isIncluded(propertyPath, value)) continue
            if (!first) outputHandler.write(",")
            first = false
            outputHandler.write(quote(name)).write(":")
            write(value, propertyPath)
        }
        outputHandler.write("}")
    }

    private fun isIncluded(path: List<String>, value: Any?): Boolean {
        // The first matching rule wins, so order matters: with ("a.*", false) before ("a.b",
        // true), a.b is left out.
        pathExpressions.firstOrNull { matches(it.path, 0, path, 0) }?.let { return it.included }
        // A null value is never a container, so null properties are written as null unless a rule
        // drops them.
        val container = value is Iterable<*> || value is Map<*, *> || value is Array<*>
        return !(serializationType == SerializationType.SHALLOW && container)
    }

    /** A "*" segment matches any number of path segments, including none. */
    private fun matches(expr: List<String>, e: Int, path: List<String>, p: Int): Boolean {
        if (e == expr.size) return p == path.size
        // "*" tries every count of segments: "*.class" on ["user","class"] fails with none taken,
        // then matches with one.
        if (expr[e] == "*") return (p..path.size).any { matches(expr, e + 1, path, it) }
        return p < path.size && expr[e] == path[p] && matches(expr, e + 1, path, p + 1)
    }

    private fun properties(value: Any): List<Pair<String, Any?>> {
        val result = LinkedHashMap<String, Any?>()
        for (field in value.javaClass.fields) {
            // Public fields come first, so a field shadows a getter with the same derived name.
            if (!Modifier.isStatic(field.modifiers)) result[field.name] = field.get(value)
        }
        for (method in value.javaClass.methods) {
            val name = propertyName(method) ?: continue
            // getClass yields a "class" property holding the Class, written as its name; a getter
            // that throws gives null.
            if (!result.containsKey(name)) result[name] = runCatching { method.invoke(value) }.getOrNull()
        }
        return result.toList()
    }

    private fun propertyName(method: Method): String? {
        if (Modifier.isStatic(method.modifiers) || method.parameterCount != 0) return null
        val n = method.name
        val bare = when {
            n.startsWith("get") && n.length > 3 -> n.substring(3)
            // Only primitive boolean qualifies; an isX returning Boolean is skipped.
            n.startsWith("is") && n.length > 2 && method.returnType == Boolean::class.javaPrimitiveType -> n.substring(2)
            else -> return null
        }
        // Only the first letter is lowered: getURL gives "uRL".
        return bare.replaceFirstChar { it.lowercaseChar() }
    }

    private fun quote(text: String): String {
        val sb = StringBuilder("\"")
        for (c in text) {
            when {
                c == '"' -> sb.append("\\\"")
                c == '\\' -> sb.append("\\\\")
                c == '\n' -> sb.append("\\n")
                c == '\r' -> sb.append("\\r")
                c == '\t' -> sb.append("\\t")
                c < ' ' -> sb.append(String.format("\\u%04x", c.code))
                else -> sb.append(c)
            }
        }
        return sb.append('"').toString()
    }

    companion object {
        /** The run of each thread; removed by the caller when its run is done. */
        @JvmField
        val current = ThreadLocal<JsonContext>()

        /**
         * Created lazily per thread and kept there, settings included, until the caller removes
         * current.
         */
        @JvmStatic
        fun get(): JsonContext = current.get() ?: JsonContext().also { current.set(it) }
    }
}
