/*
 * Wraps an XML resource parser to read float attributes with defaults while accumulating, in
 * config, every changing-configuration flag of the typed arrays it reads. Equality and hash depend
 * on both the parser and config, so the result changes as attributes are read.
 */
package vector.xml

import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import app.media.subject.MultiTypeHolder
import androidx.core.content.res.TypedArrayUtils as ResourceParserUtil

class AndroidVectorParser(val parser: XmlResourceParser) {

    var config = 0

    /**
     * Starts with a 64-element float array as its target.
     */
    val pathBuffer = MultiTypeHolder(4, false).apply {
        target = FloatArray(1 * 64)
    }

    fun getNamedFloat(typedArray: TypedArray, name: String, index: Int, defaultValue: Float): Float {
        var value: Float = defaultValue
        // The typed array is read only when the parser has the named attribute; otherwise the
        // default is returned.
        if (ResourceParserUtil.hasAttribute(parser, name)) {
            value = typedArray.getFloat(index, defaultValue)
        }
        // Configurations are merged even when the attribute is absent.
        addConfigurations(typedArray.changingConfigurations)
        return value
    }

    /**
     * OR keeps every bit seen: 0x1 then 0x4 gives 0x5, and repeating a flag changes nothing.
     */
    fun addConfigurations(newConfig: Int) {
        // Tracks the configurations used to inflate the resource.
        this.config = this.config or newConfig
    }

    override fun hashCode(): Int {
        var result = parser.hashCode()
        result = 31 * result + config
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndroidVectorParser) return false

        // Two wrappers over the same parser are unequal once their accumulated configurations
        // differ.
        if (parser != other.parser) return false
        if (config != other.config) return false

        return true
    }


    override fun toString(): String {
        return "AndroidVectorParser(" +
                "xmlParser=$parser, " +
                "config=$config)"
    }
}
