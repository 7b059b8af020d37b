/*
 * Inflates the test native ad binding once per instance, without a parent or attaching it, for the
 * native ad view binder base.
 */
package com.transsion.ad.test.ad_example

import android.content.Context
import android.view.LayoutInflater
import com.transsion.ad.bidding.base.NativeAdViewBinder
import app.ad.binding.TestSspHiNativeAdBinding

class AdBindingView(context: Context) : NativeAdViewBinder(context) {
    val binding: TestSspHiNativeAdBinding =
        TestSspHiNativeAdBinding.inflate(LayoutInflater.from(context), null, false)
}
