package com.transsion.fm.me.feedback.model

import androidx.annotation.Keep
import com.transsion.base.deps.selector.image.PhotoEntity

/**
 * One feedback as sent, and as saved (JSON) when sending failed so the page can restore it: the
 * contact email, the question, the uploaded screenshot URLs and the picked photos; a follow-up
 * also names the order or earlier feedback it belongs to, its text, and [type] 2 for an order,
 * 1 otherwise.
 */
@Keep
data class FbDataModel(
    val email: String?,
    val question: String?,
    val urls: List<String>?,
    val photos: List<PhotoEntity>?,
    val orderId: String? = null,
    val feedbackId: String? = null,
    val feedbackText: String? = null,
    val type: Int? = null,
)
