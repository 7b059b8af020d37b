/*
 * Serializable holder wrapping a mutable list of banner ad beans.
 */
package com.daldalia.xradio.activity.splashwithad

import com.daldalia.xradio.home.bean.BannerAdBean

import java.io.Serializable

internal data class SavedBean(var list: MutableList<BannerAdBean>) : Serializable {

}
