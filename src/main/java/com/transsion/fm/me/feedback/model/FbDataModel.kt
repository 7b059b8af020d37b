package com.transsion.fm.me.feedback.model

import androidx.annotation.Keep
import com.transsion.base.deps.selector.image.PhotoEntity

/**
 * One feedback as sent, and as saved (JSON) when sending failed so the page can restore it: the
 * contact email, the question, the uploaded screenshot URLs, the contact type and the picked
 * photos; a follow-up also names the order or earlier feedback it belongs to, its text, and
 * [type] 2 for an order, 1 otherwise. The parcel reader (TypedParcelableCreator type 1) reads
 * the fields in this order.
 */
@Keep
data class FbDataModel(
    val email: String?,
    val question: String?,
    val urls: List<String>?,
    val contactType: String?,
    val photos: List<PhotoEntity>?,
    val orderId: String?,
    val feedbackId: String?,
    val feedbackText: String?,
    val type: Int?,
) {
    /** The feedback page's form: no contact type. */
    constructor(
        email: String?,
        question: String?,
        urls: List<String>?,
        photos: List<PhotoEntity>?,
        orderId: String? = null,
        feedbackId: String? = null,
        feedbackText: String? = null,
        type: Int? = null,
    ) : this(email, question, urls, null, photos, orderId, feedbackId, feedbackText, type)
}
