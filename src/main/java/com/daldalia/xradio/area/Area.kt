/*
 * Serializable area record carrying names, codes, mcc and display flags. Its equality treats two
 * areas as the same when any one identifier agrees.
 */
package com.daldalia.xradio.area

import java.io.Serializable

data class Area(
    var shortName: String?,
    var fullCode: String?,
    var mcc: String? = null,
    var operate: Boolean,
    var shortCode: String? = null,
    var fullName: String? = null,
    var seq: Int = 0,
    var selected: Boolean = false,
    var system: Boolean = false,
    var id: Int = 0,
    var showType: Int = 0,
    /** 1 for the popular areas listed first. */
    var sortOrder: Int = 0,
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (other != null && other is Area) {
            val area = other
            // Equal shortName values match, even when both are null. mcc and shortCode match only
            // when non-null, so two areas with the same mcc but different names compare equal.
            return if (
                area.shortName == shortName ||
                (area.mcc == mcc && mcc != null) ||
                (area.shortCode == shortCode && shortCode != null)
            ) true else super.equals(other)
        }
        // Objects that are not an Area fall back to reference equality.
        return super.equals(other)
    }

    override fun hashCode(): Int {
        var result = shortName.hashCode()
        result = 31 * result + fullCode.hashCode()
        result = 31 * result + mcc.hashCode()
        result = 31 * result + shortCode.hashCode()
        return result
    }
}
