/*
 * Wraps a bound reference to AudioDataProvider.getTrendingFeedsList as a three-argument function
 * value, so the trending fetch can be passed around and called later.
 */
package com.transsion.fm.appplayer.vm

import com.transsion.fm.appplayer.data.AudioDataProvider
import kotlin.jvm.internal.FunctionReferenceImpl

internal class BigCardAudioViewModelBuildTrendingRecommendManager1(receiver: Any?) :
  FunctionReferenceImpl(
    3,
    receiver,
    AudioDataProvider::class.java,
    "getTrendingFeedsList",
    "getTrendingFeedsList(Ljava/lang/String;ILkotlin/jvm/functions/Function1;)V",
    0
  ), Function3<String, Int, Function1<Any?, Unit>, Any?> {
  /**
   * Casts the stored receiver to AudioDataProvider, which throws ClassCastException for any other
   * type, and forwards the arguments with the Int placed before the String.
   */
  override fun invoke(p1: String, p2: Int, p3: Function1<Any?, Unit>) {
    (this.receiver as AudioDataProvider).getTrendingFeedsList(p2, p1, p3)
  }
}
