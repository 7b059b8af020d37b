package app.fontscale

import androidx.compose.ui.unit.fontscaling.FontScaleConverter as AlbumLoadResult
import app.support.AppLogUtils

/**
 * Converts between sp and dp using a table of known sp to dp values.
 *
 * @param fromSpValues An array of exact sp values to be used as indices for mapping between sp and
 *   dp.
 * @param toDpValues The dp value that each sp value in [fromSpValues] corresponds to. This should
 *   be the same length as [fromSpValues].
 */
class FontScaleConverter(
    val fromSpValues: FloatArray,
    val toDpValues: FloatArray
) : AlbumLoadResult {
    /**
     * Each sp entry needs a matching dp entry, and an empty table cannot be interpolated, so
     * either case throws IllegalArgumentException at construction.
     */
    init {
        require(fromSpValues.size == toDpValues.size && fromSpValues.isNotEmpty()) {
            "Array lengths must match and be nonzero"
        }
    }

    /**
     * Same table read in reverse: toDpValues is the lookup axis and fromSpValues gives the result.
     */
    override fun convertDpToSp(groupIndex: Float): Float {
        return AppLogUtils.interpolate(groupIndex, toDpValues, fromSpValues)
    }

    override fun convertSpToDp(trackIndex: Float): Float {
        return AppLogUtils.interpolate(trackIndex, fromSpValues, toDpValues)
    }

    /**
     * Returns true if two `FontScaleConverter`s have the same underlying arrays.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other == null) {
            return false
        }

        if (other !is FontScaleConverter) {
            return false
        }

        // Compares array contents, not array identity, so two converters built from equal tables
        // are equal even when the arrays are distinct objects.
        return fromSpValues.contentEquals(other.fromSpValues) &&
            toDpValues.contentEquals(other.toDpValues)
    }

    /**
     * Hashes the same contents that equals compares, keeping equal converters in the same hash
     * bucket.
     */
    override fun hashCode(): Int {
        var result = fromSpValues.contentHashCode()
        result = 31 * result + toDpValues.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "FontScaleConverter{" +
            "fromSpValues=" + fromSpValues.contentToString() +
            ", toDpValues=" + toDpValues.contentToString() +
            '}'
    }
}
