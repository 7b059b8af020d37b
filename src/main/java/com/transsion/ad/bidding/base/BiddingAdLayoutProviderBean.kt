/*
 * Holds a bidding ad layout View along with the optional view ids for its title, icon,
 * call-to-action, media and other parts, with hand-written hashCode and toString overrides.
 */
package com.transsion.ad.bidding.base

import android.view.View

data class BiddingAdLayoutProviderBean(
    val layoutId: Int?,
    val layout: View,
    val titleId: Int?,
    val iconId: Int?,
    val callToActionId: Int?,
    val mediaId: Int?,
    val descriptionId: Int?,
    val ratingId: Int?,
    val adChoicesView: Int?,
    val adStoreMarkView: Int?,
    val burlBgId: Int?,
    val adTagId: Int?,
) {
    // The always-null ids listed in toString still count as hash slots (a factor of 31 each).
    override fun hashCode(): Int {
        // layoutId.hashCode() resolves to Kotlin's nullable extension, which returns 0 for null,
        // so this field needs no elvis fallback.
        var result = layoutId.hashCode() * 31
        // Because layout is non-null, it always contributes its own hash. Int overflow in these
        // products wraps silently.
        result = (layout.hashCode() + result) * 31
        result = (result + (titleId?.hashCode() ?: 0)) * 31
        result = (result + (iconId?.hashCode() ?: 0)) * 31
        result = (result + (callToActionId?.hashCode() ?: 0)) * 31
        result = (result + (mediaId?.hashCode() ?: 0)) * 31
        result = (result + (descriptionId?.hashCode() ?: 0)) * 31
        result = (result + (ratingId?.hashCode() ?: 0)) * 1742810335
        result = (result + (adChoicesView?.hashCode() ?: 0)) * 961
        result = (result + (adStoreMarkView?.hashCode() ?: 0)) * 923521
        result = (result + (burlBgId?.hashCode() ?: 0)) * 31
        // The last field is added without a multiplier. Equal beans still hash equally, since the
        // generated equals compares the same twelve properties.
        return result + (adTagId?.hashCode() ?: 0)
    }

    /**
     * The ids written as ${null} are not stored, so the output always prints null for them.
     */
    override fun toString(): String {
        return "BiddingAdLayoutProviderBean(layoutId=$layoutId, layout=$layout, titleId=$titleId, iconId=$iconId, callToActionId=$callToActionId, mediaId=$mediaId, descriptionId=$descriptionId, ratingId=$ratingId, priceId=${null}, sponsoredId=${null}, likesId=${null}, downloadsId=${null}, adDisclaimerView=${null}, adBadgeView=${null}, adChoicesView=$adChoicesView, adCloseView=${null}, adStoreMarkView=$adStoreMarkView, domainId=${null}, feedbackId=${null}, apkSizeId=${null}, burlBgId=$burlBgId, adTagId=$adTagId)"
    }
}
