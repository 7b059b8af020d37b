/*
 * Holds one ad plan's targeting lists, schedule strings, materials, pricing and display flags, and
 * flattens it into an Android Parcel. writeToParcel walks the fields in one fixed order. Nullable
 * numbers and nested objects get a presence int before their value. Material entries, the context
 * attribute config and the external image each write themselves into the same parcel. The static
 * CREATOR is the hook Android uses to rebuild a plan, so its reading order must match this writing
 * order.
 */
package com.transsion.ad.monopoly.model

import android.os.Parcel
import android.os.Parcelable

data class AdPlans(
    val id: String? = null,
    val name: String? = null,
    val sort: Int? = Int.MAX_VALUE,
    var advertiserName: String? = null,
    var advertiserAvatar: String? = null,
    var advertiserAvatarPath: String? = null,
    var showedTimes: Int? = null,
    var showDate: String? = null,
    val scenes: List<String>? = null,
    val displayTimes: Int? = null,
    val country: List<String>? = null,
    val brand: List<String>? = null,
    val denyBrand: List<String>? = null,
    val model: List<String>? = null,
    val denyModel: List<String>? = null,
    val filterClientVersion: String? = null,
    val startTime: String? = null,
    val endTime: String? = null,
    val extraConfig: String? = null,
    var adMaterialList: List<AdMaterialList>? = null,
    val adPlanCreateTime: String? = null,
    val adPlanUpdateTime: String? = null,
    val adShowLevel: String? = null,
    val appStarDesc: String? = null,
    val appSizeDesc: String? = null,
    val ctxEnableExpr: String? = null,
    val ctxDisableExpr: String? = null,
    var ctxAttributeConfig: CtxAttributeConfig? = null,
    var dispatchTimeStart: String? = null,
    var dispatchTimeEnd: String? = null,
    var adSource: String? = null,
    var extAdSlot: String? = null,
    var extImage: MbAdImage? = null,
    var version: String? = null,
    var bidEcpmCent: Double? = null,
    var ecpmCent: Long? = null,
    var isValid: Boolean = false,
    val h5LinkPreload: Boolean = false,
    val h5LinkOpenByCct: Boolean = false,
    var countryCode: String? = null
) : Parcelable {

    // This is the only method here that changes isValid, and it can only set it to true; resetting
    // it needs direct assignment to the var.
    fun markValid() {
        isValid = true
    }

    // Returns 0 because no field holds a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are prefixed with 0 (absent) or 1 (present)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        // The property is copied into a local so the smart cast to Int holds between the null
        // check and the write.
        val sort = this.sort
        if (sort == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sort)
        }
        parcel.writeString(advertiserName)
        parcel.writeString(advertiserAvatar)
        parcel.writeString(advertiserAvatarPath)
        val showedTimes = this.showedTimes
        if (showedTimes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(showedTimes)
        }
        parcel.writeString(showDate)
        // Unlike the numeric fields, string lists carry no presence int here; writeStringList
        // encodes a null list on its own.
        parcel.writeStringList(scenes)
        val displayTimes = this.displayTimes
        if (displayTimes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(displayTimes)
        }
        parcel.writeStringList(country)
        parcel.writeStringList(brand)
        parcel.writeStringList(denyBrand)
        parcel.writeStringList(model)
        parcel.writeStringList(denyModel)
        parcel.writeString(filterClientVersion)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeString(extraConfig)
        // A list of two materials writes 1, then 2, then each material's fields back to back, with
        // no separator between elements.
        val adMaterialList = this.adMaterialList
        if (adMaterialList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(adMaterialList.size)
            val iterator = adMaterialList.iterator()
            while (iterator.hasNext()) {
                iterator.next().writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(adPlanCreateTime)
        parcel.writeString(adPlanUpdateTime)
        parcel.writeString(adShowLevel)
        parcel.writeString(appStarDesc)
        parcel.writeString(appSizeDesc)
        parcel.writeString(ctxEnableExpr)
        parcel.writeString(ctxDisableExpr)
        // Nested objects only get the presence flag 1, and then write their own fields inline; a
        // reader must know their layout to find where the next field starts.
        val ctxAttributeConfig = this.ctxAttributeConfig
        if (ctxAttributeConfig == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            ctxAttributeConfig.writeToParcel(parcel, flags)
        }
        parcel.writeString(dispatchTimeStart)
        parcel.writeString(dispatchTimeEnd)
        parcel.writeString(adSource)
        parcel.writeString(extAdSlot)
        val extImage = this.extImage
        if (extImage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            extImage.writeToParcel(parcel, flags)
        }
        parcel.writeString(version)
        val bidEcpmCent = this.bidEcpmCent
        if (bidEcpmCent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The double is written at full precision; ecpmCent below is a separate whole-number
            // long with its own presence flag.
            parcel.writeDouble(bidEcpmCent)
        }
        val ecpmCent = this.ecpmCent
        if (ecpmCent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(ecpmCent)
        }
        // Booleans are stored as int 1 or 0, with no presence flag, because these three fields are
        // non-null.
        parcel.writeInt(if (isValid) 1 else 0)
        parcel.writeInt(if (h5LinkPreload) 1 else 0)
        parcel.writeInt(if (h5LinkOpenByCct) 1 else 0)
        // countryCode is written last, so anything added to this class must be appended in the
        // same position on both the write and read sides.
        parcel.writeString(countryCode)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is where the Parcelable contract
         * looks for it.
         */
        @kotlin.jvm.JvmField
        val CREATOR: android.os.Parcelable.Creator<com.transsion.ad.monopoly.model.AdPlans> =
            ads.monopoly.ParcelCreator(0) as android.os.Parcelable.Creator<AdPlans>
    }
}
