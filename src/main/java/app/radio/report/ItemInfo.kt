/*
 * Holds the per-item analytics fields that RadioDetailReport copies into event params.
 */
package app.radio.report

internal data class ItemInfo(
    val subjectId: String,
    val subjectType: String,
    val albumId: String,
    val deeplink: String,
    val ops: String
)
