/*
 * Forwards a blur string and target size to the lazily built decoder, cast to BlurHashTransform,
 * which hands its result to the callback.
 */
package com.transsion.base.image.blurhash

import com.transsion.base.deps.player.PlayerLazyProvider

@JvmField
public val decoder: Lazy<Any?> = lazy(PlayerLazyProvider(6))

public fun decode(blurString: String, width: Int, height: Int, callback: Function1<Any?, Any?>) {
    (decoder.value as BlurHashTransform).decodeDrawable(blurString, width, height, callback)
}
