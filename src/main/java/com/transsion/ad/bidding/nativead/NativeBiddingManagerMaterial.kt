package com.transsion.ad.bidding.nativead

import com.transsion.ad.bidding.base.BiddingIntermediateMaterialBean
import java.util.Collections
import java.util.WeakHashMap

/** The material each list ad row won, kept while its manager lives. */
private val wonMaterials: MutableMap<NativeBiddingManager, BiddingIntermediateMaterialBean> =
    Collections.synchronizedMap(WeakHashMap())

/** The winning material of the row's round; null until one is won. */
var NativeBiddingManager.materialBean: BiddingIntermediateMaterialBean?
    get() = wonMaterials[this]
    set(value) {
        if (value == null) wonMaterials.remove(this) else wonMaterials[this] = value
    }
