/*
 * Receives the outcome of a native ad load as a token and a success flag, and records it in its
 * owner's per-key maps. On success it also renders the ad into the holder's ad_native_view. The
 * provider branch writes the provider's own load-state and token maps and then shows the row. The
 * other branch writes the same kinds of results through the owner's fields, and on failure it also
 * updates the holder.
 */
package com.transsion.fm.home.operate.provider

import ads.viewbinding.AdViewIds
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cloud.tornetra.sdk.FeedAdState
import com.transsion.ad.view.native_ad.NativeWrapperAdView
import com.transsion.fm.ad.AdLoadState
import com.transsion.fm.ad.commonnativeadhelper.CommonMultipleNativeAdHelper
import com.transsion.fm.home.R
import com.transsion.fm.home.subpage.discover.SubDiscoverFragment

/**
 * One callback type serves two owners: mode 0 casts owner to OperateFeedAdProvider and any other
 * mode casts it to FeedAdState, so pairing a mode with the wrong owner throws ClassCastException.
 */
class AdLoadResultCallback(
    val owner: Any,
    val key: String,
    val holder: BaseViewHolder,
    val mode: Int,
) : Function2<String, Boolean, Unit> {

    /**
     * flag is stored as the key's token, which OperateFeedAdProvider.convert reuses in its SUCCEED
     * branch to show the ad again without loading it.
     */
    override fun invoke(flag: String, success: Boolean) {
        when (mode) {
            0 -> {
                val provider = owner as OperateFeedAdProvider
                if (success) {
                    provider.loadStates[key] = AdLoadState.SUCCEED
                    provider.adTokens[key] = flag

                    // Show the ad
                    val nativeAdView = holder.getView<NativeWrapperAdView>(R.id.ad_native_view)
                    // requireContext is called on the provider's fragment, so the fragment must
                    // still be non-null and attached when the load completes. A failed load leaves
                    // the row as convert left it, which is hidden.
                    provider.adHelperLazy.value.showAd(flag, AdViewIds(provider.fragment!!.requireContext(), 0), nativeAdView)
                    OperateFeedAdProvider.setHolderVisibility(holder, true)
                } else {
                    provider.loadStates[key] = AdLoadState.FAILED
                }
            }
            // Ad load result for the discover page feed
            else -> {
                val messenger = owner as FeedAdState
                if (success) {
                    (messenger.c as LinkedHashMap<String, Any>)[key] = AdLoadState.SUCCEED
                    val nativeAdView = holder.getView<NativeWrapperAdView>(R.id.ad_native_view)
                    (messenger.b as Lazy<CommonMultipleNativeAdHelper>).value.showAd(
                        flag,
                        AdViewIds((messenger.a as SubDiscoverFragment).requireContext(), 0),
                        nativeAdView,
                    )
                    FeedAdState.i(holder, true)
                    (messenger.d as LinkedHashMap<String, Any>)[key] = flag
                } else {
                    (messenger.c as LinkedHashMap<String, Any>)[key] = AdLoadState.FAILED
                    // Unlike the provider branch, a failure here also passes false to
                    // FeedAdState.i for the holder.
                    FeedAdState.i(holder, false)
                }
            }
        }
    }
}
