/*
 * Holds one operate slot of the home page as a bean that Gson fills from JSON and that can be
 * passed through a Parcel. The JSON key id fills opId, and Gson skips the two @Transient fields,
 * pageName and radioFavList.
 */
package com.transsion.fm.home.operate.data

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.transsion.base.common.data.bean.Content
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class OperateItem(
    var title: String? = "",
    var type: String? = "",
    @SerializedName("id") var opId: String? = null,
    var position: Int? = 0,
    var deepLink: String? = null,
    var banner: BannerBean? = null,
    var feedsSubject: Content? = null,
    var contentItems: List<Content>? = null,
    var albumBannerData: AlbumBannerData? = null,
    var contentListData: ContentListData? = null,
    var itemCntPerRow: Int? = 0,
    // Skipped by Gson, but still written to the parcel
    @Transient
    var radioFavList: MutableList<Content>? = null,
    @Transient var pageName: String? = null,
    var md5: String? = null,
    var filters: List<FilterItem>? = null,
    var subjects: List<AppointSubject>? = null,
    var customData: CustomData? = null
) : Parcelable
