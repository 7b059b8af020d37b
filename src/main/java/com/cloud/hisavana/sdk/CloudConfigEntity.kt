/*
 * Holds an ad slot ID and its optional promotion config string, with equality, hashing and text
 * form built from both fields.
 */
package com.cloud.hisavana.sdk

class CloudConfigEntity(
    /**
     * codeSeatId：广告位ID
     */
    val codeSeatId: String,
    /**
     * code_seat_bean:推广广告位的配置信息
     */
    val codeSeatBean: String?
) {

    /**
     * Equal only when slot ID and config both match; two null configs count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CloudConfigEntity) return false
        if (codeSeatId != other.codeSeatId) return false
        if (codeSeatBean != other.codeSeatBean) return false
        return true
    }

    override fun hashCode(): Int {
        var result = codeSeatId.hashCode()
        result = 31 * result + (codeSeatBean?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CloudConfigEntity(codeSeatId=$codeSeatId, code_seat_bean=$codeSeatBean)"
    }

}
